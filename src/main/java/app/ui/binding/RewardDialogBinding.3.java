package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import com.opensource.svgaplayer.WenextSvgaView;

import bindingsupport.ChildViewFinder;
import bindingsupport.LayoutBinding;

/**
 * Holds the views of the reward dialog layout. There is no inflate here: callers inflate the
 * layout themselves and pass its root to bind. That root must be a ConstraintLayout.
 */
public final class RewardDialogBinding implements LayoutBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final AppCompatTextView btnGo;

    @NonNull
    public final ConstraintLayout dialogContent;

    @NonNull
    public final AppCompatImageView ivRewardMessage;

    @NonNull
    public final AppCompatImageView ivTaskRewardTitle;

    @NonNull
    public final RecyclerView rewardList;

    @NonNull
    public final WenextSvgaView svgaReward;

    @NonNull
    public final ProgressBar taskProgress;

    @NonNull
    public final AppCompatTextView tvRewardMessage;

    @NonNull
    public final WenextTextView tvRewardTitle;

    @NonNull
    public final WenextTextView tvTaskProgress;

    public RewardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose,
            @NonNull AppCompatTextView btnGo, @NonNull ConstraintLayout dialogContent,
            @NonNull AppCompatImageView ivRewardMessage, @NonNull AppCompatImageView ivTaskRewardTitle,
            @NonNull RecyclerView rewardList, @NonNull WenextSvgaView svgaReward, @NonNull ProgressBar taskProgress,
            @NonNull AppCompatTextView tvRewardMessage, @NonNull WenextTextView tvRewardTitle,
            @NonNull WenextTextView tvTaskProgress) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnGo = btnGo;
        this.dialogContent = dialogContent;
        this.ivRewardMessage = ivRewardMessage;
        this.ivTaskRewardTitle = ivTaskRewardTitle;
        this.rewardList = rewardList;
        this.svgaReward = svgaReward;
        this.taskProgress = taskProgress;
        this.tvRewardMessage = tvRewardMessage;
        this.tvRewardTitle = tvRewardTitle;
        this.tvTaskProgress = tvTaskProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialogBinding bind(@NonNull View view) {
        // The initial 0 only satisfies definite assignment. resultId is set before every break, so
        // 0 never reaches getResourceName.
        int resultId = 0;
        // This do-while(false) runs its body exactly once. It exists so that break can jump
        // straight to the error path below.
        do {
            // Each id is assigned inline before its lookup, so resultId always names the view that
            // was not found. When several are missing, the lookup order decides which one is
            // reported.
            AppCompatImageView btnClose = ChildViewFinder.findChildView(view, resultId = R.id.btn_close);
            if (btnClose == null) {
                break;
            }

            AppCompatTextView btnGo = ChildViewFinder.findChildView(view, resultId = R.id.btn_go);
            if (btnGo == null) {
                break;
            }

            ConstraintLayout dialogContent = ChildViewFinder.findChildView(view, resultId = R.id.dialog_content);
            if (dialogContent == null) {
                break;
            }

            AppCompatImageView ivRewardMessage = ChildViewFinder.findChildView(view, resultId = R.id.iv_reward_message);
            if (ivRewardMessage == null) {
                break;
            }

            AppCompatImageView ivTaskRewardTitle = ChildViewFinder.findChildView(view, resultId = R.id.iv_task_reward_title);
            if (ivTaskRewardTitle == null) {
                break;
            }

            RecyclerView rewardList = ChildViewFinder.findChildView(view, resultId = R.id.reward_list);
            if (rewardList == null) {
                break;
            }

            WenextSvgaView svgaReward = ChildViewFinder.findChildView(view, resultId = R.id.svga_reward);
            if (svgaReward == null) {
                break;
            }

            ProgressBar taskProgress = ChildViewFinder.findChildView(view, resultId = R.id.task_progress);
            if (taskProgress == null) {
                break;
            }

            AppCompatTextView tvRewardMessage = ChildViewFinder.findChildView(view, resultId = R.id.tv_reward_message);
            if (tvRewardMessage == null) {
                break;
            }

            WenextTextView tvRewardTitle = ChildViewFinder.findChildView(view, resultId = R.id.tv_reward_title);
            if (tvRewardTitle == null) {
                break;
            }

            WenextTextView tvTaskProgress = ChildViewFinder.findChildView(view, resultId = R.id.tv_task_progress);
            if (tvTaskProgress == null) {
                break;
            }

            // Throws ClassCastException if view is not a ConstraintLayout.
            return new RewardDialogBinding((ConstraintLayout) view, btnClose, btnGo, dialogContent, ivRewardMessage,
                    ivTaskRewardTitle, rewardList, svgaReward, taskProgress, tvRewardMessage, tvRewardTitle, tvTaskProgress);
        } while (false);

        // getResourceName throws Resources.NotFoundException if the id is unknown to these
        // resources.
        String resName = view.getResources().getResourceName(resultId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
