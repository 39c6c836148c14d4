/*
 * Binds the views of the call-match entrance float layout to typed fields, so callers reach the
 * close button, hang-up icon, animated background and content text without their own lookups. Both
 * inflate overloads create the layout detached and hand its root to bind. bind looks up each
 * required child by ID and builds the binding only when all four are found; otherwise it throws
 * with the name of the first view it could not find.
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

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallMatchEntranceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatImageView ivHangUp;

  @NonNull
  public final WeAnimView svgaBg;

  @NonNull
  public final AppCompatTextView tvContent;

  public CallMatchEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatImageView ivHangUp,
      @NonNull WeAnimView svgaBg, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivHangUp = ivHangUp;
    this.svgaBg = svgaBg;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallMatchEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the false flag means it
    // is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallMatchEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own top view, which bind needs; with
    // true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.layout_call_match_entrance_float_view, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws; the one-argument
      // overload always passes false, so it never reaches here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallMatchEntranceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path. id keeps the last ID tried,
    // so if btn_close is found but iv_hang_up is not, id holds R.id.iv_hang_up and the message
    // names that view.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_hang_up;
      AppCompatImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      WeAnimView svgaBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new CallMatchEntranceBinding((ConstraintLayout) rootView, btnClose, ivHangUp, svgaBg,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
