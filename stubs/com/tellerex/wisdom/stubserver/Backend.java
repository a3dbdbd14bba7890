// Stands in for the app's backend (no real server is to be had): the in-memory state, seeded from
// seed.json, and every endpoint of unnamed/WisdomApi.kt that a caller uses. StubServer does the HTTP part.
package com.tellerex.wisdom.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Backend {
    static final int FEED = 5, PAGE = 10, VIDEOS = 6;
    static final String BLUE = "#2A70FF", GREY = "#999999", RED = "#F0463C", GREEN = "#19BE6B";

    /** A failed request: its code and message go into the envelope. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: method, path, parameters (query, form, multipart or flat JSON), files, token. */
    static final class Req {
        String method, path, base, token, msg = "success";
        final Map<String, String> p = new HashMap<>();
        final List<Object[]> files = new ArrayList<>(); // {field, file name, bytes}
        JsonElement json;
        String s(String... keys) { for (String k : keys) if (p.get(k) != null) return p.get(k).trim(); return ""; }
        int i(String k, int d) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return d; } }
    }

    static final class User {
        String code, phone, name, intro = "", face, birthday = "", areaCode = "", areaName = "", pswd = "";
        int sexId; boolean certified;
        Map<String, String> certify; JsonObject org; List<Integer> cats;
        final Set<String> follows = new LinkedHashSet<>(), hiddenUsers = new HashSet<>();
        final Set<Integer> hiddenInfos = new HashSet<>();
        final Map<Integer, LinkedHashMap<Integer, Long>> records = new HashMap<>(); // type -> info id -> time
        LinkedHashMap<Integer, Long> rec(int type) {
            LinkedHashMap<Integer, Long> r = records.get(type);
            if (r == null) records.put(type, r = new LinkedHashMap<>());
            return r;
        }
    }
    static final class Cat { int id; String code, name; boolean fixed, dflt; }
    static final class Info {
        int id, type = 1, status = 1, views, likes0; String code, title, html = "", by, videoKey = "", location = "";
        boolean top; long time; List<String> imgs = new ArrayList<>(), cats = new ArrayList<>();
    }
    static final class Comment { int id, info, root, parent; String by, text; long time; final Set<String> likedBy = new LinkedHashSet<>(); }
    static final class LiveMsg { int id; long ts; String by, text; }
    static final class Room {
        String id, host, name, packet = ""; boolean live; int views, orders; long time;
        final List<String[]> goods = new ArrayList<>(); final List<LiveMsg> chat = new ArrayList<>();
        final Set<String> viewers = new LinkedHashSet<>();
    }
    static final class Packet { String code, name; int left, cents; final Map<String, Integer> got = new HashMap<>(); }

    final JsonObject config, pages;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>(), sentCodes = new HashMap<>(), uploadKeys = new HashMap<>();
    final List<Cat> cats = new ArrayList<>();
    final TreeMap<Integer, Info> infos = new TreeMap<>();
    final TreeMap<Integer, Comment> comments = new TreeMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Packet> packets = new HashMap<>();
    final Map<String, Integer> words = new HashMap<>();
    final List<JsonObject> places = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    final Random random = new Random();
    int nextInfo, nextComment, nextMsg, nextFile;
    long lastTs;

    Backend(JsonObject seed) {
        config = seed.getAsJsonObject("config");
        pages = seed.getAsJsonObject("pages");
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject(); User u = new User();
            u.code = str(o, "code"); u.phone = str(o, "phone"); u.name = str(o, "name"); u.intro = str(o, "intro");
            u.birthday = str(o, "birthday"); u.sexId = num(o, "sex_id"); u.certified = o.has("certified") && o.get("certified").getAsBoolean();
            u.face = "img/face_" + u.code + ".png";
            users.put(u.code, u);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) users.get(e.getAsJsonArray().get(0).getAsString()).follows.add(e.getAsJsonArray().get(1).getAsString());
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject(); Cat c = new Cat();
            c.id = num(o, "id"); c.code = str(o, "code"); c.name = str(o, "name");
            c.fixed = o.has("fixed"); c.dflt = c.fixed || o.has("default");
            cats.add(c);
        }
        List<Info> seeded = new ArrayList<>();
        int id = 1001;
        for (Map.Entry<String, JsonElement> cat : seed.getAsJsonObject("articles").entrySet())
            for (JsonElement e : cat.getValue().getAsJsonArray()) {
                Info i = seedInfo(e.getAsJsonObject(), id++, 1); i.cats.add(cat.getKey()); i.top = e.getAsJsonObject().has("top");
                for (int k = 0; k < num(e.getAsJsonObject(), "imgs"); k++) i.imgs.add("img/info_" + i.id + "_" + k + ".png");
                i.html = "<p>" + i.title + "。</p><p>欢迎在评论区留言交流。</p>";
                for (String img : i.imgs) i.html += "<p><img src=\"" + img + "\"/></p>";
                seeded.add(i);
            }
        id = 2001;
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            Info i = seedInfo(e.getAsJsonObject(), id++, 2);
            i.imgs.add("img/video_" + i.id + ".png"); i.videoKey = "video/seed/" + i.id + ".mp4";
            seeded.add(i);
        }
        for (int k = 0; k < seeded.size(); k++) seeded.get(k).time = now - (seeded.size() - k) * 40 * 60_000L;
        nextInfo = infos.lastKey() + 1;
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject(); Comment c = new Comment();
            c.id = ++nextComment; c.by = str(o, "by"); c.text = str(o, "text"); c.time = now - (50 - c.id) * 10 * 60_000L;
            if (o.has("reply")) { Comment p = comments.get(num(o, "reply")); c.info = p.info; c.parent = p.id; c.root = p.root == 0 ? p.id : p.root; }
            else c.info = num(o, "info");
            comments.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("live_rooms")) {
            JsonObject o = e.getAsJsonObject(); Room r = new Room();
            r.id = str(o, "id"); r.host = str(o, "host"); r.name = str(o, "name"); r.live = o.get("live").getAsBoolean();
            r.orders = num(o, "orders"); r.packet = str(o, "packet"); r.time = now - rooms.size() * 3600_000L;
            for (JsonElement g : o.getAsJsonArray("goods")) r.goods.add(new String[]{g.getAsJsonArray().get(0).getAsString(), g.getAsJsonArray().get(1).getAsString()});
            for (JsonElement m : o.getAsJsonArray("chat")) chat(r, m.getAsJsonArray().get(0).getAsString(), m.getAsJsonArray().get(1).getAsString());
            rooms.put(r.id, r);
        }
        for (JsonElement e : seed.getAsJsonArray("red_packets")) {
            JsonObject o = e.getAsJsonObject(); Packet p = new Packet();
            p.code = str(o, "code"); p.name = str(o, "name"); p.left = num(o, "count");
            p.cents = Math.round(Float.parseFloat(str(o, "yuan")) * 100);
            packets.put(p.code, p);
        }
        for (Map.Entry<String, JsonElement> w : config.getAsJsonObject("hot_words").entrySet()) words.put(w.getKey(), w.getValue().getAsInt());
        for (JsonElement e : seed.getAsJsonArray("places")) places.add(e.getAsJsonObject());
    }

    private Info seedInfo(JsonObject o, int id, int type) {
        Info i = new Info();
        i.id = id; i.code = "I" + id; i.type = type; i.title = str(o, "title"); i.by = str(o, "by");
        i.views = num(o, "views"); i.likes0 = num(o, "likes");
        infos.put(id, i);
        return i;
    }

    static String str(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }
    static int num(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsInt() : 0; }
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> x = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) x.put((String) kv[k], kv[k + 1]);
        return x;
    }
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
    static List<Integer> ints(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String s : csv.split("[,|]")) if (s.trim().matches("\\d+")) out.add(Integer.parseInt(s.trim()));
        return out;
    }
    static int infoId(String code) { return code.matches("I\\d+") ? Integer.parseInt(code.substring(1)) : -1; }
    static String url(Req r, String s) { return s == null || s.isEmpty() || s.startsWith("http") ? s : r.base + s; }
    static String page(Req r, String name) { return r.base + "page/" + name; }
    String time(long t) { return fmt.format(new Date(t)); }
    static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    // ---------------------------------------------------------------- login state

    User me(Req r) { return r.token == null ? null : users.get(tokens.get(r.token)); }

    User need(Req r) {
        if (r.token == null || r.token.isEmpty()) throw new Fail(101, "请先登录");
        User u = me(r);
        if (u == null) throw new Fail(102, "登录信息已失效，请重新登录");
        return u;
    }

    String sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code); sentCodes.put(phone, code);
        // A real verification-code backend texts the code to the phone; this stub only prints it
        // to standard output, so the code has to be read from the server console.
        System.out.println("[StubServer] SMS to " + phone + ": 您的验证码是 " + code);
        return code;
    }

    void checkCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null) throw new Fail(1, "请先获取验证码");
        if (!sent.equals(code)) throw new Fail(1, "验证码错误");
        codes.remove(phone);
    }

    User byPhone(String phone) { for (User u : users.values()) if (u.phone.equals(phone)) return u; return null; }

    Map<String, Object> login(Req r, User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.code);
        r.token = token;
        return userInfo(r, u);
    }

    // ---------------------------------------------------------------- derived values

    List<User> fans(User u) { List<User> f = new ArrayList<>(); for (User x : users.values()) if (x.follows.contains(u.code)) f.add(x); return f; }
    int likes(Info i) { int n = i.likes0; for (User u : users.values()) if (u.rec(1).containsKey(i.id)) n++; return n; }
    int forwards(Info i) { int n = 0; for (User u : users.values()) if (u.rec(6).containsKey(i.id)) n++; return n; }
    List<Comment> commentsOf(Info i, boolean topOnly) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments.descendingMap().values()) if (c.info == i.id && (!topOnly || c.root == 0)) l.add(c);
        return l;
    }
    List<Comment> replies(Comment root) { List<Comment> l = new ArrayList<>(); for (Comment c : comments.values()) if (c.root == root.id) l.add(c); return l; }
    boolean liked(User u, Info i) { return u != null && u.rec(1).containsKey(i.id); }
    boolean follows(User u, String code) { return u != null && u.follows.contains(code); }
    String cover(Info i) { return i.imgs.isEmpty() ? "" : i.imgs.get(0); }
    List<String> urls(Req r, List<String> l) { List<String> o = new ArrayList<>(); for (String s : l) o.add(url(r, s)); return o; }
    int published(User u) { int n = 0; for (Info i : infos.values()) if (i.by.equals(u.code) && i.status == 1) n++; return n; }
    boolean visible(Info i, User u) { return i.status == 1 && (u == null || !u.hiddenInfos.contains(i.id) && !u.hiddenUsers.contains(i.by)); }
    Info info(String code) { Info i = infos.get(infoId(code)); if (i == null) throw new Fail(1, "内容不存在或已删除"); return i; }
    User user(String code) { User u = users.get(code); if (u == null) throw new Fail(1, "用户不存在"); return u; }
    Info mine(User u, String code) { Info i = info(code); if (!i.by.equals(u.code)) throw new Fail(1, "只能操作自己的作品"); return i; }

    List<Info> list(User u, String cat, int type) {
        List<Info> l = new ArrayList<>();
        for (Info i : infos.descendingMap().values())
            if (visible(i, u) && (cat == null || i.cats.contains(cat)) && (type == 0 || i.type == type)) l.add(i);
        return l;
    }

    /** "province > city > county" of a county code (as the app's home-town picker writes it), from config.areas. */
    String area(String code) {
        JsonObject names = config.getAsJsonObject("areas");
        if (code.length() != 6 || !names.has(code)) return code;
        String p = code.substring(0, 2) + "0000", c = code.substring(0, 4) + "00";
        return str(names, p) + " > " + str(names, c) + " > " + str(names, code);
    }

    List<Cat> userCats(User u) {
        List<Cat> l = new ArrayList<>();
        if (u == null || u.cats == null) { for (Cat c : cats) if (c.dflt) l.add(c); return l; }
        for (int id : u.cats) for (Cat c : cats) if (c.id == id) l.add(c);
        return l;
    }

    // ---------------------------------------------------------------- JSON shapes (the beans' fields)

    Map<String, Object> userInfo(Req r, User u) {
        List<Object> admin = new ArrayList<>();
        for (Room room : rooms.values())
            if (room.host.equals(u.code))
                admin.add(m("id", 9, "icon_local", 0, "icon_url", r.base + "img/icon_live_admin.png", "mark_num", String.valueOf(room.viewers.size()),
                        "name", "直播管理", "page_url", page(r, "live-admin") + "?id=" + room.id));
        // the mine tab's entries 1 消息, 2 钱包, 5 推荐 (MineFragment opens them by id)
        String[] entries = {"1", "消息", "message", "2", "钱包", "wallet", "5", "推荐", "recommend"};
        for (int k = 0; k < entries.length; k += 3)
            admin.add(m("id", Integer.parseInt(entries[k]), "icon_local", 0, "icon_url", r.base + "img/icon_mine_" + entries[k + 2] + ".png?c=2A70FF",
                    "mark_num", k == 0 ? String.valueOf(messages(u).size()) : "", "name", entries[k + 1], "page_url", ""));
        return m("face_url", url(r, u.face), "name", u.name, "token", r.token, "user_code", u.code, "publish_count", published(u),
                "follow_count", u.follows.size(), "fan_count", fans(u).size(),
                "cert_text", u.certified ? "已认证" : u.certify != null ? "认证审核中" : "申请认证",
                "cert_text_color", u.certified ? GREEN : BLUE, "is_logined", true, "is_certified", u.certified,
                "ex_admin", admin, "feed_back_url", page(r, "feedback"));
    }

    /** Replies to the user's comments, comments on and likes of the user's works by others, newest first: {time, text}. */
    List<Object[]> messages(User u) {
        List<Object[]> l = new ArrayList<>();
        for (Comment c : comments.values()) {
            Info i = infos.get(c.info); Comment p = comments.get(c.parent);
            if (i == null || c.by.equals(u.code)) continue;
            if (p != null && p.by.equals(u.code)) l.add(new Object[]{c.time, users.get(c.by).name + " 回复了你：" + c.text});
            else if (c.root == 0 && i.by.equals(u.code)) l.add(new Object[]{c.time, users.get(c.by).name + " 评论了《" + i.title + "》：" + c.text});
        }
        for (User x : users.values())
            if (x != u) for (Map.Entry<Integer, Long> e : x.rec(1).entrySet()) {
                Info i = infos.get(e.getKey());
                if (i != null && i.by.equals(u.code)) l.add(new Object[]{e.getValue(), x.name + " 赞了《" + i.title + "》"});
            }
        l.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        return l;
    }

    Map<String, Object> feedItem(Req r, Info i) {
        boolean video = i.type == 2;
        return m("code", i.code, "img_url", url(r, cover(i)), "left_mark", i.top ? "置顶" : "", "left_mark_color", i.top ? RED : GREY,
                "list", new ArrayList<>(), "name", i.title, "publisher", users.get(i.by).name, "time", time(i.time),
                "type_id", video ? 4 : 1, "type_name", video ? "视频" : "图文", "info_type_id", i.type, "img_url_list", urls(r, i.imgs),
                "more_text", "", "more_category_code", "", "sub_title", "", "page_url", "", "view_count", String.valueOf(i.views));
    }

    Map<String, Object> card(Req r, int type, String name, List<Object> list, String more, String page, String img) {
        return m("code", "", "img_url", img, "left_mark", "", "left_mark_color", GREY, "list", list, "name", name, "publisher", type == 2 ? "" : "推广",
                "time", "", "type_id", type, "type_name", "", "info_type_id", 0, "img_url_list", new ArrayList<>(), "more_text", more,
                "more_category_code", more.isEmpty() ? "" : "video", "sub_title", "", "page_url", page, "view_count", "0");
    }

    Map<String, Object> writer(Req r, User w, User me) {
        boolean f = follows(me, w.code);
        return m("btn_color", f ? GREY : BLUE, "btn_text", f ? "已关注" : "关注", "can_follow", me == null || !me.code.equals(w.code),
                "code", w.code, "face_url", url(r, w.face), "name", w.name,
                "sub_name", w.intro.isEmpty() ? fans(w).size() + "粉丝" : w.intro, "info_type_id", 0, "img_url", "", "publisher", "", "time", "");
    }

    List<Object> writers(Req r, User me, String keyword) {
        List<Object> l = new ArrayList<>();
        for (User w : users.values()) {
            if (keyword != null ? !w.name.contains(keyword)
                    : me != null && (w.code.equals(me.code) || me.follows.contains(w.code) || me.hiddenUsers.contains(w.code)) || published(w) == 0) continue;
            l.add(writer(r, w, me));
        }
        return l.size() > 5 ? l.subList(0, 5) : l;
    }

    /** A feed page after lastInfoId (0 = first page); -1 as last_info_id says there is no more. */
    Map<String, Object> feed(Req r, List<Info> all, int last, List<Object> firstPageExtras) {
        List<Info> l = new ArrayList<>(all);
        l.sort((a, b) -> Boolean.compare(b.top, a.top)); // stable: sticky ones first, then newest first
        int start = 0;
        for (int k = 0; last > 0 && k < l.size(); k++) if (l.get(k).id == last || !l.get(k).top && l.get(k).id < last) { start = l.get(k).id == last ? k + 1 : k; break; }
        if (last > 0 && start == 0) start = l.size();
        List<Object> out = new ArrayList<>();
        int lastId = -1;
        for (Info i : l.subList(start, Math.min(l.size(), start + FEED))) { out.add(feedItem(r, i)); lastId = i.id; }
        if (last <= 0 && !out.isEmpty()) for (Object x : firstPageExtras) out.add(Math.min(2, out.size()), x);
        return m("info_list", out, "last_info_id", lastId);
    }

    Map<String, Object> commentJson(Req r, Comment c, User me) {
        Info i = infos.get(c.info); User a = users.get(c.by);
        List<Comment> reps = replies(c);
        Comment f = reps.isEmpty() ? null : reps.get(0);
        return m("can_likd", true, "code", c.id,
                "first_reply", f == null ? null : m("code", f.id, "is_writer", f.by.equals(i.by), "text", f.text, "user_code", f.by, "user_name", users.get(f.by).name),
                "has_liked", me != null && c.likedBy.contains(me.code), "like_count", c.likedBy.size(), "reply_code", f == null ? 0 : f.id,
                "reply_count", reps.size(), "view_reply_text", reps.isEmpty() ? "" : "查看" + reps.size() + "条回复", "text", c.text,
                "time", time(c.time), "user_code", c.by, "user_face_url", url(r, a.face), "user_name", a.name,
                "info_reply_count", commentsOf(i, false).size());
    }

    Map<String, Object> replyJson(Req r, Comment c, User me) {
        User a = users.get(c.by); Comment p = comments.get(c.parent);
        return m("can_likd", true, "code", String.valueOf(c.id), "face_url", url(r, a.face), "has_liked", me != null && c.likedBy.contains(me.code),
                "is_writer", c.by.equals(infos.get(c.info).by), "like_count", c.likedBy.size(), "name", a.name, "text", c.text, "time", time(c.time),
                "user_code", c.by,
                "parent_comment", p == null || c.parent == c.root ? null : m("text", p.text, "user_code", p.by, "user_name", users.get(p.by).name));
    }

    Map<String, Object> commentLike(Req r, Comment c, User me) {
        List<Object> likers = new ArrayList<>();
        for (String code : c.likedBy) likers.add(m("code", code, "face_url", url(r, users.get(code).face)));
        return m("has_liked", me != null && c.likedBy.contains(me.code), "like_count", c.likedBy.size(),
                "like_count_text", c.likedBy.size() + "人赞过", "like_user_list", likers);
    }

    Map<String, Object> followJson(User me, String code) {
        boolean f = follows(me, code);
        return m("has_followed", f, "status_name", f ? "已关注" : "关注");
    }

    Map<String, Object> followItem(Req r, User w, User me, boolean fansList) {
        boolean f = me.follows.contains(w.code), back = w.follows.contains(me.code);
        return m("code", w.code, "face_url", url(r, w.face), "follow_count", String.valueOf(fans(w).size()), "name", w.name,
                "right_text", f && back ? "互相关注" : f ? "已关注" : fansList ? "回关" : "关注", "right_text_color", f ? GREY : BLUE,
                "title", w.intro);
    }

    Map<String, Object> videoJson(Req r, Info i, User me, boolean cur) {
        User a = users.get(i.by); int n = commentsOf(i, false).size();
        return m("code", i.code, "has_followed", follows(me, i.by), "has_liked", liked(me, i), "img_url", url(r, cover(i)), "is_cur", cur,
                "like_count", likes(i), "name", i.title, "reply_count", n, "video_url", i.videoKey, "view_count", i.views, "realUrl", "",
                "publisher_face_url", url(r, a.face), "publisher_name", a.name, "publisher_follow_code", a.code, "comment_count", String.valueOf(n));
    }

    Map<String, Object> recordItem(Req r, Info i, int type, long t, User me, Comment c) {
        User a = users.get(i.by);
        return m("code", c == null ? i.code : String.valueOf(c.id), "comment_count", commentsOf(i, false).size(), "forward_count", forwards(i),
                "has_liked", liked(me, i), "img_url", url(r, cover(i)), "like_count", likes(i), "name", c == null ? i.title : c.text,
                "publisher_face_url", url(r, a.face), "publisher_name", a.name,
                "source_info", c == null ? null : m("code", i.code, "img_url", url(r, cover(i)), "name", i.title, "info_type_id", i.type),
                "time", time(t), "type_id", type, "view_count", i.views, "info_type_id", i.type, "view_count_str", i.views + "阅读");
    }

    Map<String, Object> liveDetail(Req r, Room room) {
        User h = users.get(room.host);
        return m("fan_count", fans(h).size(), "host_face_url", url(r, h.face), "host_name", h.name, "live_pull_url", "rtmp://127.0.0.1/live/" + room.id,
                "live_room_rt_info_url", r.base + "Live/RtInfo?strCode=" + room.id, "mall_code", "M" + room.id, "order_count", String.valueOf(room.orders),
                "playback_url", room.live ? "" : r.base + "files/live/" + room.id + ".mp4", "room_id", room.id, "status_id", room.live ? 1 : 2,
                "status_name", room.live ? "直播中" : "已结束", "top_user_list", topUsers(r, room));
    }

    List<Object> topUsers(Req r, Room room) {
        List<Object> l = new ArrayList<>();
        for (String code : room.viewers) l.add(m("code", code, "face_url", url(r, users.get(code).face)));
        return l;
    }

    void chat(Room room, String by, String text) {
        LiveMsg msg = new LiveMsg();
        msg.id = ++nextMsg; msg.ts = lastTs = Math.max(lastTs + 1, System.currentTimeMillis()); msg.by = by; msg.text = text;
        room.chat.add(msg);
    }

    Info newInfo(User u, int type) {
        Info i = new Info();
        i.id = nextInfo++; i.code = "I" + i.id; i.type = type; i.by = u.code; i.time = System.currentTimeMillis();
        infos.put(i.id, i);
        return i;
    }

    Map<String, Object> storeFile(Req r, String dir, String name, byte[] bytes) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String path = "files/" + dir + "/" + (++nextFile) + ext;
        files.put(path, bytes);
        return m("img_sm_url", r.base + path, "img_url", r.base + path);
    }

    // ---------------------------------------------------------------- endpoints

    synchronized Object handle(Req r) {
        User me = me(r);
        switch (r.method + " " + r.path) {
            // ------------------------------------------------ system, home, search
            case "GET Sys/Init": {
                JsonObject su = config.getAsJsonObject("startup"), v = config.getAsJsonObject("android_ver");
                List<String> imgs = new ArrayList<>();
                for (JsonElement e : su.getAsJsonArray("imgs")) imgs.add(r.base + "img/" + e.getAsString() + ".png?w=720&h=1280");
                return m("provision_file", m("cert_url", page(r, "cert"), "community_rule_url", page(r, "community_rule"),
                                "private_policy_url", page(r, "private_policy"), "term_of_srv_url", page(r, "term_of_srv"),
                                "user_contract_url", page(r, "user_contract")),
                        "startup_img_cfg", m("img_list", imgs, "interval_sec", su.get("interval_sec").getAsInt(), "ver_no", su.get("ver_no").getAsString()),
                        "android_ver", m("ver_no", str(v, "ver_no"), "date", str(v, "date"),
                                "file_url", r.base + "files/app-" + str(v, "ver_no") + ".apk", "is_hard_upgrade", v.get("is_hard_upgrade").getAsBoolean()));
            }
            case "GET Home/Get": {
                List<Object> top = new ArrayList<>(), icons = new ArrayList<>();
                List<Cat> mine = userCats(me);
                for (Cat c : mine) top.add(m("code", c.code, "name", c.name, "is_selected", c.code.equals("recommend")));
                String theme = config.get("theme_color").getAsString();
                for (JsonElement e : config.getAsJsonArray("tabs")) {
                    String key = e.getAsJsonArray().get(1).getAsString();
                    icons.add(m("selected_img_url", r.base + "img/tab_" + key + "_on.png?c=" + theme.substring(1),
                            "img_url", r.base + "img/tab_" + key + ".png?c=999999", "name", e.getAsJsonArray().get(0).getAsString()));
                }
                return m("srch_bg_color", theme, "srch_right_icon_goto", 1, "srch_right_icon_url", r.base + "img/icon_red_packet.png?c=F0463C",
                        "srch_right_icon_rediret_url", page(r, "promo"), "srch_text", hotWords().get(0), "top_cat_list", top,
                        "sys_cfg", m("article_covert_img_url", r.base + "img/article_cover.png", "main_bottom_icon_list", icons));
            }
            case "GET Info/Category": {
                String cat = r.s("strCatCode");
                List<Object> extras = new ArrayList<>();
                List<Object> ws = writers(r, me, null);
                if (!ws.isEmpty()) extras.add(card(r, 3, "推荐作者", ws, "", "", ""));
                if (cat.equals("recommend")) {
                    List<Object> vs = new ArrayList<>();
                    for (Info v : list(me, null, 2)) if (vs.size() < 4) vs.add(m("btn_color", "", "btn_text", "", "can_follow", false, "code", v.code,
                            "face_url", url(r, users.get(v.by).face), "name", v.title, "sub_name", "", "info_type_id", 2, "img_url", url(r, cover(v)),
                            "publisher", users.get(v.by).name, "time", time(v.time)));
                    if (!vs.isEmpty()) extras.add(card(r, 2, "热门小视频", vs, "更多", "", ""));
                }
                if (cat.equals("tech")) extras.add(card(r, 5, "科技周活动", new ArrayList<>(), "", page(r, "promo"), r.base + "img/promo.png"));
                if (cat.equals("food")) extras.add(card(r, 6, "会员专享美食券", new ArrayList<>(), "", page(r, "vip"), r.base + "img/vip.png"));
                return feed(r, list(me, cat.equals("recommend") ? null : cat, 0), r.i("lastInfoId", 0), extras);
            }
            case "GET Home/Search": {
                String kw = r.s("strKeywords");
                if (kw.isEmpty()) throw new Fail(1, "请输入搜索内容");
                if (r.i("lastInfoId", 0) <= 0) words.put(kw, words.containsKey(kw) ? words.get(kw) + 1 : 1);
                List<Info> found = new ArrayList<>();
                for (Info i : list(me, null, 0)) if (i.title.toLowerCase().contains(kw.toLowerCase()) || i.html.contains(kw)) found.add(i);
                List<Object> ws = writers(r, me, kw), extras = new ArrayList<>();
                if (!ws.isEmpty()) extras.add(card(r, 3, "相关作者", ws, "", "", ""));
                Map<String, Object> res = feed(r, found, r.i("lastInfoId", 0), extras);
                if (found.isEmpty() && !ws.isEmpty() && r.i("lastInfoId", 0) <= 0) res = m("info_list", extras, "last_info_id", -1);
                return res;
            }
            case "GET Home/SearchSelector": {
                List<Object> l = new ArrayList<>();
                List<String> hot = hotWords();
                for (int k = 0; k < hot.size() && k < 10; k++)
                    l.add(m("keyword", hot.get(k), "mark_color", k < 3 ? RED : BLUE, "mark_name", k < 3 ? "热" : ""));
                return m("input_dft_text", hot.get(0), "list", l);
            }
            case "GET Home/Writer/Random": {
                List<Object> ws = writers(r, me, null);
                if (ws.isEmpty()) throw new Fail(1, "暂无更多推荐");
                return ws.get(random.nextInt(ws.size()));
            }
            case "GET Info/HotList": {
                List<Info> all = list(me, null, 0);
                all.sort((a, b) -> (b.views + 10 * likes(b)) - (a.views + 10 * likes(a)));
                List<Object> banners = new ArrayList<>(), order = new ArrayList<>();
                for (Info i : all) if (banners.size() < 3 && !i.imgs.isEmpty())
                    banners.add(m("info_type_id", i.type, "code", i.code, "img_url", url(r, cover(i)), "name", i.title, "type", "", "type_id", i.type));
                for (int k = 0; k < all.size() && k < 10; k++) {
                    Info i = all.get(k);
                    order.add(m("is_bold", k < 3, "info_type_id", i.type, "code", i.code, "left_no_color", k < 3 ? RED : GREY, "name", i.title,
                            "no", String.valueOf(k + 1), "right_mark_color", k == 0 ? RED : "#FF9900",
                            "right_mark_text", k == 0 ? "爆" : System.currentTimeMillis() - i.time < 6 * 3600_000L ? "新" : "热",
                            "type", "", "type_id", i.type, "view_count", i.views));
                }
                return m("banner_list", banners, "order_list", order);
            }
            case "GET Share/Info": {
                String code = r.s("strCode");
                if (infos.containsKey(infoId(code))) {
                    Info i = info(code);
                    return m("description", "来自" + users.get(i.by).name + "的分享", "logo_url", url(r, i.imgs.isEmpty() ? "img/logo.png" : cover(i)),
                            "share_url", page(r, "share") + "?code=" + code, "title", i.title);
                }
                if (rooms.containsKey(code)) return m("description", users.get(rooms.get(code).host).name + "正在直播", "logo_url", r.base + "img/live_" + code + ".png",
                        "share_url", page(r, "share") + "?code=" + code, "title", rooms.get(code).name);
                if (users.containsKey(code)) return m("description", users.get(code).intro, "logo_url", url(r, users.get(code).face),
                        "share_url", page(r, "share") + "?code=" + code, "title", users.get(code).name + "的主页");
                throw new Fail(1, "分享的内容不存在");
            }
            case "GET Map/NearBy": {
                final double lat = Double.parseDouble(r.s("lat").isEmpty() ? "0" : r.s("lat")), lng = Double.parseDouble(r.s("lng").isEmpty() ? "0" : r.s("lng"));
                List<Object[]> l = new ArrayList<>();
                for (JsonObject o : places) l.add(new Object[]{distance(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble()), o});
                l.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
                List<Object> out = new ArrayList<>();
                for (Object[] x : l.subList(0, Math.min(l.size(), r.i("maxNum", 10)))) {
                    double d = (Double) x[0]; JsonObject o = (JsonObject) x[1];
                    out.add(m("name", str(o, "name"), "distance", d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000), "addr", str(o, "addr"),
                            "lat", o.get("lat").getAsDouble(), "lng", o.get("lng").getAsDouble()));
                }
                return out;
            }
            // ------------------------------------------------ verification code, login, register
            case "GET Sys/VCode":
                sendCode(r.s("phoneNum"));
                r.msg = "验证码已发送";
                return m();
            case "POST User/LoginByVCode": {
                String phone = r.s("phoneNum");
                if (!phone.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
                checkCode(phone, r.s("strVCode"));
                User u = byPhone(phone);
                if (u == null) throw new Fail(1, "该手机号尚未注册，请先注册");
                r.msg = "登录成功";
                return login(r, u);
            }
            case "POST User/Reg": {
                String phone = r.s("phoneNum");
                if (!phone.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
                if (byPhone(phone) != null) throw new Fail(1, "该手机号已注册，请直接登录");
                if (r.s("strPswd").length() < 6) throw new Fail(1, "密码至少6位");
                checkCode(phone, r.s("strVCode"));
                User u = new User();
                int n = 1001; while (users.containsKey("U" + n)) n++;
                u.code = "U" + n; u.phone = phone; u.pswd = r.s("strPswd"); u.name = "用户" + phone.substring(7); u.face = "img/face_" + u.code + ".png";
                users.put(u.code, u);
                r.msg = "注册成功";
                return login(r, u);
            }
            // ------------------------------------------------ user centre, profile, certification
            case "GET User/UserCenter": return userInfo(r, need(r));
            case "GET User/BaseInfo": {
                User u = need(r);
                return m("area_code", u.areaCode, "area_name", u.areaName, "birthday", u.birthday, "city_code", u.areaCode.length() >= 4 ? u.areaCode.substring(0, 4) + "00" : "",
                        "district_code", u.areaCode, "face_url", url(r, u.face), "intro", u.intro, "nickname", u.name,
                        "prov_code", u.areaCode.length() >= 2 ? u.areaCode.substring(0, 2) + "0000" : "", "sex", u.sexId == 1 ? "男" : u.sexId == 2 ? "女" : "未知",
                        "sex_id", u.sexId, "username", u.phone);
            }
            case "PUT User/BaseInfo": {
                User u = need(r);
                if (r.p.containsKey("strNickname")) { if (r.s("strNickname").isEmpty()) throw new Fail(1, "昵称不能为空"); u.name = r.s("strNickname"); }
                if (r.p.containsKey("strIntro")) u.intro = r.s("strIntro");
                if (r.p.containsKey("intSexId")) u.sexId = r.i("intSexId", u.sexId);
                if (r.p.containsKey("strBirthdate")) u.birthday = r.s("strBirthdate");
                if (!r.s("strAreaCode").isEmpty()) { u.areaCode = r.s("strAreaCode"); u.areaName = r.s("strAreaName").isEmpty() ? area(u.areaCode) : r.s("strAreaName"); }
                r.msg = "保存成功";
                return m();
            }
            case "POST User/Face/Update": {
                User u = need(r);
                if (r.s("face_url").isEmpty()) throw new Fail(1, "请选择头像");
                u.face = r.s("face_url");
                return m("face_url", u.face);
            }
            case "GET User/Certify": {
                User u = need(r); Map<String, String> c = u.certify;
                String no = c == null ? "" : c.get("strNo");
                return m("btn_submit_bg_color", c == null && !u.certified ? BLUE : GREY, "btn_submit_enable", c == null && !u.certified,
                        "btn_submit_text", u.certified ? "已认证" : c != null ? "审核中" : "提交认证",
                        "img_list", c == null ? new ArrayList<>() : Arrays.asList(c.get("strImgUrlA"), c.get("strImgUrlB")),
                        "is_certified", u.certified, "name", c == null ? "" : c.get("strName"),
                        "no", no.length() > 8 ? no.substring(0, 4) + "**********" + no.substring(no.length() - 4) : no,
                        "type_id", u.certified ? 2 : c != null ? 1 : 0, "type_name", u.certified ? "已认证" : c != null ? "审核中" : "未认证");
            }
            case "PUT User/Certify": {
                User u = need(r);
                for (String k : new String[]{"strName", "strNo", "strImgUrlA", "strImgUrlB"}) if (r.s(k).isEmpty()) throw new Fail(1, "请填写完整的认证资料");
                if (u.certified || u.certify != null) throw new Fail(1, "认证资料已提交，请勿重复提交");
                u.certify = new HashMap<>();
                for (String k : new String[]{"strName", "strNo", "strImgUrlA", "strImgUrlB"}) u.certify.put(k, r.s(k));
                r.msg = "提交成功，请等待审核";
                return m();
            }
            case "GET User/Org/Certify": {
                User u = need(r); JsonObject o = u.org;
                JsonObject base = o != null && o.has("base_info") ? o.getAsJsonObject("base_info") : new JsonObject();
                List<Object> ext = new ArrayList<>();
                if (o != null && o.has("ext_info_list")) for (JsonElement e : o.getAsJsonArray("ext_info_list"))
                    ext.add(m("name", str(e.getAsJsonObject(), "name"), "img_url", str(e.getAsJsonObject(), "img_url"), "img_path", str(e.getAsJsonObject(), "img_url")));
                return m("apply_desc", "请上传营业执照及相关许可证，审核通过后可发布企业资讯", "btn_submit_bg_color", o == null ? BLUE : GREY,
                        "btn_submit_enable", o == null, "btn_submit_text", o == null ? "提交审核" : "审核中", "is_certified", false,
                        "privacy_policy_url", page(r, "private_policy"),
                        "profile", m("base_info", m("img_url", str(base, "img_url"), "name", str(base, "name"), "no", str(base, "no")), "ext_info_list", ext));
            }
            case "PUT User/Org/Certify": {
                User u = need(r);
                JsonObject o = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : null;
                JsonObject base = o != null && o.has("base_info") ? o.getAsJsonObject("base_info") : null;
                if (base == null || str(base, "name").isEmpty() || str(base, "no").isEmpty() || str(base, "img_url").isEmpty())
                    throw new Fail(1, "请填写企业名称、执照编号并上传营业执照");
                if (u.org != null) throw new Fail(1, "资料已提交，请勿重复提交");
                u.org = o;
                r.msg = "提交成功，请等待审核";
                return m();
            }
            case "GET User/Account": {
                User u = user(r.s("strCode")); boolean self = me != null && me.code.equals(u.code); int beLiked = 0;
                for (Info i : infos.values()) if (i.by.equals(u.code)) beLiked += likes(i);
                return m("be_liked_count", beLiked, "btn_certificate_show", self && !u.certified, "btn_edit_show", self, "btn_follow_show", !self,
                        "btn_follow_text", follows(me, u.code) ? "已关注" : "关注", "code", u.code, "face_url", url(r, u.face),
                        "follow_from_count", fans(u).size(), "follow_to_count", u.follows.size(), "has_followed", follows(me, u.code), "name", u.name,
                        "publish_count", published(u), "intro", u.intro);
            }
            case "GET User/Account/Info/List": {
                User u = user(r.s("strCode")); boolean self = me != null && me.code.equals(u.code); int type = r.i("intTypeId", 0);
                List<Object> l = new ArrayList<>();
                for (Info i : infos.descendingMap().values()) {
                    if (!i.by.equals(u.code) || type != 0 && i.type != type || i.status != 1 && !self) continue;
                    l.add(m("face_url", url(r, u.face), "publisher_name", u.name, "btn_right_text", i.status == 1 ? "" : "草稿", "can_del", self,
                            "code", i.code, "comment_count", commentsOf(i, false).size(), "has_liked", liked(me, i), "img_url", url(r, cover(i)),
                            "like_count", likes(i), "name", i.title, "time", time(i.time), "type_id", i.type, "type_name", i.type == 2 ? "视频" : "图文",
                            "view_count_text", i.views + "阅读", "info_type_id", i.type, "status_id", i.status));
                }
                return m("list", page(l, r.i("page", 1), PAGE));
            }
            case "GET User/Category": {
                List<Object> sys = new ArrayList<>(), mine = new ArrayList<>();
                List<Cat> uc = userCats(me);
                for (Cat c : uc) mine.add(m("can_delete", !c.fixed, "id", c.id, "name", c.name));
                for (Cat c : cats) if (!uc.contains(c)) sys.add(m("id", c.id, "name", c.name));
                return m("sys_cat_list", sys, "user_cat_list", mine);
            }
            case "PUT User/Category": {
                User u = need(r);
                List<Integer> ids = new ArrayList<>();
                for (Cat c : cats) if (c.fixed) ids.add(c.id);
                for (int id : ints(r.s("strCatIds"))) for (Cat c : cats) if (c.id == id && !ids.contains(id)) ids.add(id);
                u.cats = ids;
                return m();
            }
            case "GET Category/Info/Tree": {
                List<Object> leaves = new ArrayList<>();
                for (Cat c : cats) if (!c.fixed) leaves.add(m("code", c.code, "nodeId", c.id, "nodes", null, "text", c.name, "parent", "root"));
                return Collections.singletonList(m("code", "root", "nodeId", 0, "nodes", leaves, "text", "资讯分类", "parent", ""));
            }
            // ------------------------------------------------ follows and fans
            case "POST Operate/User/Follow": {
                User u = need(r), w = user(r.s("strCode"));
                if (w == u) throw new Fail(1, "不能关注自己");
                if (!u.follows.remove(w.code)) u.follows.add(w.code);
                return followJson(u, w.code);
            }
            case "GET User/Follow/List":
            case "GET User/Fan/List": {
                User u = need(r); boolean fansList = r.path.startsWith("User/Fan"); String kw = r.s("strKeywords");
                List<Object> l = new ArrayList<>();
                for (User w : fansList ? fans(u) : users(u.follows)) if (kw.isEmpty() || w.name.contains(kw)) l.add(followItem(r, w, u, fansList));
                return m("list", page(l, r.i("page", 1), PAGE));
            }
            // ------------------------------------------------ messages
            case "GET Msg/Interactive/List": {
                List<Object> l = new ArrayList<>();
                for (Object[] x : messages(need(r))) l.add(time((Long) x[0]) + " " + x[1]);
                return m("list", page(l, r.i("page", 1), PAGE));
            }
            // ------------------------------------------------ articles, comments, likes, records
            case "GET Info/Detail": {
                Info i = info(r.s("strInfoCode")); User a = users.get(i.by); boolean f = follows(me, a.code);
                i.views++;
                if (me != null) { me.rec(4).remove(i.id); me.rec(4).put(i.id, System.currentTimeMillis()); }
                String cat = "";
                for (Cat c : cats) if (i.cats.contains(c.code)) cat = c.name;
                return m("adv", null, "btn_follow_bgcolor", f ? GREY : BLUE, "btn_follow_text", f ? "已关注" : "关注", "follow_code", a.code,
                        "has_fav", me != null && me.rec(3).containsKey(i.id), "has_followed", f, "has_liked", liked(me, i), "like_count", likes(i),
                        "name", i.title, "publish_time", time(i.time), "publisher_face_url", url(r, a.face), "publisher_name", a.name, "publsher_code", a.code,
                        "reply_count", commentsOf(i, false).size(), "text_url", r.base + "info/" + i.code + ".html", "view_count", String.valueOf(i.views),
                        "category_name", cat);
            }
            case "GET Info/Comment/List": {
                Info i = info(r.s("strCode")); List<Object> l = new ArrayList<>();
                for (Comment c : page(commentsOf(i, true), r.i("page", 1), PAGE)) l.add(commentJson(r, c, me));
                return m("list", l, "total_reply", commentsOf(i, false).size());
            }
            case "GET Info/Comment/Reply/List": {
                Comment c = comments.get(r.i("strCode", -1));
                if (c == null) throw new Fail(1, "评论不存在或已删除");
                if (c.root != 0) c = comments.get(c.root);
                Info i = infos.get(c.info); User a = users.get(c.by); boolean f = follows(me, a.code), liked = me != null && c.likedBy.contains(me.code);
                List<Comment> reps = replies(c); List<Object> l = new ArrayList<>();
                for (Comment x : page(reps, r.i("page", 1), PAGE)) l.add(replyJson(r, x, me));
                Map<String, Object> top = m("top_title", reps.size() + "条回复", "has_liked", liked, "can_liked", true, "has_followed", f,
                        "btn_follow_color", f ? GREY : BLUE, "btn_follow_text", f ? "已关注" : "关注", "can_follow", me == null || !me.code.equals(a.code),
                        "can_like", true, "code", c.id, "follow_code", a.code, "follow_text", f ? "已关注" : "关注", "is_pubisher", a.code.equals(i.by),
                        "reply_count", reps.size(), "source_info", m("code", i.code, "cover_img_url", url(r, cover(i)), "name", i.title, "type_id", i.type,
                                "type_name", i.type == 2 ? "视频" : "图文"),
                        "text", c.text, "time", time(c.time), "user_face_url", url(r, a.face), "user_name", a.name);
                top.putAll(commentLike(r, c, me));
                return m("list", l, "top", top, "top_title", reps.size() + "条回复", "has_liked", liked, "can_liked", true);
            }
            case "POST Operate/Info/Reply":
            case "POST Operate/Comment/Reply": {
                User u = need(r); boolean onInfo = r.path.startsWith("Operate/Info");
                if (r.s("strText").isEmpty()) throw new Fail(1, "请输入评论内容");
                Comment c = new Comment(), p = onInfo ? null : comments.get(r.i("strCode", -1));
                if (onInfo) c.info = info(r.s("strCode")).id;
                else if (p == null) throw new Fail(1, "评论不存在或已删除");
                else { c.info = p.info; c.parent = p.id; c.root = p.root == 0 ? p.id : p.root; }
                c.id = ++nextComment; c.by = u.code; c.text = r.s("strText"); c.time = System.currentTimeMillis();
                comments.put(c.id, c);
                r.msg = "评论成功";
                return onInfo ? commentJson(r, c, u) : replyJson(r, c, u);
            }
            case "POST Operate/Comment/Like": {
                User u = need(r); Comment c = comments.get(r.i("strCode", -1));
                if (c == null) throw new Fail(1, "评论不存在或已删除");
                if (!c.likedBy.remove(u.code)) c.likedBy.add(u.code);
                return commentLike(r, c, u);
            }
            case "DELETE Operate/Info/Reply": {
                User u = need(r); List<Integer> ids = ints(r.s("strCodes", "strCode"));
                if (ids.isEmpty()) throw new Fail(1, "请选择要删除的评论");
                for (int id : ids) {
                    Comment c = comments.get(id);
                    if (c == null) continue;
                    if (!c.by.equals(u.code) && !infos.get(c.info).by.equals(u.code)) throw new Fail(1, "只能删除自己的评论");
                    comments.remove(id);
                    comments.values().removeIf(x -> x.root == id);
                }
                r.msg = "删除成功";
                return m();
            }
            case "POST Operate/Info/Like": {
                User u = need(r); Info i = info(r.s("strCode"));
                if (u.rec(1).remove(i.id) == null) u.rec(1).put(i.id, System.currentTimeMillis());
                return m("has_liked", liked(u, i), "like_count", likes(i));
            }
            case "POST Operate/Info/Fav":
            case "POST Operate/Info/Forward": {
                User u = need(r); Info i = info(r.s("strCode")); int type = r.path.endsWith("Fav") ? 3 : 6;
                u.rec(type).remove(i.id); u.rec(type).put(i.id, System.currentTimeMillis());
                r.msg = type == 3 ? "收藏成功" : "转发成功";
                return m("has_fav", u.rec(3).containsKey(i.id), "forward_count", forwards(i));
            }
            case "POST Operate/Info/Report": {
                User u = need(r); Info i = info(r.s("strCode"));
                if (r.s("strReason").isEmpty()) throw new Fail(1, "请选择举报原因");
                u.rec(5).put(i.id, System.currentTimeMillis());
                u.hiddenInfos.add(i.id);
                r.msg = "举报成功，我们会尽快处理";
                return m();
            }
            case "POST Operate/Info/DontShow": need(r).hiddenInfos.add(info(r.s("strCode")).id); r.msg = "将减少此类内容"; return m();
            case "POST Operate/User/DontShow": need(r).hiddenUsers.add(user(r.s("strCode")).code); r.msg = "将减少此类内容"; return m();
            case "DELETE Operate/Info/Fav":
            case "DELETE Operate/Info/History":
            case "DELETE Operate/Info/Forward": {
                User u = need(r); int type = r.path.endsWith("Fav") ? 3 : r.path.endsWith("History") ? 4 : 6;
                List<Integer> ids = new ArrayList<>();
                for (String s : r.s("strCodeList", "strCodes", "strCode").split("[,|]")) if (infoId(s.trim()) > 0) ids.add(infoId(s.trim()));
                if (ids.isEmpty()) throw new Fail(1, "请选择要删除的记录");
                for (int id : ids) u.rec(type).remove(id);
                r.msg = "删除成功";
                return m();
            }
            case "DELETE Operate/SNS/ClearAll": {
                User u = need(r); int type = r.i("intTypeId", 0);
                if (type < 1 || type > 6) throw new Fail(1, "记录类型不正确");
                if (type == 2) comments.values().removeIf(c -> c.by.equals(u.code) || comments.get(c.root) == null && c.root != 0);
                else u.rec(type).clear();
                r.msg = "已清空";
                return m();
            }
            case "GET Info/List/UserSNS": {
                User u = need(r); int type = r.i("typeId", 3);
                List<Object> l = new ArrayList<>();
                if (type == 2) {
                    for (Comment c : comments.descendingMap().values())
                        if (c.by.equals(u.code) && infos.containsKey(c.info)) l.add(recordItem(r, infos.get(c.info), type, c.time, u, c));
                } else {
                    List<Map.Entry<Integer, Long>> recs = new ArrayList<>(u.rec(type).entrySet());
                    Collections.reverse(recs);
                    for (Map.Entry<Integer, Long> e : recs) if (infos.containsKey(e.getKey())) l.add(recordItem(r, infos.get(e.getKey()), type, e.getValue(), u, null));
                }
                return m("list", page(l, r.i("page", 1), PAGE), "total_count", l.size());
            }
            // ------------------------------------------------ my works, publishing, uploads
            case "GET Info/UserList": {
                User u = need(r); List<Object> l = new ArrayList<>();
                for (Info i : infos.descendingMap().values()) if (i.by.equals(u.code))
                    l.add(m("btn_right_text", i.status == 1 ? "已发布" : "草稿", "can_edit", true, "code", i.code, "comment_count", commentsOf(i, false).size(),
                            "forward_count", forwards(i), "img_url", url(r, cover(i)), "name", i.title, "time", time(i.time), "view_count", i.views, "type_id", i.type));
                return m("list", page(l, r.i("page", 1), PAGE));
            }
            case "DELETE Operate/Info": {
                Info i = mine(need(r), r.s("strCode", "strInfoCode"));
                infos.remove(i.id);
                comments.values().removeIf(c -> c.info == i.id);
                r.msg = "删除成功";
                return m();
            }
            case "GET Info/Draft": {
                Info i = mine(need(r), r.s("strInfoCode"));
                return m("name", i.title, "content", enc(i.html));
            }
            case "POST Info/Publish": {
                User u = need(r);
                String code = r.s("strInfoCode", "strCode"), title = r.s("strTitle", "strName", "title", "name"), html = r.s("strContent", "content");
                if (title.isEmpty()) throw new Fail(1, "请输入标题");
                Info i = code.isEmpty() ? newInfo(u, 1) : mine(u, code);
                i.title = title; i.html = html; i.status = r.i("statusId", 1) == 0 ? 0 : 1; i.time = System.currentTimeMillis();
                if (i.imgs.isEmpty()) { Matcher mt = Pattern.compile("<img[^>]+src=\"([^\"]+)\"").matcher(html); while (mt.find() && i.imgs.size() < 3) i.imgs.add(mt.group(1)); }
                r.msg = i.status == 0 ? "已保存到草稿箱" : "发布成功";
                return m("info_code", i.code);
            }
            case "POST Info/Publish/Cover": {
                Info i = mine(need(r), r.s("strInfoCode"));
                i.imgs.clear();
                for (String s : r.s("imgUrlList").split("\\|")) if (!s.trim().isEmpty()) i.imgs.add(s.trim());
                return m("info_code", i.code, "img_count", i.imgs.size());
            }
            case "POST Info/Publish/Category": {
                Info i = mine(need(r), r.s("strInfoCode"));
                List<String> l = new ArrayList<>();
                for (String s : r.s("strCatCodes").split(",")) for (Cat c : cats) if (c.code.equals(s.trim()) && !c.fixed) l.add(c.code);
                if (l.isEmpty()) throw new Fail(1, "请选择分类");
                i.cats = l;
                r.msg = "发布成功";
                return m("info_code", i.code);
            }
            case "POST Sys/ImgUpload": {
                need(r);
                if (r.files.isEmpty()) throw new Fail(1, "请选择图片");
                List<Object> l = new ArrayList<>();
                for (Object[] f : r.files) l.add(storeFile(r, "img", (String) f[1], (byte[]) f[2]));
                return m("img_count", l.size(), "list", l);
            }
            case "GET Qiniu/UploadToken": {
                User u = need(r);
                // A real Qiniu upload token is a signed upload policy that Qiniu's servers check;
                // here it is a random "qn-" string whose only meaning is its entry in uploadKeys,
                // and the video bytes land in the in-memory files map through POST Qiniu/Upload
                // rather than in Qiniu storage.
                String token = "qn-" + UUID.randomUUID().toString().replace("-", ""), key = "video/" + u.code + "/" + (++nextFile) + ".mp4";
                uploadKeys.put(token, key);
                return m("token", token, "key", key);
            }
            case "POST Qiniu/Upload": { // not in WisdomApi: where a stand-in of the Qiniu upload SDK may put the file
                String key = uploadKeys.get(r.s("token"));
                if (key == null || r.files.isEmpty()) throw new Fail(1, "上传凭证无效");
                files.put("files/" + key, (byte[]) r.files.get(0)[2]);
                return m("key", key);
            }
            case "GET Qiniu/ShortVideo/Url": {
                String key = r.s("strKeyUrl");
                if (key.isEmpty()) throw new Fail(1, "视频地址为空");
                return m("video_url", r.base + "files/" + key);
            }
            case "POST Info/ShortVideo/Add": {
                User u = need(r); String code = r.s("strCode");
                Info i = code.isEmpty() ? newInfo(u, 2) : mine(u, code);
                if (code.isEmpty()) {
                    String key = uploadKeys.remove(r.s("strToken"));
                    if (key == null) throw new Fail(1, "请先上传视频");
                    i.videoKey = key;
                }
                i.title = r.s("strTitle"); i.location = r.s("strLocation"); i.status = r.i("statusId", 1) == 0 ? 0 : 1;
                if (!r.s("strImgCover").isEmpty()) { i.imgs.clear(); i.imgs.add(r.s("strImgCover")); }
                r.msg = i.status == 0 ? "已保存到草稿箱" : "发布成功";
                return m("info_code", i.code);
            }
            // ------------------------------------------------ short videos
            case "GET Info/ShortVideo/List": {
                List<Object> l = new ArrayList<>(); int last = r.i("lastInfoId", 0), lastId = -1;
                for (Info i : list(me, null, 2)) {
                    if (last > 0 && i.id >= last) continue;
                    if (l.size() == VIDEOS) break;
                    l.add(m("code", i.code, "has_liked", liked(me, i), "img_url", url(r, cover(i)), "like_count", String.valueOf(likes(i)),
                            "name", i.title, "view_count", String.valueOf(i.views)));
                    lastId = i.id;
                }
                return m("last_info_id", lastId, "list", l);
            }
            case "GET Info/ShortVideo/Player":
            case "GET Info/ShortVideoByUser/Player": {
                Info cur = info(r.s("strInfoCode")); boolean next = r.i("bln4Next", 0) == 1, byUser = r.path.contains("ByUser");
                if (!next) cur.views++;
                List<Object> l = new ArrayList<>(); int count = 0;
                for (Info i : infos.descendingMap().values()) {
                    boolean self = me != null && me.code.equals(i.by);
                    if (i.type != 2 || byUser && !i.by.equals(cur.by) || i != cur && !visible(i, me) && !(byUser && self)) continue;
                    count++;
                    if (l.size() < 5 && (next ? i.id < cur.id : i.id <= cur.id)) l.add(videoJson(r, i, me, !next && i == cur));
                }
                return m("list", l, "video_count", count);
            }
            // ------------------------------------------------ live
            case "GET App/Live/List": {
                boolean follow = r.i("intIsFollow", 0) == 1; List<Object> l = new ArrayList<>();
                List<Room> all = new ArrayList<>(rooms.values());
                all.sort((a, b) -> Boolean.compare(b.live, a.live));
                for (Room room : all) {
                    if (follow && !follows(me, room.host)) continue;
                    User h = users.get(room.host); boolean admin = me != null && me.code.equals(room.host);
                    l.add(m("created_date", time(room.time), "host_face", url(r, h.face), "host_name", h.name, "id", room.id,
                            "img_url", r.base + "img/live_" + room.id + ".png", "is_live", room.live, "name", room.name, "view_count", room.views,
                            "live_admin_show", admin, "live_admin_text", "管理", "live_admin_icon_url", r.base + "img/icon_live_admin.png",
                            "admin_url", page(r, "live-admin") + "?id=" + room.id));
                }
                return m("list", page(l, r.i("page", 1), PAGE), "total_count", l.size());
            }
            case "GET Info/Live/Player": {
                Room room = room(r.s("strCode"));
                room.views++;
                if (me != null) room.viewers.add(me.code);
                return liveDetail(r, room);
            }
            case "GET Live/RtInfo": { // the absolute live_room_rt_info_url of Info/Live/Player, fetched through getStringByUrl
                Room room = room(r.s("strCode")); Packet p = packets.get(room.packet);
                List<Object> chat = new ArrayList<>(), goods = new ArrayList<>();
                for (int k = room.chat.size() - 1; k >= 0 && chat.size() < 50; k--) {
                    LiveMsg msg = room.chat.get(k);
                    chat.add(m("id", msg.id, "ts", msg.ts, "content", msg.text, "date", time(msg.ts), "nick_name", users.get(msg.by).name, "user_code", msg.by));
                }
                for (int k = 0; k < room.goods.size(); k++)
                    goods.add(m("code", room.id + "-" + k, "img_url", r.base + "img/goods_" + room.id + "_" + k + ".png", "name", room.goods.get(k)[0], "price", "¥" + room.goods.get(k)[1]));
                return m("comment_count", room.chat.size(), "fan_count", fans(users.get(room.host)).size(), "list", chat,
                        "order_count", String.valueOf(room.orders), "product_list", goods,
                        "red_packet", m("code", room.packet, "show", p != null && p.left > 0 && (me == null || !p.got.containsKey(me.code))),
                        "room_user_count", room.viewers.size(), "top_user_list", topUsers(r, room), "is_live", room.live);
            }
            case "GET App/Live/Leave": {
                Room room = room(r.s("code", "strCode"));
                if (me != null) room.viewers.remove(me.code);
                return m();
            }
            case "POST Operate/Live/Reply": {
                User u = need(r); Room room = room(r.s("strCode"));
                if (!room.live) throw new Fail(1, "直播已结束");
                if (r.s("strContent").isEmpty()) throw new Fail(1, "请输入内容");
                chat(room, u.code, r.s("strContent"));
                return m("id", nextMsg, "ts", lastTs);
            }
            // ------------------------------------------------ red packets
            case "GET RedPacket/Home":
            case "GET RedPacket": {
                Packet p = packets.get(r.path.equals("RedPacket") ? r.s("strCode") : config.get("home_red_packet").getAsString());
                if (p == null) throw new Fail(1, "红包不存在");
                return m("name", p.name, "img_url", r.base + "img/red_packet.png?c=F0463C", "code", p.code, "show", p.left > 0);
            }
            case "POST RedPacket/Capture": {
                User u = need(r); Packet p = packets.get(r.s("strCode"));
                if (p == null) throw new Fail(1, "红包不存在");
                if (p.got.containsKey(u.code)) throw new Fail(1, "您已经领过这个红包了");
                if (p.left == 0) throw new Fail(1, "手慢了，红包已被抢完");
                int cents = p.left == 1 ? p.cents : Math.max(1, p.cents / p.left);
                p.cents -= cents; p.left--; p.got.put(u.code, cents);
                return m("name", p.name, "description", String.format("恭喜您获得 %.2f 元", cents / 100.0), "amount", String.format("%.2f", cents / 100.0));
            }
        }
        throw new Fail(404, "接口不存在: " + r.method + " " + r.path);
    }

    List<User> users(Collection<String> codes) { List<User> l = new ArrayList<>(); for (String c : codes) if (users.containsKey(c)) l.add(users.get(c)); return l; }
    Room room(String id) { Room room = rooms.get(id); if (room == null) throw new Fail(1, "直播间不存在"); return room; }

    List<String> hotWords() {
        List<String> l = new ArrayList<>(words.keySet());
        l.sort((a, b) -> words.get(b) - words.get(a) != 0 ? words.get(b) - words.get(a) : a.compareTo(b));
        return l;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The HTML of an article page (Info/Detail's text_url) or of a plain page named in seed.json. */
    synchronized String html(Req r, String path) {
        String title, body;
        if (path.startsWith("info/")) {
            Info i = infos.get(infoId(path.substring(5).replace(".html", "")));
            if (i == null) return null;
            title = i.title;
            String html = i.html.replaceAll("src=\"(?!http)", "src=\"" + r.base), img = "<img[^>]+src=\"([^\"]+)\"[^>]*>";
            // each picture links to the app's preview: yk-image-preview:<all pictures, ^^^ apart>###<this one>
            List<String> all = new ArrayList<>(); Matcher mt = Pattern.compile(img).matcher(html);
            while (mt.find()) all.add(mt.group(1));
            html = html.replaceAll(img, Matcher.quoteReplacement("<a href=\"yk-image-preview:" + String.join("^^^", all) + "###") + "$1\">$0</a>");
            body = "<p style=\"color:#999\">" + users.get(i.by).name + " · " + time(i.time) + "</p>" + html;
        } else {
            String name = path.substring(5);
            if (!pages.has(name)) return null;
            title = pages.get(name).getAsString();
            User u = me(r);
            body = "<p>" + title + "（示例页面，由本地替身服务器提供）。</p>" + (u == null ? "<p>未登录</p>" : "<p>当前用户：" + u.name + "</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }
}
