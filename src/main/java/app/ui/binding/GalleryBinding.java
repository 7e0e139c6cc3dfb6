/*
 * Binds the views of the gallery layout to typed fields, so callers reach them without doing their
 * own lookups. Both inflate methods end in bind, and bind can also take a root that was inflated
 * elsewhere. bind checks six child ids in a fixed order and keeps the root as a ConstraintLayout.
 * It then returns a binding whose fields are all non-null, or throws naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class GalleryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 bannerList;

  @NonNull
  public final LinearLayout bannerView;

  @NonNull
  public final Button btnGalleryAdd;

  @NonNull
  public final RecyclerView galleryListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshGalleryListView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The constructor is private, so bind is the only place a binding is created, and every field
   * has been checked there first.
   */
  private GalleryBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 bannerList,
      @NonNull LinearLayout bannerView, @NonNull Button btnGalleryAdd,
      @NonNull RecyclerView galleryListView,
      @NonNull SwipeRefreshLayout swipeRefreshGalleryListView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.bannerList = bannerList;
    this.bannerView = bannerView;
    this.btnGalleryAdd = btnGalleryAdd;
    this.galleryListView = galleryListView;
    this.swipeRefreshGalleryListView = swipeRefreshGalleryListView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step. So attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's id. For
    // example, if banner_list is found but banner_view is not, control leaves with id equal to
    // R.id.banner_view, and the later ids are never looked up.
    missingId: {
      id = R.id.banner_list;
      ViewPager2 bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.banner_view;
      LinearLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.btn_gallery_add;
      Button btnGalleryAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnGalleryAdd == null) {
        break missingId;
      }

      id = R.id.gallery_list_view;
      RecyclerView galleryListView = ViewBindings.findChildViewById(rootView, id);
      if (galleryListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_gallery_list_view;
      SwipeRefreshLayout swipeRefreshGalleryListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshGalleryListView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root to be a
      // ConstraintLayout, or a ClassCastException is thrown instead of the missing-view error.
      return new GalleryBinding((ConstraintLayout) rootView, bannerList, bannerView, btnGalleryAdd,
          galleryListView, swipeRefreshGalleryListView, tabLayout);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
