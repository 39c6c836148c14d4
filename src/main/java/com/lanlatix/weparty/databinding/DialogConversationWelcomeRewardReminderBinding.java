/*
 * Binds one layout's root ConstraintLayout and three text views found by the ids desc_text,
 * diamond_count_text and tv_confirm. inflate creates the view unattached, adds it to parent only
 * when attachToParent is true, then calls bind. bind checks the three ids in that order and throws
 * a NullPointerException naming the first one that is missing.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds dialog_conversation_welcome_reward_reminder.
 */
public final class DialogConversationWelcomeRewardReminderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView diamondCountText;

  @NonNull
  public final AppCompatTextView tvConfirm;

  /**
   * Called only from bind, once all three lookups have succeeded.
   */
  private DialogConversationWelcomeRewardReminderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView descText, @NonNull AppCompatTextView diamondCountText, @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.descText = descText;
    this.diamondCountText = diamondCountText;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConversationWelcomeRewardReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_conversation_welcome_reward_reminder, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConversationWelcomeRewardReminderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's id, which the message after the
    // block reports.
    missingId: {
      id = R.id.desc_text;
      AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.diamond_count_text;
      AppCompatTextView diamondCountText = ViewBindings.findChildViewById(rootView, id);
      if (diamondCountText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after the children are found.
      return new DialogConversationWelcomeRewardReminderBinding((ConstraintLayout) rootView, descText, diamondCountText, tvConfirm);
    }
    // getResourceName throws Resources.NotFoundException if the id is not a known resource,
    // instead of reaching the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
