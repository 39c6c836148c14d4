/*
 * Binds twenty child views of a reward dialog to final fields, among them close, go and more-task
 * buttons, a reward RecyclerView, two SVGA views, a progress bar with its text, and a one-reward
 * row. bind walks the ids in a fixed order, searching below the root for each; the first one
 * absent ends the walk with a NullPointerException naming that id. When all are found, the root is
 * cast and passed with them to the constructor, whose parameter order matches the field order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import com.opensource.svgaplayer.WenextSvgaView;

/**
 * Holds the reward dialog's views, found once by bind so callers skip repeated lookups. Once
 * built, every field is non-null. The root must be a ConstraintLayout.
 */
public final class RewardDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind requires this layout helper just like the visible views, so a layout without a view at
   * R.id.barrier makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnGo;

  @NonNull
  public final AppCompatTextView btnMoreTask;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final ConstraintLayout dialogPanel;

  @NonNull
  public final NetworkImageView ivOneReward;

  @NonNull
  public final AppCompatImageView ivRewardMessage;

  @NonNull
  public final AppCompatImageView ivTaskRewardTitle;

  @NonNull
  public final ConstraintLayout oneRewardLayout;

  @NonNull
  public final RecyclerView rewardList;

  /**
   * Both SVGA fields share one type, so swapping the svga_one_reward and svga_reward ids in the
   * layout would still bind without error, with each field holding the other's view.
   */
  @NonNull
  public final WenextSvgaView svgaOneReward;

  @NonNull
  public final WenextSvgaView svgaReward;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvOneReward;

  @NonNull
  public final AppCompatTextView tvRewardMessage;

  @NonNull
  public final WenextTextView tvRewardTitle;

  @NonNull
  public final WenextTextView tvTaskProgress;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the arguments as given, with no checks; building an instance here rather than through
   * bind skips the presence checks.
   */
  public RewardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier,
      @NonNull AppCompatImageView btnClose,
      @NonNull AppCompatTextView btnGo,
      @NonNull AppCompatTextView btnMoreTask,
      @NonNull ConstraintLayout dialogContent,
      @NonNull ConstraintLayout dialogPanel,
      @NonNull NetworkImageView ivOneReward,
      @NonNull AppCompatImageView ivRewardMessage,
      @NonNull AppCompatImageView ivTaskRewardTitle,
      @NonNull ConstraintLayout oneRewardLayout,
      @NonNull RecyclerView rewardList,
      @NonNull WenextSvgaView svgaOneReward,
      @NonNull WenextSvgaView svgaReward,
      @NonNull ProgressBar taskProgress,
      @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvOneReward,
      @NonNull AppCompatTextView tvRewardMessage,
      @NonNull WenextTextView tvRewardTitle,
      @NonNull WenextTextView tvTaskProgress,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnClose = btnClose;
    this.btnGo = btnGo;
    this.btnMoreTask = btnMoreTask;
    this.dialogContent = dialogContent;
    this.dialogPanel = dialogPanel;
    this.ivOneReward = ivOneReward;
    this.ivRewardMessage = ivRewardMessage;
    this.ivTaskRewardTitle = ivTaskRewardTitle;
    this.oneRewardLayout = oneRewardLayout;
    this.rewardList = rewardList;
    this.svgaOneReward = svgaOneReward;
    this.svgaReward = svgaReward;
    this.taskProgress = taskProgress;
    this.tvContent = tvContent;
    this.tvOneReward = tvOneReward;
    this.tvRewardMessage = tvRewardMessage;
    this.tvRewardTitle = tvRewardTitle;
    this.tvTaskProgress = tvTaskProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardDialogBinding bind(@NonNull View rootView) {
    // Set before every lookup so that after a break it holds the id that failed, which the code
    // after the block reports.
    int id;
    missingId: {
      // Lookup order fixes which id is named when several are absent: only the first missing one
      // in this sequence appears in the message.
      id = R.id.barrier;
      // The generic result is cast at assignment, so a view of a different class under this id
      // throws ClassCastException rather than taking the null path.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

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

      // dialog_panel is searched from rootView, not inside dialogContent, so the two panels may
      // nest either way as long as both sit below the root.
      id = R.id.dialog_panel;
      ConstraintLayout dialogPanel = ViewBindings.findChildViewById(rootView, id);
      if (dialogPanel == null) {
        break missingId;
      }

      id = R.id.iv_one_reward;
      NetworkImageView ivOneReward = ViewBindings.findChildViewById(rootView, id);
      if (ivOneReward == null) {
        break missingId;
      }

      id = R.id.iv_reward_message;
      AppCompatImageView ivRewardMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardMessage == null) {
        break missingId;
      }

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

      // Only the RecyclerView is found here; this code sets no adapter or layout manager on it.
      id = R.id.reward_list;
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.svga_one_reward;
      WenextSvgaView svgaOneReward = ViewBindings.findChildViewById(rootView, id);
      if (svgaOneReward == null) {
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

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_one_reward;
      AppCompatTextView tvOneReward = ViewBindings.findChildViewById(rootView, id);
      if (tvOneReward == null) {
        break missingId;
      }

      id = R.id.tv_reward_message;
      AppCompatTextView tvRewardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardMessage == null) {
        break missingId;
      }

      id = R.id.tv_reward_title;
      WenextTextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      id = R.id.tv_task_progress;
      WenextTextView tvTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout this cast throws ClassCastException, even after all
      // twenty children were found.
      return new RewardDialogBinding((ConstraintLayout) rootView, barrier, btnClose, btnGo, btnMoreTask, dialogContent, dialogPanel, ivOneReward, ivRewardMessage, ivTaskRewardTitle, oneRewardLayout, rewardList, svgaOneReward, svgaReward, taskProgress, tvContent, tvOneReward, tvRewardMessage, tvRewardTitle, tvTaskProgress, tvTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing progress bar yields a
    // message ending in id/task_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
