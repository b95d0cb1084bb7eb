package com.melvizo.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import com.melvizo.server.StandInServer.Fail;
import com.melvizo.server.StandInServer.Request;
import com.melvizo.server.StandInServer.User;

/**
 * STAND-IN part of the vendor's server: the social data. production.php, by "rec": 1 a user's
 * productions, 2 the discover feed (sorted by "type" like_num or pub_time), 3 publish (multipart),
 * 5 delete a production, 6 like, 7 collect, 8 add (type 1) or delete (type 0) a comment, 9 follow,
 * 10 a user's collections, 11 a user's fans (type 1) or followed users (type 0), 12 a
 * production's comments, 13 the feed of followed users. user.php: rec 1 avatar upload
 * (multipart), rec 2 profile update, else the user's data. Every flag and count in a reply is
 * computed from the store and, for "is_*" flags, from the asking user ("my_id" when given, else
 * "user_id").
 */
public class SocialHandlers {

    /**
     * One published production; path is a file key under {@link StandInServer#files}.
     */
    public static class Production {
        public String pro_id;
        public String user_id;
        public String description;
        public String path;
        public long pub_time;
    }

    public static class Comment {
        public String id_com;
        public String pro_id;
        public String user_id;
        public String comments;
        public long com_time;
    }

    public static class Collection {
        public String id_coll;
        public String user_id;
        public String pro_id;
        public long coll_time;
    }

    public static class Follow {
        public String user_focus;
        public String user_be_focus;
        public long focus_time;
    }

    public final List<Production> productions = new CopyOnWriteArrayList<>();
    public final List<Comment> comments = new CopyOnWriteArrayList<>();
    public final List<Collection> collections = new CopyOnWriteArrayList<>();
    public final List<Follow> follows = new CopyOnWriteArrayList<>();
    /**
     * Likes as "user_id#pro_id".
     */
    public final List<String> likes = new CopyOnWriteArrayList<>();

    private final StandInServer server;
    private int nextId = 1;
    private long clock = 1700000000L;

    private SocialHandlers(StandInServer server) {
        this.server = server;
    }

    private static final Map<StandInServer, SocialHandlers> SOCIAL = new ConcurrentHashMap<>();

    /**
     * This part of a running server (for tests that read or seed its data).
     */
    public static SocialHandlers of(StandInServer server) {
        return SOCIAL.get(server);
    }

    public static SocialHandlers install(StandInServer server) {
        SocialHandlers social = new SocialHandlers(server);
        server.userCounts.put("production_num", u -> social.productionsOf(u.user_id).size());
        server.userCounts.put("fans_num", u -> social.fansOf(u.user_id).size());
        server.userCounts.put("follow_num", u -> social.followedBy(u.user_id).size());
        server.userCounts.put("collection_num", u -> social.collectionsOf(u.user_id).size());
        server.on("production.php", "rec", "1", r -> StandInServer.page(social.productionRows(social.productionsOf(r.require("user_id")), viewer(r)), r.limit(10)));
        server.on("production.php", "rec", "2", social::feed);
        server.on("production.php", "rec", "3", social::publish);
        server.on("production.php", "rec", "5", social::deleteProduction);
        server.on("production.php", "rec", "6", social::like);
        server.on("production.php", "rec", "7", social::collect);
        server.on("production.php", "rec", "8", social::comment);
        server.on("production.php", "rec", "9", social::follow);
        server.on("production.php", "rec", "10", social::collectionList);
        server.on("production.php", "rec", "11", social::fansOrFocus);
        server.on("production.php", "rec", "12", social::commentList);
        server.on("production.php", "rec", "13", social::followedFeed);
        server.on("user.php", "rec", "1", social::uploadAvatar);
        server.on("user.php", "rec", "2", social::updateUser);
        server.on("user.php", null, null, r -> StandInServer.ok("查询成功", server.userInfo(server.requireUser(r, "user_id"))));
        social.seed();
        SOCIAL.put(server, social);
        return social;
    }

    /**
     * Two users with a dozen productions between them (more than one page of the feed), a few
     * likes, a follow and comments.
     */
    private void seed() {
        User sky = seedUser("skyfox@example.com", "SkyFox", 0);
        User cloud = seedUser("cloudrunner@example.com", "CloudRunner", 1);
        Color[] colors = {new Color(0x42A5F5), new Color(0x66BB6A), new Color(0xFFA726), new Color(0xAB47BC)};
        for (int i = 0; i < 12; i++) {
            User owner = i % 3 == 0 ? cloud : sky;
            addProduction(owner.user_id, "Flight " + (i + 1), png(colors[i % colors.length]), "png");
        }
        for (int i = 0; i < 4; i++) {
            likes.add(cloud.user_id + "#" + productions.get(i * 2 + 1).pro_id);
        }
        Follow follow = new Follow();
        follow.user_focus = cloud.user_id;
        follow.user_be_focus = sky.user_id;
        follow.focus_time = tick();
        follows.add(follow);
        addComment(productions.get(1).pro_id, cloud.user_id, "Great view!");
        addComment(productions.get(1).pro_id, sky.user_id, "Thanks, it was windy.");
    }

