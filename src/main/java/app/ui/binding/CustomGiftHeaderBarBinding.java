/*
 * Binds a gift header bar layout: an edit image, a setting text and a scrolling content text
 * inside a ConstraintLayout root. inflate creates the view from the header bar layout and passes
 * it to bind. bind finds the three children by ID and builds the binding, or throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomGiftHeaderBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView editButton;

  @NonNull
  public final AppCompatTextView settingButton;

  @NonNull
  public final AutoMarqueeTextView contentText;

  public CustomGiftHeaderBarBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView editButton, @NonNull AppCompatTextView settingButton,
      @NonNull AutoMarqueeTextView contentText) {
    this.root = root;
    this.editButton = editButton;
    this.settingButton = settingButton;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Returns a binding whose root was added to parent only if attachToParent is true; a null parent
   * with true fails on addView.
   */
  @NonNull
  public static CustomGiftHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_layout_custom_gift_header_bar, parent, false);
    // Adding after inflation, rather than through inflate's own attach flag, keeps the returned
    // view as the inflated root itself, which bind needs. With the attach flag set, LayoutInflater
    // returns the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_edit, btn_setting and tv_content in that order. If btn_setting is missing,
   * tv_content is never searched and the message names btn_setting.
   */
  @NonNull
  public static CustomGiftHeaderBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_edit;
      AppCompatImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      AppCompatTextView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AutoMarqueeTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new CustomGiftHeaderBarBinding((ConstraintLayout) rootView, editButton, settingButton,
          contentText);
    }
    // The message carries the full resource name of the missing ID, taken from the view's own
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
