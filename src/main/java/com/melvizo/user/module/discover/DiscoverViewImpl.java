/*
 * Runs the discover screen: three tabs, a pull-to-refresh list of productions and a post button.
 * The field sortKey is the shared state that refresh, load-more and tab switches all read. The
 * keys "like_num" and "pub_time" belong to the first two tabs and request with argument "2"; the
 * empty key belongs to the focus tab and requests with "13". The presenter calls back into this
 * view to show productions, end a refresh or load-more, toggle load-more and open comments. A tab
 * switch saves the old tab's scroll position, changes sortKey, requests the new list and restores
 * the new tab's saved position.
 */
package com.melvizo.user.module.discover;

import com.melvizo.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.melvizo.user.bean.ProductionBean;
import com.melvizo.user.module.productioncomments.ProductionCommentsViewImpl;

import java.util.List;

import unnamed.DiscoverPresenter;
import unnamed.DrawableIds;
import org.greenrobot.eventbus.EventBus;
import unnamed.ListType;
import unnamed.LoadTrigger;
import unnamed.MenuSelectEvent;
import unnamed.PageEvent;
import unnamed.ProductionListView;
import unnamed.ResourceIds2;
import unnamed.UserSession;

public class DiscoverViewImpl extends BaseView<DiscoverPresenter> implements ProductionListView,
        View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Its header pull calls onRefresh and its footer pull calls onLoadMore; each is ended through
     * finishRefresh or finishLoadMore.
     */
    public RefreshLayout refreshLayout;
    // head view
    public TextView recommendedTab , newestTab, focusTab;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public DiscoverProductionAdapter productionAdapter;
    /**
     * Always one of "like_num", "pub_time" or the empty string, and saveListPosition uses it to
     * choose which slot to write.
     */
    public String sortKey;
    /**
     * Adapter position of the first visible row for each tab, with its pixel top kept in the
     * matching offset field. All of them start at 0, so each tab opens at the top until it has
     * been left once.
     */
    public int recommendedPosition, newestPosition, focusPosition;
    public int recommendedOffset, newestOffset, focusOffset;

    public DiscoverViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {
        // The first load uses the recommended tab's key, which matches the sortKey set in
        // initViews.
        presenter.loadList("2", "like_num", LoadTrigger.PRELOAD);
    }

    @Override
    public void initViews() {
        setClickable(true);
        inflate(getContext(), R.layout.view_discover, this);
        setBackgroundResource(R.color.txt_white);

        recommendedTab = findViewById(ResourceIds2.view_discover_recommended_production_tv);
        newestTab = findViewById(ResourceIds2.view_discover_newest_production_tv);
        focusTab = findViewById(ResourceIds2.view_discover_focus_production_tv);
        recyclerView = findViewById(ResourceIds2.view_discover_recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        Drawable divideDrawable = getResources().getDrawable(DrawableIds.divide_recycler_view);
        itemDecoration.setDrawable(divideDrawable);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        recommendedTab.setOnClickListener(this);
        newestTab.setOnClickListener(this);
        focusTab.setOnClickListener(this);
        // The post button shares onClick with the tabs, and onClick tells it apart by its id.
        findViewById(ResourceIds2.view_discover_post_production_iv).setOnClickListener(this);

        sortKey = "like_num";
        refreshLayout = findViewById(ResourceIds2.view_discover_refreshLayout);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public DiscoverPresenter createPresenter() {
        return new DiscoverPresenter(this);
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    /**
     * provide user id
     */
    @Override
    public String getUserId() {
        // Without a logged-in session this returns an empty string, so the adapter treats a
        // production as the user's own only if its user id is empty too.
        return UserSession.userInfo == null ? "" : UserSession.userInfo.getUserId();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * open the comments page of a production
     *
     * @param proId
     */
    @Override
    public void showComments(String proId) {
        EventBus.getDefault().post(new PageEvent(new ProductionCommentsViewImpl(getContext(), proId), "评论", true));
    }

    /**
     * show production list
     *
     * @param productions
     */
    @Override
    public void showProductions(List<ProductionBean> productions) {
        // The adapter is created on the first non-null list and attached once. A null first list
        // leaves the RecyclerView without an adapter until a later call brings data.
        if (productionAdapter == null) {
            if (productions != null) {
                productionAdapter = new DiscoverProductionAdapter(productions, ListType.DISCOVER_PRODUCTION_LIST.ordinal(), presenter);
                recyclerView.setAdapter(productionAdapter);
            }
        } else {
            // Later lists replace the adapter's items; no new adapter is built.
            productionAdapter.setItems(productions, ListType.DISCOVER_PRODUCTION_LIST.ordinal());
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The empty sort key marks the focus tab, which is requested with "13" instead of "2".
        // onRefresh makes the same choice.
        if (sortKey.equals("")) {
            presenter.loadList("13", sortKey, LoadTrigger.FOOTER_REFRESH);
        } else {
            presenter.loadList("2", sortKey, LoadTrigger.FOOTER_REFRESH);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (sortKey.equals("")) {
            presenter.loadList("13", sortKey, LoadTrigger.HEADER_REFRESH);
        } else {
            presenter.loadList("2", sortKey, LoadTrigger.HEADER_REFRESH);
        }
    }

    @Override
    public void onClick(View v) {
        // Any open refresh header or footer is closed before the menu opens or the tab switches.
        refreshLayout.closeHeaderOrFooter();

        // The post button returns early, so it neither changes the selected tab nor saves a scroll
        // position.
        if (v.getId() == ResourceIds2.view_discover_post_production_iv) {
            showPostMenu(getContext(), R.layout.dialog_post_production_bottom_menu);
            return;
        }

        selectTab(v);

        if (v.getId() == ResourceIds2.view_discover_recommended_production_tv) {
            // Saving must come before sortKey changes, because saveListPosition files the position
            // under the current key. In the other order, the old tab's position would overwrite
            // the new tab's slot.
            saveListPosition();
            sortKey = "like_num";
            presenter.loadList("2", sortKey, LoadTrigger.FOR_CLICK);
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(recommendedPosition, recommendedOffset);
        } else if (v.getId() == ResourceIds2.view_discover_newest_production_tv) {
            saveListPosition();
            sortKey = "pub_time";
            presenter.loadList("2", sortKey, LoadTrigger.FOR_CLICK);
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(newestPosition, newestOffset);
        } else if (v.getId() == ResourceIds2.view_discover_focus_production_tv) {
            saveListPosition();
            sortKey = "";
            presenter.loadList("13", sortKey, LoadTrigger.FOR_CLICK);
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(focusPosition, focusOffset);
        }
    }

    /**
     * Records where the list is scrolled, under the tab named by sortKey. For example, if the
     * first attached row is position 5 and its top sits 40 pixels above the list, the slot gets 5
     * and -40. A later scrollToPositionWithOffset(5, -40) puts that row back in exactly the same
     * place.
     */
    public final void saveListPosition() {
        View firstView = layoutManager.getChildAt(0);
        // An empty list has no child, so the slot is reset to position 0 and offset 0.
        int position = firstView == null ? 0 : layoutManager.getPosition(firstView);
        int offset = firstView == null ? 0 : firstView.getTop();
        switch (sortKey) {
            case "like_num":
                recommendedPosition = position;
                recommendedOffset = offset;
                break;
            case "pub_time":
                newestPosition = position;
                newestOffset = offset;
                break;
            case "":
                focusPosition = position;
                focusOffset = offset;
                break;
        }
    }

    /**
     * All tabs are enabled first, then the clicked one is disabled. The disabled tab marks the
     * current one and no longer fires its click listener, so tapping the current tab again does
     * nothing.
     */
    public final void selectTab(View v) {
        recommendedTab.setEnabled(true);
        newestTab.setEnabled(true);
        focusTab.setEnabled(true);

        if (v.getId() == ResourceIds2.view_discover_recommended_production_tv) {
            recommendedTab.setEnabled(false);
        } else if (v.getId() == ResourceIds2.view_discover_newest_production_tv) {
            newestTab.setEnabled(false);
        } else if (v.getId() == ResourceIds2.view_discover_focus_production_tv) {
            focusTab.setEnabled(false);
        }
    }

    /**
     * A new dialog is built with the bottom-menu style on each tap. Choosing post sends a
     * MenuSelectEvent with value 1 on the EventBus and closes the dialog; cancel only closes it.
     */
    public final void showPostMenu(Context context, @LayoutRes int layout) {
        View view = View.inflate(context, layout, null);
        final Dialog dialog = new Dialog(context, R.style.BottomMenuDialogStyle);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // Full width and bottom gravity make the dialog sit along the bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        view.findViewById(ResourceIds2.dialog_post_production_bottom_menu_post_production_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MenuSelectEvent(1));
                dialog.cancel();
            }
        });
        view.findViewById(ResourceIds2.dialog_post_production_bottom_menu_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
