/*
 * Options dialog for one comment offering like, report, block and delete. Each tap becomes either
 * a keyed map passed to the caller's ActionCallback or a direct network request. onCreate inflates
 * the binding and sizes the window to full screen over a dark translucent background, and only
 * then calls setupViews. setupViews wires the four text views to the action methods and chooses
 * which of them are visible, based on the customer number stored in PrefStore. The action methods
 * share the comment, callback and activity given to the constructor, and usually end by dismissing
 * the dialog; a tap outside the content layout also dismisses it.
 */
package app.dialog;

import app.R;
import app.model.BasicResponse;
import app.model.Comment;
import kotlin.text.StringsKt;
import app.ui.binding.CommentOptionsBinding;
import kotlin.collections.CollectionsKt;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentOptionDialog extends Dialog {
    private final Activity activity;
    /**
     * Assigned in onCreate; any read before then throws through
     * Intrinsics.throwUninitializedPropertyAccessException, so setupViews and onTouchEvent rely on
     * onCreate having run first.
     */
    private CommentOptionsBinding binding;
    /**
     * When true, the delete option is forced visible whoever wrote the comment; when false,
     * setupViews hides it only for a logged-in viewer who is not the author.
     */
    private final boolean showDelete;
    /**
     * May be null; every callback-based action checks it and then skips the callback but still
     * dismisses, and the block action still sends its block request.
     */
    private final StoryRequests.ActionCallback callback;
    private final Comment commentData;
    private final List items;

    /**
     * Sends the block request for the comment's author through StoryRequests.userBlockAdd first,
     * so the block happens even without a callback; the callback then gets the author and comment
     * numbers under the recommend_story_complete type, and the dialog closes.
     */
    private final void onBlockClicked() {
        StoryRequests.userBlockAdd(this.activity, this.commentData.getCustomer_num());
        if (this.callback != null) {
            HashMap map = new HashMap();
            map.put("customer_num", String.valueOf(this.commentData.getCustomer_num()));
            map.put("comment_num", String.valueOf(this.commentData.getComment_num()));
            this.callback.dalvoiceCallBack("callback_type_recommend_story_complete", map);
        }
        dismiss();
    }

    private final void onDeleteClicked() {
        // Forwards a delete only when both the comment number and the author number are positive,
        // so a comment with customer_num 0 produces no callback; the dialog closes in every case
        // and the deletion itself is left to the callback.
        if (this.callback != null && this.commentData.getComment_num() > 0 && this.commentData.getCustomer_num() > 0) {
            HashMap map = new HashMap();
            map.put("customer_num", String.valueOf(this.commentData.getCustomer_num()));
            map.put("comment_num", String.valueOf(this.commentData.getComment_num()));
            this.callback.dalvoiceCallBack("callback_type_delete_comment", map);
        }
        dismiss();
    }

    private final void onLikeClicked() {
        // Asks the callback to recommend the comment, but only when its number is positive.
        if (this.callback != null && this.commentData.getComment_num() > 0) {
            // A comment already recommended ("y" in any letter case) returns here without
            // dismissing, so the dialog stays open; setupViews shows this state with the blue
            // icon.
            if (StringsKt.equals(this.commentData.getRecommend_yn(), "y", true)) {
                return;
            }
            HashMap map = new HashMap();
            map.put("comment_num", String.valueOf(this.commentData.getComment_num()));
            this.callback.dalvoiceCallBack("callback_type_recommend_story", map);
        }
        dismiss();
    }

    /**
     * Posts a recommendation with recommend_yn "n" for this comment straight to the API instead of
     * going through the callback, signed with the viewer's customer number and the current time.
     */
    private final void onReportClicked() {
        CryptoUtil cryptoUtil = CryptoUtil.INSTANCE;
        int customerNum = PrefStore.INSTANCE.get(this.activity, "PREF_CUSTOMER_NUM", 0);
        // Requires a logged-in user: the stored number defaults to 0, and any value at or below 0
        // shows the login toast and returns without dismissing.
        if (customerNum > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            // Request signature over the customer number and timestamp
            String mac = cryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
            // The map carries customer_num and time in plain form next to the mac computed from
            // them; for customer 42 at time 1000 the signed text is "customer_num=42&time=1000&".
            HashMap map = new HashMap();
            map.put("customer_num", String.valueOf(customerNum));
            map.put("time", String.valueOf(currentTimeMillis));
            map.put("mac", mac);
            map.put("comment_num", String.valueOf(this.commentData.getComment_num()));
            map.put("recommend_yn", "n");
            Call<BasicResponse> recommendCall = ApiClient.INSTANCE.getApiService().commentRecommend(map);
            // The call is enqueued only when the service returns one; either way the dialog is
            // dismissed right after, without waiting for the reply.
            if (recommendCall != null) {
                recommendCall.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(t, "t");
                    }

                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        BasicResponse body;
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        // Only a successful response with a body shows its msg as a short toast on
                        // the activity, which can appear after this dialog is already gone.
                        if (response.isSuccessful() && (body = response.body()) != null) {
                            Toast.makeText(CommentOptionDialog.this.activity, body.getMsg(), 0).show();
                        }
                    }
                });
            }
        } else {
            Context context = this.activity;
            Toast.makeText(context, context.getString(R.string.login_plz_id), 0).show();
            return;
        }
        dismiss();
    }

    /**
     * Must run after binding is assigned in onCreate. Adds the comment to items, attaches the
     * click handlers, then picks the like icon and the visibility of delete, block and report.
     */
    private final void setupViews() {
        this.items.addAll(CollectionsKt.listOf(this.commentData));
        CommentOptionsBinding commentOptionsBinding = this.binding;
        CommentOptionsBinding commentOptionsBinding2 = null;
        if (commentOptionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            commentOptionsBinding = null;
        }
        commentOptionsBinding.tvLike.setOnClickListener(view -> onLikeViewClicked(this, view));
        CommentOptionsBinding commentOptionsBinding3 = this.binding;
        if (commentOptionsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            commentOptionsBinding3 = null;
        }
        commentOptionsBinding3.tvReport.setOnClickListener(view -> onReportViewClicked(this, view));
        CommentOptionsBinding commentOptionsBinding4 = this.binding;
        if (commentOptionsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            commentOptionsBinding4 = null;
        }
        commentOptionsBinding4.tvBlock.setOnClickListener(view -> onBlockViewClicked(this, view));
        CommentOptionsBinding commentOptionsBinding5 = this.binding;
        if (commentOptionsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            commentOptionsBinding5 = null;
        }
        commentOptionsBinding5.tvDelete.setOnClickListener(view -> onDeleteViewClicked(this, view));
        // Blue icon when recommend_yn equals "y" ignoring case, gray for anything else, including
        // null.
        if (StringsKt.equals(this.commentData.getRecommend_yn(), "y", true)) {
            CommentOptionsBinding commentOptionsBinding6 = this.binding;
            if (commentOptionsBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                commentOptionsBinding6 = null;
            }
            commentOptionsBinding6.tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_blue2, 0, 0, 0);
        } else {
            CommentOptionsBinding commentOptionsBinding7 = this.binding;
            if (commentOptionsBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                commentOptionsBinding7 = null;
            }
            commentOptionsBinding7.tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_gray, 0, 0, 0);
        }
        PrefStore prefStore = PrefStore.INSTANCE;
        int customerNum = prefStore.get(this.activity, "PREF_CUSTOMER_NUM", 0);
        // Delete: showDelete forces it visible (0); otherwise a logged-in viewer who is not the
        // author gets it hidden (8). A logged-out viewer (number 0), or the author without
        // showDelete, falls through and keeps whatever visibility the layout declares.
        if (this.showDelete) {
            CommentOptionsBinding commentOptionsBinding8 = this.binding;
            if (commentOptionsBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                commentOptionsBinding8 = null;
            }
            commentOptionsBinding8.tvDelete.setVisibility(0);
        } else if (customerNum > 0 && customerNum != this.commentData.getCustomer_num()) {
            CommentOptionsBinding commentOptionsBinding9 = this.binding;
            if (commentOptionsBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                commentOptionsBinding9 = null;
            }
            commentOptionsBinding9.tvDelete.setVisibility(8);
        }
        // Block and report are hidden on the user's own comment
        if (customerNum == this.commentData.getCustomer_num()) {
            CommentOptionsBinding commentOptionsBinding10 = this.binding;
            if (commentOptionsBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                commentOptionsBinding10 = null;
            }
            commentOptionsBinding10.tvBlock.setVisibility(8);
            CommentOptionsBinding commentOptionsBinding11 = this.binding;
            if (commentOptionsBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                commentOptionsBinding2 = commentOptionsBinding11;
            }
            commentOptionsBinding2.tvReport.setVisibility(8);
            // Returning here skips the steps below that make block and report visible; a
            // logged-out viewer also lands here when the comment's customer_num is 0.
            return;
        }
        // For anyone but the author, block and report are made visible explicitly, e.g. viewer 42
        // looking at a comment by customer 7.
        CommentOptionsBinding commentOptionsBinding12 = this.binding;
        if (commentOptionsBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            commentOptionsBinding12 = null;
        }
        commentOptionsBinding12.tvBlock.setVisibility(0);
        CommentOptionsBinding commentOptionsBinding13 = this.binding;
        if (commentOptionsBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            commentOptionsBinding2 = commentOptionsBinding13;
        }
        commentOptionsBinding2.tvReport.setVisibility(0);
    }

    /**
     * Static bridges used by the click lambdas; each ignores the clicked view and calls the
     * matching action method.
     */
    private static final void onLikeViewClicked(CommentOptionDialog dialog, View view) {
        dialog.onLikeClicked();
    }

    private static final void onReportViewClicked(CommentOptionDialog dialog, View view) {
        dialog.onReportClicked();
    }

    private static final void onBlockViewClicked(CommentOptionDialog dialog, View view) {
        dialog.onBlockClicked();
    }

    private static final void onDeleteViewClicked(CommentOptionDialog dialog, View view) {
        dialog.onDeleteClicked();
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        requestWindowFeature(1);
        CommentOptionsBinding inflatedBinding = CommentOptionsBinding.inflate(getLayoutInflater());
        this.binding = inflatedBinding;
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflatedBinding = null;
        }
        setContentView(inflatedBinding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the window covers the screen and taps around the content
            // reach this dialog's onTouchEvent.
            window.setLayout(-1, -1);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
        }
        setupViews();
    }

    @Override // android.app.Dialog
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Returns false even after dismissing, so the touch is never reported as consumed.
        Rect outRect = new Rect();
        CommentOptionsBinding commentOptionsBinding = this.binding;
        if (commentOptionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            commentOptionsBinding = null;
        }
        // Dismiss when the touch falls outside the content layout
        commentOptionsBinding.constraintLayout.getHitRect(outRect);
        if (!outRect.contains((int) event.getX(), (int) event.getY())) {
            dismiss();
        }
        return false;
    }

    /**
     * Only activity and data are required non-null; the callback may be null. items starts empty
     * and receives the comment in setupViews.
     */
    public CommentOptionDialog(Activity activity, Comment data, StoryRequests.ActionCallback actionCallback, boolean showDelete) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(data, "data");
        this.activity = activity;
        this.commentData = data;
        this.callback = actionCallback;
        this.showDelete = showDelete;
        this.items = new ArrayList();
    }
}
