/*
 * Binds item_lucky_summary_reward_second, whose root is a LinearLayout, to three children. inflate
 * inflates the root without attaching it, attaches it when asked, and passes it to bind. bind
 * looks up iv_reward_icon, tv_reward_count and tv_reward_name in that order. It either wraps all
 * three or throws with the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;

public final class LuckySummaryRewardSecondBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivRewardIcon;

  @NonNull
  public final WenextTextView tvRewardCount;

  @NonNull
  public final AppCompatTextView tvRewardName;

  public LuckySummaryRewardSecondBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView ivRewardIcon, @NonNull WenextTextView tvRewardCount,
      @NonNull AppCompatTextView tvRewardName) {
    this.rootView = rootView;
    this.ivRewardIcon = ivRewardIcon;
    this.tvRewardCount = tvRewardCount;
    this.tvRewardName = tvRewardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckySummaryRewardSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The conditional addView does the attaching, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lucky_summary_reward_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckySummaryRewardSecondBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Example: if iv_reward_icon and tv_reward_count are found but tv_reward_name is missing, id
    // is left at tv_reward_name and the message ends with id/tv_reward_name.
    missingId: {
      id = R.id.iv_reward_icon;
      NetworkImageView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardIcon == null) {
        break missingId;
      }

      id = R.id.tv_reward_count;
      WenextTextView tvRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardCount == null) {
        break missingId;
      }

      id = R.id.tv_reward_name;
      AppCompatTextView tvRewardName = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardName == null) {
        break missingId;
      }

      // The cast here is to LinearLayout, so this binding works only when the root is a
      // LinearLayout.
      return new LuckySummaryRewardSecondBinding((LinearLayout) rootView, ivRewardIcon,
          tvRewardCount, tvRewardName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
