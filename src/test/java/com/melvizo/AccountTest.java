package com.melvizo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvizo.activity.LaunchActivity;
import com.melvizo.activity.MainActivity;
import com.melvizo.server.AccountHandlers;
import com.melvizo.server.StandInServer;
import com.melvizo.user.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds2;
import unnamed.UserSession;

import static com.melvizo.TestViews.waitFor;
import static com.melvizo.TestViews.find;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs as a user meets them: from LaunchActivity's chooser (sign up, sign in, reset
 * password, the test page) and from MainActivity's Me tab and settings (change password, sign out),
 * against the server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Started anew for each test in setUp, so no test sees accounts or captchas left by another.
     */
    private StandInServer server;
    private AccountHandlers accounts;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        accounts = AccountHandlers.of(server);
        System.setProperty("melvizo.server", server.getBaseUrl());
        // The session is static, so a sign-in from an earlier test would otherwise carry over.
        UserSession.userInfo = null;
    }

    @After
    public void tearDown() {
        // Every activity a test started is taken down before the server stops, so none of them is
        // still talking to a closed port.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private <T extends Activity> T start(Class<T> type) {
        // setup() carries the activity through create, start and resume, so its views are laid out
        // before the first tap.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    private StandInServer.User account(String email, String password) {
        StandInServer.User user = server.newUser(email);
        user.password = password;
        return user;
    }

    /** The view with this id that is on screen (pages left below the top one are hidden). */
    private static View shown(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) shown(activity, id)).setText(text);
    }

    /**
     * A missing view fails the test here with "not on screen", rather than with a
     * NullPointerException.
     */
    private static void click(Activity activity, int id) {
        View view = shown(activity, id);
        assertNotNull("not on screen", view);
        view.performClick();
        // Runs the work the click posted to the main thread, so the next step sees the new page or
        // the local toast.
        shadowOf(getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity of the app this one started (permission requests and the like skipped). */
    private static Intent startedOwn(Activity activity) {
        // Reading an intent consumes it. Intents with no component are skipped, and null means the
        // app started none of its own.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void signUpFromChooserSetsPasswordOnServer() throws Exception {
        LaunchActivity launch = start(LaunchActivity.class);
        click(launch, ResourceIds2.view_launch_sign_up_bt);
        type(launch, ResourceIds2.view_sign_up_input_email_et, "ann@example.com");
        click(launch, ResourceIds2.view_sign_up_request_captcha_tv);
        waitFor(() -> "验证码已发送".equals(toast()));
        // The captcha button counts down and stays disabled meanwhile.
        assertFalse(shown(launch, ResourceIds2.view_sign_up_request_captcha_tv).isEnabled());
        type(launch, ResourceIds2.view_sign_up_input_captcha_et, accounts.captchas.get("ann@example.com"));
        click(launch, ResourceIds2.view_sign_up_next_tv);
        // Waiting for the set-password confirm button shows the page has moved on after the server
        // accepted the code.
        waitFor(() -> shown(launch, ResourceIds2.view_set_password_confirm_tv) != null);
        type(launch, ResourceIds2.view_set_password_input_password_et, "secret1");
        type(launch, ResourceIds2.view_set_password_confirm_password_et, "secret1");
        click(launch, ResourceIds2.view_set_password_confirm_tv);
        // The sign-in page showing again marks the end of sign-up.
        waitFor(() -> shown(launch, ResourceIds2.view_sign_in_tv) != null);
        assertEquals("secret1", server.userByEmail("ann@example.com").password);
        assertEquals("注册成功", toast());
    }

    /** With location allowed the chooser stays; a wrong password is refused, the right one opens the main screen. */
    @Test
    public void signInWrongPasswordRefusedThenRightOneOpensMain() throws Exception {
        StandInServer.User user = account("bob@example.com", "secret1");
        // Location is granted before the start, so no permission request interrupts the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LaunchActivity launch = start(LaunchActivity.class);
        // Two seconds is given for any automatic move to another activity. There must be none.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(startedOwn(launch));
        click(launch, ResourceIds2.view_launch_sign_in_bt);
        type(launch, ResourceIds2.view_sign_in_input_email_et, "bob@example.com");
        type(launch, ResourceIds2.view_sign_in_input_password_et, "wrong11");
        click(launch, ResourceIds2.view_sign_in_tv);
        waitFor(() -> "邮箱或密码错误".equals(toast()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(startedOwn(launch));
        // A refused sign-in saves no account.
        assertNull(UserSession.getAccount(launch));

        type(launch, ResourceIds2.view_sign_in_input_password_et, "secret1");
        click(launch, ResourceIds2.view_sign_in_tv);
        // The session is filled when the server accepts. The extra idle lets the queued start of
        // MainActivity reach the shadow.
        waitFor(() -> UserSession.userInfo != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), startedOwn(launch).getComponent().getClassName());
        assertEquals(user.user_id, UserSession.userInfo.getUserId());
        assertEquals("bob@example.com", UserSession.getAccount(launch).getEmail());
    }

    @Test
    public void resetPasswordFromSignInPage() throws Exception {
        // The old password is only there to prove that the reset replaces it.
        account("cy@example.com", "oldpass1");
        LaunchActivity launch = start(LaunchActivity.class);
        click(launch, ResourceIds2.view_launch_sign_in_bt);
        click(launch, ResourceIds2.view_sign_in_forget_password_bt);
        type(launch, ResourceIds2.view_reset_password_input_email_et, "cy@example.com");
        click(launch, ResourceIds2.view_reset_password_request_captcha_tv);
        waitFor(() -> "验证码已发送".equals(toast()));
        // the mailed code also works on a reset page opened again after it was asked for
        launch.onKeyDown(4, null);
        click(launch, ResourceIds2.view_launch_sign_in_bt);
        click(launch, ResourceIds2.view_sign_in_forget_password_bt);
        type(launch, ResourceIds2.view_reset_password_input_email_et, "cy@example.com");
        type(launch, ResourceIds2.view_reset_password_input_captcha_et, accounts.captchas.get("cy@example.com"));
        type(launch, ResourceIds2.view_reset_password_input_new_password_et, "newpass1");
        click(launch, ResourceIds2.view_reset_password_tv);
        waitFor(() -> shown(launch, ResourceIds2.view_sign_in_tv) != null);
        assertEquals("newpass1", server.userByEmail("cy@example.com").password);
    }

    @Test
    public void testPageSendsCaptchaToTypedEmail() throws Exception {
        LaunchActivity launch = start(LaunchActivity.class);
        click(launch, ResourceIds2.view_launch_test_bt);
        type(launch, ResourceIds2.view_test_input_email_et, "dee@example.com");
        // On the test page this id is the send button. The toast names the address the code went
        // to.
        click(launch, ResourceIds2.view_user_manual_load_data_tv);
        waitFor(() -> toast() != null && toast().contains("dee@example.com"));
        assertNotNull(accounts.captchas.get("dee@example.com"));
    }

    @Test
    public void changePasswordFromMeSettings() throws Exception {
        StandInServer.User user = account("eve@example.com", "secret1");
        // A session holding only the user id is enough for the main screen to act as that user,
        // with no sign-in.
        UserSession.userInfo = new UserInfo();
        UserSession.userInfo.setUserId(user.user_id);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_me);
        click(main, ResourceIds2.view_me_setting_tv);
        click(main, ResourceIds2.view_setting_modify_password_tv);
        type(main, ResourceIds2.view_modify_password_old_password_et, "secret1");
        type(main, ResourceIds2.view_modify_password_new_password_et, "secret2");
        // On the change-password page this id is the confirm button.
        click(main, ResourceIds2.view_publish_production_publish_tv);
        waitFor(() -> "secret2".equals(user.password));
        waitFor(() -> "密码已修改".equals(toast()));
    }

    @Test
    public void signOutFromSettingsForgetsAccount() throws Exception {
        UserSession.userInfo = new UserInfo();
        MainActivity main = start(MainActivity.class);
        // The account is saved after the start, so sign-out has something stored to remove.
        UserSession.saveAccount(main, new com.melvizo.user.bean.MelviZoAccount("fay@example.com", "fay"));
        click(main, R.id.main_tab_me);
        click(main, ResourceIds2.view_me_setting_tv);
        click(main, ResourceIds2.view_setting_sign_out_tv);
        assertNull(UserSession.userInfo);
        assertNull(UserSession.getAccount(main));

        // Discover, on the main screen made again, still shows its feed to nobody in particular.
        MainActivity again = (MainActivity) started.get(0).get();
        click(again, R.id.main_tab_discover);
        RecyclerView feed = (RecyclerView) shown(again, ResourceIds2.view_discover_recyclerView);
        waitFor(() -> feed.getChildCount() > 0);
    }

    /** Sign-up, set-password, reset and change-password refuse wrong input, locally or by the server. */
    @Test
    public void accountFormsRefuseWrongInput() throws Exception {
        account("gil@example.com", "secret1");
        LaunchActivity launch = start(LaunchActivity.class);
        click(launch, ResourceIds2.view_launch_sign_up_bt);
        // With no email typed, the refusal is local. Its toast is there at once, without waiting.
        click(launch, ResourceIds2.view_sign_up_request_captcha_tv);
        assertEquals("请输入邮箱", toast());
        type(launch, ResourceIds2.view_sign_up_input_email_et, "gil@example.com");
        click(launch, ResourceIds2.view_sign_up_request_captcha_tv);
        waitFor(() -> "该邮箱已注册".equals(toast()));
        // After the server refuses the email, no countdown starts and the button stays usable.
        assertTrue(shown(launch, ResourceIds2.view_sign_up_request_captcha_tv).isEnabled());

        type(launch, ResourceIds2.view_sign_up_input_email_et, "hal@example.com");
        click(launch, ResourceIds2.view_sign_up_request_captcha_tv);
        waitFor(() -> "验证码已发送".equals(toast()));
        // The "x" prefix makes a code that cannot match the one sent.
        type(launch, ResourceIds2.view_sign_up_input_captcha_et, "x" + accounts.captchas.get("hal@example.com"));
        click(launch, ResourceIds2.view_sign_up_next_tv);
        waitFor(() -> "验证码不正确".equals(toast()));
        assertNull(shown(launch, ResourceIds2.view_set_password_confirm_tv));

        type(launch, ResourceIds2.view_sign_up_input_captcha_et, accounts.captchas.get("hal@example.com"));
        click(launch, ResourceIds2.view_sign_up_next_tv);
        waitFor(() -> shown(launch, ResourceIds2.view_set_password_confirm_tv) != null);
        type(launch, ResourceIds2.view_set_password_input_password_et, "abc");
        type(launch, ResourceIds2.view_set_password_confirm_password_et, "abc");
        click(launch, ResourceIds2.view_set_password_confirm_tv);
        // Short passwords and mismatched passwords are refused before any request, so both toasts
        // are checked without waiting.
        assertEquals("密码格式不正确", toast());
        type(launch, ResourceIds2.view_set_password_input_password_et, "secret1");
        type(launch, ResourceIds2.view_set_password_confirm_password_et, "secret2");
        click(launch, ResourceIds2.view_set_password_confirm_tv);
        assertEquals("两次输入的密码不同", toast());
        // The account still has no password, so neither refused attempt reached the server.
        assertNull(server.userByEmail("hal@example.com").password);

        launch.onKeyDown(4, null);
        click(launch, ResourceIds2.view_launch_sign_in_bt);
        click(launch, ResourceIds2.view_sign_in_forget_password_bt);
        type(launch, ResourceIds2.view_reset_password_input_email_et, "gil@example.com");
        click(launch, ResourceIds2.view_reset_password_request_captcha_tv);
        waitFor(() -> "验证码已发送".equals(toast()));
        // Only the captcha is wrong here. The email and the new password are valid, so the refusal
        // must come from the code check.
        type(launch, ResourceIds2.view_reset_password_input_captcha_et, "000");
        type(launch, ResourceIds2.view_reset_password_input_new_password_et, "newpass1");
        click(launch, ResourceIds2.view_reset_password_tv);
        waitFor(() -> "验证码不正确".equals(toast()));
        assertEquals("secret1", server.userByEmail("gil@example.com").password);
    }

    /** Change password: a short new password stays on the phone; a wrong old one is refused by the server. */
    @Test
    public void changePasswordRefusesShortOrWrongOld() throws Exception {
        StandInServer.User user = account("ivy@example.com", "secret1");
        UserSession.userInfo = new UserInfo();
        UserSession.userInfo.setUserId(user.user_id);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_me);
        click(main, ResourceIds2.view_me_setting_tv);
        click(main, ResourceIds2.view_setting_modify_password_tv);
        type(main, ResourceIds2.view_modify_password_old_password_et, "secret1");
        type(main, ResourceIds2.view_modify_password_new_password_et, "123");
        // The request count before the click. An equal count afterwards proves the short password
        // was never sent.
        int requests = server.requests.size();
        click(main, ResourceIds2.view_publish_production_publish_tv);
        assertEquals("密码格式不正确", toast());
        assertEquals(requests, server.requests.size());
        type(main, ResourceIds2.view_modify_password_old_password_et, "nope123");
        type(main, ResourceIds2.view_modify_password_new_password_et, "secret2");
        click(main, ResourceIds2.view_publish_production_publish_tv);
        waitFor(() -> "原密码不正确".equals(toast()));
        // The refused change leaves the old password in place.
        assertEquals("secret1", user.password);
    }

}
