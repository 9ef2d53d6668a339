// Stands in for the app's servers: messages, watchlists, the "Mine" home and statistics, invitations,
// journal uploads and small app-level calls (SERVER-API.md §5, §7, §10, §12, §13).
package cn.com.velsatro.stub;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.com.velsatro.stub.StubServer.Req;
import cn.com.velsatro.stub.Users.Account;
import cn.com.velsatro.stub.Users.User;

import static cn.com.velsatro.stub.StubServer.a;
import static cn.com.velsatro.stub.StubServer.list;
import static cn.com.velsatro.stub.StubServer.m;
import static cn.com.velsatro.stub.StubServer.money;
import static cn.com.velsatro.stub.StubServer.ok0;
import static cn.com.velsatro.stub.StubServer.okV;

final class Mine {

    static final class Msg {
        String cate, title, content;
        List<String> lines;
        long time = System.currentTimeMillis();
        boolean read;
    }

    final StubServer s;
    final Map<String, List<Msg>> messages = new HashMap<>();
    /** Users whose first deposit has been reported (statisticsMsgCount ftdReport). */
    final Set<String> ftdReported = new LinkedHashSet<>();
    final Map<String, String> pushTokens = new HashMap<>();
    final List<Map<String, Object>> reminders = new ArrayList<>();
    final Map<String, Integer> searches = new HashMap<>();

