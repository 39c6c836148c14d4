/*
 * Binds an online-indicator image and a WenextSvgaView from the svgaplayer library found under one
 * root. inflate adds the layout's contents into a required parent and binds against that parent,
 * making the parent the root. bind can also be called directly on any view that already contains
 * both children. A missing child makes bind throw a NullPointerException naming its id instead of
 * returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * @see R.layout#layout_social_avatar_decor
 */
public final class SocialAvatarDecorBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final AppCompatImageView onlineIcon;

    @NonNull
    public final WenextSvgaView svgaView;

    public SocialAvatarDecorBinding(
        @NonNull View root,
        @NonNull AppCompatImageView onlineIcon,
        @NonNull WenextSvgaView svgaView) {
        this.root = root;
        this.onlineIcon = onlineIcon;
        this.svgaView = svgaView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SocialAvatarDecorBinding inflate(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // The explicit null check makes a null parent fail here with a named message, rather than
        // later during inflation or binding.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches into parent as a side effect. The returned view is not kept, because parent
        // becomes the binding root.
        inflater.inflate(R.layout.layout_social_avatar_decor, parent);
        return bind(parent);
    }

    @NonNull
    public static SocialAvatarDecorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // iv_online is checked before svga_in_room, so when both are absent only iv_online
            // appears in the message.
            id = R.id.iv_online;
            AppCompatImageView onlineIcon = ViewBindings.findChildViewById(rootView, id);
            if (onlineIcon == null) {
                break missingId;
            }

            id = R.id.svga_in_room;
            WenextSvgaView svgaView = ViewBindings.findChildViewById(rootView, id);
            if (svgaView == null) {
                break missingId;
            }

            // No cast is applied to the root, so any View type is accepted as long as both
            // children are found.
            return new SocialAvatarDecorBinding(rootView, onlineIcon, svgaView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
