/*
 * Shows a full-screen dialog for a live room's roulette: it lists the current run results in a
 * vertical list, shows roulette controls only to the roulette's owner, and offers refresh, vote
 * and close buttons. Every request carries the stored customer number with a time and an AES
 * Base64 value when a customer is stored, goes out through Retrofit's enqueue, and updates the
 * views in its callback. show() triggers onCreate, which inflates the binding and wires the
 * buttons, and then starts the result-list and ongoing-roulette requests. The host must call
 * setDalvoiceCallBackHandler and getRoomNum before the first show, because onCreate hands the
 * callback to the child views and both requests read roomNum.
 */
package app.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.PrizeAdapter;
import app.model.PagedResult;
import app.model.RouletteInfo;
import app.model.RouletteResultResponse;
import app.model.RouletteSpinResponse;
import app.model.SurveyInfo;
import app.model.SurveyInfoResponse;
import app.ui.binding.LiveRouletteBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiveRouletteDialog extends Dialog {
   /**
    * Set only in onCreate; each access goes through
    * Intrinsics.throwUninitializedPropertyAccessException, so touching the views before the first
    * show() throws instead of returning silently.
    */
   LiveRouletteBinding binding;
   /**
    * Read once in onCreate and handed to voteDialog and prizeAdapter, so a handler set after the
    * first show reaches this dialog's own calls but not those two.
    */
   StoryRequests.ActionCallback callback;
   private PrizeAdapter prizeAdapter;
   /**
    * Stays 0 until getRoomNum is called; it is sent with the ongoing-roulette, end-state and
    * survey requests.
    */
   int roomNum;
   /**
    * Stays 0 until getRouletteNum is called; only the run-list request sends it.
    */
   private int rouletteNum;
   /**
    * Empty until an ongoing-roulette response from the owner arrives; the value "end" switches the
    * roulette button from the end-confirmation path to the move-to-new-roulette path.
    */
   String rouletteState;
   VoteDialog voteDialog;
   public LiveRouletteDialog(Context context) {
      super(context);
      this.rouletteState = "";
      Intrinsics.checkNotNullParameter(context, "context");
   }

   /**
    * Asks the server for the room's ongoing roulette and shows the content and roulette button
    * only when the returned roulette belongs to the stored customer. Any other successful result
    * hides both views.
    */
   private final void loadOngoingRoulette() {
      HashMap<String, String> params = new HashMap<>();
      // Declared final because the response callback compares it with the roulette owner; 0 means
      // no stored customer, so no auth fields are added.
      final int customerNum = PrefStore.INSTANCE.get(this.getContext(), "PREF_CUSTOMER_NUM", 0);
      if(customerNum > 0) {
         long time = System.currentTimeMillis();
         // The signed text is the customer number and time in query form, e.g. customer 42 at time
         // 1000 gives "customer_num=42&time=1000&", with the trailing '&' included.
         String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + time + '&');
         params.put("customer_num", String.valueOf(customerNum));
         params.put("time", String.valueOf(time));
         params.put("mac", mac);
      }

      params.put("room_num", String.valueOf(this.roomNum));
      params.put("offset", "0");
      // Requests the first page of up to 15 entries.
      params.put("limit", "15");
      params.put("country", StoryRequests.getLanguage(this.getContext()));
      params.put("container", "android");
      // If the service returns no Call, nothing is sent and the views keep their current state.
      Call<PagedResult> request = ApiClient.INSTANCE.getApiService().liveRouletteOngoing(params);
      if(request != null) {
         request.enqueue(new Callback<PagedResult>() {
            @Override
            public void onFailure(Call<PagedResult> call, Throwable t) {
               Intrinsics.checkNotNullParameter(call, "call");
               Intrinsics.checkNotNullParameter(t, "t");
               t.printStackTrace();
            }

            @Override
            public void onResponse(Call<PagedResult> call, Response<PagedResult> response) {
               Intrinsics.checkNotNullParameter(call, "call");
               Intrinsics.checkNotNullParameter(response, "response");
               if(response.isSuccessful()) {
                  PagedResult result = response.body();
                  // A null body, result false or HTTP error changes no view, so visibility stays
                  // as the layout or an earlier response left it.
                  if(result != null && result.getResult()) {
                     RouletteInfo data = result.getData();
                     int ownerNum;
                     // With no data the owner number falls back to 0 and the else branch hides the
                     // controls.
                     if(data != null) {
                        ownerNum = data.getCustomer_num();
                     } else {
                        ownerNum = 0;
                     }

                     // Only the roulette's owner sees the roulette controls
                     if(data != null && ownerNum == customerNum) {
                        LiveRouletteBinding currentBinding = LiveRouletteDialog.this.binding;
                        LiveRouletteBinding checkedBinding = currentBinding;
                        if(currentBinding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           checkedBinding = null;
                        }

                        // 0 is View.VISIBLE.
                        checkedBinding.layoutContent.setVisibility(0);
                        currentBinding = LiveRouletteDialog.this.binding;
                        checkedBinding = currentBinding;
                        if(currentBinding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           checkedBinding = null;
                        }

                        checkedBinding.rouletteLayout.setVisibility(0);
                        LiveRouletteDialog dialog = LiveRouletteDialog.this;
                        RouletteInfo info = result.getData();
                        Intrinsics.checkNotNull(info);
                        // Stored on the dialog so a later roulette-button tap can choose its path;
                        // the label below is chosen from the same value.
                        dialog.rouletteState = String.valueOf(info.getRoulette_state());
                        int ended = 0;
                        if(Intrinsics.areEqual(LiveRouletteDialog.this.rouletteState, "end")) {
                           ended = 1;
                        }

                        checkedBinding = LiveRouletteDialog.this.binding;
                        currentBinding = checkedBinding;
                        if(checkedBinding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           currentBinding = null;
                        }

                        // An ended roulette shows the result label, and any other state shows the
                        // start label.
                        if(ended != 0) {
                           currentBinding.rouletteLayout.setText(R.string.roulette_result);
                        } else {
                           currentBinding.rouletteLayout.setText(R.string.roulette_start);
                        }
                     } else {
                        LiveRouletteBinding currentBinding = LiveRouletteDialog.this.binding;
                        LiveRouletteBinding checkedBinding = currentBinding;
                        if(currentBinding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           checkedBinding = null;
                        }

                        // 8 is View.GONE; both the content and the roulette button are hidden for
                        // non-owners.
                        checkedBinding.layoutContent.setVisibility(8);
                        currentBinding = LiveRouletteDialog.this.binding;
                        checkedBinding = currentBinding;
                        if(currentBinding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           checkedBinding = null;
                        }

                        checkedBinding.rouletteLayout.setVisibility(8);
                     }
                  }
               }

            }
         });
      }

   }

   /**
    * Loads the run results for rouletteNum and replaces the adapter's contents with them. It is
    * called on each show() and by the refresh button.
    */
   private final void loadRouletteRunList() {
      HashMap<String, String> params = new HashMap<>();
      int customerNum = PrefStore.INSTANCE.get(this.getContext(), "PREF_CUSTOMER_NUM", 0);
      if(customerNum > 0) {
         long time = System.currentTimeMillis();
         String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + time + '&');
         params.put("customer_num", String.valueOf(customerNum));
         params.put("time", String.valueOf(time));
         params.put("mac", mac);
      }

      params.put("country", StoryRequests.getLanguage(this.getContext()));
      params.put("container", "android");
      // Sends 0 when getRouletteNum was never called.
      params.put("roulette_num", String.valueOf(this.rouletteNum));
      Call<RouletteResultResponse> request = ApiClient.INSTANCE.getApiService().liveRouletteRunLists(params);
      if(request != null) {
         request.enqueue(new Callback<RouletteResultResponse>() {
            @Override
            public void onFailure(Call<RouletteResultResponse> call, Throwable t) {
               Intrinsics.checkNotNullParameter(call, "p0");
               Intrinsics.checkNotNullParameter(t, "t");
               t.printStackTrace();
            }

            @Override
            public void onResponse(Call<RouletteResultResponse> call, Response<RouletteResultResponse> response) {
               Intrinsics.checkNotNullParameter(call, "p0");
               Intrinsics.checkNotNullParameter(response, "response");
               if(response.isSuccessful()) {
                  RouletteResultResponse result = response.body();
                  if(result != null) {
                     // Clearing before addAll makes each response replace the list instead of
                     // appending to it; the adapter is null until onCreate has run.
                     PrizeAdapter adapter = LiveRouletteDialog.this.prizeAdapter;
                     if(adapter != null) {
                        adapter.clear();
                     }

                     adapter = LiveRouletteDialog.this.prizeAdapter;
                     if(adapter != null) {
                        adapter.addAll(result.getData());
                     }
                  }
               }

            }
         });
      }

   }

   /**
    * Handles the roulette button. For an ended roulette it closes this dialog and asks the host to
    * open the add-roulette screen. Otherwise it asks for confirmation and then requests the end
    * state.
    */
   private static final void onRouletteClicked(final LiveRouletteDialog dialog, View view) {
      if(Intrinsics.areEqual(dialog.rouletteState, "end")) {
         // The dialog is dismissed before the host callback, so the host's new screen is not
         // covered by this dialog.
         dialog.dismiss();
         HashMap<String, String> params = new HashMap<>();
         params.put("room_num", String.valueOf(dialog.roomNum));
         StoryRequests.ActionCallback actionCallback = dialog.callback;
         if(actionCallback != null) {
            actionCallback.dalvoiceCallBack("callback_type_move_live_add_roulette", params);
         }

      } else {
         // Ask for confirmation before ending the running roulette
         DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
               // Runs only on the positive button, so the end-state request is sent only after the
               // user confirms.
               HashMap<String, String> params = new HashMap<>();
               int customerNum = PrefStore.INSTANCE.get(dialog.getContext(), "PREF_CUSTOMER_NUM", 0);
               if(customerNum > 0) {
                  long time = System.currentTimeMillis();
                  String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + time + '&');
                  params.put("customer_num", String.valueOf(customerNum));
                  params.put("time", String.valueOf(time));
                  params.put("mac", mac);
               }

               params.put("country", StoryRequests.getLanguage(dialog.getContext()));
               params.put("container", "android");
               params.put("room_num", String.valueOf(dialog.roomNum));
               Call<RouletteSpinResponse> request = ApiClient.INSTANCE.getApiService().liveRouletteUpdateStateEnd(params);
               if(request != null) {
                  request.enqueue(new Callback<RouletteSpinResponse>() {
                     @Override
                     public void onFailure(Call<RouletteSpinResponse> call, Throwable t) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(t, "t");
                        t.printStackTrace();
                     }

                     @Override
                     public void onResponse(Call<RouletteSpinResponse> call, Response<RouletteSpinResponse> response) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        if(response.isSuccessful()) {
                           RouletteSpinResponse result = response.body();
                           if(result != null && result.getResult()) {
                              // On success the dialog closes and the state is set to "end", so a
                              // tap before the next show's response takes the add-roulette path;
                              // show() later overwrites it from the server.
                              dialog.dismiss();
                              dialog.rouletteState = "end";
                           }
                        }

                     }
                  });
               }

            }
         };
         // The negative button has a null listener, so it only closes the alert and sends nothing.
         AlertDialog confirmDialog = (new AlertDialog.Builder(dialog.getContext())).setMessage(R.string.roulette_end_confirm).setPositiveButton(R.string.dialog_ok, confirmListener).setNegativeButton(R.string.dialog_no, (DialogInterface.OnClickListener)null).create();
         Intrinsics.checkNotNullExpressionValue(confirmDialog, "create(...)");
         confirmDialog.show();
      }
   }

   private static final void onCloseClicked(LiveRouletteDialog dialog, View view) {
      dialog.dismiss();
   }

   /**
    * Reloads only the result list; owner visibility and rouletteState are not refreshed.
    */
   private static final void onRefreshClicked(LiveRouletteDialog dialog, View view) {
      dialog.loadRouletteRunList();
   }

   /**
    * Asks the server for the room's ongoing survey. With none, the host is asked to open the
    * add-vote screen, and with one, the shared VoteDialog is given the room and shown.
    */
   private static final void onVoteClicked(final LiveRouletteDialog dialog, final View view) {
      final HashMap<String, String> params = new HashMap<>();
      // Kept separate from params so the host callback receives only room_num and not the
      // customer, time or mac fields.
      final HashMap<String, String> callbackParams = new HashMap<>();
      int customerNum = PrefStore.INSTANCE.get(dialog.getContext(), "PREF_CUSTOMER_NUM", 0);
      if(customerNum > 0) {
         long time = System.currentTimeMillis();
         String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + time + '&');
         params.put("customer_num", String.valueOf(customerNum));
         params.put("time", String.valueOf(time));
         params.put("mac", mac);
      }

      params.put("room_num", String.valueOf(dialog.roomNum));
      callbackParams.put("room_num", String.valueOf(dialog.roomNum));
      params.put("country", StoryRequests.getLanguage(dialog.getContext()));
      params.put("container", "android");
      Call<SurveyInfoResponse> request = ApiClient.INSTANCE.getApiService().liveSurveyOngoing(params);
      if(request != null) {
         request.enqueue(new Callback<SurveyInfoResponse>() {
            @Override
            public void onFailure(Call<SurveyInfoResponse> call, Throwable t) {
               Intrinsics.checkNotNullParameter(call, "p0");
               Intrinsics.checkNotNullParameter(t, "t");
               t.printStackTrace();
            }

            @Override
            public void onResponse(Call<SurveyInfoResponse> call, Response<SurveyInfoResponse> response) {
               Intrinsics.checkNotNullParameter(call, "p0");
               Intrinsics.checkNotNullParameter(response, "response");
               if(response.isSuccessful()) {
                  SurveyInfoResponse result = response.body();
                  if(result != null && result.getResult()) {
                     SurveyInfo data = result.getData();
                     int surveyNum;
                     // Missing data counts as survey number 0, which takes the add-vote path.
                     if(data != null) {
                        surveyNum = data.getSurvey_num();
                     } else {
                        surveyNum = 0;
                     }

                     StoryRequests.ActionCallback actionCallback;
                     // No running survey: move to creating one, otherwise show the running vote
                     if(surveyNum == 0) {
                        actionCallback = dialog.callback;
                        if(actionCallback != null) {
                           actionCallback.dalvoiceCallBack("callback_type_move_live_add_vote", callbackParams);
                        }
                     } else {
                        // The room is passed before show(), so the vote dialog has it when it
                        // appears; voteDialog is null before onCreate and then nothing is shown.
                        VoteDialog vote = dialog.voteDialog;
                        if(vote != null) {
                           vote.getRoomNum(String.valueOf(dialog.roomNum));
                        }

                        vote = dialog.voteDialog;
                        if(vote != null) {
                           vote.show();
                        }
                     }
                  }
               }

            }
         });
      }

   }

   /**
    * Despite the name, this stores the room number parsed by StoryRequests.stringToInt; call it
    * before show() so both startup requests use it.
    */
   public final void getRoomNum(String roomNum) {
      this.roomNum = StoryRequests.INSTANCE.stringToInt(roomNum);
   }

   /**
    * Stores the roulette number for the run-list request; call it before show() or refresh for it
    * to take effect.
    */
   public final void getRouletteNum(String rouletteNum) {
      this.rouletteNum = StoryRequests.INSTANCE.stringToInt(rouletteNum);
   }

   /**
    * Runs on the first show(). It inflates the binding, sizes the window, creates the vote dialog
    * and adapter, and wires the four click listeners.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = LiveRouletteBinding.inflate(this.getLayoutInflater());
      LiveRouletteBinding binding = this.binding;
      LiveRouletteBinding binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      this.setContentView(binding2.getRoot());
      if(this.getWindow() != null) {
         Window window = this.getWindow();
         if(window != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen over a
            // dark translucent background.
            window.setLayout(-1, -1);
         }

         window = this.getWindow();
         if(window != null) {
            window.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
         }
      }

      binding = this.binding;
      binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      binding2.btnClose.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            LiveRouletteDialog.onCloseClicked(LiveRouletteDialog.this, view);
         }
      });
      // The vote dialog and adapter take the callback as it is now; a later
      // setDalvoiceCallBackHandler does not update them.
      this.voteDialog = new VoteDialog(this.getContext());
      this.voteDialog.setDalvoiceCallBackHandler(this.callback);
      this.prizeAdapter = new PrizeAdapter(this.getContext());
      this.prizeAdapter.setAdaptCallback(this.callback);
      DrawableDividerDecoration decoration = new DrawableDividerDecoration(this.getContext(), R.drawable.list_divider);
      binding = this.binding;
      binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      binding2.prizelist.addItemDecoration(decoration);
      // Orientation 1 is vertical, and false keeps the list unreversed.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), 1, false);
      binding = this.binding;
      binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      binding2.prizelist.setLayoutManager(layoutManager);
      binding = this.binding;
      binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      binding2.prizelist.setAdapter(this.prizeAdapter);
      binding = this.binding;
      binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      binding2.ibRefresh.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            LiveRouletteDialog.onRefreshClicked(LiveRouletteDialog.this, view);
         }
      });
      binding = this.binding;
      binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      binding2.ibLiveVote.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            LiveRouletteDialog.onVoteClicked(LiveRouletteDialog.this, view);
         }
      });
      binding = this.binding;
      binding2 = binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding2 = null;
      }

      binding2.rouletteLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            LiveRouletteDialog.onRouletteClicked(LiveRouletteDialog.this, view);
         }
      });
   }

   /**
    * Must be called before the first show() for the vote dialog and prize adapter to receive the
    * handler.
    */
   public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback) {
      this.callback = callback;
   }

   /**
    * super.show() comes first because it triggers onCreate, which creates the binding and adapter
    * that both loads use. The two requests then run concurrently, and their responses may arrive
    * in either order.
    */
   @Override
   public void show() {
      super.show();
      this.loadRouletteRunList();
      this.loadOngoingRoulette();
   }
}
