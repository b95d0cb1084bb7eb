package com.melvizo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.FileObserver;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvizo.activity.AppSettingActivity;
import com.melvizo.activity.MainActivity;
import com.melvizo.activity.PlayVideoActivity;
import com.melvizo.media.MediaScannerStandIn;
import com.melvizo.media.MediaStoreStandIn;
import com.melvizo.view.MediaViewImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.StoragePaths;

import static com.melvizo.TestViews.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Media page (photo and video tabs over the files in the app's dirs), opening a photo, the
 * video player, the file observer's add/delete and AppSettingActivity's clearing. The media store
 * and scanner are stand-ins; Robolectric's FileObserver reports no CLOSE_WRITE, so the tests call
 * the observer as the system would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaScannerStandIn.class)
public class MediaTest {

    /**
     * T2 is 600000 ms (10 min) after T1, so newest-first order and the two formatted dates differ
     * clearly.
     */
    private static final long T1 = 1600000000000L;
    private static final long T2 = 1600000600000L;
    /**
     * Every activity a test starts, destroyed in tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Registers the media provider under the "media" authority for each test.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Both tabs list the files newest first, with date (and length for videos). */
    @Test
    public void mediaTabsListFilesNewestFirstWithDatesAndDurations() throws Exception {
        write(StoragePaths.getImageDir() + "skyview_1.jpg", T1);
        write(StoragePaths.getImageDir() + "skyview_2.jpg", T2);
        String video = write(StoragePaths.getVideoDir() + "skyview_3.mp4", T1);
        // 65000 ms is 1 min 5 s, shown as "01:05" below.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");

        MediaViewImpl media = openMediaPage();
        // Only the two images: the photo tab shows first and lists the image dir alone.
        waitFor(() -> media.adapter != null && media.adapter.getItemCount() == 2);
        assertEquals(date(T2), text(row(media, 0), R.id.item_local_media_time_tv));
        assertEquals(date(T1), text(row(media, 1), R.id.item_local_media_time_tv));
        // INVISIBLE on photo rows; video rows show the group, as checked on the video tab.
        assertEquals(View.INVISIBLE, row(media, 0).findViewById(R.id.item_local_media_group).getVisibility());

        media.videoTab.performClick();
        waitFor(() -> media.adapter.getItemCount() == 1);
        // The selected tab is the disabled one.
        assertFalse(media.videoTab.isEnabled());
        assertEquals(date(T1), text(row(media, 0), R.id.item_local_media_time_tv));
        assertEquals("01:05", text(row(media, 0), R.id.item_local_media_play_time_tv));
        assertTrue(row(media, 0).findViewById(R.id.item_local_media_group).isShown());
    }

