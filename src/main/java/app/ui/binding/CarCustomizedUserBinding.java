/*
 * Holds typed references to a root ConstraintLayout and its two required children, an animated
 * name background and a name text view. inflate creates the layout and hands the root to bind.
 * bind looks up each child by id in order and either builds the binding or throws, naming the
 * first id that is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MediumTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CarCustomizedUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WeAnimView nameBgIv;

  @NonNull
  public final MediumTextView nameTv;

  public CarCustomizedUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull WeAnimView nameBgIv, @NonNull MediumTextView nameTv) {
    this.rootView = rootView;
    this.nameBgIv = nameBgIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarCustomizedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so the addView below is the only attach step;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_car_cutomized_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarCustomizedUserBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the constructor and falls
    // through to the error path, with id still set to the missing view.
    missingId: {
      id = R.id.name_bg_iv;
      WeAnimView nameBgIv = ViewBindings.findChildViewById(rootView, id);
      if (nameBgIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      MediumTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new CarCustomizedUserBinding((ConstraintLayout) rootView, nameBgIv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
