/*
 * Shows payment history records in a RecyclerView, turning each record's type, cash amount and
 * point amount into text for three labels and a click action on its row. The adapter owns a
 * growing list: addAll appends to it and clear empties it, each sending a matching range
 * notification so RecyclerView updates only the affected rows. onCreateViewHolder inflates one row
 * binding per holder, and onBindViewHolder passes the position to the holder, which reads the
 * record from the adapter's list and rewrites the labels. Clicks go through the optional action
 * callback set by setAdaptCallback as a callback type string plus a map of string ids. With no
 * callback set, a click sends nothing.
 */
package app.adapter;

import app.R;
import app.util2.StoryRequests;

import app.model.PaymentHistory;

import app.ui.binding.MessageItemBinding;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HistoryAdapter2 extends RecyclerView.Adapter<HistoryAdapter2.HistoryViewHolder> {
    /**
     * Click handlers read this field when the row is clicked, not when it is bound, so a callback
     * set after rows are bound still receives later clicks. Null means clicks are dropped.
     */
    private StoryRequests.ActionCallback adaptCallback;
    private final Activity activity;
    /**
     * Raw list whose indexes are the adapter positions. setItem casts each element back to
     * PaymentHistory, so only PaymentHistory records may go in, which addAll's parameter type
     * ensures.
     */
    private final List items;

    /**
     * The activity is kept only to resolve string resources while binding. The list starts empty,
     * so getItemCount is zero until addAll is called.
     */
    public HistoryAdapter2(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.items = new ArrayList();
    }

    /**
     * Accepts null to stop click forwarding. Bound rows need no rebind because their handlers look
     * the field up at click time.
     */
    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        this.adaptCallback = actionCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter2.HistoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // All binding work is in the holder. The position indexes straight into items, so it must
        // lie between zero and getItemCount minus one, which RecyclerView guarantees for positions
        // it supplies.
        holder.setItem(position);
    }

    @NonNull
    @Override
    public HistoryAdapter2.HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent is
        // still passed so the row's layout params are built for it.
        MessageItemBinding binding = MessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new HistoryViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Every notification in addAll and clear is sized from this same list, so the count
        // RecyclerView sees always matches what was reported.
        return this.items.size();
    }

    public final void addAll(@Nullable List<PaymentHistory> items) {
        // The start index is read before appending, so the notified range is exactly the new tail.
        // With 3 existing rows and 2 new records, positions 3 and 4 are reported as inserted.
        int startIndex = this.items.size();
        // A null list changes nothing and sends no notification. An empty list notifies a
        // zero-length range.
        if (items != null) {
            this.items.addAll(items);
            this.notifyItemRangeInserted(startIndex, items.size());
        }
    }

    public final void clear() {
        // Size is taken before clearing because afterwards it would be zero and the removal notice
        // would cover no rows. With 5 rows, positions 0 to 4 are reported as removed.
        int size = this.items.size();
        this.items.clear();
        this.notifyItemRangeRemoved(0, size);
    }

    /**
     * Non-static, so setItem can reach the adapter's items, activity and callback. Views are
     * looked up once here and reused on every rebind.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView descriptionView;
        private TextView messageView;
        private TextView dateView;
        private LinearLayout layout;

        public HistoryViewHolder(@NonNull MessageItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            // Each view is checked for null once at construction, so setItem can use the fields
            // without further checks.
            TextView textView = binding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(textView, "tvDesc");
            this.descriptionView = textView;
            TextView textView2 = binding.tvMsg;
            Intrinsics.checkNotNullExpressionValue(textView2, "tvMsg");
            this.messageView = textView2;
            TextView textView3 = binding.tvDate;
            Intrinsics.checkNotNullExpressionValue(textView3, "tvDate");
            this.dateView = textView3;
            LinearLayout linearLayout = binding.layout;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "layout");
            this.layout = linearLayout;
        }

        /**
         * Holders are recycled, so every bind starts from a known state: date and description take
         * the record's values and the message is emptied. This keeps text from a previously shown
         * record out of the row. A record with a null type stops after this reset.
         */
        public final void setItem(int position) {
            // The cast is needed because items is a raw List.
            PaymentHistory item = (PaymentHistory) HistoryAdapter2.this.items.get(position);
            this.dateView.setText(item.getDate());
            this.descriptionView.setText(item.getCode_desc());
            this.messageView.setText("");
            if (item.getType() == null) return;

            // Math.abs drops the sign: a cash amount of -300 shows as "300", so whether money was
            // spent or received is told only by the label each branch picks. Both strings are
            // built once and reused by whichever branch runs.
            final String cashAmountStr = String.valueOf(Math.abs(item.getCash_amount()));
            final String pointAmountStr = String.valueOf(Math.abs(item.getPoint_amount()));

            // The history type decides which view shows the amount and where a click leads
            switch (item.getType()) {
                case "point_5":
                case "point_24":
                case "point_29":
                case "cash_24":
                case "cash_29":
                    // The grouped cases share one body, so the type is tested again here: point_5
                    // alone gets the point bonus message, and the other four get the cash bonus
                    // message.
                    if (Intrinsics.areEqual(item.getType(), "point_5")) {
                        this.messageView.setText(HistoryAdapter2.this.activity.getString(R.string.history_point_bonus));
                    } else {
                        this.messageView.setText(HistoryAdapter2.this.activity.getString(R.string.history_cash_bonus));
                    }
                    this.descriptionView.setText("");
                    // Amount text is built the same way in every branch. Cash 100 with points 50
                    // gives the charge label, " 100", the honey unit, " + 50" and the point unit.
                    // With cash 0 it is only "50" and the point unit, with no label and no plus
                    // sign. With both zero, the text stays empty.
                    if (item.getCash_amount() != 0) {
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.label_charge));
                        this.descriptionView.append(" ");
                        this.descriptionView.append(cashAmountStr);
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.unit_honey));
                    }
                    if (item.getPoint_amount() != 0) {
                        if (item.getCash_amount() != 0) {
                            this.descriptionView.append(" + ");
                        }
                        this.descriptionView.append(pointAmountStr);
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.unit_point));
                    }
                    // The lambda captures this record, so a click reports the record bound at that
                    // time rather than looking it up again by position.
                    this.layout.setOnClickListener(view -> openCustomerProfileFromCash(HistoryAdapter2.this, item, view));
                    break;

                // Event rewards use a fixed reward message and the same charge-style amount text
                // in the description as the bonus branch. Clicks open the record's own customer
                // profile.
                case "cash_9":
                case "point_9":
                case "cash_10":
                {
                    this.descriptionView.setText("");
                    this.messageView.setText(HistoryAdapter2.this.activity.getString(R.string.history_event_reward));
                    if (item.getCash_amount() != 0) {
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.label_charge));
                        this.descriptionView.append(" ");
                        this.descriptionView.append(cashAmountStr);
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.unit_honey));
                    }
                    if (item.getPoint_amount() != 0) {
                        if (item.getCash_amount() != 0) {
                            this.descriptionView.append(" + ");
                        }
                        this.descriptionView.append(pointAmountStr);
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.unit_point));
                    }
                    this.layout.setOnClickListener(view -> openCustomerProfile(HistoryAdapter2.this, item, view));
                    break;
                }

                // Story spends put the story title in the description and the amounts in the
                // message, and clicks open the story by its number.
                case "point_60":
                case "cash_60":
                {
                    this.descriptionView.setText("");
                    if (item.getStory_title() != null) {
                        CharSequence title = item.getStory_title();
                        // Unlike the default branch, an empty or null title leaves the description
                        // blank instead of falling back to the code description, because it was
                        // cleared just above.
                        if (title != null && title.length() > 0) {
                            this.descriptionView.setText(item.getStory_title());
                        }
                    }
                    this.messageView.setText("");
                    if (item.getCash_amount() != 0) {
                        // The spent label is written only in front of cash. A points-only record
                        // shows just "50" and the point unit, unlike the default branch, which
                        // also prefixes the label for points alone.
                        this.messageView.append(HistoryAdapter2.this.activity.getString(R.string.label_history_spent));
                        this.messageView.append(" ");
                        this.messageView.append(cashAmountStr);
                        this.messageView.append(HistoryAdapter2.this.activity.getString(R.string.unit_honey));
                    }
                    if (item.getPoint_amount() != 0) {
                        if (item.getCash_amount() != 0) {
                            this.messageView.append(" + ");
                        }
                        this.messageView.append(pointAmountStr);
                        this.messageView.append(HistoryAdapter2.this.activity.getString(R.string.unit_point));
                    }
                    this.layout.setOnClickListener(view -> openStory(HistoryAdapter2.this, item, view));
                    break;
                }

                // Purchases put the amounts in the description behind the charge label and show
                // how the payment was made in the message.
                case "cash_1":
                {
                    this.descriptionView.setText("");
                    if (item.getCash_amount() != 0) {
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.label_charge));
                        this.descriptionView.append(" ");
                        this.descriptionView.append(cashAmountStr);
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.unit_honey));
                    }
                    if (item.getPoint_amount() != 0) {
                        if (item.getCash_amount() != 0) {
                            this.descriptionView.append(" + ");
                        }
                        this.descriptionView.append(pointAmountStr);
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.unit_point));
                    }
                    // A null code reaches setText as null, which TextView shows as empty text.
                    if (item.getPayment_type_code() == null) {
                        this.messageView.setText(item.getPayment_type_code());
                    } else {
                        // The null check has to come first because a switch on a null String
                        // throws NullPointerException.
                        switch (item.getPayment_type_code()) {
                            case "direct": {
                                this.messageView.setText("무통장입금");
                                break;
                            }
                            case "paypal": {
                                this.messageView.setText("Paypal");
                                break;
                            }
                            case "virtual": {
                                this.messageView.setText("가상계좌");
                                break;
                            }
                            case "google": {
                                this.messageView.setText("Google InApp");
                                break;
                            }
                            case "card": {
                                this.messageView.setText("카드결제");
                                break;
                            }
                            case "hp": {
                                this.messageView.setText("핸드폰결제");
                                break;
                            }
                            case "apple": {
                                this.messageView.setText("Apple InApp");
                                break;
                            }
                            case "iche": {
                                this.messageView.setText("계좌이체");
                                break;
                            }
                            // Codes not listed here are shown as they arrive, so an unknown
                            // payment type still displays something.
                            default:
                                this.messageView.setText(item.getPayment_type_code());
                                break;
                        }
                    }
                    this.layout.setOnClickListener(view -> openCustomerProfileFromPayment(HistoryAdapter2.this, item, view));
                    break;
                }

                // Sent gifts show the amounts in the message behind the sent label. Clicks open
                // the target customer's profile rather than the record's own customer.
                case "cash_50": {
                    this.messageView.setText("");
                    if (item.getCash_amount() != 0) {
                        this.messageView.append(HistoryAdapter2.this.activity.getString(R.string.label_history_sent));
                        this.messageView.append(" ");
                        this.messageView.append(cashAmountStr);
                        this.messageView.append(HistoryAdapter2.this.activity.getString(R.string.unit_honey));
                    }
                    if (item.getPoint_amount() != 0) {
                        if (item.getCash_amount() != 0) {
                            this.messageView.append(" + ");
                        }
                        this.messageView.append(pointAmountStr);
                        this.messageView.append(HistoryAdapter2.this.activity.getString(R.string.unit_point));
                    }
                    // setText with a resource id resolves the string through the TextView's
                    // context. The nickname is appended directly, with no separator added here.
                    this.descriptionView.setText(R.string.history_point_used);
                    this.descriptionView.append(item.getTarget_nickname());
                    this.layout.setOnClickListener(view -> openTargetProfile(HistoryAdapter2.this, item, view));
                    break;
                }

                case "cash_51": {
                    // Received gifts get a fixed gift message and the amounts in the description
                    // behind the received label. Clicks open the target's profile.
                    this.messageView.setText(R.string.history_cash_gift);
                    this.descriptionView.setText("");
                    if (item.getCash_amount() != 0) {
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.label_history_received));
                        this.descriptionView.append(" ");
                        this.descriptionView.append(cashAmountStr);
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.unit_honey));
                    }
                    if (item.getPoint_amount() != 0) {
                        if (item.getCash_amount() != 0) {
                            this.descriptionView.append(" + ");
                        }
                        this.descriptionView.append(pointAmountStr);
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.unit_point));
                    }
                    this.layout.setOnClickListener(view -> openTargetProfileFromCash(HistoryAdapter2.this, item, view));
                    break;
                }

                case "cash_52": {
                    // Refunds show the amounts behind the refunded label. The click handler does
                    // nothing.
                    this.messageView.setText(R.string.history_cash_refund);
                    this.descriptionView.setText("");
                    if (item.getCash_amount() != 0) {
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.label_history_refunded));
                        this.descriptionView.append(" ");
                        this.descriptionView.append(cashAmountStr);
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.unit_honey));
                    }
                    if (item.getPoint_amount() != 0) {
                        if (item.getCash_amount() != 0) {
                            this.descriptionView.append(" + ");
                        }
                        this.descriptionView.append(pointAmountStr);
                        this.descriptionView.append(HistoryAdapter2.this.activity.getString(R.string.unit_point));
                    }
                    // A no-op listener is still installed so that a recycled row does not keep a
                    // click action from the record it showed before.
                    this.layout.setOnClickListener(view -> ignoreClick(view));
                    break;
                }

                default:
                {
                    if (item.getStory_title() != null) {
                        CharSequence title = item.getStory_title();
                        if (title != null && title.length() > 0) {
                            this.descriptionView.setText(item.getStory_title());
                        }
                    }
                    // Unlike the other branches, the default branch never resets messageView or
                    // descriptionView before writing, so it appends to the empty message set at
                    // the top and keeps the code description when the story title is null or
                    // empty.
                    // Voice messages (cash_61 / point_61) and room spends (cash_62) are spent; other
                    // unlisted types keep the charge word.
                    String label = HistoryAdapter2.this.activity.getString(item.getType().matches("cash_6[12]|point_61") ? R.string.label_history_spent : R.string.label_charge);
                    if (item.getCash_amount() != 0) {
                        this.messageView.append(label);
                        this.messageView.append(" ");
                        this.messageView.append(cashAmountStr);
                        this.messageView.append(HistoryAdapter2.this.activity.getString(R.string.unit_honey));
                    }
                    // When cash is zero, the label goes in front of the points instead. Points 50
                    // alone read as the label, " 50" and the point unit, while cash 100 with
                    // points 50 show the label once, at the front.
                    if (item.getPoint_amount() != 0) {
                        if (item.getCash_amount() != 0) {
                            this.messageView.append(" + ");
                        } else {
                            this.messageView.append(label + " ");
                        }
                        this.messageView.append(pointAmountStr);
                        this.messageView.append(HistoryAdapter2.this.activity.getString(R.string.unit_point));
                    }
                    // The click picks its destination only when clicked, from the record's story
                    // and target numbers.
                    this.layout.setOnClickListener(view -> openStoryOrProfile(item, HistoryAdapter2.this, view));
                    break;
                }
            }

        }

        /**
         * Sends a move-profile request with the record's own customer number, converted to a
         * string, and the story channel type. The callback is read twice, and both checks must
         * pass before anything is sent.
         */
        private static final void openCustomerProfile(HistoryAdapter2 adapter, PaymentHistory item, View view) {
            if (adapter.adaptCallback != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("customer_num", String.valueOf(item.getCustomer_num()));
                params.put("channel_type", item.getStory_channel_type());

                StoryRequests.ActionCallback callback = adapter.adaptCallback;
                if (callback != null) {
                    callback.dalvoiceCallBack("callback_type_move_profile", params);
                }
            }
        }

        /**
         * Builds the same request as openCustomerProfile and is bound from purchase rows.
         */
        private static final void openCustomerProfileFromPayment(HistoryAdapter2 adapter, PaymentHistory item, View view) {
            if (adapter.adaptCallback != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("customer_num", String.valueOf(item.getCustomer_num()));
                params.put("channel_type", item.getStory_channel_type());

                StoryRequests.ActionCallback callback = adapter.adaptCallback;
                if (callback != null) {
                    callback.dalvoiceCallBack("callback_type_move_profile", params);
                }
            }
        }

        /**
         * Builds the same request as openCustomerProfile and is bound from bonus rows.
         */
        private static final void openCustomerProfileFromCash(HistoryAdapter2 adapter, PaymentHistory item, View view) {
            if (adapter.adaptCallback != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("customer_num", String.valueOf(item.getCustomer_num()));
                params.put("channel_type", item.getStory_channel_type());

                StoryRequests.ActionCallback callback = adapter.adaptCallback;
                if (callback != null) {
                    callback.dalvoiceCallBack("callback_type_move_profile", params);
                }
            }
        }

        /**
         * Sends the target customer number but takes the channel type from the story channel type
         * field, whereas openStoryOrProfile uses the target channel type. Bound from sent-gift
         * rows.
         */
        private static final void openTargetProfile(HistoryAdapter2 adapter, PaymentHistory item, View view) {
            if (adapter.adaptCallback != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("customer_num", String.valueOf(item.getTarget_customer_num()));
                params.put("channel_type", item.getStory_channel_type());

                StoryRequests.ActionCallback callback = adapter.adaptCallback;
                if (callback != null) {
                    callback.dalvoiceCallBack("callback_type_move_profile", params);
                }
            }
        }

        /**
         * Builds the same request as openTargetProfile and is bound from received-gift rows.
         */
        private static final void openTargetProfileFromCash(HistoryAdapter2 adapter, PaymentHistory item, View view) {
            if (adapter.adaptCallback != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("customer_num", String.valueOf(item.getTarget_customer_num()));
                params.put("channel_type", item.getStory_channel_type());

                StoryRequests.ActionCallback callback = adapter.adaptCallback;
                if (callback != null) {
                    callback.dalvoiceCallBack("callback_type_move_profile", params);
                }
            }
        }

        /**
         * Does nothing, so a refund row has a click listener without any action behind it.
         */
        private static final void ignoreClick(View view) {
        }

        /**
         * Sends a move-story request carrying only the story number. Unlike openStoryOrProfile, it
         * does not test that number before sending.
         */
        private static final void openStory(HistoryAdapter2 adapter, PaymentHistory item, View view) {
            if (adapter.adaptCallback != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("story_num", String.valueOf(item.getStory_num()));

                StoryRequests.ActionCallback callback = adapter.adaptCallback;
                if (callback != null) {
                    callback.dalvoiceCallBack("callback_type_move_story", params);
                }
            }
        }

        /**
         * Takes the record before the adapter, unlike the other handlers. A positive story number
         * wins even when a target is also set: story 12 with target 7 sends move-story with
         * story_num "12". Story 0 with target 7 sends move-profile with customer 7 and the
         * target's channel type. If both numbers are zero or below, nothing is sent. The map is
         * built before the callback is checked, and the check happens separately in each branch.
         */
        private static final void openStoryOrProfile(PaymentHistory item, HistoryAdapter2 adapter, View view) {
            HashMap<String, String> params = new HashMap<>();
            if (item.getStory_num() > 0) {
                params.put("story_num", String.valueOf(item.getStory_num()));
                StoryRequests.ActionCallback callback = adapter.adaptCallback;
                if (callback != null) {
                    callback.dalvoiceCallBack("callback_type_move_story", params);
                }
            } else if (item.getTarget_customer_num() > 0) {
                params.put("customer_num", String.valueOf(item.getTarget_customer_num()));
                params.put("channel_type", item.getTarget_channel_type());
                StoryRequests.ActionCallback callback = adapter.adaptCallback;
                if (callback != null) {
                    callback.dalvoiceCallBack("callback_type_move_profile", params);
                }
            }

        }
    }
}
