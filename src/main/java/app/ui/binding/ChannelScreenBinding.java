/*
 * Holds typed references to the views of the channel_screen layout, whose root must be a
 * CoordinatorLayout. Instances come only from bind, which both inflate overloads call after
 * inflating the layout. bind looks up every required id under the given root in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The information_list_layout
 * subtree is wrapped in a ProfileStatsBinding rather than kept as a raw View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Every field is final and set once by the private constructor, so a binding always points at the
 * same views after bind returns.
 */
public final class ChannelScreenBinding implements ViewBinding {
  /**
   * Readable only through getRoot; it is the same object bind received, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnGalleryAdd;

  @NonNull
  public final ImageButton btnUserMenu;

  @NonNull
  public final ImageButton btnVoiceMessage;

  @NonNull
  public final RecyclerView categoryListView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Unlike the other fields, this holds a nested binding built by ProfileStatsBinding.bind on the
   * view with id information_list_layout, so its children are reached through that object.
   */
  @NonNull
  public final ProfileStatsBinding informationListLayout;

  @NonNull
  public final ImageView ivCreator;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivProfileBg;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView storyListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshCategoryListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshStoryListView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Typed as ImageView, like tvMore, so the view under tv_fold must be an ImageView; any other
   * type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ImageView tvFold;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvHoneybox;

  @NonNull
  public final TextView tvLiveOnair;

  @NonNull
  public final TextView tvLiveOnairBadge;

  @NonNull
  public final ImageView tvMore;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvProfileInfo;

  @NonNull
  public final TextView tvSendHoney;

  @NonNull
  public final TextView tvTitleNick;

  /**
   * Held as a plain View, so bind accepts any view type for this id and callers get no
   * type-specific methods.
   */
  @NonNull
  public final View view;

