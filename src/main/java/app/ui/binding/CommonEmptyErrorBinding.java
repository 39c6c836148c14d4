/*
 * Wraps the empty/error state layout so callers get its button, icon, subtitle and title from one
 * object. inflate adds the layout straight into a required parent and then binds that parent. bind
 * looks up the four children in a fixed order and throws, naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 通用异常空视图
 */
public final class CommonEmptyErrorBinding implements ViewBinding {
    /**
     * Holds the view given to bind. After inflate this is the caller's parent, not a view built
     * from the layout.
     */
    public final @NonNull View root;

    public final @NonNull CommonButton button;

    public final @NonNull ImageView icon;

    public final @NonNull AppCompatTextView subtitleText;

    public final @NonNull AppCompatTextView titleText;

    public CommonEmptyErrorBinding(@NonNull View root, @NonNull CommonButton button, @NonNull ImageView icon,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.button = button;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public @NonNull View getRoot() {
        return root;
    }

    public static @NonNull CommonEmptyErrorBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent and returns parent, so bind
        // below finds them as parent's children.
        inflater.inflate(R.layout.layout_common_empty_error, parent);
        return bind(parent);
    }

    public static @NonNull CommonEmptyErrorBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the ID just tried,
        // which skips the return and reaches the throw.
        missingId: {
            id = R.id.btn_empty_error;
            CommonButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.iv_error_empty;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_empty_error_sub_title;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tv_empty_error_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new CommonEmptyErrorBinding(rootView, button, icon, subtitleText, titleText);
        }
        // Example: if the button is found but the icon is not, id is R.id.iv_error_empty here and
        // the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
