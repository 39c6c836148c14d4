/*
 * Holds the refreshing item layout: a ConstraintLayout root and the WeAnimView found by
 * effect_view. inflate builds it detached from parent, adds it only when attachToParent is true,
 * then calls bind. bind either returns the binding or throws with the missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 刷新视图
 */
public final class RefreshingBinding implements ViewBinding {
    public final @NonNull ConstraintLayout root;

    public final @NonNull WeAnimView effectView;

    public RefreshingBinding(@NonNull ConstraintLayout root, @NonNull WeAnimView effectView) {
        this.root = root;
        this.effectView = effectView;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull RefreshingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use parent for the root's
        // layout params, while the returned view stays the layout root.
        View root = inflater.inflate(R.layout.item_home_refreshing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull RefreshingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.effect_view;
            WeAnimView effectView = ViewBindings.findChildViewById(rootView, id);
            if (effectView == null) {
                break missingId;
            }

            // Reached only when effectView was found. The root is cast here, so a root that is not
            // a ConstraintLayout fails at this point.
            return new RefreshingBinding((ConstraintLayout) rootView, effectView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
