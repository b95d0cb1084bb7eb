/*
 * Loads the video list ten items at a time through userManualApi and drives the view's loading,
 * refresh, load-more, empty and error states. A header refresh or first load replaces videos, a
 * footer refresh appends the next page to it, and the result or error callback then ends the
 * matching indicator.
 */
package unnamed;

import com.common.retrofit.HttpResultArray;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.VideoAcademyBean;
import com.melvizo.user.module.videoacademy.VideoAcademyViewImpl;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 视频列表Presenter
 */
public class VideoAcademyPresenter extends BasePresenter<VideoAcademyViewImpl> {

    public List<VideoAcademyBean> videos;

    public VideoAcademyView view;

    public UserManualApi userManualApi;

    public VideoAcademyPresenter(VideoAcademyView view) {
        this.view = view;
        userManualApi = new UserManualRepository();
    }

    public void loadData(LoadTrigger loadType) {

        // Without an attached view nothing is requested.
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();
        view.showLoading();
        view.hideEmptyView();
        // Load-more starts enabled only when the current count is a multiple of ten, e.g. 20
        // enables it and 23 does not; an empty list counts as a multiple.
        if (videos != null && videos.size() % 10 == 0) {
            view.setEnableLoadMore(true);
        } else {
            view.setEnableLoadMore(false);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("language", view.getLanguage());
        String limit;
        // limit is "offset,count": with 20 videos a footer refresh asks for "20,10", and every
        // other load asks for "0,10".
        if (loadType == LoadTrigger.FOOTER_REFRESH && videos != null) {
            limit = videos.size() + ",10";
        } else {
            limit = "0,10";
        }

        params.put("limit", limit);
        disposable = userManualApi
                .fetchVideoAcademies(params)
                .subscribe(new Consumer<HttpResultArray<List<VideoAcademyBean>>>() {
                    @Override
                    public void accept(HttpResultArray<List<VideoAcademyBean>> listHttpResultArray) throws Exception {

                        view.hideLoading();

                        // A footer page is appended to the existing list; any other load replaces
                        // it with the new data.
                        if (loadType == LoadTrigger.FOOTER_REFRESH && videos != null) {
                            videos.addAll(listHttpResultArray.getData());
                        } else {
                            videos = listHttpResultArray.getData();
                        }
                        if (loadType == LoadTrigger.HEADER_REFRESH) {
                            view.hideRefresh();
                        } else if (loadType == LoadTrigger.FOOTER_REFRESH) {
                            view.hideLoadMore();
                        }

                        // A page shorter than ten, e.g. 7 items, is taken as the last one and
                        // turns load-more off.
                        if (listHttpResultArray.getData().size() < 10) {
                            view.setEnableLoadMore(false);
                        } else {
                            view.setEnableLoadMore(true);
                        }

                        view.showList(videos);
                    }
                }, new UPAirConsumer() {

                    @Override
                    public void onError(String message) {
                        view.hideLoading();

                        if (loadType == LoadTrigger.HEADER_REFRESH) {
                            // On a header refresh the no-list message clears the existing list and
                            // shows it empty.
                            if (message.equals("未能查询到列表信息") && videos != null) {
                                videos.clear();
                                view.showList(videos);
                            }
                            view.hideRefresh();
                        } else if (loadType == LoadTrigger.FOOTER_REFRESH) {
                            view.hideLoadMore();
                            if (message.equals("未能查询到列表信息")) {
                                view.setEnableLoadMore(false);
                            }
                        }
                        // Only that message shows the empty view with its text; any other error
                        // shows the generic error view.
                        if (message.equals("未能查询到列表信息")) {
                            view.showEmptyView(message);
                        } else {
                            view.showErrorView();
                        }
                    }
                });
    }
}
