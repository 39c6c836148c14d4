/*
 * Binds the match guide float layout, a FrameLayout root with three text children. Either inflate
 * overload leads to bind, which finds tv_btn, tv_content and tv_title in that order and throws,
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MatchGuideFloatBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Each field takes a shortened form of its id: button from tv_btn, content from tv_content,
     * title from tv_title.
     */
    @NonNull
    public final AppCompatTextView button;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final AppCompatTextView title;

    public MatchGuideFloatBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView button, @NonNull AppCompatTextView content,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.button = button;
        this.content = content;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MatchGuideFloatBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from one, so the caller must
        // provide them when adding it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MatchGuideFloatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_match_guide_float_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MatchGuideFloatBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.tv_btn;
            AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new MatchGuideFloatBinding((FrameLayout) rootView, button, content, title);
        }
        // id holds whichever lookup broke out, for example tv_content when tv_btn exists but
        // tv_content does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
