/*
 * Binds the no-location view, exposing its confirm button, icon and message text as typed fields.
 * Here inflate differs from the other bindings. It requires a parent, inflates the layout into it,
 * and binds the parent itself. bind looks up the three children in order and throws naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

public final class NoLocationBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonButton confirmButton;

  @NonNull
  public final AppCompatImageView noLocationIcon;

  @NonNull
  public final AppCompatTextView noLocationText;

  public NoLocationBinding(@NonNull View rootView, @NonNull CommonButton confirmButton,
      @NonNull AppCompatImageView noLocationIcon, @NonNull AppCompatTextView noLocationText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.noLocationIcon = noLocationIcon;
    this.noLocationText = noLocationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into an exception naming "parent" before any
    // inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Because of this, the
    // following bind searches parent for the children instead of a separate returned root.
    inflater.inflate(R.layout.layout_no_location_view, parent);
    // rootView of the result is the caller's parent, not a view created by this call. getRoot
    // therefore returns that parent.
    return bind(parent);
  }

  @NonNull
  public static NoLocationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      CommonButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.iv_no_location;
      AppCompatImageView noLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (noLocationIcon == null) {
        break missingId;
      }

      id = R.id.tv_no_location;
      AppCompatTextView noLocationText = ViewBindings.findChildViewById(rootView, id);
      if (noLocationText == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any parent type that contains the three
      // ids can be bound.
      return new NoLocationBinding(rootView, confirmButton, noLocationIcon, noLocationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
