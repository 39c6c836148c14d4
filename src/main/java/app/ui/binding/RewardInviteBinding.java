/*
 * Binds the image and text children of item_reward_invite_new_reward_dialog, a layout rooted in a
 * ConstraintLayout. inflate creates the tree and passes it to bind. bind finds iv_reward before
 * tv_reward, so when both are absent only iv_reward is reported. The resulting binding holds final
 * references to the root and both children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RewardInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The view at iv_reward must be a NetworkImageView or a subclass, because the lookup result is
   * cast to this type.
   */
  @NonNull
  public final NetworkImageView ivReward;

  @NonNull
  public final AppCompatTextView tvReward;

  public RewardInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView ivReward, @NonNull AppCompatTextView tvReward) {
    this.rootView = rootView;
    this.ivReward = ivReward;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. parent still shapes the root's layout params, and the
    // optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_reward_invite_new_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_reward;
      NetworkImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      AppCompatTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      return new RewardInviteBinding((ConstraintLayout) rootView, ivReward, tvReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch only other exception types will not
    // intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
