/*
 * Wraps the image_viewer layout in typed fields. inflate builds the tree, may add it to a parent,
 * and passes the root to bind. bind casts the root to ConstraintLayout before any lookup, then
 * fetches seven children by id. A missing child ends with a NullPointerException naming its id;
 * otherwise every view is stored in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind takes it from the root rather than from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView imgFullListView;

  @NonNull
  public final ViewPager2 imgList;

  @NonNull
  public final RecyclerView imgListView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivScroll;

  @NonNull
  public final LinearLayout playerImgListView;

  @NonNull
  public final TextView tvPosion;

  private ImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView imgFullListView,
      @NonNull ViewPager2 imgList, @NonNull RecyclerView imgListView, @NonNull ImageView ivClose,
      @NonNull ImageView ivScroll, @NonNull LinearLayout playerImgListView,
      @NonNull TextView tvPosion) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imgFullListView = imgFullListView;
    this.imgList = imgList;
    this.imgListView = imgListView;
    this.ivClose = ivClose;
    this.ivScroll = ivScroll;
    this.playerImgListView = playerImgListView;
    this.tvPosion = tvPosion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root without a parent and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root; the parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.image_viewer, parent, false);
    // Throws NullPointerException if attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // The lookup order decides which id is reported when more than one child is missing,
    // imgFullListView first and tvPosion last.
    missingId: {
      // The root is cast and not looked up, because findChildViewById only searches below
      // rootView; a root of another type throws ClassCastException before any child is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.imgFullListView;
      // Returns null when nothing below the root has this id; a match of another class throws
      // ClassCastException here.
      RecyclerView imgFullListView = ViewBindings.findChildViewById(rootView, id);
      if (imgFullListView == null) {
        break missingId;
      }

      id = R.id.imgList;
      ViewPager2 imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.imgListView;
      RecyclerView imgListView = ViewBindings.findChildViewById(rootView, id);
      if (imgListView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivScroll;
      ImageView ivScroll = ViewBindings.findChildViewById(rootView, id);
      if (ivScroll == null) {
        break missingId;
      }

      id = R.id.playerImgListView;
      LinearLayout playerImgListView = ViewBindings.findChildViewById(rootView, id);
      if (playerImgListView == null) {
        break missingId;
      }

      id = R.id.tvPosion;
      TextView tvPosion = ViewBindings.findChildViewById(rootView, id);
      if (tvPosion == null) {
        break missingId;
      }

      // rootView and constraintLayout are the same view, so the binding's root and its
      // constraintLayout field refer to one object.
      return new ImageViewerBinding((ConstraintLayout) rootView, constraintLayout, imgFullListView,
          imgList, imgListView, ivClose, ivScroll, playerImgListView, tvPosion);
    }
    // id names the lookup that just failed, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
