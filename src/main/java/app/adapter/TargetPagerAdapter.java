/*
 * Builds the two pages of a ViewPager2 and gives each the shared action callback, plus the target
 * details when a target number above zero is set. The target fields are read only inside
 * createFragment. So setTarget, or the single setters, must run before a page is created for that
 * page to see them, and later changes do not reach pages already made. Each newly created page
 * replaces the earlier map entry for its position.
 */
package app.adapter;

import app.dialog2.RecordListFragment;
import app.dialog2.VoiceRecordFragment;
import app.util2.StoryRequests;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Two-page pager. Page 0 is a VoiceRecordFragment and page 1 a RecordListFragment. Pages it creates are
 * kept in fragments so getItem can reach them.
 */
public final class TargetPagerAdapter extends FragmentStateAdapter {

    private final StoryRequests.ActionCallback callbackHandler;
    /**
     * Keyed by Integer position; getItem returns null for a position whose page has not been
     * created yet.
     */
    private final HashMap fragments;
    /**
     * 0 means no target; only a positive value makes createFragment pass target data on.
     */
    private int targetNum;
    private String targetNick;
    private String targetImg;

    public TargetPagerAdapter(FragmentActivity fragmentActivity, StoryRequests.ActionCallback callbackHandler) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        this.callbackHandler = callbackHandler;
        this.fragments = new HashMap();
        this.targetNick = "";
        this.targetImg = "";
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        // Page 0 is only told, through setSelet(true), that a target exists; it is not given the
        // nick or the image.
        if (position == 0) {
            VoiceRecordFragment fragment = VoiceRecordFragment.Companion.newInstance();
            fragment.setDalvoiceCallBackHandler(this.callbackHandler);
            if (this.targetNum > 0) {
                fragment.setSelet(true);
            }
            fragments.put(0, fragment);
            return fragment;
        }
        if (position == 1) {
            RecordListFragment fragment2 = RecordListFragment.Companion.newInstance();
            fragment2.setDalvoiceCallBackHandler(this.callbackHandler);
            int i = this.targetNum;
            // Page 1 receives the number, nick and image together, and only when the number is
            // positive.
            if (i > 0) {
                fragment2.setTarget(i, this.targetNick, this.targetImg);
            }
            fragments.put(1, fragment2);
            return fragment2;
        }
        // Fallback for positions past 1, stored under key 2; with getItemCount at 2, the pager
        // requests only positions 0 and 1.
        VoiceRecordFragment fragment3 = VoiceRecordFragment.Companion.newInstance();
        fragment3.setDalvoiceCallBackHandler(this.callbackHandler);
        this.fragments.put(2, fragment3);
        return fragment3;
    }

    public final Fragment getItem(int position) {
        // Positions 2 and above return null even if key 2 was stored; negative positions reach the
        // map and also return null.
        if (position < 2) {
            return (Fragment) this.fragments.get(Integer.valueOf(position));
        }
        return null;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public int getItemCount() {
        return 2;
    }

    public final String getTargetImg() {
        return this.targetImg;
    }

    public final String getTargetNick() {
        return this.targetNick;
    }

    public final int getTargetNum() {
        return this.targetNum;
    }

    public final void setTarget(int targetNum, String nick, String img) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        Intrinsics.checkNotNullParameter(img, "img");
        this.targetNick = nick;
        this.targetNum = targetNum;
        this.targetImg = img;
    }

    public final void setTargetImg(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.targetImg = str;
    }

    public final void setTargetNick(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.targetNick = str;
    }

    public final void setTargetNum(int i) {
        this.targetNum = i;
    }
}
