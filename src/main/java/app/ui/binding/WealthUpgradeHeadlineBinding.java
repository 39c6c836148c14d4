/*
 * Binds the wealth-level upgrade headline: an avatar, two text views and an animated background
 * under a ConstraintLayout root. inflate builds the layout detached, attaches it only when asked,
 * and passes its root to bind. bind fills the fields in a fixed order and throws naming the first
 * missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WealthUpgradeHeadlineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  /**
   * This field is looked up by R.id.tv_name, and upgradeTo by R.id.tv_upgrade_to, so field and
   * layout ID names differ; search the layout by the ID, not the field name.
   */
  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView upgradeTo;

  @NonNull
  public final WeAnimView wavBg;

  public WealthUpgradeHeadlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView upgradeTo, @NonNull WeAnimView wavBg) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.upgradeTo = upgradeTo;
    this.wavBg = wavBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WealthUpgradeHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the headline's own root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.layout_wealth_level_upgrade_headline, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WealthUpgradeHeadlineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, tv_name, tv_upgrade_to, wav_bg. If only wav_bg is missing, the first
    // three succeed, id ends as R.id.wav_bg, and the message names it.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_to;
      AppCompatTextView upgradeTo = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTo == null) {
        break missingId;
      }

      id = R.id.wav_bg;
      WeAnimView wavBg = ViewBindings.findChildViewById(rootView, id);
      if (wavBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws before the binding is built.
      return new WealthUpgradeHeadlineBinding((ConstraintLayout) rootView, avatar, name, upgradeTo,
          wavBg);
    }
    // The name is resolved through the root's own resources, so it matches the package the layout
    // came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
