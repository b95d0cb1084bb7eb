package com.melvizo.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.common.base.BaseActivity;
import com.melvizo.R;
import com.melvizo.user.module.discover.DiscoverViewImpl;
import com.melvizo.user.module.me.MeViewImpl;
import com.melvizo.user.module.publishproduction.PublishProductionViewImpl;
import com.melvizo.view.HomeViewImpl;
import com.melvizo.view.MediaViewImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Stack;

import unnamed.FileEvent;
import unnamed.ImageSelectEvent;
import unnamed.LanguageChangedEvent;
import unnamed.MainPresenter;
import unnamed.MainView;
import unnamed.MenuSelectEvent;
import unnamed.PageEvent;
import unnamed.ToastUtils;
import unnamed.VideoSelectEvent;

/**
 * Main screen: the Home, Media, Discover and Me pages behind a tab bar, with a stack for the pages
 * they post as PageEvents. Back pops a pushed page; on a root page it goes to MainPresenter.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainView, View.OnClickListener {
    /**
     * The order must match rootPages and the index passed to showTab.
     */
    public static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_media, R.id.main_tab_discover, R.id.main_tab_me};

    public FrameLayout contentLayout;
    public View[] rootPages;
    /**
     * The bottom entry is the current tab's root page and the top one is visible. Every entry's
     * view is a child of contentLayout.
     */
    public Stack<PageEvent> pageStack = new Stack<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onToolbarCreated(Toolbar toolbar) {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initViews() {
        contentLayout = findViewById(R.id.main_content_layout);
        // Root pages are built once and reused on every tab switch.
        rootPages = new View[]{new HomeViewImpl(this), new MediaViewImpl(this), new DiscoverViewImpl(this), new MeViewImpl(this)};
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        showTab(0);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (view.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    /**
     * Drops the pushed pages and shows one root page.
     */
    public void showTab(int index) {
        // Removing the views of pushed pages happens with the clear, so the layout and the stack
        // stay in step.
        contentLayout.removeAllViews();
        pageStack.clear();
        // A pushed page may have left this root page INVISIBLE, so it is made visible again.
        rootPages[index].setVisibility(View.VISIBLE);
        // A root page has an empty title and no toolbar.
        pushPage(new PageEvent(rootPages[index], "", false));
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageEvent page) {
        pushPage(page);
    }

    /**
     * A video picked in the video academy opens in an outside player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoSelectEvent event) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.getPath())));
    }

    /**
     * A new language (or a sign-out) rebuilds the screen in the chosen locale.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageChangedEvent event) {
        recreate();
    }

    /**
     * A page asks for a picture (1: a new production, 2: the avatar); the result comes back in
     * onActivityResult under that request code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuSelectEvent event) {
        // The event type becomes the request code that onActivityResult checks.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), event.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick writes no file and posts nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked picture is copied to a file, as the pages upload files.
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On failure the message is shown and no event is posted.
            ToastUtils.show(this, e.getMessage());
            return;
        }
        if (requestCode == 2) {
            EventBus.getDefault().post(new ImageSelectEvent(2, file.getPath()));
        } else if (requestCode == 1) {
            // Posted first. With MAIN delivery from the main thread, the page is pushed before the
            // FileEvent goes out.
            EventBus.getDefault().post(new PageEvent(new PublishProductionViewImpl(this), "\u53d1\u5e03\u4f5c\u54c1", true));
            EventBus.getDefault().post(new FileEvent(1, file.getPath()));
        }
    }

    public void pushPage(PageEvent page) {
        if (!pageStack.isEmpty()) {
            // The covered page is hidden but stays in the layout, so it keeps its state for back.
            pageStack.peek().getView().setVisibility(View.INVISIBLE);
        }
        pageStack.push(page);
        contentLayout.addView(page.getView());
        showPageToolbar(page);
    }

    public void showPageToolbar(PageEvent page) {
        toolbar.setVisibility(page.isEnabled() ? View.VISIBLE : View.GONE);
        setToolbarTitle(page.getText());
    }

    @Override
    public void onBackPressed() {
        // The root page is never popped. On it, back goes to the presenter.
        if (pageStack.size() > 1) {
            contentLayout.removeView(pageStack.pop().getView());
            pageStack.peek().getView().setVisibility(View.VISIBLE);
            showPageToolbar(pageStack.peek());
        } else {
            presenter.onBackPressed();
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.show(this, resId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, and onStart runs again after
        // every stop. Registration lasts until onDestroy, so events also arrive while the screen
        // is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
