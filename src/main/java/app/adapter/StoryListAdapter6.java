/*
 * Keeps a growing list of story records and binds each one to a row showing image, title, info,
 * description, tag, public-range icons, play time and play state. Records are appended with addAll
 * and dropped all at once with clear, and each sends the matching range notification.
 * StoryViewHolder.setItem fills a row and wires the edit, profile, play, title, upload and delete
 * taps to static handlers that build a string map from the bound record. Delete first asks for
 * confirmation in a dialog on the stored activity. setPlayUi and setSeekbarUi are called from
 * outside to show playback progress on a bound row.
 */
package app.adapter;

import app.R;
import app.model.StoryRecord;
import app.ui.binding.VideoItemBinding3;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for a list of StoryRecord rows. Every row action is passed to the callback set by
 * setAdaptCallback as a type string plus a string map; with no callback set, taps do nothing.
 */
public final class StoryListAdapter6 extends RecyclerView.Adapter {

    /**
     * Untyped list that only addAll fills with StoryRecord elements, which getItem and setItem
     * cast back.
     */
    private List items;
    /**
     * Serves as the context for the preference lookup, the delete dialog and the row background
     * colours.
     */
    private final Activity activity;
    private StoryRequests.ActionCallback adaptCallback;

    public StoryListAdapter6(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.items = new ArrayList();
    }

    public final void addAll(List<StoryRecord> items) {
        // The old size, read before adding, is the first inserted index. For example, 3 rows plus
        // 2 records notifies 2 items inserted at index 3. A null list is ignored and sends no
        // notification.
        int count = this.items.size();
        if (items != null) {
            this.items.addAll(items);
            notifyItemRangeInserted(count, items.size());
        }
    }

    public final void clear() {
        // The size must be read before clearing, otherwise the removal notice would cover zero
        // rows.
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public final StoryRecord getItem(int position) {
        // Bounds-checked lookup that returns null for negative or past-the-end positions, unlike
        // setItem, which indexes the list directly.
        if (position > -1 && position < this.items.size()) {
            return (StoryRecord) this.items.get(position);
        }
        return null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Routes the untyped adapter call to the typed overload; the cast holds because
        // onCreateViewHolder only creates StoryViewHolder.
        onBindViewHolder((StoryViewHolder) viewHolder, i);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        this.adaptCallback = actionCallback;
    }

    public void onBindViewHolder(StoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        VideoItemBinding3 inflate = VideoItemBinding3.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new StoryViewHolder(inflate);
    }

    public final class StoryViewHolder extends RecyclerView.ViewHolder {
        private TextView descView;
        private LinearLayout itemBackground;
        /**
         * Becomes true once setSeekbarUi sees positive progress for this row. It is reset on each
         * bind, and also when a (0, 0) update arrives with a null listener.
         */
        private boolean playing;
        private ImageView playButton;
        private TextView playtimeView;
        private SeekBar seekBar;
        private ImageView socialView;
        private ImageView channelView;
        private ImageView boxView;
        private TextView tagView;
        private TextView titleView;
        private TextView infoView;
        private TextView editView;
        private TextView uploadView;
        private ImageView deleteView;
        private ImageView profileView;

        public StoryViewHolder(VideoItemBinding3 binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView tvTitle = binding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            this.titleView = tvTitle;
            TextView tvDesc = binding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
            this.descView = tvDesc;
            SeekBar sbPlaySeekbar = binding.sbPlaySeekbar;
            Intrinsics.checkNotNullExpressionValue(sbPlaySeekbar, "sbPlaySeekbar");
            this.seekBar = sbPlaySeekbar;
            ImageView ivPlay = binding.ivPlay;
            Intrinsics.checkNotNullExpressionValue(ivPlay, "ivPlay");
            this.playButton = ivPlay;
            ImageView ivProfile = binding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
            this.profileView = ivProfile;
            TextView tvPlaytime = binding.tvPlaytime;
            Intrinsics.checkNotNullExpressionValue(tvPlaytime, "tvPlaytime");
            this.playtimeView = tvPlaytime;
            TextView tvInfo = binding.tvInfo;
            Intrinsics.checkNotNullExpressionValue(tvInfo, "tvInfo");
            this.infoView = tvInfo;
            TextView tvTag = binding.tvTag;
            Intrinsics.checkNotNullExpressionValue(tvTag, "tvTag");
            this.tagView = tvTag;
            LinearLayout itemBg = binding.itemBg;
            Intrinsics.checkNotNullExpressionValue(itemBg, "itemBg");
            this.itemBackground = itemBg;
            TextView tvEdit = binding.tvEdit;
            Intrinsics.checkNotNullExpressionValue(tvEdit, "tvEdit");
            this.editView = tvEdit;
            TextView tvUpload = binding.tvUpload;
            Intrinsics.checkNotNullExpressionValue(tvUpload, "tvUpload");
            this.uploadView = tvUpload;
            ImageView ivDelete = binding.ivDelete;
            Intrinsics.checkNotNullExpressionValue(ivDelete, "ivDelete");
            this.deleteView = ivDelete;
            ImageView ivSocial = binding.ivSocial;
            Intrinsics.checkNotNullExpressionValue(ivSocial, "ivSocial");
            this.socialView = ivSocial;
            ImageView ivChannel = binding.ivChannel;
            Intrinsics.checkNotNullExpressionValue(ivChannel, "ivChannel");
            this.channelView = ivChannel;
            ImageView ivBox = binding.ivBox;
            Intrinsics.checkNotNullExpressionValue(ivBox, "ivBox");
            this.boxView = ivBox;
        }

        /**
         * Sends callback_type_story_edit with the record number, title, description, adult flag,
         * price and image source. Record number and price are turned into strings with
         * String.valueOf; the other values go in as the record returns them.
         */
        private static final void onEditClick(StoryListAdapter6 storyListAdapter6, StoryRecord storyItem, View view) {
            if (storyListAdapter6.adaptCallback != null) {
                HashMap params = new HashMap();
                params.put("record_num", String.valueOf(storyItem.getRecord_num()));
                params.put("story_title", storyItem.getStory_title());
                params.put("story_desc", storyItem.getStory_desc());
                params.put("adult", storyItem.getAdult());
                params.put("price", String.valueOf(storyItem.getPrice()));
                params.put("img_src", storyItem.getImg_src());
                StoryRequests.ActionCallback actionCallback = storyListAdapter6.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_story_edit", params);
                }
            }
        }

        /**
         * Delegates to viewImage on the holder, which reaches the callback through the adapter
         * that owns the holder.
         */
        private static final void onProfileClick(StoryViewHolder storyViewHolder, StoryRecord storyItem, View view) {
            storyViewHolder.viewImage(storyItem);
        }

        /**
         * Reads the stored customer number, with 0 given to PrefStore as the default. It sends
         * that number, the record number and the voice source as callback_type_play_and_pause.
         */
        private static final void onPlayClick(StoryListAdapter6 storyListAdapter6, StoryRecord storyItem, View view) {
            if (storyListAdapter6.adaptCallback != null) {
                int customerNum = PrefStore.INSTANCE.get(storyListAdapter6.activity, "PREF_CUSTOMER_NUM", 0);
                HashMap params = new HashMap();
                params.put("customer_num", String.valueOf(customerNum));
                params.put("record_num", String.valueOf(storyItem.getRecord_num()));
                params.put("voice_src", storyItem.getVoice_src());
                StoryRequests.ActionCallback actionCallback = storyListAdapter6.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_play_and_pause", params);
                }
            }
        }

