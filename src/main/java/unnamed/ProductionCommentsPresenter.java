/*
 * Loads, pages, adds and deletes comments on one production through CommentApi and pushes the
 * results to the view. loadComments fetches pages of ten and either appends to or replaces the
 * shared comments list. submitComment and deleteComment send an update through sendRequest, and a
 * successful update reloads the first page. Each request stores its subscription in disposable,
 * and the three actions return early while no view is attached.
 */
package unnamed;

import com.common.retrofit.HttpResult;
import com.common.retrofit.HttpResultArray;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.bean.ProductionCommentBean;
import com.melvizo.user.module.productioncomments.ProductionCommentsViewImpl;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

public class ProductionCommentsPresenter extends BasePresenter<ProductionCommentsViewImpl> {
    public CommentsView view;
    public CommentApi service;
    public List<ProductionCommentBean> comments;

    public ProductionCommentsPresenter(CommentsView view) {
        this.view = view;
        service = new CommentApiImpl();
    }

    public String getUserId() {
        return view.getUserId();
    }

    /**
     * 加载评论列表
     * @param append 是否为列表尾部追加
     */
    public void loadComments(final boolean append) {
        if(!isViewAttached())
            return;
        cancelRequest();
        final HashMap<String, String> params = new HashMap<>();
        params.put("rec", "12");
        params.put("pro_id", view.getProductionId());
        final String limit;
        // limit is "offset,count". With 25 comments loaded, an append asks for "25,10", while a
        // refresh, or an append before the first load, asks for "0,10".
        if (append && comments != null) {
            limit = comments.size() + ",10";
        } else {
            limit = "0,10";
        }
        params.put("limit", limit);
        disposable = service.getProductionComments(params)
                .subscribe(new Consumer<HttpResultArray<List<ProductionCommentBean>>>() {
                    @Override
                    public void accept(HttpResultArray<List<ProductionCommentBean>> result) throws Exception {
                        // An append adds to the existing list; a refresh replaces it with the
                        // returned list itself.
                        if (append && comments != null) {
                            comments.addAll(result.getData());
                            view.finishRefresh();
                        } else {
                            comments = result.getData();
                        }
                        // A page shorter than ten means the end was reached, so loading more is
                        // switched off; a full page keeps it on.
                        if (result.getData().size() < 10) {
                            view.setEnableLoadMore(false);
                        } else {
                            view.setEnableLoadMore(true);
                        }
                        view.setComments(comments);
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String msg) {
                        view.showMessage(msg);
                        view.finishRefresh();
                        //未能查询到列表信息  关闭上拉加载更多
                        if(msg.equals("未能查询到列表信息")) {
                            view.setEnableLoadMore(false);
                            // Only a refresh clears the shown list; on an append, the comments
                            // already loaded stay.
                            if (!append && comments != null) {
                                comments.clear();
                                view.setComments(comments);
                            }
                        }
                    }
                });
    }

    public void submitComment() {
        if(!isViewAttached())
            return;
        final HashMap<String, String> params = new HashMap<>();
        params.put("rec", "8");
        params.put("user_id", view.getUserId());
        params.put("pro_id", view.getProductionId());
        params.put("type", "1");
        // type 1 adds a comment with the text from the view. The input is cleared before the
        // request is sent, even if the request later fails.
        params.put("comments", view.getComment());
        view.clearComment();
        sendRequest(params);
    }

    public void deleteComment(String comId) {
        if(!isViewAttached())
            return;
        final HashMap<String, String> params = new HashMap<>();
        params.put("rec", "8");
        params.put("user_id", view.getUserId());
        params.put("pro_id", view.getProductionId());
        // type 0 removes the comment named by comId, with the same rec, user and production fields
        // as an addition.
        params.put("type", "0");
        params.put("id_com", comId);
        sendRequest(params);
    }

    public final void sendRequest(HashMap<String, String> params) {
        disposable = service.updateComment(params)
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        view.showMessage(result.getMsg());
                        // After any successful update, the list is reloaded from offset 0 and
                        // replaces what was shown. On error, the list is left as it is.
                        loadComments(false);
                    }
                }, new UPAirConsumer() {
                    @Override
                    public void onError(String msg) {
                        view.showMessage(msg);
                    }
                });
    }

}
