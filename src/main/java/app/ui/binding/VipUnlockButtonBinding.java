/*
 * Binds a VIP unlock button built from a ConstraintLayout, two icons, a locked and an unlocked
 * LinearLayout, and three text views, all inflated into a caller-supplied parent. inflate attaches
 * the layout to parent and then binds parent, so rootView and getRoot give the caller's container
 * rather than a view the layout created. bind resolves eight children in a fixed order and throws
 * on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipUnlockButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * clRoot is a child found by ID. It is distinct from rootView, which is whatever container the
   * views were inflated into.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView lockIcon;

  @NonNull
  public final AppCompatImageView vipIcon;

  @NonNull
  public final LinearLayout lockedContainer;

  @NonNull
  public final LinearLayout unlockedContainer;

  @NonNull
  public final AppCompatTextView lockText;

  @NonNull
  public final AppCompatTextView mainText;

  @NonNull
  public final AppCompatTextView privilegesText;

  public VipUnlockButtonBinding(@NonNull View rootView, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView lockIcon, @NonNull AppCompatImageView vipIcon,
      @NonNull LinearLayout lockedContainer, @NonNull LinearLayout unlockedContainer,
      @NonNull AppCompatTextView lockText, @NonNull AppCompatTextView mainText,
      @NonNull AppCompatTextView privilegesText) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.lockIcon = lockIcon;
    this.vipIcon = vipIcon;
    this.lockedContainer = lockedContainer;
    this.unlockedContainer = unlockedContainer;
    this.lockText = lockText;
    this.mainText = mainText;
    this.privilegesText = privilegesText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VipUnlockButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the inflation below has nowhere else to put the
    // views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent and returns parent itself, which is
    // why the binding is built from parent.
    inflater.inflate(R.layout.view_vip_unlock_button, parent);
    return bind(parent);
  }

  @NonNull
  public static VipUnlockButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go cl_root, lock icon, VIP icon, locked container, unlocked container, lock text,
    // main text, then privileges text. Breaking out leaves id on the failing view, so
    // getResourceName below can name it in the exception.
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.iv_lock_icon;
      AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      AppCompatImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.ll_locked_container;
      LinearLayout lockedContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockedContainer == null) {
        break missingId;
      }

      id = R.id.ll_unlocked_container;
      LinearLayout unlockedContainer = ViewBindings.findChildViewById(rootView, id);
      if (unlockedContainer == null) {
        break missingId;
      }

      id = R.id.tv_lock_text;
      AppCompatTextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      id = R.id.tv_main_text;
      AppCompatTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.tv_privileges_text;
      AppCompatTextView privilegesText = ViewBindings.findChildViewById(rootView, id);
      if (privilegesText == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any container type that holds these eight children is
      // accepted.
      return new VipUnlockButtonBinding(rootView, clRoot, lockIcon, vipIcon, lockedContainer,
          unlockedContainer, lockText, mainText, privilegesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
