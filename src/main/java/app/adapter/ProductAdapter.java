/*
 * Binds a list of products into RecyclerView rows. Each row shows the formatted price and a radio
 * button label built from the product's cash and point amounts plus extras computed from the first
 * discount rule. It may also show a bonus message computed from the first cash event. addAll
 * extends the parallel lists productNums and selectedFlags. A row click selects only that
 * position, stores its product number as itemNum, redraws all rows and sends a
 * "callback_type_reload" action carrying itemNum through a CallbackRelay to the callback set via
 * setAdaptCallback. Binding reads discountRules and bonusRules at index 0, so add2 and add3 must
 * each have stored a value before any row binds.
 */
package app.adapter;

import app.util2.StoryRequests;

import app.ui.binding.ShopItemBinding;

import app.model.DiscountRule;
import app.model.CashEvent;
import app.model.Product;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ProductAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Row source; getItemCount, getItem and setItem all read this list.
     */
    private final List products = new ArrayList();
    /**
     * setItem reads only index 0, so rules added after the first are stored but never change a
     * row.
     */
    private final List discountRules = new ArrayList();
    /**
     * Holds CashEvent values from add3; as with the discount rules, setItem reads only index 0.
     */
    private final List bonusRules = new ArrayList();
    /**
     * Product number of the last clicked row; zero until a click or setItemNum.
     */
    private int itemNum;
    
    // Selection state per product position: 1 = selected, 0 = not selected
    private ArrayList selectedFlags = new ArrayList();
    
    /**
     * Each addAll call appends the number of every product currently held, not only the new ones.
     */
    private ArrayList productNums = new ArrayList();
    /**
     * Package-visible so CallbackRelay can read it at click time; while null, clicks notify no
     * one.
     */
    StoryRequests.ActionCallback callback;

    public ProductAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * A null rule is ignored; the rows stay as many as the products, and all of them are notified
     * as changed.
     */
    public final void add2(DiscountRule discountRule) {
        DiscountRule re = discountRule;
        if (re != null) {
            this.discountRules.add(re);
            this.notifyItemRangeChanged(0, this.products.size());
        }
    }

    /**
     * A null event is ignored; the rows stay as many as the products, and all of them are notified
     * as changed.
     */
    public final void add3(CashEvent event) {
        if (event != null) {
            this.bonusRules.add(event);
            this.notifyItemRangeChanged(0, this.products.size());
        }
    }

    public final void addAll(List<Product> list) {
        // Captured before appending so the inserted range starts at the old end, e.g. 3 held and 2
        // added gives notifyItemRangeInserted(3, 2).
        int beforeSize = this.products.size();
        if (list != null) {
            this.products.addAll(list);
            int size = this.products.size();
            for (int i = 0; i < size; i++) {
                this.productNums.add(((Product) this.products.get(i)).getProduct_num());
            }

            this.notifyItemRangeInserted(beforeSize, list.size());
        }

        Object next;
        // Runs even when list is null and appends one flag per productNums entry. Both branches
        // add 0, so every row starts unselected. For example, adding 3 then 2 products leaves
        // productNums at 3 + 5 = 8 entries and selectedFlags at 3 + 8 = 11.
        for (Iterator iterator = this.productNums.iterator(); iterator.hasNext(); ) {
            next = iterator.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            int num = ((Number) next).intValue();
            if (num == 1) {
                this.selectedFlags.add(Integer.valueOf(0));
            } else {
                this.selectedFlags.add(Integer.valueOf(0));
            }
        }

    }

    public final void updateItem(int position) {
        this.notifyItemChanged(position);
    }

    public final void clear() {
        int size = this.products.size();
        // Only products is emptied; productNums, selectedFlags, the rules and itemNum keep their
        // contents.
        this.products.clear();
        this.notifyItemRangeRemoved(0, size);
    }

    public final Product getItem(int position) {
        // Out-of-range positions, including -1, yield null instead of throwing.
        return position > -1 && position < this.products.size() ? (Product) this.products.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    public final int getItemNum() {
        return this.itemNum;
    }

    /**
     * Only stores the value; no rows are redrawn.
     */
    public final void setItemNum(int num) {
        this.itemNum = num;
    }

    @Override
    public ProductAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ShopItemBinding binding = ShopItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ProductAdapter.ProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bridges the raw-typed adapter signature to the typed overload below.
        this.onBindViewHolder((ProductAdapter.ProductViewHolder)holder, position);
    }

    public void onBindViewHolder(ProductAdapter.ProductViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    /**
     * Caches the row's views and owns a CallbackRelay bound to the enclosing adapter, so clicks
     * reach the adapter's current callback.
     */
    public final class ProductViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private RadioButton radioButton;
        private TextView nameView;
        private TextView messageView;
        private final CallbackRelay callbackRelay;

        public ProductViewHolder(ShopItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            ConstraintLayout layout = binding.layout;
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            this.container = layout;
            RadioButton tvShop1 = binding.tvShop1;
            Intrinsics.checkNotNullExpressionValue(tvShop1, "tvShop1");
            this.radioButton = tvShop1;
            TextView tvName = binding.tvName;
            Intrinsics.checkNotNullExpressionValue(tvName, "tvName");
            this.nameView = tvName;
            TextView tvMsg = binding.tvMsg;
            Intrinsics.checkNotNullExpressionValue(tvMsg, "tvMsg");
            this.messageView = tvMsg;
            this.callbackRelay = new CallbackRelay(ProductAdapter.this);
        }

        /**
         * Click handling, in order: store the product number, request a full redraw, rewrite the
         * selection flags, then send the reload action. Rebinding happens in a later layout pass,
         * so flags updated after the notify still show up.
         */
        private static void onItemClicked(final ProductAdapter adapter, final Product product, final int position, final ProductAdapter.ProductViewHolder holder, View it) {
            adapter.setItemNum(product.getProduct_num());
            adapter.notifyDataSetChanged();
            int size = adapter.selectedFlags.size();

            // Clicking position 2 with four flags leaves [0, 0, 1, 0], so at most one row is
            // checked.
            for(int i = 0; i < size; ++i) {
                if (i == position) {
                    adapter.selectedFlags.set(i, 1);
                } else {
                    adapter.selectedFlags.set(i, 0);
                }
            }

            // The map holds strings only, so itemNum is sent as its decimal text.
            HashMap param = new HashMap();
            param.put("itemNum", String.valueOf(adapter.getItemNum()));
            holder.callbackRelay.dalvoiceCallBack("callback_type_reload", param);
        }

        @SuppressLint("NotifyDataSetChanged")
        public final void setItem(final int position) {
            // Throws IndexOutOfBoundsException if no discount rule or cash event has been added
            // yet.
            Product product = (Product)ProductAdapter.this.products.get(position);
            DiscountRule discountRule = (DiscountRule)ProductAdapter.this.discountRules.get(0);
            CashEvent cashEvent = (CashEvent)ProductAdapter.this.bonusRules.get(0);
            // Groups digits for the default locale, e.g. 12000 becomes "12,000" under an English
            // locale.
            String numb = NumberFormat.getInstance(Locale.getDefault()).format(product.getPrice());
            this.nameView.setText(numb);
            // Integer math multiplies before dividing and truncates. With product cash 1000, rule
            // cash 15 and rule point 5: cash = 150, point = 1000 * 5 / 100 * 10 = 500.
            int cash = product.getCash() * discountRule.getCash() / 100;
            int point = product.getCash() * discountRule.getPoint() / 100 * 10;
            // The same formulas applied to the cash event; these values feed only the bonus
            // message.
            int cash2 = product.getCash() * cashEvent.getCash() / 100;
            int point2 = product.getCash() * cashEvent.getPoint() / 100 * 10;
            SpannableStringBuilder string;
            // If either the cash or the point amount is zero or negative, the label shows only the
            // cash amount; otherwise it shows both amounts joined by " + ".
            if (product.getCash() <= 0 || product.getPoint() <= 0) {
                String text = String.valueOf(product.getCash()) + ProductAdapter.this.context.getString(R.string.unit_honey);
                // toHexString of the ARGB int keeps the alpha byte, so an opaque color gives "#ff"
                // followed by six digits.
                String color = "#" + Integer.toHexString(ContextCompat.getColor(ProductAdapter.this.context, R.color.text_highlight));
                string = StoryRequests.INSTANCE.getTextStyle(text, color, false);
            } else {
                String text = String.valueOf(product.getCash()) + ProductAdapter.this.context.getString(R.string.unit_honey) + " + " + product.getPoint() + ProductAdapter.this.context.getString(R.string.unit_point);
                String color = "#" + Integer.toHexString(ContextCompat.getColor(ProductAdapter.this.context, R.color.text_highlight));
                string = StoryRequests.INSTANCE.getTextStyle(text, color, false);
            }

            // Discount extras are appended only when positive. With the numbers above, the label
            // reads cash, honey unit, " + 150" honey, " + 500" point.
            if (cash > 0) {
                string.append(" + " + cash + ProductAdapter.this.context.getString(R.string.unit_honey));
            } else {
                string.append("");
            }

            if (point > 0) {
                string.append(" + " + point + ProductAdapter.this.context.getString(R.string.unit_point));
            } else {
                string.append("");
            }

            // Visible by default; the branches below hide it when no bonus applies.
            this.messageView.setVisibility(View.VISIBLE);
            // Bonus text appears only for products with cash of 500 or less, and a point bonus
            // takes precedence over a cash bonus. For example, cash 500 with event point 10 gives
            // point2 = 500 * 10 / 100 * 10 = 500 and the point message.
            if (product.getCash() <= 500) {
                if (point2 > 0) {
                    TextView view = this.messageView;
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    String template = ProductAdapter.this.context.getString(R.string.product_point_bonus);
                    Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
                    String message = String.format(template, Arrays.copyOf(new Object[]{point2}, 1));
                    Intrinsics.checkNotNullExpressionValue(message, "format(...)");
                    view.setText(message);
                } else if (cash2 > 0) {
                    TextView view = this.messageView;
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    String template = ProductAdapter.this.context.getString(R.string.product_cash_bonus);
                    Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
                    String message = String.format(template, Arrays.copyOf(new Object[]{cash2}, 1));
                    Intrinsics.checkNotNullExpressionValue(message, "format(...)");
                    view.setText(message);
                } else {
                    // 8 equals View.GONE, so the message takes no space in the row.
                    this.messageView.setVisibility(8);
                    this.messageView.setText("");
                }
            } else {
                this.messageView.setVisibility(8);
                this.messageView.setText("");
            }

            this.radioButton.setText(string);
            CompoundButton button = this.radioButton;
            // Reads the flag at this row's index; addAll must have grown selectedFlags to cover
            // it.
            Integer flag = (Integer) ProductAdapter.this.selectedFlags.get(position);
            button.setChecked(flag != null && flag.intValue() == 1);
            View clickTarget = this.container;
            final ProductAdapter adapter = ProductAdapter.this;
            final ProductAdapter.ProductViewHolder holder = this;
            // Replaced on every bind so the captured product and position match the current
            // binding rather than the one from a recycled row.
            clickTarget.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @SuppressLint({"NotifyDataSetChanged"})
                public final void onClick(View it) {
                    onItemClicked(adapter, product, position, holder, it);
                }
            }));
        }
    }
}
