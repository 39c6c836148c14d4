/*
 * Binds the game task reward dialog item layout to its root and three children: a network image,
 * an SVGA view and a text view, all for a single reward. inflate creates the views and then calls
 * bind. bind either returns a binding with all three references or throws a NullPointerException
 * that names the first id it could not resolve. Nothing here sets content. Callers fill the views
 * through the public fields after binding.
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
import com.opensource.svgaplayer.WenextSvgaView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameTaskRewardDialogBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView ivOneReward;

  /**
   * The SVGA view from com.opensource.svgaplayer, found by R.id.svga_one_reward. Its type must
   * match the view declared in the layout, or the lookup's generic return fails with
   * ClassCastException on assignment.
   */
  @NonNull
  public final WenextSvgaView svgaOneReward;

  @NonNull
  public final WenextTextView tvOneReward;

  public GameTaskRewardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView ivOneReward, @NonNull WenextSvgaView svgaOneReward,
      @NonNull WenextTextView tvOneReward) {
    this.rootView = rootView;
    this.ivOneReward = ivOneReward;
    this.svgaOneReward = svgaOneReward;
    this.tvOneReward = tvOneReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameTaskRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, since attachToRoot is false. With attachToParent true
    // the view is added separately, and a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_game_task_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameTaskRewardDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The lookups run in the order iv_one_reward, svga_one_reward, tv_one_reward. Each sets id
    // first, so the exception reports the earliest missing view even when several are absent.
    missingId: {
      id = R.id.iv_one_reward;
      NetworkImageView ivOneReward = ViewBindings.findChildViewById(rootView, id);
      if (ivOneReward == null) {
        break missingId;
      }

      id = R.id.svga_one_reward;
      WenextSvgaView svgaOneReward = ViewBindings.findChildViewById(rootView, id);
      if (svgaOneReward == null) {
        break missingId;
      }

      id = R.id.tv_one_reward;
      WenextTextView tvOneReward = ViewBindings.findChildViewById(rootView, id);
      if (tvOneReward == null) {
        break missingId;
      }

      return new GameTaskRewardDialogBinding((ConstraintLayout) rootView, ivOneReward, svgaOneReward,
          tvOneReward);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry,
    // for example ending in id/tv_one_reward when only the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
