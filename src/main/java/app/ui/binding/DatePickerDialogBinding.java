/*
 * Holds typed references to one view tree: a ConstraintLayout root, a confirm text, a tips text,
 * and five Wheel3DView wheels for year, month, day, hour and minute. The caller inflates the
 * layout, because this class has no inflate method. bind searches the root's descendants for each
 * child by id and passes all seven views to the constructor. If any child is missing, bind throws
 * a NullPointerException that names the id it failed on, so it never returns a partly filled
 * binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DatePickerDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView btnConfirm;

    @NonNull
    public final AppCompatTextView tipsText;

    @NonNull
    public final Wheel3DView wheelDay;

    @NonNull
    public final Wheel3DView wheelHour;

    @NonNull
    public final Wheel3DView wheelMinute;

    @NonNull
    public final Wheel3DView wheelMonth;

    @NonNull
    public final Wheel3DView wheelYear;

    /**
     * Stores the references exactly as given and checks none of them. bind is the path that finds
     * each view and confirms it is present.
     */
    public DatePickerDialogBinding(
        @NonNull ConstraintLayout root,
        @NonNull AppCompatTextView btnConfirm,
        @NonNull AppCompatTextView tipsText,
        @NonNull Wheel3DView wheelDay,
        @NonNull Wheel3DView wheelHour,
        @NonNull Wheel3DView wheelMinute,
        @NonNull Wheel3DView wheelMonth,
        @NonNull Wheel3DView wheelYear) {
        this.root = root;
        this.btnConfirm = btnConfirm;
        this.tipsText = tipsText;
        this.wheelDay = wheelDay;
        this.wheelHour = wheelHour;
        this.wheelMinute = wheelMinute;
        this.wheelMonth = wheelMonth;
        this.wheelYear = wheelYear;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DatePickerDialogBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed, which the code after the block turns into the error message.
        int id;
        // Lookups run btn_confirm, tv_tips, then wheel_day, wheel_hour, wheel_minute, wheel_month
        // and wheel_year. The first null breaks out, so only that id is reported. For example, if
        // wheel_hour is absent, the block stops there and the minute, month and year wheels are
        // never searched.
        missingId: {
            id = R.id.btn_confirm;
            AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            id = R.id.wheel_day;
            Wheel3DView wheelDay = ViewBindings.findChildViewById(rootView, id);
            if (wheelDay == null) {
                break missingId;
            }

            id = R.id.wheel_hour;
            Wheel3DView wheelHour = ViewBindings.findChildViewById(rootView, id);
            if (wheelHour == null) {
                break missingId;
            }

            id = R.id.wheel_minute;
            Wheel3DView wheelMinute = ViewBindings.findChildViewById(rootView, id);
            if (wheelMinute == null) {
                break missingId;
            }

            id = R.id.wheel_month;
            Wheel3DView wheelMonth = ViewBindings.findChildViewById(rootView, id);
            if (wheelMonth == null) {
                break missingId;
            }

            id = R.id.wheel_year;
            Wheel3DView wheelYear = ViewBindings.findChildViewById(rootView, id);
            if (wheelYear == null) {
                break missingId;
            }

            // Reached only when all seven children were found. The cast assumes the root is a
            // ConstraintLayout and throws ClassCastException for any other root type.
            return new DatePickerDialogBinding((ConstraintLayout) rootView, btnConfirm, tipsText,
                wheelDay, wheelHour, wheelMinute, wheelMonth, wheelYear);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // message shows a readable id rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
