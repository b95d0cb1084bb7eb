package com.melvizo;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvizo.activity.MainActivity;
import com.melvizo.server.AccountHandlers;
import com.melvizo.server.StandInServer;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.module.faq.FaqViewImpl;
import com.melvizo.user.module.modifyuserinfo.ModifyUserInfoViewImpl;
import com.melvizo.user.module.myhomepage.MyHomepageViewImpl;
import com.melvizo.user.module.videoacademy.VideoAcademyViewImpl;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.LanguageUtil;
import unnamed.ResourceIds2;
import com.common.view.RoundProgressBar;
import unnamed.StoragePaths;
import unnamed.UserSession;

import static com.melvizo.TestViews.waitFor;
import static com.melvizo.TestViews.find;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab of MainActivity and the pages it opens (settings, about, feedback, language, update
 * check, FAQ, user manuals, video academy), against the server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {
    /**
     * Started in setUp and stopped in tearDown, so last() and data never see requests or rows from
     * another test.
     */
    private StandInServer server;
    private AccountHandlers data;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        data = AccountHandlers.of(server);
        // Set before openMe(), so the activity it builds talks to this server.
        System.setProperty("melvizo.server", server.getBaseUrl());
        UserInfo user = new UserInfo();
        // The id belongs to a user the server has registered, so requests that carry user_id
        // (feedback) name one it knows.
        user.setUserId(server.newUser("ann@example.com").user_id);
        user.setUserName("ann");
        // Four distinct counts, so a field bound to the wrong count fails its own assertion.
        user.setProductionNum("4");
        user.setFansNum("3");
        user.setFollowNum("2");
        user.setCollectionNum("1");
        // Set before the activity is built; meShowsStoredAccountWhenNoProfileLoaded clears it to
        // reach the stored-account path.
        UserSession.userInfo = user;
        openMe();
    }

    @After
    public void tearDown() {
        // This field always holds the one live controller: tests that rebuild destroy the old one
        // before openMe() replaces it.
        controller.pause().stop().destroy();
        server.stop();
    }

    private void openMe() {
        // setup() takes the activity through create, start and resume before the Me tab is
        // clicked.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(R.id.main_tab_me);
    }

    /** The view with this id that is on screen (pages below the top one are hidden), laid out. */
    private View shown(int id) {
        View root = main.getWindow().getDecorView();
        // Laid out again on every lookup, so views a click has just added have a size before
        // find() runs.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, id);
    }

    private void click(int id) {
        View view = shown(id);
        // Fails with the resource entry name instead of a NullPointerException on performClick.
        assertNotNull("not on screen: " + main.getResources().getResourceEntryName(id), view);
        view.performClick();
        // Runs posted work, so the page the click opens is in place before the next step.
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) shown(id)).getText().toString();
    }

    private View topPage() {
        return main.pageStack.peek().getView();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The most recent request to path, or null if there is none. Later matches overwrite earlier
     * ones, so after a load more the test sees the newest query.
     */
    private static StandInServer.Request last(StandInServer server, String path) {
        StandInServer.Request found = null;
        for (StandInServer.Request request : server.requests) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        return found;
    }

    @Test
    public void meShowsUserAndOpensEditProfileAndOwnHomepage() {
        assertEquals("ann", text(ResourceIds2.view_me_user_name_tv));
        assertEquals("4", text(ResourceIds2.view_me_production_num_tv));
        assertEquals("3", text(ResourceIds2.view_me_fans_num_tv));
        assertEquals("2", text(ResourceIds2.view_me_follow_num_tv));
        assertEquals("1", text(ResourceIds2.view_me_collection_num_tv));
        click(ResourceIds2.view_me_avatar_iv);
        assertTrue(topPage() instanceof ModifyUserInfoViewImpl);
        // Back pops the edit page, so the Me rows are on screen again.
        main.onBackPressed();
        click(ResourceIds2.view_me_fans_tv);
        assertTrue(topPage() instanceof MyHomepageViewImpl);
    }

    @Test
    public void meShowsStoredAccountWhenNoProfileLoaded() {
        // Destroyed first, so openMe() builds a new activity that reads a session with no profile.
        controller.pause().stop().destroy();
        UserSession.userInfo = null;
        UserSession.saveAccount(RuntimeEnvironment.getApplication(), new com.melvizo.user.bean.MelviZoAccount("bo@example.com", "bo"));
        openMe();
        assertEquals("bo", text(ResourceIds2.view_me_user_name_tv));
    }

    @Test
    public void aboutShowsVersionAndRowDials() {
        click(ResourceIds2.view_me_setting_tv);
        click(ResourceIds2.view_setting_about_gten_tv);
        assertEquals("1.0", text(ResourceIds2.view_about_app_version));
        click(ResourceIds2.item_about_app_layout);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-010-0100", dial.getDataString());
        // No app to dial: a toast instead of a crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(ResourceIds2.item_about_app_layout);
        assertEquals(main.getString(R.string.not_application), toast());
    }

    @Test
    public void rateOpensMarketOrToastsWithoutOne() {
        click(ResourceIds2.view_me_setting_tv);
        click(ResourceIds2.view_setting_rate_us_tv);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
        // From here on, an intent that no activity resolves fails to start, so the app takes its
        // toast branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(ResourceIds2.view_setting_rate_us_tv);
        assertEquals(main.getString(R.string.not_market), toast());
    }

    @Test
    public void feedbackReachesServer() throws Exception {
        click(ResourceIds2.view_me_setting_tv);
        click(ResourceIds2.view_setting_feedback_tv);
        ((EditText) shown(ResourceIds2.view_feedback_order_no_et)).setText("A-17");
        ((EditText) shown(ResourceIds2.view_feedback_buy_platform_et)).setText("shop");
        ((EditText) shown(ResourceIds2.view_feedback_feedback_et)).setText("props wobble");
        click(ResourceIds2.view_feedback_commit_tv);
        // Waits for this exact toast text. Only after it does the server's feedback list hold the
        // entry.
        waitFor(() -> "反馈已提交，谢谢".equals(toast()));
        // Index 0 is safe because the server is new for each test and this is its only feedback.
        Map<String, String> sent = data.feedback.get(0);
        assertEquals(UserSession.userInfo.getUserId(), sent.get("user_id"));
        assertEquals("A-17", sent.get("order_no"));
        assertEquals("shop", sent.get("buy_platform"));
        assertEquals("props wobble", sent.get("feedback"));
    }

    @Test
    public void languageChoiceIsSavedAndApplied() {
        click(ResourceIds2.view_me_setting_tv);
        click(ResourceIds2.view_setting_language_tv);
        ListView list = (ListView) shown(ResourceIds2.language_lv);
        assertEquals(4, list.getCount());
        // Position 1 with id 1 is the row the test expects to select simplified Chinese.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageUtil.getCurrentLocale(main));
        // The screen is rebuilt in the new language: its FAQ is now the Chinese page.
        controller.pause().stop().destroy();
        openMe();
        // The rebuilt activity's resources carry the saved locale, not only the stored choice.
        assertEquals(Locale.SIMPLIFIED_CHINESE, main.getResources().getConfiguration().getLocales().get(0));
        click(ResourceIds2.view_me_faq_tv);
        assertEquals("file:///android_asset/faq_zh.html", shadowOf(((FaqViewImpl) topPage()).webView).getLastLoadedUrl());
    }

    @Test
    public void faqLoadsLocalPageAndOpensLinksOutside() {
        click(ResourceIds2.view_me_faq_tv);
        FaqViewImpl faq = (FaqViewImpl) topPage();
        assertEquals("file:///android_asset/faq_en.html", shadowOf(faq.webView).getLastLoadedUrl());
        // true means the client keeps the link out of the WebView and hands it to another app, as
        // the next line checks.
        assertTrue(shadowOf(faq.webView).getWebViewClient().shouldOverrideUrlLoading(faq.webView, "http://help.example/x"));
        assertEquals("http://help.example/x", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void checkForUpdatesOffersNewerBuild() throws Exception {
        click(ResourceIds2.view_me_setting_tv);
        click(ResourceIds2.view_setting_check_for_updates_tv);
        // The version check answers off the main thread, so wait for its dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getTitle().toString().endsWith("9.9.9"));
        assertNotNull(last(server, "apiv2/app/view"));
    }


    @Test
    public void userManualDownloadsWithProgressOpensAndDeletes() throws Exception {
        click(ResourceIds2.view_me_instruction_book_tv);
        waitFor(() -> shown(ResourceIds2.item_user_manual_title_tv) != null);
        // 2 matches the English LanguageItem id used in OlderActivitiesTest; English is the
        // default here.
        assertEquals("2", last(server, "manual.php").param("language"));
        assertEquals("MelviZo User Manual", text(ResourceIds2.item_user_manual_title_tv));
        File file = new File(StoragePaths.getDownloadDir(), "melvizo_manual_en.pdf");
        // Nothing is on disk yet, so the first tap downloads instead of opening.
        assertFalse(file.exists());

        // The progress shows as the download starts, before the looper delivers its end.
        shown(ResourceIds2.item_user_manual_layout).performClick();
        // Keeps the bar itself: it leaves the screen when done, and its progress is read after
        // that.
        View progress = shown(ResourceIds2.item_user_manual_roundProgressBar);
        assertNotNull(progress);
        waitFor(() -> shown(ResourceIds2.item_user_manual_roundProgressBar) == null);
        assertEquals(100, ((RoundProgressBar) progress).getProgress());
        // The length equals the bytes the server holds for that path.
        assertEquals(server.files.get("files/melvizo_manual_en.pdf").length, file.length());

        // With the file on disk, a tap opens it instead of downloading again.
        click(ResourceIds2.item_user_manual_layout);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());

        shown(ResourceIds2.item_user_manual_layout).performLongClick();
        click(ResourceIds2.item_user_manual_delete_tv);
        assertFalse(file.exists());
        // After the delete the row shows the download mark again.
        assertNotNull(shown(ResourceIds2.item_user_manual_download_iv));
    }


    @Test
    public void videoAcademyListsLoadsMoreRefreshesAndPlays() throws Exception {
        // With these added the list spans two pages: 10 after the first load, 14 after load more.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> video = new LinkedHashMap<>(data.videos.get(2));
            video.put("title", "Extra " + i);
            data.videos.add(video);
        }
        click(ResourceIds2.view_me_video_academy_tv);
        RecyclerView list = (RecyclerView) shown(ResourceIds2.view_video_academy_recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("2", last(server, "video.php").param("language"));

        VideoAcademyViewImpl page = (VideoAcademyViewImpl) topPage();
        page.refreshLayout.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        // limit is offset,count: "10,10" asks for the second page of 10, and "0,10" for the first.
        assertEquals("10,10", last(server, "video.php").param("limit"));
        // Lets load more finish, so autoRefresh starts from the idle state.
        waitFor(() -> page.refreshLayout.getState() == RefreshState.None);
        page.refreshLayout.autoRefresh();
        // A refresh replaces the list with the first page, so 14 drops back to 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("0,10", last(server, "video.php").param("limit"));

        click(ResourceIds2.item_video_academy_cover_iv);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The play link is the server's base URL plus the file path, handed to another app.
        assertEquals(server.getBaseUrl() + "files/takeoff_en.mp4", play.getDataString());
    }
}
