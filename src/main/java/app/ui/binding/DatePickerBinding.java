/*
 * Binds an already inflated date picker view tree, holding typed references to five Wheel3DView
 * columns and seven AppCompatTextView labels and buttons. With no inflate method here, callers
 * supply a root that already contains these views. bind fetches the twelve children in a fixed
 * order, and the first absent one aborts the lookup, so bind never builds an instance with a null
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView;

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Wheel3DView dpvDay;

  @NonNull
  public final Wheel3DView dpvHour;

  @NonNull
  public final Wheel3DView dpvMinute;

  @NonNull
  public final Wheel3DView dpvMonth;

  @NonNull
  public final Wheel3DView dpvYear;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDayDivider;

  @NonNull
  public final AppCompatTextView tvHourDivider;

  @NonNull
  public final AppCompatTextView tvMinDivider;

  @NonNull
  public final AppCompatTextView tvMonthDivider;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the references as given and does no lookups or null checks itself; bind is the path
   * that ensures every field is present.
   */
  public DatePickerBinding(@NonNull LinearLayout rootView, @NonNull Wheel3DView dpvDay,
      @NonNull Wheel3DView dpvHour, @NonNull Wheel3DView dpvMinute, @NonNull Wheel3DView dpvMonth,
      @NonNull Wheel3DView dpvYear, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvDayDivider,
      @NonNull AppCompatTextView tvHourDivider, @NonNull AppCompatTextView tvMinDivider,
      @NonNull AppCompatTextView tvMonthDivider, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.dpvDay = dpvDay;
    this.dpvHour = dpvHour;
    this.dpvMinute = dpvMinute;
    this.dpvMonth = dpvMonth;
    this.dpvYear = dpvYear;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDayDivider = tvDayDivider;
    this.tvHourDivider = tvHourDivider;
    this.tvMinDivider = tvMinDivider;
    this.tvMonthDivider = tvMonthDivider;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; reaching the
    // return at its end means all twelve lookups succeeded.
    missingId: {
      // Lookups run in the same order as the fields, so when several views are absent the error
      // reports the earliest in this sequence. For example, if both tv_cancel and tv_title are
      // absent, id still holds tv_cancel when the break fires.
      id = R.id.dpv_day;
      Wheel3DView dpvDay = ViewBindings.findChildViewById(rootView, id);
      if (dpvDay == null) {
        break missingId;
      }

      id = R.id.dpv_hour;
      Wheel3DView dpvHour = ViewBindings.findChildViewById(rootView, id);
      if (dpvHour == null) {
        break missingId;
      }

      id = R.id.dpv_minute;
      Wheel3DView dpvMinute = ViewBindings.findChildViewById(rootView, id);
      if (dpvMinute == null) {
        break missingId;
      }

      id = R.id.dpv_month;
      Wheel3DView dpvMonth = ViewBindings.findChildViewById(rootView, id);
      if (dpvMonth == null) {
        break missingId;
      }

      id = R.id.dpv_year;
      Wheel3DView dpvYear = ViewBindings.findChildViewById(rootView, id);
      if (dpvYear == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_day_divider;
      AppCompatTextView tvDayDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDayDivider == null) {
        break missingId;
      }

      id = R.id.tv_hour_divider;
      AppCompatTextView tvHourDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvHourDivider == null) {
        break missingId;
      }

      id = R.id.tv_min_divider;
      AppCompatTextView tvMinDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvMinDivider == null) {
        break missingId;
      }

      id = R.id.tv_month_divider;
      AppCompatTextView tvMonthDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthDivider == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the given root is another view type,
      // even when every child was found.
      return new DatePickerBinding((LinearLayout) rootView, dpvDay, dpvHour, dpvMinute, dpvMonth,
          dpvYear, tvCancel, tvConfirm, tvDayDivider, tvHourDivider, tvMinDivider, tvMonthDivider,
          tvTitle);
    }
    // id still holds the last value assigned before the break, which is the lookup that failed;
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
