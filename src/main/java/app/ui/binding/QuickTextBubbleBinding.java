/*
 * Gives typed access to the quick text bubble layout, a ConstraintLayout root with one
 * GameTextView. inflate creates the layout without attaching it, adds it to parent only when
 * asked, then binds it. bind throws if the text view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 快捷文字气泡
 */
public final class QuickTextBubbleBinding implements ViewBinding {
    public final @NonNull ConstraintLayout root;

    public final @NonNull GameTextView textView;

    public QuickTextBubbleBinding(@NonNull ConstraintLayout root, @NonNull GameTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull QuickTextBubbleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, since addView is called on it
        // otherwise.
        View root = inflater.inflate(R.layout.layout_zalvovo_quick_text_bubble_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull QuickTextBubbleBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return, so reaching the throw means the single
        // tv_text lookup failed.
        missingId: {
            id = R.id.tv_text;
            GameTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new QuickTextBubbleBinding((ConstraintLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
