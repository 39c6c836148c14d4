package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Holds the views of a dialog layout. Only bind is offered, so the caller supplies an
 * already-inflated root, which must be a ConstraintLayout.
 */
public final class RewardDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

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
    public final NetworkImageView ivOneReward;

    @NonNull
    public final AppCompatImageView ivTaskRewardTitle;

    @NonNull
    public final ConstraintLayout oneRewardLayout;

    @NonNull
    public final RecyclerView rewardList;

    @NonNull
    public final WenextSvgaView svgaOneReward;

    @NonNull
    public final AppCompatTextView tvOneReward;

    @NonNull
    public final AppCompatTextView tvRewardMessage;

    /**
     * Arguments are stored as given, with no checks. Callers that skip bind must supply non-null
     * views themselves.
     */
    public RewardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView btnGo,
            @NonNull AppCompatTextView btnMoreTask, @NonNull ConstraintLayout dialogContent,
            @NonNull NetworkImageView ivOneReward, @NonNull AppCompatImageView ivTaskRewardTitle,
            @NonNull ConstraintLayout oneRewardLayout, @NonNull RecyclerView rewardList,
            @NonNull WenextSvgaView svgaOneReward, @NonNull AppCompatTextView tvOneReward,
            @NonNull AppCompatTextView tvRewardMessage) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.btnClose = btnClose;
        this.btnGo = btnGo;
        this.btnMoreTask = btnMoreTask;
        this.dialogContent = dialogContent;
        this.ivOneReward = ivOneReward;
        this.ivTaskRewardTitle = ivTaskRewardTitle;
        this.oneRewardLayout = oneRewardLayout;
        this.rewardList = rewardList;
        this.svgaOneReward = svgaOneReward;
        this.tvOneReward = tvOneReward;
        this.tvRewardMessage = tvRewardMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialogBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this block, so reaching the code after it always means
        // a view is missing.
        missingId: {
            // The Barrier is required like any other view, even though it is only a layout helper.
            // A layout without this id fails bind.
            id = R.id.barrier;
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

            // This is a nested ConstraintLayout, distinct from the root.
            id = R.id.dialog_content;
            ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogContent == null) {
                break missingId;
            }

            // The single-reward views and rewardList are all required. The layout must contain
            // both sets even if only one is shown at a time.
            id = R.id.iv_one_reward;
            NetworkImageView ivOneReward = ViewBindings.findChildViewById(rootView, id);
            if (ivOneReward == null) {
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

            // The root is cast only after all lookups succeed. A non-ConstraintLayout root throws
            // ClassCastException here.
            return new RewardDialogBinding((ConstraintLayout) rootView, barrier, btnClose, btnGo,
                    btnMoreTask, dialogContent, ivOneReward, ivTaskRewardTitle, oneRewardLayout,
                    rewardList, svgaOneReward, tvOneReward, tvRewardMessage);
        }
        // id still holds the first lookup that returned null, in the order above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
