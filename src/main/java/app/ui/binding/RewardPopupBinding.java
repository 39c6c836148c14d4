/*
 * Gives typed access to a FrameLayout root and the eight required views under it, including a
 * RecyclerView and two custom text views. bind walks the required IDs in a fixed order and stops
 * at the first one absent from the tree. When all are present it returns a binding whose fields
 * stay fixed for its lifetime; otherwise it throws before any instance exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RewardPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clPopup;

  @NonNull
  public final FrameLayout flBtnPlay;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final WenextTextView tvBtnPlay;

  @NonNull
  public final WenextTextView tvSubtitle;

  public RewardPopupBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clPopup,
      @NonNull FrameLayout flBtnPlay, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivTitle,
      @NonNull RecyclerView rvRewards, @NonNull WenextTextView tvBtnPlay,
      @NonNull WenextTextView tvSubtitle) {
    this.rootView = rootView;
    this.clPopup = clPopup;
    this.flBtnPlay = flBtnPlay;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.rvRewards = rvRewards;
    this.tvBtnPlay = tvBtnPlay;
    this.tvSubtitle = tvSubtitle;
  }

  /**
   * Returns the exact root view handed to bind, already typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups search only under rootView, so an ID that also occurs elsewhere in the window does not
   * interfere. If the ID repeats within this subtree, the first match found is used.
   */
  @NonNull
  public static RewardPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for failures: a break skips straight past the
    // return. id is reassigned before every lookup, so it names the view that was null.
    missingId: {
      id = R.id.cl_popup;
      ConstraintLayout clPopup = ViewBindings.findChildViewById(rootView, id);
      if (clPopup == null) {
        break missingId;
      }

      id = R.id.fl_btn_play;
      FrameLayout flBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (flBtnPlay == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rv_rewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.tv_btn_play;
      WenextTextView tvBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPlay == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      WenextTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new RewardPopupBinding((FrameLayout) rootView, clPopup, flBtnPlay, ivBg, ivClose,
          ivTitle, rvRewards, tvBtnPlay, tvSubtitle);
    }
    // Runs only after a break. For example, a missing rv_rewards leaves id at R.id.rv_rewards, and
    // the message reads "Missing required view with ID: " followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
