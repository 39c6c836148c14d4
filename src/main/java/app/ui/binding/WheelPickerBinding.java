/*
 * Binds the wheel picker layout: a ConstraintLayout root with cancel and confirm text views and a
 * Wheel3DView. Only bind exists, so callers inflate the layout themselves and pass its root. bind
 * looks up btn_cancel, btn_confirm and wheel_view in that order and throws, naming the first one
 * not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 滚轮选择器
 */
public final class WheelPickerBinding implements ViewBinding {
    public final @NonNull ConstraintLayout root;

    public final @NonNull AppCompatTextView cancelButton;

    public final @NonNull AppCompatTextView confirmButton;

    public final @NonNull Wheel3DView wheelView;

    public WheelPickerBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView cancelButton,
            @NonNull AppCompatTextView confirmButton, @NonNull Wheel3DView wheelView) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.wheelView = wheelView;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull WheelPickerBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id set to that lookup's ID. For example, a missing
        // btn_confirm gives a message ending in its resource name, and wheel_view is never
        // searched.
        missingId: {
            id = R.id.btn_cancel;
            AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.wheel_view;
            Wheel3DView wheelView = ViewBindings.findChildViewById(rootView, id);
            if (wheelView == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens last, only after all three children are found,
            // so a wrong root type throws ClassCastException rather than the missing-ID error.
            return new WheelPickerBinding((ConstraintLayout) rootView, cancelButton, confirmButton, wheelView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
