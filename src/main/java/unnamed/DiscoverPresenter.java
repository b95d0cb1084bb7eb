/*
 * Loads a paged list of productions for a discover screen and handles follow, like and collect
 * toggles on its items. Each of the three sort keys keeps its own cached list, and currentList
 * points at the cache for the last requested key; success callbacks write the list back into that
 * cache. The toggles send the flipped state, then patch all three caches so switching sort order
 * still shows the new state. Follow and collect also adjust the counts in UserSession.userInfo and
 * post it on the EventBus. loadList and the three toggles return early when no view is attached.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import com.common.retrofit.HttpResult;
import com.common.retrofit.HttpResultArray;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.ProductionBean;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.module.discover.DiscoverViewImpl;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

public class DiscoverPresenter extends BasePresenter<DiscoverViewImpl> {

    public ProductionListView view;
    public CommentApi repository;
    /**
     * Points at one of the three caches below rather than a copy, so appending to it on load-more
     * also grows that cache.
     */
    public List<ProductionBean> currentList;
    public List<ProductionBean> defaultList;
    public List<ProductionBean> pubTimeList;
    public List<ProductionBean> likeSortedList;

    public DiscoverPresenter(ProductionListView view) {
        this.view = view;
        // Each presenter builds its own CommentApiImpl, and the list request and every toggle go
        // through it.
        repository = new CommentApiImpl();
    }

    public void loadList(String recType, final String sortKey, final LoadTrigger trigger) {
        if (! isViewAttached()) {
            return;
        }
        cancelRequest();

        // each sort key keeps its own cached list
        switch (sortKey) {
            // A key other than these three matches no case, so currentList keeps the list of the
            // previously used key.
            case "":
                currentList = defaultList;
                break;
            case "pub_time":
                currentList = pubTimeList;
                break;
            case "like_num":
                currentList = likeSortedList;
                break;
        }

        // A cache holding a whole number of pages, such as 20 items, may have more; 23 items means
        // the last page came back short. A null cache disables load-more, while an empty one (0 %
        // 10 == 0) enables it.
        if (currentList != null && currentList.size() % 10 == 0) {
            view.setEnableLoadMore(true);
        } else {
            view.setEnableLoadMore(false);
        }
        // A click on a sort tab shows the cache at once, even when it is null, and goes to the
        // server only when that key has never loaded.
        if (trigger == LoadTrigger.FOR_CLICK) {
            view.showProductions(currentList);
            if (currentList != null) {
                return;
            }
        }

        HashMap<String, String> args = new HashMap<>();
        args.put("rec", recType);
        args.put("user_id", view.getUserId());
        // limit is "offset,count": the first page is "0,10", and a footer refresh with 20 cached
        // items asks for "20,10".
        String limitString = "0,10";
        // The default order sends no type parameter.
        if (!TextUtils.isEmpty(sortKey)) {
            args.put("type", sortKey);
        }
        if (trigger == LoadTrigger.FOOTER_REFRESH && currentList != null) {
            limitString = currentList.size() + ",10";
        }
        args.put("limit", limitString);
        disposable = repository.getProductionList(args)
                .subscribe(new Consumer<HttpResultArray<List<ProductionBean>>>() {
                    @Override
                    public void accept(HttpResultArray<List<ProductionBean>> listHttpResultArray) throws Exception {
                        // Load-more appends to the cached list in place. Any other trigger, or a
                        // footer refresh with nothing cached, replaces it with the new page.
                        if (trigger == LoadTrigger.FOOTER_REFRESH && currentList != null) {
                            currentList.addAll(listHttpResultArray.getData());
                        } else {
                            currentList = listHttpResultArray.getData();
                        }

                        // Stores the result back under the key the request was made with, because
                        // currentList may now be a new list object.
                        switch (sortKey) {
                            case "":
                                defaultList = currentList;
                                break;
                            case "pub_time":
                                pubTimeList = currentList;
                                break;
                            case "like_num":
                                likeSortedList = currentList;
                                break;
                        }

                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                        }

                        // Load-more stays enabled only while the server returns full pages of 10;
                        // a shorter page turns it off.
                        if (listHttpResultArray.getData().size() < 10) {
                            view.setEnableLoadMore(false);
                        } else {
                            view.setEnableLoadMore(true);
                        }
                        view.showProductions(currentList);
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String msg) {
                        view.showToast(msg);
                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            // This exact server message on a pull-down refresh means the list is
                            // now empty, so the cached items are cleared and the empty list is
                            // shown.
                            if (msg.equals("未能查询到列表信息") && currentList != null) {
                                currentList.clear();
                                view.showProductions(currentList);
                            }
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                            // The same message on load-more means there are no further pages.
                            if (msg.equals("未能查询到列表信息")) {
                                view.setEnableLoadMore(false);
                            }
                        }
                    }
                });
    }

    public void toggleFollow(final ProductionBean bean) {
        if (! isViewAttached()) {
            return;
        }
        // Sends the opposite of the item's current state: "1" becomes "0", and any other value
        // becomes "1".
        final String state = bean.getIs_follow().equals("1") ? "0" : "1";
        HashMap<String, String> args = new HashMap<>();
        args.put("rec", "9");
        args.put("user_focus", view.getUserId());
        args.put("user_be_focus", bean.getUser_id());
        args.put("type", state);
        disposable = repository.focusUser(args).subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult httpResult) throws Exception {
                view.showToast(httpResult.getMsg());
                // All three caches are patched, because the same author can appear in each of
                // them.
                applyFollowState(likeSortedList, bean, state);
                applyFollowState(pubTimeList, bean, state);
                applyFollowState(defaultList, bean, state);
                view.showProductions(currentList);
                // The count is stored as a string, so it is parsed, moved by one and turned back
                // into a string; a non-numeric value makes Integer.valueOf throw.
                UserInfo userInfo = UserSession.userInfo;
                if (state.equals("1")) {
                    userInfo.setFollowNum(Integer.valueOf(userInfo.getFollowNum()) + 1 + "");
                } else {
                    userInfo.setFollowNum(Integer.valueOf(userInfo.getFollowNum()) - 1 + "");
                }
                // Posting the changed user info lets EventBus subscribers elsewhere pick up the
                // new count.
                EventBus.getDefault().post(userInfo);
            }
        }, new UPAirConsumer() {
            @Override
            public void onError(String msg) {
                view.showToast(msg);
            }
        });
    }

    public void toggleLike(final ProductionBean bean) {
        if (! isViewAttached()) {
            return;
        }
        // Same flip rule as toggleFollow, applied to is_like.
        final String state = bean.getIs_like().equals("1") ? "0" : "1";
        HashMap<String, String> args = new HashMap<>();
        args.put("rec", "6");
        args.put("user_id", view.getUserId());
        args.put("pro_id", bean.getPro_id());
        args.put("type", state);
        disposable = repository.likeProduction(args).subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult httpResult) throws Exception {
                view.showToast(httpResult.getMsg());
                applyLikeState(likeSortedList, bean, state);
                applyLikeState(pubTimeList, bean, state);
                applyLikeState(defaultList, bean, state);
                view.showProductions(currentList);
            }
        }, new UPAirConsumer() {
            @Override
            public void onError(String msg) {
                view.showToast(msg);
            }
        });
    }

    /**
     * Marks every item with the same user_id and does not stop early, since one author can have
     * several productions in a list; a null list is skipped.
     */
    public final void applyFollowState(List<ProductionBean> list, ProductionBean sourceBean
            , String is_follow) {
        if (list == null) {
            return;
        }
        for (ProductionBean bean : list) {
            if (sourceBean.getUser_id().equals(bean.getUser_id())) {
                bean.setIs_follow(is_follow);
            }
        }
    }

    /**
     * Updates the first item with the same pro_id and then stops. It sets is_like and moves
     * like_num by one: "5" becomes "6" when is_like is "1", and "4" otherwise.
     */
    public final void applyLikeState(List<ProductionBean> list, ProductionBean sourceBean
            , String is_like) {
        if (list == null) {
            return;
        }
        for (ProductionBean bean : list) {
            if (sourceBean.getPro_id().equals(bean.getPro_id())) {
                bean.setIs_like(is_like);
                if (is_like.equals("1")) {
                    bean.setLike_num(Integer.valueOf(bean.getLike_num()) + 1 + "");
                } else {
                    bean.setLike_num(Integer.valueOf(bean.getLike_num()) - 1 + "");
                }
                break;
            }
        }
    }

    public void toggleCollection(final ProductionBean bean) {
        if (! isViewAttached()) {
            return;
        }
        final String state = bean.getIs_collection().equals("1") ? "0" : "1";
        HashMap<String, String> args = new HashMap<>();
        args.put("rec", "7");
        args.put("user_id", view.getUserId());
        args.put("pro_id", bean.getPro_id());
        args.put("type", state);
        disposable = repository.collectProduction(args).subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult httpResult) throws Exception {
                view.showToast(httpResult.getMsg());
                applyCollectionState(likeSortedList, bean, state);
                applyCollectionState(pubTimeList, bean, state);
                applyCollectionState(defaultList, bean, state);
                view.showProductions(currentList);
                // The collection count goes through the same parse, shift and post steps as the
                // follow count.
                UserInfo userInfo = UserSession.userInfo;
                if (state.equals("1")) {
                    userInfo.setCollectionNum(Integer.valueOf(userInfo.getCollectionNum()) + 1 + "");
                } else {
                    userInfo.setCollectionNum(Integer.valueOf(userInfo.getCollectionNum()) - 1 + "");
                }
                EventBus.getDefault().post(userInfo);
            }
        }, new UPAirConsumer() {
            @Override
            public void onError(String msg) {
                view.showToast(msg);
            }
        });
    }

    /**
     * Works like applyLikeState for is_collection and collect_num: only the first item with a
     * matching pro_id changes, and a null list is skipped.
     */
    public final void applyCollectionState(List<ProductionBean> list, ProductionBean sourceBean
            , String is_collection) {
        if (list == null) {
            return;
        }
        for (ProductionBean bean : list) {
            if (sourceBean.getPro_id().equals(bean.getPro_id())) {
                bean.setIs_collection(is_collection);
                if (is_collection.equals("1")) {
                    bean.setCollect_num(Integer.valueOf(bean.getCollect_num()) + 1 + "");
                } else {
                    bean.setCollect_num(Integer.valueOf(bean.getCollect_num()) - 1 + "");
                }
                break;
            }
        }
    }

    /**
     * Opens the comments page of one production.
     */
    public void openComments(String proId) {
        view.showComments(proId);
    }

    public void showError(String msg) {
        view.showMessage(msg);
    }
}
