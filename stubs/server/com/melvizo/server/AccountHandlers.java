package com.melvizo.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.melvizo.server.StandInServer.Fail;
import com.melvizo.server.StandInServer.User;

/**
 * STAND-IN part of the vendor's server: accounts (app_reg.php by "type", app_login.php),
 * feedback, user manuals, the video academy, the app update check and the no-fly zone list, with
 * their seed data and the files the app downloads (manuals, the older manual page's books, the
 * flight controller firmware).
 */
public class AccountHandlers {

    /**
     * Captchas sent, by email.
     */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /**
     * Feedback received, each as its parameters.
     */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    /**
     * Manuals and videos: "language" ("1" Chinese, "2" other), "title", "time", "file_name",
     * "path" (a file name under files/, made absolute in replies).
     */
    public final List<Map<String, Object>> manuals = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> videos = new CopyOnWriteArrayList<>();
    /**
     * No-fly boxes by city: each box {north-east "lng,lat", south-west "lng,lat"}.
     */
    public final Map<String, List<String[]>> noFlyZones = new ConcurrentHashMap<>();
    /**
     * The latest app build offered by the update check.
     */
    public String latestVersion = "9.9.9";
    public int latestVersionCode = 999;
    public int latestFileSize = 20 * 1024 * 1024;

    private final Random random = new Random();
    private final StandInServer server;

    private AccountHandlers(StandInServer server) {
        this.server = server;
    }

    public static AccountHandlers install(StandInServer server) {
        AccountHandlers account = new AccountHandlers(server);
        account.seed();
        server.on("app_reg.php", "type", "get_code", account::sendCaptcha);
        server.on("app_reg.php", "type", "get_code_reset", account::sendResetCaptcha);
        server.on("app_reg.php", "type", "check", account::checkCaptcha);
        server.on("app_reg.php", "type", "set_password", account::setPassword);
        server.on("app_reg.php", "type", "pw_reset_code", account::resetPassword);
        server.on("app_reg.php", "type", "modify_password", account::modifyPassword);
        server.on("app_login.php", null, null, account::login);
        server.on("feedback.php", null, null, account::feedback);
        server.on("manual.php", null, null, r -> StandInServer.page(account.inLanguage(account.manuals, r), r.limit(10)));
        server.on("video.php", null, null, r -> StandInServer.page(account.inLanguage(account.videos, r), r.limit(10)));
        server.on("apiv2/app/view", null, null, account::latestBuild);
        server.on("aircraft_lnglat.php", null, null, account::noFlyZone);
        ACCOUNTS.put(server, account);
        return account;
    }

    private static final Map<StandInServer, AccountHandlers> ACCOUNTS = new ConcurrentHashMap<>();

    /**
     * This part of a running server (for tests that read or seed its data).
     */
    public static AccountHandlers of(StandInServer server) {
        return ACCOUNTS.get(server);
    }

