/*
 * Loads the user manual list for a view and keeps it in userManuals, which all three request paths
 * share. loadData picks one of two fixed fetches by language, while loadMore sends the language
 * and an offset window. Each path first replaces any running request and shows loading. On success
 * it appends to or replaces the list and sets load-more from the page size. An error carrying one
 * fixed message shows the empty view, and any other error shows the error view.
 */
package unnamed;

import com.common.retrofit.HttpResultArray;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.UserManualBean;
import com.melvizo.user.module.usermanual.UserManualViewImpl;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

public class UserManualPresenter extends BasePresenter<UserManualViewImpl> {
    /**
     * Created in the constructor; every request here goes through it.
     */
    public UserManualApi repository;
    public UserManualView view;
    /**
     * Null until the first successful response. After that, a footer refresh appends to it and any
     * other load replaces it with the list from the response.
     */
    public List<UserManualBean> userManuals;

    public UserManualPresenter(UserManualView view) {
        this.view = view;
        repository = new UserManualRepository();
    }

    /**
     * 按语言加载用户手册数据
     */
    public void loadData(final LoadTrigger loadType) {
        // getLanguage() must not be null. Language "1" uses fetchChineseManuals and every other value
        // uses fetchOtherLanguageManuals. Paging goes through loadMore.
        if (view.getLanguage().equals("1")) {
            requestChineseManuals(loadType);
        } else {
            requestOtherLanguageManuals(loadType);
        }
    }

