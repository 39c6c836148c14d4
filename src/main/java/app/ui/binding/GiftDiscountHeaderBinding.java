/*
 * Binds the gift discount header layout so callers reach its decor background, gift image and
 * marquee text through typed final fields. inflate builds the views and passes the root to bind.
 * bind resolves each child by id, casts the root to ConstraintLayout, and then either returns a
 * binding or throws naming the absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

public final class GiftDiscountHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView decorBgView;

  @NonNull
  public final AppCompatImageView giftImageView;

  @NonNull
  public final AutoMarqueeTextView contentView;

  public GiftDiscountHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView decorBgView, @NonNull AppCompatImageView giftImageView,
      @NonNull AutoMarqueeTextView contentView) {
    this.rootView = rootView;
    this.decorBgView = decorBgView;
    this.giftImageView = giftImageView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftDiscountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root with the parent's layout
    // params but defers the add. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gift_discount_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftDiscountHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Ids are checked in field order, so only the first absent child is reported. With decor_bg
    // found and iv_gift absent, id still holds R.id.iv_gift when the block is left.
    missingId: {
      id = R.id.decor_bg;
      AppCompatImageView decorBgView = ViewBindings.findChildViewById(rootView, id);
      if (decorBgView == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      AppCompatImageView giftImageView = ViewBindings.findChildViewById(rootView, id);
      if (giftImageView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AutoMarqueeTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a ConstraintLayout, even if
      // every child was found.
      return new GiftDiscountHeaderBinding((ConstraintLayout) rootView, decorBgView, giftImageView,
          contentView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
