/*
 * Supplies the pages of a ViewPager2. For each position it builds a fragment, gives every fragment
 * the same callback handler, and records it in a position-keyed cache so getItem can hand the
 * fragment back later. getItemCount fixes the pager at three pages: the alarm list, the story shop
 * and the shop-buy fragment. The cache is filled only as the pager asks for pages.
 */
package app.adapter;

import app.util2.StoryRequests;

import alarm.ui.AlarmListFragment;
import alarm.ui.ShopBuyFragment;
import alarm.ui.StoryShopFragment;
import alarm.ui.TimerFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

public final class HomePagerAdapter extends FragmentStateAdapter {
   /**
    * Maps Integer position to the last fragment created for it; it is empty until createFragment
    * has run for that position.
    */
   private final HashMap fragmentCache;
   private final StoryRequests.ActionCallback callbackHandler;

   public HomePagerAdapter(@NotNull FragmentActivity fragmentActivity, @Nullable StoryRequests.ActionCallback callbackHandler) {
      super(fragmentActivity);
      Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
      this.callbackHandler = callbackHandler;
      this.fragmentCache = new HashMap();
   }

   /**
    * FragmentStateAdapter calls this whenever it needs a page. Each call builds a new instance and
    * overwrites the cache entry for that position.
    */
   @NotNull
   public Fragment createFragment(int position) {
      Object fragment;
      switch (position) {
         case 0:
            AlarmListFragment alarmListFragment = AlarmListFragment.Companion.newInstance();
            alarmListFragment.setDalvoiceCallBackHandler(callbackHandler);
            fragmentCache.put(0, alarmListFragment );
            fragment = alarmListFragment;
            break;
         case 1:
            StoryShopFragment storyShopFragment = StoryShopFragment.Companion.newInstance();
            storyShopFragment.setDalvoiceCallBackHandler(callbackHandler);
            // Both shop pages are set up with the same shop key, "goodmorning".
            storyShopFragment.setShop("goodmorning");
            fragmentCache.put(1, storyShopFragment );
            fragment = storyShopFragment;
            break;
         case 2:
            ShopBuyFragment shopBuyFragment = ShopBuyFragment.Companion.newInstance();
            shopBuyFragment.setDalvoiceCallBackHandler(callbackHandler);
            shopBuyFragment.setShop("goodmorning");
            fragmentCache.put(2, shopBuyFragment );
            fragment = shopBuyFragment;
            break;
         default:
            TimerFragment timerFragment = TimerFragment.Companion.newInstance();
            timerFragment.setDalvoiceCallBackHandler(callbackHandler);
            fragmentCache.put(3, timerFragment );
            fragment = timerFragment;
      }

      return (Fragment)fragment;
   }

   @Nullable
   public final Fragment getItem(int position) {
      // Returns null for positions of 3 and above, and also for any position whose fragment has
      // not been created yet, because the map lookup finds no entry.
      return position < 3 ? (Fragment)this.fragmentCache.get(position) : null;
   }

   public int getItemCount() {
      // Fixed page count; the pager never asks createFragment for positions past 2.
      return 3;
   }
}