    /**
     * 加载用户手册数据
     */
    public void requestChineseManuals(final LoadTrigger loadType) {
        // When the view is detached, no request is made and the view is not touched.
        if (!isViewAttached()) {
            return;
        }
        // Called before disposable is overwritten by the new subscription below.
        cancelRequest();
        view.hideErrorView();
        view.showLoading();
        // Sets load-more in advance from the list held so far: 20 items gives true, 23 gives false
        // and a null list gives false. An empty non-null list gives true, since 0 % 10 is 0.
        if (userManuals != null && userManuals.size() % 10 == 0) {
            view.setEnableLoadMore(true);
        } else {
            view.setEnableLoadMore(false);
        }
        disposable = repository.fetchChineseManuals()
                .subscribe(new Consumer<HttpResultArray<List<UserManualBean>>>() {
                               @Override
                               public void accept(HttpResultArray<List<UserManualBean>> result) throws Exception {
                                   view.hideLoading();
                                   // Appending needs an existing list; a footer refresh before any
                                   // load replaces the list, just like a first load.
                                   if (loadType == LoadTrigger.FOOTER_REFRESH && userManuals != null) {
                                       userManuals.addAll(result.getData());
                                   } else {
                                       // The response's own list object is kept, so later appends
                                       // go into that same list.
                                       userManuals = result.getData();
                                   }
                                   if (loadType == LoadTrigger.FOOTER_REFRESH) {
                                       view.hideRefresh();
                                   }
                                   // A page with fewer than 10 items is taken as the last one: 7
                                   // items turns load-more off and 10 turns it on.
                                   if (result.getData().size()<10){
                                       view.setEnableLoadMore(false);
                                   }else {
                                       view.setEnableLoadMore(true);
                                   }
                                   view.showList(userManuals);
                               }
                           }
                        , new UPAirConsumer() {
                            @Override
                            public void onError(String message) {
                                view.hideLoading();
                                // hideRefresh is called only for footer refreshes, as on the
                                // success path.
                                if (loadType == LoadTrigger.FOOTER_REFRESH) {
                                    view.hideRefresh();
                                    // This fixed message turns load-more off, but only after a
                                    // footer refresh.
                                    if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f")){
                                        view.setEnableLoadMore(false);
                                    }
                                }
                                // The same message shows the empty view with the message text; any
                                // other message shows the error view.
                                if (!message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f")) {
                                    view.showErrorView();
                                } else {
                                    view.showEmptyView(message);
                                }
                            }
                        });
    }

    /**
     * 加载用户手册数据(其他语言)
     */
    public void requestOtherLanguageManuals(final LoadTrigger loadType) {
        // Skips everything when the view is detached; unlike loadMore, this fetch sends no
        // language or paging parameters.
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();
        view.hideErrorView();
        view.showLoading();
        if (userManuals != null && userManuals.size() % 10 == 0) {
            view.setEnableLoadMore(true);
        } else {
            view.setEnableLoadMore(false);
        }
        // Same handling as requestChineseManuals; only the fetch call differs.
        disposable = repository.fetchOtherLanguageManuals()
                .subscribe(new Consumer<HttpResultArray<List<UserManualBean>>>() {
                               @Override
                               public void accept(HttpResultArray<List<UserManualBean>> result) throws Exception {
                                   view.hideLoading();
                                   if (loadType == LoadTrigger.FOOTER_REFRESH && userManuals != null) {
                                       userManuals.addAll(result.getData());
                                   } else {
                                       userManuals = result.getData();
                                   }
                                   if (loadType == LoadTrigger.FOOTER_REFRESH) {
                                       view.hideRefresh();
                                   }
                                   if (result.getData().size()<10){
                                       view.setEnableLoadMore(false);
                                   }else {
                                       view.setEnableLoadMore(true);
                                   }
                                   view.showList(userManuals);
                               }
                           }
                        , new UPAirConsumer() {
                            @Override
                            public void onError(String message) {
                                view.hideLoading();
                                if (loadType == LoadTrigger.FOOTER_REFRESH) {
                                    view.hideRefresh();
                                    if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f")){
                                        view.setEnableLoadMore(false);
                                    }
                                }
                                if (!message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f")) {
                                    view.showErrorView();
                                } else {
                                    view.showEmptyView(message);
                                }
                            }
                        });
    }


    /**
     * 分页加载用户手册数据
     */
    public void loadMore(final LoadTrigger loadType) {
        // Unlike the two fixed fetches, this path pages through the limit parameter.
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();
        view.hideErrorView();
        view.showLoading();
        if (userManuals != null && userManuals.size() % 10 == 0) {
            view.setEnableLoadMore(true);
        } else {
            view.setEnableLoadMore(false);
        }
        HashMap<String, String> params = new HashMap<>();
        // getLanguage() is sent as it is; this path does not branch on it.
        params.put("language", view.getLanguage());
        // The limit is "offset,count". Any load that is not a footer refresh, or that has no list
        // yet, asks for "0,10", while a footer refresh holding 20 items asks for "20,10".
        String limit = "0,10";
        if (loadType == LoadTrigger.FOOTER_REFRESH && userManuals != null) {
            limit = "" + userManuals.size() + "," + 10;
        }
        params.put("limit", limit);
        disposable = repository.fetchUserManualsWithParams(params)
                .subscribe(new Consumer<HttpResultArray<List<UserManualBean>>>() {
                               @Override
                               public void accept(HttpResultArray<List<UserManualBean>> result) throws Exception {
                                   view.hideLoading();
                                   // A footer refresh adds the returned page after the held items.
                                   // Other triggers replace the list, and its new size becomes the
                                   // offset of the next footer refresh.
                                   if (loadType == LoadTrigger.FOOTER_REFRESH && userManuals != null) {
                                       userManuals.addAll(result.getData());
                                   } else {
                                       userManuals = result.getData();
                                   }
                                   if (loadType == LoadTrigger.FOOTER_REFRESH) {
                                       view.hideRefresh();
                                   }
                                   // A page with fewer than 10 items turns load-more off, so
                                   // paging stops after a short page.
                                   if (result.getData().size()<10){
                                       view.setEnableLoadMore(false);
                                   }else {
                                       view.setEnableLoadMore(true);
                                   }
                                   view.showList(userManuals);
                               }
                           }
                        , new UPAirConsumer() {
                            @Override
                            public void onError(String message) {
                                view.hideLoading();
                                if (loadType == LoadTrigger.FOOTER_REFRESH) {
                                    view.hideRefresh();
                                    if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f")){
                                        view.setEnableLoadMore(false);
                                    }
                                }
                                // The error handling matches the other two paths: the fixed
                                // message leads to the empty view, and anything else to the error
                                // view.
                                if (!message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f")) {
                                    view.showErrorView();
                                } else {
                                    view.showEmptyView(message);
                                }
                            }
                        });
    }

}
