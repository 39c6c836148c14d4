/*
 * Holds typed references to the views of the dialog_message_reminder layout: the avatar with its
 * dot and head animation, the user name, sex and country views, the message text, the reply button
 * and the close button. An instance comes either from inflate, which inflates the layout and hands
 * its root to bind, or from calling bind directly on an already inflated view. bind looks up each
 * required child by id and throws if any is absent, so a returned binding has every field set. The
 * instance keeps no other state beyond the references found when it was bound.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.dot.DotView;
import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.module.level.label.UserSexView;
import com.lanlatix.weparty.module.profile.view.UserCountryView;
import com.opensource.svgaplayer.WenextSvgaView;

/**
 * Binds dialog_message_reminder.
 */
public final class DialogMessageReminderBinding implements ViewBinding {
  /**
   * Kept private here, whereas the other bindings in this package expose their root field
   * publicly; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotView avatarDot;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final WeAnimView headAnimationView;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final AppCompatTextView messageContent;

  @NonNull
  public final WenextSvgaView replyBtn;

  @NonNull
  public final UserCountryView userCountryView;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final UserSexView userSexView;

  /**
   * Only bind calls this, and only after it has checked every argument for null, so the
   * constructor can stay private and skip its own checks.
   */
  private DialogMessageReminderBinding(@NonNull ConstraintLayout rootView, @NonNull DotView avatarDot, @NonNull AppCompatImageView closeButton, @NonNull WeAnimView headAnimationView, @NonNull AvatarView ivAvatar, @NonNull AppCompatTextView messageContent, @NonNull WenextSvgaView replyBtn, @NonNull UserCountryView userCountryView, @NonNull AppCompatTextView userName, @NonNull UserSexView userSexView) {
    this.rootView = rootView;
    this.avatarDot = avatarDot;
    this.closeButton = closeButton;
    this.headAnimationView = headAnimationView;
    this.ivAvatar = ivAvatar;
    this.messageContent = messageContent;
    this.replyBtn = replyBtn;
    this.userCountryView = userCountryView;
    this.userName = userName;
    this.userSexView = userSexView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout root gets no layout params from a parent and is attached
    // nowhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the inflater returns the
    // layout root rather than the parent and bind receives the right view. A non-null parent still
    // supplies layout params for the root. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_message_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageReminderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // The nine lookups run in the order below and leave this labeled block on the first null;
    // reaching the constructor call means every child was found.
    missingId: {
      id = R.id.avatar_dot;
      DotView avatarDot = ViewBindings.findChildViewById(rootView, id);
      if (avatarDot == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.head_animation_view;
      WeAnimView headAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (headAnimationView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.message_content;
      AppCompatTextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.reply_btn;
      WenextSvgaView replyBtn = ViewBindings.findChildViewById(rootView, id);
      if (replyBtn == null) {
        break missingId;
      }

      id = R.id.user_country_view;
      UserCountryView userCountryView = ViewBindings.findChildViewById(rootView, id);
      if (userCountryView == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_sex_view;
      UserSexView userSexView = ViewBindings.findChildViewById(rootView, id);
      if (userSexView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of any other type fails
      // here with a ClassCastException.
      return new DialogMessageReminderBinding((ConstraintLayout) rootView, avatarDot, closeButton, headAnimationView, ivAvatar, messageContent, replyBtn, userCountryView, userName, userSexView);
    }
    // Turns the numeric id into its resource name for the message. For example, if every view up
    // to user_country_view is found but reply_btn is not, id still holds R.id.reply_btn and the
    // exception names reply_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

