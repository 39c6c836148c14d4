/*
 * Binds the choice item layout, an image and a text label under a ConstraintLayout root, to typed
 * fields. inflate creates the layout without attaching it, adds it to the parent only on request,
 * and passes the root to bind. bind fails with a named error if either child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChoiceItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChoice;

  @NonNull
  public final AppCompatTextView tvChoice;

  public ChoiceItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChoice,
      @NonNull AppCompatTextView tvChoice) {
    this.rootView = rootView;
    this.ivChoice = ivChoice;
    this.tvChoice = tvChoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the add happens separately so the returned root
    // stays the item's own view.
    View root = inflater.inflate(R.layout.item_choice, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceItemBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up before the text; if the image is missing, id still holds
    // R.id.iv_choice and the message names it even when the text is also absent.
    missingId: {
      id = R.id.iv_choice;
      ImageView ivChoice = ViewBindings.findChildViewById(rootView, id);
      if (ivChoice == null) {
        break missingId;
      }

      id = R.id.tv_choice;
      AppCompatTextView tvChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvChoice == null) {
        break missingId;
      }

      return new ChoiceItemBinding((ConstraintLayout) rootView, ivChoice, tvChoice);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
