package kr.co.rendarix.dalvoice.main;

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

/**
 * Shows a fixed slide set chosen by the "title" argument. imageList pages through img1 to img5,
 * and btnPrev/btnNext step between pages.
 */
public final class ImageSlideFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView. getBinding() fails outside that
     * window.
     */
    private ImageSliderBinding binding;
    /**
     * Matched against localized string resources, so it must equal the resource text in the
     * device's current locale to pick a slide set.
     */
    private String title = "";
    private StoryRequests.ActionCallback callbackHandler;

    public static final Factory Companion = new Factory(null);

    @NotNull
    public static final ImageSlideFragment newInstance() {
        return Companion.newInstance();
    }

    /**
     * Does nothing if the fragment is detached or has no view. It is called from onViewCreated,
     * where both normally exist.
     */
    private final void init() {
        if (getActivity() != null && getView() != null) {

            // Titles are compared one after another and only the first match sets images. If
            // nothing matches, no images are set, but the buttons are still wired below.
            if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952066))) {
                getBinding().img1.setImageResource(2131231427);
                getBinding().img2.setImageResource(2131231428);
                getBinding().img3.setImageResource(2131231429);
                getBinding().img4.setImageResource(2131231430);
                getBinding().img5.setImageResource(2131231431);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952067))) {
                getBinding().img1.setImageResource(2131231450);
                getBinding().img2.setImageResource(2131231451);
                getBinding().img3.setImageResource(2131231452);
                getBinding().img4.setImageResource(2131231453);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952077))) {
                getBinding().img1.setImageResource(2131231460);
                getBinding().img2.setImageResource(2131231461);
                getBinding().img3.setImageResource(2131231462);
                getBinding().img4.setImageResource(2131231463);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952081))) {
                getBinding().img1.setImageResource(2131231464);
                getBinding().img2.setImageResource(2131231465);
                getBinding().img3.setImageResource(2131231466);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952082))) {
                getBinding().img1.setImageResource(2131231467);
                getBinding().img2.setImageResource(2131231468);
                getBinding().img3.setImageResource(2131231469);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952083))) {
                getBinding().img1.setImageResource(2131231470);
                getBinding().img2.setImageResource(2131231471);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952084))) {
                getBinding().img1.setImageResource(2131231472);
                getBinding().img2.setImageResource(2131231473);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952085))) {
                getBinding().img1.setImageResource(2131231474);
                getBinding().img2.setImageResource(2131231475);
                getBinding().img3.setImageResource(2131231476);
                getBinding().img4.setImageResource(2131231477);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952086))) {
                getBinding().img1.setImageResource(2131231478);
                getBinding().img2.setImageResource(2131231479);
                getBinding().img3.setImageResource(2131231480);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952087))) {
                getBinding().img1.setImageResource(2131231481);
                getBinding().img2.setImageResource(2131231482);
                // This title has a third slide only when the language is "ja". onNextClick gives
                // it its own page limit in that case.
                if (Intrinsics.areEqual(StoryRequests.getLanguage(requireContext()), "ja")) {
                    getBinding().img3.setImageResource(2131231483);
                }
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952068))) {
                getBinding().img1.setImageResource(2131231432);
                getBinding().img2.setImageResource(2131231433);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952069))) {
                getBinding().img1.setImageResource(2131231434);
                getBinding().img2.setImageResource(2131231435);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952070))) {
                getBinding().img1.setImageResource(2131231436);
                getBinding().img2.setImageResource(2131231437);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952071))) {
                getBinding().img1.setImageResource(2131231438);
                getBinding().img2.setImageResource(2131231439);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952072))) {
                getBinding().img1.setImageResource(2131231440);
                getBinding().img2.setImageResource(2131231441);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952073))) {
                getBinding().img1.setImageResource(2131231442);
                getBinding().img2.setImageResource(2131231443);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952074))) {
                getBinding().img1.setImageResource(2131231444);
                getBinding().img2.setImageResource(2131231445);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952075))) {
                getBinding().img1.setImageResource(2131231446);
                getBinding().img2.setImageResource(2131231447);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952076))) {
                getBinding().img1.setImageResource(2131231448);
                getBinding().img2.setImageResource(2131231449);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952078))) {
                getBinding().img1.setImageResource(2131231454);
                getBinding().img2.setImageResource(2131231455);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952079))) {
                getBinding().img1.setImageResource(2131231456);
                getBinding().img2.setImageResource(2131231457);
            } else if (Intrinsics.areEqual(title, this.requireActivity().getResources().getString(2131952080))) {
                getBinding().img1.setImageResource(2131231458);
                getBinding().img2.setImageResource(2131231459);
            }
            // The flipper starts on the first slide, so there is nothing to go back to.
            getBinding().btnPrev.setVisibility(View.GONE);
            getBinding().btnNext.setOnClickListener(view -> onNextClick(this, view));
            getBinding().btnPrev.setOnClickListener(view -> onPrevClick(this, view));
        }

    }

    /**
     * Throws if called before onCreateView or after onDestroyView, for example from a late click.
     */
    private final ImageSliderBinding getBinding() {
        ImageSliderBinding imageSliderBinding = binding;
        Intrinsics.checkNotNull(imageSliderBinding);
        return imageSliderBinding;
    }

    // Hides the next button once the last page of the current title's slides is reached
    private static final void onNextClick(ImageSlideFragment fragment, View it) {
        // Each check reads the displayed index before showNext(), so "== n" means this click moves
        // to index n+1. For the "ja" title with three slides, a click at index 1 shows index 2,
        // the last, so next is hidden.
        if (Intrinsics.areEqual(StoryRequests.getLanguage(fragment.requireContext()), "ja")
                && Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(2131952087))) {
            if (fragment.getBinding().imageList.getDisplayedChild() == 1) {
                fragment.getBinding().btnNext.setVisibility(View.GONE);
            } else {
                fragment.getBinding().btnNext.setVisibility(View.VISIBLE);
                fragment.getBinding().btnPrev.setVisibility(View.VISIBLE);
            }
        } else {
            // These three titles set three images, so leaving index 1 reaches the last page.
            if (!Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(2131952081))
                    && !Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(2131952082))
                    && !Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(2131952086))) {
                // These three titles set four images, so leaving index 2 reaches the last page.
                if (!Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(2131952067))
                        && !Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(2131952077))
                        && !Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(2131952085))) {
                    // This title sets five images: a click at index 3 shows index 4, the last.
                    if (Intrinsics.areEqual(fragment.title, fragment.requireActivity().getResources().getString(2131952066))) {
                        if (fragment.getBinding().imageList.getDisplayedChild() == 3) {
                            fragment.getBinding().btnNext.setVisibility(View.GONE);
                        } else {
                            fragment.getBinding().btnNext.setVisibility(View.VISIBLE);
                            fragment.getBinding().btnPrev.setVisibility(View.VISIBLE);
                        }
                    } else if (fragment.getBinding().imageList.getDisplayedChild() == 0) {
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
        // Runs after the visibility update whichever branch was taken, so the buttons reflect the
        // page being moved to.
        fragment.getBinding().imageList.showNext();
    }

    private static final void onPrevClick(ImageSlideFragment fragment, View it) {
        // Leaving index 1 lands on the first page, so prev is hidden and next restored.
        if (fragment.getBinding().imageList.getDisplayedChild() == 1) {
            fragment.getBinding().btnPrev.setVisibility(View.GONE);
            fragment.getBinding().btnNext.setVisibility(View.VISIBLE);
        } else {
            fragment.getBinding().btnPrev.setVisibility(View.VISIBLE);
            fragment.getBinding().btnNext.setVisibility(View.VISIBLE);
        }
        // Runs after the visibility update so the buttons reflect the page being moved to.
        fragment.getBinding().imageList.showPrevious();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to the container; the fragment manager attaches the returned root.
        binding = ImageSliderBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null;
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle it = getArguments();
        if (it != null) {
            // Keeps the default empty title when there are no arguments. Then no branch in init()
            // matches.
            title = it.getString("title");
        }
        init();
    }

    public final void setDalvoiceCallBackHandler(@Nullable StoryRequests.ActionCallback handler) {
        callbackHandler = handler;
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final ImageSlideFragment newInstance() {
            return new ImageSlideFragment();
        }
    }
}
