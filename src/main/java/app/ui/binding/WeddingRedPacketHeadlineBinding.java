/*
 * Binds a ConstraintLayout root to five required child views and can inflate its own layout first.
 * inflate creates the layout without attaching it, optionally adds it to the parent, and then
 * delegates to bind. bind returns a complete instance or throws, naming the missing ID.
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

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeddingRedPacketHeadlineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnGo;

  @NonNull
  public final NetworkImageView ivIcon;

  @NonNull
  public final WenextSvgaView svgaBg;

  @NonNull
  public final WenextTextView tvContent;

  @NonNull
  public final AppCompatTextView tvCountdown;

  public WeddingRedPacketHeadlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnGo, @NonNull NetworkImageView ivIcon,
      @NonNull WenextSvgaView svgaBg, @NonNull WenextTextView tvContent,
      @NonNull AppCompatTextView tvCountdown) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.ivIcon = ivIcon;
    this.svgaBg = svgaBg;
    this.tvContent = tvContent;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload, so callers always choose a parent and an attachment mode. A
   * null parent is valid only with attachToParent false, since attaching calls parent.addView.
   */
  @NonNull
  public static WeddingRedPacketHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while
    // guaranteeing that the returned view is the new root, which bind needs. Passing true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.room_layout_wedding_red_packet_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btn_go, iv_icon, svga_bg, tv_content, tv_countdown. For instance, if
   * only tv_countdown is absent, four views are found and discarded, and the exception names
   * tv_countdown.
   */
  @NonNull
  public static WeddingRedPacketHeadlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_go;
      AppCompatImageView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      NetworkImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      WenextSvgaView svgaBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      WenextTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      AppCompatTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      return new WeddingRedPacketHeadlineBinding((ConstraintLayout) rootView, btnGo, ivIcon,
          svgaBg, tvContent, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
