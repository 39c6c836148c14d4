/*
 * Holds typed references to the close button, the two SVGA views and the user list of the
 * dialog_today_fate layout. inflate builds the layout and passes its root to bind, which resolves
 * the four children by id in a fixed order. If any lookup returns null, bind throws at once with
 * that view's resource name, so a returned binding always has every field set.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds dialog_today_fate.
 */
public final class DialogTodayFateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final WenextSvgaView sendLoveBtn;

  @NonNull
  public final WenextSvgaView svgaBg;

  @NonNull
  public final RecyclerView userListView;

  private DialogTodayFateBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull WenextSvgaView sendLoveBtn, @NonNull WenextSvgaView svgaBg, @NonNull RecyclerView userListView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.sendLoveBtn = sendLoveBtn;
    this.svgaBg = svgaBg;
    this.userListView = userListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTodayFateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; a non-null parent
    // still provides its layout params, and attaching is done by addView only when asked, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_today_fate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTodayFateBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups are guarded in turn; a null from any of them jumps past the constructor
    // call to the exception, with id still set to the view that was missing.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.send_love_btn;
      WenextSvgaView sendLoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendLoveBtn == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      WenextSvgaView svgaBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaBg == null) {
        break missingId;
      }

      id = R.id.user_list_view;
      RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogTodayFateBinding((ConstraintLayout) rootView, closeButton, sendLoveBtn, svgaBg, userListView);
    }
    // For example, if send_love_btn is found but svga_bg is not, id holds R.id.svga_bg here and
    // the message names svga_bg, while user_list_view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