        /**
         * Sends the same keys and the same type as onPlayClick, so the receiver cannot tell a
         * title tap from a play-button tap.
         */
        private static final void onTitleClick(StoryListAdapter6 storyListAdapter6, StoryRecord storyItem, View view) {
            if (storyListAdapter6.adaptCallback != null) {
                int customerNum = PrefStore.INSTANCE.get(storyListAdapter6.activity, "PREF_CUSTOMER_NUM", 0);
                HashMap params = new HashMap();
                params.put("customer_num", String.valueOf(customerNum));
                params.put("record_num", String.valueOf(storyItem.getRecord_num()));
                params.put("voice_src", storyItem.getVoice_src());
                StoryRequests.ActionCallback actionCallback = storyListAdapter6.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_play_and_pause", params);
                }
            }
        }

        /**
         * Builds the largest map of all the handlers, for
         * callback_type_move_record_upload_confirm. The image source goes under list_image here,
         * while the edit and image-view handlers use img_src.
         */
        private static final void onUploadClick(StoryListAdapter6 storyListAdapter6, StoryRecord storyItem, View view) {
            if (storyListAdapter6.adaptCallback != null) {
                HashMap params = new HashMap();
                params.put("record_num", String.valueOf(storyItem.getRecord_num()));
                params.put("public_range", storyItem.getPublic_range());
                params.put("adult", storyItem.getAdult());
                params.put("price", String.valueOf(storyItem.getPrice()));
                params.put("story_title", storyItem.getStory_title());
                params.put("story_desc", storyItem.getStory_desc());
                params.put("voice_playtime", storyItem.getVoice_playtime());
                params.put("list_image", storyItem.getImg_src());
                params.put("voice_src", storyItem.getVoice_src());
                StoryRequests.ActionCallback actionCallback = storyListAdapter6.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_move_record_upload_confirm", params);
                }
            }
        }

        /**
         * Only shows the confirmation dialog and sends nothing. Only the positive button reaches
         * onDeleteConfirm, and the callback is checked at that moment, not when the delete icon
         * was tapped.
         */
        private static final void onDeleteClick(final StoryListAdapter6 storyListAdapter6, final StoryRecord storyItem, View view) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialog, int which) {
                    StoryListAdapter6.StoryViewHolder.onDeleteConfirm(storyListAdapter6, storyItem, dialog, which);
                }
            };
            // The dialog is built on the stored activity rather than the row's view context.
            Dialog dialogAlert = new AlertDialog.Builder(storyListAdapter6.activity).setMessage(R.string.confirm_item_delete).setPositiveButton(R.string.delete, onClickListener).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialog, int which) {
                    StoryListAdapter6.StoryViewHolder.onDeleteCancel(dialog, which);
                }
            }).create();
            Intrinsics.checkNotNullExpressionValue(dialogAlert, "create(...)");
            dialogAlert.show();
        }

        /**
         * Sends just the record number as callback_type_story_delete. The row stays in the list,
         * because this adapter has no single-item removal; the caller has to refresh the list, for
         * example with clear and addAll.
         */
        private static final void onDeleteConfirm(StoryListAdapter6 storyListAdapter6, StoryRecord storyItem, DialogInterface dialog, int which) {
            if (storyListAdapter6.adaptCallback != null) {
                HashMap params = new HashMap();
                params.put("record_num", String.valueOf(storyItem.getRecord_num()));
                StoryRequests.ActionCallback actionCallback = storyListAdapter6.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_story_delete", params);
                }
            }
        }

        // Cancelling the delete dialog does nothing beyond closing it.
        private static final void onDeleteCancel(DialogInterface dialog, int which) {
        }

        /**
         * Sends the record's image source as callback_type_view_story_image. This method is
         * non-static, so it reads the callback through the enclosing adapter instance.
         */
        private final void viewImage(StoryRecord storyItem) {
            if (StoryListAdapter6.this.adaptCallback != null) {
                HashMap params = new HashMap();
                params.put("img_src", storyItem.getImg_src());
                StoryRequests.ActionCallback actionCallback = StoryListAdapter6.this.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_view_story_image", params);
                }
            }
        }

        public final void setItem(int position) {
            // Indexes the list directly, so the position must be valid, as RecyclerView supplies
            // during binding.
            final StoryRecord storyItem = (StoryRecord) StoryListAdapter6.this.items.get(position);
            // Loads the image into the profile view, showing the default profile drawable both
            // while loading and on failure, with corners rounded by 3.3 dp converted to pixels for
            // the current display.
            Glide.with(this.itemView.getContext()).load(storyItem.getImg_src()).apply(new RequestOptions().placeholder(R.drawable.ic_defult_profile_image).error(R.drawable.ic_defult_profile_image)).apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(this.itemView.getContext(), 3.3f)))).into(this.profileView);
            this.titleView.setText(storyItem.getStory_title());
            this.infoView.setText(storyItem.getStory_info());
            this.descView.setText(storyItem.getStory_desc());
            // Description and tag are hidden (GONE, 8) when null or empty and shown (VISIBLE, 0)
            // otherwise. Both branches are needed because a reused row may carry the other state
            // from its last record.
            CharSequence story_desc = storyItem.getStory_desc();
            if (story_desc != null && story_desc.length() > 0) {
                this.descView.setVisibility(0);
            } else {
                this.descView.setVisibility(8);
            }
            this.tagView.setText(storyItem.getStory_tag());
            CharSequence story_tag = storyItem.getStory_tag();
            if (story_tag != null && story_tag.length() > 0) {
                this.tagView.setVisibility(0);
            } else {
                this.tagView.setVisibility(8);
            }
            // Records whose is_upload is exactly "y" get the story-list background; any other
            // value, including null, gets white.
            if (Intrinsics.areEqual(storyItem.is_upload(), "y")) {
                this.itemBackground.setBackgroundColor(ContextCompat.getColor(StoryListAdapter6.this.activity, R.color.backgroundColorStoryList));
            } else {
                this.itemBackground.setBackgroundColor(ContextCompat.getColor(StoryListAdapter6.this.activity, R.color.white));
            }
            // Sets the three sharing icons from the public range. friends lights only social,
            // channel lights only channel, private lights only box, and all lights all three. A
            // null range or any other value leaves the icons as this holder last showed them.
            String public_range = storyItem.getPublic_range();
            if (public_range != null) {
                // The equals check in each case guards against other strings that share the same
                // hash code.
                switch (public_range.hashCode()) {
                    case -600094315:
                        if (public_range.equals("friends")) {
                            this.socialView.setImageResource(R.drawable.ic_social_on);
                            this.channelView.setImageResource(R.drawable.ic_channel_off);
                            this.boxView.setImageResource(R.drawable.ic_box_off);
                            break;
                        }
                        break;
                    case -314497661:
                        if (public_range.equals("private")) {
                            this.socialView.setImageResource(R.drawable.ic_social_off);
                            this.channelView.setImageResource(R.drawable.ic_channel_off);
                            this.boxView.setImageResource(R.drawable.ic_box_on);
                            break;
                        }
                        break;
                    case 96673:
                        if (public_range.equals("all")) {
                            this.socialView.setImageResource(R.drawable.ic_social_on);
                            this.channelView.setImageResource(R.drawable.ic_channel_on);
                            this.boxView.setImageResource(R.drawable.ic_box_on);
                            break;
                        }
                        break;
                    case 738950403:
                        if (public_range.equals("channel")) {
                            this.socialView.setImageResource(R.drawable.ic_social_off);
                            this.channelView.setImageResource(R.drawable.ic_channel_on);
                            this.boxView.setImageResource(R.drawable.ic_box_off);
                            break;
                        }
                        break;
                }
            }
            // Each bind starts the row in the stopped state, with the play icon, because the
            // holder may be reused from a row that was playing.
            this.playing = false;
            this.playButton.setImageResource(R.drawable.ico_play);
            this.playtimeView.setText(storyItem.getVoice_playtime());
            TextView textView = this.editView;
            // Each listener captures the record bound now, so a tap acts on that record even
            // though the handlers are static. Rebinding replaces all six listeners.
            final StoryListAdapter6 storyListAdapter6 = StoryListAdapter6.this;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    StoryListAdapter6.StoryViewHolder.onEditClick(storyListAdapter6, storyItem, view);
                }
            });
            // The profile handler needs the holder itself, for viewImage, rather than only the
            // adapter.
            final StoryViewHolder holder = this;
            this.profileView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    StoryListAdapter6.StoryViewHolder.onProfileClick(holder, storyItem, view);
                }
            });
            View view = this.playButton;
            final StoryListAdapter6 storyListAdapter62 = StoryListAdapter6.this;
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    StoryListAdapter6.StoryViewHolder.onPlayClick(storyListAdapter62, storyItem, view2);
                }
            });
            View view2 = this.titleView;
            final StoryListAdapter6 storyListAdapter63 = StoryListAdapter6.this;
            view2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view3) {
                    StoryListAdapter6.StoryViewHolder.onTitleClick(storyListAdapter63, storyItem, view3);
                }
            });
            View view3 = this.uploadView;
            final StoryListAdapter6 storyListAdapter64 = StoryListAdapter6.this;
            view3.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view4) {
                    StoryListAdapter6.StoryViewHolder.onUploadClick(storyListAdapter64, storyItem, view4);
                }
            });
            View view4 = this.deleteView;
            final StoryListAdapter6 storyListAdapter65 = StoryListAdapter6.this;
            view4.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view5) {
                    StoryListAdapter6.StoryViewHolder.onDeleteClick(storyListAdapter65, storyItem, view5);
                }
            });
        }

        /**
         * Only swaps the play or pause icon; it leaves the playing flag unchanged.
         */
        public final void setPlayUi(boolean start) {
            if (!start) {
                this.playButton.setImageResource(R.drawable.ico_play);
            } else {
                this.playButton.setImageResource(R.drawable.ico_pause);
            }
        }

        public final void setSeekbarUi(int position, int maxDuration, SeekBar.OnSeekBarChangeListener listener) {
            // The first update with a positive position and duration switches the row to the pause
            // icon once. Later updates skip this because playing is already true. For example, (0,
            // 60000) does nothing here, while (1500, 60000) shows pause.
            if (!this.playing && position > 0 && maxDuration > 0) {
                setPlayUi(true);
                this.playing = true;
            }
            // Max is set before progress, so the progress is not clamped to an older, smaller max.
            this.seekBar.setMax(maxDuration);
            this.seekBar.setProgress(position);
            // An update of (0, 0) acts as a reset and installs the given listener. A null listener
            // also clears playing, so the next positive update shows the pause icon again. The
            // icon itself is not reset here.
            if (position == 0 && maxDuration == 0) {
                this.seekBar.setOnSeekBarChangeListener(listener);
                if (listener == null) {
                    this.playing = false;
                }
            }
        }
    }
}
