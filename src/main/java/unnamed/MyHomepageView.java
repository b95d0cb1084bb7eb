package unnamed;

import java.util.List;

/**
 * View contract of the signed-in user's homepage lists.
 */
public interface MyHomepageView extends BaseModel {
    <T> void setData(List<T> dataList, int type);

    void finishRefresh();

    void finishLoadMore();

    void setEnableLoadMore(boolean enable);

    /**
     * The user whose lists are loaded; the homepage pages by this id.
     */
    String getUserId();
}