    private User seedUser(String email, String name, int sex) {
        User user = server.newUser(email);
        user.user_name = name;
        user.sex = sex;
        return user;
    }

    private synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    /**
     * Seconds of the server's clock; every change moves it on, so the order of events is their
     * order in time.
     */
    private synchronized long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
        return clock;
    }

    public Production addProduction(String userId, String description, byte[] image, String extension) {
        Production production = new Production();
        production.pro_id = nextId();
        production.user_id = userId;
        production.description = description;
        production.path = "files/production_" + production.pro_id + "." + extension;
        production.pub_time = tick();
        server.files.put(production.path, image);
        productions.add(production);
        return production;
    }

    public Comment addComment(String proId, String userId, String text) {
        Comment comment = new Comment();
        comment.id_com = nextId();
        comment.pro_id = proId;
        comment.user_id = userId;
        comment.comments = text;
        comment.com_time = tick();
        comments.add(comment);
        return comment;
    }

    static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- queries

    /**
     * The user whose view the "is_*" flags take: "my_id" when given, else "user_id".
     */
    private static String viewer(Request request) {
        String me = request.param("my_id");
        return me == null || me.isEmpty() ? request.param("user_id") : me;
    }

    List<Production> productionsOf(String userId) {
        List<Production> out = new ArrayList<>();
        for (Production production : productions) {
            if (production.user_id.equals(userId)) {
                out.add(production);
            }
        }
        out.sort(Comparator.comparingLong((Production p) -> p.pub_time).reversed());
        return out;
    }

    List<Follow> fansOf(String userId) {
        List<Follow> out = new ArrayList<>();
        for (Follow follow : follows) {
            if (follow.user_be_focus.equals(userId)) {
                out.add(follow);
            }
        }
        return out;
    }

    List<Follow> followedBy(String userId) {
        List<Follow> out = new ArrayList<>();
        for (Follow follow : follows) {
            if (follow.user_focus.equals(userId)) {
                out.add(follow);
            }
        }
        return out;
    }

    List<Collection> collectionsOf(String userId) {
        List<Collection> out = new ArrayList<>();
        for (Collection collection : collections) {
            if (collection.user_id.equals(userId) && production(collection.pro_id) != null) {
                out.add(collection);
            }
        }
        out.sort(Comparator.comparingLong((Collection c) -> c.coll_time).reversed());
        return out;
    }

    Production production(String proId) {
        for (Production production : productions) {
            if (production.pro_id.equals(proId)) {
                return production;
            }
        }
        return null;
    }

    Production requireProduction(Request request) {
        Production production = production(request.require("pro_id"));
        if (production == null) {
            throw new Fail("作品不存在");
        }
        return production;
    }

    boolean follows(String follower, String userId) {
        for (Follow follow : follows) {
            if (follow.user_focus.equals(follower) && follow.user_be_focus.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    Collection collection(String userId, String proId) {
        for (Collection collection : collections) {
            if (collection.user_id.equals(userId) && collection.pro_id.equals(proId)) {
                return collection;
            }
        }
        return null;
    }

    int likeCount(String proId) {
        int n = 0;
        for (String like : likes) {
            if (like.endsWith("#" + proId)) {
                n++;
            }
        }
        return n;
    }

    int collectCount(String proId) {
        int n = 0;
        for (Collection collection : collections) {
            if (collection.pro_id.equals(proId)) {
                n++;
            }
        }
        return n;
    }

    List<Comment> commentsOf(String proId) {
        List<Comment> out = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.pro_id.equals(proId)) {
                out.add(comment);
            }
        }
        out.sort(Comparator.comparingLong((Comment c) -> c.com_time).reversed());
        return out;
    }

    String url(String fileKey) {
        return server.getBaseUrl() + fileKey;
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * Productions as the app's ProductionBean / MyProductionBean / UserProductionBean rows.
     */
    List<Map<String, Object>> productionRows(List<Production> list, String viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Production production : list) {
            User owner = server.users.get(production.user_id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pro_id", production.pro_id);
            row.put("user_id", production.user_id);
            row.put("username", owner == null ? "" : owner.user_name);
            row.put("avatar", owner == null ? "" : owner.avatar);
            row.put("email", owner == null ? "" : owner.email);
            row.put("sex", owner == null ? "0" : String.valueOf(owner.sex));
            row.put("fans_num", String.valueOf(fansOf(production.user_id).size()));
            row.put("description", production.description);
            row.put("pro_type", "1");
            row.put("path", url(production.path));
            row.put("pub_time", production.pub_time);
            row.put("like_num", String.valueOf(likeCount(production.pro_id)));
            row.put("collect_num", String.valueOf(collectCount(production.pro_id)));
            row.put("comments_num", String.valueOf(commentsOf(production.pro_id).size()));
            row.put("is_like", flag(viewer != null && likes.contains(viewer + "#" + production.pro_id)));
            row.put("is_collection", flag(viewer != null && collection(viewer, production.pro_id) != null));
            row.put("is_follow", flag(viewer != null && follows(viewer, production.user_id)));
            rows.add(row);
        }
        return rows;
    }

    private Object feed(Request request) {
        List<Production> list = new ArrayList<>(productions);
        Comparator<Production> newest = Comparator.comparingLong((Production p) -> p.pub_time).reversed();
        if ("like_num".equals(request.param("type"))) {
            list.sort(Comparator.comparingInt((Production p) -> likeCount(p.pro_id)).reversed().thenComparing(newest));
        } else {
            list.sort(newest);
        }
        return StandInServer.page(productionRows(list, request.param("user_id")), request.limit(10));
    }

    private Object followedFeed(Request request) {
        String me = request.require("user_id");
        List<Production> list = new ArrayList<>();
        for (Production production : productions) {
            if (follows(me, production.user_id)) {
                list.add(production);
            }
        }
        list.sort(Comparator.comparingLong((Production p) -> p.pub_time).reversed());
        return StandInServer.page(productionRows(list, me), request.limit(10));
    }

    private Object collectionList(Request request) {
        String viewer = viewer(request);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Collection collection : collectionsOf(request.require("user_id"))) {
            Production production = production(collection.pro_id);
            User owner = server.users.get(production.user_id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id_coll", collection.id_coll);
            row.put("coll_time", collection.coll_time);
            row.put("pro_id", production.pro_id);
            row.put("pro_type", "1");
            row.put("path", url(production.path));
            row.put("pub_time", production.pub_time);
            row.put("user_id", production.user_id);
            row.put("user_name", owner == null ? "" : owner.user_name);
            row.put("avatar", owner == null ? "" : owner.avatar);
            row.put("sex", owner == null ? 0 : owner.sex);
            row.put("is_like", flag(likes.contains(viewer + "#" + production.pro_id)));
            row.put("is_follow", flag(follows(viewer, production.user_id)));
            rows.add(row);
        }
        return StandInServer.page(rows, request.limit(10));
    }

    private Object fansOrFocus(Request request) {
        String userId = request.require("user_id");
        String viewer = viewer(request);
        boolean fans = "1".equals(request.require("type"));
        List<Follow> list = fans ? fansOf(userId) : followedBy(userId);
        list.sort(Comparator.comparingLong((Follow f) -> f.focus_time).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Follow follow : list) {
            User other = server.users.get(fans ? follow.user_focus : follow.user_be_focus);
            if (other == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", other.user_id);
            row.put("username", other.user_name);
            row.put("avatar", other.avatar);
            row.put("focus_time", follow.focus_time);
            row.put("is_follow", flag(follows(viewer, other.user_id)));
            rows.add(row);
        }
        return StandInServer.page(rows, request.limit(20));
    }

    private Object commentList(Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment comment : commentsOf(requireProduction(request).pro_id)) {
            User author = server.users.get(comment.user_id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id_com", comment.id_com);
            row.put("user_id", comment.user_id);
            row.put("username", author == null ? "" : author.user_name);
            row.put("avatar", author == null ? "" : author.avatar);
            row.put("comments", comment.comments);
            row.put("com_time", comment.com_time);
            rows.add(row);
        }
        return StandInServer.page(rows, request.limit(10));
    }

    // ---- changes

    private Object follow(Request request) {
        User follower = server.requireUser(request, "user_focus");
        User followed = server.requireUser(request, "user_be_focus");
        if (follower.user_id.equals(followed.user_id)) {
            throw new Fail("不能关注自己");
        }
        boolean on = "1".equals(request.require("type"));
        boolean already = follows(follower.user_id, followed.user_id);
        if (on && !already) {
            Follow follow = new Follow();
            follow.user_focus = follower.user_id;
            follow.user_be_focus = followed.user_id;
            follow.focus_time = tick();
            follows.add(follow);
        } else if (!on && already) {
            follows.removeIf(f -> f.user_focus.equals(follower.user_id) && f.user_be_focus.equals(followed.user_id));
        } else {
            throw new Fail(on ? "已关注" : "未关注");
        }
        return StandInServer.ok(on ? "关注成功" : "已取消关注", null);
    }

    private Object like(Request request) {
        User user = server.requireUser(request, "user_id");
        Production production = requireProduction(request);
        boolean on = "1".equals(request.require("type"));
        String key = user.user_id + "#" + production.pro_id;
        if (on == likes.contains(key)) {
            throw new Fail(on ? "已点赞" : "未点赞");
        }
        if (on) {
            likes.add(key);
        } else {
            likes.remove(key);
        }
        return StandInServer.ok(on ? "点赞成功" : "已取消点赞", null);
    }

    private Object collect(Request request) {
        User user = server.requireUser(request, "user_id");
        Production production = requireProduction(request);
        boolean on = "1".equals(request.require("type"));
        Collection existing = collection(user.user_id, production.pro_id);
        if (on == (existing != null)) {
            throw new Fail(on ? "已收藏" : "未收藏");
        }
        if (on) {
            Collection collection = new Collection();
            collection.id_coll = nextId();
            collection.user_id = user.user_id;
            collection.pro_id = production.pro_id;
            collection.coll_time = tick();
            collections.add(collection);
        } else {
            collections.remove(existing);
        }
        return StandInServer.ok(on ? "收藏成功" : "已取消收藏", null);
    }

    private Object comment(Request request) {
        User user = server.requireUser(request, "user_id");
        if ("1".equals(request.require("type"))) {
            Production production = requireProduction(request);
            addComment(production.pro_id, user.user_id, request.require("comments"));
            return StandInServer.ok("评论成功", null);
        }
        String id = request.require("id_com");
        for (Comment comment : comments) {
            if (comment.id_com.equals(id)) {
                if (!comment.user_id.equals(user.user_id)) {
                    throw new Fail(403, "只能删除自己的评论");
                }
                comments.remove(comment);
                return StandInServer.ok("评论已删除", null);
            }
        }
        throw new Fail("评论不存在");
    }

    private Object deleteProduction(Request request) {
        User user = server.requireUser(request, "user_id");
        Production production = requireProduction(request);
        if (!production.user_id.equals(user.user_id)) {
            throw new Fail(403, "只能删除自己的作品");
        }
        productions.remove(production);
        server.files.remove(production.path);
        likes.removeIf(l -> l.endsWith("#" + production.pro_id));
        collections.removeIf(c -> c.pro_id.equals(production.pro_id));
        comments.removeIf(c -> c.pro_id.equals(production.pro_id));
        return StandInServer.ok("作品已删除", null);
    }

    private static String extension(Request request, String part) {
        String name = request.fileNames.get(part);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "jpg" : name.substring(dot + 1).toLowerCase();
    }

    private Object publish(Request request) {
        User user = server.requireUser(request, "user_id");
        byte[] file = request.files.get("file");
        if (file == null || file.length == 0) {
            throw new Fail("缺少作品文件");
        }
        Production production = addProduction(user.user_id, request.param("description") == null ? "" : request.param("description"),
                file, extension(request, "file"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("path", url(production.path));
        data.put("pro_id", production.pro_id);
        data.put("pub_time", String.valueOf(production.pub_time));
        return StandInServer.ok("发布成功", data);
    }

    private Object uploadAvatar(Request request) {
        User user = server.requireUser(request, "user_id");
        byte[] file = request.files.get("file");
        if (file == null || file.length == 0) {
            throw new Fail("缺少头像文件");
        }
        String key = "files/avatar_" + user.user_id + "_" + tick() + "." + extension(request, "file");
        server.files.put(key, file);
        user.avatar = url(key);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("avatar", user.avatar);
        return StandInServer.ok("头像上传成功", data);
    }

    private Object updateUser(Request request) {
        User user = server.requireUser(request, "user_id");
        String name = request.require("user_name").trim();
        int sex;
        try {
            sex = Integer.parseInt(request.require("sex"));
        } catch (NumberFormatException e) {
            throw new Fail("性别不正确");
        }
        user.user_name = name;
        user.sex = sex;
        return StandInServer.ok("修改成功", server.userInfo(user));
    }
}
