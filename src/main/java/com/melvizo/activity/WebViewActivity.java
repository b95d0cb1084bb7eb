/*
 * Abstract base for screens showing one web page; each subclass supplies the URL and configures
 * the WebView's settings. The WebView is built in code after the first global layout pass, added
 * to the faq_layout container and then loaded, and a loading dialog shows while each page loads.
 * Links followed inside the page are not loaded in place but handed to another app through an
 * ACTION_VIEW intent. onDestroy blanks, detaches and destroys the WebView before the base class
 * tears down.
 */
package com.melvizo.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.common.base.BaseActivity;
import com.melvizo.R;

import unnamed.ActivityConfig;
import unnamed.DialogHelper;
import unnamed.ToastUtils;

/**
 * 网页页面基类，布局完成后再创建 WebView 加载链接
 */
public abstract class WebViewActivity extends BaseActivity {

    public FrameLayout faqLayout;

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    public ActivityConfig createPresenter() {
        return null;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        faqLayout = findViewById(R.id.faq_layout);

        final View content = findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so only the first layout pass builds the WebView.
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutReady(WebViewActivity.this);
            }
        });

    }

    public static void onLayoutReady(WebViewActivity self) {
        self.initWebView();
    }

    public final void initWebView() {
        // The null check stops a repeat call from adding a second WebView.
        if (webView == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Built with the application context rather than the activity.
            webView = new WebView(this.getApplicationContext());
            webView.setLayoutParams(layoutParams);
            faqLayout.addView(webView);
            // The subclass hook runs before the client is set and the URL loads, so its settings
            // apply to the first load.
            configureWebView(webView);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebViewClient(new PageClient(this));
            webView.loadUrl(getUrl());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Blanks the page and history, then detaches and destroys the view; nulling the field
            // makes a repeat call skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public abstract String getUrl();

    public abstract void configureWebView(WebView webView);


    public static class PageClient extends WebViewClient {
        public final WebViewActivity activity;
        /**
         * Created on the first page start and reused for every later page.
         */
        public Dialog loadingDialog;

        public PageClient(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DialogHelper.dismissDialogSafely(loadingDialog);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (activity != null) {
                if (loadingDialog == null)
                    loadingDialog = DialogHelper.createLoadingDialog(activity);
                DialogHelper.showDialogSafely(loadingDialog);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (activity == null)
                return true;

            // Every navigation the page triggers goes to an outside app, and returning true stops
            // the WebView from loading it, so only the getUrl page loads here.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles the link, so a toast reports it.
                ToastUtils.show(activity, R.string.not_application);
            }
            return true;
        }

    }
}
