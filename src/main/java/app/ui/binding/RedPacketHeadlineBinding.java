/*
 * Binds a headline banner layout with a play button, left and right content areas, an avatar, an
 * animation view, a marquee description and a name text. inflate inflates
 * layout_vip_red_packet_global_headline without attaching, optionally adds it to parent, and then
 * calls bind on the inflated root. bind checks seven child ids in order, reporting the first
 * absent one by resource name in a NullPointerException. When all seven are present it casts the
 * root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

public final class RedPacketHeadlineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under btn_play as a text view, not as a Button subclass.
   */
  @NonNull
  public final AppCompatTextView playButton;

  /**
   * leftContent and rightContent come from cl_left_content and cl_right_content. Both are nested
   * ConstraintLayouts, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout leftContent;

  @NonNull
  public final ConstraintLayout rightContent;

  @NonNull
  public final AvatarView avatar;

  /**
   * Found under svga_bg.
   */
  @NonNull
  public final WeAnimView animView;

  /**
   * descText comes from tv_desc and nameText from tv_name, and the two have different text view
   * types.
   */
  @NonNull
  public final AutoMarqueeTextView descText;

  @NonNull
  public final AppCompatTextView nameText;

  public RedPacketHeadlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView playButton, @NonNull ConstraintLayout leftContent,
      @NonNull ConstraintLayout rightContent, @NonNull AvatarView avatar,
      @NonNull WeAnimView animView, @NonNull AutoMarqueeTextView descText,
      @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.leftContent = leftContent;
    this.rightContent = rightContent;
    this.avatar = avatar;
    this.animView = animView;
    this.descText = descText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent set to true with a null parent makes addView throw a NullPointerException, so
   * callers must pair true with a real parent.
   */
  @NonNull
  public static RedPacketHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent.
    // root is always the inflated view, so bind sees the banner root, not parent.
    View root = inflater.inflate(R.layout.layout_vip_red_packet_global_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The check order is btn_play, cl_left_content, cl_right_content, iv_avatar, svga_bg, tv_desc,
   * tv_name.
   */
  @NonNull
  public static RedPacketHeadlineBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_play;
      AppCompatTextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.cl_left_content;
      ConstraintLayout leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.cl_right_content;
      ConstraintLayout rightContent = ViewBindings.findChildViewById(rootView, id);
      if (rightContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      WeAnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AutoMarqueeTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The two ConstraintLayout arguments share a type, so swapping leftContent and rightContent
      // here would compile and silently mismatch the fields.
      return new RedPacketHeadlineBinding((ConstraintLayout) rootView, playButton, leftContent,
          rightContent, avatar, animView, descText, nameText);
    }
    // Example: with only tv_name absent, the first six checks pass, id is left at tv_name, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
