package com.melvizo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.common.view.RoundProgressBar;
import com.melvizo.activity.AboutAppActivity;
import com.melvizo.activity.AppSettingActivity;
import com.melvizo.activity.FaqActivity;
import com.melvizo.activity.InstructBookActivity;
import com.melvizo.activity.VideoSchoolActivity;
import com.melvizo.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.LanguageItem;
import unnamed.LanguageUtil;
import unnamed.StoragePaths;

import static com.melvizo.TestViews.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older activities, started by their intents: about (dial, mail, browse), FAQ (asset page by
 * language), user manuals (download from the server stand-in with progress, then open) and the
 * video school list.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderActivitiesTest {

    /**
     * The saved name is the cell's title plus ".pdf". The server path below has no " V1.5".
     */
    private static final String MANUAL = "MelviZo 增强版使用说明书 V1.5.pdf";
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StandInServer server;

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
        // Cleared so a test that starts no server does not reach an earlier test's stopped one.
        System.clearProperty("melvizo.server");
    }

    /** Settings -> About: version shown; rows dial, mail and browse; a toast when nothing handles. */
    @Test
    public void aboutRowsDialMailAndBrowse() {
        AppSettingActivity settings = start(AppSettingActivity.class, null);
        settings.findViewById(R.id.about_app_layout).performClick();
        // The About activity is built from the intent that settings tried to start.
        AboutAppActivity about = start(AboutAppActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.about_app_version)).getText().toString());

        about.findViewById(R.id.usa_customer_hotline_layout).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        about.findViewById(R.id.customer_email_layout).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        about.findViewById(R.id.official_website_layout).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http", web.getData().getScheme());

        // From here on, an intent that nothing handles fails to start, so the row shows the toast
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.usa_customer_email_layout).performClick();
        assertEquals(about.getString(R.string.not_application), ShadowToast.getTextOfLatestToast());
    }

    /** Settings: rate opens the market (a toast when there is none); USB tethering opens its screen; clear data's OK
     * asks Android to clear the app's data. */
    @Test
    public void settingsRateAndTetheringOpenSystemScreens() {
        AppSettingActivity settings = start(AppSettingActivity.class, null);
        settings.findViewById(R.id.usb_tethering_layout).performClick();
        assertEquals("com.android.settings.TetherSettings",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rate_us_layout).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.melvizo", market.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.rate_us_layout).performClick();
        assertEquals(settings.getString(R.string.not_market), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.data_clear_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive_bt).performClick();
        // OK only asks ActivityManager to clear the data; the shadow records that request.
        assertTrue(shadowOf((ActivityManager) settings.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
    }

    /** FAQ loads the Chinese or English asset page by language; links open outside (a toast when nothing handles one). */
    @Test
    public void faqLoadsAssetPageByLanguageAndOpensLinksOutside() throws Exception {
        // Saved before start, because each FaqActivity picks its page when it is created. That is
        // why each language gets a new activity.
        LanguageUtil.saveLanguage(RuntimeEnvironment.getApplication(), LanguageUtil.SP_NAME,
                LanguageUtil.SP_KEY_LANGUAGE, new LanguageItem(1, "中文", "zh", true));
        FaqActivity zh = start(FaqActivity.class, null);
        // webView is set after creation, so wait until it exists.
        waitFor(() -> zh.webView != null);
        assertEquals("file:///android_asset/faq_zh.html", shadowOf(zh.webView).getLastLoadedUrl());
        // Opening the asset fails the test if the page the WebView points at is not packaged.
        zh.getAssets().open("faq_zh.html").close();

        LanguageUtil.saveLanguage(RuntimeEnvironment.getApplication(), LanguageUtil.SP_NAME,
                LanguageUtil.SP_KEY_LANGUAGE, new LanguageItem(2, "English", "en", true));
        FaqActivity en = start(FaqActivity.class, null);
        waitFor(() -> en.webView != null);
        assertEquals("file:///android_asset/faq_en.html", shadowOf(en.webView).getLastLoadedUrl());
        en.getAssets().open("faq_en.html").close();

        WebViewClient client = shadowOf(en.webView).getWebViewClient();
        // The client's callbacks are called directly, since Robolectric's WebView loads nothing.
        client.onPageStarted(en.webView, "file:///android_asset/faq_en.html", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(en.webView, "file:///android_asset/faq_en.html");
        assertFalse(loading.isShowing());
        // true: the link goes to another app and is not loaded in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(en.webView, "https://help.vendor.example/a"));
        Intent link = shadowOf(en).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://help.vendor.example/a", link.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A link that nothing can handle still returns true, and the app shows a toast.
        assertTrue(client.shouldOverrideUrlLoading(en.webView, "mailto:help@vendor.example"));
        assertEquals(en.getString(R.string.not_application), ShadowToast.getTextOfLatestToast());
    }

    /** A manual's cell downloads it from the server with the round progress, then opens it. */
    @Test
    public void manualDownloadsWithProgressThenOpens() throws Exception {
        server = new StandInServer().start();
        // The expected bytes, read before the activity starts the download.
        byte[] pdf = server.files.get("direction/MelviZo 增强版使用说明书.pdf");
        System.setProperty("melvizo.server", server.getBaseUrl());
        InstructBookActivity books = start(InstructBookActivity.class, null);
        View cell = cell(books, 0);
        assertEquals("MelviZo 增强版使用说明书 V1.5", ((TextView) cell.findViewById(R.id.book_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.download_iv).getVisibility());

        cell.performClick();
        RoundProgressBar progress = cell.findViewById(R.id.book_progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The mark hides while the progress shows.
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.download_iv).getVisibility());
        File file = new File(StoragePaths.getDownloadDir() + MANUAL);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(100, progress.getProgress());
        // The file must match byte for byte. It is saved under the title-based name and fetched
        // from the server path without the version.
        assertArrayEquals(pdf, Files.readAllBytes(file.toPath()));
        assertEquals("direction/MelviZo 增强版使用说明书.pdf", server.requests.get(0).path);

        // Robolectric's MimeTypeMap starts with no mappings; without this one the open intent
        // would have no pdf type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        cell.performClick();
        Intent open = shadowOf(books).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("com.melvizo.fileProvider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("/" + MANUAL));
        // Still one request: the second tap opened the file on disk and downloaded nothing.
        assertEquals(1, server.requests.size());
    }

    /** A missing or cut-off download leaves no file, shows the mark again and a toast; an empty
     * leftover file is downloaded again rather than opened. */
    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        server = new StandInServer().start();
        server.files.remove("direction/MelviZo 2 Basic 2.7K manual.pdf");
        int guide = server.files.get("direction/MelviZo Fairy Quick Start Guide.pdf").length;
        System.setProperty("melvizo.server", server.getBaseUrl());
        // A zero-length file where cell 3's download goes; the app must fetch it again rather than
        // open it.
        File empty = new File(StoragePaths.getDownloadDir() + "MelviZo Fairy Quick Start Guide V1.5.pdf");
        assertTrue(empty.createNewFile());
        InstructBookActivity books = start(InstructBookActivity.class, null);

        View missing = cell(books, 2);
        missing.performClick();
        waitFor(() -> missing.findViewById(R.id.book_progress_bar).getVisibility() == View.GONE);
        assertFalse(new File(StoragePaths.getDownloadDir() + "MelviZo 2 Basic 2.7K manual.pdf").exists());
        assertEquals(View.VISIBLE, missing.findViewById(R.id.download_iv).getVisibility());
        assertEquals(books.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());

        cell(books, 3).performClick();
        // Filled to the server's size, and no viewer was started.
        waitFor(() -> empty.length() == guide);
        assertNull(shadowOf(books).getNextStartedActivity());

        // Port 0 picks a free port; the backlog is 1 on loopback, for the single connection.
        try (ServerSocket cutOff = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread serve = new Thread(() -> {
                try (Socket socket = cutOff.accept(); OutputStream out = socket.getOutputStream()) {
                    // One read takes the request in; it is not parsed.
                    socket.getInputStream().read(new byte[4096]);
                    // Declares 100000 bytes but sends 30000 and closes, so the body ends short.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[30000]);
                } catch (Exception ignored) {
                    // the test checks the app's side
                }
            });
            serve.start();
            // Must be set before the activity below starts, so its download hits this socket.
            System.setProperty("melvizo.server", "http://127.0.0.1:" + cutOff.getLocalPort() + "/");
            InstructBookActivity again = start(InstructBookActivity.class, null);
            View cut = cell(again, 0);
            cut.performClick();
            waitFor(() -> cut.findViewById(R.id.book_progress_bar).getVisibility() == View.GONE);
            // The thread must finish before the server socket closes at the end of the try.
            serve.join();
        }
        // The cut-off body is not kept under the manual's name.
        assertFalse(new File(StoragePaths.getDownloadDir() + MANUAL).exists());
    }

    /** The video school lists its videos; a tap opens the video's link outside (a toast when nothing plays it). */
    @Test
    public void videoSchoolListsVideosAndTapOpensLink() {
        VideoSchoolActivity school = start(VideoSchoolActivity.class, null);
        String[] names = school.getResources().getStringArray(R.array.school_video_name);
        String[] paths = school.getResources().getStringArray(R.array.school_video_path);
        assertEquals(names.length, school.listView.getAdapter().getCount());
        // Laid out so the ListView has child rows; row 1 is checked against names[1] and paths[1].
        View row = layout(school.listView).getChildAt(1);
        assertEquals(names[1], ((TextView) row.findViewById(R.id.video_school_name_tv)).getText().toString());

        row.performClick();
        Intent open = shadowOf(school).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(paths[1], open.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.performClick();
        assertEquals(school.getString(R.string.not_application), ShadowToast.getTextOfLatestToast());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Runs work the activity posted while starting, before the test reads its views.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private static View cell(InstructBookActivity books, int position) {
        return layout(books.gridView).getChildAt(position);
    }

    private static ViewGroup layout(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
