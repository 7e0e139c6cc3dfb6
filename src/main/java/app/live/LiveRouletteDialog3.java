/*
 * Runs a live room's roulette in a full-screen dialog: lists its prizes, lets a viewer spin it and
 * lets its owner end it. Each show() unticks the agreement box and calls loadOngoingRoulette,
 * which stores the room's current roulette and its owner and then calls setData. setData fetches
 * that roulette's details, refills the prize list, prices the spin button and switches between
 * viewer and owner controls. Spinning goes through runRoulette, while ending goes through a
 * confirm dialog and RouletteEndCallback. The vote button goes through SurveyCallback. getRoomNum
 * and setDalvoiceCallBackHandler must both be called before the first show.
 */
package app.live;

import app.adapter.StringAdapter;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.ui.binding.VoteRouletteBinding;

import app.model.PagedResult;
import app.model.RouletteSpinResponse2;
import app.model.RouletteInfo;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog for a live room's roulette: lists its prizes, lets viewers spin it and lets its owner end it.
 */
public final class LiveRouletteDialog3 extends Dialog {
    /**
     * Host callback that receives "callback_type_..." actions with a string map. It is
     * package-private so SurveyCallback can read it. onCreate hands its current value to the vote
     * dialog, the result dialog and the list adapter only once. A handler set after the first show
     * therefore reaches only this dialog's own calls.
     */
    StoryRequests.ActionCallback callbackHandler;
    /**
     * Created in onCreate. setData, show and every listener read it without a check, so they rely
     * on onCreate having run first.
     */
    private VoteRouletteBinding binding;
    private List entries = new ArrayList<>();
    private List items = new ArrayList<>();
    private StringAdapter adapter;
    /**
     * Built once in onCreate. SurveyCallback gives it the room number and shows it when a survey
     * is running.
     */
    VoteDialog surveyDialog;
    /**
     * Set by getRoomNum and 0 until then. It is sent as room_num in the ongoing-roulette, survey
     * and end requests, and in the host callbacks.
     */
    int roomNum;
    /**
     * Taken from the ongoing-roulette response. setData, runRoulette and the prize-list click send
     * it as roulette_num.
     */
    private int rouletteNum;
    /**
     * Customer number of the roulette's owner, from the ongoing-roulette response. runRoulette
     * compares it with the current user.
     */
    private int customerNum;
    /**
     * Starts as "". setData fills it from the server for the owner, and RouletteEndCallback sets
     * "end". Only the value "end" is ever tested, in the owner layout's click.
     */
    String rouletteState = "";
    /**
     * Shown by runRoulette after a successful spin. It is built in onCreate with the host
     * callback.
     */
    private RouletteResultDialog resultDialog;

    public LiveRouletteDialog3(@NonNull Context context) {
        super(context);
    }

    /**
     * Converts the room number with StoryRequests.stringToInt. Call it before show, because show's
     * request reads roomNum at once.
     */
    public final void getRoomNum(String num) {
        this.roomNum = StoryRequests.INSTANCE.stringToInt(num);
    }

