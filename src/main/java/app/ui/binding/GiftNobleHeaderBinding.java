/*
 * Turns item_gift_noble_header into a binding with three typed children. inflate creates the root
 * without attaching it, adds it to parent when asked, and delegates to bind. bind resolves
 * iv_noble_badge, iv_noble_bg and tv_noble_guide_text in that order. It returns a binding only if
 * all three are found; otherwise it throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

public final class GiftNobleHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView ivNobleBadge;

  @NonNull
  public final NetworkImageView ivNobleBg;

  @NonNull
  public final AutoMarqueeTextView tvNobleGuideText;

  public GiftNobleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView ivNobleBadge, @NonNull NetworkImageView ivNobleBg,
      @NonNull AutoMarqueeTextView tvNobleGuideText) {
    // The constructor copies the arguments into final fields without any checks. The non-null
    // guarantee therefore comes from bind, not from this constructor.
    this.rootView = rootView;
    this.ivNobleBadge = ivNobleBadge;
    this.ivNobleBg = ivNobleBg;
    this.tvNobleGuideText = tvNobleGuideText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftNobleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to shape the root's layout params. Attaching happens separately
    // below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gift_noble_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftNobleHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Example: if the badge is found but iv_noble_bg is missing, the break leaves id at
    // iv_noble_bg, and tv_noble_guide_text is never searched.
    missingId: {
      id = R.id.iv_noble_badge;
      NetworkImageView ivNobleBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivNobleBadge == null) {
        break missingId;
      }

      id = R.id.iv_noble_bg;
      NetworkImageView ivNobleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNobleBg == null) {
        break missingId;
      }

      id = R.id.tv_noble_guide_text;
      AutoMarqueeTextView tvNobleGuideText = ViewBindings.findChildViewById(rootView, id);
      if (tvNobleGuideText == null) {
        break missingId;
      }

      return new GiftNobleHeaderBinding((ConstraintLayout) rootView, ivNobleBadge, ivNobleBg,
          tvNobleGuideText);
    }
    // getResourceName returns a name of the form package:type/entry. In that case the exception
    // text ends with id/iv_noble_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
