// Stands in for the app's servers: news, 7x24 flashes, analyses, economic calendar, promotions,
// notices, FAQ, H5 pages, images and uploaded files (SERVER-API.md §10-§13).
package cn.com.velsatro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import cn.com.velsatro.stub.StubServer.Req;
import cn.com.velsatro.stub.Users.User;

import static cn.com.velsatro.stub.StubServer.a;
import static cn.com.velsatro.stub.StubServer.list;
import static cn.com.velsatro.stub.StubServer.m;
import static cn.com.velsatro.stub.StubServer.ok0;
import static cn.com.velsatro.stub.StubServer.okV;

/**
 * Content from stub/content.json. Item times there are relative to the start day, so the lists
 * always look current; lists are filtered and paged by the request. Images are plain coloured PNGs
 * made on request ("img/<name>.png"); uploads are kept in memory and served from "files/<name>".
 */
final class Content {

    final StubServer s;
    /**
     * Parsed once when this object is built; this class only reads it, so edits to content.json
     * show only after a restart.
     */
    final JsonObject data = Market.resource("content.json").getAsJsonObject();
    /**
     * Uploaded bytes by generated name; store picks the names and image() serves them back under
     * "files/".
     */
    final Map<String, byte[]> files = new HashMap<>();
    /** News and analysis read counts, by id. */
    final Map<String, Integer> views = new HashMap<>();
    /** Calendar reminders: userId + "/" + dataId. */
    final Set<String> reminders = new HashSet<>();
    /**
     * Epoch day number (UTC) of the moment this object was built, used as day 0 for the "day"
     * offsets in content.json; for example, now = 1_700_000_000_000 ms gives 19675.
     */
    private final long startDay = StubServer.now() / 86_400_000L;
    /**
     * Start time cut down to a whole minute, the base for items given in "minutes";
     * 1_700_000_012_345 ms becomes 1_699_999_980_000.
     */
    private final long startMinute = StubServer.now() / 60_000 * 60_000;

