/*
 * Binds a ConstraintLayout container, a NetworkImageView and an AppCompatImageView icon found
 * under one root. inflate places the layout's views directly into the caller's parent and then
 * binds against that parent, so root is the parent itself rather than a new view. bind looks up
 * each child by id and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * @see R.layout#medal_layout_image_view
 */
public final class MedalImageBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is whatever view was passed to bind. After inflate, it is
     * the parent group.
     */
    @NonNull
    public final View root;

    @NonNull
    public final ConstraintLayout levelLayout;

    @NonNull
    public final NetworkImageView levelImage;

    @NonNull
    public final AppCompatImageView levelIcon;

    public MedalImageBinding(
        @NonNull View root,
        @NonNull ConstraintLayout levelLayout,
        @NonNull NetworkImageView levelImage,
        @NonNull AppCompatImageView levelIcon) {
        this.root = root;
        this.levelLayout = levelLayout;
        this.levelImage = levelImage;
        this.levelIcon = levelIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MedalImageBinding inflate(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // The annotation is not enforced at run time, so this check makes a null parent fail fast
        // with the parameter name before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the inflated views to parent. That is why its return
        // value is ignored and parent is bound instead.
        inflater.inflate(R.layout.medal_layout_image_view, parent);
        return bind(parent);
    }

    @NonNull
    public static MedalImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups go cl_level, iv_img, iv_level. A null breaks out at once, skipping the rest
            // and leaving id on the failed one.
            id = R.id.cl_level;
            ConstraintLayout levelLayout = ViewBindings.findChildViewById(rootView, id);
            if (levelLayout == null) {
                break missingId;
            }

            id = R.id.iv_img;
            NetworkImageView levelImage = ViewBindings.findChildViewById(rootView, id);
            if (levelImage == null) {
                break missingId;
            }

            id = R.id.iv_level;
            AppCompatImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
            if (levelIcon == null) {
                break missingId;
            }

            // No cast is applied to the root, so any View whose descendants include all three ids
            // is accepted.
            return new MedalImageBinding(rootView, levelLayout, levelImage, levelIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
