package refresh.callback;

/**
 * 启用变化监听器
 */
public interface EnableChangeListener {
    /**
     * 启用状态发生变化
     */
    void onEnableChanged(boolean enabled, boolean manual);
}
