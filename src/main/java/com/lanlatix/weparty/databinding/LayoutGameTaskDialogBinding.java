package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds layout_game_task_dialog.
 */
public final class LayoutGameTaskDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnGo;

  @NonNull
  public final AppCompatImageView ivRewardMessage;

  @NonNull
  public final RecyclerView rewardList;

  @NonNull
  public final AppCompatTextView rewardMessageText;

  @NonNull
  public final AppCompatTextView rewardTitleText;

  @NonNull
  public final WenextSvgaView svgaReward;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final AppCompatTextView taskProgressText;

  private LayoutGameTaskDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView btnGo, @NonNull AppCompatImageView ivRewardMessage, @NonNull RecyclerView rewardList, @NonNull AppCompatTextView rewardMessageText, @NonNull AppCompatTextView rewardTitleText, @NonNull WenextSvgaView svgaReward, @NonNull ProgressBar taskProgress, @NonNull AppCompatTextView taskProgressText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGo = btnGo;
    this.ivRewardMessage = ivRewardMessage;
    this.rewardList = rewardList;
    this.rewardMessageText = rewardMessageText;
    this.rewardTitleText = rewardTitleText;
    this.svgaReward = svgaReward;
    this.taskProgress = taskProgress;
    this.taskProgressText = taskProgressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameTaskDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_game_task_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameTaskDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_go;
      AppCompatTextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.iv_reward_message;
      AppCompatImageView ivRewardMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardMessage == null) {
        break missingId;
      }

      id = R.id.reward_list;
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.reward_message_text;
      AppCompatTextView rewardMessageText = ViewBindings.findChildViewById(rootView, id);
      if (rewardMessageText == null) {
        break missingId;
      }

      id = R.id.reward_title_text;
      AppCompatTextView rewardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitleText == null) {
        break missingId;
      }

      id = R.id.svga_reward;
      WenextSvgaView svgaReward = ViewBindings.findChildViewById(rootView, id);
      if (svgaReward == null) {
        break missingId;
      }

      id = R.id.task_progress;
      ProgressBar taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.task_progress_text;
      AppCompatTextView taskProgressText = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressText == null) {
        break missingId;
      }

      return new LayoutGameTaskDialogBinding((ConstraintLayout) rootView, btnClose, btnGo, ivRewardMessage, rewardList, rewardMessageText, rewardTitleText, svgaReward, taskProgress, taskProgressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
