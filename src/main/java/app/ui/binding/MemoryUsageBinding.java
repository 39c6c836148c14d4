/*
 * Binds a root ConstraintLayout with three required children: a close image, an operation button
 * and a title text. The one-argument inflate forwards to the three-argument form with no parent
 * and no attach. That form inflates, optionally attaches, then calls bind, which resolves each
 * child by id and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MemoryUsageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button opBtn;

  @NonNull
  public final AppCompatTextView titleTv;

  public MemoryUsageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button opBtn, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.opBtn = opBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoryUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent supplies layout params for the inflated root, and
    // attachToParent false keeps the later addView from running.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoryUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_memory_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoryUsageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Order matters only for the error message: btn_close is checked first, so a layout missing
    // both btn_close and title_tv reports btn_close.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.op_btn;
      Button opBtn = ViewBindings.findChildViewById(rootView, id);
      if (opBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast, not looked up; all three children are found beneath it.
      return new MemoryUsageBinding((ConstraintLayout) rootView, btnClose, opBtn, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
