/*
 * Binds a SkinView icon, a Space and a DotView under a ConstraintLayout root. There is no inflate
 * method, so the caller inflates the layout and passes its root to bind. bind finds the three
 * children by id and fails on the first missing one. Otherwise it returns a binding with every
 * field set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.dot.DotView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.widget.skin.SkinView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SkinView tabIcon;

    @NonNull
    public final Space spacer;

    @NonNull
    public final DotView tabDot;

    public TabItemBinding(
        @NonNull ConstraintLayout root,
        @NonNull SkinView tabIcon,
        @NonNull Space spacer,
        @NonNull DotView tabDot) {
        this.root = root;
        this.tabIcon = tabIcon;
        this.spacer = spacer;
        this.tabDot = tabDot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabItemBinding bind(@NonNull View rootView) {
        // Left assigned after a break so that the error names the id that failed.
        int id;
        missingId: {
            // Checked in the order iv_tab_icon, space, tab_dot_view. A null at any step skips the
            // later lookups.
            id = R.id.iv_tab_icon;
            SkinView tabIcon = ViewBindings.findChildViewById(rootView, id);
            if (tabIcon == null) {
                break missingId;
            }

            id = R.id.space;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.tab_dot_view;
            DotView tabDot = ViewBindings.findChildViewById(rootView, id);
            if (tabDot == null) {
                break missingId;
            }

            // Even when all three children are found, the root must be a ConstraintLayout, or this
            // cast throws ClassCastException.
            return new TabItemBinding((ConstraintLayout) rootView, tabIcon, spacer, tabDot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
