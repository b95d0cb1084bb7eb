/*
 * Builds the video tutorial list from two parallel string arrays of names and paths, and shows it
 * in a ListView through VideoSchoolAdapter under a toolbar titled from a string resource. All the
 * work happens in initViews; initData does nothing.
 */
package com.melvizo.activity;

import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.common.base.BaseActivity;
import com.melvizo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityConfig;
import unnamed.VideoSchool;
import unnamed.VideoSchoolAdapter;

/**
 * 视频学堂
 */

public class VideoSchoolActivity extends BaseActivity {

    public ListView listView;

    @Override
    public void onToolbarCreated(Toolbar toolbar) {
        setTitleRes(R.string.video_class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_tutorial;
    }

    public List<VideoSchool> videoList = new ArrayList<>();

    @Override
    public ActivityConfig createPresenter() {
        return null;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        String[] name = getResources().getStringArray(R.array.school_video_name);
        String[] path = getResources().getStringArray(R.array.school_video_path);
        listView = findViewById(R.id.list_video_school);
        // Entries pair by index, so the path array needs at least as many items as the name array;
        // extra paths are ignored.
        for (int i = 0; i < name.length; i++) {
            VideoSchool video = new VideoSchool();
            video.setName(name[i]);
            video.setUrl(path[i]);
            videoList.add(video);
        }
        VideoSchoolAdapter adapter = new VideoSchoolAdapter(this, videoList, R.layout.item_video_school);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }
}
