/*
 * Wraps the root ConstraintLayout of a banner entrance layout with no child views referenced by
 * id, so bind only casts the root, and inflate only creates it and optionally attaches it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;

public final class BannerEntranceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public BannerEntranceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params here.
    // The addView below does any attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_banner_entrance_repeated_package_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerEntranceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BannerEntranceBinding((ConstraintLayout) rootView);
  }
}
