/*
 * Binds the like button's background, icon and SVGA animation views. The layout is inflated
 * straight into a required parent, and that parent becomes the binding's root. rootView is
 * therefore typed as a plain View and is never cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;
import java.util.Objects;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LikeButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final WenextSvgaView svgaLike;

  public LikeButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivLike, @NonNull WenextSvgaView svgaLike) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivLike = ivLike;
    this.svgaLike = svgaLike;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before inflation, because the views are added directly
    // into parent and there is no separate root to return.
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches the inflated views to parent, so they are searched for
    // under parent afterwards.
    inflater.inflate(R.layout.layout_like_button, parent);
    // bind receives parent, not inflate's result, so the three children are found as descendants
    // of the container the caller passed in.
    return bind(parent);
  }

  @NonNull
  public static LikeButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_like;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.svga_like;
      WenextSvgaView svgaLike = ViewBindings.findChildViewById(rootView, id);
      if (svgaLike == null) {
        break missingId;
      }

      // rootView is passed without a cast, so bind accepts any View that holds the three children,
      // including a parent with other content.
      return new LikeButtonBinding(rootView, ivBg, ivLike, svgaLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
