package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout with a title and a list.
 */
public final class ListTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  public ListTitleBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvList,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Binds an existing root view of the layout.
   *
   * @param root the view to bind against.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static ListTitleBinding bind(@NonNull View root) {
    RecyclerView rvList;
    TextView tvTitle;
    int id;
    // Views are checked in the order rv_list, then tv_title. The first missing one is the id
    // reported.
    missingId: {
    
    int rvListId = R.id.rv_list;
    rvList = ViewBindings.findChildViewById(root, rvListId);
    if (rvList == null) {
      id = rvListId;
      break missingId;
    }
    
    int tvTitleId = R.id.tv_title;
    tvTitle = ViewBindings.findChildViewById(root, tvTitleId);
    if (tvTitle == null) {
      id = tvTitleId;
      break missingId;
    }
    
    // This class has only bind, so the caller inflates the layout and passes its root. A root that
    // is not a ConstraintLayout throws ClassCastException here.
    return new ListTitleBinding((ConstraintLayout) root, rvList, tvTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
