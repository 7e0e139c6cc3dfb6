/*
 * Shows a list of payment history rows, turning each record's type code and its cash and point
 * amounts into a message line, a description line and a date. The adapter owns the item list:
 * callers append pages with addAll or empty it with clear, and each change is reported to the view
 * as a ranged notification. The inner holder reads from that list, and from the activity for
 * string resources, while it binds a row. A tap on a row becomes a key-value map handed to the
 * callback set through setAdaptCallback, and while no callback is set, taps have no effect.
 */
package app.adapter;

import app.R;
import app.model.PaymentHistory;

import app.ui.binding.MessageItemBinding;

import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Used only to resolve string resources while rows are bound.
     */
    private final Activity activity;
    /**
     * Receives navigation requests from row taps. It is null until setAdaptCallback is called, and
     * each tap handler that uses it checks for null first.
     */
    private StoryRequests.ActionCallback adaptCallback;
    /**
     * Backing list for all rows; the position passed to the holder indexes straight into it.
     */
    private final List<PaymentHistory> items;

    public HistoryAdapter(Activity activity) {
        // Throws before any field is set if activity is null.
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.items = new ArrayList();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the row's layout parameters are resolved against it.
        MessageItemBinding binding = MessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new HistoryViewHolder(binding);
    }

    /**
     * The generic overload below delegates here. Only the position is needed because the holder
     * reads the item from the adapter's list.
     */
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    // Forwards the untyped adapter callback to the typed holder overload
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HistoryViewHolder instances.
        onBindViewHolder((HistoryAdapter.HistoryViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void addAll(List<PaymentHistory> list) {
        // Captured before the append so the notification starts at the first new index: with 10
        // rows and 5 new ones, it reports 5 inserted at position 10. A null list changes nothing
        // and sends no notification.
        int startPos = this.items.size();
        if (list != null) {
            this.items.addAll(list);
            notifyItemRangeInserted(startPos, list.size());
        }
    }

    public final void clear() {
        // Read before clearing, because afterwards the size would be 0 and the removal range would
        // be empty. An empty list reports 0 rows removed.
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        // Can be set or replaced at any time, because tap handlers read the field when the tap
        // happens, not when the row was bound.
        this.adaptCallback = callback;
    }

    /**
     * Caches the row's four views once per holder, so rebinding only sets text and listeners.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView descView;
        private LinearLayout itemLayout;
        private TextView messageView;

        public HistoryViewHolder(MessageItemBinding binding) {
            // The superclass call must come first, so a null binding throws at getRoot before the
            // null check below can run.
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView tvDesc = binding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
            this.descView = tvDesc;
            TextView tvMsg = binding.tvMsg;
            Intrinsics.checkNotNullExpressionValue(tvMsg, "tvMsg");
            this.messageView = tvMsg;
            TextView tvDate = binding.tvDate;
            Intrinsics.checkNotNullExpressionValue(tvDate, "tvDate");
            this.dateView = tvDate;
            LinearLayout layout = binding.layout;
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            this.itemLayout = layout;
        }

        /**
         * Sets the date and clears the message text first because holders are reused across
         * positions. Past the null-type check, each branch sets the description and installs a
         * fresh click listener, which replaces the action from the row's previous binding.
         */
        public final void setItem(int position) {
            final PaymentHistory item = (PaymentHistory) items.get(position);
            this.dateView.setText(item.getDate());
            this.messageView.setText("");
            // A record with no type shows its date and an empty message, and binding stops there.
            if (item.getType() == null) {
                return;
            }
            // These strings hold magnitudes only, so an amount stored as -300 is shown as 300 and
            // the branch's label word gives the direction. Branches that need the sign call the
            // getters directly.
            String cashAmount = String.valueOf(Math.abs(item.getCash_amount()));
            String pointAmount = String.valueOf(Math.abs(item.getPoint_amount()));
            String type = item.getType();
            if (type != null) {
                // Each case returns after binding; any type not listed breaks out to the generic
                // layout that follows the switch.
                switch (type) {
                    case "cash_1": {
                        this.descView.setText("");
                        // The text is built piece by piece. With cash 1000 and points 50 it reads:
                        // charge label, space, 1000, cash unit, " + ", 50, point unit. With cash
                        // 0, only the point part appears, without the label.
                        if (item.getCash_amount() != 0) {
                            this.descView.append(activity.getString(R.string.label_charge));
                            this.descView.append(" ");
                            this.descView.append(cashAmount);
                            this.descView.append(activity.getString(R.string.unit_honey));
                        }
                        if (item.getPoint_amount() != 0) {
                            if (item.getCash_amount() != 0) {
                                this.descView.append(" + ");
                            }
                            this.descView.append(pointAmount);
                            this.descView.append(activity.getString(R.string.unit_point));
                        }
                        // Label for the payment method used
                        String paymentTypeCode = item.getPayment_type_code();
                        // Known codes map to fixed display labels, and any other code is shown as
                        // given. A null code sets null text, which a TextView shows as empty.
                        if (paymentTypeCode != null) {
                            switch (paymentTypeCode) {
                                case "direct":
                                    this.messageView.setText("\ubb34\ud1b5\uc7a5\uc785\uae08");
                                    break;
                                case "google":
                                    this.messageView.setText("Google InApp");
                                    break;
                                case "paypal":
                                    this.messageView.setText("Paypal");
                                    break;
                                case "hp":
                                    this.messageView.setText("\ud578\ub4dc\ud3f0\uacb0\uc81c");
                                    break;
                                case "card":
                                    this.messageView.setText("\uce74\ub4dc\uacb0\uc81c");
                                    break;
                                case "iche":
                                    this.messageView.setText("\uacc4\uc88c\uc774\uccb4");
                                    break;
                                case "apple":
                                    this.messageView.setText("Apple InApp");
                                    break;
                                case "virtual":
                                    this.messageView.setText("\uac00\uc0c1\uacc4\uc88c");
                                    break;
                                default:
                                    this.messageView.setText(item.getPayment_type_code());
                                    break;
                            }
                        } else {
                            this.messageView.setText(item.getPayment_type_code());
                        }
                        // A charge row opens the profile of the record's own customer_num.
                        this.itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                HistoryAdapter.HistoryViewHolder.openCustomerProfile(HistoryAdapter.this, item, view);
                            }
                        });
                        return;
                    }
                    case "cash_9":
                    case "point_9":
                    case "cash_10": {
                        this.descView.setText("");
                        // Event rewards use the signed getter values rather than the magnitude
                        // strings above, so a negative amount keeps its minus sign.
                        this.messageView.setText(activity.getString(R.string.history_event_reward));
                        if (item.getCash_amount() != 0) {
                            this.descView.append(activity.getString(R.string.label_charge));
                            this.descView.append(" ");
                            this.descView.append(String.valueOf(item.getCash_amount()));
                            this.descView.append(activity.getString(R.string.unit_honey));
                        }
                        if (item.getPoint_amount() != 0) {
                            if (item.getCash_amount() != 0) {
                                this.descView.append(" + ");
                            }
                            this.descView.append(String.valueOf(item.getPoint_amount()));
                            this.descView.append(activity.getString(R.string.unit_point));
                        }
                        this.itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                HistoryAdapter.HistoryViewHolder.openCustomerProfile(HistoryAdapter.this, item, view);
                            }
                        });
                        return;
                    }
                    case "point_5":
                    case "point_24":
                    case "point_29":
                    case "cash_24":
                    case "cash_29": {
                        // point_5 gets the point bonus label, and the other four codes share the
                        // cash bonus label.
                        if (!Intrinsics.areEqual(item.getType(), "point_5")) {
                            this.messageView.setText(activity.getString(R.string.history_cash_bonus));
                        } else {
                            this.messageView.setText(activity.getString(R.string.history_point_bonus));
                        }
                        this.descView.setText("");
                        if (item.getCash_amount() != 0) {
                            this.descView.append(activity.getString(R.string.label_charge));
                            this.descView.append(" ");
                            this.descView.append(cashAmount);
                            this.descView.append(activity.getString(R.string.unit_honey));
                        }
                        if (item.getPoint_amount() != 0) {
                            if (item.getCash_amount() != 0) {
                                this.descView.append(" + ");
                            }
                            this.descView.append(pointAmount);
                            this.descView.append(activity.getString(R.string.unit_point));
                        }
                        this.itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                HistoryAdapter.HistoryViewHolder.openCustomerProfile(HistoryAdapter.this, item, view);
                            }
                        });
                        return;
                    }
                    case "cash_50": {
                        // Here the amounts go into the message line after the sent label. The
                        // description shows the used-points text followed by the target's
                        // nickname.
                        this.messageView.setText("");
                        if (item.getCash_amount() != 0) {
                            this.messageView.append(activity.getString(R.string.label_history_sent));
                            this.messageView.append(" ");
                            this.messageView.append(cashAmount);
                            this.messageView.append(activity.getString(R.string.unit_honey));
                        }
                        if (item.getPoint_amount() != 0) {
                            if (item.getCash_amount() != 0) {
                                this.messageView.append(" + ");
                            }
                            this.messageView.append(pointAmount);
                            this.messageView.append(activity.getString(R.string.unit_point));
                        }
                        this.descView.setText(R.string.history_point_used);
                        this.descView.append(item.getTarget_nickname());
                        // Taps open the target customer's profile rather than the record's own
                        // customer.
                        this.itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                HistoryAdapter.HistoryViewHolder.openTargetProfile(HistoryAdapter.this, item, view);
                            }
                        });
                        return;
                    }
                    case "cash_51": {
                        // Gift rows show a fixed message and the received amounts, and taps open
                        // the target's profile as they do for cash_50.
                        this.messageView.setText(R.string.history_cash_gift);
                        this.descView.setText("");
                        if (item.getCash_amount() != 0) {
                            this.descView.append(activity.getString(R.string.label_history_received));
                            this.descView.append(" ");
                            this.descView.append(cashAmount);
                            this.descView.append(activity.getString(R.string.unit_honey));
                        }
                        if (item.getPoint_amount() != 0) {
                            if (item.getCash_amount() != 0) {
                                this.descView.append(" + ");
                            }
                            this.descView.append(pointAmount);
                            this.descView.append(activity.getString(R.string.unit_point));
                        }
                        this.itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                HistoryAdapter.HistoryViewHolder.openTargetProfile(HistoryAdapter.this, item, view);
                            }
                        });
                        return;
                    }
                    case "cash_52": {
                        // Refund rows describe the refunded amounts under a fixed message.
                        this.messageView.setText(R.string.history_cash_refund);
                        this.descView.setText("");
                        if (item.getCash_amount() != 0) {
                            this.descView.append(activity.getString(R.string.label_history_refunded));
                            this.descView.append(" ");
                            this.descView.append(cashAmount);
                            this.descView.append(activity.getString(R.string.unit_honey));
                        }
                        if (item.getPoint_amount() != 0) {
                            if (item.getCash_amount() != 0) {
                                this.descView.append(" + ");
                            }
                            this.descView.append(pointAmount);
                            this.descView.append(activity.getString(R.string.unit_point));
                        }
                        // The empty listener still replaces whatever listener the reused row had,
                        // so tapping a refund row does nothing.
                        this.itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                HistoryAdapter.HistoryViewHolder.ignoreClick(view);
                            }
                        });
                        return;
                    }
                    case "point_60":
                    case "cash_60": {
                        this.descView.setText("");
                        // The description stays empty unless the record has a non-empty story
                        // title.
                        if (item.getStory_title() != null) {
                            CharSequence storyTitle = item.getStory_title();
                            if (storyTitle != null && storyTitle.length() > 0) {
                                this.descView.setText(item.getStory_title());
                            }
                        }
                        // Story spends put the amounts in the message line after the spent label,
                        // and taps open the story by its number.
                        this.messageView.setText("");
                        if (item.getCash_amount() != 0) {
                            this.messageView.append(activity.getString(R.string.label_history_spent));
                            this.messageView.append(" ");
                            this.messageView.append(cashAmount);
                            this.messageView.append(activity.getString(R.string.unit_honey));
                        }
                        if (item.getPoint_amount() != 0) {
                            if (item.getCash_amount() != 0) {
                                this.messageView.append(" + ");
                            }
                            this.messageView.append(pointAmount);
                            this.messageView.append(activity.getString(R.string.unit_point));
                        }
                        this.itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                HistoryAdapter.HistoryViewHolder.openStory(HistoryAdapter.this, item, view);
                            }
                        });
                        return;
                    }
                    default:
                        break;
                }
            }
            // Generic layout for types not matched above. A non-empty code description becomes the
            // message; otherwise the message stays cleared from the start of the method.
            this.descView.setText("");
            if (item.getCode_desc() != null) {
                CharSequence codeDesc = item.getCode_desc();
                if (codeDesc != null && codeDesc.length() > 0) {
                    this.messageView.setText(item.getCode_desc());
                }
            }
            // Voice messages (cash_61 / point_61) and room spends (cash_62) are spent; other
            // unlisted types keep the charge word.
            String label = activity.getString(item.getType() != null && item.getType().matches("cash_6[12]|point_61") ? R.string.label_history_spent : R.string.label_charge);
            if (item.getCash_amount() != 0) {
                this.descView.append(label);
                this.descView.append(" ");
                this.descView.append(cashAmount);
                this.descView.append(activity.getString(R.string.unit_honey));
            }
            // Unlike the cases above, a record with points only still gets the label: cash 0 and
            // points 20 on point_61 give the spent label, a space, 20 and the point unit.
            if (item.getPoint_amount() != 0) {
                if (item.getCash_amount() != 0) {
                    this.descView.append(" + ");
                } else {
                    this.descView.append(label + " ");
                }
                this.descView.append(pointAmount);
                this.descView.append(activity.getString(R.string.unit_point));
            }
            this.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HistoryAdapter.HistoryViewHolder.openStoryOrTarget(item, HistoryAdapter.this, view);
                }
            });
        }

        /**
         * Sends a move-profile request with the record's customer_num, converted to text such as
         * "42", and the story's channel type. When no callback is set, nothing is built or sent.
         */
        private static void openCustomerProfile(HistoryAdapter adapter, PaymentHistory item, View it) {
            if (adapter.adaptCallback != null) {
                HashMap<String, String> data = new HashMap<>();
                data.put("customer_num", String.valueOf(item.getCustomer_num()));
                data.put("channel_type", item.getStory_channel_type());
                StoryRequests.ActionCallback actionCallback = adapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_move_profile", data);
                }
            }
        }

        /**
         * Builds the same request as openCustomerProfile, but for the target customer number. The
         * channel type still comes from the story field, not the target one.
         */
        private static void openTargetProfile(HistoryAdapter adapter, PaymentHistory item, View it) {
            if (adapter.adaptCallback != null) {
                HashMap<String, String> data = new HashMap<>();
                data.put("customer_num", String.valueOf(item.getTarget_customer_num()));
                data.put("channel_type", item.getStory_channel_type());
                StoryRequests.ActionCallback actionCallback = adapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_move_profile", data);
                }
            }
        }

        /**
         * Installed on rows where a tap should have no effect.
         */
        private static void ignoreClick(View it) {
        }

        /**
         * Sends a move-story request that carries only the story number. Skipped when no callback
         * is set.
         */
        private static void openStory(HistoryAdapter adapter, PaymentHistory item, View it) {
            if (adapter.adaptCallback != null) {
                HashMap<String, String> data = new HashMap<>();
                data.put("story_num", String.valueOf(item.getStory_num()));
                StoryRequests.ActionCallback actionCallback = adapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_move_story", data);
                }
            }
        }

        // Opens the story if there is one, otherwise the target customer's profile
        private static void openStoryOrTarget(PaymentHistory item, HistoryAdapter adapter, View it) {
            // The map is built before the callback is checked, so it is thrown away when no
            // callback is set.
            HashMap<String, String> data = new HashMap<>();
            // A positive story number wins, and the method returns here even without a callback,
            // so the target branch is never tried. With story_num 7 and target 42, only story 7 is
            // sent.
            if (item.getStory_num() > 0) {
                data.put("story_num", String.valueOf(item.getStory_num()));
                StoryRequests.ActionCallback actionCallback = adapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_move_story", data);
                    return;
                }
                return;
            }
            // Unlike openTargetProfile, this path sends the target's own channel type. A target
            // number of 0 or less sends nothing.
            if (item.getTarget_customer_num() > 0) {
                data.put("customer_num", String.valueOf(item.getTarget_customer_num()));
                data.put("channel_type", item.getTarget_channel_type());
                StoryRequests.ActionCallback actionCallback2 = adapter.adaptCallback;
                if (actionCallback2 != null) {
                    actionCallback2.dalvoiceCallBack("callback_type_move_profile", data);
                }
            }
        }
    }
}
