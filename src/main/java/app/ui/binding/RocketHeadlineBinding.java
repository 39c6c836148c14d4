/*
 * Binds the seven child views of the rocket headline layout under a ConstraintLayout root. These
 * are an avatar, a go button, a content ConstraintLayout, two marquee text views, the view with ID
 * layout_rocket_round and an animation background. inflate creates the tree from
 * layout_rocket_headline and passes it to bind. bind resolves the seven children by ID and returns
 * a binding, or throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;
import com.lanlatix.weparty.commonui.widget.MediumTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout <b>layout_rocket_headline.xml</b>.
 */
public final class RocketHeadlineBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. contentLayout is a separate ConstraintLayout
   * found inside it.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The view with ID <tt>avatar_iv</tt>.
   */
  @NonNull
  public final AvatarView avatarIv;

  /**
   * The view with ID <tt>btn_go</tt>.
   */
  @NonNull
  public final AppCompatTextView goButton;

  /**
   * The view with ID <tt>cl_content</tt>.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The view with ID <tt>desc_tv</tt>.
   */
  @NonNull
  public final AutoMarqueeTextView descText;

  /**
   * The view with ID <tt>layout_rocket_round</tt>.
   */
  @NonNull
  public final MediumTextView layoutRocketRound;

  /**
   * The view with ID <tt>svga_bg</tt>.
   */
  @NonNull
  public final WeAnimView svgaBg;

  /**
   * The view with ID <tt>title_tv</tt>.
   */
  @NonNull
  public final AutoMarqueeTextView titleText;

  /**
   * Stores the references as given. bind is the path that ensures each one is non-null.
   */
  public RocketHeadlineBinding(@NonNull ConstraintLayout root, @NonNull AvatarView avatarIv,
      @NonNull AppCompatTextView goButton, @NonNull ConstraintLayout contentLayout,
      @NonNull AutoMarqueeTextView descText, @NonNull MediumTextView layoutRocketRound,
      @NonNull WeAnimView svgaBg, @NonNull AutoMarqueeTextView titleText) {
    this.root = root;
    this.avatarIv = avatarIv;
    this.goButton = goButton;
    this.contentLayout = contentLayout;
    this.descText = descText;
    this.layoutRocketRound = layoutRocketRound;
    this.svgaBg = svgaBg;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes attachToRoot false to the inflater even when attachToParent is true, so inflate returns
   * the layout's own root for bind rather than parent. A true attachToParent requires a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static RocketHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rocket_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHeadlineBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run from avatar_iv to title_tv. id keeps the ID of the lookup that failed, so the
    // message names the first missing view in that order.
    missingId: {
      id = R.id.avatar_iv;
      AvatarView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.btn_go;
      AppCompatTextView goButton = ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      AutoMarqueeTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.layout_rocket_round;
      MediumTextView layoutRocketRound = ViewBindings.findChildViewById(rootView, id);
      if (layoutRocketRound == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      // The animation view is fetched like any other child. Its generic result is cast on
      // assignment, so a different view type at svga_bg throws ClassCastException here.
      WeAnimView svgaBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaBg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AutoMarqueeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout and fails otherwise.
      return new RocketHeadlineBinding((ConstraintLayout) rootView, avatarIv, goButton, contentLayout,
          descText, layoutRocketRound, svgaBg, titleText);
    }
    // Builds the readable resource name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
