/*
 * Binds a reward item whose root ConstraintLayout holds a network image view and a text view.
 * inflate creates the item detached, attaches it only when asked, then calls bind. bind resolves
 * the two children by id and returns them with the root, or throws, naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewPlayerRewardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by R.id.iv_reward_icon, whose name differs from this field's.
   */
  @NonNull
  public final NetworkImageView rewardIcon;

  /**
   * Looked up by R.id.tv_reward_count.
   */
  @NonNull
  public final WenextTextView rewardCount;

  public NewPlayerRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView rewardIcon, @NonNull WenextTextView rewardCount) {
    this.rootView = rootView;
    this.rewardIcon = rewardIcon;
    this.rewardCount = rewardCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPlayerRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; when attachToParent is true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_game_new_player_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPlayerRewardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_reward_icon;
      NetworkImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.tv_reward_count;
      WenextTextView rewardCount = ViewBindings.findChildViewById(rootView, id);
      if (rewardCount == null) {
        break missingId;
      }

      return new NewPlayerRewardBinding((ConstraintLayout) rootView, rewardIcon, rewardCount);
    }
    // id still holds whichever of the two ids failed, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
