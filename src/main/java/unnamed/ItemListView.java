/*
 * Callback contract that a list screen implements to receive head, tail and user data, the tail
 * read state and a load-finished signal; head and tail updates also carry an isNew flag.
 */
package unnamed;

import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.app.bean.UserView;

public interface ItemListView extends MessageHandler {

    /**
     * 显示数据
     */
    void showTail(TailView tailView);

    /**
     * 显示数据
     */
    void showUser(UserView userView);

    /**
     * 显示数据
     */
    void showHead(boolean isNew, HeadView head);

    /**
     * 读取状态
     */
    void showTailState(boolean isNew, TailView tail);

    /**
     * 加载完成
     */
    void onLoadDone();
}
