package app.ui;

/**
 * 数据变化监听
 */

public interface ItemPositionListener<T> {
    /**
     * Receives the changed item together with its position.
     */
    void onItemChanged(T data, int position);
}
