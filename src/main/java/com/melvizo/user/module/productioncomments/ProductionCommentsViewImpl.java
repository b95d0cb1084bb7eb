/*
 * Shows a production's comments with a send box, load-more paging at the bottom and
 * swipe-to-delete on the user's own comments. onViewAttached installs the swipe menu creator and
 * asks the presenter for the first page. The presenter answers through setComments, finishRefresh
 * and setEnableLoadMore, and reads its input through getProductionId, getComment and getUserId.
 * commentList holds the last list passed to setComments, so the adapter position of a menu click
 * maps back to a comment id. onViewAttached relies on recyclerView having been set in initViews.
 */
package com.melvizo.user.module.productioncomments;

import com.melvizo.R;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.base.BaseView;
import com.melvizo.user.bean.ProductionCommentBean;
import com.melvizo.user.bean.UserInfo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.List;

import unnamed.CommentsView;
import unnamed.DrawableIds;
import unnamed.KeyboardUtils;
import unnamed.ListType;
import unnamed.ProductionCommentsPresenter;
import unnamed.ResourceIds2;
import unnamed.UserSession;

public class ProductionCommentsViewImpl extends BaseView<ProductionCommentsPresenter> implements CommentsView, View.OnClickListener, SwipeItemClickListener, SwipeMenuItemClickListener, OnLoadMoreListener {

    public EditText commentEdit;
    public ProductionCommentsAdapter adapter;
    public SwipeMenuRecyclerView recyclerView;
    public List<ProductionCommentBean> commentList;
    public RefreshLayout refreshLayout;

    /**
     * Reaches the presenter only through getProductionId.
     */
    public String productionId;

    public ProductionCommentsViewImpl(Context context, String productionId) {
        super(context);
        this.productionId = productionId;
    }

    @Override
    public void onViewAttached() {
        // The creator is installed before the first load, so rows built from the first page
        // already have their menus.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // Passes false for the first load. onLoadMore passes true for later pages.
        presenter.loadComments(false);
    }

    @Override
    public void initViews() {
        setClickable(true);
        // Inflates the layout with this view as the root, so the findViewById calls below search
        // its children.
        ViewGroup.inflate(getContext(), R.layout.view_production_comments, this);
        setBackgroundResource(R.color.txt_white);
        commentEdit = (EditText) findViewById(ResourceIds2.view_production_comments_et);
        findViewById(ResourceIds2.view_production_comments_send_tv).setOnClickListener(this);
        recyclerView = (SwipeMenuRecyclerView) findViewById(ResourceIds2.view_production_comments_recyclerView); // 拿到SwipeRecyclerView。
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.item_divide_bg));
        recyclerView.setLayoutManager(layoutManager); // 布局管理器。
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setSwipeItemClickListener(this); // 单击Item的事件。
        recyclerView.setSwipeMenuItemClickListener(this); // 菜单单击事件。
        refreshLayout = (RefreshLayout) findViewById(ResourceIds2.view_production_comments_refreshLayout);
        // Pull-to-refresh is off; only load-more at the bottom reaches onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onViewDetached() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.view_production_comments_send_tv) {
            KeyboardUtils.hideKeyboard(commentEdit);
            presenter.submitComment();
        }
    }

    @Override
    public void finishRefresh() {
        // Ends the load-more animation, which is the only one that can run because pull-to-refresh
        // is disabled in initViews.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setEnableLoadMore(boolean enableLoadMore) {
        refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    @Override
    public void setComments(List<ProductionCommentBean> comments) {
        // The adapter is created on the first non-null list. If the first list is null, no adapter
        // is made and the next call lands here again. Once an adapter exists, its items are
        // replaced in place.
        if (adapter == null) {
            if (comments != null) {
                adapter = new ProductionCommentsAdapter(comments, ListType.PRODUCTION_COMMENTS_LIST.ordinal(), presenter);
                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter.setItems(comments, ListType.PRODUCTION_COMMENTS_LIST.ordinal());
        }
        // Stored even when null. It must be the same list the adapter shows, or menu positions
        // would point at the wrong comments.
        commentList = comments;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadComments(true);
    }

    @Override
    public ProductionCommentsPresenter createPresenter() {
        return new ProductionCommentsPresenter(this);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Tapping a row only dismisses the keyboard.
        KeyboardUtils.hideKeyboard(commentEdit);
    }

    @Override
    public void onItemClick(SwipeMenuBridge item) {
        int position = item.getAdapterPosition();
        // The menu is closed before any delete is requested.
        item.closeMenu();
        // A delete is requested only when the direction equals -1. The id comes from the comment
        // at the same adapter position in commentList.
        if (item.getDirection() == -1) {
            presenter.deleteComment(commentList.get(position).getId_com());
        }
    }

    /**
     * 创建菜单：
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Only rows of the user's own comments get the delete menu.
            if (viewType == ListType.PRODUCTION_COMMENTS_MY_LIST.ordinal()) {
                // The delete button's width reuses the list-height dimension in pixels, and its
                // height fills the row.
                int width = getResources().getDimensionPixelSize(R.dimen.production_comment_list_height);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(DrawableIds.production_comment_delete_bg);
                deleteItem.setText("删除");
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setWidth(width);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
            }
        }
    };

    @Override
    public String getProductionId() {
        // A null or empty id becomes "", so the presenter never receives null.
        if (TextUtils.isEmpty(productionId)) {
            return "";
        }
        return productionId;
    }

    @Override
    public String getComment() {
        // Trimmed, so a comment of only spaces comes back as "".
        return commentEdit.getText().toString().trim();
    }

    @Override
    public String getUserId() {
        UserInfo userInfo = UserSession.userInfo;
        // Gives "" instead of null when no user info is in the session.
        return userInfo == null ? "" : userInfo.getUserId();
    }

    @Override
    public void clearComment() {
        commentEdit.setText("");
    }
}
