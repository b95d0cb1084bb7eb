/*
 * Entry screen that hosts page views over a root chooser and then moves on to the main screen.
 * initData stacks the chooser view as the root page. Pages pushed by PageEvent replace any inner
 * page above the root, and back or the up arrow pops back to it. After permissions, if the other
 * named package is installed, it opens the system uninstall prompt, and onResume closes this
 * screen when the user returns without a ReadyEvent having arrived. A ReadyEvent or a UserInfo
 * event leads to goToMain.
 */
package com.melvizo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.common.base.PermissionActivity;
import com.melvizo.R;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.module.launch.LaunchViewImpl;

import java.util.Stack;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.LaunchPresenter;
import unnamed.PageEvent;
import unnamed.PageHost;
import unnamed.ReadyEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

/**
 * Entry screen. After permissions it may ask to uninstall com.seekcloud; its chooser moves to
 * MainActivity on "skip" or a sign-in. It hosts a stack of page views.
 */
public class LaunchActivity extends PermissionActivity implements PageHost {
    public static final String TAG = LaunchActivity.class.getSimpleName();

    public FrameLayout contentLayout;
    public Toolbar pageToolbar;
    public Stack<PageEvent> pageStack;
    /**
     * Set once the uninstall prompt is opened; together with readyEventReceived it decides whether
     * onResume finishes the screen.
     */
    public boolean uninstallPending = false;
    public boolean readyEventReceived = false;
    /**
     * Lets the first onResume, which follows creation, pass without the uninstall check.
     */
    public boolean firstResume = true;

    @Override
    public void onToolbarCreated(Toolbar toolbar) {
        this.pageToolbar = toolbar;
        // Hidden for the root page; showPageToolbar shows it for pages that enable it.
        this.pageToolbar.setVisibility(View.GONE);
    }

    public final void showPageToolbar(PageEvent page) {
        if (page.isEnabled()) {
            pageToolbar.setVisibility(View.VISIBLE);
            setToolbarTitle(page.getText());
        } else {
            pageToolbar.setVisibility(View.GONE);
        }

    }

    @Override
    public void initViews() {
        contentLayout = findViewById(R.id.content_launch_layout);
    }

    @Override
    public void initData() {
        pageStack = new Stack<>();
        // The chooser is the root page that the pushed pages return to.
        PageEvent root = new PageEvent(new LaunchViewImpl(this), "", false);
        pageStack.push(root);
        contentLayout.addView(root.getView());
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public LaunchPresenter createPresenter() {
        return new LaunchPresenter(this);
    }

    @Override
    public void onPermissionsGranted() {
        // While the uninstall prompt is pending, onResume closes this screen unless a ReadyEvent
        // has arrived. Otherwise the chooser stays until one of its buttons leads on.
        if(isAppInstalled(this, "com.seekcloud")) {
            uninstallPending = true;
            uninstallOldApp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadyEvent event) {
        // Recorded before goToMain, so a resume during the one-second delay does not finish this
        // screen.
        readyEventReceived = true;
        goToMain();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfo userInfo) {
        // Stored in the shared session before navigating.
        UserSession.userInfo = userInfo;
        goToMain();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageEvent page) {
        pushPage(page);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops an inner page only while more than one page is stacked.
        if (keyCode == KeyEvent.KEYCODE_BACK && pageStack.size() > 1) {
            popPage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow.
        if (item.getItemId() == android.R.id.home && pageStack.size() > 1) {
            popPage();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as the return from the uninstall prompt, close the screen unless the
        // app has signalled ready.
        if (firstResume) {
            firstResume = false;
        } else if (uninstallPending && !readyEventReceived) {
            finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    public final void pushPage(PageEvent page) {
        // Popping first means a push replaces the current inner page instead of stacking on it.
        // Trace: [root] plus push A gives [root, A]; push B then pops A and gives [root, B].
        // Through this method the stack never holds more than two pages.
        popPage();
        if (pageStack.size() <= 0) {
            return;
        }

        // The page underneath stays attached but hidden, so its state is kept for when it is shown
        // again.
        pageStack.peek().getView().setVisibility(View.INVISIBLE);
        View v = page.getView();
        pageStack.push(page);
        // A view can have only one parent, so it is detached from any earlier container first;
        // otherwise addView would throw IllegalStateException.
        if (v.getParent() != null) {
            ViewGroup origin = (ViewGroup) v.getParent();
            origin.removeView(v);
        }

        contentLayout.addView(v);
        showPageToolbar(page);
    }

    public final void popPage() {
        // The root page is never popped, so at least one page always stays on the stack.
        if (pageStack.size() <= 1) {
            return;
        }
        PageEvent currentPage = pageStack.pop();
        View v = currentPage.getView();
        contentLayout.removeView(v);
        // Showing the page below, and its toolbar state, restores what pushPage hid.
        pageStack.peek().getView().setVisibility(View.VISIBLE);
        if (pageStack.size() > 0) {
            showPageToolbar(pageStack.peek());
        }

    }

    public void goToMain() {
        android.os.Handler h = new android.os.Handler();
        // Both ReadyEvent and UserInfo call this, and each call posts its own delayed launch of
        // MainActivity after one second.
        h.postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, 1000);
    }

    public final void uninstallOldApp() {
        Uri packageUri = Uri.fromParts("package", "com.seekcloud", null);
        // Opens the system uninstall prompt for that package. The user confirms or cancels there,
        // and this screen resumes afterwards.
        Intent intent = new Intent("android.intent.action.DELETE", packageUri);
        startActivity(intent);
    }

    /**
     * 通过 PackageManager 查询 apk 是否已安装
     *
     * @param context 上下文
     * @param apkName 需要查询的apk包名
     * @return 是否已安装
     */
    public boolean isAppInstalled(Context context, String apkName) {
        if (TextUtils.isEmpty(apkName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // GET_UNINSTALLED_PACKAGES also counts a package that was removed but kept its data. A
            // missing package throws NameNotFoundException, which gives false.
            pm.getApplicationInfo(apkName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
