/*
 * Holds typed references to the cancel button, the confirm button and the single wheel of the
 * fragment_wheel_date_simple_string_list layout. inflate builds the layout and passes its root to
 * bind. bind resolves the three children by id in a fixed order and throws with the name of the
 * first one it cannot find, so a returned binding always has all three fields set.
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
 * Binds fragment_wheel_date_simple_string_list.
 */
public final class FragmentWheelDateSimpleStringListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final CommonButton btnConfirm;

  @NonNull
  public final Wheel3DView wheelView;

  private FragmentWheelDateSimpleStringListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnCancel, @NonNull CommonButton btnConfirm, @NonNull Wheel3DView wheelView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWheelDateSimpleStringListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root is returned for bind; if attachToParent
    // is true, it is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_wheel_date_simple_string_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWheelDateSimpleStringListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a null from any of them breaks out with id naming that
    // view. For example, if btn_cancel and btn_confirm are found but wheel_view is not, the
    // exception names wheel_view.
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

      id = R.id.wheel_view;
      Wheel3DView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast fails with a ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentWheelDateSimpleStringListBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, wheelView);
    }
    // Maps the int id of the missing view to its resource name so the message can identify it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
