/*
 * Wraps a layout whose root is itself a CustomTagView and exposes that one view both as rootView
 * and as tagView. inflate builds the layout and hands it to bind, which only checks for null and
 * casts; no child lookup takes place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.effect.CustomTagView;

public final class CustomTagBinding implements ViewBinding {
    @NonNull
    public final CustomTagView rootView;

    @NonNull
    public final CustomTagView tagView;

    public CustomTagBinding(@NonNull CustomTagView rootView, @NonNull CustomTagView tagView) {
        this.rootView = rootView;
        this.tagView = tagView;
    }

    @Override
    @NonNull
    public CustomTagView getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so the returned view is the layout root and not the parent, then
     * adds it by hand. When attachToParent is true, parent must be non-null or addView throws
     * NullPointerException.
     */
    @NonNull
    public static CustomTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_custom_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTagBinding bind(@NonNull View rootView) {
        // Checks for null despite the @NonNull annotation, since that annotation is not enforced
        // at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tagView and rootView end up as the same object; a root of any other class throws
        // ClassCastException here.
        CustomTagView tagView = (CustomTagView) rootView;

        return new CustomTagBinding((CustomTagView) rootView, tagView);
    }
}
