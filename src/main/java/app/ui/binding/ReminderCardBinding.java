/*
 * Binds a card layout whose root is a ConstraintLayout to fifteen typed child references, four of
 * them nested ConstraintLayouts. Callers pass a root that is already inflated to bind, which
 * resolves every child by id, one after another, and only then calls the constructor. A binding
 * therefore exists only if all fifteen lookups succeed. Fields are final and set once, so a
 * binding stays tied to the view tree it was made from, and getRoot returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.dot.DotView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.commonui.widget.MediumTextView;
import com.lanlatix.weparty.module.level.label.UserSexView;
import com.lanlatix.weparty.module.profile.view.UserCountryView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReminderCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clReminderContent;

  @NonNull
  public final ConstraintLayout clReminderDesc;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final DotView dotView;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivTitleBg;

  @NonNull
  public final WenextSvgaView replyBtn;

  @NonNull
  public final AppCompatTextView tvMessageContent;

  /**
   * Declared as MediumTextView, while tvUserName is a plain TextView. findChildViewById returns
   * its result through an unchecked generic cast, so each field type must match the class the
   * layout uses for that id. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MediumTextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final UserCountryView userCountryView;

  @NonNull
  public final UserSexView userSexView;

  /**
   * Public, but it does no lookups or checks. A binding built here directly carries whatever views
   * are passed, whether or not they belong to rootView.
   */
  public ReminderCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clReminderContent, @NonNull ConstraintLayout clReminderDesc,
      @NonNull ConstraintLayout clUserInfo, @NonNull DotView dotView, @NonNull AvatarView ivAvatar,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivTitleBg,
      @NonNull WenextSvgaView replyBtn, @NonNull AppCompatTextView tvMessageContent,
      @NonNull MediumTextView tvTitle, @NonNull TextView tvUserName,
      @NonNull UserCountryView userCountryView, @NonNull UserSexView userSexView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clContent = clContent;
    this.clReminderContent = clReminderContent;
    this.clReminderDesc = clReminderDesc;
    this.clUserInfo = clUserInfo;
    this.dotView = dotView;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivTitleBg = ivTitleBg;
    this.replyBtn = replyBtn;
    this.tvMessageContent = tvMessageContent;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.userCountryView = userCountryView;
    this.userSexView = userSexView;
  }

  /**
   * Returns the same object bind received as rootView, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the card's root, because the lookups search beneath it and the final cast
   * requires a ConstraintLayout.
   */
  @NonNull
  public static ReminderCardBinding bind(@NonNull View rootView) {
    // Each missing child leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // Lookup order follows the fields, from btn_close first to user_sex_view last, and it
      // decides which id an error names.
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_reminder_content;
      ConstraintLayout clReminderContent = ViewBindings.findChildViewById(rootView, id);
      if (clReminderContent == null) {
        break missingId;
      }

      id = R.id.cl_reminder_desc;
      ConstraintLayout clReminderDesc = ViewBindings.findChildViewById(rootView, id);
      if (clReminderDesc == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.dot_view;
      DotView dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_title_bg;
      AppCompatImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.reply_btn;
      WenextSvgaView replyBtn = ViewBindings.findChildViewById(rootView, id);
      if (replyBtn == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      AppCompatTextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      // tv_title is also used in the recharge dialog binding. Each bind searches only its own
      // rootView, so the shared name causes no clash.
      id = R.id.tv_title;
      MediumTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_country_view;
      UserCountryView userCountryView = ViewBindings.findChildViewById(rootView, id);
      if (userCountryView == null) {
        break missingId;
      }

      id = R.id.user_sex_view;
      UserSexView userSexView = ViewBindings.findChildViewById(rootView, id);
      if (userSexView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null views. The ConstraintLayout cast
      // fails with ClassCastException for any other root type.
      return new ReminderCardBinding((ConstraintLayout) rootView, btnClose, clContent,
          clReminderContent, clReminderDesc, clUserInfo, dotView, ivAvatar, ivBg, ivTitleBg,
          replyBtn, tvMessageContent, tvTitle, tvUserName, userCountryView, userSexView);
    }
    // Example: a layout lacking cl_user_info stops at the fifth check with id equal to
    // R.id.cl_user_info. The message names that id, and the ten lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
