/*
 * Binds a layout_location_permission_dialog tree to typed fields for its cancel control, confirm
 * button and title text. inflate creates the tree and passes it to bind. bind checks
 * cancel_button, confirm_button and tv_title in that order and returns a binding only when all
 * three are found.
 */
package databinding;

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

/**
 * Binds layout_location_permission_dialog.
 */
public final class LayoutLocationPermissionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelButton;

  /**
   * Typed as CommonButton while cancelButton is a plain AppCompatTextView; bind expects exactly
   * these classes under each id.
   */
  @NonNull
  public final CommonButton confirmButton;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutLocationPermissionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView cancelButton, @NonNull CommonButton confirmButton, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent's layout params apply while the
    // returned view stays this layout's root.
    View root = inflater.inflate(R.layout.layout_location_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationPermissionDialogBinding bind(@NonNull View rootView) {
    // Tracks the current id so the failure path after the block can name it.
    int id;
    missingId: {
      id = R.id.cancel_button;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      CommonButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of another class fails this cast.
      return new LayoutLocationPermissionDialogBinding((ConstraintLayout) rootView, cancelButton, confirmButton, tvTitle);
    }
    // If confirm_button is absent, for example, id still holds R.id.confirm_button here and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
