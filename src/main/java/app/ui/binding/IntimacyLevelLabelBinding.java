/*
 * Holds typed references to a level label made of a background view, a center view, an icon and a
 * level text, with a plain View as root. inflate adds the layout's views into the given parent and
 * binds against that parent, so the parent becomes the root. bind alone accepts any view that
 * contains these children.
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

public final class IntimacyLevelLabelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View labelBackground;

  @NonNull
  public final View labelCenter;

  @NonNull
  public final AppCompatImageView labelIcon;

  @NonNull
  public final AppCompatTextView levelText;

  public IntimacyLevelLabelBinding(@NonNull View rootView, @NonNull View labelBackground,
      @NonNull View labelCenter, @NonNull AppCompatImageView labelIcon,
      @NonNull AppCompatTextView levelText) {
    this.rootView = rootView;
    this.labelBackground = labelBackground;
    this.labelCenter = labelCenter;
    this.labelIcon = labelIcon;
    this.levelText = levelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The explicit null check throws NullPointerException with the message parent before inflating.
   * It is needed because the layout's views go straight into parent, and parent is then searched.
   */
  @NonNull
  public static IntimacyLevelLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so its return value is not needed and parent is
    // bound instead.
    inflater.inflate(R.layout.layout_intimacy_level_label, parent);
    return bind(parent);
  }

  /**
   * Finds label_bg, label_center, label_iv and level_tv in that order under rootView, and keeps
   * rootView uncast. The first missing id stops the search and is named in a NullPointerException.
   */
  @NonNull
  public static IntimacyLevelLabelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.label_bg;
      // label_bg and label_center are typed only as View, so any view class satisfies these two
      // lookups.
      View labelBackground = ViewBindings.findChildViewById(rootView, id);
      if (labelBackground == null) {
        break missingId;
      }

      id = R.id.label_center;
      View labelCenter = ViewBindings.findChildViewById(rootView, id);
      if (labelCenter == null) {
        break missingId;
      }

      id = R.id.label_iv;
      AppCompatImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.level_tv;
      AppCompatTextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      return new IntimacyLevelLabelBinding(rootView, labelBackground, labelCenter, labelIcon,
          levelText);
    }
    // id holds the id of the failed lookup, because each id is assigned just before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