  private ChannelScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnGalleryAdd,
      @NonNull ImageButton btnUserMenu, @NonNull ImageButton btnVoiceMessage,
      @NonNull RecyclerView categoryListView, @NonNull ConstraintLayout constraintLayout,
      @NonNull ProfileStatsBinding informationListLayout, @NonNull ImageView ivCreator,
      @NonNull ImageView ivProfile, @NonNull ImageView ivProfileBg, @NonNull AppBarLayout mainAppbar,
      @NonNull CollapsingToolbarLayout mainCollapsing, @NonNull SearchView searchView,
      @NonNull RecyclerView storyListView,
      @NonNull SwipeRefreshLayout swipeRefreshCategoryListView,
      @NonNull SwipeRefreshLayout swipeRefreshStoryListView, @NonNull TabLayout tabs,
      @NonNull TextView tvChannelName, @NonNull TextView tvEdit, @NonNull TextView tvEmpty,
      @NonNull ImageView tvFold, @NonNull TextView tvFollowing, @NonNull TextView tvHoneybox,
      @NonNull TextView tvLiveOnair, @NonNull TextView tvLiveOnairBadge, @NonNull ImageView tvMore,
      @NonNull TextView tvNick, @NonNull TextView tvProfileInfo, @NonNull TextView tvSendHoney,
      @NonNull TextView tvTitleNick, @NonNull View view) {
    this.rootView = rootView;
    this.btnGalleryAdd = btnGalleryAdd;
    this.btnUserMenu = btnUserMenu;
    this.btnVoiceMessage = btnVoiceMessage;
    this.categoryListView = categoryListView;
    this.constraintLayout = constraintLayout;
    this.informationListLayout = informationListLayout;
    this.ivCreator = ivCreator;
    this.ivProfile = ivProfile;
    this.ivProfileBg = ivProfileBg;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.searchView = searchView;
    this.storyListView = storyListView;
    this.swipeRefreshCategoryListView = swipeRefreshCategoryListView;
    this.swipeRefreshStoryListView = swipeRefreshStoryListView;
    this.tabs = tabs;
    this.tvChannelName = tvChannelName;
    this.tvEdit = tvEdit;
    this.tvEmpty = tvEmpty;
    this.tvFold = tvFold;
    this.tvFollowing = tvFollowing;
    this.tvHoneybox = tvHoneybox;
    this.tvLiveOnair = tvLiveOnair;
    this.tvLiveOnairBadge = tvLiveOnairBadge;
    this.tvMore = tvMore;
    this.tvNick = tvNick;
    this.tvProfileInfo = tvProfileInfo;
    this.tvSendHoney = tvSendHoney;
    this.tvTitleNick = tvTitleNick;
    this.view = view;
  }

  /**
   * Returns the root bind was given, which after inflate is the freshly inflated layout root,
   * attached to a parent or not.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ChannelScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, because addView is called on
   * it directly.
   */
  @NonNull
  public static ChannelScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; with true
    // it would return parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.channel_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when attachToParent is true a missing view throws only
    // once the root is already in parent.
    return bind(root);
  }

  /**
   * Works on any root, not only one from inflate, but the root must be a CoordinatorLayout holding
   * every required id among its descendants. Each call builds a new binding, so binding one root
   * twice gives two objects over the same views.
   */
  @NonNull
  public static ChannelScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks to the shared error path below with id still holding the id that
    // failed; a full run returns from inside the block and never reaches that path.
    missingId: {
      id = R.id.btn_gallery_add;
      // findChildViewById yields null when no descendant has the id; the type is inferred from the
      // variable, so a view of another type makes this assignment throw ClassCastException instead
      // of taking the missing-view path.
      Button btnGalleryAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnGalleryAdd == null) {
        break missingId;
      }

      id = R.id.btn_user_menu;
      ImageButton btnUserMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnUserMenu == null) {
        break missingId;
      }

      id = R.id.btn_voice_message;
      ImageButton btnVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceMessage == null) {
        break missingId;
      }

      id = R.id.category_list_view;
      RecyclerView categoryListView = ViewBindings.findChildViewById(rootView, id);
      if (categoryListView == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.information_list_layout;
      // Fetched as a plain View because it is handed straight to ProfileStatsBinding.bind and not
      // stored itself.
      View informationListLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationListLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception it throws surfaces ahead of a missing
      // view later in the list, such as iv_creator.
      ProfileStatsBinding binding_informationListLayout = ProfileStatsBinding.bind(informationListLayout);

      id = R.id.iv_creator;
      ImageView ivCreator = ViewBindings.findChildViewById(rootView, id);
      if (ivCreator == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_bg;
      ImageView ivProfileBg = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileBg == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.story_list_view;
      RecyclerView storyListView = ViewBindings.findChildViewById(rootView, id);
      if (storyListView == null) {
        break missingId;
      }

      // Each SwipeRefreshLayout is found by its own id; bind does not check that it wraps the
      // matching RecyclerView.
      id = R.id.swipeRefreshCategoryListView;
      SwipeRefreshLayout swipeRefreshCategoryListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshCategoryListView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshStoryListView;
      SwipeRefreshLayout swipeRefreshStoryListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshStoryListView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_fold;
      ImageView tvFold = ViewBindings.findChildViewById(rootView, id);
      if (tvFold == null) {
        break missingId;
      }

      id = R.id.tv_following;
      TextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tv_honeybox;
      TextView tvHoneybox = ViewBindings.findChildViewById(rootView, id);
      if (tvHoneybox == null) {
        break missingId;
      }

      id = R.id.tv_liveOnair;
      TextView tvLiveOnair = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveOnair == null) {
        break missingId;
      }

      id = R.id.tv_live_onair_badge;
      TextView tvLiveOnairBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveOnairBadge == null) {
        break missingId;
      }

      id = R.id.tv_more;
      ImageView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_profile_info;
      TextView tvProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInfo == null) {
        break missingId;
      }

      id = R.id.tv_send_honey;
      TextView tvSendHoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSendHoney == null) {
        break missingId;
      }

      id = R.id.tv_title_nick;
      TextView tvTitleNick = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNick == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a root of another type with all ids
      // present throws ClassCastException here rather than the missing-view exception.
      return new ChannelScreenBinding((CoordinatorLayout) rootView, btnGalleryAdd, btnUserMenu,
          btnVoiceMessage, categoryListView, constraintLayout, binding_informationListLayout,
          ivCreator, ivProfile, ivProfileBg, mainAppbar, mainCollapsing, searchView, storyListView,
          swipeRefreshCategoryListView, swipeRefreshStoryListView, tabs, tvChannelName, tvEdit,
          tvEmpty, tvFold, tvFollowing, tvHoneybox, tvLiveOnair, tvLiveOnairBadge, tvMore, tvNick,
          tvProfileInfo, tvSendHoney, tvTitleNick, view);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry, so a
    // missing tv_nick gives a message ending in :id/tv_nick.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in a fixed order, so if both iv_profile and tv_nick are absent only iv_profile
    // is named; tv_nick shows up only once iv_profile is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
