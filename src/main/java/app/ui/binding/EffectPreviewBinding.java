/*
 * Binds an effect preview layout, a ConstraintLayout root holding an effect view, a close icon and
 * a loading view. bind fetches the three children by id in order. It stops at the first absent
 * child and throws with that child's resource name; otherwise it builds the binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.effect.EffectPreviewView;
import com.qmuiteam.qmui.widget.QMUILoadingView;

public final class EffectPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final EffectPreviewView effectView;

    @NonNull
    public final QMUILoadingView loadingView;

    /**
     * Parameter order puts effectView before closeIcon, unlike the field order; bind passes its
     * arguments in this constructor order.
     */
    public EffectPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull EffectPreviewView effectView, @NonNull AppCompatImageView closeIcon,
            @NonNull QMUILoadingView loadingView) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.effectView = effectView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EffectPreviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each null lookup breaks out with id still holding that view's id. For example, a missing
        // iv_close leaves id at R.id.iv_close, and v_loading is never looked up.
        missingId: {
            id = R.id.effect_view;
            EffectPreviewView effectView = ViewBindings.findChildViewById(rootView, id);
            if (effectView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.v_loading;
            QMUILoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new EffectPreviewBinding((ConstraintLayout) rootView, effectView, closeIcon,
                    loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
