package unnamed;

import java.util.List;

/**
 * 文本列表
 */

public interface TextListView extends MessageHandler {

    /*
    显示推荐
     */
    void showSuggestions(List<String> suggestions);

    /**
     * 显示输入值
     */
    void showKeyword(String keyword);

    /**
     * 清空
     */
    void clearInput();

    /*
    显示空状态
     */
    void showEmptyState();

}
