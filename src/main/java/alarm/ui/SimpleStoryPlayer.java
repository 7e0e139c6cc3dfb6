/*
 * Controls a compact player bar built from SimplePlayerBinding. The bar shows a story's cover,
 * title and nickname and reports taps to a handler. It starts hidden (visibility 8 is View.GONE),
 * show() and hide() toggle it, and a tap anywhere on it sends the action "show_normal" with null
 * parameters.
 */
package alarm.ui;

import kr.co.rendarix.dalvoice.R;
import app.ui.binding.SimplePlayerBinding;

import app.model.StoryInfo;

import app.util2.StoryRequests;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleStoryPlayer {
    private StoryRequests.ActionCallback dalvoiceCallBackHandler;

    private final AppCompatActivity activity;
    private SeekBar seekBar;
    private final ConstraintLayout layout;
    private final ImageView coverImage;
    private final TextView titleText;
    private final TextView nickname;

    /**
     * 8 is View.GONE, so the hidden bar takes no layout space.
     */
    public final void hide() {
        this.layout.setVisibility(8);
    }

    public final void show() {
        this.layout.setVisibility(0);
    }

    /**
     * View.isShown also requires every ancestor to be visible, so this can be false after show()
     * if a parent is hidden.
     */
    public final boolean isShown() {
        return this.layout.isShown();
    }

    public SimpleStoryPlayer(AppCompatActivity mActivity, SimplePlayerBinding binding) {
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.activity = mActivity;
        SeekBar seekbarSimple = binding.seekbarSimple;
        Intrinsics.checkNotNullExpressionValue(seekbarSimple, "seekbarSimple");
        this.seekBar = seekbarSimple;
        ConstraintLayout shopPlayerSimpleLayout = binding.shopPlayerSimpleLayout;
        Intrinsics.checkNotNullExpressionValue(shopPlayerSimpleLayout, "shopPlayerSimpleLayout");
        this.layout = shopPlayerSimpleLayout;
        ImageView ivProfile2 = binding.ivProfile2;
        Intrinsics.checkNotNullExpressionValue(ivProfile2, "ivProfile2");
        this.coverImage = ivProfile2;
        TextView tvStoryTitle2 = binding.tvStoryTitle2;
        Intrinsics.checkNotNullExpressionValue(tvStoryTitle2, "tvStoryTitle2");
        this.titleText = tvStoryTitle2;
        TextView tvNick2 = binding.tvNick2;
        Intrinsics.checkNotNullExpressionValue(tvNick2, "tvNick2");
        this.nickname = tvNick2;
        this.layout.setVisibility(8);
        this.layout.setOnClickListener(view ->
                onSimpleClick(this, view)
        );
    }

    public final SeekBar getSeekBar() {
        return this.seekBar;
    }

    public final void setSeekBar(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "<set-?>");
        this.seekBar = seekBar;
    }

    /**
     * A handler per instance, unlike the static handler in the shop screens.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback) {
        this.dalvoiceCallBackHandler = callback;
    }

    /**
     * Uses the thumbnail when it is non-null and non-empty, and img_src otherwise; an empty
     * thumbnail falls back to img_src. Glide shows the white rounded rectangle while loading and
     * on error, and rounds the corners by 6.4 dp converted to pixels for this activity.
     */
    public final void setStoryData(StoryInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String img = data.getImg_src();
        String thumbSrc = data.getThumbnail_src();
        String glideSrc = (thumbSrc != null && thumbSrc.length() > 0) ? thumbSrc : img;
        Glide.with(this.activity)
                .load(glideSrc)
                .apply(new RequestOptions().placeholder(R.drawable.white_rounded_rect).error(R.drawable.white_rounded_rect))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(this.activity, 6.4f))))
                .into(this.coverImage);
        this.titleText.setText(data.getStory_title());
        this.nickname.setText(data.getNickname());
    }

    /**
     * Does nothing until a handler is set. The tap carries no story data, only the action name.
     */
    private static final void onSimpleClick(SimpleStoryPlayer player, View it) {
        StoryRequests.ActionCallback handler;
        if (player.dalvoiceCallBackHandler != null && (handler = player.dalvoiceCallBackHandler) != null) {
            handler.dalvoiceCallBack("show_normal", null);
        }
    }
}
