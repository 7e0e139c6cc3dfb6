/*
 * Keeps a list of image URLs in items, with a display name and File for each in the parallel names
 * and files lists, and lets the user delete rows or reorder them by dragging. The moved flag
 * chooses the mode. When it is true, pressing a row's image starts a drag through the registered
 * OnStartDragListener and the edit icon shows; when it is false, the delete icon shows and the
 * listener is dropped. As an ItemMoveHelper.ItemMoveListener, onItemMoved swaps the same index in
 * all three lists. getItemLst and getFileItemLst return copies held by the adapter for reading the
 * current order.
 */
package app.adapter;

import app.ui.binding.SwipeItemBinding;

import app.util2.ItemMoveHelper;
import app.util2.StoryRequests.ActionCallback;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DraggableListAdapter extends RecyclerView.Adapter implements ItemMoveHelper.ItemMoveListener {
   @Nullable
   private DraggableListAdapter.OnStartDragListener dragListener;
   /**
    * items, names and files share indexes. add appends to all three, while addAll appends only to
    * items, so names and files can be shorter.
    */
   private final List items = new ArrayList();
   private final List names = new ArrayList();
   private final List files = new ArrayList();
   /**
    * Reused buffers: getItemLst and getFileItemLst refill and return the same instance on each
    * call, and clear empties them.
    */
   private final ArrayList itemsCopy = new ArrayList();
   private final ArrayList namesCopy = new ArrayList();
   private final ArrayList filesCopy = new ArrayList();
   @Nullable
   private ActionCallback adaptCallback;
   /**
    * Read on each bind, so a change takes effect only on rows bound afterwards, for example
    * through updateItem or a full rebind.
    */
   private boolean moved;

   /**
    * Action 0 is MotionEvent.ACTION_DOWN, so a drag starts as soon as the image is pressed.
    * Returning false leaves the event unconsumed for other handlers.
    */
   private static final boolean onImageTouch(DraggableListAdapter adapter, DraggableListAdapter.ItemViewHolder holder, View view, MotionEvent event) {
      if (event.getAction() == 0 && adapter.dragListener != null) {
         DraggableListAdapter.OnStartDragListener listener = adapter.dragListener;
         Intrinsics.checkNotNull(listener);
         listener.onStartDrag(holder);
      }

      return false;
   }

   /**
    * A null item adds nothing, so its name and file are dropped too; otherwise one row goes at the
    * end, e.g. index 3 when three rows exist.
    */
   public final void add(@Nullable String item, @NotNull String name, @NotNull File file) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(file, "file");
      int start = this.items.size();
      int count = 0;
      if (item != null) {
         this.items.add(item);
         this.names.add(name);
         this.files.add(file);
         count = 1;
         this.notifyItemRangeInserted(start, count);
      }

   }

   /**
    * Only items grows, so rows added here have no name or file entry. A null list changes nothing.
    */
   public final void addAll(@Nullable List<String> items) {
      int start = this.items.size();
      if (items != null) {
         this.items.addAll(items);
         this.notifyItemRangeInserted(start, items.size());
      }

   }

   public final void clear() {
      // Counted before clearing so the removal range covers every old row.
      int count = this.items.size();
      this.items.clear();
      this.names.clear();
      this.files.clear();
      this.itemsCopy.clear();
      this.namesCopy.clear();
      this.filesCopy.clear();
      this.notifyItemRangeRemoved(0, count);
   }

   @NotNull
   public final ArrayList<File> getFileItemLst() {
      // Refills the same copy list on each call.
      this.filesCopy.clear();
      this.filesCopy.addAll(this.files);
      return this.filesCopy;
   }

   @Nullable
   public final String getItem(int position) {
      // Out-of-range positions, including -1, give null instead of throwing.
      return position > -1 && position < this.items.size() ? (String)this.items.get(position) : null;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @NotNull
   public final ArrayList<String> getItemLst() {
      // Returns the same instance every time, so a caller holding it sees it change on the next
      // call or on clear.
      this.itemsCopy.clear();
      this.itemsCopy.addAll(this.items);
      return this.itemsCopy;
   }

   public final boolean isMoved() {
      return this.moved;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.onBindViewHolder((ItemViewHolder) holder, position);
   }

   @Override
   public void onItemMoved(int fromPosition, int toPosition) {
      // All three lists are swapped together so each name and file stays with its image.
      Collections.swap(this.items, fromPosition, toPosition);
      Collections.swap(this.names, fromPosition, toPosition);
      Collections.swap(this.files, fromPosition, toPosition);
      this.notifyItemMoved(fromPosition, toPosition);
   }

   @Override
   public void onItemSwiped(int position) {
   }

   public final void setAdaptCallback(@Nullable ActionCallback adaptCallback) {
      this.adaptCallback = adaptCallback;
   }

   public final void setMoved(boolean moved) {
      this.moved = moved;
   }

   public final void startDrag(@NotNull DraggableListAdapter.OnStartDragListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.dragListener = listener;
   }

   /**
    * Rebinding a row reapplies the current moved mode to it.
    */
   public final void updateItem(int position) {
      this.notifyItemChanged(position);
   }

   public void onBindViewHolder(@NotNull DraggableListAdapter.ItemViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // In drag mode the image's touch listener is installed here, and setItem installs an
      // equivalent one again.
      if (this.moved) {
         DraggableListAdapter adapter = this;
         holder.getImage().setOnTouchListener((view, event) -> onImageTouch(adapter, holder, view, event));
      }

      holder.setItem(position);
   }

   @NotNull
   @Override
   public DraggableListAdapter.ItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      SwipeItemBinding binding = SwipeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new DraggableListAdapter.ItemViewHolder(binding);
   }

   public final class ItemViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      private final SwipeItemBinding binding;
      @NotNull
      private ImageView imageView;
      @NotNull
      private ConstraintLayout layout;

      /**
       * position is the one captured at bind time. names and files lose an entry only when they
       * reach that index, because rows from addAll have none.
       */
      private static final void onDeleteClick(DraggableListAdapter adapter, int position, View view) {
         // Removes the entry from items, names and files. The full range is rebound afterwards so
         // that click handlers capture their new positions.
         adapter.items.remove(position);
         if (position < adapter.names.size()) {
            adapter.names.remove(position);
            adapter.files.remove(position);
         }
         adapter.notifyItemRemoved(position);
         adapter.notifyItemRangeChanged(0, adapter.getItemCount());
      }

      private static final boolean onDragHandleTouch(DraggableListAdapter adapter, DraggableListAdapter.ItemViewHolder holder, View view, MotionEvent event) {
         if (event.getAction() == 0 && adapter.dragListener != null) {
            DraggableListAdapter.OnStartDragListener listener = adapter.dragListener;
            Intrinsics.checkNotNull(listener);
            listener.onStartDrag(holder);
         }

         return false;
      }

      @NotNull
      public final ImageView getImage() {
         return this.imageView;
      }

      @NotNull
      public final ConstraintLayout getLinear() {
         return this.layout;
      }

      public final void setImage(@NotNull ImageView imageView) {
         Intrinsics.checkNotNullParameter(imageView, "<set-?>");
         this.imageView = imageView;
      }

      public final void setItem(final int position) {
         // Glide loads the URL into ivImage and shows the default profile drawable while loading
         // and on error.
         String item = (String)DraggableListAdapter.this.items.get(position);
         Glide.with(this.itemView.getContext()).load(item).apply(((RequestOptions)(new RequestOptions()).placeholder(R.drawable.img_profile_default)).error(R.drawable.img_profile_default)).into(this.binding.ivImage);
         View deleteView = this.binding.ivDelete;
         DraggableListAdapter adapter = DraggableListAdapter.this;
         deleteView.setOnClickListener(view -> onDeleteClick(adapter, position, view));
         // Visibility 8 is GONE and 0 is VISIBLE: drag mode hides delete and shows edit, and
         // normal mode does the reverse.
         if (DraggableListAdapter.this.isMoved()) {
            ItemViewHolder holder = this;
            this.imageView.setOnTouchListener((view, event) -> onDragHandleTouch(adapter, holder, view, event));
            this.binding.ivDelete.setVisibility(8);
            this.binding.ivEdit.setVisibility(0);
         } else {
            this.binding.ivDelete.setVisibility(0);
            this.binding.ivEdit.setVisibility(8);
            this.imageView.setClickable(false);
            // The listener belongs to the adapter, so any normal-mode bind turns off dragging for
            // every row.
            DraggableListAdapter.this.dragListener = null;
         }

      }

      public final void setLinear(@NotNull ConstraintLayout layout) {
         Intrinsics.checkNotNullParameter(layout, "<set-?>");
         this.layout = layout;
      }

      public ItemViewHolder(@NotNull SwipeItemBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
         ConstraintLayout layout = binding.layout;
         Intrinsics.checkNotNullExpressionValue(layout, "layout");
         this.layout = layout;
         ImageView ivImage = binding.ivImage;
         Intrinsics.checkNotNullExpressionValue(ivImage, "ivImage");
         this.imageView = ivImage;
      }
   }

   /**
    * Receives the holder whose image was pressed in drag mode, so the caller can start dragging
    * that row.
    */
   public interface OnStartDragListener {
      void onStartDrag(@NotNull RecyclerView.ViewHolder holder);
   }
}
