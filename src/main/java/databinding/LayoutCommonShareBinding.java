/*
 * Binds layout_common_share, whose four share entries are each an included item_common_share tree.
 * bind finds each entry's root view by id and wraps it with ItemCommonShareBinding.bind. Each
 * field is therefore a nested binding exposing that entry's icon and title. inflate only creates
 * the tree and delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds layout_common_share.
 */
public final class LayoutCommonShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ItemCommonShareBinding copyLink;

  @NonNull
  public final ItemCommonShareBinding facebook;

  @NonNull
  public final ItemCommonShareBinding more;

  @NonNull
  public final ItemCommonShareBinding whatsapp;

  private LayoutCommonShareBinding(@NonNull ConstraintLayout rootView, @NonNull ItemCommonShareBinding copyLink, @NonNull ItemCommonShareBinding facebook, @NonNull ItemCommonShareBinding more, @NonNull ItemCommonShareBinding whatsapp) {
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
  public static LayoutCommonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonShareBinding bind(@NonNull View rootView) {
    // Records the id under search so that a failed lookup reports it.
    int id;
    missingId: {
      id = R.id.copy_link;
      View copyLinkView = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkView == null) {
        break missingId;
      }
      // Runs before the next lookup. If this entry lacks its icon or title, the nested bind throws
      // its own NullPointerException naming that inner id, and it leaves this method directly
      // instead of going through missingId.
      ItemCommonShareBinding copyLink = ItemCommonShareBinding.bind(copyLinkView);

      id = R.id.facebook;
      View facebookView = ViewBindings.findChildViewById(rootView, id);
      if (facebookView == null) {
        break missingId;
      }
      ItemCommonShareBinding facebook = ItemCommonShareBinding.bind(facebookView);

      id = R.id.more;
      View moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }
      // Every entry uses the inner ids icon and title. Lookups there are confined to the entry's
      // view, so each nested binding holds its own pair.
      ItemCommonShareBinding more = ItemCommonShareBinding.bind(moreView);

      id = R.id.whatsapp;
      View whatsappView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappView == null) {
        break missingId;
      }
      ItemCommonShareBinding whatsapp = ItemCommonShareBinding.bind(whatsappView);

      // Reached only after all four entries are found and bound; the outer root must be a
      // ConstraintLayout for the cast to pass.
      return new LayoutCommonShareBinding((ConstraintLayout) rootView, copyLink, facebook, more, whatsapp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
