package unnamed;

import java.util.List;

/**
 * View contract for the discover list, including load-more control and the language in use.
 */
public interface DiscoverView extends BaseModel {

    <T> void showList(List<T> list);

    void hideRefresh();

    void setEnableLoadMore(boolean enableLoadMore);

    String getLanguage();
}
