/*
 * Holds typed references to one layout's root ConstraintLayout and its thirteen named child views.
 * inflate creates the layout without attaching it, adds it to parent only when asked, and passes
 * it to bind. bind looks up each child by id in a fixed order and throws at the first one it
 * cannot find, naming that id. When bind returns, every field is set, and none can be reassigned.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanlatix.weparty.commonui.imageview.AvatarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds couple_dialog_common.
 */
public final class CoupleDialogCommonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avAvatarLeft;

  @NonNull
  public final AvatarView avAvatarLeft1;

  @NonNull
  public final AvatarView avAvatarRight1;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final AppCompatTextView guardUserText;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvName1;

  @NonNull
  public final AppCompatTextView tvName2;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private CoupleDialogCommonBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avAvatarLeft, @NonNull AvatarView avAvatarLeft1, @NonNull AvatarView avAvatarRight1, @NonNull ConstraintLayout clUserInfo, @NonNull AppCompatTextView guardUserText, @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvName1, @NonNull AppCompatTextView tvName2) {
    this.rootView = rootView;
    this.avAvatarLeft = avAvatarLeft;
    this.avAvatarLeft1 = avAvatarLeft1;
    this.avAvatarRight1 = avAvatarRight1;
    this.clUserInfo = clUserInfo;
    this.guardUserText = guardUserText;
    this.ivClose = ivClose;
    this.titleText = titleText;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static CoupleDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation never adds the view itself. The parent still supplies
    // layout params, and the addView below is the only attach.
    View root = inflater.inflate(R.layout.couple_dialog_common, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoupleDialogCommonBinding bind(@NonNull View rootView) {
    // Keeps the id under lookup so the code after the block can name the one that failed.
    int id;
    // Each break leaves this labelled block with id still set to the missing view's id. Reaching
    // the return inside means all thirteen were found.
    missingId: {
      id = R.id.av_avatar_left;
      // The lookup casts to the declared type, so a view with this id but of another type throws
      // ClassCastException here.
      AvatarView avAvatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (avAvatarLeft == null) {
        break missingId;
      }

      id = R.id.av_avatar_left1;
      AvatarView avAvatarLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (avAvatarLeft1 == null) {
        break missingId;
      }

      id = R.id.av_avatar_right1;
      AvatarView avAvatarRight1 = ViewBindings.findChildViewById(rootView, id);
      if (avAvatarRight1 == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.guard_user_text;
      AppCompatTextView guardUserText = ViewBindings.findChildViewById(rootView, id);
      if (guardUserText == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      AppCompatTextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      AppCompatTextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout fails here.
      return new CoupleDialogCommonBinding((ConstraintLayout) rootView, avAvatarLeft, avAvatarLeft1, avAvatarRight1, clUserInfo, guardUserText, ivClose, titleText, tvCancel, tvConfirm, tvId, tvName, tvName1, tvName2);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
