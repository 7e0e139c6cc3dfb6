/*
 * Controls a mini player bar built from MiniPlayerBinding that shows a story's cover, title,
 * nickname and play time and turns button taps into named actions for a handler. setStoryData
 * fills the views and binds the play button to that story. A tap then sends the story's numbers,
 * sources and full JSON form with the action "callback_type_play_and_pause". The down button sends
 * "show_simple" with no parameters. The bar starts hidden, and neither button has any effect until
 * a handler is set.
 */
package alarm.ui;

import kr.co.rendarix.dalvoice.R;
import app.ui.binding.MiniPlayerBinding;

import app.model.StoryInfo;

import app.util2.StoryRequests;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.google.gson.Gson;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class StoryMiniPlayer {
    /**
     * A handler per instance, used by both buttons; null until setDalvoiceCallBackHandler is
     * called.
     */
    private StoryRequests.ActionCallback dalvoiceCallBackHandler;

    private final AppCompatActivity activity;
    private final ConstraintLayout layout;
    private final ImageView coverImage;
    private final TextView nickname;
    private final TextView playtime;
    private SeekBar seekBar;
    private ImageView btnPlay;
    private TextView tvTitle;
    private ImageView btnDown;

    public final void hide() {
        this.layout.setVisibility(8);
    }

    public final void show() {
        this.layout.setVisibility(0);
    }

    public final boolean isShown() {
        return this.layout.isShown();
    }

    /**
     * Cover choice and image loading work as in SimpleStoryPlayer. The play listener is replaced
     * on each call, so it carries the story set most recently, and this class sets no play
     * listener before the first call.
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
        this.tvTitle.setText(data.getStory_title());
        this.nickname.setText(data.getNickname());
        this.playtime.setText(data.getVoice_playtime());
        this.btnPlay.setOnClickListener(view ->
                onPlayClick(this, data, view)
        );
    }

    public StoryMiniPlayer(AppCompatActivity mActivity, MiniPlayerBinding binding) {
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.activity = mActivity;
        ConstraintLayout shopMiniPlayerLayout = binding.shopMiniPlayerLayout;
        Intrinsics.checkNotNullExpressionValue(shopMiniPlayerLayout, "shopMiniPlayerLayout");
        this.layout = shopMiniPlayerLayout;
        ImageView ivProfile = binding.ivProfile;
        Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
        this.coverImage = ivProfile;
        TextView tvNick = binding.tvNick;
        Intrinsics.checkNotNullExpressionValue(tvNick, "tvNick");
        this.nickname = tvNick;
        TextView tvPlaytime = binding.tvPlaytime;
        Intrinsics.checkNotNullExpressionValue(tvPlaytime, "tvPlaytime");
        this.playtime = tvPlaytime;
        SeekBar seekbar = binding.seekbar;
        Intrinsics.checkNotNullExpressionValue(seekbar, "seekbar");
        this.seekBar = seekbar;
        ImageView ivPlay = binding.ivPlay;
        Intrinsics.checkNotNullExpressionValue(ivPlay, "ivPlay");
        this.btnPlay = ivPlay;
        TextView tvStoryTitle = binding.tvStoryTitle;
        Intrinsics.checkNotNullExpressionValue(tvStoryTitle, "tvStoryTitle");
        this.tvTitle = tvStoryTitle;
        ImageView ivDown = binding.ivDown;
        Intrinsics.checkNotNullExpressionValue(ivDown, "ivDown");
        this.btnDown = ivDown;
        this.layout.setVisibility(8);
        // Only the down button is wired here; the play button is wired per story in setStoryData.
        this.btnDown.setOnClickListener(view ->
                onDownClick(this, view)
        );
    }

    public final ImageView getBtnPlay() {
        return this.btnPlay;
    }

    /**
     * Replacing the play button does not move the click listener, so setStoryData must run again
     * to wire the new view.
     */
    public final void setBtnPlay(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.btnPlay = imageView;
    }

    public final SeekBar getSeekBar() {
        return this.seekBar;
    }

    public final void setSeekBar(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "<set-?>");
        this.seekBar = seekBar;
    }

    public final TextView getTvTitle() {
        return this.tvTitle;
    }

    public final void setTvTitle(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvTitle = textView;
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback) {
        this.dalvoiceCallBackHandler = callback;
    }

    /**
     * Does nothing without a handler. The numbers are sent as strings through String.valueOf,
     * "data" is the whole StoryInfo serialized by Gson, and type is always "preview".
     */
    private static final void onPlayClick(StoryMiniPlayer player, StoryInfo data, View view) {
        if (player.dalvoiceCallBackHandler != null) {
            StoryRequests.ActionCallback handler = player.dalvoiceCallBackHandler;
            if (handler != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("customer_num", String.valueOf(data.getCustomer_num()));
                params.put("story_num", String.valueOf(data.getStory_num()));
                params.put("voice_src", data.getVoice_src());
                params.put("type", "preview");
                params.put("data", (new Gson()).toJson(data));
                params.put("subtitles_src", data.getSubtitles_src());
                handler.dalvoiceCallBack("callback_type_play_and_pause", params);
            }
        }
    }

    /**
     * The tap carries no story data, only the action name.
     */
    private static final void onDownClick(StoryMiniPlayer player, View it) {
        StoryRequests.ActionCallback handler;
        if (player.dalvoiceCallBackHandler != null && (handler = player.dalvoiceCallBackHandler) != null) {
            handler.dalvoiceCallBack("show_simple", null);
        }
    }
}
