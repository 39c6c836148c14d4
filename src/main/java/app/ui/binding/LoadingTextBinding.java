/*
 * Binds a loading indicator layout made of an SVGA animation view and a text view. bind finds
 * loading_iv and then text under an inflated ConstraintLayout root and returns a holder, or throws
 * naming the first id not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WenextSvgaView loadingIv;

  @NonNull
  public final AppCompatTextView text;

  public LoadingTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull WenextSvgaView loadingIv, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.loadingIv = loadingIv;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingTextBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.loading_iv;
      WenextSvgaView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; both children have already been found by
      // this point.
      return new LoadingTextBinding((ConstraintLayout) rootView, loadingIv, text);
    }
    // If loading_iv is absent the text lookup never runs, so each call reports at most one missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
