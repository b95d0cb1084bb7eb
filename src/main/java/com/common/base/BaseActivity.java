package com.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvizo.R;

import unnamed.ActivityConfig;
import unnamed.LanguageUtil;

/**
 * Activity base. onCreate creates the presenter, sets the layout (under a toolbar when
 * {@link #isToolbarEnabled()}), then runs {@link #initViews()} and {@link #initData()} in that order.
 */
public abstract class BaseActivity<P extends ActivityConfig> extends AppCompatActivity {
    public Context context;
    public P presenter;
    public Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The language picked in the app's settings.
        Configuration config = getResources().getConfiguration();
        // The locale is applied before setContentView. Layouts inflated and strings read from here
        // on use the chosen language.
        config.setLocale(LanguageUtil.getCurrentLocale(this));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // The presenter is created before the layout, so it exists when initViews and initData
        // run.
        presenter = createPresenter();
        if (isToolbarEnabled()) {
            setContentView(R.layout.activity_base);
            toolbar = findViewById(R.id.base_toolbar);
            setSupportActionBar(toolbar);
            // Right after setSupportActionBar the action bar is the toolbar, so this is non-null.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The subclass layout goes into the content container below the toolbar, not in place
            // of the whole screen.
            getLayoutInflater().inflate(getLayoutId(), findViewById(R.id.base_content_layout), true);
            // Called only on this branch. Without the toolbar, toolbar stays null and this hook
            // never runs.
            onToolbarCreated(toolbar);
        } else {
            setContentView(getLayoutId());
        }
        initViews();
        initData();
    }

    /**
     * The toolbar's up arrow acts as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setTitleRes(int resId) {
        setToolbarTitle(getString(resId));
    }

    /**
     * Sets the title through the action bar, so the activity label set after onCreate does not
     * replace it.
     */
    public void setToolbarTitle(String title) {
        // Null when the toolbar is disabled and the theme gives no action bar. In that case the
        // title is not set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public abstract int getLayoutId();

    public abstract boolean isToolbarEnabled();

    public abstract void onToolbarCreated(Toolbar toolbar);

    public abstract P createPresenter();

    public abstract void initViews();

    public abstract void initData();
}
