/*
 * Shows the user-manual list in a two-column grid that supports footer load-more only. The
 * presenter comes from createPresenter and is asked for data on attach and when reload is pressed.
 * It answers through showList, setEnableLoadMore and hideRefresh, and it reads getLanguage to
 * choose the content language.
 */
package com.melvizo.user.module.usermanual;

import com.melvizo.R;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import unnamed.UserManualView;
import unnamed.LanguageUtil;
import unnamed.ListType;
import unnamed.LoadTrigger;
import unnamed.ResourceIds2;
import unnamed.ToastUtils;
import unnamed.UserManualPresenter;

public class UserManualViewImpl extends BaseView<UserManualPresenter> implements UserManualView, OnLoadMoreListener {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public UserManualAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    public UserManualViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {
        // PRELOAD is the trigger for the first load and is reused by onReloadClick.
        presenter.loadData(LoadTrigger.PRELOAD);
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void initViews() {
        setClickable(true);
        ViewGroup.inflate(getContext(), R.layout.view_user_manual, this);
        setBackgroundResource(R.color.txt_white);
        refreshLayout = (SmartRefreshLayout) findViewById(ResourceIds2.view_user_manual_refreshLayout);
        recyclerView = (RecyclerView) findViewById(ResourceIds2.view_user_manual__recyclerView);
        // Two span columns, so manuals appear in pairs per row.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-down refresh is switched off, leaving the footer load-more as the only gesture that
        // fetches data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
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
    public UserManualPresenter createPresenter() {
        return new UserManualPresenter(this);
    }

    @Override
    public void showToast(String content) {

        ToastUtils.show(getContext(), content);
    }

    @Override
    public <T> void showList(List<T> itemList) {
        // The adapter is created lazily on the first list and reused after that. setItems still
        // runs on that first call, so the list is passed to it twice.
        if (adapter == null) {
            adapter = new UserManualAdapter(itemList, ListType.ACADEMY_USER_MANUAL_LIST.ordinal());
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(itemList, ListType.ACADEMY_USER_MANUAL_LIST.ordinal());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Footer load-more goes through presenter.loadMore rather than loadData, with the
        // FOOTER_REFRESH trigger.
        presenter.loadMore(LoadTrigger.FOOTER_REFRESH);
    }

    @Override
    public void hideRefresh() {
        // Because refresh is disabled, hideRefresh only has to end the load-more footer animation.
        refreshLayout.finishLoadMore();
    }

    @Override
    public String getLanguage() {
        // The current locale's language maps to a code: "zh" gives "1", and any other language,
        // for example "en", gives "2".
        if (LanguageUtil.getCurrentLocale(getContext()).getLanguage().equals("zh")) {
            return "1";
        } else {
            return "2";
        }
    }
}
