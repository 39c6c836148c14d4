/*
 * Wraps the tab layout's view tree. inflate builds the tree from its layout resource and hands the
 * root to bind. bind looks up the single TabLayout child by id and stores it next to the root in
 * final fields. A call either returns a binding with every field set or throws, so holders of a
 * binding never see a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.google.android.material.tabs.TabLayout;

public final class DotTabBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout dotTabLayout;

    public DotTabBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout dotTabLayout) {
        this.rootView = rootView;
        this.dotTabLayout = dotTabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DotTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater returning the inflated root itself rather than the
        // parent; a parent, when given, is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.layout_dot_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DotTabBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.dot_tab_layout;
            TabLayout dotTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (dotTabLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
            return new DotTabBinding((ConstraintLayout) rootView, dotTabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
