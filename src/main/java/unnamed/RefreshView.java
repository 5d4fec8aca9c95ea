package unnamed;

/**
 * 更新视图
 */
public interface RefreshView extends MessageHandler {

    /**
     * 刷新完成
     */
    void onRefreshDone();
}
