package unnamed;

import java.util.List;

/**
 * View contract for the user manual list, including load-more control and the language in use.
 */
public interface UserManualView extends BaseModel {

    <T> void showList(List<T> list);

    void hideRefresh();

    void setEnableLoadMore(boolean enableLoadMore);

    /**
     * The language whose manuals are listed.
     */
    String getLanguage();
}
