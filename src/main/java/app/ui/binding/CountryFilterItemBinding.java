/*
 * Binds the country filter list item layout to typed references to its root and three child views:
 * a network image for the flag, an image for the selection mark and a text for the country name.
 * inflate builds the view tree and passes it to bind, which looks up the children by id and either
 * returns a filled binding or throws, naming the first view it could not find. Callers then reach
 * the views through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CountryFilterItemBinding implements ViewBinding {

  /**
   * The root of the item, also returned by getRoot. bind casts the given view to ConstraintLayout,
   * so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView ivFlag;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatTextView tvCountryName;

  public CountryFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView ivFlag, @NonNull AppCompatImageView ivSelected,
      @NonNull AppCompatTextView tvCountryName) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.ivSelected = ivSelected;
    this.tvCountryName = tvCountryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params from it, and
    // attaching is done separately just below. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_country_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryFilterItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. The
    // lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.iv_flag;
      NetworkImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      AppCompatTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      return new CountryFilterItemBinding((ConstraintLayout) rootView, ivFlag, ivSelected,
          tvCountryName);
    }
    // Example: if iv_flag is found but iv_selected is not, id still holds R.id.iv_selected and the
    // message ends with its full resource name, in the form package:id/iv_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
