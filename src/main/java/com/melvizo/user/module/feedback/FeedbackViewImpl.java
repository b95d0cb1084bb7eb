/*
 * Inflates the feedback form and wires its commit button to the presenter, which is bound to this
 * view when createPresenter is called.
 */
package com.melvizo.user.module.feedback;

import com.melvizo.R;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.melvizo.user.bean.UserInfo;

import unnamed.FeedbackPresenter;
import unnamed.FeedbackView;
import unnamed.ResourceIds2;
import unnamed.UserSession;

/**
 * Feedback form whose presenter reads the order number, purchase platform, text and user id
 * through the FeedbackView getters.
 */
public class FeedbackViewImpl extends BaseView<FeedbackPresenter> implements FeedbackView, View.OnClickListener {

    public EditText orderNoEt;
    public EditText buyPlatformEt;
    public EditText feedbackEt;

    public FeedbackViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public FeedbackPresenter createPresenter() {
        // Each view builds its own presenter around itself, so the presenter calls back into this
        // instance.
        return new FeedbackPresenter(this);
    }

    @Override
    public void initViews() {
        setClickable(true);
        // The layout must be inflated before the findViewById lookups below, or they would return
        // null.
        inflate(getContext(), R.layout.view_feedback, this);

        setBackgroundResource(R.color.txt_white);

        orderNoEt = findViewById(ResourceIds2.view_feedback_order_no_et);
        buyPlatformEt = findViewById(ResourceIds2.view_feedback_buy_platform_et);
        feedbackEt = findViewById(ResourceIds2.view_feedback_feedback_et);

        findViewById(ResourceIds2.view_feedback_commit_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds2.view_feedback_commit_tv) {
            presenter.submitFeedback();
        }
    }

    @Override
    public String getOrderNo() {
        // Input is trimmed, so a field holding only spaces reads as an empty string.
        return orderNoEt.getText().toString().trim();
    }

    @Override
    public String getBuyPlatform() {
        return buyPlatformEt.getText().toString().trim();
    }

    @Override
    public String getFeedback() {
        return feedbackEt.getText().toString().trim();
    }

    @Override
    public String getUserId() {
        UserInfo userInfo = UserSession.userInfo;
        // With no user in the session, the id is an empty string rather than null.
        return userInfo == null ? "" : userInfo.getUserId();
    }

    /**
     * Nothing is registered on attach, so there is nothing to release on detach.
     */
    @Override
    public void onViewAttached() {
    }

    @Override
    public void onViewDetached() {
    }

}
