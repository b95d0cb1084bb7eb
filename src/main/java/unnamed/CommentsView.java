package unnamed;

import com.melvizo.user.bean.ProductionCommentBean;

import java.util.List;

/**
 * View contract of the comment list of one production.
 */
public interface CommentsView extends BaseModel {
    void finishRefresh();

    void setEnableLoadMore(boolean enable);

    void setComments(List<ProductionCommentBean> comments);

    String getProductionId();

    /**
     * getComment returns the text entered for a new comment; clearComment resets that text.
     */
    String getComment();

    String getUserId();

    void clearComment();
}
