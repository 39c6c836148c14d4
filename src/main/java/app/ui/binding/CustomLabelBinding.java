/*
 * Wraps a custom-label layout. inflate creates it from layout_common_custom_label and optionally
 * adds it to a parent, then bind resolves the icon, margin view and content text by id beneath the
 * root. The layout root is exposed twice, as rootView and as root, and both fields hold the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MediumTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final View marginView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MediumTextView tvContent;

  public CustomLabelBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull View marginView, @NonNull ConstraintLayout root, @NonNull MediumTextView tvContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.marginView = marginView;
    this.root = root;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view. Attaching is then done separately, so bind always receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_common_custom_label, parent, false);
    // parent may be null only when attachToParent is false; with true and a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLabelBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.margin_view;
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
        break missingId;
      }

      // No lookup is needed here because root is the bound view itself and cannot be missing. A
      // root that is not a ConstraintLayout fails with ClassCastException at this point, before
      // tv_content is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      MediumTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new CustomLabelBinding((ConstraintLayout) rootView, ivIcon, marginView, root,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