    Mine(StubServer s) {
        this.s = s;
        s.on("statisticsMsgCount", this::msgCount);
        s.on("getMsgList", this::msgList);
        s.on("getReplyList", r -> {
            s.users.auth(r);
            return a("00000001", "No replies", list());
        });
        s.on("updateMsgRead", r -> {
            for (Msg msg : messages.getOrDefault(s.users.auth(r).userId, new ArrayList<>())) msg.read = true;
            return ok0(null);
        });
        s.on("updateReplyRead", r -> ok0(null));
        s.on("message/fcmbind", r -> {
            pushTokens.put(r.any("fcmToken", "token"), r.s("status").equals("0") ? "" : r.s("userId"));
            return ok0(null);
        });
        s.on("message/fcmRefresh", r -> {
            String bound = pushTokens.remove(r.s("oldFcmToken"));
            pushTokens.put(r.s("newFcmToken"), bound != null ? bound : r.s("userId"));
            return ok0(null);
        });
        s.on("notificationMarketing/clickCnt/update", r -> {
            s.content.views.merge("rule" + r.s("ruleId"), 1, Integer::sum);
            return ok0(null);
        });

        s.on("userProdList", this::watchlist);
        s.on("updMyProduct", r -> {
            Account acc = watchAccount(r);
            if (acc.cd == null) return a("V50000", "Please choose a trading account", null);
            acc.watchlist.clear();
            for (String code : r.s("symbols").split(",")) if (s.market.sym(code.trim()) != null) acc.watchlist.add(code.trim());
            return ok0(null);
        });
        s.on("addMyProduct", r -> {
            Account acc = watchAccount(r);
            if (s.market.sym(r.s("prodCode")) == null) return a("V50000", "Unknown symbol " + r.s("prodCode"), null);
            acc.watchlist.add(r.s("prodCode"));
            return ok0(null);
        });
        s.on("delMyProduct", r -> {
            watchAccount(r).watchlist.remove(r.s("prodCode"));
            return ok0(null);
        });
        s.on("addRemind", r -> {
            User u = s.users.auth(r);
            if (s.market.sym(r.s("productCode").split("-")[0]) == null) return a("V50000", "Unknown symbol", null);
            reminders.add(m("userId", u.userId, "productCode", r.s("productCode").split("-")[0], "remindTime", r.s("remindTime"), "content", r.s("content")));
            return ok0(null);
        });
        s.on("searchQuerySendServer", r -> {
            searches.merge(r.s("code"), 1, Integer::sum);
            return ok0(null);
        });
        s.on("product/hot", r -> {
            List<Object> out = new ArrayList<>();
            for (Market.Sym y : s.market.syms.values()) if (y.hot) out.add(m("prodCode", y.name, "prodName", y.nameCn));
            return ok0(out);
        });
        s.on("checkConnect", r -> okV(null));
        s.on("updateAddRecordTime", r -> ok0(null));

        s.on("accountHome", this::accountHome);
        s.on("queryMyHome", this::myHome);
        s.on("queryMyChart", this::myChart);
        s.on("queryMyJourney", this::journey);
        s.on("getRefereeInfo", r -> {
            User u = s.users.auth(r);
            String url = s.baseUrl() + "vt-h5/active/invite.html?cid=" + u.userId;
            return okV(m("headPic", u.pic, "qrcodeUrl", s.content.imgUrl("qr-" + u.userId), "nickName", s.users.nick(u), "refereeUrl", url));
        });
        s.on("getPoliteInvitationDetails", r -> {
            User inviter = s.users.byId.get(r.any("inviteUserId", "userId"));
            if (inviter == null) return a("V50000", "Unknown user", null);
            List<Object> rows = new ArrayList<>();
            for (User u : s.users.byId.values()) {
                if (inviter.userId.equals(u.referrer) || (!inviter.email.isEmpty() && inviter.email.equalsIgnoreCase(u.referrer))) {
                    rows.add(m("nickName", s.users.nick(u), "createTime", StubServer.date(u.created)));
                }
            }
            return ok0(m("inviteCount", rows.size(), "inviteDetail", rows));
        });
        s.on("userLogs/addLog", r -> {
            User u = s.users.auth(r);
            byte[] file = r.files.get("logFile");
            String text = r.s("logContent");
            String name = s.content.store(file != null ? file : text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StubServer.log("journal from " + u.userId + ": " + (text.length() > 200 ? text.substring(0, 200) + "..." : text));
            return ok0(m("logUrl", s.content.fileUrl(name), "uploadTime", StubServer.date(StubServer.now())));
        });
    }

    /** Adds a system message for the user. */
    void message(User u, String cate, String title, List<Object> lines, String content) {
        Msg msg = new Msg();
        msg.cate = cate;
        msg.title = title;
        msg.lines = new ArrayList<>();
        for (Object line : lines) msg.lines.add(String.valueOf(line));
        msg.content = content;
        messages.computeIfAbsent(u.userId, k -> new ArrayList<>()).add(msg);
    }

    // ---------------------------------------------------------------- messages

    /** "+8", "GMT+08:00", "-5", "UTC" ... as an offset (UTC when unreadable). */
    static ZoneOffset zone(String tz) {
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("([+-]?)(\\d{1,2})(?::?(\\d{2}))?").matcher(tz);
        if (!mt.find()) return ZoneOffset.UTC;
        int minutes = Integer.parseInt(mt.group(2)) * 60 + (mt.group(3) == null ? 0 : Integer.parseInt(mt.group(3)));
        return ZoneOffset.ofTotalSeconds((mt.group(1).equals("-") ? -1 : 1) * Math.min(minutes, 14 * 60) * 60);
    }

    private Object msgCount(Req r) {
        User u = s.users.auth(r);
        int unread = 0;
        for (Msg msg : messages.getOrDefault(u.userId, new ArrayList<>())) if (!msg.read) unread++;
        Funds.Flow first = null;
        for (Funds.Flow f : s.funds.flows) {
            if (first == null && f.actionCode.equals("00") && f.status.equals("Succeeded") && u.userId.equals(s.users.accounts.get(f.accountId).userId)) first = f;
        }
        boolean report = first != null && ftdReported.add(u.userId);
        return ok0(m("ftdReport", report ? 0 : 1, "amountUSD", first == null ? "0" : money(s.market.convert(first.amount, first.currency, "USD")),
                "currency", first == null ? "USD" : first.currency, "userSource", "1", "unreadCount", unread));
    }

    /** Messages older than createTime (ms), newest first, 15 a page; "00000001" when there are none. */
    private Object msgList(Req r) {
        User u = s.users.auth(r);
        ZoneOffset zone = zone(r.s("timeZone"));
        long before = r.l("createTime", 0);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        List<Object> out = new ArrayList<>();
        List<Msg> all = messages.getOrDefault(u.userId, new ArrayList<>());
        for (int i = all.size() - 1; i >= 0 && out.size() < 15; i--) {
            Msg msg = all.get(i);
            if (before > 0 && msg.time / 1000 >= before / 1000) continue;
            out.add(m("cateName", msg.cate, "createTime", Instant.ofEpochMilli(msg.time).atOffset(zone).format(f), "firstTile", msg.title,
                    "secondTitles", msg.lines, "content", msg.content, "jumpValue", null));
        }
        return out.isEmpty() ? a("00000001", "No messages", out) : ok0(out);
    }

    // ---------------------------------------------------------------- watchlist

    /** The account named by login; a guest (no login) gets a throw-away account with the hot symbols. */
    private Account watchAccount(Req r) {
        Account acc = s.users.accounts.get(r.s("login"));
        if (acc != null) return acc;
        Account guest = new Account();
        for (Market.Sym y : s.market.syms.values()) if (y.hot) guest.watchlist.add(y.name);
        return guest;
    }

    private Object watchlist(Req r) {
        Account acc = watchAccount(r);
        List<Object> out = new ArrayList<>();
        for (String code : acc.watchlist) out.add(m("prodCode", code, "nameCn", s.market.sym(code).nameCn));
        return out.isEmpty() ? a("00000001", "The watchlist is empty", out) : ok0(out);
    }

    // ---------------------------------------------------------------- home and statistics

    private List<Object> sort(Account acc) {
        String start = acc == null ? LocalDate.now().toString() : StubServer.date(acc.created).substring(0, 10);
        return list(m("dataStartDate", start), m("dataStartDate", start), m("dataStartDate", start));
    }

    private Object accountHome(Req r) {
        User u = s.users.user(r);
        Account acc = s.users.accounts.get(r.s("mt4AccountId"));
        List<Object> advert = new ArrayList<>();
        for (Object promo : s.content.promos()) {
            Map<?, ?> p = (Map<?, ?>) promo;
            advert.add(m("imgUrl", p.get("imgUrl"), "eventId", p.get("eventId"), "appJumpDefModel", p.get("appJumpDefModel")));
        }
        return ok0(m("myHome", m("pic", u.pic, "userNickName", s.users.nick(u), "mt4AccountId", acc == null ? "" : acc.cd, "advert", advert),
                "sort", sort(acc)));
    }

    private Object myHome(Req r) {
        User u = s.users.user(r);
        Account acc = s.users.accounts.get(r.s("mt4AccountId"));
        Trading.Summary t = acc == null ? new Trading.Summary() : s.trading.summary(acc);
        int trades = 0;
        double volume = 0;
        if (acc != null) for (Trading.Order o : acc.history) if (o.cmd <= 1) {
            trades++;
            volume += o.lots;
        }
        int active = 0, silent = 0;
        if (acc != null && acc.ib) {
            for (Account client : s.ib.clients(acc)) {
                if (StubServer.now() - client.lastLogin < 30L * 86_400_000L) active++;
                else silent++;
            }
        }
        return ok0(m("myHome", m("pic", u.pic, "userNickName", s.users.nick(u), "signContent", u.sign, "balance", money(t.balance),
                "mt4AccountId", acc == null ? "" : acc.cd, "transactionsNum", String.valueOf(trades), "tradingVolume", Trading.plain(StubServer.round(volume, 2)),
                "floatingProfitLoss", money(t.profit), "userCountActive", String.valueOf(active), "userCountSilent", String.valueOf(silent)),
                "sort", sort(acc)));
    }

    /** The account's balance at the end of each day from worthQueryFrom to worthQueryTo (yyyy-MM-dd); equity for today. */
    private Object myChart(Req r) {
        Account acc = s.users.accounts.get(r.s("mt4AccountId"));
        if (acc == null) return a("V50000", "Account not found", null);
        LocalDate today = LocalDate.ofEpochDay(StubServer.now() / 86_400_000L);
        LocalDate from = day(r.s("worthQueryFrom"), today.minusDays(6)), to = day(r.s("worthQueryTo"), today);
        List<Object> out = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to) && out.size() < 400; d = d.plusDays(1)) {
            long end = (d.toEpochDay() + 1) * 86_400_000L;
            double worth;
            if (end > StubServer.now()) {
                worth = s.trading.summary(acc).equity;
            } else {
                worth = 0;
                for (Trading.Order o : acc.history) if (o.closeTime < end) worth += o.profit + o.swap + o.commission;
            }
            out.add(m("clearingDate", d.toString(), "netWorth", StubServer.round(worth, 2)));
        }
        return ok0(m("netWorth", out));
    }

    private static LocalDate day(String text, LocalDate def) {
        try {
            return LocalDate.parse(text.length() >= 10 ? text.substring(0, 10) : text);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private Object journey(Req r) {
        Account acc = s.users.accounts.get(r.s("mt4AccountId"));
        if (acc == null) return a("V50000", "Account not found", null);
        String firstTrade = "", firstProfit = "";
        int trades = 0, wins = 0;
        double revenue = 0, points = 0, volume = 0;
        long held = 0;
        for (Trading.Order o : acc.history) {
            if (o.cmd > 1) continue;
            trades++;
            volume += o.lots;
            revenue += o.profit + o.swap + o.commission;
            Market.Sym y = s.market.sym(o.symbol);
            double p = (o.cmd == 0 ? o.closePrice - o.openPrice : o.openPrice - o.closePrice) / y.point();
            points += p;
            if (firstTrade.isEmpty()) firstTrade = dmy(o.openTime);
            if (o.profit > 0) {
                wins++;
                if (firstProfit.isEmpty()) firstProfit = dmy(o.closeTime);
            }
            held += o.closeTime - o.openTime;
        }
        long days = (StubServer.now() - acc.created) / 86_400_000L + 1;
        return okV(m("createTime", dmy(acc.created), "firstBusinessTime", firstTrade, "firstProfitTime", firstProfit,
                "dayNum", (int) days, "totalRevenue", StubServer.round(revenue, 2), "profitableTrading", wins,
                "profitPoint", StubServer.round(points, 1), "profitPointAvg", trades == 0 ? 0 : StubServer.round(points / trades, 1),
                "leverage", String.valueOf(acc.leverage), "tradingVolume", StubServer.round(volume, 2), "transactionsNum", trades,
                "transactionCycles", trades == 0 ? "0" : Trading.plain(StubServer.round(held / 3_600_000.0 / trades, 1))));
    }

    /** A broker-time date as the journey screen reads it, dd/MM/yyyy. */
    private static String dmy(long brokerMs) {
        return LocalDate.ofEpochDay(Math.floorDiv(brokerMs, 86_400_000L)).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }
}
