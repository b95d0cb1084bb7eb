/*
 * Loads and edits a user's homepage lists: their works, collected works, and fans or followed
 * users, each paged from the server through CommentApi and shown with view.setData. Each load
 * checks that the view is attached, cancels the earlier request and shows the cached list on
 * FOR_CLICK. Otherwise it asks for a page whose offset is the cached size, appending on
 * FOOTER_REFRESH and replacing the list in every other case. Fans and followed users share
 * currentList, which toggleFollow redraws. Follow, delete and uncollect update counts on
 * UserSession.userInfo and post it on EventBus, and delete and uncollect then reload their list.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.common.retrofit.HttpResult;
import com.common.retrofit.HttpResultArray;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.CollectionProductionBean;
import com.melvizo.user.bean.FansOrFocusBean;
import com.melvizo.user.bean.MyProductionBean;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.module.myhomepage.MyHomepageViewImpl;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

public class MyHomepagePresenter extends BasePresenter<MyHomepageViewImpl> {

    public MyHomepageView view;
    public CommentApi api;

    public List<MyProductionBean> productionList;           // 作品列表
    public List<CollectionProductionBean> collectionList;   // 收藏作品列表
    public List<FansOrFocusBean> fansList;                 // 粉丝列表
    public List<FansOrFocusBean> focusList;                // 关注列表
    /**
     * After a fans or followed load, this points at the same list object as fansList or focusList,
     * so appending to it also grows that field.
     */
    public List<FansOrFocusBean> currentList;              // 当前数据列表(不代表某个特定数据)

    public MyHomepagePresenter(MyHomepageView view) {  //构造函数这里类属性 = 参数

        this.view = view;
        api = new CommentApiImpl();
    }

    /**
     * Fetches the user's works ten per page with rec "1". HEADER_REFRESH starts again from offset
     * 0, FOOTER_REFRESH asks for the page after the cached items, and FOR_CLICK only goes to the
     * server when nothing is cached yet.
     */
    public void loadProductions(final LoadTrigger trigger) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();

        // 如果刷新列表已满，再次刷新时自动设置允许加载更多
        if (productionList != null && (productionList.size() % 10 == 0)) {
            view.setEnableLoadMore(true);
        } else {
            view.setEnableLoadMore(false);
        }

        // 为了页面跳转时及时载入数据
        if (trigger == LoadTrigger.FOR_CLICK) {
            view.setData(productionList, ListType.MY_PRODUCTION_LIST.ordinal());
            if (productionList != null) {
                return;
            }
        }

        // 请求逻辑
        HashMap<String, String> params = new HashMap<>();
        params.put("rec", "1");
        params.put("user_id", view.getUserId());
        // The limit takes the form offset,count. With 20 cached items a footer load sends "20,10",
        // and every other case, including no cache, sends "0,10".
        params.put("limit", trigger == LoadTrigger.FOOTER_REFRESH && productionList != null ?
                productionList.size() + ",10" : "0,10");

        disposable = api.getProductions(params)
                .subscribe(new Consumer<HttpResultArray<List<MyProductionBean>>>() {
                    @Override
                    public void accept(HttpResultArray<List<MyProductionBean>> result) throws Exception {
                        // Appending needs an existing list, so a footer load with no cache falls
                        // through and takes the result as the whole list.
                        if (trigger == LoadTrigger.FOOTER_REFRESH && productionList != null) {
                            productionList.addAll(result.getData());
                        } else {
                            productionList = result.getData();
                        }

                        // Only the trigger that started a refresh or load-more animation is told
                        // to finish it; FOR_CLICK and other triggers finish nothing.
                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                        }

                        // A page shorter than ten means the server has no more items, so 7
                        // returned turns load-more off. Exactly ten leaves it on even if the next
                        // page turns out empty.
                        if (result.getData().size() < 10) {
                            view.setEnableLoadMore(false);
                        } else {
                            view.setEnableLoadMore(true);
                        }

                        view.setData(productionList, ListType.MY_PRODUCTION_LIST.ordinal());
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String message) {
                        // Every error is shown as a toast first, whatever the trigger.
                        view.showToast(message);
                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            // On a header refresh, this one server message empties the shown list
                            // instead of keeping stale items; other messages leave the cache as it
                            // was.
                            if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f") && productionList != null) {
                                productionList.clear();
                                view.setData(productionList, ListType.MY_PRODUCTION_LIST.ordinal());
                            }
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                            // The same message on a footer load is taken as the end of the list,
                            // so load-more is turned off.
                            if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f")) {
                                view.setEnableLoadMore(false);
                            }
                        }
                    }
                });
    }

    /**
     * Follows the same flow as loadProductions for collected works, with rec "10" and pages of
     * ten; the paging and message rules are the same as in that method.
     */
    public void loadCollections(final LoadTrigger trigger) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();

        // 如果刷新列表已满，再次刷新时自动设置允许加载更多
        if (collectionList != null && (collectionList.size() % 10 == 0)) {
            view.setEnableLoadMore(true);
        } else {
            view.setEnableLoadMore(false);
        }

        // 为了页面跳转时及时载入数据
        if (trigger == LoadTrigger.FOR_CLICK) {
            view.setData(collectionList, ListType.COLLECTION_PRODUCTION_LIST.ordinal());
            if (collectionList != null) {
                return;
            }
        }

        // 请求逻辑
        HashMap<String, String> params = new HashMap<>();
        params.put("rec", "10");
        params.put("user_id", view.getUserId());
        params.put("limit", trigger == LoadTrigger.FOOTER_REFRESH && collectionList != null ?
                collectionList.size() + ",10" : "0,10");

        disposable = api.getCollections(params)
                .subscribe(new Consumer<HttpResultArray<List<CollectionProductionBean>>>() {
                    @Override
                    public void accept(HttpResultArray<List<CollectionProductionBean>> result) throws Exception {
                        if (trigger == LoadTrigger.FOOTER_REFRESH && collectionList != null) {
                            collectionList.addAll(result.getData());
                        } else {
                            collectionList = result.getData();
                        }

                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                        }

                        // Collections use the same ten-item end-of-list rule as works.
                        if (result.getData().size() < 10) {
                            view.setEnableLoadMore(false);
                        } else {
                            view.setEnableLoadMore(true);
                        }

                        view.setData(collectionList, ListType.COLLECTION_PRODUCTION_LIST.ordinal());
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String message) {
                        view.showToast(message);
                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f") && collectionList != null) {
                                collectionList.clear();
                                view.setData(collectionList, ListType.COLLECTION_PRODUCTION_LIST.ordinal());
                            }
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                            if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f")) {
                                view.setEnableLoadMore(false);
                            }
                        }
                    }
                });
    }

    /**
     * Loads fans when type is "1" and followed users when it is "0", twenty per page with rec
     * "11". Any other type leaves currentList as the previous call set it and still sends that
     * type to the server.
     */
    public void loadFansOrFocus(final String type, final LoadTrigger trigger) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();

        // 根据type判断当前是请求哪个数据列表
        switch (type) {
            case "1":
                currentList = fansList;
                break;
            case "0":
                currentList = focusList;
                break;
        }

        // 如果刷新列表已满，再次刷新时自动设置允许加载更多
        if (currentList != null && (currentList.size() % 20 == 0)) {
            view.setEnableLoadMore(true);
        } else {
            view.setEnableLoadMore(false);
        }

        // 为了页面跳转时及时载入数据
        if (trigger == LoadTrigger.FOR_CLICK) {
            // Fans and followed users share one ListType, so the view tells them apart only by
            // which list is passed.
            view.setData(currentList, ListType.FANS_OR_FOCUS_LIST.ordinal());
            if (currentList != null) {
                return;
            }
        }

        // 请求逻辑
        HashMap<String, String> params = new HashMap<>();
        params.put("rec", "11");
        // The user id is set through putUserIds rather than inline as in the other loads.
        putUserIds(params);
        params.put("type", type);
        params.put("limit", trigger == LoadTrigger.FOOTER_REFRESH && currentList != null ?
                currentList.size() + ",20" : "0,20");

        disposable = api.getFansOrFocus(params)
                .subscribe(new Consumer<HttpResultArray<List<FansOrFocusBean>>>() {
                    @Override
                    public void accept(HttpResultArray<List<FansOrFocusBean>> result) throws Exception {
                        // When currentList came from fansList or focusList, addAll grows that same
                        // list object.
                        if (trigger == LoadTrigger.FOOTER_REFRESH && currentList != null) {
                            currentList.addAll(result.getData());
                        } else {
                            currentList = result.getData();
                        }

                        // 根据type判断当前是请求哪个数据列表
                        switch (type) {
                            // Writing the result back here is what stores a header or first load
                            // in fansList or focusList; without this step the new list would live
                            // only in currentList.
                            case "1":
                                fansList = currentList;
                                break;
                            case "0":
                                focusList = currentList;
                                break;
                        }

                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                        }

                        // A page shorter than twenty ends loading, so 12 returned turns load-more
                        // off.
                        if (result.getData().size() < 20) {
                            view.setEnableLoadMore(false);
                        } else {
                            view.setEnableLoadMore(true);
                        }

                        view.setData(currentList, ListType.FANS_OR_FOCUS_LIST.ordinal());
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String message) {
                        view.showToast(message);
                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f") && currentList != null) {
                                currentList.clear();
                                view.setData(currentList, ListType.FANS_OR_FOCUS_LIST.ordinal());
                            }
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                            if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f")) {
                                view.setEnableLoadMore(false);
                            }
                        }
                    }
                });
    }

    /**
     * 关注 or 取关
     */
    public void toggleFollow(final FansOrFocusBean bean) {
        if (!isViewAttached()) {
            return;
        }

        // 切换目标: 关注 or 取关
        final String finalAim = bean.getIs_follow().equals("1") ? "0" : "1";

        // finalAim is the opposite of the bean's is_follow and is sent as type: "1" becomes "0" to
        // unfollow, and any other value becomes "1" to follow.
        HashMap<String, String> params = new HashMap<>();
        params.put("rec", "9");
        params.put("user_focus", getFollowerId());
        params.put("user_be_focus", bean.getUser_id());
        params.put("type", finalAim);

        disposable = api.focusUser(params)
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        // The server's message is shown before the local state changes.
                        view.showToast(result.getMsg());

                        // 刷新关注状态
                        setFollowStatus(fansList, bean, finalAim);
                        // Both lists are updated because the same user can appear in the fans list
                        // and the followed list. currentList, whichever list was loaded last, is
                        // then redrawn.
                        setFollowStatus(focusList, bean, finalAim);
                        view.setData(currentList, ListType.FANS_OR_FOCUS_LIST.ordinal());

                        // 增减关注数
                        UserInfo userInfo = UserSession.userInfo;
                        // The follow count is a string, so it is parsed, changed by one and turned
                        // back into a string; "5" becomes "6" after a follow. A non-numeric value
                        // makes Integer.valueOf throw NumberFormatException.
                        if (finalAim.equals("1")) {
                            userInfo.setFollowNum(Integer.valueOf(userInfo.getFollowNum()) + 1 + "");
                        } else {
                            userInfo.setFollowNum(Integer.valueOf(userInfo.getFollowNum()) - 1 + "");
                        }

                        // 关注或取关后，通知刷新关注数
                        EventBus.getDefault().post(userInfo);
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String message) {
                        view.showToast(message);
                    }
                });
    }

    /**
     * Names the user whose fans or followed users are asked for: this page's user.
     */
    public void putUserIds(HashMap<String, String> params) {
        params.put("user_id", view.getUserId());
    }

    /**
     * The user who follows or unfollows: the signed-in user, whose page this is.
     */
    public String getFollowerId() {
        return view.getUserId();
    }

    /**
     * 刷新关注状态
     */
    public final void setFollowStatus(List<FansOrFocusBean> list, FansOrFocusBean clickBean, String aim) {
        // A null list was never loaded, so there is nothing to mark.
        if (list == null) {
            return;
        }

        // Every entry with the clicked user's id is changed, not just the first.
        for (FansOrFocusBean bean : list) {
            if (clickBean.getUser_id().equals(bean.getUser_id())) {
                bean.setIs_follow(aim);
            }
        }
    }

    /**
     * 删除我的作品
     */
    public void deleteProduction(final MyProductionBean bean) {
        // Deletes a work with rec "5", then updates the counts and reloads the works list from
        // offset 0.
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();

        HashMap<String, String> params = new HashMap<>();
        params.put("rec", "5");
        params.put("user_id", view.getUserId());
        params.put("pro_id", bean.getPro_id());

        disposable = api.deleteProduction(params)
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        view.showToast(result.getMsg());

                        // 删除后刷新我的作品数
                        UserInfo userInfo = UserSession.userInfo;
                        // When the deleted work had also been collected, the collection count
                        // drops too. collectionList is dropped so the next loadCollections with
                        // FOR_CLICK fetches again instead of showing the stale cache.
                        if (bean.getIs_collection().equals("1")) {
                            // 如果被删除的作品为自己收藏的作品
                            userInfo.setCollectionNum(Integer.valueOf(userInfo.getCollectionNum()) - 1 + "");
                            if (collectionList != null) {
                                collectionList = null;
                            }
                        }
                        // The works count always drops by one after a successful delete; "12"
                        // becomes "11".
                        userInfo.setProductionNum(Integer.valueOf(userInfo.getProductionNum()) - 1 + "");

                        // 作品数有变化时通知刷新我的作品数
                        EventBus.getDefault().post(userInfo);

                        // 静默刷新
                        loadProductions(LoadTrigger.HEADER_REFRESH);
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String message) {
                        view.showToast(message);
                    }
                });
    }

    /**
     * 移除我的收藏作品
     */
    public void removeCollection(String pro_id) {
        // Sends the collect request with type "0" for the given work, then lowers the collection
        // count by one and reloads collections from offset 0.
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();

        HashMap<String, String> params = new HashMap<>();
        params.put("rec", "7");
        params.put("user_id", view.getUserId());
        params.put("pro_id", pro_id);
        params.put("type", "0");

        disposable = api.collectProduction(params)
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        view.showToast(result.getMsg());

                        // 移除收藏后刷新收藏数
                        UserInfo userInfo = UserSession.userInfo;
                        // Counts are kept as strings on UserSession.userInfo, so each change
                        // parses the value and turns it back into a string; "3" becomes "2".
                        userInfo.setCollectionNum(Integer.valueOf(userInfo.getCollectionNum()) - 1 + "");

                        // 移除收藏后通知刷新收藏数
                        EventBus.getDefault().post(userInfo);

                        // 静默刷新
                        loadCollections(LoadTrigger.HEADER_REFRESH);
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String message) {
                        view.showToast(message);
                    }
                });
    }
}
