/*
 * Watches one directory for camera output and tells the app's MediaManager when an image or video
 * is saved or deleted. The observer is fixed to one MediaType at construction and builds full
 * paths from the StoragePaths directory plus the file name in the event. A finished write is
 * reported through mHandler 500 ms later. A delete first runs the media scanner on the path and is
 * reported after the scan calls back, again with a 500 ms delay. Each report reads the last path
 * stored in imagePath or videoPath, so only the latest file of a quick burst is passed on.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;

import com.melvizo.App;

import java.io.File;

/**
 * @Description: 监听相机文件生成
 */

public class MediaFileObserver extends FileObserver {

    /**
     * Last path seen for each type. The handler reads these when its delayed message fires, not
     * the value they held when the event happened.
     */
    public String videoPath;
    public String imagePath;
    public MediaType mMediaType;
    public Context mContext;
    public MediaManager mMediaManager;

    /**
     * path is the watched directory. type decides which StoragePaths directory the file names are
     * joined to and which handler codes are posted.
     */
    public MediaFileObserver(Context context, MediaType type, String path) {
        super(path);
        mContext = context;
        mMediaType = type;
        mMediaManager = App.getInstance().getMediaManager();
    }

    @Override
    public void onEvent(int event, String path) {
        switch (event) {
            case FileObserver.ACCESS: {
                break;
            }
            case FileObserver.MODIFY: {
                break;
            }
            case FileObserver.ATTRIB: {
                break;
            }
            // A file finished writing. Removing the pending message before posting again merges
            // writes within 500 ms into one onImageSaved or onVideoSaved call.
            case FileObserver.CLOSE_WRITE: {
                if (mMediaType.equals(MediaType.IMAGE)) {
                    imagePath = StoragePaths.getImageDir() + path;
                    if (mHandler.hasMessages(3)) {
                        mHandler.removeMessages(3);
                    }
                    mHandler.sendEmptyMessageDelayed(3, 500);
                } else if (mMediaType.equals(MediaType.VIDEO)) {
                    videoPath = StoragePaths.getVideoDir() + path;
                    if (mHandler.hasMessages(4)) {
                        mHandler.removeMessages(4);
                    }
                    mHandler.sendEmptyMessageDelayed(4, 500);
                }
                break;
            }
            case FileObserver.CLOSE_NOWRITE: {
                break;
            }
            case FileObserver.OPEN: {
                break;
            }
            case FileObserver.MOVED_FROM: {
                break;
            }
            case FileObserver.MOVED_TO: {
                break;
            }
            case FileObserver.CREATE: {
                break;
            }
            // Deleted entries are rescanned, and the MediaManager is told only after the scan
            // completes.
            case FileObserver.DELETE: {
                if (mMediaType.equals(MediaType.IMAGE)) {
                    imagePath = StoragePaths.getImageDir() + path;
                    scanFile(imagePath);
                } else if (mMediaType.equals(MediaType.VIDEO)) {
                    videoPath = StoragePaths.getVideoDir() + path;
                    scanFile(videoPath);
                }
                break;
            }
            case FileObserver.DELETE_SELF: {
                if (mMediaType.equals(MediaType.IMAGE)) {
                    imagePath = StoragePaths.getImageDir() + path;
                    scanFile(imagePath);
                } else if (mMediaType.equals(MediaType.VIDEO)) {
                    videoPath = StoragePaths.getVideoDir() + path;
                    scanFile(videoPath);
                }
                break;
            }
            case FileObserver.MOVE_SELF: {
                break;
            }
            default:
                break;
        }
    }

    public final void scanFile(String path) {
        File file = new File(path);
        // After the scan completes, the callback posts code 1 or 2 through mHandler. The
        // remove-then-post with a 500 ms delay merges several deletes into one report.
        MediaScannerConnection.scanFile(mContext, new String[]{file.toString()}, null, (s, uri) -> {
            if (mMediaType.equals(MediaType.IMAGE)) {
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 500);
            } else if (mMediaType.equals(MediaType.VIDEO)) {
                if (mHandler.hasMessages(2)) {
                    mHandler.removeMessages(2);
                }
                mHandler.sendEmptyMessageDelayed(2, 500);
            }
        });
    }

    /**
     * Codes 1 and 2 report deletes after a scan, and codes 3 and 4 report saves. Each reads the
     * shared path field at the time the message is delivered.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 删除的图片扫描完成
                    mMediaManager.onImageDeleted(imagePath);
                    break;
                case 2:// 删除的视频扫描完成
                    mMediaManager.onVideoDeleted(videoPath);
                    break;
                case 3:
                    mMediaManager.onImageSaved(imagePath);
                    break;
                case 4:
                    mMediaManager.onVideoSaved(videoPath);
                    break;
            }
            return false;
        }
    });
}
