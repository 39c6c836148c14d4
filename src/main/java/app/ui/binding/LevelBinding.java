/*
 * Binds an image view and a text view that are inflated directly into a caller-supplied parent, so
 * the parent itself becomes the binding's root. inflate requires that parent and adds the layout's
 * views to it before bind looks both children up by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LevelBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller passed, not a view created
   * from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivLevelIcon;

  @NonNull
  public final AppCompatTextView tvLevelIcon;

  public LevelBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLevelIcon,
      @NonNull AppCompatTextView tvLevelIcon) {
    this.rootView = rootView;
    this.ivLevelIcon = ivLevelIcon;
    this.tvLevelIcon = tvLevelIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent, which is why bind is
    // given parent and finds both children inside it.
    inflater.inflate(R.layout.level_layout_level, parent);
    return bind(parent);
  }

  @NonNull
  public static LevelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_level_icon;
      AppCompatImageView ivLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelIcon == null) {
        break missingId;
      }

      id = R.id.tv_level_icon;
      AppCompatTextView tvLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelIcon == null) {
        break missingId;
      }

      return new LevelBinding(rootView, ivLevelIcon, tvLevelIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
