package refresh.callback;

import android.view.View;

/**
 * 内容视图滚动边界判断
 */
public interface ScrollChecker {

    /**
     * 判断内容视图是否到达顶部，如果可以则触发下拉刷新
     */
    boolean canRefresh(View content);

    /**
     * 判断内容视图是否到达底部，如果可以则触发上拉加载更多
     */
    boolean canLoadMore(View content);
}
