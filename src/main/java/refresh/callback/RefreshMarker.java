package refresh.callback;

/**
 * 标记接口
 */
public interface RefreshMarker {
}
