/*
 * Shows the first step of a place-search ad: the search word, a description with the word
 * highlighted, and paste, OK and cancel buttons. onViewCreated copies the ad fields from the same
 * argument keys the answer screen uses, then init wires the buttons. Paste swaps the "before"
 * layout for the "after" layout and builds its title. OK copies the word to the clipboard, opens
 * searchUrl, and passes the ad fields to the host callback as "callback_type_move_free_charge_in".
 * Cancel pops this screen.
 */
package kr.co.rendarix.dalvoice.main;

import app.ui.binding.SearchPasteDialogBinding;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import kr.co.rendarix.dalvoice.R;

import app.util2.Analytics;
import app.util2.StoryRequests;

import java.util.HashMap;

public final class AdPlaceSearchFragment extends Fragment {

    /**
     * Assigned in onCreateView and read by init and the button listeners.
     */
    @Nullable
    private SearchPasteDialogBinding binding;

    private int adNum;
    private int payPrice;
    private String searchWord;
    private String searchUrl;
    /**
     * While null, OK still copies the word and opens the page but sends nothing to the host.
     */
    private StoryRequests.ActionCallback mCallBackHandler;

    public AdPlaceSearchFragment() { }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = SearchPasteDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            adNum = getArguments().getInt("ad_num");
            payPrice = getArguments().getInt("pay_price");
            searchWord = getArguments().getString("search_word");
            searchUrl = getArguments().getString("search_url");
        }

        init();
    }

    private void init() {
        // Nothing is bound when detached or viewless, so all buttons stay inert.
        if (getActivity() == null || getContext() == null || getView() == null) {
            return;
        }

        SearchPasteDialogBinding ui = binding;
        assert ui != null;

        ui.searchKeyword.setText(searchWord);

        int colorInt = ContextCompat.getColor(requireActivity(), R.color.colorAccent);
        String colorStr = "#" + Integer.toHexString(colorInt);

        ui.tvDesc1.setText("");

        SpannableStringBuilder builder = StoryRequests.INSTANCE.getTextStyle(requireActivity().getString(R.string.ad_place_research_desc_text1), colorStr, false);
        String tmpWord = "{place}";
        // Unlike the titles, the word here has no braces and uses a fixed color literal instead of
        // the accent; String.valueOf shows a missing word as "null".
        StoryRequests.INSTANCE.changeText(builder, tmpWord, StoryRequests.INSTANCE.getTextStyle(String.valueOf(searchWord), "#FF9528", true));
        ui.tvDesc1.append(builder);

        // Renders HTML markup stored in the string resource in legacy mode.
        ui.tvDesc2.setText(Html.fromHtml(requireContext().getString(R.string.ad_place_research_desc_text2), HtmlCompat.FROM_HTML_MODE_LEGACY));

        ui.btnPaste.setOnClickListener(v -> {
            SearchPasteDialogBinding b = binding;
            assert b != null;

            // Cleared first because the styled title below is appended.
            b.tvTitle.setText("");
            b.layoutAfter.setVisibility(View.VISIBLE);
            b.layoutBefore.setVisibility(View.GONE);

            SpannableStringBuilder sb = StoryRequests.INSTANCE.getTextStyle(requireActivity().getString(R.string.ad_place_research_title_text), colorStr, false);
            String bracePlace = "{place}";
            StoryRequests.INSTANCE.changeText(sb, bracePlace, StoryRequests.INSTANCE.getTextStyle("{" + searchWord + "}", colorStr, true));
            b.tvTitle.append(sb);
        });

        ui.btnOk.setOnClickListener(v -> {
            Analytics.INSTANCE.sendEvent("ad_place", "search", String.valueOf(adNum));

            // The search word is copied so the user can paste it on the opened page
            ClipData data = ClipData.newPlainText("Text", searchWord);
            ClipboardManager clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager.class);
            if (clipboard != null) {
                clipboard.setPrimaryClip(data);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(searchUrl));
            // The page opens before the host callback runs, so the host acts while the viewing
            // activity is in front.
            startActivity(intent);

            // Each value goes through String.valueOf, so a missing word or URL is sent to the host
            // as the text "null".
            HashMap<String, String> param = new HashMap<>();
            param.put("ad_num", String.valueOf(adNum));
            param.put("search_word", String.valueOf(searchWord));
            param.put("search_url", String.valueOf(searchUrl));
            param.put("pay_price", String.valueOf(payPrice));

            if (mCallBackHandler != null) {
                mCallBackHandler.dalvoiceCallBack("callback_type_move_free_charge_in", param);
            }
        });

        ui.btnCancel.setOnClickListener(v -> {
            // Pops the top back stack entry and applies it at once rather than on the next frame.
            getParentFragmentManager().popBackStack();
            getParentFragmentManager().executePendingTransactions();
        });
    }

    public final void setDalvoiceCallBackHandler(@Nullable StoryRequests.ActionCallback callback) {
        mCallBackHandler = callback;
    }

    /**
     * Creates fragments without arguments; the caller must attach the bundle before the view is
     * created.
     */
    public static final class Factory {
        private Factory() { }

        @NonNull
        public final AdPlaceSearchFragment newInstance() {
            return new AdPlaceSearchFragment();
        }
    }

    @NonNull
    public static final Factory Companion = new Factory();

    public static final AdPlaceSearchFragment newInstance() {
        return Companion.newInstance();
    }
}
