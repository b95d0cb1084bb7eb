/*
 * Presents the launch screen's four buttons and turns each tap into an EventBus post. Three
 * buttons post a PageEvent carrying a freshly built sign-up, sign-in or test page with its title,
 * while skip posts a guest UserInfo instead of a page.
 */
package com.melvizo.user.module.launch;

import com.melvizo.R;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.module.signin.SignInViewImpl;
import com.melvizo.user.module.signup.SignUpViewImpl;
import com.melvizo.user.module.test.TestViewImpl;

import unnamed.BasePresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.PageEvent;
import unnamed.ResourceIds2;

public class LaunchViewImpl extends BaseView implements View.OnClickListener {

    public LaunchViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        // Marking the view clickable makes it consume touches that land on it rather than passing
        // them to views behind it.
        setClickable(true);
        inflate(getContext(), R.layout.view_launch, this);

        findViewById(ResourceIds2.view_launch_sign_up_bt).setOnClickListener(this);
        findViewById(ResourceIds2.view_launch_sign_in_bt).setOnClickListener(this);
        findViewById(ResourceIds2.view_launch_test_bt).setOnClickListener(this);
        findViewById(ResourceIds2.view_launch_skip_bt).setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void onViewDetached() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds2.view_launch_sign_up_bt) {
            // A new page view is built on every tap, so pressing twice creates two separate
            // instances; the third PageEvent argument is true here and for test, but false for
            // sign-in.
            EventBus.getDefault().post(new PageEvent(new SignUpViewImpl(getContext()), "\u6ce8\u518c", true));
        } else if (view.getId() == ResourceIds2.view_launch_sign_in_bt) {
            EventBus.getDefault().post(new PageEvent(new SignInViewImpl(getContext()), "\u767b\u5f55", false));
        } else if (view.getId() == ResourceIds2.view_launch_test_bt) {
            EventBus.getDefault().post(new PageEvent(new TestViewImpl(getContext()), "\u6d4b\u8bd5", true));
        } else if (view.getId() == ResourceIds2.view_launch_skip_bt) {
            // Skipping posts a guest's UserInfo, whose user id is "", which also reaches any
            // registered UserInfo subscriber such as the profile page.
            UserInfo guest = new UserInfo();
            guest.setUserId("");
            // No PageEvent is posted for skip, so this click builds no new page.
            EventBus.getDefault().post(guest);
        }
    }
}
