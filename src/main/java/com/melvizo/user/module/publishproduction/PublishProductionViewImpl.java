package com.melvizo.user.module.publishproduction;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.melvizo.user.bean.UserInfo;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ColorIds;
import unnamed.EventBus;
import unnamed.FileEvent;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.LayoutIds;
import unnamed.PublishProductionPresenter;
import unnamed.ResourceIds2;
import unnamed.Subscribe;
import unnamed.UserFile;
import unnamed.UserHolder;

/**
 * Publish screen: takes a cover file from a FileEvent and passes it with the description to the
 * presenter.
 */
public class PublishProductionViewImpl extends BaseView<PublishProductionPresenter> implements UserFile, View.OnClickListener {

    public EditText descriptionEdit;
    public TextView publishButton;
    public ImageView coverImage;
    public String filePath;

    public PublishProductionViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {
        // The check avoids a double registration, which EventBus rejects, when the view is
        // attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //订阅
        }
    }

    @Override
    public void onViewDetached() {
        // Unregistered on detach so a detached view receives no more events and is not held by the
        // bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initViews() {
        setClickable(true);
        inflate(getContext(), LayoutIds.view_publish_production, this);
        setBackgroundResource(ColorIds.txt_white);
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
        // Only type 1 events set the cover; other file events are ignored.
        if (event.getType() == 1) {
            // The path is kept for getFile; the image below only previews it.
            filePath = event.getFilePath();
            ImageOptions options = new ImageOptions().setPlaceholder(ColorIds.txt_f0f0f0);
            ImageLoader.with(getContext()).load(event.getFilePath()).apply(options).into(coverImage);
        }
    }

    @Override
    public PublishProductionPresenter getPresent() {
        return new PublishProductionPresenter(this);
    }

    @Override
    public String getUserId() {
        UserInfo userInfo = UserHolder.userInfo;
        return userInfo == null ? "" : userInfo.getUserId();
    }

    @Override
    public String getDescription() {
        return descriptionEdit.getText().toString().trim();
    }

    @Override
    public String getFile() {
        // Null until a type 1 FileEvent arrives.
        return filePath;
    }
}
