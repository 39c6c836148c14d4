/*
 * Holds typed references to the cancel and confirm buttons and the day, month and year wheels of
 * the fragment_birthday_picker layout. inflate builds the layout and passes its root to bind. bind
 * finds each child by id and throws naming the first absent one, so a returned binding always has
 * all five references set. The three wheels share one type and are told apart only by their ids.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView;

/**
 * Binds fragment_birthday_picker.
 */
public final class FragmentBirthdayPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final CommonButton btnConfirm;

  @NonNull
  public final Wheel3DView dayWheel;

  @NonNull
  public final Wheel3DView monthWheel;

  @NonNull
  public final Wheel3DView yearWheel;

  private FragmentBirthdayPickerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnCancel, @NonNull CommonButton btnConfirm, @NonNull Wheel3DView dayWheel, @NonNull Wheel3DView monthWheel, @NonNull Wheel3DView yearWheel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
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
  public static FragmentBirthdayPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind needs;
    // when attachToParent is true the root is then added to parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_birthday_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthdayPickerBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in this order, and the first null breaks out with id still naming that
    // view. The wheels are looked up as day, then month, then year, so if several are missing only
    // day_wheel is reported.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      CommonButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.day_wheel;
      Wheel3DView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.month_wheel;
      Wheel3DView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.year_wheel;
      Wheel3DView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      // The three Wheel3DView arguments must stay in day, month, year order to match the
      // constructor's parameters, since a swap would still compile. The cast fails with a
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentBirthdayPickerBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, dayWheel, monthWheel, yearWheel);
    }
    // Turns the id of the missing view into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
