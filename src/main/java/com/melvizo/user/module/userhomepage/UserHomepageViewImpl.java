/*
 * Shows another user's homepage as a RecyclerView whose header holds the avatar, the name and
 * three tabs: production, fans and focus. The refresh layout adds pull-to-refresh and load-more.
 * currentTab is the shared state: initViews and onViewAttached point it at the production tab,
 * onClick moves it, and onRefresh and onLoadMore read it to choose a presenter.loadData call. The
 * production tab passes only a LoadTrigger, while the fans and focus tabs pass "1" and "0" first.
 * Results come back through setData or setListData into the adapter. finishRefresh, finishLoadMore
 * and setEnableLoadMore control the refresh layout.
 */
package com.melvizo.user.module.userhomepage;

import com.melvizo.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseView;
import com.common.view.image.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import unnamed.UserHomepagePresenter;
import unnamed.UserListView;
import unnamed.MyHomepageView;
import unnamed.UserBrief;
import unnamed.UserSession;
import unnamed.LoadTrigger;
import unnamed.ResourceIds2;

/**
 * 其他用户主页
 */
public class UserHomepageViewImpl extends BaseView<UserHomepagePresenter> implements UserListView, MyHomepageView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * The avatar and name views live inside the header inflated in initViews, so they are looked
     * up on headerView and not on this page.
     */
    public RoundImageView avatarIv;
    public TextView userNameTv;

    /**
     * This group is visible only while the production tab is selected, and updateTabState hides it
     * for the fans and focus tabs.
     */
    public Group infoGroup;
    public ConstraintLayout productionBg;
    public View productionUnderline;
    public ConstraintLayout fansBg;
    public View fansUnderline;
    public ConstraintLayout focusBg;
    public View focusUnderline;

    /**
     * Holds the selected tab, whose id chooses the loadData variant in onRefresh, onLoadMore and
     * onClick.
     */
    public View currentTab;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Declared as the general type but created as a LinearLayoutManager, which the cast in onClick
     * depends on.
     */
    public RecyclerView.LayoutManager layoutManager;
    public UserHomepageAdapter adapter;

    /**
     * The user whose page this is. If it is null, onViewAttached does nothing and getUserId
     * returns an empty string.
     */
    public UserBrief user;

    public UserHomepageViewImpl(@NonNull Context context, UserBrief user) {
        super(context);
        this.user = user;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // currentTab starts on works (initViews) and follows onClick.
        if (currentTab.getId() == ResourceIds2.header_view_user_homepage_production_bg) {
            // The production tab loads by trigger alone, while the fans and focus branches add "1"
            // or "0" as the first argument.
            presenter.loadData(LoadTrigger.HEADER_REFRESH);
        } else if (currentTab.getId() == ResourceIds2.header_view_user_homepage_fans_bg) {
            presenter.loadData("1",LoadTrigger.HEADER_REFRESH);
        } else if (currentTab.getId() == ResourceIds2.header_view_user_homepage_focus_bg) {
            presenter.loadData("0", LoadTrigger.HEADER_REFRESH);
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (currentTab.getId() == ResourceIds2.header_view_user_homepage_production_bg) {
            // These branches mirror onRefresh with FOOTER_REFRESH, so paging continues the same
            // list the current tab shows.
            presenter.loadData(LoadTrigger.FOOTER_REFRESH);
        } else if (currentTab.getId() == ResourceIds2.header_view_user_homepage_fans_bg) {
            presenter.loadData("1", LoadTrigger.FOOTER_REFRESH);
        } else if (currentTab.getId() == ResourceIds2.header_view_user_homepage_focus_bg) {
            presenter.loadData("0", LoadTrigger.FOOTER_REFRESH);
        }
    }

    @Override
    public void onViewAttached() {
        // Everything in this block needs user, so with a null user the avatar, the name and the
        // first load are all skipped.
        if (user != null) {
            // 个人头像
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.color.me_tab_bg);
            // circleCrop clips the avatar to a circle, and the me_tab_bg color shows while the
            // image loads.
            Glide.with(getContext())
                    .load(user.getAvatar())
                    .apply(options)
                    .into(avatarIv);
            //用户姓名
            userNameTv.setText(user.getUsername());

            // The PRELOAD fetch targets the production tab, and the next two lines make that tab
            // the one shown as selected.
            presenter.loadData(LoadTrigger.PRELOAD);
            currentTab = productionBg;
            updateTabState(currentTab);
        }

    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public UserHomepagePresenter createPresenter() {
        return new UserHomepagePresenter(this);
    }

    /**
     * 初始化页面并配置数据
     */
    @Override
    public void initViews() {
        this.setClickable(true);
        inflate(getContext(), R.layout.view_user_homepage, this);
        setBackgroundResource(R.color.txt_white);
        recyclerView = (RecyclerView) findViewById(ResourceIds2.view_user_homepage_recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (RefreshLayout) findViewById(ResourceIds2.view_user_homepage_refreshLayout);

        // The presenter is handed over here, so it must already be set when initViews runs for the
        // adapter's follow taps and self-check to work.
        adapter = new UserHomepageAdapter(presenter);
        // The header is inflated against the RecyclerView's parent only for layout params
        // (attachToRoot is false), and the adapter then takes it as its header view.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_view_user_homepage, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        avatarIv = headerView.findViewById(ResourceIds2.header_view_user_homepage_avatar_iv);
        userNameTv = headerView.findViewById(ResourceIds2.header_view_user_homepage_user_name_tv);

        infoGroup = headerView.findViewById(ResourceIds2.header_view_user_homepage_group);
        productionBg = headerView.findViewById(ResourceIds2.header_view_user_homepage_production_bg);
        TextView productionTv = headerView.findViewById(ResourceIds2.header_view_user_homepage_production_tv);
        productionUnderline = headerView.findViewById(ResourceIds2.header_view_user_homepage_production_underline);
        fansBg = headerView.findViewById(ResourceIds2.header_view_user_homepage_fans_bg);
        TextView fansTv = headerView.findViewById(ResourceIds2.header_view_user_homepage_fans_tv);
        fansUnderline = headerView.findViewById(ResourceIds2.header_view_user_homepage_fans_underline);
        focusBg = headerView.findViewById(ResourceIds2.header_view_user_homepage_focus_bg);
        TextView focusTv = headerView.findViewById(ResourceIds2.header_view_user_homepage_focus_tv);
        focusUnderline = headerView.findViewById(ResourceIds2.header_view_user_homepage_focus_underline);

        // All three tab backgrounds report to this view's onClick, which switches on their ids.
        productionBg.setOnClickListener(this);
        fansBg.setOnClickListener(this);
        focusBg.setOnClickListener(this);
        currentTab = productionBg;

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void onClick(View v) {
        // Any running header or footer animation is closed and the list scrolls back to the top
        // before the switch, so the header with the tabs is in view.
        refreshLayout.closeHeaderOrFooter();
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        // updateTabState disables the chosen tab, and a disabled view gets no click callback, so
        // tapping the already selected tab does not reload it.
        currentTab = v;
        updateTabState(currentTab);
        if (v.getId() == ResourceIds2.header_view_user_homepage_production_bg) {
            presenter.loadData(LoadTrigger.FOR_CLICK);
        } else if (v.getId() == ResourceIds2.header_view_user_homepage_fans_bg) {
            presenter.loadData("1", LoadTrigger.FOR_CLICK);
        } else if (v.getId() == ResourceIds2.header_view_user_homepage_focus_bg) {
            presenter.loadData("0", LoadTrigger.FOR_CLICK);
        }
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        // Turns the load-more gesture on or off for whichever tab is currently showing.
        refreshLayout.setEnableLoadMore(enable);
    }

    /**
     * All six tab views are enabled first, then the chosen tab's background and underline are
     * disabled, so the disabled state marks the selection. A view whose id matches none of the
     * three tabs leaves every tab enabled and infoGroup unchanged.
     */
    public final void updateTabState(View view) {
        productionBg.setEnabled(true);
        productionUnderline.setEnabled(true);
        fansBg.setEnabled(true);
        fansUnderline.setEnabled(true);
        focusBg.setEnabled(true);
        focusUnderline.setEnabled(true);

        if (view.getId() == ResourceIds2.header_view_user_homepage_production_bg) {
            productionBg.setEnabled(false);
            productionUnderline.setEnabled(false);
            infoGroup.setVisibility(VISIBLE);
        } else if (view.getId() == ResourceIds2.header_view_user_homepage_fans_bg) {
            fansBg.setEnabled(false);
            fansUnderline.setEnabled(false);
            infoGroup.setVisibility(GONE);
        } else if (view.getId() == ResourceIds2.header_view_user_homepage_focus_bg) {
            focusBg.setEnabled(false);
            focusUnderline.setEnabled(false);
            infoGroup.setVisibility(GONE);
        }
    }

    @Override
    public <T> void setListData(List<T> list, int type) {
        // The list and its type go straight to the adapter, which replaces the rows it shows.
        adapter.setItems(list, type);
    }

    @Override
    public <T> void setData(List<T> list, int type) {
        // Delegates to setListData, so both entry points update the adapter the same way.
        setListData(list, type);
    }

    @Override
    public String getMyUserId() {
        // Reads the static session user and returns an empty string when userInfo is null. The
        // adapter compares this value with each row's user id.
        return UserSession.userInfo == null ? "" : UserSession.userInfo.getUserId();
    }

    @Override
    public String getUserId() {
        // This is the id of the viewed user, which is not the same as getMyUserId.
        return user == null ? "" : user.getUserId();
    }

    @Override
    public void finishRefresh() {
        // Ends the pull-down animation started by a refresh, which is the counterpart to
        // onRefresh.
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }
}
