/*
 * Wraps an inflated bottom menu layout whose root is a FrameLayout, and holds typed references to
 * its twenty-two named child views so callers reach them through fields instead of repeated
 * lookups. Control runs from inflate to bind to the private constructor. inflate builds the view
 * tree and optionally attaches it. bind finds each child by id in a fixed order and stops at the
 * first one that is absent. The constructor only stores what bind found. Every field is final and
 * set once, and a missing child ends in a NullPointerException naming that id rather than a
 * half-filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, so every instance has passed
 * the full non-null check on all its children.
 */
public final class BottomMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final View btnMoveChannel;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivSeemore;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDesc;

  /**
   * Typed ImageView; bind assigns the lookup result straight to this type, so a different view
   * class under this id would fail in bind with a ClassCastException rather than be reported as
   * missing.
   */
  @NonNull
  public final ImageView tvFold;

  @NonNull
  public final ImageView tvMore;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPlaylist;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvScrap;

  @NonNull
  public final TextView tvSendHoney;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  /**
   * Stores references only and checks nothing itself, relying on bind to have rejected nulls; the
   * root stays private and is reached through getRoot.
   */
  private BottomMenuBinding(@NonNull FrameLayout rootView, @NonNull View bgBottom,
      @NonNull View btnMoveChannel, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivProfile, @NonNull ImageView ivSeemore, @NonNull TextView tvBlock,
      @NonNull TextView tvCountry, @NonNull TextView tvDelete, @NonNull TextView tvDesc,
      @NonNull ImageView tvFold, @NonNull ImageView tvMore, @NonNull TextView tvNick,
      @NonNull TextView tvPlaylist, @NonNull TextView tvRecord, @NonNull TextView tvReport,
      @NonNull TextView tvScrap, @NonNull TextView tvSendHoney, @NonNull TextView tvShare,
      @NonNull TextView tvTag, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.btnMoveChannel = btnMoveChannel;
    this.constraintLayout = constraintLayout;
    this.ivProfile = ivProfile;
    this.ivSeemore = ivSeemore;
    this.tvBlock = tvBlock;
    this.tvCountry = tvCountry;
    this.tvDelete = tvDelete;
    this.tvDesc = tvDesc;
    this.tvFold = tvFold;
    this.tvMore = tvMore;
    this.tvNick = tvNick;
    this.tvPlaylist = tvPlaylist;
    this.tvRecord = tvRecord;
    this.tvReport = tvReport;
    this.tvScrap = tvScrap;
    this.tvSendHoney = tvSendHoney;
    this.tvShare = tvShare;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  /**
   * Returns the FrameLayout that bind cast the root to; the narrowed return type lets callers use
   * it as a FrameLayout without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the root's layout attributes
   * get no parent to resolve against and the caller must add it to a container.
   */
  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes parent but never attaches, so parent only supplies the root's layout params
   * and inflate returns the layout root itself rather than parent, which is what bind needs; the
   * root is then added by hand when asked. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes id before searching, so when a check breaks out of this block id still
    // holds the id that failed. Lookups run in field order, so if tvBlock and tvTag were both
    // absent only tvBlock would be reported.
    missingId: {
      id = R.id.bgBottom;
      // findChildViewById searches below the root, not the root itself, so none of these ids may
      // sit on the root view.
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.btnMoveChannel;
      View btnMoveChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveChannel == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivSeemore;
      ImageView ivSeemore = ViewBindings.findChildViewById(rootView, id);
      if (ivSeemore == null) {
        break missingId;
      }

      id = R.id.tvBlock;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvFold;
      ImageView tvFold = ViewBindings.findChildViewById(rootView, id);
      if (tvFold == null) {
        break missingId;
      }

      id = R.id.tvMore;
      ImageView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvPlaylist;
      TextView tvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylist == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvScrap;
      TextView tvScrap = ViewBindings.findChildViewById(rootView, id);
      if (tvScrap == null) {
        break missingId;
      }

      id = R.id.tvSendHoney;
      TextView tvSendHoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSendHoney == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; the root cast here comes last,
      // so a wrong root type surfaces only after every child was found.
      return new BottomMenuBinding((FrameLayout) rootView, bgBottom, btnMoveChannel,
          constraintLayout, ivProfile, ivSeemore, tvBlock, tvCountry, tvDelete, tvDesc, tvFold,
          tvMore, tvNick, tvPlaylist, tvRecord, tvReport, tvScrap, tvSendHoney, tvShare, tvTag,
          tvTime, tvTitle, view);
    }
    // getResourceName gives the id's full package:type/entry name; for example, a layout lacking
    // tvDesc but holding the earlier children yields a message ending in id/tvDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