    /** A photo tap asks another app to show it, through the app's FileProvider. */
    @Test
    public void tapPhotoOpensItThroughFileProvider() throws Exception {
        write(StoragePaths.getImageDir() + "skyview_1.jpg", T1);
        MediaViewImpl media = openMediaPage();
        waitFor(() -> media.adapter != null && media.adapter.getItemCount() == 1);
        row(media, 0).findViewById(R.id.item_local_media_iv).performClick();

        Intent open = shadowOf((Activity) media.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
        assertEquals("content", open.getData().getScheme());
        assertEquals("com.melvizo.fileProvider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("/skyview_1.jpg"));
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** A video tap starts the in-app player with the file's path. */
    @Test
    public void tapVideoStartsPlayerWithItsPath() throws Exception {
        String video = write(StoragePaths.getVideoDir() + "skyview_3.mp4", T1);
        MediaViewImpl media = openMediaPage();
        media.videoTab.performClick();
        waitFor(() -> media.adapter != null && media.adapter.getItemCount() == 1);
        row(media, 0).findViewById(R.id.item_local_media_iv).performClick();

        Intent play = shadowOf((Activity) media.getContext()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // The full path goes under "play_path", the extra the player test below starts
        // PlayVideoActivity with.
        assertEquals(video, play.getStringExtra("play_path"));
    }

    /** The player plays once its surface exists, pauses and resumes, seeks, and goes back. */
    @Test
    public void playerPlaysPausesSeeksAndGoesBack() throws Exception {
        String video = write(StoragePaths.getVideoDir() + "skyview_3.mp4", T1);
        // 65 s with no preparation delay lets the shadow player prepare this path. The next test
        // leaves this out, so its player never finishes loading.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(65000, 0));
        PlayVideoActivity player = start(PlayVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("play_path", video));
        assertEquals("skyview_3.mp4", player.playPathView.getText().toString());
        // Play stays disabled until the player is prepared.
        assertFalse(player.playButton.isEnabled());

        // Robolectric creates no surface, so each registered callback gets surfaceCreated as the
        // system would call it.
        for (SurfaceHolder.Callback callback : shadowOf(player.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(player.surfaceView.getHolder());
        }
        waitFor(() -> player.playButton.isEnabled() && "01:05".equals(player.totalTimeView.getText().toString()));
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(View.GONE, player.loadingBar.getVisibility());
        waitFor(() -> !"00:00".equals(player.playingTimeView.getText().toString()));
        assertTrue(player.seekBar.getProgress() > 0);

        player.playButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        int pausedAt = player.mediaPlayer.getCurrentPosition();
        // Two seconds of looper time pass, and a paused player must not move.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(pausedAt, player.mediaPlayer.getCurrentPosition());
        player.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        // Half of max; the listener maps it to half of 65 s, 32500 ms.
        player.seekBar.setProgress(player.seekBar.getMax() / 2);
        // Start of the window that bounds how far playback may run after the seek.
        long seekedAt = SystemClock.uptimeMillis();
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.seekBar);
        shadowOf(getMainLooper()).idle();
        // half of 65 s, plus what it has played since (a view frame on the looper may move the clock)
        int played = player.mediaPlayer.getCurrentPosition() - 32500;
        assertTrue(played >= 0 && played <= SystemClock.uptimeMillis() - seekedAt);

        player.backButton.performClick();
        // Back releases the player and clears the field.
        assertNull(player.mediaPlayer);
        assertTrue(player.isFinishing());
    }

    /** While the video still loads, a seek-bar drag seeks nothing and back releases the player. */
    @Test
    public void playerStillLoadingIgnoresSeekAndBackReleasesIt() throws Exception {
        String video = write(StoragePaths.getVideoDir() + "skyview_3.mp4", T1);
        PlayVideoActivity player = start(PlayVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("play_path", video));
        // Kept because back clears the field; the shadow's END state shows it was released.
        MediaPlayer mediaPlayer = player.mediaPlayer;
        // With no media info registered this player is still loading, and the drag must not seek
        // it.
        player.seekBar.setProgress(player.seekBar.getMax() / 2);
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.seekBar);
        player.backButton.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        assertTrue(player.isFinishing());
    }

    /** A file the flight screen saves shows up in the list; one deleted goes away. */
    @Test
    public void savedFileAppearsAndDeletedOneDisappears() throws Exception {
        write(StoragePaths.getImageDir() + "skyview_1.jpg", T1);
        MediaViewImpl media = openMediaPage();
        waitFor(() -> media.adapter != null && media.adapter.getItemCount() == 1);
        App app = App.getInstance();

        File saved = new File(write(StoragePaths.getImageDir() + "skyview_2.jpg", T2));
        // The file is written first and reported afterward, as when a save finishes.
        app.getMediaManager().imageObserver.onEvent(FileObserver.CLOSE_WRITE, saved.getName());
        waitFor(() -> media.adapter.getItemCount() == 2);
        assertEquals(date(T2), text(row(media, 0), R.id.item_local_media_time_tv));

        // Deleted from disk before the event, since the system reports a delete after it happens.
        assertTrue(saved.delete());
        app.getMediaManager().imageObserver.onEvent(FileObserver.DELETE, saved.getName());
        waitFor(() -> media.adapter.getItemCount() == 1);
        assertEquals(date(T1), text(row(media, 0), R.id.item_local_media_time_tv));

        media.videoTab.performClick();
        // The video dir is still empty, so this tab lists nothing.
        waitFor(() -> media.adapter.getItemCount() == 0);
        File video = new File(write(StoragePaths.getVideoDir() + "skyview_3.mp4", T1));
        app.getMediaManager().videoObserver.onEvent(FileObserver.CLOSE_WRITE, video.getName());
        waitFor(() -> media.adapter.getItemCount() == 1);
        assertTrue(video.delete());
        app.getMediaManager().videoObserver.onEvent(FileObserver.DELETE, video.getName());
        waitFor(() -> media.adapter.getItemCount() == 0);
    }

    /** Clear images / clear videos remove only their kind, and only after the confirm. */
    @Test
    public void clearImagesAndVideosAfterConfirm() throws Exception {
        File image = new File(write(StoragePaths.getImageDir() + "skyview_1.jpg", T1));
        File video = new File(write(StoragePaths.getVideoDir() + "skyview_3.mp4", T1));
        AppSettingActivity settings = start(AppSettingActivity.class, null);

        settings.findViewById(R.id.img_clear_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Cancel, unlike the positive button, must leave the files in place.
        confirm.cancel();
        shadowOf(getMainLooper()).idle();
        assertTrue(image.exists());

        settings.findViewById(R.id.img_clear_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive_bt).performClick();
        // Clearing ends with this exact toast text; the asserts below run only after it.
        waitFor(() -> "缓存清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(image.exists());
        // Clearing images leaves videos.
        assertTrue(video.exists());
        // By the time the toast shows, the progress dialog is closed.
        assertFalse(settings.progressDialog.isShowing());

        // The earlier toast has the same text, so without this reset the wait below would pass at
        // once.
        ShadowToast.reset();
        settings.findViewById(R.id.video_clear_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive_bt).performClick();
        waitFor(() -> "缓存清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(video.exists());
    }

    private MediaViewImpl openMediaPage() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.main_tab_media).performClick();
        shadowOf(getMainLooper()).idle();
        // rootPages[1] is the media page; isShown confirms the tab click brought it up.
        MediaViewImpl media = (MediaViewImpl) main.rootPages[1];
        assertTrue(media.isShown());
        return media;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static View row(MediaViewImpl media, int position) {
        RecyclerView list = media.recyclerView;
        // Without a layout the RecyclerView binds no rows, and findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String date(long millis) {
        // Must match the rows' text exactly, including the two spaces, in the default locale and
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    private static String write(String path, long modified) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The content does not matter here; a video's length comes from the registered
            // metadata.
            out.write(new byte[16]);
        }
        // Order and dates rest on this time, so a file system that refuses to set it fails the
        // test here.
        assertTrue(new File(path).setLastModified(modified));
        return path;
    }
}
