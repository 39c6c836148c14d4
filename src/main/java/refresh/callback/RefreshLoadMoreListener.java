package refresh.callback;

/**
 * 刷新和加载监听器
 * 同时绑定下拉刷新&上拉加载监听器
 */
public interface RefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {

}
