/*
 * Loads a bundled FAQ page in the WebView base screen: getUrl picks the Chinese asset when the
 * current locale's language is "zh" and the English one for every other language.
 */
package com.melvizo.activity;

import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.melvizo.R;

import java.util.Locale;

import unnamed.LanguageUtil;

public class FaqActivity extends WebViewActivity {
    @Override
    public void onToolbarCreated(Toolbar toolbar) {
        setTitleRes(R.string.faq);
    }

    @Override
    public String getUrl() {
        Locale current = LanguageUtil.getCurrentLocale(this);
        if (current.getLanguage().equals("zh")) {
            return "file:///android_asset/faq_zh.html";
        }

        return "file:///android_asset/faq_en.html";
    }

    @Override
    public void configureWebView(WebView webView) {

    }
}
