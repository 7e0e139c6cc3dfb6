/*
 * Shows a fixed set of slide images for one topic and lets the user page through them with next
 * and previous buttons. The topic comes from the "title" string in the fragment's arguments.
 * onViewCreated reads the title and calls init, which compares it with localized title strings,
 * loads two to five drawables into img1 to img5, hides the previous button and wires both buttons.
 * The click handlers read imageList's displayed child index before moving, so they set button
 * visibility for the page about to be shown. Each title's last-page threshold in onNextClick must
 * match the number of images init loaded for it.
 */
package kr.co.rendarix.dalvoice.main;

import kr.co.rendarix.dalvoice.R;
import app.ui.binding.ImageSliderBinding;

import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageSlideFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; read through getBinding, which throws
     * when it is null.
     */
    private ImageSliderBinding binding;
    /**
     * Stays empty when there are no arguments and becomes null when the arguments lack "title"; in
     * both cases no branch in init matches and no image is loaded.
     */
    private String title = "";
    private StoryRequests.ActionCallback callbackHandler;

    /**
     * Shared factory instance; the null argument selects the public constructor that delegates to
     * the private one.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * Returns a fresh fragment without arguments, so images appear only if a Bundle with "title"
     * is attached before the view is created.
     */
    @NotNull
    public static final ImageSlideFragment newInstance() {
        return Companion.newInstance();
    }

    /**
     * Runs from onViewCreated once title is known; the guard skips all work when the fragment has
     * no activity or no view.
     */
    private final void init() {
        if (getActivity() != null && getView() != null) {

            // Each branch resolves a string resource in the current locale and compares it with
            // title, so title must hold the exact localized text; Intrinsics.areEqual also accepts
            // a null title. This title gets five images, matching the child index 3 threshold in
            // onNextClick.
            if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_1))) {
                getBinding().img1.setImageResource(R.drawable.slide_01);
                getBinding().img2.setImageResource(R.drawable.slide_02);
                getBinding().img3.setImageResource(R.drawable.slide_03);
                getBinding().img4.setImageResource(R.drawable.slide_04);
                getBinding().img5.setImageResource(R.drawable.slide_05);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_2))) {
                // Four images; onNextClick groups this title with title_12 and title_20 and hides
                // next when leaving child 2.
                getBinding().img1.setImageResource(R.drawable.slide_24);
                getBinding().img2.setImageResource(R.drawable.slide_25);
                getBinding().img3.setImageResource(R.drawable.slide_26);
                getBinding().img4.setImageResource(R.drawable.slide_27);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_12))) {
                getBinding().img1.setImageResource(R.drawable.slide_34);
                getBinding().img2.setImageResource(R.drawable.slide_35);
                getBinding().img3.setImageResource(R.drawable.slide_36);
                getBinding().img4.setImageResource(R.drawable.slide_37);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_16))) {
                // Three images; onNextClick hides next when leaving child 1, as it does for
                // title_17 and title_21.
                getBinding().img1.setImageResource(R.drawable.slide_38);
                getBinding().img2.setImageResource(R.drawable.slide_39);
                getBinding().img3.setImageResource(R.drawable.slide_40);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_17))) {
                getBinding().img1.setImageResource(R.drawable.slide_41);
                getBinding().img2.setImageResource(R.drawable.slide_42);
                getBinding().img3.setImageResource(R.drawable.slide_43);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_18))) {
                // Two images, so this title falls to the default two-page case in onNextClick, as
                // do title_19 and title_3 to title_15.
                getBinding().img1.setImageResource(R.drawable.slide_44);
                getBinding().img2.setImageResource(R.drawable.slide_45);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_19))) {
                getBinding().img1.setImageResource(R.drawable.slide_46);
                getBinding().img2.setImageResource(R.drawable.slide_47);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_20))) {
                // Four images, which must stay in step with the child 2 threshold shared with
                // title_2 and title_12.
                getBinding().img1.setImageResource(R.drawable.slide_48);
                getBinding().img2.setImageResource(R.drawable.slide_49);
                getBinding().img3.setImageResource(R.drawable.slide_50);
                getBinding().img4.setImageResource(R.drawable.slide_51);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_21))) {
                // Three images, which must stay in step with the child 1 threshold shared with
                // title_16 and title_17.
                getBinding().img1.setImageResource(R.drawable.slide_52);
                getBinding().img2.setImageResource(R.drawable.slide_53);
                getBinding().img3.setImageResource(R.drawable.slide_54);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_22))) {
                getBinding().img1.setImageResource(R.drawable.slide_55);
                getBinding().img2.setImageResource(R.drawable.slide_56);
                // The third image is loaded only for the "ja" language; onNextClick treats this
                // title as three pages there and as two pages otherwise.
                if (Intrinsics.areEqual(StoryRequests.getLanguage(requireContext()), "ja")) {
                    getBinding().img3.setImageResource(R.drawable.slide_57);
                }
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_3))) {
                getBinding().img1.setImageResource(R.drawable.slide_06);
                getBinding().img2.setImageResource(R.drawable.slide_07);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_4))) {
                getBinding().img1.setImageResource(R.drawable.slide_08);
                getBinding().img2.setImageResource(R.drawable.slide_09);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_5))) {
                getBinding().img1.setImageResource(R.drawable.slide_10);
                getBinding().img2.setImageResource(R.drawable.slide_11);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_6))) {
                getBinding().img1.setImageResource(R.drawable.slide_12);
                getBinding().img2.setImageResource(R.drawable.slide_13);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_7))) {
                getBinding().img1.setImageResource(R.drawable.slide_14);
                getBinding().img2.setImageResource(R.drawable.slide_15);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_8))) {
                getBinding().img1.setImageResource(R.drawable.slide_16);
                getBinding().img2.setImageResource(R.drawable.slide_17);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_9))) {
                getBinding().img1.setImageResource(R.drawable.slide_18);
                getBinding().img2.setImageResource(R.drawable.slide_19);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_10))) {
                getBinding().img1.setImageResource(R.drawable.slide_20);
                getBinding().img2.setImageResource(R.drawable.slide_21);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_11))) {
                getBinding().img1.setImageResource(R.drawable.slide_22);
                getBinding().img2.setImageResource(R.drawable.slide_23);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_13))) {
                getBinding().img1.setImageResource(R.drawable.slide_28);
                getBinding().img2.setImageResource(R.drawable.slide_29);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_14))) {
                getBinding().img1.setImageResource(R.drawable.slide_30);
                getBinding().img2.setImageResource(R.drawable.slide_31);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(R.string.slide_title_15))) {
                getBinding().img1.setImageResource(R.drawable.slide_32);
                getBinding().img2.setImageResource(R.drawable.slide_33);
            }
            // The first page has no predecessor, so previous starts hidden.
            getBinding().btnPrev.setVisibility(View.GONE);
            getBinding().btnNext.setOnClickListener(view -> onNextClick(this, view));
            getBinding().btnPrev.setOnClickListener(view -> onPrevClick(this, view));
        }

    }

    /**
     * Throws through checkNotNull when called before onCreateView or after onDestroyView, so call
     * it only while the view exists.
     */
    private final ImageSliderBinding getBinding() {
        ImageSliderBinding imageSliderBinding = binding;
        Intrinsics.checkNotNull(imageSliderBinding);
        return imageSliderBinding;
    }

    // Hides the next button once the last page of the current title's slides is reached
    private static final void onNextClick(ImageSlideFragment fragment, View it) {
        // The index is read before showNext, so the state set here belongs to the page shown after
        // the move. For "ja" with title_22 there are three pages: leaving child 1 lands on child
        // 2, the last, so next is hidden.
        if (Intrinsics.areEqual(StoryRequests.getLanguage(fragment.requireContext()), "ja")
                && Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(R.string.slide_title_22))) {
            if (fragment.getBinding().imageList.getDisplayedChild() == 1) {
                fragment.getBinding().btnNext.setVisibility(View.GONE);
            } else {
                fragment.getBinding().btnNext.setVisibility(View.VISIBLE);
                fragment.getBinding().btnPrev.setVisibility(View.VISIBLE);
            }
        } else {
            // Three-page titles: tapping next on child 1 moves to child 2, the last, so next
            // hides; any other index shows both buttons.
            if (!Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(R.string.slide_title_16))
                    && !Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(R.string.slide_title_17))
                    && !Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(R.string.slide_title_21))) {
                // Four-page titles: from child 2 the move reaches child 3, the last page.
                if (!Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(R.string.slide_title_2))
                        && !Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(R.string.slide_title_12))
                        && !Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(R.string.slide_title_20))) {
                    // Five pages: from child 3 the move reaches child 4. Example: tapping next on
                    // the fourth image hides next and shows the fifth image.
                    if (Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(R.string.slide_title_1))) {
                        if (fragment.getBinding().imageList.getDisplayedChild() == 3) {
                            fragment.getBinding().btnNext.setVisibility(View.GONE);
                        } else {
                            fragment.getBinding().btnNext.setVisibility(View.VISIBLE);
                            fragment.getBinding().btnPrev.setVisibility(View.VISIBLE);
                        }
                    } else if (fragment.getBinding().imageList.getDisplayedChild() == 0) {
                        // Every remaining title has two pages: from child 0 the move reaches child
                        // 1, so next hides and previous shows; otherwise next shows and previous
                        // hides, which is the state for the first page.
                        fragment.getBinding().btnNext.setVisibility(View.GONE);
                        fragment.getBinding().btnPrev.setVisibility(View.VISIBLE);
                    } else {
                        fragment.getBinding().btnNext.setVisibility(View.VISIBLE);
                        fragment.getBinding().btnPrev.setVisibility(View.GONE);
                    }

                } else if (fragment.getBinding().imageList.getDisplayedChild() == 2) {
                    fragment.getBinding().btnNext.setVisibility(View.GONE);
                } else {
                    fragment.getBinding().btnNext.setVisibility(View.VISIBLE);
                    fragment.getBinding().btnPrev.setVisibility(View.VISIBLE);
                }
            } else if (fragment.getBinding().imageList.getDisplayedChild() == 1) {
                fragment.getBinding().btnNext.setVisibility(View.GONE);
            } else {
                fragment.getBinding().btnNext.setVisibility(View.VISIBLE);
                fragment.getBinding().btnPrev.setVisibility(View.VISIBLE);
            }
        }
        // The move comes after the visibility update, which is why each threshold above is one
        // less than the index of the last page.
        fragment.getBinding().imageList.showNext();
    }

    /**
     * Uses the index before the move, like onNextClick. From child 1 the move reaches child 0, the
     * first page, so previous hides. Any other index keeps both buttons visible, and one rule
     * serves every title because each starts at index 0.
     */
    private static final void onPrevClick(ImageSlideFragment fragment, View it) {
        if (fragment.getBinding().imageList.getDisplayedChild() == 1) {
            fragment.getBinding().btnPrev.setVisibility(View.GONE);
            fragment.getBinding().btnNext.setVisibility(View.VISIBLE);
        } else {
            fragment.getBinding().btnPrev.setVisibility(View.VISIBLE);
            fragment.getBinding().btnNext.setVisibility(View.VISIBLE);
        }
        fragment.getBinding().imageList.showPrevious();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ImageSliderBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views and makes later getBinding calls throw
        // instead of touching stale views.
        binding = null;
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle it = getArguments();
        if (it != null) {
            title = it.getString("title");
        }
        // init needs title already read, so it must stay after the argument lookup.
        init();
    }

    public final void setDalvoiceCallBackHandler(@Nullable StoryRequests.ActionCallback handler) {
        callbackHandler = handler;
    }

    /**
     * Creates fragments and is reached through the Companion field.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker argument is ignored; this constructor only makes the private one reachable
         * for Companion.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final ImageSlideFragment newInstance() {
            return new ImageSlideFragment();
        }
    }
}
