/*
 * Resolves the nine child views of a layout_activity_reward_dialog tree into typed final fields,
 * so callers reach them without casts. The views are a close image, two CommonButtons, the
 * single-reward image, container and text, the reward RecyclerView, and the message and title
 * texts. inflate creates the tree without attaching it and defers to bind. bind searches one id
 * after another and builds the binding only if all nine are present; otherwise it throws a
 * NullPointerException naming the first missing id.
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
import com.lanlatix.weparty.commonui.widget.CommonButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds layout_activity_reward_dialog.
 */
public final class LayoutActivityRewardDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final CommonButton btnFirst;

  @NonNull
  public final CommonButton btnSecond;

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

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Reached only from bind, so every field refers to a view found under the same root.
   */
  private LayoutActivityRewardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose, @NonNull CommonButton btnFirst, @NonNull CommonButton btnSecond, @NonNull NetworkImageView ivOneReward, @NonNull ConstraintLayout oneRewardLayout, @NonNull AppCompatTextView oneRewardText, @NonNull RecyclerView rewardList, @NonNull AppCompatTextView rewardMessageText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.ivOneReward = ivOneReward;
    this.oneRewardLayout = oneRewardLayout;
    this.oneRewardText = oneRewardText;
    this.rewardList = rewardList;
    this.rewardMessageText = rewardMessageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout's own root; adding it
    // to parent happens on the next lines when requested.
    View root = inflater.inflate(R.layout.layout_activity_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityRewardDialogBinding bind(@NonNull View rootView) {
    // Never reset between lookups, so it names whichever view was being searched when the block
    // was left.
    int id;
    // Any failed lookup breaks to the code after this block; completing all nine lookups skips it
    // by returning.
    missingId: {
      // Lookups run in this fixed order, so with both btn_second and reward_list absent the
      // exception names btn_second.
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_first;
      // The generic result takes the declared variable type; a view with this id but another class
      // fails with ClassCastException rather than giving null.
      CommonButton btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btn_second;
      CommonButton btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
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

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting rootView requires the inflated root to be a ConstraintLayout.
      return new LayoutActivityRewardDialogBinding((ConstraintLayout) rootView, btnClose, btnFirst, btnSecond, ivOneReward, oneRewardLayout, oneRewardText, rewardList, rewardMessageText, titleText);
    }
    // getResourceName gives the id's package-qualified name, so the message shows the layout's id
    // name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
