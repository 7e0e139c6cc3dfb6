/*
 * Shows survey voters as rows with a rounded avatar and the voter's nickname. addAll appends a
 * batch and notifies only the inserted range, and clear removes all rows and notifies their full
 * range. Each holder reads its voter from the shared list by position when it is bound.
 */
package app.adapter;

import app.R;
import app.model.SurveyVoter;
import app.ui.binding.ProfileDescBinding;
import app.util2.StoryRequests;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UserListAdapter2 extends RecyclerView.Adapter<UserListAdapter2.UserViewHolder> {
    /**
     * Raw list of SurveyVoter objects. It is created together with the adapter, so it is never
     * null.
     */
    private final List items = new ArrayList();
    private StoryRequests.ActionCallback callback;

    public final void addAll(List<SurveyVoter> list) {
        // The size before appending is where the insert starts. For example, 4 rows plus 6 voters
        // notifies six inserts starting at position 4. A null list adds nothing and logs nothing.
        int itemCount = getItemCount();
        if (list != null) {
            Log.d("test", "DetailUserList itemSize:" + list.size());
            this.items.addAll(list);
            notifyItemRangeInserted(itemCount, list.size());
        }
    }

    public final void clear() {
        // The count is read before clearing so the removal notice names every former row.
        int itemCount = getItemCount();
        this.items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    @Override
    public void onBindViewHolder(UserViewHolder userViewHolder, int position) {
        Intrinsics.checkNotNullParameter(userViewHolder, "holder");
        userViewHolder.setItem(position);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        app.ui.binding.ProfileDescBinding inflate = app.ui.binding.ProfileDescBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new UserViewHolder(inflate);
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView descView;

        public final void setItem(int position) {
            // The cast is needed because the list is raw; the position must lie within the list.
            SurveyVoter user = (SurveyVoter) UserListAdapter2.this.items.get(position);
            RequestBuilder requestBuilder =
                    Glide.with(this.itemView.getContext())
                            .load(user.getImg_src())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.story_no_user2x)
                                    .error(R.drawable.story_no_user2x));

            // Converts 3.3 dp to pixels for the current display, giving a corner radius that looks
            // the same at every density.
            int radius = StoryRequests.convertDpToPixels(this.itemView.getContext(), 3.3f);

            // The placeholder drawable is shown while the image loads, and the same drawable is
            // shown if loading fails.
            requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                    .into(avatarView);

            // The description view of the row shows the voter's nickname.
            this.descView.setText(user.getNickname());
        }

        public UserViewHolder(ProfileDescBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.avatarView = binding.ivProfile;

            this.descView = binding.tvDesc;

        }
    }
}
