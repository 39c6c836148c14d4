/*
 * Binds the upgradeable gift list panel item layout to its root and eleven children found by id.
 * The children cover level texts, a progress bar with a bubble and a progress text, marquee tips,
 * a small gift icon, a gift RecyclerView and the panel background, rule and title. inflate builds
 * the tree and calls bind. bind casts the root once, then resolves each child in turn, returning
 * the binding only when all eleven are found and otherwise throwing with the first missing id.
 * rootView and contentLayout refer to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;
import com.lanlatix.weparty.widget.progress.RoundedProgressBar;
import com.lanlatix.weparty.widget.recyclerview.AutoConvertDensityRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UpgradeableGiftItemBinding implements ViewBinding {
  /**
   * The item root. bind passes the same cast root for both this and contentLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not looked up by id. bind sets it to the root itself, so it is always the same object as
   * rootView, and changes to either affect both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Field names here do not mirror their ids: this one comes from R.id.gift_current_level,
   * giftList from R.id.rv_upgradeable_gift_list, and so on. Renaming an id in the layout means
   * updating the matching lookup in bind.
   */
  @NonNull
  public final AppCompatTextView currentLevelText;

  @NonNull
  public final AppCompatTextView nextLevelText;

  @NonNull
  public final RoundedProgressBar upgradeProgress;

  @NonNull
  public final LinearLayoutCompat upgradeProgressBubble;

  @NonNull
  public final AppCompatTextView upgradeProgressText;

  @NonNull
  public final AutoMarqueeTextView upgradeableTips;

  @NonNull
  public final NetworkImageView littleGiftIcon;

  /**
   * The RecyclerView found by R.id.rv_upgradeable_gift_list. Its adapter and layout manager are
   * not set by the binding.
   */
  @NonNull
  public final AutoConvertDensityRecyclerView giftList;

  @NonNull
  public final NetworkImageView panelBackground;

  @NonNull
  public final AppCompatImageView panelRule;

  @NonNull
  public final AppCompatTextView panelTitle;

  /**
   * Takes rootView and contentLayout as separate parameters even though bind supplies the same
   * view for both. A caller building the binding directly may pass different views.
   */
  public UpgradeableGiftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView currentLevelText,
      @NonNull AppCompatTextView nextLevelText, @NonNull RoundedProgressBar upgradeProgress,
      @NonNull LinearLayoutCompat upgradeProgressBubble,
      @NonNull AppCompatTextView upgradeProgressText, @NonNull AutoMarqueeTextView upgradeableTips,
      @NonNull NetworkImageView littleGiftIcon, @NonNull AutoConvertDensityRecyclerView giftList,
      @NonNull NetworkImageView panelBackground, @NonNull AppCompatImageView panelRule,
      @NonNull AppCompatTextView panelTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.currentLevelText = currentLevelText;
    this.nextLevelText = nextLevelText;
    this.upgradeProgress = upgradeProgress;
    this.upgradeProgressBubble = upgradeProgressBubble;
    this.upgradeProgressText = upgradeProgressText;
    this.upgradeableTips = upgradeableTips;
    this.littleGiftIcon = littleGiftIcon;
    this.giftList = giftList;
    this.panelBackground = panelBackground;
    this.panelRule = panelRule;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeableGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. When attachToParent is true
    // the root is added afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.layout_upgradeable_gift_list_panel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeableGiftItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup. Here, unlike the other bindings, a root that is not a
      // ConstraintLayout fails with ClassCastException even when children are also missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Each of the eleven steps assigns id before looking it up, so after a break id names the
      // view that failed.
      id = R.id.gift_current_level;
      AppCompatTextView currentLevelText = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelText == null) {
        break missingId;
      }

      id = R.id.gift_next_level;
      AppCompatTextView nextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelText == null) {
        break missingId;
      }

      id = R.id.gift_upgrade_progress;
      RoundedProgressBar upgradeProgress = ViewBindings.findChildViewById(rootView, id);
      if (upgradeProgress == null) {
        break missingId;
      }

      id = R.id.gift_upgrade_progress_bubble;
      LinearLayoutCompat upgradeProgressBubble = ViewBindings.findChildViewById(rootView, id);
      if (upgradeProgressBubble == null) {
        break missingId;
      }

      id = R.id.gift_upgradeable_progress_text;
      AppCompatTextView upgradeProgressText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeProgressText == null) {
        break missingId;
      }

      id = R.id.gift_upgradeable_tips;
      AutoMarqueeTextView upgradeableTips = ViewBindings.findChildViewById(rootView, id);
      if (upgradeableTips == null) {
        break missingId;
      }

      id = R.id.iv_little_gift;
      NetworkImageView littleGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (littleGiftIcon == null) {
        break missingId;
      }

      // Example: if all views up to iv_little_gift are found but rv_upgradeable_gift_list is
      // absent, the break leaves id at that value. The three panel lookups are then skipped, and
      // the message names rv_upgradeable_gift_list.
      id = R.id.rv_upgradeable_gift_list;
      AutoConvertDensityRecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.upgradeable_gift_panel_bg;
      NetworkImageView panelBackground = ViewBindings.findChildViewById(rootView, id);
      if (panelBackground == null) {
        break missingId;
      }

      id = R.id.upgradeable_gift_panel_rule;
      AppCompatImageView panelRule = ViewBindings.findChildViewById(rootView, id);
      if (panelRule == null) {
        break missingId;
      }

      id = R.id.upgradeable_gift_panel_title;
      AppCompatTextView panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      // contentLayout is passed twice, filling both the rootView and contentLayout parameters with
      // the same cast root.
      return new UpgradeableGiftItemBinding(contentLayout, contentLayout,
          currentLevelText, nextLevelText, upgradeProgress, upgradeProgressBubble,
          upgradeProgressText, upgradeableTips, littleGiftIcon, giftList, panelBackground,
          panelRule, panelTitle);
    }
    // Reached only through a break, and the preceding return is skipped. The exception type is
    // NullPointerException, so callers catching for a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
