/*
 * Shows a full-screen dialog for browsing a set of image sources. When the dialog is created, it
 * builds one list of strings from an optional leading source plus each ImageInfo thumbnail source,
 * and feeds that same list into three adapters. It then shows either a vertical scrolling list
 * (view type "webtoon") or a horizontal pager with a thumbnail strip. All three adapters report
 * events to one callback, which toggles the strip and position label, moves the pager to a
 * reported position, or forwards anything else to a static callback. The binding exists only after
 * onCreate, so setViewType must be called before the dialog is shown and setPosion only after
 * onCreate.
 */
package app.dialog;

import app.adapter.ImageListAdapter;
import app.adapter.ImageListAdapter2;
import app.adapter.ThumbnailAdapter;

import app.ui.binding.ImageViewerBinding;

import app.model.ImageInfo;

import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All view setup happens in onCreate, which the platform Dialog runs when the dialog is first
 * created or shown, not in the constructor.
 */
public final class ImageViewerDialog extends Dialog {
    private final Activity activity;
    /**
     * The caller's array, read once in onCreate to build imageList; each entry adds its thumbnail
     * source as one string.
     */
    private final ImageInfo[] images;
    /**
     * Optional source placed at index 0 of imageList when it is neither null nor empty, so when
     * present every ImageInfo entry shifts one position later.
     */
    private final String initialSrc;
    /**
     * Assigned only in onCreate; every access checks it and throws
     * UninitializedPropertyAccessException while it is still null.
     */
    private ImageViewerBinding binding;
    /**
     * Source strings in display order; the same list is handed to all three adapters, and its size
     * is the total shown in the "n/total" label.
     */
    private ArrayList imageList = new ArrayList();
    /**
     * Read once in onCreate: "webtoon" selects the vertical list, and any other value, including
     * the default empty string, selects the horizontal pager.
     */
    private String viewType = "";
    /**
     * Pixel widths taken from the last "callback_get_position" event; both stay 0 until one
     * arrives, which makes the centering offset 0.
     */
    private int itemWidth;
    private int screenWidth;
    /**
     * Whether the strip and label were last shown by the "callback_view_imglist" toggle; it starts
     * false, matching the state after the slide-in animation hides them.
     */
    private boolean fullListVisible;
    /**
     * One instance, given to all three adapters in onCreate, so every adapter event lands in the
     * same dispatcher.
     */
    private final StoryRequests.ActionCallback callback;
    private ImageListAdapter imagePagerAdapter;
    private ImageListAdapter2 thumbnailAdapter;
    private ThumbnailAdapter fullListAdapter;
    /**
     * Static, so one value serves every dialog instance; it receives each event this dialog does
     * not handle itself.
     */
    private static StoryRequests.ActionCallback sharedCallback;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Stores the inputs and builds the adapter callback; no views exist yet. activity and
     * imageInfo must be non-null or the checks throw, while initialSrc may be null.
     */
    public ImageViewerDialog(Activity activity, ImageInfo[] imageInfo, String initialSrc) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(imageInfo, "imgSrc");
        this.activity = activity;
        this.images = imageInfo;
        this.initialSrc = initialSrc;
        this.callback = new StoryRequests.ActionCallback() {
            @Override
            public void dalvoiceCallBack(String result, HashMap<String, String> map) {
                if (result != null) {
                    // Toggle: first clears any running animation on the strip and label, then
                    // switches both between VISIBLE and GONE together and records the new state in
                    // fullListVisible.
                    if (Intrinsics.areEqual(result, "callback_view_imglist")) {
                        ImageViewerBinding currentBinding = binding;
                        if (currentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            currentBinding = null;
                        }

                        currentBinding.imgFullListView.clearAnimation();
                        currentBinding = binding;
                        if (currentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            currentBinding = null;
                        }

                        currentBinding.tvPosion.clearAnimation();
                        if (!fullListVisible) {
                            currentBinding = binding;
                            if (currentBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                currentBinding = null;
                            }

                            currentBinding.imgFullListView.setVisibility(View.VISIBLE);
                            currentBinding = binding;
                            if (currentBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                currentBinding = null;
                            }

                            currentBinding.tvPosion.setVisibility(View.VISIBLE);
                            fullListVisible = true;
                        } else {
                            currentBinding = binding;
                            if (currentBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                currentBinding = null;
                            }

                            currentBinding.imgFullListView.setVisibility(View.GONE);
                            currentBinding = binding;
                            if (currentBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                currentBinding = null;
                            }

                            currentBinding.tvPosion.setVisibility(View.GONE);
                            fullListVisible = false;
                        }
                    } else if (Intrinsics.areEqual(result, "callback_get_position")) {
                        if (map != null) {
                            int position = StoryRequests.INSTANCE.stringToInt(map.get("position"));
                            itemWidth = StoryRequests.INSTANCE.stringToInt(map.get("itemWidth"));
                            screenWidth = StoryRequests.INSTANCE.stringToInt(map.get("screenWidth"));
                            // When this changes the page, the pager scroll drives the page
                            // transformer, which updates the label and recenters the strip using
                            // the widths stored just above.
                            ImageViewerDialog.this.setPosion(position);
                        }
                    } else if (ImageViewerDialog.sharedCallback != null) {
                        // Pass any other event on to the shared callback
                        StoryRequests.ActionCallback forwardCallback = ImageViewerDialog.sharedCallback;
                        if (forwardCallback != null) {
                            forwardCallback.dalvoiceCallBack(result, map);
                        }
                    }
                }

            }
        };
    }

    /**
     * Click handler for the close icon, attached in onCreate.
     */
    private static final void onCloseClick(ImageViewerDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Fills each adapter with imageList and attaches it to its view, then installs the page
     * transformer. It must run after onCreate has created the adapters and built imageList; a null
     * adapter is skipped when filling.
     */
    private final void setupAdapters() {
        ImageListAdapter pagerAdapter = imagePagerAdapter;
        if (pagerAdapter != null) {
            pagerAdapter.addAll(imageList);
        }

        ImageListAdapter2 listAdapter = thumbnailAdapter;
        if (listAdapter != null) {
            listAdapter.addAll(imageList);
        }

        ThumbnailAdapter fullAdapter = fullListAdapter;
        if (fullAdapter != null) {
            fullAdapter.addAll(imageList);
        }

        ImageViewerBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = (ImageViewerBinding) null;
        }

        // The vertical RecyclerView gets the ImageListAdapter2 instance, the pager gets
        // ImageListAdapter, and the strip gets ThumbnailAdapter.
        currentBinding.imgListView.setAdapter(listAdapter);
        currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = (ImageViewerBinding) null;
        }

        // Keeps one page on each side of the current one laid out, so those neighbours are also
        // passed to the transformer.
        currentBinding.imgList.setOffscreenPageLimit(1);
        currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = (ImageViewerBinding) null;
        }

        currentBinding.imgList.setAdapter(imagePagerAdapter);
        currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = (ImageViewerBinding) null;
        }

        currentBinding.imgFullListView.setAdapter(fullListAdapter);
        currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = (ImageViewerBinding) null;
        }

        // The lambda ignores the page and offset it receives; the handler resyncs the label and
        // strip to the pager's current item instead.
        currentBinding.imgList.setPageTransformer((view, f) -> onPageTransform(ImageViewerDialog.this, view, f));
    }

    /**
     * ViewPager2 calls this for each laid-out page on every scroll frame, so one swipe runs it
     * many times. Its work depends only on the current item, so repeated calls give the same
     * result.
     */
    private static final void onPageTransform(ImageViewerDialog dialog, View page, float position) {
        Intrinsics.checkNotNullParameter(page, "<unused var>");
        ImageViewerBinding currentBinding = dialog.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }

        TextView positionText = currentBinding.tvPosion;
        currentBinding = dialog.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }

        // getCurrentItem is zero-based, so item 2 in a list of 5 shows "3/5".
        int pageNumber = currentBinding.imgList.getCurrentItem() + 1;
        positionText.setText(pageNumber + "/" + dialog.imageList.size());
        currentBinding = dialog.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }

        // onCreate gives the strip a horizontal LinearLayoutManager; any other manager type skips
        // the scroll below.
        RecyclerView.LayoutManager layoutManager = currentBinding.imgFullListView.getLayoutManager();
        LinearLayoutManager manager;
        if (layoutManager instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager;
        } else {
            manager = null;
        }

        // Offset that centers the current thumbnail on screen
        int offset = dialog.screenWidth / 2 - dialog.itemWidth / 2;
        // Example: screenWidth 1080 and itemWidth 200 give 540 - 100 = 440, so the item's start
        // edge sits 440 px in and its middle falls at 540, the screen centre. Integer division
        // drops halves, so itemWidth 201 also subtracts 100.
        if (manager != null) {
            ImageViewerBinding pagerBinding = dialog.binding;
            if (pagerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                pagerBinding = (ImageViewerBinding) null;
            }

            manager.scrollToPositionWithOffset(pagerBinding.imgList.getCurrentItem(), offset);
        }

        // Tells the strip adapter which item is current, then rebinds every row so the rows
        // reflect it; this full refresh repeats on every transformer call.
        ThumbnailAdapter fullAdapter = dialog.fullListAdapter;
        if (fullAdapter != null) {
            fullAdapter.setCurrentItem(currentBinding.imgList.getCurrentItem());
        }

        fullAdapter = dialog.fullListAdapter;
        if (fullAdapter != null) {
            fullAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the mode string set through setViewType, or the empty string if it was never set.
     */
    public final String getViewType() {
        return viewType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before content is
        // added.
        this.requestWindowFeature(1);
        ImageViewerBinding inflatedBinding = ImageViewerBinding.inflate(this.getLayoutInflater());
        binding = inflatedBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflatedBinding = (ImageViewerBinding) null;
        }

        this.setContentView(inflatedBinding.getRoot());
        ImageViewerBinding currentBinding;
        Window window;
        // Sizes the window, adds a window flag and sets a dark transparent background; this is
        // skipped when the dialog has no window.
        if (this.getWindow() != null) {
            window = this.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }

            window = this.getWindow();
            if (window != null) {
                window.addFlags(8192);
            }

            window = this.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }

        // Empties any adapters and list left from an earlier run, so imageList is rebuilt without
        // duplicate entries; the adapters are then replaced by new instances.
        ImageListAdapter oldPagerAdapter = imagePagerAdapter;
        if (oldPagerAdapter != null) {
            oldPagerAdapter.clear();
        }

        ImageListAdapter2 oldListAdapter = thumbnailAdapter;
        if (oldListAdapter != null) {
            oldListAdapter.clear();
        }

        ThumbnailAdapter oldFullAdapter = fullListAdapter;
        if (oldFullAdapter != null) {
            oldFullAdapter.clear();
        }

        imageList.clear();
        currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = (ImageViewerBinding) null;
        }

        currentBinding.ivClose.setOnClickListener((view) -> onCloseClick(this, view));
        // Example: initialSrc "a" with two images gives a list of three, and the first page is
        // labelled "1/3".
        if (this.initialSrc != null && !Intrinsics.areEqual(this.initialSrc, "")) {
            imageList.add(this.initialSrc);
        }

        ImageInfo[] imageArray = images;
        int index = 0;

        for (int count = imageArray.length; index < count; ++index) {
            ImageInfo image = imageArray[index];
            // Each image adds exactly one entry, appended after the optional leading source.
            imageList.add(String.valueOf(image.getThumbnail_src()));
        }

        // Fresh adapters are created each time onCreate runs; all three receive the one callback,
        // so their events reach the dispatcher built in the constructor.
        thumbnailAdapter = new ImageListAdapter2();
        imagePagerAdapter = new ImageListAdapter();
        fullListAdapter = new ThumbnailAdapter(activity);
        ImageListAdapter pagerAdapter = imagePagerAdapter;
        if (pagerAdapter != null) {
            StoryRequests.ActionCallback pagerCallback = callback;
            pagerAdapter.setAdaptCallback(pagerCallback);
        }

        ImageListAdapter2 listAdapter = thumbnailAdapter;
        if (listAdapter != null) {
            StoryRequests.ActionCallback listCallback = callback;
            listAdapter.setAdaptCallback(listCallback);
        }

        ThumbnailAdapter fullAdapter = fullListAdapter;
        if (fullAdapter != null) {
            StoryRequests.ActionCallback fullListCallback = callback;
            fullAdapter.setAdaptCallback(fullListCallback);
        }

        ImageViewerBinding viewBinding;
        // Webtoon mode shows the vertical RecyclerView and hides the pager and strip; the else
        // branch shows the horizontal pager and the strip instead. Each branch also sets the
        // matching scroll icon.
        if (Intrinsics.areEqual(viewType, "webtoon")) {
            LinearLayoutManager verticalManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = (ImageViewerBinding) null;
            }

            currentBinding.imgListView.setLayoutManager(verticalManager);
            viewBinding = binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding = (ImageViewerBinding) null;
            }

            viewBinding.imgListView.setVisibility(View.VISIBLE);
            viewBinding = binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding = (ImageViewerBinding) null;
            }

            viewBinding.imgList.setVisibility(View.GONE);
            viewBinding = binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding = (ImageViewerBinding) null;
            }

            viewBinding.imgFullListView.setVisibility(View.GONE);
            viewBinding = binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding = (ImageViewerBinding) null;
            }

            viewBinding.ivScroll.setImageResource(R.drawable.ic_scroll_vertical);
        } else {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = (ImageViewerBinding) null;
            }

            currentBinding.imgList.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            viewBinding = binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding = (ImageViewerBinding) null;
            }

            viewBinding.imgListView.setVisibility(View.GONE);
            viewBinding = binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding = (ImageViewerBinding) null;
            }

            viewBinding.imgList.setVisibility(View.VISIBLE);
            viewBinding = binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding = (ImageViewerBinding) null;
            }

            viewBinding.imgFullListView.setVisibility(View.VISIBLE);
            viewBinding = binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding = (ImageViewerBinding) null;
            }

            viewBinding.ivScroll.setImageResource(R.drawable.ic_scroll_horizontal);
        }

        // The strip scrolls horizontally in both modes, and the page transformer's scroll relies
        // on this manager being a LinearLayoutManager.
        LinearLayoutManager horizontalManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = (ImageViewerBinding) null;
        }

        currentBinding.imgFullListView.setLayoutManager(horizontalManager);
        // Runs only after both layout managers are set and the three adapters exist.
        this.setupAdapters();
        // One Animation object is started on three views below, so all three share its timing and
        // its single listener.
        Animation viewFromRight = AnimationUtils.loadAnimation(this.getContext(), R.anim.view_from_right);
        // Hide the thumbnail strip, position label and scroll icon once the animation ends
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                ImageViewerBinding listenerBinding = binding;
                if (listenerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    listenerBinding = null;
                }

                listenerBinding.imgFullListView.setVisibility(View.GONE);
                listenerBinding = binding;
                if (listenerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    listenerBinding = null;
                }

                listenerBinding.tvPosion.setVisibility(View.GONE);
                listenerBinding = binding;
                if (listenerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    listenerBinding = null;
                }

                listenerBinding.ivScroll.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }

            @Override
            public void onAnimationStart(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }
        };
        // The loaded animation is null-checked before the listener is attached.
        if (viewFromRight != null) {
            viewFromRight.setAnimationListener(animationListener);
        }

        viewBinding = binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = (ImageViewerBinding) null;
        }

        // These animations start in both modes, including webtoon mode where the strip was already
        // set GONE.
        viewBinding.imgFullListView.startAnimation(viewFromRight);
        viewBinding = binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = (ImageViewerBinding) null;
        }

        viewBinding.tvPosion.startAnimation(viewFromRight);
        viewBinding = binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = (ImageViewerBinding) null;
        }

        viewBinding.ivScroll.startAnimation(viewFromRight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.dismiss();
        return false;
    }

    /**
     * Moves the pager to a zero-based index; it needs the binding, so calling it before onCreate
     * throws.
     */
    public final void setPosion(int position) {
        ImageViewerBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = (ImageViewerBinding) null;
        }

        currentBinding.imgList.setCurrentItem(position);
    }

    /**
     * Must be called before the dialog is first created, because onCreate is the only place
     * viewType is read; a null argument is rejected.
     */
    public final void setViewType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        viewType = type;
    }


    /**
     * Declares no members of its own; the marker constructor only delegates to the private one.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
