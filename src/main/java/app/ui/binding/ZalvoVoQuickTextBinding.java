/*
 * Binds a layout whose root is itself a GameTextView, with no children to look up. inflate creates
 * that root detached, adds it to parent if asked, and wraps it. bind only checks the root for null
 * and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;

import androidx.viewbinding.ViewBinding;

/**
 * @see R.layout#item_zalvovo_quick_text
 */
public final class ZalvoVoQuickTextBinding implements ViewBinding {
    @NonNull
    public final GameTextView root;

    public ZalvoVoQuickTextBinding(@NonNull GameTextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public GameTextView getRoot() {
        return root;
    }

    @NonNull
    public static ZalvoVoQuickTextBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Here parent only supplies layout params. When attachToParent is true, it must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.item_zalvovo_quick_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZalvoVoQuickTextBinding bind(@NonNull View rootView) {
        // With no child lookups, the only failures are a null root, caught here, and a root that
        // is not a GameTextView, which fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ZalvoVoQuickTextBinding((GameTextView) rootView);
    }
}
