package unnamed;

import com.common.retrofit.HttpResultArray;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.UserProductionBean;
import com.melvizo.user.module.userhomepage.UserHomepageViewImpl;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Presenter of another user's homepage: that user's productions, fans and followed users, paged as
 * on the own homepage, whose fans, followed users and follow toggle ({@link MyHomepagePresenter})
 * it uses. The lists are asked for with the other user's id; "my_id" lets the server mark whom the
 * signed-in user follows, and the signed-in user is the one who follows.
 */
public class UserHomepagePresenter extends MyHomepagePresenter {

    public UserListView userView;
    public List<UserProductionBean> userProductionList;

    public UserHomepagePresenter(UserHomepageViewImpl view) {
        super(view);
        userView = view;
    }

    /**
     * Loads the user's productions, ten a page.
     */
    public void loadData(final LoadTrigger trigger) {
        if (!isViewAttached()) {
            return;
        }
        // Drops the previous request so its late reply cannot overwrite the list built here.
        cancelRequest();

        // A list whose size is a whole number of pages, such as 20, may have more on the server;
        // 23 means the last page came back short. Null disables load more.
        if (userProductionList != null && (userProductionList.size() % 10 == 0)) {
            view.setEnableLoadMore(true);
        } else {
            view.setEnableLoadMore(false);
        }

        // A click shows what is already loaded and fetches only while nothing has been loaded yet;
        // the first fetch then asks for the first page.
        if (trigger == LoadTrigger.FOR_CLICK) {
            view.setData(userProductionList, ListType.USER_PRODUCTION_LIST.ordinal());
            if (userProductionList != null) {
                return;
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("rec", "1");
        putUserIds(params);
        // Only a footer refresh on a loaded list continues from its end: with 20 items loaded this
        // sends "20,10". Every other trigger starts again at "0,10".
        params.put("limit", trigger == LoadTrigger.FOOTER_REFRESH && userProductionList != null ?
                userProductionList.size() + ",10" : "0,10");

        disposable = api.getUserProductions(params)
                .subscribe(new Consumer<HttpResultArray<List<UserProductionBean>>>() {
                    @Override
                    public void accept(HttpResultArray<List<UserProductionBean>> result) throws Exception {
                        // A footer refresh appends its page; any other trigger replaces the whole
                        // list with the first page.
                        if (trigger == LoadTrigger.FOOTER_REFRESH && userProductionList != null) {
                            userProductionList.addAll(result.getData());
                        } else {
                            userProductionList = result.getData();
                        }

                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                        }

                        // A page shorter than ten means the server has nothing more to give.
                        view.setEnableLoadMore(result.getData().size() >= 10);
                        view.setData(userProductionList, ListType.USER_PRODUCTION_LIST.ordinal());
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String message) {
                        view.showToast(message);
                        // Only when the header refresh gets that exact server text is the shown
                        // list emptied; any other error leaves it in place.
                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f") && userProductionList != null) {
                                userProductionList.clear();
                                view.setData(userProductionList, ListType.USER_PRODUCTION_LIST.ordinal());
                            }
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                            // After that exact server text, load more stays off until a later
                            // reply turns it back on.
                            if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f")) {
                                view.setEnableLoadMore(false);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the user's fans (type "1") or followed users (type "0"), twenty a page.
     */
    public void loadData(String type, LoadTrigger trigger) {
        loadFansOrFocus(type, trigger);
    }

    @Override
    public void putUserIds(HashMap<String, String> params) {
        super.putUserIds(params);
        // The signed-in user's id goes alongside the viewed user's ids so the server can mark whom
        // the signed-in user follows.
        params.put("my_id", userView.getMyUserId());
    }

    @Override
    public String getFollowerId() {
        // The signed-in user follows or unfollows, never the user whose homepage is shown.
        return userView.getMyUserId();
    }
}
