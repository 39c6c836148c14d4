/*
 * Binds a single reward entry from item_task_reward_dialog, made of a network image, an SVGA
 * animation view and a text view. inflate creates the layout without attaching it and adds it to
 * the parent only when asked. It then passes the inflated root to bind, which resolves the three
 * children by id and returns them with the root in an immutable holder.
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
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskRewardDialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView ivOneReward;

  @NonNull
  public final WenextSvgaView svgaOneReward;

  @NonNull
  public final AppCompatTextView tvOneReward;

  public TaskRewardDialogBinding2(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView ivOneReward, @NonNull WenextSvgaView svgaOneReward,
      @NonNull AppCompatTextView tvOneReward) {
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
  public static TaskRewardDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is always used here so the inflater returns the new root rather than
    // the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_task_reward_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null, since the
      // parameter allows null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskRewardDialogBinding2 bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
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
      AppCompatTextView tvOneReward = ViewBindings.findChildViewById(rootView, id);
      if (tvOneReward == null) {
        break missingId;
      }

      return new TaskRewardDialogBinding2((ConstraintLayout) rootView, ivOneReward, svgaOneReward,
          tvOneReward);
    }
    // For example, if iv_one_reward and svga_one_reward were found but tv_one_reward was not, id
    // still equals R.id.tv_one_reward and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
