/*
 * Binds a share panel whose four channel buttons are each an included sub-layout described by
 * ShareViewBinding. For every channel, bind finds the container view by id, stops with a
 * NullPointerException naming that id if it is absent, and otherwise binds it through
 * ShareViewBinding.bind. It then wraps the root, cast to ConstraintLayout, together with the four
 * nested bindings.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

public final class ShareChannelsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each of the four channel fields is a nested binding rather than a view. Its inner views are
   * reached through that binding, and its own root is the view found under the matching id.
   */
  @NonNull
  public final ShareViewBinding copyLink;

  @NonNull
  public final ShareViewBinding facebook;

  @NonNull
  public final ShareViewBinding more;

  @NonNull
  public final ShareViewBinding whatsapp;

  public ShareChannelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShareViewBinding copyLink, @NonNull ShareViewBinding facebook,
      @NonNull ShareViewBinding more, @NonNull ShareViewBinding whatsapp) {
    this.rootView = rootView;
    this.copyLink = copyLink;
    this.facebook = facebook;
    this.more = more;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareChannelsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The checks run in the order copy_link_btn, facebook_btn, more_btn, whatsapp_btn. Each nested
    // bind runs before the next id is looked up.
    missingId: {
      id = R.id.copy_link_btn;
      // Looked up as a plain View because only ShareViewBinding.bind needs to know the inner
      // structure of the channel button.
      View copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }
      // This nested bind runs before facebook_btn is even checked. A failure raised inside it
      // surfaces ahead of any later channel check.
      ShareViewBinding binding_copyLink = ShareViewBinding.bind(copyLink);

      id = R.id.facebook_btn;
      View facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }
      ShareViewBinding binding_facebook = ShareViewBinding.bind(facebook);

      id = R.id.more_btn;
      View more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }
      ShareViewBinding binding_more = ShareViewBinding.bind(more);

      id = R.id.whatsapp_btn;
      View whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }
      ShareViewBinding binding_whatsapp = ShareViewBinding.bind(whatsapp);

      return new ShareChannelsBinding((ConstraintLayout) rootView, binding_copyLink,
          binding_facebook, binding_more, binding_whatsapp);
    }
    // id is the first absent channel container. For example, if facebook_btn is absent, the copy
    // link container has already been bound and the message names facebook_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
