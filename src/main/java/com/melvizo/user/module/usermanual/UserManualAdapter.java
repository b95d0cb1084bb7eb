/*
 * Binds user-manual rows that show a title, a date and a download-or-open action for a local copy
 * of the manual. For each bound row, a File is built from the download directory plus the bean's
 * file name, and that file's state drives the row. Whether the file exists decides if the download
 * icon shows and if a long press can reveal the control layout with cancel and delete. A tap opens
 * a non-empty file, or else starts a DownloadTask whose callbacks drive the row's round progress
 * bar. On the download's result, or after a delete, notifyDataSetChanged rebinds every row so
 * icons match the files on disk.
 */
package com.melvizo.user.module.usermanual;

import android.view.View;

import com.common.adapter.RecycleViewBaseAdapter;
import com.common.adapter.RecycleViewHolder;
import com.common.view.RoundProgressBar;
import com.melvizo.user.bean.UserManualBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DownloadCallback;
import unnamed.DownloadRequest;
import unnamed.DownloadTask;
import unnamed.FileOpener;
import unnamed.StoragePaths;
import unnamed.ListItem;
import unnamed.ListType;
import unnamed.ResourceIds2;

public class UserManualAdapter extends RecycleViewBaseAdapter {

    public <T> UserManualAdapter(List<T> itemList, int itemViewType) {
        super(itemList, itemViewType);
    }

    @Override
    public void convert(RecycleViewHolder holder, ListItem item, int position) {
        // Only items whose type equals the ACADEMY_USER_MANUAL_LIST ordinal are bound; any other
        // type leaves the holder untouched.
        if (item.getType() == ListType.ACADEMY_USER_MANUAL_LIST.ordinal()) {
            final UserManualBean bean = (UserManualBean) item.getData();
            holder.setText(ResourceIds2.item_user_manual_title_tv, bean.getTitle());
            // getTime is read as seconds. The 1000L makes the product a long, so a value such as
            // 1600000000 times 1000 cannot overflow int arithmetic.
            Date date = new Date(bean.getTime() * 1000L);
            // Date only, with no time of day, using the default locale and the device time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String result = format.format(date);
            holder.setText(ResourceIds2.item_user_manual_time_tv, result);
            // Plain concatenation with no separator added, so the directory string must already
            // end with one for the file to sit inside it.
            String filePath = StoragePaths.getDownloadDir() + bean.getFile_name();
            // The listeners below capture this File and each calls exists() again when the event
            // fires, because the file can appear or vanish after binding.
            final File file = new File(filePath);
            // A present file hides the download icon; the control layout starts hidden either way
            // (a long press opens it), and delete has nothing to act on without a file.
            holder.setVisibility(ResourceIds2.item_user_manual_control_layout, View.GONE);
            if (file.exists()) {
                holder.setVisibility(ResourceIds2.item_user_manual_download_iv, View.INVISIBLE);
            } else {
                holder.setVisibility(ResourceIds2.item_user_manual_download_iv, View.VISIBLE);
            }
            // Returning true consumes the long press, so the click listener on the same layout
            // does not also fire and start a download or open the file.
            holder.setOnLongClick(ResourceIds2.item_user_manual_layout, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (file.exists()) {
                        holder.setVisibility(ResourceIds2.item_user_manual_control_layout, View.VISIBLE);
                    }
                    return true;
                }
            });
            holder.setOnClick(ResourceIds2.item_user_manual_cancel_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.setVisibility(ResourceIds2.item_user_manual_control_layout, View.GONE);
                }
            });
            // The result of delete() is ignored. The full rebind afterwards hides this row's
            // control layout and shows the download icon again if the file is gone.
            holder.setOnClick(ResourceIds2.item_user_manual_delete_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (file.exists()) {
                        file.delete();
                    }
                    notifyDataSetChanged();
                }
            });
            holder.setOnClick(ResourceIds2.item_user_manual_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A zero-length file counts as absent, so an empty leftover from an earlier
                    // attempt leads to a new download instead of being opened.
                    if (file.exists() && file.length() != 0) {
                        FileOpener.open(holder.getItemView().getContext(), file);
                    } else {
                        DownloadRequest request = new DownloadRequest();
                        // The bean's path is the remote source here, and its file name is the same
                        // name checked on disk above.
                        request.setUrl(bean.getPath());//设置下载地址
                        request.setSaveDir(StoragePaths.getDownloadDir());//设置下载的路径
                        request.setFileName(bean.getFile_name());//设置文件的名称
                        new DownloadTask(new DownloadCallback() {

                            @Override
                            public void onStart() {
                                ((RoundProgressBar) holder.getView(ResourceIds2.item_user_manual_roundProgressBar)).setProgress(0);
                                // The bar is reset to 0 before the layout is shown, so a rebound
                                // holder does not briefly show an earlier value.
                                holder.setVisibility(ResourceIds2.item_user_manual_roundProgressBar_layout, View.VISIBLE);
                            }

                            @Override
                            public void onFinish() {
                                holder.setVisibility(ResourceIds2.item_user_manual_roundProgressBar_layout, View.GONE);
                            }

                            @Override
                            public void onProgress(int progress) {
                                ((RoundProgressBar) holder.getView(ResourceIds2.item_user_manual_roundProgressBar)).setProgress(progress);
                            }

                            @Override
                            public void onResult(boolean result) {
                                // The success flag is not inspected. The rebind re-reads the file
                                // state, so a failed download simply leaves the download icon
                                // visible.
                                notifyDataSetChanged();
                                holder.setVisibility(ResourceIds2.item_user_manual_roundProgressBar_layout, View.GONE);
                            }

                        }).execute(request);
                    }

                }
            });
        }
    }
}
