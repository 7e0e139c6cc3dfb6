/*
 * Shows a list of SurveyQuestionResult entries in a RecyclerView. Each row shows the entry's data
 * text and count, then either a message (count zero) or a nested vertical list driven by a
 * UserListAdapter2 filled with the entry's own list. Rows are appended with addAll and emptied
 * with clear. The callback given to setAdaptCallback is handed to each nested adapter when a row
 * is bound, so it reaches only rows bound after it is set.
 */
package app.adapter;

import app.model.SurveyQuestionResult;

import app.ui.binding.ItemChannelGroupBinding;

import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ChannelGroupAdapter extends RecyclerView.Adapter<ChannelGroupAdapter.ViewHolder> {
    /**
     * Raw list of SurveyQuestionResult entries; setItem casts each entry back by position.
     */
    private final List items = new ArrayList();
    private Context context;
    private StoryRequests.ActionCallback adaptCallback;

    public ChannelGroupAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void addAll(List<SurveyQuestionResult> list) {
        // Size is read before appending so the insert notice starts at the old end: 3 rows plus 2
        // new gives notifyItemRangeInserted(3, 2). A null list changes nothing and sends no
        // notice.
        int itemCount = getItemCount();
        if (list != null) {
            this.items.addAll(list);
            notifyItemRangeInserted(itemCount, list.size());
        }
    }

    public final void clear() {
        // Size must be taken before clearing; afterwards getItemCount returns 0 and the removal
        // range would be empty.
        int itemCount = getItemCount();
        this.items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Only nested adapters created in later binds receive this callback; rows already on screen
     * keep the one they were given.
     */
    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        this.adaptCallback = actionCallback;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        viewHolder.setItem(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ItemChannelGroupBinding inflate = ItemChannelGroupBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ViewHolder(inflate);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private UserListAdapter2 userAdapter;
        private TextView descText;
        private TextView messageText;
        private RecyclerView userListView;

        public ViewHolder(ItemChannelGroupBinding itemChannelGroupBinding) {
            super(itemChannelGroupBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemChannelGroupBinding, "binding");
            TextView textView = itemChannelGroupBinding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(textView, "tvDesc");
            this.descText = textView;
            TextView textView2 = itemChannelGroupBinding.tvMsg;
            Intrinsics.checkNotNullExpressionValue(textView2, "tvMsg");
            this.messageText = textView2;
            RecyclerView recyclerView = itemChannelGroupBinding.userListView;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "userListView");
            this.userListView = recyclerView;
        }

        public final void setItem(int position) {
            SurveyQuestionResult surveyQuestionResult = (SurveyQuestionResult) ChannelGroupAdapter.this.items.get(position);
            // Builds "data : count" plus the vote_unit string resource; for data "A" and count 4
            // the text starts "A : 4".
            this.descText.setText(surveyQuestionResult.getData() + " : " + surveyQuestionResult.getCnt() + ChannelGroupAdapter.this.context.getString(R.string.vote_unit));
            // A new nested adapter is made on every bind, so a recycled row never shows users from
            // the entry it showed before.
            this.userAdapter = new UserListAdapter2();
            this.userAdapter.setAdaptCallback(ChannelGroupAdapter.this.adaptCallback);
            // INVISIBLE, not GONE, keeps the list's layout space while the message is shown.
            if (surveyQuestionResult.getCnt() == 0) {
                this.messageText.setVisibility(View.VISIBLE);
                this.userListView.setVisibility(View.INVISIBLE);
                return;
            }
            this.messageText.setVisibility(View.INVISIBLE);
            this.userListView.setVisibility(View.VISIBLE);
            // Orientation 1 is vertical and the list is not reversed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChannelGroupAdapter.this.context, 1, false);
            this.userListView.setLayoutManager(linearLayoutManager);
            this.userListView.setAdapter(this.userAdapter);
            UserListAdapter2 userListAdapter22 = this.userAdapter;
            if (userListAdapter22 != null) {
                userListAdapter22.addAll(surveyQuestionResult.getList());
            }
        }
    }
}