    Content(StubServer s) {
        this.s = s;
        s.on("newsletter/list", r -> ok0(r.page(articles("news"), 10)));
        s.on("analyses/list", r -> ok0(r.page(articles("analyses"), 10)));
        // The read counts kept here are added to each article's base "views" from the file, so two
        // calls for an article with 120 make it show 122.
        s.on("newsletter/addrecord", r -> {
            views.merge(r.s("id"), 1, Integer::sum);
            return ok0(null);
        });
        // createTime 0 means no time cut, so this is simply the first page of 20 flashes.
        s.on("news/getLatestlist", r -> flashes(0, 1, 20));
        // A request without createTime reads as 0 and pages by pageNo, like the latest list; with
        // createTime, flashes() pages from the cut instead.
        s.on("news/getHistorylist", r -> flashes(r.l("createTime", 0), r.i("pageNo", 1), r.i("pageSize", 20)));
        // Analyses in file order, unsorted, unlike articles().
        s.on("highlight/list", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("analyses")) {
                JsonObject o = e.getAsJsonObject();
                out.add(m("description", o.get("title").getAsString(), "imgUrl", imgUrl(o.get("id").getAsString()),
                        "analysisId", o.get("id").getAsString(), "product", o.get("relateItem").getAsString()));
            }
            return okV(out);
        });
        s.on("product/listRelatedItems", this::related);

        s.on("finCalendar/list", r -> ok0(m("finIndexs", calendar(r))));
        s.on("getEconomyCalendarDetails", r -> {
            // An unknown dataId answers V50000 instead of an event row.
            JsonObject o = event(r.s("dataId"));
            return o == null ? a("V50000", "No such event", null) : ok0(eventRow(o, userId(r)));
        });
        s.on("finCalendar/chartData", this::chartData);
        // The area list from the file is passed through as parsed.
        s.on("finCalendar/areas", r -> ok0(StubServer.GSON.fromJson(data.get("calendarAreas"), List.class)));
        s.on("finCalendar/remind", r -> remind(r, true));
        s.on("finCalendar/cancelRemind", r -> remind(r, false));

        s.on("getAnnounce", this::notices);
        // The date of the first notice in the file, whatever its time; an empty notices array
        // makes get(0) throw.
        s.on("lastOnlineTime", r -> ok0(date(data.getAsJsonArray("notices").get(0).getAsJsonObject())));
        s.on("events/getList", r -> ok0(promos()));
        // The "event" prefix keeps promotion click counts apart from the article ids that share
        // this map.
        s.on("events/addClicksCount", r -> {
            views.merge("event" + r.s("eventsId"), 1, Integer::sum);
            return ok0(null);
        });
        s.on("img/query", this::popup);
        s.on("querySplashAD", r -> ok0(m("imgUrl", imgUrl("splash"))));
        // True only while content.json lists at least one promotion; the whole promo list is built
        // just to test that.
        s.on("promoTab", r -> m("resultCode", "00000000", "msgInfo", "Success", "data", m("promoTab", !promos().isEmpty())));
        s.on("apk/checkVersion", this::version);

        s.on("consultItems", r -> {
            JsonObject faq = data.getAsJsonObject("faq");
            List<Object> items = new ArrayList<>();
            for (JsonElement e : faq.getAsJsonArray("menu")) {
                items.add(m("code", e.getAsJsonObject().get("code").getAsString(), "name", e.getAsJsonObject().get("name").getAsString()));
            }
            return ok0(m("items", items, "extInfo", m("contactUsTime", faq.get("contactUsTime").getAsString())));
        });
        s.on("consultQuests", this::quests);
        // The first question in any FAQ item whose id equals questId wins; with none, V50000.
        s.on("consultAnswer", r -> {
            for (JsonElement item : data.getAsJsonObject("faq").getAsJsonArray("items")) {
                for (JsonElement q : item.getAsJsonObject().getAsJsonArray("quests")) {
                    if (q.getAsJsonObject().get("id").getAsString().equals(r.s("questId"))) return ok0(StubServer.GSON.fromJson(q, Map.class));
                }
            }
            return a("V50000", "No such question", null);
        });
        s.on("consultContactus", r -> ok0(list(m("phonelist", StubServer.GSON.fromJson(data.getAsJsonObject("faq").get("phones"), List.class)))));
    }

    // ---------------------------------------------------------------- helpers

    /** Broker time of an item: "day" (from the start day) and "time" (HH:mm), or "minutes" before start. */
    long time(JsonObject o) {
        // "minutes" takes priority over "day"/"time": 90 minutes gives startMinute - 5_400_000 ms.
        if (o.has("minutes")) return startMinute - o.get("minutes").getAsLong() * 60_000;
        // Items without "minutes" need both "time" (H:mm or HH:mm) and "day", else this throws;
        // "day" -1 with "09:30" gives (startDay - 1) * 86_400_000 + 34_200_000.
        String[] hm = o.get("time").getAsString().split(":");
        return (startDay + o.get("day").getAsLong()) * 86_400_000L + Integer.parseInt(hm[0]) * 3_600_000L + Integer.parseInt(hm[1]) * 60_000L;
    }

    String date(JsonObject o) {
        return StubServer.date(time(o));
    }

    String imgUrl(String name) {
        return s.baseUrl() + "img/" + name + ".png";
    }

    /**
     * Names count up from the map size, f1.jpg, f2.jpg and so on; they stay distinct only while
     * nothing removes entries from files.
     */
    String store(byte[] file) {
        String name = "f" + (files.size() + 1) + ".jpg";
        files.put(name, file);
        return name;
    }

    String fileUrl(String name) {
        return s.baseUrl() + "files/" + name;
    }

    /**
     * A missing or unknown token gives "", which remind() treats as not logged in; since remind()
     * never adds a key for "", guests always see isRemind 0.
     */
    private String userId(Req r) {
        User u = s.users.tokens.get(r.any("userToken", "token"));
        return u == null ? "" : u.userId;
    }

    /** News or analyses, newest first, as list rows. */
    private List<Map<String, Object>> articles(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            String id = o.get("id").getAsString();
            out.add(m("id", id, "title", o.get("title").getAsString(), "intro", o.get("intro").getAsString(), "img", imgUrl(id),
                    "date", date(o), "views", o.get("views").getAsInt() + views.getOrDefault(id, 0),
                    "relateItem", o.get("relateItem").getAsString(), "h5JsonArrayStr", "", "time", time(o)));
        }
        // "time" exists only for this newest-first sort and is stripped right after, so it never
        // reaches the response.
        out.sort((x, y) -> Long.compare((Long) y.get("time"), (Long) x.get("time")));
        for (Map<String, Object> row : out) row.remove("time");
        return out;
    }

    /** 7x24 flashes older than `before` (ms, 0 = now), newest first, in the {datas, hasNext} form. */
    private Object flashes(long before, int pageNo, int pageSize) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("flashes")) {
            JsonObject o = e.getAsJsonObject();
            // createTime is the item time moved back StubServer.SEASON hours; calendar() adds the
            // same hours back when queryDate is given in epoch ms.
            long t = time(o) - StubServer.SEASON * 3_600_000L;
            // With a cut, only flashes strictly older than it are kept; 0 keeps all.
            if (before > 0 && t >= before) continue;
            all.add(m("id", o.get("id").getAsString(), "title", o.get("title").getAsString(), "content", o.get("content").getAsString(),
                    "createTime", t, "importance", o.get("importance").getAsInt()));
        }
        // With a cut the page always starts at 0 and pageNo is ignored; without one, pageNo 3 and
        // pageSize 20 start at 40.
        int from = before > 0 ? 0 : Math.max(0, (pageNo - 1) * pageSize);
        // A start past the end gives an empty page, not an exception.
        List<Map<String, Object>> page = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + pageSize));
        // With 45 flashes, page 3 of 20 holds 5 and hasNext is 60 < 45, false.
        return m("resultCode", "00000000", "msgInfo", "Success", "data", m("datas", page, "hasNext", from + pageSize < all.size()));
    }

    private Object related(Req r) {
        // Only the part before the first "-" is matched, so "XAUUSD-1" looks for "XAUUSD".
        String code = r.s("productCode").split("-")[0];
        List<Object> news = new ArrayList<>();
        for (String kind : new String[]{"news", "analyses"}) {
            for (JsonElement e : data.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                // Wrapping both sides in commas matches whole entries only: "EURUSD,GBPUSD"
                // matches GBPUSD but not USD.
                if (!("," + o.get("relateItem").getAsString() + ",").contains("," + code + ",")) continue;
                String id = o.get("id").getAsString();
                // Relies on date(o) having a space between date and time; without one, when[1]
                // throws, and pubTime keeps its first five characters.
                String[] when = date(o).split(" ");
                news.add(m("id", id, "title", o.get("title").getAsString(), "intro", o.get("intro").getAsString(),
                        "relateItem", o.get("relateItem").getAsString(), "trend", 0, "views", o.get("views").getAsInt() + views.getOrDefault(id, 0),
                        "pubDate", when[0], "pubTime", when[1].substring(0, 5), "h5JsonArrayStr", ""));
            }
        }
        List<Object> events = new ArrayList<>();
        // Calendar events whose comma-separated "symbols" contain the same code, matched the same
        // way.
        for (JsonElement e : data.getAsJsonArray("calendar")) {
            JsonObject o = e.getAsJsonObject();
            if (("," + o.get("symbols").getAsString() + ",").contains("," + code + ",")) events.add(eventRow(o, userId(r)));
        }
        return ok0(m("productNews", news, "finIndex", events));
    }

    // ---------------------------------------------------------------- calendar

    private JsonObject event(String dataId) {
        // Linear search matching dataId as a string; null when none matches.
        for (JsonElement e : data.getAsJsonArray("calendar")) {
            if (e.getAsJsonObject().get("dataId").getAsString().equals(dataId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** An event; its actual value shows only once its time has passed. */
    private Map<String, Object> eventRow(JsonObject o, String userId) {
        // Before its time the actual value goes out as "", so the app sees a pending release.
        boolean out = time(o) <= StubServer.now();
        return m("dataId", o.get("dataId").getAsInt(), "title", o.get("title").getAsString(), "country", o.get("country").getAsString(),
                "star", o.get("star").getAsInt(), "publishTime", date(o), "previous", o.get("previous").getAsString(),
                "consensus", o.get("consensus").getAsString(), "actualVal", out ? o.get("actual").getAsString() : "",
                "unit", o.get("unit").getAsString(), "isRemind", reminders.contains(userId + "/" + o.get("dataId").getAsString()) ? 1 : 0);
    }

    /** Events of the day queryDate (yyyy-MM-dd, yyyyMMdd or epoch ms; default today), star and areaCode filters. */
    private List<Object> calendar(Req r) {
        String q = r.s("queryDate");
        // Arithmetically this is today's UTC epoch day, the default when queryDate is empty or
        // matches no pattern.
        long day = startDay + (StubServer.now() / 86_400_000L - startDay);
        try {
            // Only the first ten characters are parsed, so a trailing time of day is ignored.
            if (q.matches("\\d{4}-\\d{2}-\\d{2}.*")) day = LocalDate.parse(q.substring(0, 10)).toEpochDay();
            else if (q.matches("\\d{8}")) day = LocalDate.of(Integer.parseInt(q.substring(0, 4)), Integer.parseInt(q.substring(4, 6)), Integer.parseInt(q.substring(6))).toEpochDay();
            else if (q.matches("\\d{10,}")) day = (Long.parseLong(q) + StubServer.SEASON * 3_600_000L) / 86_400_000L;
        } catch (RuntimeException e) {
            StubServer.log("bad queryDate " + q);
        }
        String area = r.s("areaCode");
        int star = r.i("star", 0);
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("calendar")) {
            JsonObject o = e.getAsJsonObject();
            // Items are compared by UTC day number of their computed time.
            if (time(o) / 86_400_000L != day) continue;
            // A minimum: star 2 keeps 2- and 3-star events; 0 keeps all.
            if (star > 0 && o.get("star").getAsInt() < star) continue;
            // Empty or "nill" means every area; otherwise a comma list, so "US,EU" keeps events
            // whose areaCode is US or EU.
            if (!area.isEmpty() && !area.equals("nill") && !("," + area + ",").contains("," + o.get("areaCode").getAsString() + ",")) continue;
            out.add(eventRow(o, userId(r)));
        }
        return out;
    }

    /** Past releases of the event, one a month back from its date (the last one only once out). */
    private Object chartData(Req r) {
        JsonObject o = event(r.s("dataId"));
        if (o == null) return a("V50000", "No such event", null);
        List<JsonElement> history = new ArrayList<>();
        o.getAsJsonArray("history").forEach(history::add);
        // While the event is still ahead, the last history entry, its coming value, is held back.
        if (time(o) > StubServer.now() && !history.isEmpty()) history.remove(history.size() - 1);
        List<Object> out = new ArrayList<>();
        // The last value is dated on the event's day and each earlier one a month further back:
        // four values give day minus 3, 2, 1 and 0 months.
        LocalDate last = LocalDate.ofEpochDay(time(o) / 86_400_000L);
        for (int i = 0; i < history.size(); i++) {
            out.add(m("actualVal", history.get(i).getAsString(), "pubTime", last.minusMonths(history.size() - 1 - i).toString()));
        }
        return ok0(out);
    }

    /**
     * resultType "2" means not logged in and "3" means nothing changed (already set, or not set);
     * msgInfo still carries the success text for "3".
     */
    private Object remind(Req r, boolean on) {
        String userId = userId(r);
        Map<String, Object> out = ok0(null);
        if (userId.isEmpty()) {
            out.put("resultType", "2");
            out.put("msgInfo", "Please log in first");
            return out;
        }
        // Set.add and remove report whether the key userId/dataId was actually added or removed.
        boolean changed = on ? reminders.add(userId + "/" + r.s("dataId")) : reminders.remove(userId + "/" + r.s("dataId"));
        if (!changed) out.put("resultType", "3");
        out.put("msgInfo", on ? "You will be reminded before the release" : "Reminder cancelled");
        return out;
    }

    // ---------------------------------------------------------------- notices, promotions, version

    /** Notices older than publishTime (if given), newest first, 10 a page. */
    private Object notices(Req r) {
        String before = r.s("publishTime");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            // publishTime is compared as a string against date(o), so the string order of that
            // format decides what counts as older.
            if (!before.isEmpty() && date(o).compareTo(before) >= 0) continue;
            // The first ten matches in file order are kept; later ones are skipped, with no
            // further pages.
            if (out.size() < 10) out.add(m("id", o.get("id").getAsString(), "title", o.get("title").getAsString(),
                    "content", o.get("content").getAsString(), "publishTime", date(o)));
        }
        return ok0(out);
    }

    Map<String, Object> jump(String title, String url, String viewType, String id) {
        // An empty url means an in-app jump, but the urls still get the bare base URL; every
        // language gets the same title and URL.
        return m("openType", url.isEmpty() ? "app" : "url", "viewType", viewType, "titles", m("en", title, "zh", title, "fr", title),
                "urls", m("def", s.baseUrl() + url, "en", s.baseUrl() + url, "zh", s.baseUrl() + url, "fr", s.baseUrl() + url),
                "param", m("id", id, "dataId", "", "productCode", "", "ruleId", ""));
    }

    List<Object> promos() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("promos")) {
            JsonObject o = e.getAsJsonObject();
            // The id goes into the jump param as a string, while the row carries eventId as an
            // int.
            String id = o.get("eventId").getAsString();
            out.add(m("eventId", o.get("eventId").getAsInt(), "title", o.get("title").getAsString(), "imgUrl", imgUrl(o.get("img").getAsString()),
                    "appJumpDefModel", jump(o.get("title").getAsString(), o.get("url").getAsString(), o.get("viewType").getAsString(), id)));
        }
        return out;
    }

    /** The start pop-up, once per user (or device, for guests): non-00000000 afterwards. */
    private Object popup(Req r) {
        String who = r.any("userId", "mt4AccountId");
        // The counter lives in views under "popup/" plus the userId or mt4AccountId value: the
        // first call gets the pop-up, any later call from the same value gets 00000001.
        if (views.merge("popup/" + who, 1, Integer::sum) > 1) return a("00000001", "No pop-up", null);
        JsonObject o = data.getAsJsonObject("popup");
        return ok0(m("eventId", o.get("eventId").getAsInt(), "imgUrl", imgUrl(o.get("img").getAsString()),
                "appJumpDefModel", jump(o.get("title").getAsString(), o.get("url").getAsString(), "", o.get("eventId").getAsString())));
    }

    /** Update when the app's versionName is below the data file's latest version; "00000001" otherwise. */
    private Object version(Req r) {
        JsonObject v = data.getAsJsonObject("version");
        String latest = v.get("latest").getAsString();
        // Equal or newer versions answer 00000001 with id 1; older ones get id 2 and the download
        // details.
        if (compare(r.s("versionName"), latest) >= 0) return a("00000001", "Already the latest version", m("id", 1));
        return ok0(m("id", 2, "forceFlag", v.get("forceFlag").getAsInt(), "versionName", latest, "dlPath", s.baseUrl() + "files/vtpro-" + latest + ".apk",
                "introduction", v.get("notes").getAsString()));
    }

    /**
     * Numeric per dot-separated part, a missing or non-numeric part counting as 0: "1.10" beats
     * "1.9", "1.2" equals "1.2.0", and "1.2b" reads as 1.0.
     */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A part of more digits than an int holds passes the pattern but makes parseInt throw.
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object quests(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement item : data.getAsJsonObject("faq").getAsJsonArray("items")) {
            String code = item.getAsJsonObject().get("code").getAsString();
            // An empty code lists the questions of every FAQ item.
            if (!r.s("code").isEmpty() && !r.s("code").equals(code)) continue;
            for (JsonElement q : item.getAsJsonObject().getAsJsonArray("quests")) {
                out.add(m("id", q.getAsJsonObject().get("id").getAsString(), "question", q.getAsJsonObject().get("question").getAsString(), "isExt", false));
            }
        }
        return ok0(out);
    }

    // ---------------------------------------------------------------- H5 pages, images, files

    /**
     * An H5 page ("vt-h5/..."): the article, 7x24 flash or notice of "id", the notice list, the weekly report
     * of "userAccount", a promotion, a document, or a funds page; as plain HTML (null = not found).
     */
    Object page(Req r) {
        // Articles, flashes and notices are tried first, by id, whatever the path; a found item
        // shows "body" if present, else "content".
        String id = r.s("id");
        for (String kind : new String[]{"news", "analyses", "flashes", "notices"}) {
            for (JsonElement e : data.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsString().equals(id)) {
                    return Funds.html(o.get("title").getAsString(), date(o) + "<p>" + (o.has("body") ? o.get("body") : o.get("content")).getAsString());
                }
            }
        }
        if (r.path.endsWith("active/notice.html")) {
            StringBuilder body = new StringBuilder();
            for (JsonElement e : data.getAsJsonArray("notices")) {
                JsonObject o = e.getAsJsonObject();
                body.append("<h4>").append(o.get("title").getAsString()).append("</h4>").append(date(o)).append("<p>").append(o.get("content").getAsString());
            }
            return Funds.html("Notices", body.toString());
        }
        // An unknown userAccount gives null here, which weeklyReport answers with a prompt to
        // choose an account.
        if (r.path.contains("active/echarts")) return weeklyReport(s.users.accounts.get(r.s("userAccount")));
        for (JsonElement e : data.getAsJsonArray("promos")) {
            JsonObject o = e.getAsJsonObject();
            // Promotions match on the exact path, documents below on any path containing their
            // key, the first key found winning; all else falls through to funds.
            if (r.path.equals(o.get("url").getAsString())) return Funds.html(o.get("title").getAsString(), o.get("body").getAsString());
        }
        for (Map.Entry<String, JsonElement> doc : data.getAsJsonObject("docs").entrySet()) {
            JsonObject o = doc.getValue().getAsJsonObject();
            if (r.path.contains(doc.getKey())) return Funds.html(o.get("title").getAsString(), o.get("body").getAsString());
        }
        return s.funds.page(r);
    }

    /** Trades closed in the last 7 days: count, lots, P/L and the best and worst trade. */
    private Object weeklyReport(Users.Account acc) {
        if (acc == null) return Funds.html("Weekly trading report", "Please choose a trading account.");
        int trades = 0;
        double lots = 0, profit = 0;
        Trading.Order best = null, worst = null;
        for (Trading.Order o : acc.history) {
            // Only orders with cmd 1 or below that closed within the last 604_800_000 ms (7 days)
            // count.
            if (o.cmd > 1 || o.closeTime < StubServer.now() - 7 * 86_400_000L) continue;
            trades++;
            lots += o.lots;
            // The profit total includes swap and commission, but best and worst are chosen by
            // profit alone.
            profit += o.profit + o.swap + o.commission;
            if (best == null || o.profit > best.profit) best = o;
            if (worst == null || o.profit < worst.profit) worst = o;
        }
        // best and worst are set together on the first counted trade, so worst is never null where
        // best is not.
        String body = "Account " + acc.cd + "<br>Trades: " + trades + "<br>Lots: " + Trading.plain(StubServer.round(lots, 2))
                + "<br>Profit: " + StubServer.money(profit) + " " + acc.currency
                + (best == null ? "" : "<br>Best: #" + best.id + " " + best.symbol + " " + StubServer.money(best.profit)
                + "<br>Worst: #" + worst.id + " " + worst.symbol + " " + StubServer.money(worst.profit));
        return Funds.html("Weekly trading report", body);
    }

    /** "img/<name>.png": a plain PNG whose colour comes from the name; "files/<name>": an upload. */
    Object image(Req r) {
        // The part after the first "/": "img/abc.png" gives "abc.png", "files/f1.jpg" gives
        // "f1.jpg".
        String name = r.path.substring(r.path.indexOf('/') + 1);
        // An unknown upload name gives null.
        if (r.path.startsWith("files/")) return files.get(name);
        BufferedImage img = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // The hue comes from the low 8 bits of the name's hash, so the same name always gets the
        // same colour; a value of 128 gives hue 0.502.
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 240, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            // Writing into a byte array should not fail, so an IOException becomes an unchecked
            // exception rather than a declared one.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
