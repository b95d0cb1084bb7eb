/*
 * View contract for a paged production list: shows items and comments, reports the user id, and
 * controls refresh and load-more.
 */
package unnamed;

import com.melvizo.user.bean.ProductionBean;

import java.util.List;

public interface ProductionListView extends BaseModel {
    void showProductions(List<ProductionBean> data);

    void showMessage(String message);

    void finishLoadMore();

    void finishRefresh();

    String getUserId();

    void setEnableLoadMore(boolean enable);

    void showComments(String proId);
}
