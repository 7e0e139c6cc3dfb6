/*
 * Holds typed references to the views of the banner_channel layout, so callers never look them up
 * by id themselves. An instance comes either from inflate, which builds the view tree and passes
 * it straight to bind, or from bind called on a tree that already exists. bind resolves each
 * required child in a fixed order and either builds the object or throws, naming the first id it
 * could not find. The references are final and set once, so the binding always describes the one
 * tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class BannerChannelBinding implements ViewBinding {
  /**
   * Same object as themeChannelLayout, kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 bannerList;

  @NonNull
  public final LinearLayout bannerView;

  @NonNull
  public final RecyclerView channelListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshChannelListView;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout themeChannelLayout;

  @NonNull
  public final TextView tvBannerTitle;

  @NonNull
  public final TextView tvBannerTitleSub;

  private BannerChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 bannerList, @NonNull LinearLayout bannerView,
      @NonNull RecyclerView channelListView,
      @NonNull SwipeRefreshLayout swipeRefreshChannelListView,
      @NonNull ConstraintLayout themeChannelLayout, @NonNull TextView tvBannerTitle,
      @NonNull TextView tvBannerTitleSub) {
    this.rootView = rootView;
    this.bannerList = bannerList;
    this.bannerView = bannerView;
    this.channelListView = channelListView;
    this.swipeRefreshChannelListView = swipeRefreshChannelListView;
    this.themeChannelLayout = themeChannelLayout;
    this.tvBannerTitle = tvBannerTitle;
    this.tvBannerTitleSub = tvBannerTitleSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so
    // whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies LayoutParams and the root of
    // this layout, not the parent, is what gets bound. When attachToParent is true, parent must be
    // non-null because the view is added to it explicitly.
    View root = inflater.inflate(R.layout.banner_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bannerList;
      ViewPager2 bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.bannerView;
      LinearLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.channelListView;
      RecyclerView channelListView = ViewBindings.findChildViewById(rootView, id);
      if (channelListView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshChannelListView;
      SwipeRefreshLayout swipeRefreshChannelListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshChannelListView == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is taken by a cast
      // instead; id is not updated because this step cannot fail the null check, but a root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout themeChannelLayout = (ConstraintLayout) rootView;

      id = R.id.tvBannerTitle;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = R.id.tvBannerTitleSub;
      TextView tvBannerTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitleSub == null) {
        break missingId;
      }

      return new BannerChannelBinding((ConstraintLayout) rootView, bannerList, bannerView,
          channelListView, swipeRefreshChannelListView, themeChannelLayout, tvBannerTitle,
          tvBannerTitleSub);
    }
    // Example: if tvBannerTitleSub is absent, id still holds R.id.tvBannerTitleSub,
    // getResourceName turns it into a name such as package:id/tvBannerTitleSub, and the message
    // ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
