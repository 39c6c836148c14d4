/*
 * Binds a header layout made of a root ConstraintLayout and seven required descendants: a left
 * container, a decorative background image, a left frame, a left image, a left SVGA effect view, a
 * right text button and a content text. inflate creates the root detached and hands it to bind.
 * bind resolves the children by id in a fixed order and returns a binding only when every one is
 * found. Callers read the public final fields directly, and the binding keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.svga.SVGAEffectView;
import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftHeaderBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final AppCompatImageView decorBg;

  @NonNull
  public final FrameLayout flLeft;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatTextView rightButton;

  @NonNull
  public final SVGAEffectView svgaLeft;

  @NonNull
  public final AppCompatTextView tvContent;

  public GiftHeaderBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLeft,
      @NonNull AppCompatImageView decorBg, @NonNull FrameLayout flLeft,
      @NonNull AppCompatImageView ivLeft, @NonNull AppCompatTextView rightButton,
      @NonNull SVGAEffectView svgaLeft, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.clLeft = clLeft;
    this.decorBg = decorBg;
    this.flLeft = flLeft;
    this.ivLeft = ivLeft;
    this.rightButton = rightButton;
    this.svgaLeft = svgaLeft;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent only supplies layout params; the addView below
    // performs any attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.gift_fragment_common_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftHeaderBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if decor_bg is
    // absent, id holds R.id.decor_bg and the views after it are never searched.
    missingId: {
      id = R.id.cl_left;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      id = R.id.decor_bg;
      AppCompatImageView decorBg = ViewBindings.findChildViewById(rootView, id);
      if (decorBg == null) {
        break missingId;
      }

      id = R.id.fl_left;
      FrameLayout flLeft = ViewBindings.findChildViewById(rootView, id);
      if (flLeft == null) {
        break missingId;
      }

      id = R.id.iv_left;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.right_button;
      AppCompatTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.svga_left;
      SVGAEffectView svgaLeft = ViewBindings.findChildViewById(rootView, id);
      if (svgaLeft == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new GiftHeaderBinding2((ConstraintLayout) rootView, clLeft, decorBg, flLeft, ivLeft,
          rightButton, svgaLeft, tvContent);
    }
    // getResourceName yields the full package:type/entry name, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
