/*
 * Drives a compact player strip bound through PlayerMiniBinding. The constructor hides the strip
 * and attaches its click listeners. The strip itself and the list button send fixed event strings
 * to the supplied callback, while the prev, play and next buttons call the application's player
 * service interface. Callers fill the image, title and nickname with setRecordData or
 * setStoryData, then toggle visibility with show and hide. Both data setters prefer a non-empty
 * thumbnail over the main image and load it with Glide, using rounded corners.
 */
package app.dialog;

import app.model.StoryInfo;
import app.model.VoiceMessage;
import app.ui.binding.PlayerMiniBinding;
import app.util2.StoryRequests;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.common.DalvoiceApplication;
import kr.co.rendarix.dalvoice.player.PlayerServiceInterface;

public final class MiniPlayerController {
    private final ConstraintLayout miniLayout;
    private SeekBar seekBar;
    private ImageView btnPlay;
    private ImageView btnList;
    private final PlayerMiniBinding binding;
    private final AppCompatActivity activity;
    private final StoryRequests.ActionCallback callback;

    public MiniPlayerController(AppCompatActivity mActivity, PlayerMiniBinding binding, StoryRequests.ActionCallback cb) {
        this.activity = mActivity;
        this.binding = binding;
        this.callback = cb;
        miniLayout = binding.playerMiniLayout;
        // The strip starts hidden, so nothing appears until show() is called.
        miniLayout.setVisibility(View.GONE);
        // Tapping anywhere on the strip asks the callback to open the full player. With a null
        // callback the tap does nothing.
        miniLayout.setOnClickListener(v -> {
            if (callback != null) {
                callback.dalvoiceCallBack("callback_type_view_player", null);
            }
        });
        seekBar = binding.playerMiniSbSeekbar;
        binding.playerMiniBtnPrev.setOnClickListener(view -> {
            // The service is looked up on each tap rather than cached in the constructor, so every
            // tap uses whatever service the application holds at that moment. A missing context or
            // service makes the tap a no-op.
            DalvoiceApplication context = DalvoiceApplication.Companion.getGlobalApplicationContext();
            if (context != null) {
                PlayerServiceInterface serviceInterface = context.getServiceInterface();
                if (serviceInterface != null) {
                    serviceInterface.prev();
                }
            }
        });
        btnPlay = binding.playerMiniBtnPlay;
        // A single playAndPause call serves both actions; this controller keeps no playing state
        // of its own.
        btnPlay.setOnClickListener(view -> {
            DalvoiceApplication context = DalvoiceApplication.Companion.getGlobalApplicationContext();
            if (context != null) {
                PlayerServiceInterface serviceInterface = context.getServiceInterface();
                if (serviceInterface != null) {
                    serviceInterface.playAndPause();
                }
            }
        });
        binding.playerMiniBtnNext.setOnClickListener(view -> {
            DalvoiceApplication context = DalvoiceApplication.Companion.getGlobalApplicationContext();
            if (context != null) {
                PlayerServiceInterface serviceInterface = context.getServiceInterface();
                if (serviceInterface != null) {
                    serviceInterface.next();
                }
            }
        });
        btnList = binding.playerMiniBtnList;
        // The list button asks the callback to open the playlist view, passing no extra data.
        btnList.setOnClickListener(view -> {
            if (callback != null) {
                callback.dalvoiceCallBack("callback_type_view_playlist", null);
            }
        });
    }

    public ImageView getBtnList() {
        return btnList;
    }

    /**
     * Only the stored reference changes; the click listener set in the constructor stays attached
     * to the view it was given.
     */
    public void setBtnList(ImageView btnList) {
        this.btnList = btnList;
    }

    public ImageView getBtnPlay() {
        return btnPlay;
    }

    public void setBtnPlay(ImageView btnPlay) {
        this.btnPlay = btnPlay;
    }

    public void hide() {
        miniLayout.setVisibility(View.GONE);
    }

    /**
     * View.isShown is true only when this layout and all its ancestors are visible. It can
     * therefore be false after show() if a parent is hidden.
     */
    public boolean isShown() {
        return miniLayout.isShown();
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * recordData must be non-null. Example: img_src "a.jpg" with a null or empty thumbnail loads
     * "a.jpg"; a thumbnail "t.jpg" replaces it; if both are null the load gets "".
     */
    public void setRecordData(VoiceMessage recordData) {
        String imgSrc = recordData.getImg_src() == null ? "" : recordData.getImg_src();
        String thumbSrc = recordData.getThumbnail_src();
        imgSrc = (thumbSrc == null || thumbSrc.length() <= 0) ? imgSrc : thumbSrc;

        // The default profile drawable shows while loading and on failure. The 6.4dp corner radius
        // is converted to pixels for the current display before the rounding transform.
        Glide.with(activity).load(imgSrc)
                .apply(new RequestOptions().placeholder(R.drawable.profile_default_image)
                        .error(R.drawable.profile_default_image))
                .apply(RequestOptions
                        .bitmapTransform(
                                new RoundedCorners(StoryRequests
                                        .convertDpToPixels(activity, 6.4f))))
                .into(binding.playerMiniIvProfile);

        binding.playerMiniTvTitle.setText(recordData.getMessage_title());
        binding.playerMiniTvNick.setText(recordData.getNickname());
    }

    /**
     * Uses the same thumbnail-first image choice as setRecordData, but reads the story fields and
     * shows the story title instead of the message title.
     */
    public void setStoryData(StoryInfo storyInfo) {
        String image = storyInfo.getImg_src() == null ? "" : storyInfo.getImg_src();
        String thumbSrc = storyInfo.getThumbnail_src();
        image = (thumbSrc == null || thumbSrc.length() <= 0) ? image : thumbSrc;

        Glide.with(activity).load(image)
                .apply(new RequestOptions().placeholder(R.drawable.profile_default_image)
                        .error(R.drawable.profile_default_image))
                .apply(RequestOptions
                        .bitmapTransform(
                                new RoundedCorners(StoryRequests
                                        .convertDpToPixels(activity, 6.4f))))
                .into(binding.playerMiniIvProfile);
        binding.playerMiniTvTitle.setText(storyInfo.getStory_title());
        binding.playerMiniTvNick.setText(storyInfo.getNickname());
    }

    public void show() {
        miniLayout.setVisibility(View.VISIBLE);
    }
}
