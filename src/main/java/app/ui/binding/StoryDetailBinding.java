/*
 * Binds story_detail, the largest layout in this set: a FrameLayout root with twenty required
 * children, among them a nested ConstraintLayout found by id, profile and see-more images, two
 * image controls named tvFold and tvMore, and text views for nickname, country, title,
 * description, tag and several actions. inflate builds the tree and hands its root to bind, which
 * performs twenty lookups in a fixed order and passes the results positionally to the private
 * constructor. A child that cannot be found stops bind with a NullPointerException naming its id,
 * so a returned binding never has an unset field.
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

public final class StoryDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgBottom;

  /**
   * Declared as plain View, so whatever view class carries the id btn_move_channel is accepted.
   */
  @NonNull
  public final View btnMoveChannel;

  /**
   * Unlike the root, this is a child looked up by the id constraintLayout, so it is a different
   * object from rootView.
   */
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
   * tvFold and tvMore are declared as ImageView, so the views under tv_fold and tv_more must be
   * ImageView or a subclass, otherwise bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvFold;

  @NonNull
  public final ImageView tvMore;

  @NonNull
  public final TextView tvNick;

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
  public final TextView tvTitle;

  @NonNull
  public final View view;

  /**
   * Arguments are matched by position only; many share the type TextView, so swapping two in the
   * call from bind would still compile yet store the wrong views.
   */
  private StoryDetailBinding(@NonNull FrameLayout rootView, @NonNull View bgBottom,
      @NonNull View btnMoveChannel, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivProfile, @NonNull ImageView ivSeemore, @NonNull TextView tvBlock,
      @NonNull TextView tvCountry, @NonNull TextView tvDelete, @NonNull TextView tvDesc,
      @NonNull ImageView tvFold, @NonNull ImageView tvMore, @NonNull TextView tvNick,
      @NonNull TextView tvRecord, @NonNull TextView tvReport, @NonNull TextView tvScrap,
      @NonNull TextView tvSendHoney, @NonNull TextView tvShare, @NonNull TextView tvTag,
      @NonNull TextView tvTitle, @NonNull View view) {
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
    this.tvRecord = tvRecord;
    this.tvReport = tvReport;
    this.tvScrap = tvScrap;
    this.tvSendHoney = tvSendHoney;
    this.tvShare = tvShare;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to the parent only when attachToParent is true;
    // passing true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.story_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ids are checked in the order they are assigned below, from bg_bottom to view; if tv_share
    // and view are both missing, the error names tv_share because its lookup fails first.
    missingId: {
      id = R.id.bg_bottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.btn_move_channel;
      View btnMoveChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveChannel == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // The lookup result is assigned to a ConstraintLayout, so a view of another class under this
      // id throws ClassCastException instead of reaching the missing-view error.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_seemore;
      ImageView ivSeemore = ViewBindings.findChildViewById(rootView, id);
      if (ivSeemore == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_fold;
      // The lookup result is assigned to an ImageView, matching the field type rather than the tv
      // prefix of the id.
      ImageView tvFold = ViewBindings.findChildViewById(rootView, id);
      if (tvFold == null) {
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

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_scrap;
      TextView tvScrap = ViewBindings.findChildViewById(rootView, id);
      if (tvScrap == null) {
        break missingId;
      }

      id = R.id.tv_send_honey;
      TextView tvSendHoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSendHoney == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // The last of the twenty lookups; any view class passes, since the field is typed as View.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all twenty lookups succeed, so a wrong root
      // type shows up as ClassCastException only when every child is present.
      return new StoryDetailBinding((FrameLayout) rootView, bgBottom, btnMoveChannel,
          constraintLayout, ivProfile, ivSeemore, tvBlock, tvCountry, tvDelete, tvDesc, tvFold,
          tvMore, tvNick, tvRecord, tvReport, tvScrap, tvSendHoney, tvShare, tvTag, tvTitle, view);
    }
    // getResourceName maps the failed id to its full resource name, which becomes the tail of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
