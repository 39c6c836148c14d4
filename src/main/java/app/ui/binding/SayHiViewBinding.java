/*
 * Binds two image buttons and a WeAnimView that are inflated directly into a caller-supplied
 * parent. inflate adds the layout's views to parent and then binds parent itself, so rootView is
 * the caller's container rather than a view the layout created. Lookups therefore search that
 * container's descendants.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SayHiViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView chatButton;

  @NonNull
  public final AppCompatImageView sayHiButton;

  @NonNull
  public final WeAnimView svgaView;

  public SayHiViewBinding(@NonNull View rootView, @NonNull AppCompatImageView chatButton,
      @NonNull AppCompatImageView sayHiButton, @NonNull WeAnimView svgaView) {
    this.rootView = rootView;
    this.chatButton = chatButton;
    this.sayHiButton = sayHiButton;
    this.svgaView = svgaView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SayHiViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated straight into it. This check makes a null
    // parent fail with the message parent before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_say_hi, parent);
    return bind(parent);
  }

  @NonNull
  public static SayHiViewBinding bind(@NonNull View rootView) {
    int id;
    // The chat button is looked up first, then the say-hi button, then the animation view. id is
    // left on the first one missing, and that ID is reported in the exception.
    missingId: {
      id = R.id.btn_chat;
      AppCompatImageView chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.btn_say_hi;
      AppCompatImageView sayHiButton = ViewBindings.findChildViewById(rootView, id);
      if (sayHiButton == null) {
        break missingId;
      }

      id = R.id.svga_view;
      WeAnimView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View type is accepted as the root here.
      return new SayHiViewBinding(rootView, chatButton, sayHiButton, svgaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
