/*
 * Binds an already inflated send-love list layout, exposing its close button, content area, header
 * background, animated send button, animated background, title and user list. Only bind is
 * offered, so the caller supplies the inflated root. bind checks seven children in order and
 * builds the binding, or throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

public final class SendLoveListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView headBgView;

  @NonNull
  public final WenextSvgaView sendLoveButton;

  @NonNull
  public final WenextSvgaView svgaBgView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final RecyclerView userListView;

  public SendLoveListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView headBgView, @NonNull WenextSvgaView sendLoveButton,
      @NonNull WenextSvgaView svgaBgView, @NonNull AppCompatTextView titleView,
      @NonNull RecyclerView userListView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.headBgView = headBgView;
    this.sendLoveButton = sendLoveButton;
    this.svgaBgView = svgaBgView;
    this.titleView = titleView;
    this.userListView = userListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The caller must pass the layout's root view. Passing a descendant or an unrelated view makes
   * the lookups or the ConstraintLayout cast fail.
   */
  @NonNull
  public static SendLoveListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The order runs btn_close, cl_content, iv_head_bg, send_love_btn, svga_bg, tv_title,
    // user_list_view. If cl_content and tv_title are both absent, only cl_content is named.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cl_content;
      // contentLayout is a nested ConstraintLayout found by id. It is distinct from rootView,
      // which is reached only by the cast below.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_head_bg;
      AppCompatImageView headBgView = ViewBindings.findChildViewById(rootView, id);
      if (headBgView == null) {
        break missingId;
      }

      id = R.id.send_love_btn;
      // send_love_btn and svga_bg are both typed WenextSvgaView. A child with either id that is
      // another view type fails with ClassCastException rather than the missing-id message.
      WenextSvgaView sendLoveButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLoveButton == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      WenextSvgaView svgaBgView = ViewBindings.findChildViewById(rootView, id);
      if (svgaBgView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.user_list_view;
      RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      // All seven children must exist before the root cast is tried. A wrong root type therefore
      // surfaces only after every lookup succeeds.
      return new SendLoveListBinding((ConstraintLayout) rootView, closeButton, contentLayout,
          headBgView, sendLoveButton, svgaBgView, titleView, userListView);
    }
    // The message carries the full resource name of the id the lookup sequence stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
