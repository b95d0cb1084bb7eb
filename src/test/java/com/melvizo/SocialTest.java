package com.melvizo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvizo.activity.LaunchActivity;
import com.melvizo.activity.MainActivity;
import com.melvizo.server.SocialHandlers;
import com.melvizo.server.StandInServer;
import com.melvizo.user.bean.UserInfo;
import com.melvizo.user.module.discover.DiscoverViewImpl;
import com.melvizo.user.module.me.MeViewImpl;
import com.melvizo.user.module.modifyuserinfo.ModifyUserInfoViewImpl;
import com.melvizo.user.module.myhomepage.MyHomepageViewImpl;
import com.melvizo.user.module.productioncomments.ProductionCommentsViewImpl;
import com.melvizo.user.module.publishproduction.PublishProductionViewImpl;
import com.melvizo.user.module.userhomepage.UserHomepageViewImpl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.ListType;
import unnamed.PageEvent;
import unnamed.ResourceIds2;
import unnamed.UserSession;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The social pages on the main screen (Discover and Me tabs) against the server stand-in, with a
 * signed-in user "pilot".
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    private StandInServer server;
    private SocialHandlers social;
    private StandInServer.User me;
    private StandInServer.User sky;
    private StandInServer.User cloud;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        System.setProperty("melvizo.server", server.getBaseUrl());
        social = SocialHandlers.of(server);
        // SkyFox and CloudRunner come with the server. Pilot is new, with no works, follows or
        // collections, so the counts the tests check start at "0".
        sky = server.userByEmail("skyfox@example.com");
        cloud = server.userByEmail("cloudrunner@example.com");
        me = server.newUser("pilot@example.com");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        // The static session is cleared so the next test starts signed out, as the guest test
        // needs.
        UserSession.userInfo = null;
    }

    /** Signs in as the sign-in page does (the login reply's UserInfo) and opens the main screen. */
    private void start() {
        // A JSON round trip builds the session user the way the sign-in reply would, as a separate
        // object from the server's record.
        UserSession.userInfo = new Gson().fromJson(new Gson().toJson(server.userInfo(me)), UserInfo.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private DiscoverViewImpl openDiscover() throws Exception {
        start();
        main.findViewById(R.id.main_tab_discover).performClick();
        DiscoverViewImpl discover = (DiscoverViewImpl) page();
        // The first feed page holds 10 cards.
        waitFor("feed", () -> count(discover.recyclerView) == 10);
        return discover;
    }

    private View page() {
        // The page on show is the top of the main screen's page stack.
        return main.pageStack.peek().getView();
    }

    /** Runs the main looper (and its clock) until cond holds; replies arrive from other threads. */
    private void waitFor(String what, BooleanSupplier cond) throws Exception {
        // 300 tries of 20 ms looper time and 10 ms real sleep give about 3 s real and 6 s of
        // looper clock before failing. The last toast in the message shows any server refusal.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timeout: " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    /** The switch the pages set with setEnableLoadMore (the refresh layout keeps it unexposed). */
    private static boolean loadMoreEnabled(Object refreshLayout) throws Exception {
        // Reads the layout's private field by name. Renaming it in the library breaks this with
        // NoSuchFieldException.
        Field field = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
        field.setAccessible(true);
        return field.getBoolean(refreshLayout);
    }

    private static int count(RecyclerView list) {
        // Counts 0 until the page sets an adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at an adapter position, laid out. */
    private View row(RecyclerView list, int position) {
        // Lays out before and after scrolling. findViewHolderForAdapterPosition only finds rows
        // bound in the last layout and returns null for the rest, which here would become a
        // NullPointerException.
        layout();
        list.scrollToPosition(position);
        layout();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void layout() {
        View root = main.getWindow().getDecorView();
        // A fixed 1080 by 1920 window; swipeLeft's x values fall inside this width.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks a picture in the content chooser the main screen opened for a page. */
    private byte[] pickPicture() throws Exception {
        // The next activity started for a result must be the content chooser.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File file = new File(main.getCacheDir(), "picked.png");
        // Any bytes will do. The publish and avatar tests compare what the server stored byte for
        // byte.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 7, 7};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return png;
    }

    /**
     * Returns the last production.php request with this rec value, or null. Tests use rec 2 for
     * the Discover feed, 13 for the followed feed and 1 for a user's works.
     */
    private StandInServer.Request lastRequest(String rec) {
        StandInServer.Request last = null;
        for (StandInServer.Request request : server.requests) {
            if (rec.equals(request.param("rec")) && "production.php".equals(request.path)) {
                last = request;
            }
        }
        return last;
    }

    /** A guest ("Skip" on the chooser) gets the Discover feed, asked for with "" as the user id. */
    @Test
    public void guestGetsDiscoverFeed() throws Exception {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // start() is not called, so UserSession stays null and the feed is asked for as a guest.
        launch.get().findViewById(ResourceIds2.view_launch_skip_bt).performClick();
        launch.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.main_tab_discover).performClick();
        DiscoverViewImpl discover = (DiscoverViewImpl) page();
        waitFor("feed", () -> count(discover.recyclerView) == 10);
        assertTrue(server.requests.stream().anyMatch(r -> "production.php".equals(r.path) && "".equals(r.param("user_id"))));
    }

    /** Job 8: the feed's three tabs, load more and pull-to-refresh. */
    @Test
    public void discoverTabsLoadMoreAndRefresh() throws Exception {
        DiscoverViewImpl discover = openDiscover();
        // The recommended tab asks for rec 2 sorted by like_num.
        StandInServer.Request first = lastRequest("2");
        assertEquals("like_num", first.param("type"));
        assertEquals(me.user_id, first.param("user_id"));
        assertEquals("1", discover.presenter.currentList.get(0).getLike_num());

        assertTrue(loadMoreEnabled(discover.refreshLayout));
        // limit is offset and count: the first page asks "0,10", the next "10,10". Reaching 12
        // cards means the second page held 2.
        discover.refreshLayout.autoLoadMore();
        waitFor("second page", () -> count(discover.recyclerView) == 12);
        assertEquals("10,10", lastRequest("2").param("limit"));
        assertFalse(loadMoreEnabled(discover.refreshLayout)); // a short page is the last

        discover.newestTab.performClick();
        waitFor("newest", () -> discover.presenter.pubTimeList != null);
        assertEquals("pub_time", lastRequest("2").param("type"));
        // The newest tab puts the production at index 11 first.
        assertEquals(social.productions.get(11).pro_id, discover.presenter.currentList.get(0).getPro_id());

        // The follow exists on the server only, and the followed tab's request (rec 13) finds it.
        social.follows.add(follow(me, cloud));
        discover.focusTab.performClick();
        waitFor("followed", () -> discover.presenter.defaultList != null);
        assertEquals(4, count(discover.recyclerView));
        assertEquals(me.user_id, lastRequest("13").param("user_id"));

        discover.recommendedTab.performClick();
        // Switching back shows the 12 already loaded without waiting for the server.
        assertEquals(12, count(discover.recyclerView));
        discover.refreshLayout.autoRefresh();
        // Refresh starts over at offset 0 with the tab's own sort.
        waitFor("refreshed", () -> count(discover.recyclerView) == 10);
        assertEquals("0,10", lastRequest("2").param("limit"));
        assertEquals("like_num", lastRequest("2").param("type"));
    }

    /** Job 9: like, follow and collect on a card; avatars open homepages; comments open. */
    @Test
    public void discoverCardActions() throws Exception {
        // Gives pilot a card of their own, on which the follow button must be hidden.
        social.addProduction(me.user_id, "Mine", new byte[]{1}, "png");
        DiscoverViewImpl discover = openDiscover();
        RecyclerView list = discover.recyclerView;
        String proId = discover.presenter.currentList.get(0).getPro_id();
        String owner = discover.presenter.currentList.get(0).getUser_id();

        row(list, 0).findViewById(ResourceIds2.item_discover_is_like_iv).performClick();
        // The first card's like count goes from 1 to 2.
        waitFor("liked", () -> "2".equals(text(row(list, 0), ResourceIds2.item_discover_like_num_tv)));
        // The server keys a like as "user#production".
        assertTrue(social.likes.contains(me.user_id + "#" + proId));
        assertTrue(row(list, 0).findViewById(ResourceIds2.item_discover_is_like_iv).isSelected());

        row(list, 0).findViewById(ResourceIds2.item_discover_is_follow_tv).performClick();
        // The session's follow count updates from the reply.
        waitFor("followed", () -> "1".equals(UserSession.userInfo.getFollowNum()));
        assertEquals(1, social.follows.stream().filter(f -> f.user_focus.equals(me.user_id) && f.user_be_focus.equals(owner)).count());
        // The button switches to its followed label.
        assertEquals("已关注", text(row(list, 0), ResourceIds2.item_discover_is_follow_tv));

        row(list, 0).findViewById(ResourceIds2.item_discover_is_collection_iv).performClick();
        waitFor("collected", () -> "1".equals(UserSession.userInfo.getCollectionNum()));
        assertEquals("1", text(row(list, 0), ResourceIds2.item_discover_collect_num_tv));
        assertEquals(proId, social.collections.get(0).pro_id);

        // A second press on the same button unfollows.
        row(list, 0).findViewById(ResourceIds2.item_discover_is_follow_tv).performClick();
        waitFor("unfollowed", () -> "0".equals(UserSession.userInfo.getFollowNum()));
        assertTrue(social.follows.stream().noneMatch(f -> f.user_focus.equals(me.user_id)));

        row(list, 0).findViewById(ResourceIds2.item_discover_avatar_iv).performClick();
        // Lets the posted page change run before reading the page stack.
        shadowOf(getMainLooper()).idle();
        assertEquals(owner, ((UserHomepageViewImpl) page()).getUserId());
        main.onBackPressed();

        // Finds the card added at the start; its index depends on the sort.
        int mine = 0;
        while (!discover.presenter.currentList.get(mine).getUser_id().equals(me.user_id)) {
            mine++;
        }
        View myCard = row(list, mine);
        assertEquals(View.GONE, myCard.findViewById(ResourceIds2.item_discover_is_follow_tv).getVisibility());
        myCard.findViewById(ResourceIds2.item_discover_avatar_iv).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(page() instanceof MyHomepageViewImpl);
        main.onBackPressed();

        row(list, 0).findViewById(ResourceIds2.item_discover_comments_iv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(proId, ((ProductionCommentsViewImpl) page()).getProductionId());
    }

    /** Job 10: a production's comments: none yet, one sent, then swiped away by its author. */
    @Test
    public void commentsSendAndSwipeDelete() throws Exception {
        ProductionCommentsViewImpl comments = openComments(social.productions.get(11).pro_id);
        waitFor("no comments yet", () -> StandInServer.NO_LIST.equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = comments.recyclerView;

        ((EditText) comments.findViewById(ResourceIds2.view_production_comments_et)).setText(" Nice flight ");
        // The spaces around the text are trimmed before sending.
        comments.findViewById(ResourceIds2.view_production_comments_send_tv).performClick();
        waitFor("sent", () -> count(list) == 1);
        // Two comments already exist, so the new one is at index 2. After the delete the count is
        // back to 2.
        SocialHandlers.Comment sent = social.comments.get(2);
        assertEquals("Nice flight", sent.comments);
        assertEquals(me.user_id, sent.user_id);
        assertEquals(social.productions.get(11).pro_id, sent.pro_id);
        // The input is cleared once sent.
        assertEquals("", comments.commentEdit.getText().toString());
        assertEquals("Nice flight", text(row(list, 0), ResourceIds2.item_production_comments_tv));

        // Swiping left opens the row's right menu.
        swipeLeft(list, row(list, 0));
        // The swipe row holds the left menu, the comment and the right menu.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(list, 0)).getChildAt(2);
        // The menu's first item deletes the comment.
        menu.getChildAt(0).performClick();
        waitFor("deleted", () -> count(list) == 0);
        assertEquals(2, social.comments.size());
    }

    /** Job 11: own homepage: productions, collections, fans, following; delete, remove, follow back. */
    @Test
    public void ownHomepage() throws Exception {
        // Pilot owns one production, has collected production 0 and has CloudRunner as a fan.
        String mine = social.addProduction(me.user_id, "First", new byte[]{1}, "png").pro_id;
        collect(me, social.productions.get(0).pro_id);
        social.follows.add(follow(cloud, me));
        start();
        main.findViewById(R.id.main_tab_me).performClick();
        page().findViewById(ResourceIds2.view_me_production_tv).performClick();
        MyHomepageViewImpl home = (MyHomepageViewImpl) page();
        RecyclerView list = home.recyclerView;
        waitFor("productions", () -> count(list) == 2); // the header and one

        // Row 0 is the header, so works start at row 1.
        row(list, 1).findViewById(ResourceIds2.item_my_production_delete_iv).performClick();
        waitFor("deleted", () -> count(list) == 1);
        assertTrue(social.productions.stream().noneMatch(p -> p.pro_id.equals(mine)));
        assertEquals("0", UserSession.userInfo.getProductionNum());
        // main.rootPages[3] is the Me page here; its production count updates too.
        assertEquals("0", text(((MeViewImpl) main.rootPages[3]), ResourceIds2.view_me_production_num_tv));

        home.collectionTab.performClick();
        // The list field being set shows the collections reply arrived. The row count alone could
        // match rows from another tab.
        waitFor("collections", () -> home.presenter.collectionList != null && count(list) == 2);
        row(list, 1).findViewById(ResourceIds2.item_my_production_delete_iv).performClick();
        waitFor("removed", () -> count(list) == 1);
        assertEquals("0", UserSession.userInfo.getCollectionNum());
        assertTrue(social.collections.isEmpty());

        home.fansTab.performClick();
        waitFor("fans", () -> home.presenter.fansList != null && count(list) == 2);
        assertEquals("CloudRunner", text(row(list, 1), ResourceIds2.item_fans_and_focus_name_tv));
        // Follows back from a fan row.
        row(list, 1).findViewById(ResourceIds2.item_fans_and_focus_state_tv).performClick();
        waitFor("followed back", () -> "1".equals(UserSession.userInfo.getFollowNum()));
        assertEquals("已关注", text(row(list, 1), ResourceIds2.item_fans_and_focus_state_tv));
        assertTrue(social.follows.stream().anyMatch(f -> f.user_focus.equals(me.user_id) && f.user_be_focus.equals(cloud.user_id)));

        home.focusTab.performClick();
        waitFor("following", () -> home.presenter.focusList != null && count(list) == 2);
        // Tapping a following row opens that user's homepage.
        row(list, 1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(cloud.user_id, ((UserHomepageViewImpl) page()).getUserId());
    }

    /** Job 12: another user's homepage from a card: productions, fans, follow from a row. */
    @Test
    public void otherUsersHomepage() throws Exception {
        DiscoverViewImpl discover = openDiscover();
        int card = 0;
        // Finds a SkyFox card to open their homepage.
        while (!discover.presenter.currentList.get(card).getUser_id().equals(sky.user_id)) {
            card++;
        }
        row(discover.recyclerView, card).findViewById(ResourceIds2.item_discover_avatar_iv).performClick();
        shadowOf(getMainLooper()).idle();
        UserHomepageViewImpl home = (UserHomepageViewImpl) page();
        RecyclerView list = home.recyclerView;
        waitFor("productions", () -> count(list) == 9); // header + 8
        assertEquals("SkyFox", home.userNameTv.getText().toString());
        // Other users' works keep the delete button's space but hide it.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(ResourceIds2.item_my_production_delete_iv).getVisibility());

        home.fansBg.performClick();
        waitFor("fans", () -> home.presenter.fansList != null);
        assertEquals(2, count(list));
        // CloudRunner is SkyFox's fan; the row shows the not-followed label until pilot follows.
        assertEquals("+  关注", text(row(list, 1), ResourceIds2.item_fans_and_focus_state_tv));
        row(list, 1).findViewById(ResourceIds2.item_fans_and_focus_state_tv).performClick();
        waitFor("followed", () -> "1".equals(UserSession.userInfo.getFollowNum()));
        assertTrue(social.follows.stream().anyMatch(f -> f.user_focus.equals(me.user_id) && f.user_be_focus.equals(cloud.user_id)));
        assertEquals("已关注", text(row(list, 1), ResourceIds2.item_fans_and_focus_state_tv));

        row(list, 1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(cloud.user_id, ((UserHomepageViewImpl) page()).getUserId());
    }

    /** A homepage opened with no user (as its constructor allows): pulling to refresh asks for works and ends. */
    @Test
    public void homepageWithoutUserRefreshes() throws Exception {
        start();
        // Pushed through the event bus, as the app opens pages, with a null user id.
        EventBus.getDefault().post(new PageEvent(new UserHomepageViewImpl(main, null), "用户主页", false));
        shadowOf(getMainLooper()).idle();
        UserHomepageViewImpl home = (UserHomepageViewImpl) page();
        home.refreshLayout.autoRefresh();
        // Done once the works request (rec 1) was made and the layout is back to idle.
        waitFor("refreshed", () -> lastRequest("1") != null && home.refreshLayout.getState() == RefreshState.None);
        // A missing user is sent as an empty user_id.
        assertEquals("", lastRequest("1").param("user_id"));
    }

    /** Job 13: edit profile from the Me tab: name and sex, then an avatar picked and uploaded. */
    @Test
    public void editProfile() throws Exception {
        start();
        main.findViewById(R.id.main_tab_me).performClick();
        MeViewImpl mePage = (MeViewImpl) page();
        mePage.avatarView.performClick();
        ModifyUserInfoViewImpl profile = (ModifyUserInfoViewImpl) page();
        assertEquals("pilot", profile.nameEt.getText().toString());

        profile.nameEt.setText("Ace");
        // Spinner index 1 reaches the server as sex 1.
        profile.sexSpinner.setSelection(1);
        // Spinner selection callbacks are delivered during layout, so the page sees the choice
        // before done is pressed.
        layout();
        profile.findViewById(ResourceIds2.view_modify_user_info_done_tv).performClick();
        waitFor("saved", () -> "Ace".equals(me.user_name));
        assertEquals(1, me.sex);
        assertEquals("Ace", UserSession.userInfo.getUserName());
        assertEquals("Ace", mePage.userNameView.getText().toString());

        profile.avatarIv.performClick();
        shadowOf(getMainLooper()).idle();
        byte[] png = pickPicture();
        // Waits until the server saved an avatar and the session shows the same URL.
        waitFor("avatar", () -> !me.avatar.isEmpty() && me.avatar.equals(UserSession.userInfo.getAvatar()));
        // The avatar is a full URL. The server's file store is keyed by the part after the base
        // URL.
        assertArrayEquals(png, server.files.get(me.avatar.substring(server.getBaseUrl().length())));
    }

    /** Job 14: publish from the Discover tab's post menu: a picture picked, described, published. */
    @Test
    public void publishProduction() throws Exception {
        DiscoverViewImpl discover = openDiscover();
        discover.findViewById(ResourceIds2.view_discover_post_production_iv).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Picking this entry closes the menu and opens the content chooser.
        menu.findViewById(ResourceIds2.dialog_post_production_bottom_menu_post_production_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(menu.isShowing());
        byte[] png = pickPicture();
        shadowOf(getMainLooper()).idle();
        PublishProductionViewImpl publish = (PublishProductionViewImpl) page();

        publish.descriptionEdit.setText("Sunset over the lake");
        publish.publishButton.performClick();
        waitFor("published", () -> "1".equals(UserSession.userInfo.getProductionNum()));
        // The new production is the last in the server's list.
        SocialHandlers.Production production = social.productions.get(social.productions.size() - 1);
        assertEquals(me.user_id, production.user_id);
        assertEquals("Sunset over the lake", production.description);
        assertArrayEquals(png, server.files.get(production.path));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** Lists: a full last page pages on until the server says no more; an empty list says so; a refused change is shown. */
    @Test
    public void listRulesAndRefusals() throws Exception {
        // With these 8 added, the feed holds 20: two full pages of 10, then an empty third.
        for (int i = 0; i < 8; i++) {
            social.addProduction(sky.user_id, "More " + i, new byte[]{1}, "png");
        }
        DiscoverViewImpl discover = openDiscover();
        discover.onLoadMore(discover.refreshLayout);
        waitFor("second page", () -> count(discover.recyclerView) == 20);
        assertTrue(loadMoreEnabled(discover.refreshLayout)); // a full page: there may be more
        // The third request ("20,10") gets nothing, so the no-list toast shows and load more is
        // turned off.
        discover.onLoadMore(discover.refreshLayout);
        waitFor("no more", () -> StandInServer.NO_LIST.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20,10", lastRequest("2").param("limit"));
        assertFalse(loadMoreEnabled(discover.refreshLayout));
        assertEquals(20, count(discover.recyclerView));

        // Cleared so the next wait cannot pass on the toast just shown.
        ShadowToast.reset();
        discover.focusTab.performClick();
        // Pilot follows nobody, so the followed feed is empty.
        waitFor("empty followed feed", () -> StandInServer.NO_LIST.equals(ShadowToast.getTextOfLatestToast()));

        // the server already holds the like the card does not show yet: its refusal is shown
        discover.recommendedTab.performClick();
        String proId = discover.presenter.currentList.get(0).getPro_id();
        // The like exists only on the server. After the refusal the card's count stays at 1.
        social.likes.add(me.user_id + "#" + proId);
        row(discover.recyclerView, 0).findViewById(ResourceIds2.item_discover_is_like_iv).performClick();
        waitFor("refused", () -> "已点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(row(discover.recyclerView, 0), ResourceIds2.item_discover_like_num_tv));
    }

    /** Comments: only the own comment has the delete menu. */
    @Test
    public void commentRowsOnlyOwnHasDeleteMenu() throws Exception {
        String proId = social.productions.get(1).pro_id;
        // Adds one comment by pilot to the production's two others.
        social.addComment(proId, me.user_id, "Mine");
        ProductionCommentsViewImpl comments = openComments(proId);
        RecyclerView list = comments.recyclerView;
        waitFor("comments", () -> count(list) == 3);
        // Pilot's own comment comes first with its own view type; others use the plain comment
        // type.
        assertEquals(ListType.PRODUCTION_COMMENTS_MY_LIST.ordinal(), list.getAdapter().getItemViewType(0));
        assertEquals(ListType.PRODUCTION_COMMENTS_LIST.ordinal(), list.getAdapter().getItemViewType(1));
        View other = row(list, 1);
        swipeLeft(list, other);
        // Other users' rows have no menu, so the swipe leaves them unscrolled.
        assertEquals(0, other.getScrollX());
    }

    private ProductionCommentsViewImpl openComments(String proId) throws Exception {
        DiscoverViewImpl discover = openDiscover();
        int card = 0;
        while (!discover.presenter.currentList.get(card).getPro_id().equals(proId)) {
            card++;
        }
        row(discover.recyclerView, card).findViewById(ResourceIds2.item_discover_comments_iv).performClick();
        shadowOf(getMainLooper()).idle();
        return (ProductionCommentsViewImpl) page();
    }

    private void swipeLeft(RecyclerView list, View row) {
        // Starts at the row's vertical middle.
        int y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // One gesture, so all events share downTime t. The down lands at x 900, then 15 moves go
        // from 860 to 300 in 40 px steps, 10 ms apart: 600 px left in all.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int x = 860; x >= 300; x -= 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 300, y, 0));
    }

    private static SocialHandlers.Follow follow(StandInServer.User follower, StandInServer.User followed) {
        SocialHandlers.Follow follow = new SocialHandlers.Follow();
        follow.user_focus = follower.user_id;
        follow.user_be_focus = followed.user_id;
        // Seconds, not milliseconds.
        follow.focus_time = System.currentTimeMillis() / 1000;
        return follow;
    }

    private void collect(StandInServer.User user, String proId) {
        SocialHandlers.Collection collection = new SocialHandlers.Collection();
        // A fixed id; each test adds at most one collection.
        collection.id_coll = "c1";
        collection.user_id = user.user_id;
        collection.pro_id = proId;
        social.collections.add(collection);
    }
}
