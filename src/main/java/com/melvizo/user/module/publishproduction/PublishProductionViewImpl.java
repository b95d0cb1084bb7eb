/*
 * Screen for publishing a production: a description box, a cover image and a publish button that
 * hands off to presenter.publish. The cover file path arrives over EventBus. The view registers on
 * attach and unregisters on detach. FileEvents of type 1 store the path and load the image into
 * the cover view with Glide. The presenter then reads the user id, the trimmed description and the
 * stored path through the getters.
 */
package com.melvizo.user.module.publishproduction;

import com.melvizo.R;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melvizo.user.bean.UserInfo;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.FileEvent;
import unnamed.PublishProductionPresenter;
import unnamed.ResourceIds2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PublishProductionView;
import unnamed.UserSession;

public class PublishProductionViewImpl extends BaseView<PublishProductionPresenter> implements PublishProductionView, View.OnClickListener {

    public EditText descriptionEdit;
    public TextView publishButton;
    public ImageView coverImage;
    /**
     * Null until a type-1 FileEvent arrives, so getFile returns null if publish is clicked first.
     */
    public String filePath;

    public PublishProductionViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {
        // The check stops a repeated attach from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //订阅
        }
    }

    @Override
    public void onViewDetached() {
        // Unregisters only when registered, so a detach without a prior attach does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initViews() {
        setClickable(true);
        inflate(getContext(), R.layout.view_publish_production, this);
        setBackgroundResource(R.color.txt_white);
        coverImage = findViewById(ResourceIds2.view_publish_production_iv);
        descriptionEdit = findViewById(ResourceIds2.view_publish_production_description_et);
        publishButton = findViewById(ResourceIds2.view_publish_production_publish_tv);
        publishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.view_publish_production_publish_tv) {
            presenter.publish();
        }
    }


    //接收到分发到事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileEvent event) {
        // FileEvents of any other type are ignored and leave filePath unchanged.
        if (event.getType() == 1) {
            filePath = event.getFilePath();
            // The placeholder colour shows in the cover view while Glide loads the file.
            RequestOptions options = new RequestOptions().placeholder(R.color.txt_f0f0f0);
            Glide.with(getContext()).load(event.getFilePath()).apply(options).into(coverImage);
        }
    }

    @Override
    public PublishProductionPresenter createPresenter() {
        return new PublishProductionPresenter(this);
    }

    @Override
    public String getUserId() {
        UserInfo userInfo = UserSession.userInfo;
        return userInfo == null ? "" : userInfo.getUserId();
    }

    @Override
    public String getDescription() {
        // Trimmed, so surrounding spaces never reach the presenter.
        return descriptionEdit.getText().toString().trim();
    }

    @Override
    public String getFile() {
        return filePath;
    }
}
