/*
 * Exposes a ConstraintLayout root and nine required views under it, three of them nested
 * ConstraintLayouts, as final fields. bind is the only factory. It searches the tree for each ID
 * in a fixed order, aborts at the first one that is absent, and builds the instance once all nine
 * are found. Callers must inflate the layout themselves and pass its root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskRewardDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnGo;

  @NonNull
  public final AppCompatTextView btnMoreTask;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final AppCompatImageView ivOneReward;

  @NonNull
  public final AppCompatImageView ivTaskRewardTitle;

  @NonNull
  public final ConstraintLayout oneRewardLayout;

  @NonNull
  public final AppCompatTextView tvRewardMessage;

  @NonNull
  public final AppCompatTextView tvWelcome;

  /**
   * Takes the root first and then the children, in the same order bind looks them up. Nothing here
   * validates the arguments, so a direct caller is responsible for passing non-null views.
   */
  public TaskRewardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView btnGo,
      @NonNull AppCompatTextView btnMoreTask, @NonNull ConstraintLayout dialogContent,
      @NonNull AppCompatImageView ivOneReward, @NonNull AppCompatImageView ivTaskRewardTitle,
      @NonNull ConstraintLayout oneRewardLayout, @NonNull AppCompatTextView tvRewardMessage,
      @NonNull AppCompatTextView tvWelcome) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGo = btnGo;
    this.btnMoreTask = btnMoreTask;
    this.dialogContent = dialogContent;
    this.ivOneReward = ivOneReward;
    this.ivTaskRewardTitle = ivTaskRewardTitle;
    this.oneRewardLayout = oneRewardLayout;
    this.tvRewardMessage = tvRewardMessage;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Nested containers such as dialog_content and one_reward_layout are searched the same way as
   * leaf views, because findChildViewById descends through every child subtree of rootView.
   */
  @NonNull
  public static TaskRewardDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break from this label skips the constructor call. id then holds the ID whose lookup
    // returned null, because the later lookups never run.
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

      id = R.id.btn_more_task;
      AppCompatTextView btnMoreTask = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreTask == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.iv_one_reward;
      AppCompatImageView ivOneReward = ViewBindings.findChildViewById(rootView, id);
      if (ivOneReward == null) {
        break missingId;
      }

      // Suppose every earlier lookup has succeeded. A missing iv_task_reward_title then leaves id
      // at that ID, and one_reward_layout, tv_reward_message and tv_welcome are not searched.
      id = R.id.iv_task_reward_title;
      AppCompatImageView ivTaskRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskRewardTitle == null) {
        break missingId;
      }

      id = R.id.one_reward_layout;
      ConstraintLayout oneRewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneRewardLayout == null) {
        break missingId;
      }

      id = R.id.tv_reward_message;
      AppCompatTextView tvRewardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardMessage == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      AppCompatTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout's root is some other
      // view class, even though every child was found.
      return new TaskRewardDialogBinding((ConstraintLayout) rootView, btnClose, btnGo, btnMoreTask,
          dialogContent, ivOneReward, ivTaskRewardTitle, oneRewardLayout, tvRewardMessage,
          tvWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
