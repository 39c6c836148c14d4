/*
 * Wraps a ConstraintLayout root holding a RecyclerView and a title TextView as final fields. bind
 * finds both by id below the root and returns a new instance, or throws NullPointerException
 * naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

public final class EnvironmentListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView environmentList;

  @NonNull
  public final TextView titleEnv;

  public EnvironmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView environmentList, @NonNull TextView titleEnv) {
    this.rootView = rootView;
    this.environmentList = environmentList;
    this.titleEnv = titleEnv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvironmentListBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the missing view; environment_list is
    // checked before title_env.
    int id;
    missingId: {
      id = R.id.environment_list;
      RecyclerView environmentList = ViewBindings.findChildViewById(rootView, id);
      if (environmentList == null) {
        break missingId;
      }

      id = R.id.title_env;
      TextView titleEnv = ViewBindings.findChildViewById(rootView, id);
      if (titleEnv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new EnvironmentListBinding((ConstraintLayout) rootView, environmentList, titleEnv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
