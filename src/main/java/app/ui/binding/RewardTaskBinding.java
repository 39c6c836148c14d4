/*
 * Binds the reward task layout: a ConstraintLayout root holding a close image, a complete button,
 * a reward image, a progress bar with two tip labels, and progress, tips and title text views.
 * Only bind is offered, so the caller must already have the inflated view and pass its root. bind
 * walks the nine child IDs in a fixed order and stops at the first one not found. It then either
 * returns a binding holding all ten views or throws with that ID's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;
import com.lanlatix.weparty.commonui.widget.MediumTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RewardTaskBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final CommonButton btnComplete;

    @NonNull
    public final AppCompatImageView ivReward;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MediumTextView progressBarTips;

    @NonNull
    public final AppCompatTextView tvCurrentProgressTips;

    @NonNull
    public final MediumTextView tvProgress;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final MediumTextView tvTitle;

    public RewardTaskBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose,
            @NonNull CommonButton btnComplete, @NonNull AppCompatImageView ivReward,
            @NonNull ProgressBar progressBar, @NonNull MediumTextView progressBarTips,
            @NonNull AppCompatTextView tvCurrentProgressTips, @NonNull MediumTextView tvProgress,
            @NonNull AppCompatTextView tvTips, @NonNull MediumTextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnComplete = btnComplete;
        this.ivReward = ivReward;
        this.progressBar = progressBar;
        this.progressBarTips = progressBarTips;
        this.tvCurrentProgressTips = tvCurrentProgressTips;
        this.tvProgress = tvProgress;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardTaskBinding bind(@NonNull View view) {
        // resultId is assigned inside each lookup call, so after a break it names the view that
        // was missing. The first lookup overwrites the initial 0 before any break can happen.
        int resultId = 0;
        // The do-while(false) runs once and only gives break a way to jump to the throw below.
        do {
            AppCompatImageView btnClose = ViewBindings.findChildViewById(view, resultId = R.id.btn_close);
            if (btnClose == null) {
                break;
            }

            CommonButton btnComplete = ViewBindings.findChildViewById(view, resultId = R.id.btn_complete);
            if (btnComplete == null) {
                break;
            }

            AppCompatImageView ivReward = ViewBindings.findChildViewById(view, resultId = R.id.iv_reward);
            if (ivReward == null) {
                break;
            }

            ProgressBar progressBar = ViewBindings.findChildViewById(view, resultId = R.id.progress_bar);
            if (progressBar == null) {
                break;
            }

            // Example: if progress_bar is found but progress_bar_tips is not, the loop breaks here
            // and the exception names progress_bar_tips. Views later in the order are never looked
            // up.
            MediumTextView progressBarTips = ViewBindings.findChildViewById(view, resultId = R.id.progress_bar_tips);
            if (progressBarTips == null) {
                break;
            }

            AppCompatTextView tvCurrentProgressTips = ViewBindings.findChildViewById(view, resultId = R.id.tv_current_progress_tips);
            if (tvCurrentProgressTips == null) {
                break;
            }

            MediumTextView tvProgress = ViewBindings.findChildViewById(view, resultId = R.id.tv_progress);
            if (tvProgress == null) {
                break;
            }

            AppCompatTextView tvTips = ViewBindings.findChildViewById(view, resultId = R.id.tv_tips);
            if (tvTips == null) {
                break;
            }

            MediumTextView tvTitle = ViewBindings.findChildViewById(view, resultId = R.id.tv_title);
            if (tvTitle == null) {
                break;
            }

            // The root is cast only after all nine children resolve, so a root of another type
            // surfaces as ClassCastException rather than the missing-ID message.
            return new RewardTaskBinding((ConstraintLayout) view, btnClose, btnComplete, ivReward, progressBar,
                    progressBarTips, tvCurrentProgressTips, tvProgress, tvTips, tvTitle);
        } while (false);

        // getResourceName gives the full package:id/name form of resultId, which goes into the
        // NullPointerException message.
        String resName = view.getResources().getResourceName(resultId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
