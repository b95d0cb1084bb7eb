package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.common.retrofit.HttpResult;
import com.common.retrofit.HttpResultArray;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.FansOrFocusBean;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.bean.UserProductionBean;
import com.melvizo.user.module.userhomepage.UserHomepageViewImpl;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Presenter of another user's homepage: that user's productions, fans and followed users, paged as
 * on the own homepage ({@link MyHomepagePresenter}). The lists are asked for with the other user's
 * id; "my_id" lets the server mark whom the signed-in user follows.
 */
public class UserHomepagePresenter extends BasePresenter<UserHomepageViewImpl> {

    public UserListView view;
    public CommentApi api;

    public List<UserProductionBean> productionList;
    public List<FansOrFocusBean> fansList;
    public List<FansOrFocusBean> focusList;
    /**
     * fansList or focusList, whichever loadData(type, trigger) last chose.
     */
    public List<FansOrFocusBean> currentList;

    public UserHomepagePresenter(UserListView view) {
        this.view = view;
        api = new CommentApiImpl();
    }

    /**
     * Loads the user's productions, ten a page.
     */
    public void loadData(final LoadTrigger trigger) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();

        if (productionList != null && (productionList.size() % 10 == 0)) {
            view.setEnableLoadMore(true);
        } else {
            view.setEnableLoadMore(false);
        }

        if (trigger == LoadTrigger.FOR_CLICK) {
            view.setListData(productionList, ListType.USER_PRODUCTION_LIST.ordinal());
            if (productionList != null) {
                return;
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("rec", "1");
        params.put("user_id", view.getUserId());
        params.put("my_id", view.getMyUserId());
        params.put("limit", trigger == LoadTrigger.FOOTER_REFRESH && productionList != null ?
                productionList.size() + ",10" : "0,10");

        disposable = api.getUserProductions(params)
                .subscribe(new Consumer<HttpResultArray<List<UserProductionBean>>>() {
                    @Override
                    public void accept(HttpResultArray<List<UserProductionBean>> result) throws Exception {
                        if (trigger == LoadTrigger.FOOTER_REFRESH && productionList != null) {
                            productionList.addAll(result.getData());
                        } else {
                            productionList = result.getData();
                        }

                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                        }

                        view.setEnableLoadMore(result.getData().size() >= 10);
                        view.setListData(productionList, ListType.USER_PRODUCTION_LIST.ordinal());
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String message) {
                        view.showToast(message);
                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f") && productionList != null) {
                                productionList.clear();
                                view.setListData(productionList, ListType.USER_PRODUCTION_LIST.ordinal());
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
     * Loads the user's fans (type "1") or followed users (type "0"), twenty a page.
     */
    public void loadData(final String type, final LoadTrigger trigger) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();

        currentList = "1".equals(type) ? fansList : focusList;

        if (currentList != null && (currentList.size() % 20 == 0)) {
            view.setEnableLoadMore(true);
        } else {
            view.setEnableLoadMore(false);
        }

        if (trigger == LoadTrigger.FOR_CLICK) {
            view.setListData(currentList, ListType.FANS_OR_FOCUS_LIST.ordinal());
            if (currentList != null) {
                return;
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("rec", "11");
        params.put("user_id", view.getUserId());
        params.put("my_id", view.getMyUserId());
        params.put("type", type);
        params.put("limit", trigger == LoadTrigger.FOOTER_REFRESH && currentList != null ?
                currentList.size() + ",20" : "0,20");

        disposable = api.getFansOrFocus(params)
                .subscribe(new Consumer<HttpResultArray<List<FansOrFocusBean>>>() {
                    @Override
                    public void accept(HttpResultArray<List<FansOrFocusBean>> result) throws Exception {
                        if (trigger == LoadTrigger.FOOTER_REFRESH && currentList != null) {
                            currentList.addAll(result.getData());
                        } else {
                            currentList = result.getData();
                        }
                        if ("1".equals(type)) {
                            fansList = currentList;
                        } else {
                            focusList = currentList;
                        }

                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            view.finishRefresh();
                        } else if (trigger == LoadTrigger.FOOTER_REFRESH) {
                            view.finishLoadMore();
                        }

                        view.setEnableLoadMore(result.getData().size() >= 20);
                        view.setListData(currentList, ListType.FANS_OR_FOCUS_LIST.ordinal());
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String message) {
                        view.showToast(message);
                        if (trigger == LoadTrigger.HEADER_REFRESH) {
                            if (message.equals("\u672a\u80fd\u67e5\u8be2\u5230\u5217\u8868\u4fe1\u606f") && currentList != null) {
                                currentList.clear();
                                view.setListData(currentList, ListType.FANS_OR_FOCUS_LIST.ordinal());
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
     * The signed-in user follows or unfollows the user of a row, then the row and the
     * signed-in user's follow count change.
     */
    public void toggleFollow(final FansOrFocusBean bean) {
        if (!isViewAttached()) {
            return;
        }
        final String aim = bean.getIs_follow().equals("1") ? "0" : "1";

        HashMap<String, String> params = new HashMap<>();
        params.put("rec", "9");
        params.put("user_focus", view.getMyUserId());
        params.put("user_be_focus", bean.getUser_id());
        params.put("type", aim);

        disposable = api.focusUser(params)
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        view.showToast(result.getMsg());
                        setFollowStatus(fansList, bean, aim);
                        setFollowStatus(focusList, bean, aim);
                        view.setListData(currentList, ListType.FANS_OR_FOCUS_LIST.ordinal());

                        UserInfo userInfo = UserSession.userInfo;
                        int change = aim.equals("1") ? 1 : -1;
                        userInfo.setFollowNum(Integer.valueOf(userInfo.getFollowNum()) + change + "");
                        EventBus.getDefault().post(userInfo);
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String message) {
                        view.showToast(message);
                    }
                });
    }

    public final void setFollowStatus(List<FansOrFocusBean> list, FansOrFocusBean clickBean, String aim) {
        if (list == null) {
            return;
        }
        for (FansOrFocusBean bean : list) {
            if (clickBean.getUser_id().equals(bean.getUser_id())) {
                bean.setIs_follow(aim);
            }
        }
    }
}
