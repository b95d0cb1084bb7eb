/*
 * Lists downloadable manuals in a grid and opens or downloads them. initData builds four Manual
 * entries from display names and URLs under the API base URL, and BookAdapter binds each entry to
 * a cell. A cell shows its download icon only when no file of that name is in the download
 * directory. Tapping opens the local file when it exists and is non-empty; otherwise it starts a
 * DownloadTask whose RoundProgressPresenter reports progress into that same cell.
 */
package com.melvizo.activity;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.common.base.BaseActivity;
import com.melvizo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityConfig;
import unnamed.BaseListAdapter;
import unnamed.DownloadRequest;
import unnamed.DownloadTask;
import unnamed.FileOpener;
import unnamed.Manual;
import unnamed.RetrofitClient;
import unnamed.RoundProgressPresenter;
import unnamed.StoragePaths;
import unnamed.ViewHolder;

public class InstructBookActivity extends BaseActivity {

    public List<Manual> books;
    public GridView gridView;

    @Override
    public void onToolbarCreated(Toolbar toolbar) {
        setTitleRes(R.string.manual);
    }

    @Override
    public void initViews() {
        gridView = findViewById(R.id.grid_view);
    }

    @Override
    public void initData() {
        books = new ArrayList<>();
        // The local file is saved and looked up under the first argument. That name can differ
        // from the server file name in the URL, as it does here.
        books.add(new Manual("MelviZo 增强版使用说明书 V1.5.pdf", RetrofitClient.getBaseUrl() + "direction/MelviZo 增强版使用说明书.pdf"));
        books.add(new Manual("MelviZo 2 3D+4K 用户手册.docx", RetrofitClient.getBaseUrl() + "direction/MelviZo 2 3D+4K 用户手册.docx"));
        books.add(new Manual("MelviZo 2 Basic 2.7K manual.pdf", RetrofitClient.getBaseUrl() + "direction/MelviZo 2 Basic 2.7K manual.pdf"));
        books.add(new Manual("MelviZo Fairy Quick Start Guide V1.5.pdf", RetrofitClient.getBaseUrl() + "direction/MelviZo Fairy Quick Start Guide.pdf"));
        BookAdapter adapter = new BookAdapter(this, books, R.layout.item_instruct_book);
        gridView.setAdapter(adapter);
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_instruct_book;
    }

    @Override
    public ActivityConfig createPresenter() {
        return null;
    }

    public class BookAdapter extends BaseListAdapter<Manual> {

        public BookAdapter(Context mContext, List<Manual> mList, int mLayoutResID) {
            super(mContext, mList, mLayoutResID);
        }

        @Override
        public void convert(ViewHolder holder, Manual item, int position) {
            // Shows the name without its extension, e.g. "MelviZo 2 Basic 2.7K manual". A name
            // without a dot would throw, because lastIndexOf returns -1.
            holder.setText(R.id.book_name_tv, item.getName().substring(0, item.getName().lastIndexOf(".")));
            // The download directory is used as a plain prefix, so the name is appended directly
            // to it.
            String savePath = StoragePaths.getDownloadDir() + item.getName();
            final File manualFile = new File(savePath);
            // An empty file also hides the icon, although tapping it still starts a new download.
            if (manualFile.exists()) {
                holder.setVisibility(R.id.download_iv, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.download_iv, View.VISIBLE);
            }
            holder.getItemView().setOnClickListener(v -> {
                // Existence is checked again at tap time, so a file downloaded after binding opens
                // without the cell being rebound.
                if (manualFile.exists() && manualFile.length() != 0) {
                    FileOpener.open(InstructBookActivity.this, manualFile);
                } else {
                    DownloadRequest request = new DownloadRequest();
                    request.setUrl(item.getUrl());
                    request.setSaveDir(StoragePaths.getDownloadDir());
                    request.setFileName(item.getName());
                    // Progress is drawn into this holder's views, with the activity passed as
                    // context.
                    DownloadTask task = new DownloadTask(new RoundProgressPresenter(InstructBookActivity.this, holder));
                    task.execute(request);
                }
            });
        }
    }

}
