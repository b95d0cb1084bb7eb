/*
 * View contract for a paged user list: supplies user ids, takes typed list data and ends refresh
 * or load-more.
 */
package unnamed;

import java.util.List;

public interface UserListView extends BaseModel {

    String getUserId();

    String getMyUserId();

    <T> void setListData(List<T> dataList, int type);

    void setEnableLoadMore(boolean enable);

    void finishRefresh();

    void finishLoadMore();

}
