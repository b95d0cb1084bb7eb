/*
 * Shows the video academy list in a single vertical column with both pull-to-refresh and footer
 * load-more. All three ways of fetching data go through presenter.loadData, each with a different
 * LoadTrigger. PRELOAD is used on attach and on reload, HEADER_REFRESH on pull-down and
 * FOOTER_REFRESH on load-more. The presenter answers through showList and setEnableLoadMore. It
 * ends the header and footer animations separately through hideRefresh and hideLoadMore.
 */
package com.melvizo.user.module.videoacademy;

import com.melvizo.R;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseView;
import com.melvizo.user.bean.VideoAcademyBean;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import unnamed.LanguageUtil;
import unnamed.ListType;
import unnamed.LoadTrigger;
import unnamed.ResourceIds2;
import unnamed.VideoAcademyPresenter;
import unnamed.VideoAcademyView;

public class VideoAcademyViewImpl extends BaseView<VideoAcademyPresenter> implements VideoAcademyView, OnLoadMoreListener, OnRefreshListener {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public VideoAcademyAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    public VideoAcademyViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {
        presenter.loadData(LoadTrigger.PRELOAD);
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void initViews() {
        setClickable(true);
        ViewGroup.inflate(getContext(), R.layout.view_video_academy, this);
        setBackgroundResource(R.color.txt_white);
        refreshLayout = (SmartRefreshLayout) findViewById(ResourceIds2.view_video_academy_refreshLayout);
        recyclerView = (RecyclerView) findViewById(ResourceIds2.view_video_academy_recyclerView);
        // A vertical linear layout gives one video per row.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // This view acts as both the load-more and the refresh listener, so both gestures land in
        // the methods below.
        refreshLayout.setOnLoadMoreListener(this);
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
    public VideoAcademyPresenter createPresenter() {
        return new VideoAcademyPresenter(this);
    }

    @Override
    public void showList(List<VideoAcademyBean> itemList) {
        // The adapter is built once on the first list and reused. setItems replaces the content on
        // every call, including the first.
        if (adapter == null) {
            adapter = new VideoAcademyAdapter(itemList, ListType.ACADEMY_VIDEO_LIST.ordinal());
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(itemList, ListType.ACADEMY_VIDEO_LIST.ordinal());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more also goes through loadData, and only the trigger tells the presenter to append
        // rather than reload.
        presenter.loadData(LoadTrigger.FOOTER_REFRESH);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadData(LoadTrigger.HEADER_REFRESH);
    }

    @Override
    public void hideLoadMore() {
        // Ends only the footer animation. The presenter must call the method that matches the
        // gesture, or the other indicator keeps spinning.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void hideRefresh() {
        // Ends only the pull-down header animation.
        refreshLayout.finishRefresh();
    }

    @Override
    public String getLanguage() {
        // "zh" maps to "1" and every other language to "2", the same codes the presenter receives
        // for the request.
        if (LanguageUtil.getCurrentLocale(getContext()).getLanguage().equals("zh")) {
            return "1";
        } else {
            return "2";
        }
    }

}
