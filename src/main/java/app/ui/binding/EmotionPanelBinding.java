/*
 * Binds an emotion panel view tree the caller has already inflated. bind checks four children in a
 * fixed order (clContent, fcvEmotion, ivBottomArrow, rcQuickText). Only when all four are found
 * does it build the binding around the root. The root must be a ConstraintLayout for the final
 * cast to succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

public final class EmotionPanelBinding implements ViewBinding {
    /**
     * The panel's root, also returned by getRoot; clContent below is a separate ConstraintLayout
     * found beneath it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final FrameLayout fcvEmotion;

    @NonNull
    public final AppCompatImageView ivBottomArrow;

    @NonNull
    public final RecyclerView rcQuickText;

    public EmotionPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull FrameLayout fcvEmotion,
            @NonNull AppCompatImageView ivBottomArrow, @NonNull RecyclerView rcQuickText) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.fcvEmotion = fcvEmotion;
        this.ivBottomArrow = ivBottomArrow;
        this.rcQuickText = rcQuickText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmotionPanelBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        // Checks stop at the first null. If both fcv_emotion and rc_quick_text are absent, the
        // error names fcv_emotion and rc_quick_text is never looked up.
        missingId: {
            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.fcv_emotion;
            FrameLayout fcvEmotion = ViewBindings.findChildViewById(rootView, id);
            if (fcvEmotion == null) {
                break missingId;
            }

            id = R.id.iv_bottom_arrow;
            AppCompatImageView ivBottomArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomArrow == null) {
                break missingId;
            }

            id = R.id.rc_quick_text;
            RecyclerView rcQuickText = ViewBindings.findChildViewById(rootView, id);
            if (rcQuickText == null) {
                break missingId;
            }

            // If the root is some other view type, the cast throws ClassCastException rather than
            // the missing view error.
            return new EmotionPanelBinding((ConstraintLayout) rootView, clContent, fcvEmotion,
                    ivBottomArrow, rcQuickText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
