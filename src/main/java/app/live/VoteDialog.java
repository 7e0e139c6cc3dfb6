/*
 * Full-screen dialog for a live room's survey: it loads the ongoing survey, lets a viewer tick
 * options and vote, shows results, and lets the survey's creator end it, open add-vote, or check
 * the room's roulette. show() either goes straight to resultVote when page is "result", or fetches
 * the ongoing survey, stores surveyNum, then loads options via setData or shows results. OK
 * collects ticks into voteArr, and submitVote posts them and reloads results. resultVote sets
 * state, which onVoteLayoutClick reads to choose between ending the survey and add-vote. Set room
 * number, page and callback before the first show, since onCreate copies the callback into child
 * objects.
 */
package app.live;

import app.adapter.ChannelGroupAdapter;
import app.adapter.ChecklistAdapter;
import app.adapter.VoteSummaryAdapter;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.ui.binding.RouletteVoteBinding;

import app.model.PagedResult;
import app.model.PointResponse;
import app.model.SurveyDetail;
import app.model.SurveyInfo;
import app.model.SurveyInfoResponse;
import app.model.SurveyResponse;
import app.model.SurveyDetailResponse;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public final class VoteDialog extends Dialog {
    /**
     * Set in onCreate. Every access checks it and throws if onCreate has not run, so view work in
     * show() and the network callbacks relies on the dialog having been created.
     */
    private RouletteVoteBinding binding;
    /**
     * Option list shown while voting. Its checklist holds "y" for each ticked row, which onOkClick
     * reads.
     */
    private ChecklistAdapter optionAdapter;
    /**
     * Per-option results, attached to the list by resultVote after voting or on show.
     */
    private VoteSummaryAdapter summaryAdapter;
    /**
     * Result detail list, swapped in only when a result reply carries page "result_detail".
     */
    private ChannelGroupAdapter detailAdapter;
    /**
     * Created in onCreate. RouletteOngoingCallback shows it when another user's roulette is
     * running.
     */
    LiveRouletteDialog3 rouletteDialog;
    /**
     * Action callback for navigation; while it is null, every navigation call here and in
     * RouletteOngoingCallback is skipped.
     */
    StoryRequests.ActionCallback callback;
    /**
     * Package-private so RouletteOngoingCallback can read it; it is sent as room_num.
     */
    int roomNum;
    /**
     * Set by getPage or by the ongoing-survey reply, and 0 until then. setData, resultVote and
     * submitVote send it as survey_num.
     */
    private int surveyNum;
    /**
     * Survey state from the last resultVote reply, or "end" after SurveyEndCallback. The initial
     * "" is treated like an open survey by onVoteLayoutClick.
     */
    String state = "";
    /**
     * show() skips the ongoing-survey query only when this is "result".
     */
    private String page = "";
    /**
     * 1-based positions of the ticked options, rebuilt on every OK tap and sent as vote[] parts.
     */
    private List<Integer> voteArr = new ArrayList<>();

    /**
     * Stores the room number parsed from str by StoryRequests.stringToInt. The value goes out as
     * room_num in the roulette, survey-end and ongoing requests and in action callbacks.
     */
    public final void getRoomNum(String str) {
        this.roomNum = StoryRequests.INSTANCE.stringToInt(str);
    }

    public final List<Integer> getVoteArr() {
        return this.voteArr;
    }

    public final void setVoteArr(List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.voteArr = list;
    }

    /**
     * Null arguments keep the current values. Integer.parseInt throws NumberFormatException on
     * non-numeric text, e.g. "12a", while "7" sets surveyNum to 7.
     */
    public final void getPage(String page, String str) {
        if (page != null) {
            this.page = page;
        }
        if (str != null) {
            this.surveyNum = Integer.parseInt(str);
        }
    }

    /**
     * Call this before the first show. onCreate copies the callback into the roulette dialog and
     * the three adapters, so a later call reaches only this dialog's own uses.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }

    public VoteDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Runs once, during the first show(). It inflates the views, sizes the window, creates the
     * roulette dialog and the three adapters, and wires the five click listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouletteVoteBinding roulettevote = RouletteVoteBinding.inflate(getLayoutInflater());
        this.binding = roulettevote;
        if (roulettevote == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        setContentView(roulettevote.getRoot());
        if (getWindow() != null) {
            Window window = getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for width and height, so the dialog covers the whole window
                // over a dark translucent background.
                window.setLayout(-1, -1);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        LiveRouletteDialog3 liveRouletteDialog3 = new LiveRouletteDialog3(context);
        this.rouletteDialog = liveRouletteDialog3;
        // The callback is copied at this moment; if it is still null, the child keeps null.
        liveRouletteDialog3.setDalvoiceCallBackHandler(this.callback);
        RouletteVoteBinding rouletteVoteBinding = this.binding;
        if (rouletteVoteBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Close only dismisses; no request is sent.
        rouletteVoteBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoteDialog.onCloseClick(VoteDialog.this, view);
            }
        });
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        ChecklistAdapter checklistAdapter = new ChecklistAdapter(context2);
        this.optionAdapter = checklistAdapter;
        checklistAdapter.setAdaptCallback(this.callback);
        // Orientation 1 is vertical and not reversed. The same list later hosts all three adapters
        // in turn.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 1, false);
        RouletteVoteBinding rouletteVoteBinding2 = this.binding;
        if (rouletteVoteBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        rouletteVoteBinding2.voteList.setLayoutManager(linearLayoutManager);
        RouletteVoteBinding rouletteVoteBinding3 = this.binding;
        if (rouletteVoteBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // The checklist adapter is attached first; setData attaches it again because resultVote
        // may have swapped in a result adapter.
        rouletteVoteBinding3.voteList.setAdapter(this.optionAdapter);
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        // The summary and detail adapters are only created here; resultVote attaches them to
        // voteList later. Each also gets the action callback.
        VoteSummaryAdapter voteSummaryAdapter = new VoteSummaryAdapter(context3);
        this.summaryAdapter = voteSummaryAdapter;
        voteSummaryAdapter.setAdaptCallback(this.callback);
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        ChannelGroupAdapter channelGroupAdapter = new ChannelGroupAdapter(context4);
        this.detailAdapter = channelGroupAdapter;
        channelGroupAdapter.setAdaptCallback(this.callback);
        RouletteVoteBinding rouletteVoteBinding4 = this.binding;
        if (rouletteVoteBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        rouletteVoteBinding4.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoteDialog.onOkClick(VoteDialog.this, view);
            }
        });
        RouletteVoteBinding rouletteVoteBinding5 = this.binding;
        if (rouletteVoteBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Tapping the total count requests the detail view of the results.
        rouletteVoteBinding5.totalCnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoteDialog.onResultDetailClick(VoteDialog.this, view);
            }
        });
        RouletteVoteBinding rouletteVoteBinding6 = this.binding;
        if (rouletteVoteBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // The roulette button queries the room's ongoing roulette, and RouletteOngoingCallback
        // decides what opens next.
        rouletteVoteBinding6.ibLiveRoulette.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoteDialog.onRouletteClick(VoteDialog.this, view);
            }
        });
        RouletteVoteBinding rouletteVoteBinding7 = this.binding;
        if (rouletteVoteBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // voteLayout is the creator's control. It ends the survey, or, once the survey has ended,
        // moves to the add-vote screen.
        rouletteVoteBinding7.voteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoteDialog.onVoteLayoutClick(VoteDialog.this, view);
            }
        });
    }

    private static final void onCloseClick(VoteDialog voteDialog, View view) {
        voteDialog.dismiss();
    }

    private static final void onOkClick(VoteDialog voteDialog, View view) {
        ChecklistAdapter checklistAdapter = voteDialog.optionAdapter;
        Integer valueOf = checklistAdapter != null ? Integer.valueOf(checklistAdapter.getItemCount()) : null;
        // checkNotNull throws when optionAdapter is null, which can only be before onCreate, when
        // the OK button does not yet exist.
        Intrinsics.checkNotNull(valueOf);
        int intValue = valueOf.intValue();
        // Collect the 1-based positions of the checked options
        voteDialog.voteArr.clear();
        for (int i = 0; i < intValue; i++) {
            ChecklistAdapter checklistAdapter2 = voteDialog.optionAdapter;
            String str = null;
            if (checklistAdapter2 != null) {
                List<String> checklist = checklistAdapter2.getChecklist();
                if (checklist != null) {
                    // Expects the checklist to have one entry per item. Example: checklist
                    // ["n","y","y"] gives voteArr [2,3].
                    str = checklist.get(i);
                }
            }
            if (Intrinsics.areEqual(str, "y")) {
                voteDialog.voteArr.add(Integer.valueOf(i + 1));
            }
        }
        // submitVote rejects an empty voteArr with a toast and sends nothing.
        voteDialog.submitVote();
    }

    private static final void onResultDetailClick(VoteDialog voteDialog, View view) {
        voteDialog.resultVote("result_detail");
    }

    /**
     * hashMap carries the signed query; hashMap2 holds only room_num and goes to
     * RouletteOngoingCallback for the add-roulette case.
     */
    private static final void onRouletteClick(VoteDialog voteDialog, View view) {
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap hashMap2 = new HashMap();
        PrefStore prefStoreUtil = PrefStore.INSTANCE;
        Context context = voteDialog.getContext();
        // 0 means no stored user. customer_num, time and mac are then left out, and the callback
        // compares the roulette creator against 0.
        int prefCustomerNum = prefStoreUtil.get(context, "PREF_CUSTOMER_NUM", 0);
        if (prefCustomerNum > 0) {
            long timeInMillis = System.currentTimeMillis();
            // mac is CryptoUtil.AES_Base64Encode over "customer_num=N&time=T&", where N and T are
            // also sent as separate fields. For example, N 12 and T 1000 give
            // "customer_num=12&time=1000&". The same signing block appears in every request in
            // this class.
            String AESString = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + prefCustomerNum + "&time=" + timeInMillis + "&");
            hashMap.put("customer_num", String.valueOf(prefCustomerNum));
            hashMap.put("time", String.valueOf(timeInMillis));
            hashMap.put("mac", AESString);
        }
        hashMap.put("room_num", String.valueOf(voteDialog.roomNum));
        hashMap2.put("room_num", String.valueOf(voteDialog.roomNum));
        // country is the app language from StoryRequests.getLanguage, and container is always
        // "android". Every request in this class carries both.
        hashMap.put("country", StoryRequests.getLanguage(voteDialog.getContext()));
        hashMap.put("container", "android");
        retrofit2.Call<PagedResult> call = ApiClient.INSTANCE.getApiService().liveRouletteOngoing(hashMap);
        // A null call means no request is sent and the tap has no effect.
        if (call != null) {
            call.enqueue(new RouletteOngoingCallback(voteDialog, hashMap2, prefCustomerNum));
        }
    }

    /**
     * Any state other than "end", including the initial "", prompts to end the survey. Only after
     * the survey has ended does the tap close this dialog and ask the action callback to open
     * add-vote for the room.
     */
    private static final void onVoteLayoutClick(final VoteDialog voteDialog, View view) {
        if (!Intrinsics.areEqual(voteDialog.state, "end")) {
            Dialog create = new AlertDialog.Builder(voteDialog.getContext()).setMessage(R.string.live_vote_end_dialog_text).setPositiveButton(R.string.common_ok_text, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    VoteDialog.onSurveyEndConfirm(voteDialog, dialogInterface, which);
                }
            }).setNegativeButton(R.string.common_cancel_text, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    VoteDialog.onCancelClick(dialogInterface, which);
                }
            }).create();
            Intrinsics.checkNotNullExpressionValue(create, "create(...)");
            create.show();
            return;
        }
        voteDialog.dismiss();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("room_num", String.valueOf(voteDialog.roomNum));
        StoryRequests.ActionCallback actionCallback = voteDialog.callback;
        if (actionCallback != null) {
            actionCallback.dalvoiceCallBack("callback_type_move_live_add_vote", hashMap);
        }
    }

    /**
     * Runs on the prompt's positive button. SurveyEndCallback then dismisses the dialog and sets
     * state "end" on success.
     */
    private static final void onSurveyEndConfirm(VoteDialog voteDialog, DialogInterface dialogInterface, int which) {
        HashMap<String, String> hashMap = new HashMap<>();
        PrefStore prefStoreUtil = PrefStore.INSTANCE;
        Context context = voteDialog.getContext();
        int prefCustomerNum = prefStoreUtil.get(context, "PREF_CUSTOMER_NUM", 0);
        if (prefCustomerNum > 0) {
            long timeInMillis = System.currentTimeMillis();
            String AESString = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + prefCustomerNum + "&time=" + timeInMillis + "&");
            hashMap.put("customer_num", String.valueOf(prefCustomerNum));
            hashMap.put("time", String.valueOf(timeInMillis));
            hashMap.put("mac", AESString);
        }
        hashMap.put("country", StoryRequests.getLanguage(voteDialog.getContext()));
        hashMap.put("container", "android");
        // The end request names the survey only by room_num; no survey_num is sent.
        hashMap.put("room_num", String.valueOf(voteDialog.roomNum));
        retrofit2.Call<SurveyResponse> call = ApiClient.INSTANCE.getApiService().liveSurveyUpdateStateEnd(hashMap);
        if (call != null) {
            call.enqueue(new SurveyEndCallback(voteDialog));
        }
    }

    /**
     * Cancel needs no work, because AlertDialog closes itself when a button is pressed.
     */
    private static final void onCancelClick(DialogInterface dialogInterface, int which) {
    }

    /**
     * Loads the option texts for surveyNum, so surveyNum must be set first; the ongoing-survey
     * callback in show() does that before calling here. On success it attaches the checklist
     * adapter again, clears it and adds survey_desc. A null data block passes null to addAll.
     */
    public final void setData() {
        HashMap<String, String> hashMap = new HashMap<>();
        PrefStore prefStoreUtil = PrefStore.INSTANCE;
        Context context = getContext();
        int prefCustomerNum = prefStoreUtil.get(context, "PREF_CUSTOMER_NUM", 0);
        if (prefCustomerNum > 0) {
            long timeInMillis = System.currentTimeMillis();
            String AESString = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + prefCustomerNum + "&time=" + timeInMillis + "&");
            hashMap.put("customer_num", String.valueOf(prefCustomerNum));
            hashMap.put("time", String.valueOf(timeInMillis));
            hashMap.put("mac", AESString);
        }
        hashMap.put("country", StoryRequests.getLanguage(getContext()));
        hashMap.put("container", "android");
        // survey_num is 0 if neither getPage nor the ongoing reply has set it.
        hashMap.put("survey_num", String.valueOf(this.surveyNum));
        Log.d("test", "surveyNum:" + this.surveyNum);
        retrofit2.Call<SurveyInfoResponse> call = ApiClient.INSTANCE.getApiService().liveSurveyGet(hashMap);
        if (call != null) {
            call.enqueue(new retrofit2.Callback<SurveyInfoResponse>() {
                @Override
                public void onFailure(retrofit2.Call<SurveyInfoResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    t.printStackTrace();
                }

                @Override
                public void onResponse(retrofit2.Call<SurveyInfoResponse> call, retrofit2.Response<SurveyInfoResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        SurveyInfoResponse body = response.body();
                        // A null body or a false result flag leaves the list unchanged.
                        if (body == null || !body.getResult()) {
                            return;
                        }
                        RouletteVoteBinding rouletteVoteBinding = VoteDialog.this.binding;
                        if (rouletteVoteBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }
                        rouletteVoteBinding.voteList.setAdapter(VoteDialog.this.optionAdapter);
                        ChecklistAdapter checklistAdapter = VoteDialog.this.optionAdapter;
                        if (checklistAdapter != null) {
                            checklistAdapter.clear();
                        }
                        ChecklistAdapter checklistAdapter2 = VoteDialog.this.optionAdapter;
                        if (checklistAdapter2 != null) {
                            SurveyInfo data = body.getData();
                            checklistAdapter2.addAll(data != null ? data.getSurvey_desc() : null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches results and rebuilds the view from the reply. It attaches the summary adapter and
     * refills both result adapters, and hides OK. voteLayout shows only for the survey's creator.
     * The title and voteLayout text follow survey_state, and the detail adapter replaces the
     * summary only when the body's page is "result_detail". Called with "result" after voting and
     * from show(), and with "result_detail" from the total-count tap.
     */
    public final void resultVote(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        final HashMap<String, String> hashMap = new HashMap<>();
        PrefStore prefStoreUtil = PrefStore.INSTANCE;
        Context context = getContext();
        // Final so the callback can compare it with the survey's creator.
        final int prefCustomerNum = prefStoreUtil.get(context, "PREF_CUSTOMER_NUM", 0);
        if (prefCustomerNum > 0) {
            long timeInMillis = System.currentTimeMillis();
            String AESString = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + prefCustomerNum + "&time=" + timeInMillis + "&");
            hashMap.put("customer_num", String.valueOf(prefCustomerNum));
            hashMap.put("time", String.valueOf(timeInMillis));
            hashMap.put("mac", AESString);
        }
        hashMap.put("country", StoryRequests.getLanguage(getContext()));
        hashMap.put("container", "android");
        hashMap.put("survey_num", String.valueOf(this.surveyNum));
        // type is sent as given. The view below is chosen from the body's page, not from this
        // argument.
        hashMap.put("type", type);
        retrofit2.Call<SurveyDetailResponse> call = ApiClient.INSTANCE.getApiService().liveSurveyVoteLists(hashMap);
        if (call != null) {
            call.enqueue(new retrofit2.Callback<SurveyDetailResponse>() {
                @Override
                public void onFailure(retrofit2.Call<SurveyDetailResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    t.printStackTrace();
                }

                @Override
                public void onResponse(retrofit2.Call<SurveyDetailResponse> call, retrofit2.Response<SurveyDetailResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        SurveyDetailResponse body = response.body();
                        // Only a null body stops here; the result flag is not checked before
                        // drawing.
                        if (body == null) {
                            return;
                        }
                        RouletteVoteBinding rouletteVoteBinding = VoteDialog.this.binding;
                        if (rouletteVoteBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }
                        // The summary adapter is attached first in every case. Both result
                        // adapters are cleared before refilling, so rows from an earlier load do
                        // not stay.
                        rouletteVoteBinding.voteList.setAdapter(VoteDialog.this.summaryAdapter);
                        VoteSummaryAdapter voteSummaryAdapter = VoteDialog.this.summaryAdapter;
                        if (voteSummaryAdapter != null) {
                            voteSummaryAdapter.clear();
                        }
                        ChannelGroupAdapter channelGroupAdapter = VoteDialog.this.detailAdapter;
                        if (channelGroupAdapter != null) {
                            channelGroupAdapter.clear();
                        }
                        SurveyDetail data = body.getData();
                        if (data != null) {
                            // setTotal receives the total count before any rows are added.
                            int surveyCount = data.getSurvey_count();
                            VoteSummaryAdapter voteSummaryAdapter2 = VoteDialog.this.summaryAdapter;
                            if (voteSummaryAdapter2 != null) {
                                voteSummaryAdapter2.setTotal(surveyCount);
                            }
                        }
                        RouletteVoteBinding rouletteVoteBinding2 = VoteDialog.this.binding;
                        if (rouletteVoteBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }
                        // 8 is GONE: the results view never shows the OK button.
                        rouletteVoteBinding2.btnOk.setVisibility(8);
                        // Example: stored user 12 and creator 12 show voteLayout; with no stored
                        // user (0), it shows only for a creator of 0.
                        if (data != null && prefCustomerNum == data.getCustomer_num()) {
                            RouletteVoteBinding rouletteVoteBinding3 = VoteDialog.this.binding;
                            if (rouletteVoteBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            rouletteVoteBinding3.voteLayout.setVisibility(0);
                        } else {
                            RouletteVoteBinding rouletteVoteBinding4 = VoteDialog.this.binding;
                            if (rouletteVoteBinding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            rouletteVoteBinding4.voteLayout.setVisibility(8);
                        }
                        VoteDialog voteDialog = VoteDialog.this;
                        SurveyDetail data2 = body.getData();
                        // String.valueOf turns a missing data block into the text "null", which is
                        // not "end", so the survey counts as open.
                        voteDialog.state = String.valueOf(data2 != null ? data2.getSurvey_state() : null);
                        // Ended surveys show the end label in brackets before the title, and
                        // voteLayout offers the result list. Open surveys show the plain title,
                        // and voteLayout offers to end the vote.
                        if (Intrinsics.areEqual(VoteDialog.this.state, "end")) {
                            RouletteVoteBinding rouletteVoteBinding5 = VoteDialog.this.binding;
                            if (rouletteVoteBinding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            TextView textView = rouletteVoteBinding5.tvVoteTitle;
                            String string = VoteDialog.this.getContext().getString(R.string.live_vote_end_text);
                            SurveyDetail data3 = body.getData();
                            // A missing title is appended as the text "null" after the bracketed
                            // label.
                            textView.setText('[' + string + ']' + (data3 != null ? data3.getSurvey_title() : null));
                            RouletteVoteBinding rouletteVoteBinding6 = VoteDialog.this.binding;
                            if (rouletteVoteBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            rouletteVoteBinding6.voteLayout.setText(VoteDialog.this.getContext().getString(R.string.live_vote_result_list_text));
                        } else {
                            RouletteVoteBinding rouletteVoteBinding7 = VoteDialog.this.binding;
                            if (rouletteVoteBinding7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            TextView textView2 = rouletteVoteBinding7.tvVoteTitle;
                            SurveyDetail data4 = body.getData();
                            String surveyTitle = data4 != null ? data4.getSurvey_title() : null;
                            // A missing title shows as empty text here.
                            textView2.setText(surveyTitle != null ? surveyTitle : "");
                            RouletteVoteBinding rouletteVoteBinding8 = VoteDialog.this.binding;
                            if (rouletteVoteBinding8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            rouletteVoteBinding8.voteLayout.setText(VoteDialog.this.getContext().getString(R.string.live_vote_end_text));
                        }
                        RouletteVoteBinding rouletteVoteBinding9 = VoteDialog.this.binding;
                        if (rouletteVoteBinding9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }
                        // 0 is VISIBLE; the total count is shown on every result load unless the
                        // detail branch hides it.
                        rouletteVoteBinding9.totalCnt.setVisibility(0);
                        RouletteVoteBinding rouletteVoteBinding10 = VoteDialog.this.binding;
                        if (rouletteVoteBinding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }
                        TextView textView3 = rouletteVoteBinding10.totalCnt;
                        SurveyDetail data5 = body.getData();
                        // The count is followed by the total-number label, e.g. 5 then the label.
                        // With no data block the text begins with "null".
                        textView3.setText((data5 != null ? Integer.valueOf(data5.getSurvey_count()) : null) + VoteDialog.this.getContext().getString(R.string.live_vote_total_number_text));
                        VoteSummaryAdapter voteSummaryAdapter3 = VoteDialog.this.summaryAdapter;
                        if (voteSummaryAdapter3 != null) {
                            SurveyDetail data6 = body.getData();
                            // Both result adapters get the same survey_result list, and only one
                            // is attached at a time.
                            voteSummaryAdapter3.addAll(data6 != null ? data6.getSurvey_result() : null);
                        }
                        ChannelGroupAdapter channelGroupAdapter2 = VoteDialog.this.detailAdapter;
                        if (channelGroupAdapter2 != null) {
                            SurveyDetail data7 = body.getData();
                            channelGroupAdapter2.addAll(data7 != null ? data7.getSurvey_result() : null);
                        }
                        DrawableDividerDecoration drawableDividerDecoration = new DrawableDividerDecoration(VoteDialog.this.getContext(), R.drawable.line_1dp_ec);
                        // Detail mode depends on the server's page field; it switches the list to
                        // the detail adapter with divider lines.
                        if (Intrinsics.areEqual(body.getPage(), "result_detail")) {
                            RouletteVoteBinding rouletteVoteBinding11 = VoteDialog.this.binding;
                            if (rouletteVoteBinding11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            rouletteVoteBinding11.voteList.addItemDecoration(drawableDividerDecoration);
                            RouletteVoteBinding rouletteVoteBinding12 = VoteDialog.this.binding;
                            if (rouletteVoteBinding12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            rouletteVoteBinding12.voteList.setAdapter(VoteDialog.this.detailAdapter);
                            RouletteVoteBinding rouletteVoteBinding13 = VoteDialog.this.binding;
                            if (rouletteVoteBinding13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            // 4 is INVISIBLE: the count keeps its space but is hidden in the
                            // detail view.
                            rouletteVoteBinding13.totalCnt.setVisibility(4);
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts the vote as multipart form data rather than a query map. Each ticked position is its
     * own vote[] part, so voteArr [2,3] gives two parts, "2" and "3". An empty selection shows a
     * short toast (length 0) and sends nothing.
     */
    private final void submitVote() {
        if (this.voteArr.size() == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.live_vote_no_select_text), 0).show();
            return;
        }
        MultipartBody.Builder to = new MultipartBody.Builder().setType(MultipartBody.FORM);
        PrefStore prefStoreUtil = PrefStore.INSTANCE;
        Context context = getContext();
        int prefCustomerNum = prefStoreUtil.get(context, "PREF_CUSTOMER_NUM", 0);
        if (prefCustomerNum > 0) {
            long timeInMillis = System.currentTimeMillis();
            String AESString = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + prefCustomerNum + "&time=" + timeInMillis + "&");
            to.addFormDataPart("customer_num", String.valueOf(prefCustomerNum));
            to.addFormDataPart("time", String.valueOf(timeInMillis));
            to.addFormDataPart("mac", AESString);
        }
        to.addFormDataPart("country", StoryRequests.getLanguage(getContext()));
        to.addFormDataPart("container", "android");
        to.addFormDataPart("survey_num", String.valueOf(this.surveyNum));
        int size = this.voteArr.size();
        for (int i = 0; i < size; i++) {
            to.addFormDataPart("vote[]", String.valueOf(this.voteArr.get(i).intValue()));
        }
        // A null call sends nothing and the dialog stays on the options.
        retrofit2.Call<PointResponse> call = ApiClient.INSTANCE.getApiService().liveSurveyVote(to.build());
        if (call != null) {
            call.enqueue(new retrofit2.Callback<PointResponse>() {
                @Override
                public void onFailure(retrofit2.Call<PointResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    t.printStackTrace();
                }

                @Override
                public void onResponse(retrofit2.Call<PointResponse> call, retrofit2.Response<PointResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        PointResponse body = response.body();
                        if (body != null && body.getResult()) {
                            // On success the dialog switches to results with type "result". A
                            // false result flag leaves the option list in place.
                            VoteDialog.this.resultVote("result");
                        }
                    }
                }
            });
        }
    }

    /**
     * super.show() comes first because on the first show it runs onCreate, which creates binding
     * and everything used below.
     */
    @Override
    public void show() {
        super.show();
        // page "result", set by getPage, goes straight to results with no ongoing query, so
        // surveyNum must already come from getPage.
        if (Intrinsics.areEqual(this.page, "result")) {
            resultVote("result");
            RouletteVoteBinding rouletteVoteBinding = this.binding;
            if (rouletteVoteBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            // OK is hidden and the content area and voteLayout are shown. totalCnt ends visible
            // because the later setting wins. resultVote's reply arrives later and overrides
            // these, e.g. it hides voteLayout for non-creators.
            rouletteVoteBinding.btnOk.setVisibility(8);
            RouletteVoteBinding rouletteVoteBinding2 = this.binding;
            if (rouletteVoteBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            rouletteVoteBinding2.layoutContent.setVisibility(0);
            RouletteVoteBinding rouletteVoteBinding3 = this.binding;
            if (rouletteVoteBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            rouletteVoteBinding3.voteLayout.setVisibility(0);
            RouletteVoteBinding rouletteVoteBinding4 = this.binding;
            if (rouletteVoteBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            rouletteVoteBinding4.totalCnt.setVisibility(8);
            RouletteVoteBinding rouletteVoteBinding5 = this.binding;
            if (rouletteVoteBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            rouletteVoteBinding5.totalCnt.setVisibility(0);
            return;
        }
        // Otherwise the room's ongoing survey is fetched. offset 0 and limit 15 are fixed paging
        // values.
        HashMap<String, String> hashMap = new HashMap<>();
        PrefStore prefStoreUtil = PrefStore.INSTANCE;
        Context context = getContext();
        final int prefCustomerNum = prefStoreUtil.get(context, "PREF_CUSTOMER_NUM", 0);
        if (prefCustomerNum > 0) {
            long timeInMillis = System.currentTimeMillis();
            String AESString = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + prefCustomerNum + "&time=" + timeInMillis + "&");
            hashMap.put("customer_num", String.valueOf(prefCustomerNum));
            hashMap.put("time", String.valueOf(timeInMillis));
            hashMap.put("mac", AESString);
        }
        hashMap.put("room_num", String.valueOf(this.roomNum));
        hashMap.put("offset", "0");
        hashMap.put("limit", "15");
        hashMap.put("country", StoryRequests.getLanguage(getContext()));
        hashMap.put("container", "android");
        retrofit2.Call<SurveyInfoResponse> call = ApiClient.INSTANCE.getApiService().liveSurveyOngoing(hashMap);
        if (call != null) {
            call.enqueue(new retrofit2.Callback<SurveyInfoResponse>() {
                @Override
                public void onFailure(retrofit2.Call<SurveyInfoResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    t.printStackTrace();
                }

                @Override
                public void onResponse(retrofit2.Call<SurveyInfoResponse> call, retrofit2.Response<SurveyInfoResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        SurveyInfoResponse body = response.body();
                        if (body != null) {
                            // surveyNum from the reply is stored before setData or resultVote
                            // runs, since both send it.
                            VoteDialog.this.surveyNum = body.getData().getSurvey_num();
                            // Server page "vote" means options can still be chosen: multiple_yn
                            // goes to the checklist adapter, options load, and OK is shown. Any
                            // other page shows results instead.
                            if (Intrinsics.areEqual(body.getData().getPage(), "vote")) {
                                ChecklistAdapter checklistAdapter = VoteDialog.this.optionAdapter;
                                if (checklistAdapter != null) {
                                    checklistAdapter.setMultipleYn(String.valueOf(body.getData().getMultiple_yn()));
                                }
                                VoteDialog.this.setData();
                                RouletteVoteBinding rouletteVoteBinding6 = VoteDialog.this.binding;
                                if (rouletteVoteBinding6 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }
                                rouletteVoteBinding6.btnOk.setVisibility(0);
                            } else {
                                VoteDialog.this.resultVote("result");
                                RouletteVoteBinding rouletteVoteBinding7 = VoteDialog.this.binding;
                                if (rouletteVoteBinding7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }
                                rouletteVoteBinding7.btnOk.setVisibility(8);
                            }
                            // The creator check overrides the OK visibility set just above.
                            // Creators get the content area, voteLayout and total count but never
                            // OK. Others get OK, with the content area and voteLayout gone and the
                            // count invisible. Example: user 12 opening creator 12's vote page
                            // sees the options but no OK button.
                            if (prefCustomerNum == body.getData().getCustomer_num()) {
                                RouletteVoteBinding rouletteVoteBinding8 = VoteDialog.this.binding;
                                if (rouletteVoteBinding8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }
                                rouletteVoteBinding8.btnOk.setVisibility(8);
                                RouletteVoteBinding rouletteVoteBinding9 = VoteDialog.this.binding;
                                if (rouletteVoteBinding9 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }
                                rouletteVoteBinding9.layoutContent.setVisibility(0);
                                RouletteVoteBinding rouletteVoteBinding10 = VoteDialog.this.binding;
                                if (rouletteVoteBinding10 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }
                                rouletteVoteBinding10.voteLayout.setVisibility(0);
                                RouletteVoteBinding rouletteVoteBinding11 = VoteDialog.this.binding;
                                if (rouletteVoteBinding11 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }
                                TextView textView = rouletteVoteBinding11.totalCnt;
                                SurveyInfo data = body.getData();
                                // The total text uses survey_count from this reply, e.g. 5
                                // followed by the total-number label.
                                textView.setText((data != null ? Integer.valueOf(data.getSurvey_count()) : null) + VoteDialog.this.getContext().getString(R.string.live_vote_total_number_text));
                                RouletteVoteBinding rouletteVoteBinding12 = VoteDialog.this.binding;
                                if (rouletteVoteBinding12 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }
                                rouletteVoteBinding12.totalCnt.setVisibility(0);
                            } else {
                                RouletteVoteBinding rouletteVoteBinding13 = VoteDialog.this.binding;
                                if (rouletteVoteBinding13 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }
                                rouletteVoteBinding13.btnOk.setVisibility(0);
                                RouletteVoteBinding rouletteVoteBinding14 = VoteDialog.this.binding;
                                if (rouletteVoteBinding14 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }
                                rouletteVoteBinding14.layoutContent.setVisibility(8);
                                RouletteVoteBinding rouletteVoteBinding15 = VoteDialog.this.binding;
                                if (rouletteVoteBinding15 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }
                                rouletteVoteBinding15.voteLayout.setVisibility(8);
                                RouletteVoteBinding rouletteVoteBinding16 = VoteDialog.this.binding;
                                if (rouletteVoteBinding16 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }
                                rouletteVoteBinding16.totalCnt.setVisibility(4);
                            }
                        }
                    }
                }
            });
        }
    }
}
