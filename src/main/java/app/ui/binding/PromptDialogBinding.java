/*
 * Holds typed references to the views of a prompt dialog layout: a close icon, a content
 * container, a content text, a go control typed as text and a title. Only bind is provided, so the
 * layout is inflated elsewhere and its ConstraintLayout root is passed in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

public final class PromptDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView goButton;

  @NonNull
  public final AppCompatTextView titleText;

  public PromptDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView contentText, @NonNull AppCompatTextView goButton,
      @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.goButton = goButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Checks close_iv, content_layout, content_tv, go_btn and title_tv in that order. content_layout
   * is the same id the cancel-confirm dialog binding looks up, but each binding searches only
   * under its own root. The root is cast only after all five are found.
   */
  @NonNull
  public static PromptDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close_iv;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_tv;
      AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.go_btn;
      // go_btn is looked up as a text view rather than a button class, so the layout's view under
      // this id must be of that class or a subclass.
      AppCompatTextView goButton = ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PromptDialogBinding((ConstraintLayout) rootView, closeButton, contentLayout,
          contentText, goButton, titleText);
    }
    // Reached only after a break, with id set to the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
