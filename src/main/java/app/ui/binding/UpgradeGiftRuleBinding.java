/*
 * Binds a single AppCompatTextView under a ConstraintLayout root. Both inflate methods end in the
 * three-argument form. That form inflates detached, adds the new root to parent if asked, then
 * binds it. bind looks up the one child and throws a NullPointerException with its resource name
 * if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * @see R.layout#layout_upgrade_gift_panel_rule
 */
public final class UpgradeGiftRuleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView ruleTip;

    public UpgradeGiftRuleBinding(
        @NonNull ConstraintLayout root,
        @NonNull AppCompatTextView ruleTip) {
        this.root = root;
        this.ruleTip = ruleTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static UpgradeGiftRuleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller gets a detached root without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpgradeGiftRuleBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent with attach set to false lets parent supply layout params. The manual add
        // below requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_upgrade_gift_panel_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpgradeGiftRuleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // rule_tip is the only required child, so it is the only id that can appear in the
            // error.
            id = R.id.rule_tip;
            AppCompatTextView ruleTip = ViewBindings.findChildViewById(rootView, id);
            if (ruleTip == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new UpgradeGiftRuleBinding((ConstraintLayout) rootView, ruleTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
