/*
 * Binds an ImageView and an AppCompatTextView under a ConstraintLayout root. The one-argument
 * inflate delegates to the three-argument form with no parent. That form inflates the layout
 * detached, adds it to the parent if asked, then calls bind on the new root. bind resolves both
 * children by id and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * @see R.layout#layout_network_reconnect_float_view
 */
public final class NetworkReconnectFloatBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final AppCompatTextView text;

    public NetworkReconnectFloatBinding(
        @NonNull ConstraintLayout root,
        @NonNull ImageView icon,
        @NonNull AppCompatTextView text) {
        this.root = root;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NetworkReconnectFloatBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the new root gets no layout params from a parent and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetworkReconnectFloatBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply layout params, while the
        // attaching is left to the line below. When attachToParent is true, parent must be
        // non-null, or addView throws.
        View root = inflater.inflate(R.layout.layout_network_reconnect_float_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetworkReconnectFloatBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // icon is searched before text. The first null breaks out with id still set to that
            // lookup.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast to ConstraintLayout makes bind reject any other root type with
            // ClassCastException.
            return new NetworkReconnectFloatBinding((ConstraintLayout) rootView, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
