/*
 * Shows a bundled HTML FAQ in a WebView that exists only while the view is attached.
 * onViewAttached builds the WebView and loads the asset chosen by getUrl, and onViewDetached tears
 * it down. FaqWebClient drives the loading indicator and hands every link tap to another app.
 */
package com.melvizo.user.module.faq;

import com.melvizo.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.common.base.BaseView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.BasePresenter;
import unnamed.LanguageUtil;
import unnamed.ToastUtils;

public class FaqViewImpl extends BaseView {

    public WebView webView;

    public FaqViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        setClickable(true);
        setBackgroundResource(R.color.txt_white);
    }

    public String getUrl() {
        Locale locale = LanguageUtil.getCurrentLocale(getContext());
        // Only the language code is compared, so every Chinese locale, such as zh-TW, gets
        // faq_zh.html, and any other language falls back to the English page.
        if (locale.getLanguage().equals("zh")) {
            return "file:///android_asset/faq_zh.html";
        } else {
            return "file:///android_asset/faq_en.html";
        }
    }

    @Override
    public void onViewAttached() {
        loadWebView();
    }

    public final void loadWebView() {
        // The null check stops repeated attaches from adding a second WebView.
        if (webView == null) {
            webView = new WebView(getContext().getApplicationContext());
            addView(webView);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebViewClient(new FaqWebClient(this));
            webView.loadUrl(getUrl());
        }
    }

    @Override
    public void onViewDetached() {
        if (null != webView) {
            // The page is blanked and the WebView removed from its parent before destroy is
            // called; nulling the field afterwards lets the next attach rebuild it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    public class FaqWebClient extends WebViewClient {
        public final FaqViewImpl faqView;

        public FaqWebClient(FaqViewImpl faqView) {
            this.faqView = new WeakReference<>(faqView).get();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // The loading indicator shown here is hidden again by onPageFinished.
            if (faqView != null) {
                showLoading();
            }
        }

        // Links clicked inside the page are opened by an external app
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (faqView != null) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                try {
                    faqView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(faqView.getContext(), R.string.not_application);
                }
            }
            // Returning true stops the WebView from loading the link itself, even when no app
            // could open it and only the toast is shown.
            return true;
        }
    }
}
