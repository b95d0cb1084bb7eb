package com.melvizo.user.module.usermanual;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseView;

import java.util.List;

import unnamed.ColorIds;
import unnamed.ComponentConfig;
import unnamed.DiscoverView;
import unnamed.LanguageUtil;
import unnamed.LayoutIds;
import unnamed.ListType;
import unnamed.LoadTrigger;
import unnamed.OnRefreshListener;
import unnamed.ResourceIds2;
import unnamed.ToastUtils2;
import unnamed.UserManualPresenter;

/**
 * List view for user manuals in a two-column grid; pull-to-refresh is disabled and only load-more
 * reaches the presenter.
 */
public class UserManualViewImpl extends BaseView<UserManualPresenter> implements DiscoverView, OnRefreshListener {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public UserManualAdapter adapter;
    public ComponentConfig refreshLayout;

    public UserManualViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {
        // Each attach triggers a fresh preload from the presenter.
        presenter.loadData(LoadTrigger.PRELOAD);
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void initViews() {
        setClickable(true);
        ViewGroup.inflate(getContext(), LayoutIds.view_user_manual, this);
        setBackgroundResource(ColorIds.txt_white);
        refreshLayout = (ComponentConfig) findViewById(ResourceIds2.view_user_manual_refreshLayout);
        recyclerView = (RecyclerView) findViewById(ResourceIds2.view_user_manual__recyclerView);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Refresh is turned off, but the listener is still set because onRefresh forwards a
        // load-more request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        presenter.loadData(LoadTrigger.PRELOAD);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public UserManualPresenter getPresent() {
        return new UserManualPresenter(this);
    }

    @Override
    public void showToast(String content) {

        ToastUtils2.show(getContext(), content);
    }

    @Override
    public <T> void showList(List<T> itemList) {
        // The adapter is created once and reused; later lists replace its items instead of
        // building a new adapter.
        if (adapter == null) {
            adapter = new UserManualAdapter(itemList, ListType.ACADEMY_USER_MANUAL_LIST.ordinal());
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(itemList, ListType.ACADEMY_USER_MANUAL_LIST.ordinal());
    }

    @Override
    public void onRefresh(@NonNull ComponentConfig refreshLayout) {
        // Refresh events request the next page with the footer trigger, not a reload.
        presenter.loadMore(LoadTrigger.FOOTER_REFRESH);
    }

    @Override
    public void hideRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public String getLanguage() {
        String message = "getLanguage: LanguageUtil.getCurrentLocale(getContext()).getLanguage() = "
                + LanguageUtil.getCurrentLocale(getContext()).getLanguage();
        // Returns "1" for Chinese locales and "2" for every other language.
        if (LanguageUtil.getCurrentLocale(getContext()).getLanguage().equals("zh")) {
            return "1";
        } else {
            return "2";
        }
    }
}
