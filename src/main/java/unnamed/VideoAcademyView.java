package unnamed;

import com.melvizo.user.bean.VideoAcademyBean;

import java.util.List;

/**
 * View contract of the video academy list.
 */
public interface VideoAcademyView extends BaseModel {
    void setEnableLoadMore(boolean enable);

    void showList(List<VideoAcademyBean> list);

    /**
     * Ends the load-more indicator, apart from hideRefresh.
     */
    void hideLoadMore();

    void hideRefresh();

    /**
     * The language whose videos are listed.
     */
    String getLanguage();
}
