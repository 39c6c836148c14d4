/*
 * Binds a date picker layout under a ConstraintLayout root: cancel and confirm texts, plus three
 * Wheel3DView wheels for day, month and year. There is no inflate method. bind takes an existing
 * root and looks up btn_cancel, btn_confirm, wheel_day, wheel_month and wheel_year in that order.
 * Field names differ from the IDs (cancelButton for btn_cancel, dayWheel for wheel_day), so
 * renaming either side must keep the pairing in bind.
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

public final class WheelDatePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView confirmButton;

  /**
   * The three wheel fields share one type, so only the ID passed to each lookup decides which
   * wheel is which.
   */
  @NonNull
  public final Wheel3DView dayWheel;

  @NonNull
  public final Wheel3DView monthWheel;

  @NonNull
  public final Wheel3DView yearWheel;

  public WheelDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView confirmButton,
      @NonNull Wheel3DView dayWheel, @NonNull Wheel3DView monthWheel,
      @NonNull Wheel3DView yearWheel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dayWheel = dayWheel;
    this.monthWheel = monthWheel;
    this.yearWheel = yearWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelDatePickerBinding bind(@NonNull View rootView) {
    int id;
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

      // Wheels are looked up day first, then month, then year, and a missing one is detected in
      // that order.
      id = R.id.wheel_day;
      Wheel3DView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.wheel_month;
      Wheel3DView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      Wheel3DView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      // The root cast comes after all five children are found.
      return new WheelDatePickerBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          dayWheel, monthWheel, yearWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only wheel_year is missing, four lookups succeed and the message names
    // wheel_year.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
