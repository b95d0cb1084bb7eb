/*
 * Shows a form with old and new password fields and hands submission to a ModifyPasswordPresenter,
 * which the view creates and which reads the inputs back through the view's getters. initViews
 * inflates the layout and wires a single click; that click calls presenter.submit, and the
 * presenter can then pull the trimmed passwords and the session user id.
 */
package com.melvizo.user.module.modifypassword;

import com.melvizo.R;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.common.base.BaseView;

import unnamed.ModifyPasswordPresenter;
import unnamed.ModifyPasswordView;
import unnamed.ResourceIds2;
import unnamed.UserSession;

public class ModifyPasswordViewImpl extends BaseView<ModifyPasswordPresenter> implements ModifyPasswordView, View.OnClickListener {

    public EditText oldPasswordEt;
    public EditText newPasswordEt;

    public ModifyPasswordViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void initViews() {
        // Inflating with this view as root adds the layout's children here, which is why the
        // findViewById calls below can find them.
        View.inflate(getContext(), R.layout.view_modify_password, this);
        // A clickable view consumes touches, so they do not fall through to views beneath it.
        setClickable(true);
        setBackgroundResource(R.color.txt_white);
        setPaddingRelative(
                (int) getResources().getDimension(R.dimen.activity_horizontal_margin),
                (int) getResources().getDimension(R.dimen.activity_horizontal_margin),
                (int) getResources().getDimension(R.dimen.activity_horizontal_margin),
                (int) getResources().getDimension(R.dimen.activity_horizontal_margin)
        );

        oldPasswordEt = findViewById(ResourceIds2.view_modify_password_old_password_et);
        newPasswordEt = findViewById(ResourceIds2.view_modify_password_new_password_et);

        findViewById(ResourceIds2.view_publish_production_publish_tv).setOnClickListener(this);
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.view_publish_production_publish_tv) {
            presenter.submit();
        }
    }

    @Override
    public ModifyPasswordPresenter createPresenter() {
        return new ModifyPasswordPresenter(this);
    }

    @Override
    public String getOldPassword() {
        // Trimmed, so a field holding only spaces yields an empty string.
        return oldPasswordEt.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        return newPasswordEt.getText().toString().trim();
    }

    @Override
    public String getUserId() {
        // With no logged-in user this returns an empty string instead of throwing.
        if (UserSession.userInfo == null) return "";
        return UserSession.userInfo.getUserId();
    }
}
