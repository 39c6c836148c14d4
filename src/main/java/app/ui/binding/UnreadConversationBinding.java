/*
 * Holds typed references to the views of an unread-conversation indicator: an inner layout, a dot
 * view, an icon and a text label. inflate creates the layout without attaching it unless asked,
 * then calls bind. bind finds each child by ID in a fixed order and reports the first missing one
 * through a NullPointerException. The root serves both as rootView and as unreadContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.dot.DotView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UnreadConversationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout unreadLayout;

    @NonNull
    public final DotView dotView;

    @NonNull
    public final AppCompatImageView unreadIcon;

    /**
     * This is the same object as rootView. bind fills it by casting the root, not by looking up an
     * ID.
     */
    @NonNull
    public final ConstraintLayout unreadContainer;

    @NonNull
    public final AppCompatTextView unreadText;

    public UnreadConversationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout unreadLayout, @NonNull DotView dotView,
            @NonNull AppCompatImageView unreadIcon, @NonNull ConstraintLayout unreadContainer,
            @NonNull AppCompatTextView unreadText) {
        this.rootView = rootView;
        this.unreadLayout = unreadLayout;
        this.dotView = dotView;
        this.unreadIcon = unreadIcon;
        this.unreadContainer = unreadContainer;
        this.unreadText = unreadText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnreadConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent provides layout parameters without adding the view.
        // Attachment is controlled only by the flag below.
        View root = inflater.inflate(R.layout.layout_unread_conversation, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnreadConversationBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to that view's ID, which the error path
        // turns into a resource name.
        missingId: {
            id = R.id.cl_unread;
            ConstraintLayout unreadLayout = ViewBindings.findChildViewById(rootView, id);
            if (unreadLayout == null) {
                break missingId;
            }

            id = R.id.dot_view;
            DotView dotView = ViewBindings.findChildViewById(rootView, id);
            if (dotView == null) {
                break missingId;
            }

            id = R.id.iv_unread;
            AppCompatImageView unreadIcon = ViewBindings.findChildViewById(rootView, id);
            if (unreadIcon == null) {
                break missingId;
            }

            // Taken by casting the root between the icon and text lookups. A root that is not a
            // ConstraintLayout throws ClassCastException here, before tv_unread is checked.
            ConstraintLayout unreadContainer = (ConstraintLayout) rootView;

            id = R.id.tv_unread;
            AppCompatTextView unreadText = ViewBindings.findChildViewById(rootView, id);
            if (unreadText == null) {
                break missingId;
            }

            // Reached only after all four lookups have succeeded. The root is passed twice, once
            // as rootView and once through unreadContainer.
            return new UnreadConversationBinding((ConstraintLayout) rootView, unreadLayout, dotView,
                    unreadIcon, unreadContainer, unreadText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
