/*
 * Profile editing screen: when attached it fills an avatar image, a name field and a sex spinner
 * from the session user, and it hands saving to a ModifyUserInfoPresenter that reads the values
 * back through the getters. The sex value lives in the sex field, which the spinner's selection
 * listener keeps in step. Tapping the avatar posts a MenuSelectEvent with code 2 on EventBus; an
 * ImageSelectEvent of type 2 arriving on the main thread stores the picked path, asks the
 * presenter to upload it and shows it. The EventBus subscription exists only between
 * onViewAttached and onViewDetached.
 */
package com.melvizo.user.module.modifyuserinfo;

import com.melvizo.R;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.common.base.BaseView;
import com.common.view.image.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melvizo.user.bean.UserInfo;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.ImageSelectEvent;
import unnamed.MenuSelectEvent;
import unnamed.ModifyUserInfoPresenter;
import unnamed.ModifyUserInfoView;
import unnamed.ResourceIds2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

public class ModifyUserInfoViewImpl extends BaseView<ModifyUserInfoPresenter> implements ModifyUserInfoView, View.OnClickListener {

    public RoundImageView avatarIv;
    public EditText nameEt;
    public Spinner sexSpinner;

    /**
     * Index of the selected spinner entry, returned by getSex, so the order of entries in the sex
     * string array defines the stored values.
     */
    public int sex;
    /**
     * Local path of the last picked avatar image; it stays null until an ImageSelectEvent of type
     * 2 arrives.
     */
    public String avatarFile;


    public ModifyUserInfoViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // attach from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (UserSession.userInfo != null) {
            // With no session user this is skipped, and the fields keep whatever the inflated
            // layout gave them.
            showUserInfo(UserSession.userInfo);
        }
    }

    @Override
    public void onViewDetached() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.view_modify_user_info, this);
        setClickable(true);
        setBackgroundResource(R.color.txt_white);

        avatarIv = findViewById(ResourceIds2.view_modify_user_info_avatar_iv);
        nameEt = findViewById(ResourceIds2.view_modify_user_info_name_et);
        sexSpinner = findViewById(ResourceIds2.view_modify_user_info_sex_spinner);

        initSexSpinner();

        avatarIv.setOnClickListener(this);
        findViewById(ResourceIds2.view_modify_user_info_done_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.view_modify_user_info_avatar_iv) {
            // Code 2 is the same value the image-select handler below filters on, which ties the
            // picked image back to this avatar.
            EventBus.getDefault().post(new MenuSelectEvent(2));
        } else if (v.getId() == ResourceIds2.view_modify_user_info_done_tv) {
            // The done button sends the name and sex.
            presenter.updateUserInfo();
        }
    }

    @Override
    public ModifyUserInfoPresenter createPresenter() {
        return new ModifyUserInfoPresenter(this);
    }


    @Override
    public String getUserName() {
        return nameEt.getText().toString().trim();
    }

    @Override
    public int getSex() {
        return sex;
    }

    @Override
    public String getAvatarFile() {
        return avatarFile;
    }

    @Override
    public String getUserId() {
        if (UserSession.userInfo == null) return "";
        return UserSession.userInfo.getUserId();
    }

    public final void initSexSpinner() {
        sexSpinner.setPrompt("设置性别");
        String[] sexArray = getResources().getStringArray(R.array.user_info_sex_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_user_sex_select, sexArray);
        //设置下拉列表的风格
        adapter.setDropDownViewResource(R.layout.item_spinner_user_sex_drop);

        sexSpinner.setAdapter(adapter);

        sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the first entry of user_info_sex_array, so reordering that array
                // changes which sex value gets stored.
                sex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.color.me_tab_bg);
        Glide.with(getContext())
                .load(userInfo.getAvatar())
                .apply(options)
                .into(avatarIv);
        // The field is set before setSelection, so getSex is correct even before the spinner's
        // listener reports the new position.
        sex = userInfo.getSex();
        sexSpinner.setSelection(sex);
        nameEt.setText(userInfo.getUserName());
    }


    /*********************************************************************************************
     * EVENTS
     ********************************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageSelectEvent imageSelectEvent) {
        // Events of any other type are ignored.
        if (imageSelectEvent.getType() == 2) {
            // Stored first, so getAvatarFile already returns the new path while uploadAvatar runs.
            avatarFile = imageSelectEvent.getPath();
            presenter.uploadAvatar();
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.color.txt_f0f0f0);
            // The local file is shown at once, without waiting for the upload to finish.
            Glide.with(getContext())
                    .load(imageSelectEvent.getPath())
                    .apply(options)
                    .into(avatarIv);
        }
    }
}
