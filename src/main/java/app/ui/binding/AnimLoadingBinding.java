/*
 * Wraps a ConstraintLayout root and three required child views as typed final fields; bind looks
 * each child up by ID and either returns a fully populated instance or throws, naming the first ID
 * it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.qmuiteam.qmui.widget.QMUILoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnimLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WeAnimView animView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final QMUILoadingView vLoading;

  public AnimLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull WeAnimView animView,
      @NonNull AppCompatImageView ivClose, @NonNull QMUILoadingView vLoading) {
    this.rootView = rootView;
    this.animView = animView;
    this.ivClose = ivClose;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order: animView, then iv_close, then v_loading. The first one that
   * returns null stops the rest, so a layout missing two of them reports only the earlier ID.
   */
  @NonNull
  public static AnimLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break out of this labeled block it still
    // holds the ID that failed.
    missingId: {
      id = R.id.animView;
      WeAnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.v_loading;
      QMUILoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the bound view is a ConstraintLayout.
      return new AnimLoadingBinding((ConstraintLayout) rootView, animView, ivClose, vLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