    private void seed() {
        String[][] seedManuals = {
                {"1", "MelviZo 用户手册", "melvizo_manual_zh.pdf"},
                {"1", "MelviZo 快速入门", "melvizo_quick_start_zh.pdf"},
                {"2", "MelviZo User Manual", "melvizo_manual_en.pdf"},
                {"2", "MelviZo Quick Start Guide", "melvizo_quick_start_en.pdf"},
        };
        long time = 1600000000L;
        for (String[] m : seedManuals) {
            Map<String, Object> manual = new LinkedHashMap<>();
            manual.put("language", m[0]);
            manual.put("title", m[1]);
            manual.put("time", time += 86400);
            manual.put("file_name", m[2]);
            manual.put("path", m[2]);
            manuals.add(manual);
            server.files.put("files/" + m[2], ("%PDF-1.4\n% " + m[1] + "\n" + "0123456789".repeat(2000)).getBytes(StandardCharsets.UTF_8));
        }
        for (String book : new String[]{"MelviZo 增强版使用说明书.pdf", "MelviZo 2 3D+4K 用户手册.docx",
                "MelviZo 2 Basic 2.7K manual.pdf", "MelviZo Fairy Quick Start Guide.pdf"}) {
            server.files.put("direction/" + book, ("% " + book + "\n" + "0123456789".repeat(2000)).getBytes(StandardCharsets.UTF_8));
        }
        byte[] firmware = new byte[64 * 1024];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i * 31 + 7);
        }
        server.files.put("firmware/fmu_firmware.bin", firmware);
        List<String[]> shenzhen = new ArrayList<>();
        shenzhen.add(new String[]{"113.8300,22.6500", "113.7900,22.6200"});
        shenzhen.add(new String[]{"114.2300,22.5800", "114.2000,22.5500"});
        noFlyZones.put("Shenzhen", shenzhen);
        String[][] seedVideos = {
                {"1", "起飞与降落", "takeoff_zh.mp4"}, {"1", "一键返航", "return_home_zh.mp4"},
                {"2", "Take-off and landing", "takeoff_en.mp4"}, {"2", "Return home", "return_home_en.mp4"},
        };
        for (String[] v : seedVideos) {
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("language", v[0]);
            video.put("title", v[1]);
            video.put("path", v[2]);
            videos.add(video);
            server.files.put("files/" + v[2], ("video " + v[1]).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- accounts

    private static String requireEmail(StandInServer.Request request) {
        String email = request.require("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail("邮箱格式不正确");
        }
        return email;
    }

    private Map<String, String> newCaptcha(String email) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(email.toLowerCase(), code);
        // The code goes to the mailbox only; the reply does not carry it.
        return new LinkedHashMap<>();
    }

    private void checkCode(String email, String code) {
        String sent = captchas.get(email.toLowerCase());
        if (sent == null || !sent.equals(code)) {
            throw new Fail("验证码不正确");
        }
    }

    private Object sendCaptcha(StandInServer.Request request) {
        String email = requireEmail(request);
        User user = server.userByEmail(email);
        if (user != null && user.password != null) {
            throw new Fail("该邮箱已注册");
        }
        return StandInServer.ok("验证码已发送", newCaptcha(email));
    }

    private Object sendResetCaptcha(StandInServer.Request request) {
        String email = requireEmail(request);
        User user = server.userByEmail(email);
        if (user == null || user.password == null) {
            throw new Fail("该邮箱未注册");
        }
        return StandInServer.ok("验证码已发送", newCaptcha(email));
    }

    private Object checkCaptcha(StandInServer.Request request) {
        String email = requireEmail(request);
        checkCode(email, request.require("code"));
        User user = server.userByEmail(email);
        if (user == null) {
            user = server.newUser(email);
        } else if (user.password != null) {
            throw new Fail("该邮箱已注册");
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("user_id", user.user_id);
        return StandInServer.ok("验证成功", data);
    }

    private static String requirePassword(StandInServer.Request request) {
        String password = request.require("password");
        if (password.length() < 6) {
            throw new Fail("密码格式不正确");
        }
        return password;
    }

    private Object setPassword(StandInServer.Request request) {
        User user = server.requireUser(request, "user_id");
        if (!user.email.equalsIgnoreCase(request.require("email"))) {
            throw new Fail("用户不存在");
        }
        if (user.password != null) {
            throw new Fail("该邮箱已注册");
        }
        user.password = requirePassword(request);
        captchas.remove(user.email.toLowerCase());
        return StandInServer.ok("注册成功", null);
    }

    private Object resetPassword(StandInServer.Request request) {
        String email = requireEmail(request);
        User user = server.userByEmail(email);
        if (user == null || user.password == null) {
            throw new Fail("该邮箱未注册");
        }
        checkCode(email, request.require("token"));
        user.password = requirePassword(request);
        captchas.remove(email.toLowerCase());
        return StandInServer.ok("密码已重置", null);
    }

    private Object modifyPassword(StandInServer.Request request) {
        User user = server.requireUser(request, "user_id");
        if (user.password == null || !user.password.equals(request.require("old_password"))) {
            throw new Fail("原密码不正确");
        }
        user.password = requirePassword(request);
        return StandInServer.ok("密码已修改", null);
    }

    private Object login(StandInServer.Request request) {
        User user = server.userByEmail(request.require("email").trim());
        if (user == null || user.password == null || !user.password.equals(request.require("password"))) {
            throw new Fail("邮箱或密码错误");
        }
        return StandInServer.ok("登录成功", server.userInfo(user));
    }

    // ---- feedback, manuals, videos

    private Object feedback(StandInServer.Request request) {
        request.require("feedback");
        Map<String, String> entry = new LinkedHashMap<>(request.params);
        entry.remove("sign");
        entry.remove("time");
        feedback.add(entry);
        return StandInServer.ok("反馈已提交，谢谢", null);
    }

    private List<Map<String, Object>> inLanguage(List<Map<String, Object>> rows, StandInServer.Request request) {
        String language = request.param("language") == null ? "1" : request.param("language");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (language.equals(row.get("language"))) {
                Map<String, Object> copy = new LinkedHashMap<>(row);
                copy.put("path", server.getBaseUrl() + "files/" + row.get("path"));
                out.add(copy);
            }
        }
        return out;
    }

    // ---- app update check and no-fly zones

    private Object latestBuild(StandInServer.Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("buildName", "MelviZo");
        data.put("buildVersion", latestVersion);
        data.put("buildVersionNo", latestVersionCode);
        data.put("buildFileSize", latestFileSize);
        data.put("buildUpdateDescription", "<en-US>\nNew version " + latestVersion + "</en-US><zh-CN>\n新版本 "
                + latestVersion + "</zh-CN><zh-TW>\n新版本 " + latestVersion + "</zh-TW>");
        return StandInServer.ok("", data);
    }

    private Object noFlyZone(StandInServer.Request request) {
        List<String[]> points = noFlyZones.get(request.require("city"));
        if (points == null || points.isEmpty()) {
            throw new Fail(404, StandInServer.NO_LIST);
        }
        return StandInServer.ok("", points);
    }
}
