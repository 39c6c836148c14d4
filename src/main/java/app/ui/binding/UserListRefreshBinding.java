/*
 * Binds an already inflated user list layout whose root is a SmartRefreshLayout wrapping a
 * RecyclerView. bind casts the root, looks up the single list child, and builds the binding.
 * refreshLayout and rootView are the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class UserListRefreshBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView userListView;

  public UserListRefreshBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView userListView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.userListView = userListView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListRefreshBinding bind(@NonNull View rootView) {
    // The refresh layout is the root itself, taken by cast and not by id. The cast throws
    // ClassCastException before any lookup if the root is another type.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    int id = R.id.rv_user_list;
    // With only one required child, no labeled block is used: a missing rv_user_list throws
    // directly with its resource name.
    RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
    if (userListView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new UserListRefreshBinding((SmartRefreshLayout) rootView, refreshLayout, userListView);
  }
}
