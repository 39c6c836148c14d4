/*
 * Binds a layout_task_reward_dialog tree to eight typed child views: a close image, two text views
 * used as buttons, the single-reward image, container and text, a reward RecyclerView and a
 * message text. inflate builds the tree and delegates to bind. bind looks the ids up one by one
 * and throws on the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.lanlatix.frame.image.view.NetworkImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds layout_task_reward_dialog.
 */
public final class LayoutTaskRewardDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnGo;

  @NonNull
  public final AppCompatTextView btnMoreTask;

  @NonNull
  public final NetworkImageView ivOneReward;

  @NonNull
  public final ConstraintLayout oneRewardLayout;

  @NonNull
  public final AppCompatTextView oneRewardText;

  @NonNull
  public final RecyclerView rewardList;

  @NonNull
  public final AppCompatTextView rewardMessageText;

  /**
   * Private; bind is the only caller, so each field is a view that was found.
   */
  private LayoutTaskRewardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView btnGo, @NonNull AppCompatTextView btnMoreTask, @NonNull NetworkImageView ivOneReward, @NonNull ConstraintLayout oneRewardLayout, @NonNull AppCompatTextView oneRewardText, @NonNull RecyclerView rewardList, @NonNull AppCompatTextView rewardMessageText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGo = btnGo;
    this.btnMoreTask = btnMoreTask;
    this.ivOneReward = ivOneReward;
    this.oneRewardLayout = oneRewardLayout;
    this.oneRewardText = oneRewardText;
    this.rewardList = rewardList;
    this.rewardMessageText = rewardMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaskRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the result is this layout's root; the optional attach
    // below adds it afterwards.
    View root = inflater.inflate(R.layout.layout_task_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTaskRewardDialogBinding bind(@NonNull View rootView) {
    // Updated before every lookup and read only after a break, where it names the missing view.
    int id;
    missingId: {
      // btn_close, iv_one_reward and the other shared names are the same R.id constants used by
      // the activity reward binding. The search is confined to rootView, so only views in this
      // tree are found.
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_go;
      // Declared as AppCompatTextView, so a view with this id of an unrelated class fails the
      // implicit cast instead of returning null.
      AppCompatTextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btn_more_task;
      AppCompatTextView btnMoreTask = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreTask == null) {
        break missingId;
      }

      id = R.id.iv_one_reward;
      NetworkImageView ivOneReward = ViewBindings.findChildViewById(rootView, id);
      if (ivOneReward == null) {
        break missingId;
      }

      id = R.id.one_reward_layout;
      ConstraintLayout oneRewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneRewardLayout == null) {
        break missingId;
      }

      id = R.id.one_reward_text;
      AppCompatTextView oneRewardText = ViewBindings.findChildViewById(rootView, id);
      if (oneRewardText == null) {
        break missingId;
      }

      id = R.id.reward_list;
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.reward_message_text;
      AppCompatTextView rewardMessageText = ViewBindings.findChildViewById(rootView, id);
      if (rewardMessageText == null) {
        break missingId;
      }

      // Building the binding requires the inflated root to be a ConstraintLayout.
      return new LayoutTaskRewardDialogBinding((ConstraintLayout) rootView, btnClose, btnGo, btnMoreTask, ivOneReward, oneRewardLayout, oneRewardText, rewardList, rewardMessageText);
    }
    // With btn_go missing, for instance, the block is left right after btn_close is found and the
    // message names btn_go; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
