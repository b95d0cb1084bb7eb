/*
 * Lists four language choices and marks the stored one as selected. A tap on a different row saves
 * that choice and posts a LanguageChangedEvent for other code to react to.
 */
package com.melvizo.user.module.language;

import com.melvizo.R;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.LanguageAdapter;
import unnamed.LanguageChangedEvent;
import unnamed.LanguageItem;
import unnamed.LanguageUtil;
import unnamed.ResourceIds2;

public class LanguageViewImpl extends BaseView implements AdapterView.OnItemClickListener {

    public ListView languageList;
    public LanguageAdapter adapter;

    public List<LanguageItem> languages;
    public int selectedIndex;

    public LanguageViewImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        setClickable(true);
        inflate(getContext(), R.layout.view_language, this);

        setBackgroundResource(R.color.txt_white);

        languageList = findViewById(ResourceIds2.language_lv);
        languages = new ArrayList<>();
        // The first argument of each item is its index, and it matches the item's position in this
        // list, which the lookup below relies on.
        languages.add(new LanguageItem(0, "Auto", "",false));
        languages.add(new LanguageItem(1, "简体中文", "zh",false));
        languages.add(new LanguageItem(2, "繁體中文", "zh-hant",false));
        languages.add(new LanguageItem(3, "English", "en",false));



        // The stored language's index is used directly as a list position, so it must be 0 to 3;
        // for example, a stored English setting gives index 3 and marks the last row.
        selectedIndex = LanguageUtil.getLanguage(getContext(), "sp_name_melvizo", "sp_key_language").getIndex();
        languages.get(selectedIndex).setSelected(true);

        adapter = new LanguageAdapter(getContext(), languages, R.layout.item_language);
        languageList.setAdapter(adapter);
        languageList.setOnItemClickListener(this);
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void onViewDetached() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected saves nothing and posts no event.
        if (selectedIndex != position) {
            LanguageUtil.saveLanguage(getContext(), "sp_name_melvizo", "sp_key_language", languages.get(position));
            EventBus.getDefault().post(new LanguageChangedEvent());
        }
    }
}
