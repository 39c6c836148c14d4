/*
 * Binds a theme layout holding a close button, an image view, an SVGA animation view, a video view
 * and a loading spinner from the QMUI library. bind looks up the five children by id under an
 * inflated ConstraintLayout root in a fixed order. It either returns them in one immutable holder
 * or throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.video.WeVideoView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;
import com.qmuiteam.qmui.widget.QMUILoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final NetworkImageView ivTheme;

  @NonNull
  public final WenextSvgaView svgaTheme;

  @NonNull
  public final QMUILoadingView vLoading;

  @NonNull
  public final WeVideoView videoTheme;

  /**
   * References are stored as given. Only bind guarantees non-null children, so any other caller
   * must check them itself.
   */
  public ThemeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose,
      @NonNull NetworkImageView ivTheme, @NonNull WenextSvgaView svgaTheme,
      @NonNull QMUILoadingView vLoading, @NonNull WeVideoView videoTheme) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTheme = ivTheme;
    this.svgaTheme = svgaTheme;
    this.vLoading = vLoading;
    this.videoTheme = videoTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_theme;
      NetworkImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }

      id = R.id.svga_theme;
      WenextSvgaView svgaTheme = ViewBindings.findChildViewById(rootView, id);
      if (svgaTheme == null) {
        break missingId;
      }

      id = R.id.v_loading;
      QMUILoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.video_theme;
      WeVideoView videoTheme = ViewBindings.findChildViewById(rootView, id);
      if (videoTheme == null) {
        break missingId;
      }

      return new ThemeBinding((ConstraintLayout) rootView, ivClose, ivTheme, svgaTheme, vLoading,
          videoTheme);
    }
    // The exception is a NullPointerException carrying the resource name rather than the raw
    // integer id, so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