    /**
     * Fetches details of the roulette numbered rouletteNum with liveRouletteGet. It is called by
     * loadOngoingRoulette once rouletteNum is known, so every show triggers two requests in a row.
     */
    public final void setData() {
        HashMap options = new HashMap();
        PrefStore prefs = PrefStore.INSTANCE;
        Context context = this.getContext();
        // With no stored customer number, this is 0. The signing fields are then left out, and the
        // request is still sent.
        int userMemberNum = prefs.get(context, "PREF_CUSTOMER_NUM", 0);
        CryptoUtil cryptoHelper = CryptoUtil.INSTANCE;
        String userMemberKey = "AES_KEY_PLACEHOLDER";
        if (userMemberNum > 0) {
            long userTime = System.currentTimeMillis();
            // For customer 42 at time 1700000000000, the signed text is
            // "customer_num=42&time=1700000000000&". The same time value is sent so both sides use
            // the same input.
            String data = "customer_num=" + userMemberNum + "&time=" + userTime + "&";
            String mac = cryptoHelper.AES_Base64Encode(userMemberKey, data);
            options.put("customer_num", String.valueOf(userMemberNum));
            options.put("time", String.valueOf(userTime));
            options.put("mac", mac);
        }

        context = this.getContext();
        options.put("country", StoryRequests.getLanguage(context));
        options.put("container", "android");
        options.put("roulette_num", String.valueOf(this.rouletteNum));
        Call requestCall = ApiClient.INSTANCE.getApiService().liveRouletteGet(options);
        // If the service gives no Call, nothing is sent and the dialog keeps whatever it showed
        // before.
        if (requestCall != null) {
            requestCall.enqueue((Callback) (new Callback() {
                public void onResponse(@NotNull Call call, @NotNull Response response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        PagedResult result = (PagedResult) response.body();
                        // If the body is missing or its result flag is false, the list, price and
                        // controls stay as they were.
                        if (result != null && result.getResult()) {
                            // Clearing first makes each reload replace the prize list instead of
                            // appending to it.
                            if (LiveRouletteDialog3.this.adapter != null) {
                                StringAdapter currentAdapter = LiveRouletteDialog3.this.adapter;
                                if (currentAdapter != null) {
                                    currentAdapter.clear();
                                }
                            }

                            StringAdapter listAdapter = LiveRouletteDialog3.this.adapter;
                            if (listAdapter != null) {
                                RouletteInfo info = result.getData();
                                listAdapter.addAll(info != null ? info.getRoulette_desc() : null);
                            }

                            VoteRouletteBinding currentBinding = LiveRouletteDialog3.this.binding;
                            VoteRouletteBinding checkedBinding;

                            // binding is set in onCreate, which has run by the time show starts
                            // this chain. If it were null, the Kotlin intrinsic would throw, so
                            // the null assignment below is never used.
                            if (currentBinding == null) {
                                String propertyName = "binding";
                                Intrinsics.throwUninitializedPropertyAccessException(propertyName);
                                checkedBinding = null;
                            } else {
                                checkedBinding = currentBinding;
                            }

                            TextView okButton = checkedBinding.btnOk;
                            RouletteInfo priceInfo = result.getData();
                            Integer price = priceInfo != null ? Integer.valueOf(priceInfo.getRoulette_price()) : null;
                            String priceUnit = LiveRouletteDialog3.this.getContext().getString(R.string.unit_honey);

                            // A price of 500 is shown as "500" followed by the unit string
                            // resource.
                            okButton.setText(price + priceUnit);

                            // The owner of the roulette gets the end controls instead of the spin button
                            RouletteInfo ownerInfo = result.getData();
                            // The comparison uses the customer number read when the request was
                            // built. View visibility 8 is GONE and 0 is VISIBLE.
                            if (ownerInfo != null && ownerInfo.getCustomer_num() == userMemberNum) {
                                binding.btnOk.setVisibility(8);
                                binding.layoutContent.setVisibility(0);
                                binding.rouletteLayout.setVisibility(0);

                                RouletteInfo stateInfo = result.getData();
                                Intrinsics.checkNotNull(stateInfo);
                                // Stored as text so the owner layout's click can compare it with
                                // "end".
                                LiveRouletteDialog3.this.rouletteState = String.valueOf(stateInfo.getRoulette_state());
                            } else {
                                // Viewer branch: show the spin button and hide the owner's list
                                // and end controls.
                                binding.btnOk.setVisibility(0);
                                binding.layoutContent.setVisibility(8);
                                binding.rouletteLayout.setVisibility(8);
                            }
                        }
                    }

                }

                // Failures are only logged, and the dialog keeps its previous content.
                public void onFailure(@NotNull Call p0, @NotNull Throwable p1) {
                    Intrinsics.checkNotNullParameter(p0, "call");
                    Intrinsics.checkNotNullParameter(p1, "throwable");
                    p1.printStackTrace();

                }
            }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, inside super.show(). That is why show() can touch
        // binding right after calling it.
        VoteRouletteBinding inflatedBinding = VoteRouletteBinding.inflate(getLayoutInflater());
        binding=inflatedBinding;
        setContentView(inflatedBinding.getRoot());

        Window window = (Window) this.getWindow();
        if (window != null) {
            ((Window) window).setLayout(-1, -1);
        }

        Window backgroundWindow = this.getWindow();
        if (backgroundWindow != null) {
            ((Window) backgroundWindow).setBackgroundDrawableResource(17301602);
        }

        Context surveyContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(surveyContext, "getContext()");
        // Both child dialogs are created once and get callbackHandler as it is at this moment.
        this.surveyDialog = new VoteDialog(surveyContext);
        this.surveyDialog.setDalvoiceCallBackHandler(this.callbackHandler);
        Context resultContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(resultContext, "getContext()");
        this.resultDialog = new RouletteResultDialog(resultContext);
        this.resultDialog.setDalvoiceCallBackHandler(this.callbackHandler);


        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                LiveRouletteDialog3.this.dismiss();
            }
        });
        Context adapterContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(adapterContext, "getContext()");


