/*
 * Shows the app version and turns each contact row into an external action. initViews reads the
 * version name and registers this activity as the click listener for six rows. onClick maps the
 * clicked row's id to an intent action and URI, which it hands to openExternal. No presenter is
 * used, so createPresenter returns null.
 */
package com.melvizo.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.common.base.BaseActivity;
import com.melvizo.R;

import unnamed.ActivityConfig;
import unnamed.AppInfo;
import unnamed.ToastUtils;

public class AboutAppActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onToolbarCreated(Toolbar toolbar) {
        setTitleRes(R.string.about_gten);
    }

    @Override
    public ActivityConfig createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.about_app_version)).setText(AppInfo.getVersionName(this));
        findViewById(R.id.usa_customer_hotline_layout).setOnClickListener(this);
        findViewById(R.id.usa_customer_email_layout).setOnClickListener(this);
        findViewById(R.id.germany_customer_email_layout).setOnClickListener(this);
        findViewById(R.id.customer_email_layout).setOnClickListener(this);
        findViewById(R.id.shenzhen_customer_hotline_layout).setOnClickListener(this);
        findViewById(R.id.official_website_layout).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }


    @Override
    public void onClick(View v) {
        // Phone rows use ACTION_DIAL, which opens the dialer with the number filled in without
        // placing the call. Email rows use ACTION_SENDTO with a mailto URI, and the website row
        // uses ACTION_VIEW.
        switch (v.getId()) {
            case R.id.usa_customer_hotline_layout:
                openExternal(Intent.ACTION_DIAL, "tel:000-000-0000");
                break;
            case R.id.usa_customer_email_layout:
                openExternal(Intent.ACTION_SENDTO, "mailto:support.us@vendor.example");
                break;
            case R.id.customer_email_layout:
                openExternal(Intent.ACTION_SENDTO, "mailto:contact@vendor.example");
                break;
            case R.id.shenzhen_customer_hotline_layout:
                openExternal(Intent.ACTION_DIAL, "tel:+00-000-00000000");
                break;
            case R.id.germany_customer_email_layout:
                openExternal(Intent.ACTION_SENDTO, "mailto:support.eu@vendor.example");
                break;
            case R.id.official_website_layout:
                openExternal(Intent.ACTION_VIEW, "http://www.vendor.example");
                break;
        }
    }

    /**
     * 以指定 action 打开 data，没有可处理的应用时提示
     */
    public final void openExternal(String action, String data) {
        // startActivity throws ActivityNotFoundException when no installed app handles the intent.
        // Catching Exception turns that, and any other launch failure, into a toast instead of a
        // crash.
        try {
            startActivity(new Intent(action, Uri.parse(data)));
        } catch (Exception e) {
            ToastUtils.show(this, R.string.not_application);
        }
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_app;
    }
}
