/*
 * Binds layout_home_banner_entrance_view to its banner_view and btn_close children. Both inflate
 * overloads end in bind. The one-argument overload inflates with no parent at all. bind looks up
 * the two ids in order and throws with the first one it cannot find.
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
import com.lanlatix.weparty.commonui.widget.banner.Banner;

public final class HomeBannerEntranceViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final AppCompatImageView btnClose;

  public HomeBannerEntranceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bannerView, @NonNull AppCompatImageView btnClose) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerEntranceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root gets no parent-derived layout params. With
    // attachToParent false, the addView branch never runs, so the null parent is never used there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerEntranceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_banner_entrance_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerEntranceViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Example: if banner_view resolves but btn_close does not, id still holds the btn_close id
    // when control reaches the throw, so the message ends with id/btn_close.
    missingId: {
      id = R.id.banner_view;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new HomeBannerEntranceViewBinding((ConstraintLayout) rootView, bannerView, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
