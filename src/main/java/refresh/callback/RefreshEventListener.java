/*
 * Joins refresh, load-more and state-change callbacks with hooks for header and footer moving,
 * release, start animation and finish. The moving hooks carry whether the user is dragging, a
 * percent, the pixel offset, the part's height and the max drag height. The other hooks carry only
 * heights or an animate flag.
 */
package refresh.callback;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * 刷新事件监听器
 */
public interface RefreshEventListener extends RefreshLoadMoreListener, OnRefreshStateListener {
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeader header, boolean animate);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderFinished(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooter footer, boolean animate);

    void onFooterFinished(RefreshFooter footer, int footerHeight, int maxDragHeight);
}
