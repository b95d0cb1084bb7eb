/*
 * Fills the rows of a RecyclerView with contact entries. For rows of the about-app contact type,
 * it shows the bean's title and contact text, and it makes the whole row start an Intent built
 * from the bean's action and URI. If starting that activity throws, for example because no
 * installed app handles the action, a toast is shown and the app does not crash.
 */
package com.melvizo.user.module.aboutapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.common.adapter.RecycleViewBaseAdapter;
import com.common.adapter.RecycleViewHolder;
import com.melvizo.user.bean.AfterSaleServiceBean;

import java.util.List;

import unnamed.ListItem;
import unnamed.ListType;
import unnamed.ResourceIds2;
import unnamed.StringIds2;
import unnamed.ToastUtils;

public class AboutAppAdapter extends RecycleViewBaseAdapter {

    public <T> AboutAppAdapter(List<T> items, int type) {
        super(items, type);
    }

    @Override
    public void convert(RecycleViewHolder holder, ListItem item, int position) {
        // Rows of any other type are left unbound.
        if (item.getType() == ListType.ABOUT_APP_CONTRACT_INFO_LIST.ordinal()) {
            AfterSaleServiceBean bean = (AfterSaleServiceBean) item.getData();
            holder.setText(ResourceIds2.item_about_app_title_tv, bean.getTitle());
            holder.setText(ResourceIds2.item_about_app_contract_info_tv, bean.getContactInfo());
            holder.setOnClick(ResourceIds2.item_about_app_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Uri.parse does not reject a badly formed string, so a bad URI only shows
                        // up as an exception from startActivity, which the catch below handles.
                        Intent intent = new Intent(bean.getAction(), Uri.parse(bean.getUri()));
                        holder.getItemView().getContext().startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(holder.getItemView().getContext(), StringIds2.not_application);
                    }
                }
            });
        }
    }
}
