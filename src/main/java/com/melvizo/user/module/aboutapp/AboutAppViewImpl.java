/*
 * Builds the about-app screen. It inflates its layout, fills a fixed in-memory list of contact
 * entries, and passes them to AboutAppAdapter with the one list type that adapter binds. It then
 * wraps the list with a header and a footer, and the header shows the app's version name. No
 * presenter is created and the attach and detach hooks do nothing, so all the work happens once,
 * in initViews.
 */
package com.melvizo.user.module.aboutapp;

import com.melvizo.R;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseView;
import com.melvizo.user.bean.AfterSaleServiceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.BasePresenter;
import unnamed.ListType;
import unnamed.ResourceIds2;

public class AboutAppViewImpl extends BaseView {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public List<AfterSaleServiceBean> serviceList;
    public AboutAppAdapter adapter;

    public AboutAppViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void initViews() {
        // A clickable view consumes touches, so taps on its empty areas do not fall through to
        // views behind it.
        setClickable(true);
        inflate(getContext(), R.layout.view_about_app, this);
        setBackgroundResource(R.color.txt_white);

        recyclerView = findViewById(ResourceIds2.view_about_app_recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Each entry takes a title, the text shown, a URI and an Intent action. The adapter builds
        // the Intent from the last two, so each URI scheme is paired with a matching action: tel
        // with ACTION_DIAL, mailto with ACTION_SENDTO and http with ACTION_VIEW.
        serviceList = new ArrayList<>();
        serviceList.add(new AfterSaleServiceBean("USA After-sale Service Hotline",
                "555-010-0100 (Contact: Alex)", "tel:555-010-0100", Intent.ACTION_DIAL));
        serviceList.add(new AfterSaleServiceBean("USA After-sale Service Email",
                "alex@support.example (Contact: Alex)", "mailto:alex@support.example", Intent.ACTION_SENDTO));
        serviceList.add(new AfterSaleServiceBean("Germany After-sale Service Email",
                "sam@support.example (Contact: Sam)", "mailto:sam@support.example", Intent.ACTION_SENDTO));
        serviceList.add(new AfterSaleServiceBean("Customer Service Email",
                "contact@support.example", "mailto:contact@support.example", Intent.ACTION_SENDTO));
        serviceList.add(new AfterSaleServiceBean("North America", "jordan@support.example",
                "mailto:jordan@support.example", Intent.ACTION_SENDTO));
        serviceList.add(new AfterSaleServiceBean("Acme (Shenzhen Office)Tel", "+86-755-55501234",
                "tel:+86-755-55501234", Intent.ACTION_DIAL));
        serviceList.add(new AfterSaleServiceBean("Official website",
                "www.drone.example", "http://www.drone.example", Intent.ACTION_VIEW));

        // The adapter binds rows only for this list type, so the type passed here must match the
        // check in convert.
        adapter = new AboutAppAdapter(serviceList, ListType.ABOUT_APP_CONTRACT_INFO_LIST.ordinal());

        // Passing the list's parent with attachToRoot false gives the header layout params from
        // that parent without adding it there; the adapter holds the view instead.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_view_about_app, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_view_about_app, (ViewGroup) recyclerView.getParent(), false);
        adapter.addFooterView(footerView);

        recyclerView.setAdapter(adapter);

        // The version text is set on the header view directly, so it works whether or not the list
        // has laid the header out yet.
        TextView versionTv = headerView.findViewById(ResourceIds2.view_about_app_version);
        versionTv.setText(AppInfo.getVersionName(getContext()));
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
