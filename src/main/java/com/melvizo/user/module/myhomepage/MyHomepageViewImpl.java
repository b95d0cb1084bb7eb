/*
 * Homepage screen with four tabs (own productions, fans, followed users and collections) over one
 * pull-to-refresh list, whose header holds the tab labels. The type passed to the constructor
 * picks the starting tab and its preload in onViewAttached. After that, currentTab records the
 * chosen tab, and tab clicks, pull-down refresh and load-more all branch on its id to call the
 * matching presenter loader with a LoadTrigger naming the cause. The presenter returns results
 * through setData, finishRefresh, finishLoadMore and setEnableLoadMore. The fans and followed
 * lists share loadFansOrFocus and are told apart by the string "1" or "0".
 */
package com.melvizo.user.module.myhomepage;

import com.melvizo.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import unnamed.ListType;
import unnamed.LoadTrigger;
import unnamed.MyHomepagePresenter;
import unnamed.MyHomepageView;
import unnamed.ResourceIds2;
import unnamed.UserSession;

public class MyHomepageViewImpl extends BaseView<MyHomepagePresenter> implements MyHomepageView, View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RefreshLayout refreshLayout;
    public MyHomepageAdapter adapter;

    public TextView productionTab;
    public TextView fansTab;
    public TextView focusTab;
    public TextView collectionTab;
    public Group tabGroup;

    /**
     * 当前选中的tab
     */
    public View currentTab;

    /**
     * A ListType ordinal that is assigned only after super returns and read only in
     * onViewAttached, which maps four of its values to a tab.
     */
    public int listType;

    public MyHomepageViewImpl(@NonNull Context context, int type) {
        super(context);
        this.listType = type;
    }

    @Override
    public void onViewAttached() {
        // Each branch records its tab before selectTab runs, so later refresh and load-more calls
        // act on the same list.
        if (listType == ListType.MY_PRODUCTION_LIST.ordinal()) {
            currentTab = productionTab;
            presenter.loadProductions(LoadTrigger.PRELOAD);
        } else if (listType == ListType.FANS_LIST.ordinal()) {
            currentTab = fansTab;
            presenter.loadFansOrFocus("1", LoadTrigger.PRELOAD);
        } else if (listType == ListType.FOCUS_LIST.ordinal()) {
            currentTab = focusTab;
            presenter.loadFansOrFocus("0", LoadTrigger.PRELOAD);
        } else if (listType == ListType.COLLECTION_PRODUCTION_LIST.ordinal()) {
            currentTab = collectionTab;
            presenter.loadCollections(LoadTrigger.PRELOAD);
        }

        selectTab(currentTab);
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.view_my_homepage, this);
        setClickable(true);
        setBackgroundResource(R.color.txt_white);

        recyclerView = findViewById(ResourceIds2.view_my_homepage_recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = findViewById(ResourceIds2.view_my_homepage_refreshLayout);

        // The adapter keeps the presenter reference it receives here, so the presenter must
        // already be set when initViews runs.
        adapter = new MyHomepageAdapter(presenter);
        // Inflating against the RecyclerView's parent without attaching gives the header layout
        // params from that parent, while the adapter decides where the header is shown.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_view_my_homepage, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        // The tab labels live in the header view, so they are looked up there rather than on this
        // view.
        productionTab = headerView.findViewById(ResourceIds2.header_view_my_homepage_production_tv);
        fansTab = headerView.findViewById(ResourceIds2.header_view_my_homepage_fans_tv);
        focusTab = headerView.findViewById(ResourceIds2.header_view_my_homepage_focus_tv);
        collectionTab = headerView.findViewById(ResourceIds2.header_view_my_homepage_collection_tv);
        tabGroup = headerView.findViewById(ResourceIds2.header_view_my_homepage_group);

        productionTab.setOnClickListener(this);
        fansTab.setOnClickListener(this);
        focusTab.setOnClickListener(this);
        collectionTab.setOnClickListener(this);

        // This view handles both gestures itself and dispatches them on currentTab.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // Starts the refresh indicator and jumps back to the top, so the tab header is in view
        // when the new list arrives.
        refreshLayout.autoRefresh();
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        // Only the four tab labels are given this listener, so v is one of them, and it becomes
        // the tab that refresh and load-more use.
        this.currentTab = v;
        selectTab(v);
        if (v.getId() == ResourceIds2.header_view_my_homepage_production_tv) {
            presenter.loadProductions(LoadTrigger.FOR_CLICK);
        } else if (v.getId() == ResourceIds2.header_view_my_homepage_fans_tv) {
            presenter.loadFansOrFocus("1", LoadTrigger.FOR_CLICK);
        } else if (v.getId() == ResourceIds2.header_view_my_homepage_focus_tv) {
            presenter.loadFansOrFocus("0", LoadTrigger.FOR_CLICK);
        } else if (v.getId() == ResourceIds2.header_view_my_homepage_collection_tv) {
            presenter.loadCollections(LoadTrigger.FOR_CLICK);
        }
    }

    /**
     * Re-enables all four labels, then disables the chosen one, so the single disabled label marks
     * the selection. tabGroup is shown for productions and collections and hidden for fans and
     * followed users.
     */
    public final void selectTab(View view) {
        productionTab.setEnabled(true);
        fansTab.setEnabled(true);
        focusTab.setEnabled(true);
        collectionTab.setEnabled(true);

        if (view.getId() == ResourceIds2.header_view_my_homepage_production_tv) {
            productionTab.setEnabled(false);
            tabGroup.setVisibility(View.VISIBLE);
        } else if (view.getId() == ResourceIds2.header_view_my_homepage_fans_tv) {
            fansTab.setEnabled(false);
            tabGroup.setVisibility(View.GONE);
        } else if (view.getId() == ResourceIds2.header_view_my_homepage_focus_tv) {
            focusTab.setEnabled(false);
            tabGroup.setVisibility(View.GONE);
        } else if (view.getId() == ResourceIds2.header_view_my_homepage_collection_tv) {
            collectionTab.setEnabled(false);
            tabGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MyHomepagePresenter createPresenter() {
        return new MyHomepagePresenter(this);
    }

    @Override
    public <T extends Object> void setData(List<T> dataList, int type) {
        // The type tells the adapter how to bind the rows and must match the ListType ordinals
        // that its convert method checks.
        adapter.setItems(dataList, type);
    }

    @Override
    public void finishRefresh() {

        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }


    @Override
    public void setEnableLoadMore(boolean enable) {
        // Load-more is controlled by the presenter and stays off until the presenter enables it
        // again.
        refreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public String getUserId() {
        // Returns an empty string when no user is logged in.
        if (UserSession.userInfo == null) return "";
        return UserSession.userInfo.getUserId();
    }

    /*********************************************************************************************
     * LoadMoreListener
     ********************************************************************************************/
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // FOOTER_REFRESH marks a load-more for the current tab; onRefresh below sends
        // HEADER_REFRESH for the same four cases.
        if (currentTab.getId() == ResourceIds2.header_view_my_homepage_production_tv) {
            presenter.loadProductions(LoadTrigger.FOOTER_REFRESH);
        } else if (currentTab.getId() == ResourceIds2.header_view_my_homepage_fans_tv) {
            presenter.loadFansOrFocus("1", LoadTrigger.FOOTER_REFRESH);
        } else if (currentTab.getId() == ResourceIds2.header_view_my_homepage_focus_tv) {
            presenter.loadFansOrFocus("0", LoadTrigger.FOOTER_REFRESH);
        } else if (currentTab.getId() == ResourceIds2.header_view_my_homepage_collection_tv) {
            presenter.loadCollections(LoadTrigger.FOOTER_REFRESH);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (currentTab.getId() == ResourceIds2.header_view_my_homepage_production_tv) {
            presenter.loadProductions(LoadTrigger.HEADER_REFRESH);
        } else if (currentTab.getId() == ResourceIds2.header_view_my_homepage_fans_tv) {
            presenter.loadFansOrFocus("1", LoadTrigger.HEADER_REFRESH);
        } else if (currentTab.getId() == ResourceIds2.header_view_my_homepage_focus_tv) {
            presenter.loadFansOrFocus("0", LoadTrigger.HEADER_REFRESH);
        } else if (currentTab.getId() == ResourceIds2.header_view_my_homepage_collection_tv) {
            presenter.loadCollections(LoadTrigger.HEADER_REFRESH);
        }
    }
}
