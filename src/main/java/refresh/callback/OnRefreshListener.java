package refresh.callback;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;

/**
 * Called with the layout that triggered the refresh; never null.
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
