/*
 * Binds the welcome income float layout: a ConstraintLayout root with an avatar image, a progress
 * bar, a progress text and a WeAnimView. inflate builds the view detached, adds it to parent only
 * if asked, and returns bind's result. bind looks up iv_user, progress_bar, tv_progress and wav_bg
 * in that order and throws with the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 欢迎收益悬浮视图
 */
public final class WelcomeIncomeFloatBinding implements ViewBinding {
    public final @NonNull ConstraintLayout root;

    /**
     * Filled from iv_user. Field names here differ from the layout IDs, so search the layout by
     * the ID used in bind.
     */
    public final @NonNull AppCompatImageView avatar;

    public final @NonNull ProgressBar progressBar;

    public final @NonNull WenextTextView progressText;

    /**
     * Filled from wav_bg, not from effect_view as in RefreshingBinding.
     */
    public final @NonNull WeAnimView effectView;

    public WelcomeIncomeFloatBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView avatar,
            @NonNull ProgressBar progressBar, @NonNull WenextTextView progressText,
            @NonNull WeAnimView effectView) {
        this.root = root;
        this.avatar = avatar;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.effectView = effectView;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull WelcomeIncomeFloatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it. With
        // false, parent may be null.
        View root = inflater.inflate(R.layout.layout_conversation_welcome_income_float_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull WelcomeIncomeFloatBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks here with id left at that lookup's ID. Example: if the avatar
        // and progress bar are found but tv_progress is absent, the exception names tv_progress
        // and wav_bg is never searched.
        missingId: {
            id = R.id.iv_user;
            AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            WenextTextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.wav_bg;
            WeAnimView effectView = ViewBindings.findChildViewById(rootView, id);
            if (effectView == null) {
                break missingId;
            }

            return new WelcomeIncomeFloatBinding((ConstraintLayout) rootView, avatar, progressBar, progressText,
                    effectView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
