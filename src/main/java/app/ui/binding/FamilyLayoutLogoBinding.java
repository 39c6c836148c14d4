/*
 * Holds typed references to the root ConstraintLayout of family_layout_logo and to its three
 * children: a nested ConstraintLayout, an AppCompatImageView and an AutoMarqueeTextView. inflate
 * builds the tree detached, adds it to the parent on request, and then delegates to bind, which
 * resolves the children and constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

public final class FamilyLayoutLogoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AutoMarqueeTextView text;

    public FamilyLayoutLogoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView icon,
            @NonNull AutoMarqueeTextView text) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyLayoutLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent only supplies layout params, and the returned view
        // stays the layout's own root. Attaching follows below and needs a non-null parent.
        View root = inflater.inflate(R.layout.family_layout_logo, parent, false);
        if (attachToParent) {
            parent .addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyLayoutLogoBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a missing view breaks out while id still holds the id that failed, so the
        // code after the block reports exactly that one. Only the return inside the block avoids
        // the throw.
        missingId: {
            // The field is named contentLayout, but the resource id is content_cl, so renaming one
            // does not rename the other.
            id = R.id.content_cl;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            AutoMarqueeTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new FamilyLayoutLogoBinding((ConstraintLayout) rootView, contentLayout, icon,
                    text);
        }
        // Reached only through a break. getResourceName turns the failing id into a readable
        // package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
