/*
 * Gives typed handles to fifteen views inside a ConstraintLayout root: a title area, close and
 * confirm buttons, and two option rows, avatar and gender, each with a layout, icon, lock image,
 * selected image and label. The static bind method looks up every id below the root it is given
 * and passes the views to the constructor, which stores them in final fields. The first id it
 * cannot find stops bind with a NullPointerException naming it, so an instance exists only when
 * all fifteen were found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MediumTextView;
import com.lanlatix.weparty.module.profile.widget.VipUnLockButtonView;

/**
 * No inflate method is offered, so the layout must be inflated elsewhere and its root passed to
 * bind.
 */
public final class AuthOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.auth_options_container, whose name differs from this field's, so look for
   * that id in the layout.
   */
  @NonNull
  public final ConstraintLayout authOptionsLayout;

  @NonNull
  public final ConstraintLayout avatarAuthLayout;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * bind assigns the view at btn_confirm to this custom type, so the layout must declare a
   * VipUnLockButtonView or subclass there, or bind throws ClassCastException.
   */
  @NonNull
  public final VipUnLockButtonView btnConfirm;

  @NonNull
  public final ConstraintLayout genderAuthLayout;

  @NonNull
  public final AppCompatImageView ivAvatarAuthIcon;

  @NonNull
  public final AppCompatImageView ivAvatarAuthLock;

  @NonNull
  public final AppCompatImageView ivAvatarAuthSelected;

  @NonNull
  public final AppCompatImageView ivGenderAuthIcon;

  @NonNull
  public final AppCompatImageView ivGenderAuthLock;

  @NonNull
  public final AppCompatImageView ivGenderAuthSelected;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final AppCompatTextView tvAvatarAuth;

  @NonNull
  public final AppCompatTextView tvGenderAuth;

  @NonNull
  public final MediumTextView tvTitle;

  /**
   * Stores each argument as given with no lookup or null check, since only bind confirms the views
   * exist; a direct call must follow this parameter order.
   */
  public AuthOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout authOptionsLayout,
      @NonNull ConstraintLayout avatarAuthLayout, @NonNull AppCompatImageView btnClose,
      @NonNull VipUnLockButtonView btnConfirm, @NonNull ConstraintLayout genderAuthLayout,
      @NonNull AppCompatImageView ivAvatarAuthIcon, @NonNull AppCompatImageView ivAvatarAuthLock,
      @NonNull AppCompatImageView ivAvatarAuthSelected,
      @NonNull AppCompatImageView ivGenderAuthIcon,
      @NonNull AppCompatImageView ivGenderAuthLock,
      @NonNull AppCompatImageView ivGenderAuthSelected,
      @NonNull ConstraintLayout titleLayout, @NonNull AppCompatTextView tvAvatarAuth,
      @NonNull AppCompatTextView tvGenderAuth, @NonNull MediumTextView tvTitle) {
    this.rootView = rootView;
    this.authOptionsLayout = authOptionsLayout;
    this.avatarAuthLayout = avatarAuthLayout;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.genderAuthLayout = genderAuthLayout;
    this.ivAvatarAuthIcon = ivAvatarAuthIcon;
    this.ivAvatarAuthLock = ivAvatarAuthLock;
    this.ivAvatarAuthSelected = ivAvatarAuthSelected;
    this.ivGenderAuthIcon = ivGenderAuthIcon;
    this.ivGenderAuthLock = ivGenderAuthLock;
    this.ivGenderAuthSelected = ivGenderAuthSelected;
    this.titleLayout = titleLayout;
    this.tvAvatarAuth = tvAvatarAuth;
    this.tvGenderAuth = tvGenderAuth;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthOptionsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set just before each lookup, so after a break
    // it still holds the id that was not found, which the code after the block turns into the
    // error message.
    int id;
    // With several ids absent, only the first in this lookup order is reported.
    missingId: {
      id = R.id.auth_options_container;
      // findChildViewById searches the views below rootView and returns null when none has the id;
      // its generic result is cast at assignment, so a view of another class under this id throws
      // ClassCastException instead of taking the null path.
      ConstraintLayout authOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (authOptionsLayout == null) {
        break missingId;
      }

      id = R.id.avatar_auth_layout;
      ConstraintLayout avatarAuthLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarAuthLayout == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      VipUnLockButtonView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.gender_auth_layout;
      ConstraintLayout genderAuthLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderAuthLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar_auth_icon;
      AppCompatImageView ivAvatarAuthIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarAuthIcon == null) {
        break missingId;
      }

      id = R.id.iv_avatar_auth_lock;
      AppCompatImageView ivAvatarAuthLock = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarAuthLock == null) {
        break missingId;
      }

      id = R.id.iv_avatar_auth_selected;
      AppCompatImageView ivAvatarAuthSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarAuthSelected == null) {
        break missingId;
      }

      id = R.id.iv_gender_auth_icon;
      AppCompatImageView ivGenderAuthIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderAuthIcon == null) {
        break missingId;
      }

      id = R.id.iv_gender_auth_lock;
      AppCompatImageView ivGenderAuthLock = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderAuthLock == null) {
        break missingId;
      }

      id = R.id.iv_gender_auth_selected;
      AppCompatImageView ivGenderAuthSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderAuthSelected == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_avatar_auth;
      AppCompatTextView tvAvatarAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarAuth == null) {
        break missingId;
      }

      id = R.id.tv_gender_auth;
      AppCompatTextView tvGenderAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderAuth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout,
      // even after every child was found.
      return new AuthOptionsBinding((ConstraintLayout) rootView, authOptionsLayout, avatarAuthLayout,
          btnClose, btnConfirm, genderAuthLayout, ivAvatarAuthIcon, ivAvatarAuthLock,
          ivAvatarAuthSelected, ivGenderAuthIcon, ivGenderAuthLock, ivGenderAuthSelected,
          titleLayout, tvAvatarAuth, tvGenderAuth, tvTitle);
    }
    // getResourceName yields the full package:type/entry name, so a layout lacking the close
    // button gives a message ending in id/btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
