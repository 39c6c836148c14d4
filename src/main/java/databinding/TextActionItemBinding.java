/*
 * With no child ids to resolve, bind only null-checks and casts the view it is given. inflate
 * builds the layout and passes its root to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.R;

/**
 * Binds item_common_text_action. Its root is the text view itself.
 */
public final class TextActionItemBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  private TextActionItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_text_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextActionItemBinding bind(@NonNull View rootView) {
    // Kept although the parameter is annotated NonNull, because the annotation does not stop a
    // Java caller from passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any class other than AppCompatTextView or a subclass of it throws
    // ClassCastException here.
    return new TextActionItemBinding((AppCompatTextView) rootView);
  }
}