        // Created here, so the adapter null checks in setData only matter for a response that
        // arrives before onCreate.
        adapter = new StringAdapter(adapterContext);
        adapter.setAdaptCallback(callbackHandler);

        Context listContext = this.getContext();
        // Orientation 1 is vertical, and the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(listContext, 1, false);
        binding.voteList.setLayoutManager(layoutManager);
        binding.voteList.setAdapter(adapter);

        // Initial listener: until the box is ticked, the button only shows a long toast asking to
        // agree to the price.
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Toast.makeText(LiveRouletteDialog3.this.getContext(), LiveRouletteDialog3.this.getContext().getString(R.string.roulette_agree_price), 1).show();
            }
        });
        // The spin button only works once the check box is ticked
        binding.check.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    // Each change of the check box replaces the whole listener, rather than
                    // testing the box inside one listener. Unticking restores the toast.
                    binding.btnOk.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            LiveRouletteDialog3.this.runRoulette();
                        }
                    });
                } else {
                    binding.btnOk.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            Toast.makeText(LiveRouletteDialog3.this.getContext(), LiveRouletteDialog3.this.getContext().getString(R.string.roulette_agree_price), 1).show();
                        }
                    });
                }

            }
        }));
        // No request is made here. The host is asked to open the result list for this room and
        // roulette.
        binding.tvPrize.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                HashMap datas = new HashMap();
                datas.put("room_num", String.valueOf(LiveRouletteDialog3.this.roomNum));
                datas.put("roulette_num", String.valueOf(LiveRouletteDialog3.this.rouletteNum));
                StoryRequests.ActionCallback handler = LiveRouletteDialog3.this.callbackHandler;
                if (handler != null) {
                    handler.dalvoiceCallBack("callback_type_move_live_roulette_result_lists", datas);
                }

            }
        });
        // Asks the server whether the room has a running survey. datas holds only room_num and
        // goes to SurveyCallback for the no-survey case.
        binding.ibLiveVote.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                HashMap paramsRequest = new HashMap();
                HashMap datas = new HashMap();
                PrefStore prefStore = PrefStore.INSTANCE;
                Context prefContext = LiveRouletteDialog3.this.getContext();
                int memberNum = prefStore.get(prefContext, "PREF_CUSTOMER_NUM", 0);
                CryptoUtil cryptoUtil = CryptoUtil.INSTANCE;
                String memberKey = "AES_KEY_PLACEHOLDER";
                if (memberNum > 0) {
                    long requestTime = System.currentTimeMillis();
                    String macSource = "customer_num=" + memberNum + "&time=" + requestTime + "&";
                    String mac = cryptoUtil.AES_Base64Encode(memberKey, macSource);
                    paramsRequest.put("customer_num", String.valueOf(memberNum));
                    paramsRequest.put("time", String.valueOf(requestTime));
                    paramsRequest.put("mac", mac);
                }

                paramsRequest.put("room_num", String.valueOf(LiveRouletteDialog3.this.roomNum));
                datas.put("room_num", String.valueOf(LiveRouletteDialog3.this.roomNum));
                Context languageContext = LiveRouletteDialog3.this.getContext();
                paramsRequest.put("country", StoryRequests.getLanguage(languageContext));
                paramsRequest.put("container", "android");
                Call requestCall = ApiClient.INSTANCE.getApiService().liveSurveyOngoing(paramsRequest);
                if (requestCall != null) {
                    requestCall.enqueue(new SurveyCallback(LiveRouletteDialog3.this, datas));
                }

            }
        });
        // Owner's end control, which has two modes chosen by rouletteState.
        binding.rouletteLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                HashMap datas;
                AlertDialog tempDialog;
                // Once ended, the dialog closes and the host is asked to open the screen for
                // adding a roulette to this room.
                if (Intrinsics.areEqual(rouletteState, "end")) {
                    dismiss();
                    datas = new HashMap();
                    datas.put("room_num", String.valueOf(roomNum));
                    StoryRequests.ActionCallback handler = callbackHandler;

                    if (handler != null) {
                        handler.dalvoiceCallBack("callback_type_move_live_add_roulette", datas);
                    }
                } else {
                    // Otherwise the owner confirms first. The positive button sends the end
                    // request, and the negative button only closes the prompt.
                    AlertDialog.Builder builder = new AlertDialog.Builder(LiveRouletteDialog3.this.getContext());
                    tempDialog = builder.setMessage(R.string.roulette_end_confirm).setPositiveButton(R.string.dialog_ok, (
                            new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface it, int whichButton) {
                                    HashMap paramsRequest = new HashMap();
                                    PrefStore prefStore = PrefStore.INSTANCE;
                                    Context prefContext = LiveRouletteDialog3.this.getContext();
                                    int memberNum = prefStore.get(prefContext, "PREF_CUSTOMER_NUM", 0);
                                    CryptoUtil cryptoUtil = CryptoUtil.INSTANCE;
                                    String memberKey = "AES_KEY_PLACEHOLDER";

                                    if (memberNum > 0) {
                                        long requestTime = System.currentTimeMillis();
                                        String macSource = "customer_num=" + memberNum + "&time=" + requestTime + "&";
                                        String mac = cryptoUtil.AES_Base64Encode(memberKey, macSource);
                                        paramsRequest.put("customer_num", String.valueOf(memberNum));
                                        paramsRequest.put("time", String.valueOf(requestTime));
                                        paramsRequest.put("mac", mac);
                                    }

                                    Context languageContext = LiveRouletteDialog3.this.getContext();
                                    paramsRequest.put("country", StoryRequests.getLanguage(languageContext));
                                    paramsRequest.put("container", "android");
                                    paramsRequest.put("room_num", String.valueOf(LiveRouletteDialog3.this.roomNum));
                                    // The end request names only the room, not rouletteNum. On
                                    // success, RouletteEndCallback closes this dialog and marks
                                    // the state "end".
                                    Call requestCall = ApiClient.INSTANCE.getApiService().liveRouletteUpdateStateEnd(paramsRequest);
                                    if (requestCall != null) {
                                        requestCall.enqueue(new RouletteEndCallback(LiveRouletteDialog3.this));
                                    }

                                }
                            })).setNegativeButton(R.string.dialog_no, (new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface it, int which) {
                        }
                    })).create();
                    // The intrinsic throws if create() returned null, before show is called.
                    Intrinsics.checkNotNullExpressionValue(tempDialog, "builder\n                ....create()");
                    tempDialog.show();
                }

            }
        });
    }

    @Override
    public void show() {
        // super.show() comes first so onCreate has built binding before the check box is touched.
        super.show();
        // Unticking on every show resets the spin button to the toast, because the check listener
        // fires only when the state changes. A fresh agreement is therefore needed each time the
        // dialog opens.
        binding.check.setChecked(false);
        loadOngoingRoulette();
    }

    /**
     * Asks liveRouletteOngoing for the room's current roulette. A body with data stores its number
     * and owner, then calls setData. With no data, rouletteNum and customerNum keep their old
     * values and nothing else loads.
     */
    private void loadOngoingRoulette(){
        HashMap<String, String> paramsRequest = new HashMap<String, String>();
        int userMemberNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        String userMemberKey = "AES_KEY_PLACEHOLDER";
        // Signed requests carry a MAC over the customer number and the same timestamp
        if (userMemberNum > 0) {
            long userTime = System.currentTimeMillis();
            String data = "customer_num=" + userMemberNum + "&time=" + userTime + "&";
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode(userMemberKey, data);
            paramsRequest.put("customer_num", String.valueOf(userMemberNum));
            paramsRequest.put("time", String.valueOf(userTime));
            paramsRequest.put("mac", mac);
        }
        // roomNum is 0 here if getRoomNum was not called.
        paramsRequest.put("room_num", String.valueOf(roomNum));
        paramsRequest.put("country", StoryRequests.getLanguage(getContext()));
        paramsRequest.put("container", "android");

        Call<PagedResult> result = ApiClient.INSTANCE.getApiService().liveRouletteOngoing(paramsRequest);
        if(result != null){
            result.enqueue(new Callback<PagedResult>() {
                public void onResponse(Call<PagedResult> call, Response<PagedResult> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        PagedResult resultData = (PagedResult) response.body();
                        if(resultData!=null && resultData.getData()!=null){
                            // Remember the ongoing roulette and its owner, then load its details
                            rouletteNum = resultData.getData().getRoulette_num();
                            customerNum = resultData.getData().getCustomer_num();
                            setData();
                        }
                    }
                }
                // Only logged, so the list keeps its earlier content.
                public void onFailure(Call call, Throwable p1) {
                    p1.printStackTrace();
                }
            });
        }
    }

    /**
     * Must be called before the first show, so that onCreate can pass the handler on.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback handler) {
        this.callbackHandler = handler;
    }

    /**
     * Reached only through the spin button while the agreement box is ticked. It spends the
     * roulette price on the server side.
     */
    private void runRoulette(){
        HashMap<String, String> paramsRequest = new HashMap<String, String>();
        int userMemberNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);

        // Blocks spinning one's own roulette. When no roulette has loaded and no customer number
        // is stored, both values are 0, so this toast is shown too.
        if(customerNum==userMemberNum){
            Toast.makeText(getContext(), getContext().getString(R.string.roulette_self_send), Toast.LENGTH_LONG).show();
            return;
        }


        String userMemberKey = "AES_KEY_PLACEHOLDER";
        if (userMemberNum > 0) {
            long userTime = System.currentTimeMillis();
            String data = "customer_num=" + userMemberNum + "&time=" + userTime + "&";
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode(userMemberKey, data);
            paramsRequest.put("customer_num", String.valueOf(userMemberNum));
            paramsRequest.put("time", String.valueOf(userTime));
            paramsRequest.put("mac", mac);
        }

        paramsRequest.put("country", StoryRequests.getLanguage(getContext()));
        paramsRequest.put("container", "android");

        paramsRequest.put("roulette_num", String.valueOf(rouletteNum));
        // The spin is identified by roulette_num alone, together with the signed customer fields.
        Call<RouletteSpinResponse2> result = ApiClient.INSTANCE.getApiService().liveRouletteRun(paramsRequest);
        if(result != null){
            result.enqueue(new Callback<RouletteSpinResponse2>() {
                public void onResponse(Call<RouletteSpinResponse2> call, Response<RouletteSpinResponse2> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        RouletteSpinResponse2 resultData = (RouletteSpinResponse2) response.body();
                        if(resultData!=null){
                            if(resultData.getResult()){
                                // On success, this dialog closes, and the result dialog gets the
                                // result number and prize description as strings before it is
                                // shown.
                                LiveRouletteDialog3.this.dismiss();
                                if(resultDialog!=null){
                                    resultDialog.getResult(String.valueOf(resultData.getRoulette_result()), String.valueOf(resultData.getRoulette_desc()));
                                }
                                if(resultDialog!=null){
                                    resultDialog.show();
                                }
                            }else{
                                // On a false result, the server's message is shown, and the host
                                // is asked to open the honey shop with no data.
                                Toast.makeText(getContext(), resultData.getMsg(), Toast.LENGTH_SHORT).show();

                                StoryRequests.ActionCallback callbackHandler= LiveRouletteDialog3.this.callbackHandler;
                                if (callbackHandler != null) {
                                    callbackHandler.dalvoiceCallBack("callback_type_view_honey_shop", null);
                                }
                            }
                        }

                    }
                }
                // A failed spin is only logged, and the dialog stays open.
                public void onFailure(Call call, Throwable p1) {
                    p1.printStackTrace();
                }
            });
        }
    }
}
