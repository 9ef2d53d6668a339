// Stands in for the app's servers: introducing-broker (IB) data (SERVER-API.md §9).
package cn.com.velsatro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import cn.com.velsatro.stub.StubServer.Req;
import cn.com.velsatro.stub.Users.Account;
import cn.com.velsatro.stub.Users.User;

import static cn.com.velsatro.stub.StubServer.a;
import static cn.com.velsatro.stub.StubServer.m;
import static cn.com.velsatro.stub.StubServer.money;
import static cn.com.velsatro.stub.StubServer.ok0;
import static cn.com.velsatro.stub.StubServer.round;

/**
 * IB users (user type V10016) have a rebate account (not tradable) and clients: live accounts whose
 * ibParent is that account. Every lot a client closes earns the IB commissionPerLot; commission
 * not yet applied for is paid into the rebate account by commission/apply. The IBs, clients and
 * the clients' past trades are made at start from stub/ib.json.
 */
final class Ib {

    /** One commission payout: the commission of trades closed in (from, to]. */
    static final class Payout {
        String ibAccount;
        long from, to, time;
        double amount;
    }

    final StubServer s;
    final JsonObject data = Market.resource("ib.json").getAsJsonObject();
    final double perLot = data.get("commissionPerLot").getAsDouble();
    final List<Payout> payouts = new ArrayList<>();

    Ib(StubServer s) {
        this.s = s;
        s.on("ib/queryIBAccountList", r -> {
            User u = s.users.auth(r);
            List<Object> out = new ArrayList<>();
            for (Account acc : s.users.accountsOf(u)) if (acc.ib) out.add(m("accountNo", acc.cd, "userName", u.name(), "accountServer", acc.server));
            return ok0(out);
        });
        s.on("ib/homepage", r -> {
            Account acc = ibAccount(r);
            return ok0(m("accountCurrency", acc.currency, "balance", money(acc.balance), "totalCommission", money(unapplied(acc))));
        });
        s.on("commission/apply", this::apply);
        s.on("ib/report", this::report);
        s.on("iblayer/queryUsers", this::levels);
        s.on("ib/history", this::rebateHistory);
        s.on("fund/fundDetailsHistory", this::fundHistory);
        s.on("myCustomer/query", r -> ok0(r.page(clientRows(ibAccount(r), ""), 20)));
        s.on("queryActiveSilentCustomers", r -> {
            Account ib = ibAccount(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> row : clientRows(ib, r.s("condition"))) {
                boolean active = (Boolean) row.remove("active");
                if (active == r.s("status").equals("1")) out.add(row);
            }
            return ok0(r.page(out, 20));
        });
        s.on("queryReturnVisit", this::prospects);
        s.on("commission/list", this::commissionList);
        s.on("queryCommissionDetails", this::commissionDetails);
        s.on("queryIbAccountChart", r -> {
            Account ib = ibAccount(r);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, double[]> e : byDay(ib, day(r.s("commQueryFrom"), -6), day(r.s("commQueryTo"), 0) + 86_400_000L - 1).entrySet()) {
                out.add(m("date", e.getKey(), "pipCommission", round(e.getValue()[0], 2)));
            }
            return ok0(m("userCommission", out));
        });
        s.on("queryCommissionManage", r -> ok0(m("commissionBalance", round(ibAccount(r).balance, 2))));
        s.on("fund/fundDetails", r -> {
            Account ib = ibAccount(r);
            List<Object> out = new ArrayList<>();
            for (Funds.Flow f : s.funds.flows) {
                if (!f.accountId.equals(ib.cd)) continue;
                String when = StubServer.date(f.time);
                out.add(m("action", f.action, "actionCode", f.actionCode, "amount", money(f.amount), "amountflag", f.flag,
                        "createDate", when.substring(0, 10), "createTime", when, "createTimeStr", when, "orderNo", f.orderNo, "status", f.status));
            }
            return ok0(out);
        });
        s.on("queryIBAccountsData", r -> {
            User u = s.users.auth(r);
            List<Object> out = new ArrayList<>();
            for (Account acc : s.users.accountsOf(u)) {
                if (!acc.ib) continue;
                out.add(m("accountDealType", 4, "accountServer", 0, "accountType", 4, "acountCd", acc.cd, "balance", money(acc.balance),
                        "comsion", money(unapplied(acc)), "currencyType", acc.currency, "equity", money(acc.balance), "isArchive", false,
                        "leverage", String.valueOf(acc.leverage), "nickName", acc.nick, "platform", 4, "readyOnlyAccount", true, "state", "4"));
            }
            return ok0(out);
        });
        s.on("ibAccountHome", r -> {
            Account acc = ibAccount(r);
            return ok0(m("accountCurrency", acc.currency, "balance", money(acc.balance), "totalCommission", money(unapplied(acc))));
        });
    }

    // ---------------------------------------------------------------- seed

    /** Makes the IBs, their clients and the clients' past trades from stub/ib.json. */
    void seed() {
        Random rnd = new Random(7);
        Map<String, Account> ibs = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("ibs")) {
            JsonObject o = e.getAsJsonObject();
            User u = seedUser(o, 90);
            u.type = "V10016";
            Account acc = s.users.newAccount(u, false, "USD", "MT4");
            acc.ib = true;
            acc.dealType = "4";
            acc.state = "4";
            acc.created = StubServer.now() - 90 * 86_400_000L;
            acc.ibParent = ibs.containsKey(o.get("parent").getAsString()) ? ibs.get(o.get("parent").getAsString()).cd : null;
            ibs.put(o.get("key").getAsString(), acc);
            s.users.newAccount(u, true, "USD", "MT4");
            // a live trading account too, the destination of the IB's transfers
            s.users.newAccount(u, false, "USD", "MT4");
        }
        for (JsonElement e : data.getAsJsonArray("clients")) {
            JsonObject o = e.getAsJsonObject();
            int days = o.get("days").getAsInt();
            User u = seedUser(o, days);
            Account ib = ibs.get(o.get("ib").getAsString());
            u.referrer = ib.userId;
            Account acc = s.users.newAccount(u, false, "USD", "MT4");
            acc.ibParent = ib.cd;
            if (o.has("state")) acc.state = o.get("state").getAsString();
            acc.created = u.created;
            acc.lastLogin = StubServer.now() - (o.get("trades").getAsInt() == 0 ? days : 1) * 86_400_000L;
            s.trading.balance(acc, o.get("deposit").getAsDouble(), 6, "Deposit");
            acc.history.get(acc.history.size() - 1).openTime = acc.history.get(acc.history.size() - 1).closeTime = acc.created;
            List<Market.Sym> syms = new ArrayList<>(s.market.syms.values());
            for (int i = 0; i < o.get("trades").getAsInt(); i++) {
                long close = StubServer.now() - (long) (rnd.nextDouble() * (days - 1) * 86_400_000L) - 3_600_000L;
                long open = close - (long) ((0.05 + rnd.nextDouble()) * 86_400_000L);
                Market.Sym y = syms.get(rnd.nextInt(Math.min(12, syms.size())));
                double lots = Math.max(Double.parseDouble(y.minvol), 0.01 * (1 + rnd.nextInt(30)));
                s.trading.pastTrade(acc, y, rnd.nextInt(2), lots, open, close);
            }
            acc.history.sort((x, z) -> Long.compare(x.closeTime, z.closeTime));
            // a second live account in the same currency, for transfers between own accounts (no IB client account)
            if (o.has("secondAccount")) s.users.newAccount(u, false, acc.currency, "MT4").ibParent = null;
        }
        for (JsonElement e : data.getAsJsonArray("prospects")) {
            JsonObject o = e.getAsJsonObject();
            User u = seedUser(o, o.get("days").getAsInt());
            u.referrer = ibs.get(o.get("ib").getAsString()).userId;
            s.users.newAccount(u, true, "USD", "MT4");
        }
    }

    private User seedUser(JsonObject o, int days) {
        User u = s.users.newUser(o.get("tel").getAsString(), o.has("code") ? o.get("code").getAsString() : "44",
                o.has("countryCode") ? o.get("countryCode").getAsString() : "GB", o.get("password").getAsString());
        u.email = o.get("email").getAsString();
        u.firstName = o.get("firstName").getAsString();
        u.lastName = o.get("lastName").getAsString();
        String[] location = o.get("location").getAsString().split(", ");
        u.country = location[0];
        u.province = location[1];
        u.city = location[2];
        u.created = StubServer.now() - days * 86_400_000L;
        u.kycStep = 5;
        u.identityProof = u.addressProof = true;
        return u;
    }

    // ---------------------------------------------------------------- lookups and sums

    /** The IB rebate account of the request (mt4AccountId / accountId), owned by the token's user or in its downline. */
    private Account ibAccount(Req r) {
        User u = s.users.user(r);
        String cd = r.any("mt4AccountId", "accountId");
        for (Account acc : s.users.accountsOf(u)) if (acc.ib && (cd.isEmpty() || acc.cd.equals(cd))) return acc;
        Account sub = s.users.accounts.get(cd);
        if (sub != null && sub.ib) {
            for (Account up = s.users.accounts.get(sub.ibParent); up != null; up = s.users.accounts.get(up.ibParent)) {
                if (up.userId.equals(u.userId)) return sub;
            }
        }
        throw new StubServer.Reply(a("V50000", "No IB account " + cd, null));
    }

    /** The IB user of a referrer (user id or e-mail), or null. */
    Account ibFor(String referrer) {
        if (referrer == null || referrer.isEmpty()) return null;
        for (Account acc : s.users.accounts.values()) {
            User owner = s.users.byId.get(acc.userId);
            if (acc.ib && owner != null && (owner.userId.equals(referrer) || owner.email.equalsIgnoreCase(referrer))) return acc;
        }
        return null;
    }

    /** Live accounts under the IB account. */
    List<Account> clients(Account ib) {
        List<Account> out = new ArrayList<>();
        for (Account acc : s.users.accounts.values()) if (!acc.ib && ib.cd.equals(acc.ibParent)) out.add(acc);
        return out;
    }

    private List<Account> subIbs(Account ib) {
        List<Account> out = new ArrayList<>();
        for (Account acc : s.users.accounts.values()) if (acc.ib && ib.cd.equals(acc.ibParent)) out.add(acc);
        return out;
    }

    /** Lots the account closed in (from, to]. */
    private double lots(Account acc, long from, long to) {
        double lots = 0;
        for (Trading.Order o : acc.history) if (o.cmd <= 1 && o.closeTime > from && o.closeTime <= to) lots += o.lots;
        return lots;
    }

    private double commission(Account ib, long from, long to) {
        double lots = 0;
        for (Account c : clients(ib)) lots += lots(c, from, to);
        return lots * perLot;
    }

    private long lastPayout(Account ib) {
        long last = 0;
        for (Payout p : payouts) if (p.ibAccount.equals(ib.cd)) last = Math.max(last, p.to);
        return last;
    }

    double unapplied(Account ib) {
        return commission(ib, lastPayout(ib), StubServer.now());
    }

    /** A day ("yyyy-MM-dd", epoch ms, or empty = today + offset days) as broker ms at 00:00. */
    static long day(String text, int offset) {
        long today = StubServer.now() / 86_400_000L;
        try {
            if (text.matches("\\d{10,}")) return Long.parseLong(text) / 86_400_000L * 86_400_000L;
            if (text.length() >= 10) return LocalDate.parse(text.substring(0, 10)).toEpochDay() * 86_400_000L;
        } catch (RuntimeException e) {
            StubServer.log("bad date " + text);
        }
        return (today + offset) * 86_400_000L;
    }

    /** Commission and lots per day (yyyy-MM-dd) from..to, every day listed. */
    private Map<String, double[]> byDay(Account ib, long from, long to) {
        Map<String, double[]> out = new LinkedHashMap<>();
        for (long d = from / 86_400_000L; d <= to / 86_400_000L && out.size() < 400; d++) out.put(LocalDate.ofEpochDay(d).toString(), new double[2]);
        for (Account c : clients(ib)) {
            for (Trading.Order o : c.history) {
                if (o.cmd > 1 || o.closeTime < from || o.closeTime > to) continue;
                double[] v = out.get(LocalDate.ofEpochDay(o.closeTime / 86_400_000L).toString());
                if (v == null) continue;
                v[0] += o.lots * perLot;
                v[1] += o.lots;
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- calls

    private Object apply(Req r) {
        Account ib = ibAccount(r);
        double amount = round(unapplied(ib), 2);
        if (amount <= 0) return a("V50000", "There is no commission to apply for", null);
        Payout p = new Payout();
        p.ibAccount = ib.cd;
        p.from = lastPayout(ib);
        p.to = p.time = StubServer.now();
        p.amount = amount;
        payouts.add(p);
        s.trading.balance(ib, amount, 6, "IB commission");
        return ok0(null, money(amount) + " " + ib.currency + " commission has been paid into account " + ib.cd);
    }

    private Object report(Req r) {
        Account ib = ibAccount(r);
        long from = day(r.s("queryFrom"), -30), to = day(r.s("queryTo"), 0) + 86_400_000L - 1;
        List<Object> rows = new ArrayList<>();
        double total = 0, volume = 0;
        for (Account c : clients(ib)) {
            double lots = lots(c, from, to);
            total += lots * perLot;
            volume += lots;
            rows.add(m("accountNo", c.cd, "commission", money(lots * perLot), "username", s.users.byId.get(c.userId).name(), "volume", Trading.plain(round(lots, 2))));
        }
        return ok0(m("accountCurrency", ib.currency, "totalCommission", money(total), "totalVolume", Trading.plain(round(volume, 2)), "ibReportListVoList", rows));
    }

    private Map<String, Object> levelRow(Account acc, int subCount) {
        User u = s.users.byId.get(acc.userId);
        double lots = lots(acc, 0, StubServer.now());
        double profit = 0;
        for (Trading.Order o : acc.history) if (o.cmd <= 1) profit += o.profit;
        return m("user", m("real_name", u.name()), "mt4Users", m("login", acc.cd, "name", u.name(), "phone", u.tel, "email", u.email,
                "currency", acc.currency, "balance", money(acc.balance)), "volume", Trading.plain(round(lots, 2)),
                "pipCommission", money(lots * perLot), "profitCount", money(profit), "accountMt4SubCount", subCount);
    }

    /** status 3: the IB's sub-IBs; otherwise its clients. */
    private Object levels(Req r) {
        Account ib = ibAccount(r);
        List<Object> out = new ArrayList<>();
        if (r.s("status").equals("3")) {
            for (Account sub : subIbs(ib)) out.add(levelRow(sub, clients(sub).size()));
        } else {
            for (Account c : clients(ib)) out.add(levelRow(c, 0));
        }
        return ok0(r.page(out, 10));
    }

    private List<Map<String, Object>> clientRows(Account ib, String condition) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Account c : clients(ib)) {
            User u = s.users.byId.get(c.userId);
            if (!condition.isEmpty() && !(c.cd + " " + u.name() + " " + u.email + " " + u.tel).toLowerCase().contains(condition.toLowerCase())) continue;
            double lots = lots(c, 0, StubServer.now()), profit = 0;
            for (Trading.Order o : c.history) if (o.cmd <= 1) profit += o.profit;
            out.add(m("mt4Users", m("login", c.cd, "email", u.email, "balance", round(c.balance, 2)), "pipCommission", round(lots * perLot, 2),
                    "volume", Trading.plain(round(lots, 2)), "profitCount", round(profit, 2),
                    "active", StubServer.now() - c.lastLogin < 30L * 86_400_000L));
        }
        return out;
    }

    /** Referred users without a live account yet. */
    private Object prospects(Req r) {
        User ibUser = s.users.user(r);
        List<Object> out = new ArrayList<>();
        for (User u : s.users.byId.values()) {
            if (!ibUser.userId.equals(u.referrer) && !(ibUser.email.equalsIgnoreCase(u.referrer) && !u.referrer.isEmpty())) continue;
            boolean live = false;
            for (Account acc : s.users.accountsOf(u)) live |= !acc.demo();
            String c = r.s("condition").toLowerCase();
            if (live || (!c.isEmpty() && !(u.name() + " " + u.email + " " + u.tel).toLowerCase().contains(c))) continue;
            out.add(m("userName", u.name(), "phone", u.tel, "email", u.email, "createTime", StubServer.date(u.created)));
        }
        return ok0(r.page(out, 20));
    }

    /** Payouts in [startTime, endTime] (days), newest first. */
    private Object rebateHistory(Req r) {
        Account ib = ibAccount(r);
        long from = day(r.any("startTime", "queryFrom"), -365), to = day(r.any("endTime", "queryTo"), 0) + 86_400_000L - 1;
        List<Object> out = new ArrayList<>();
        for (int i = payouts.size() - 1; i >= 0; i--) {
            Payout p = payouts.get(i);
            if (!p.ibAccount.equals(ib.cd) || p.time < from || p.time > to) continue;
            out.add(m("date", StubServer.date(p.time), "startDate", p.from == 0 ? StubServer.date(ib.created).substring(0, 10) : StubServer.date(p.from).substring(0, 10),
                    "endDate", StubServer.date(p.to).substring(0, 10), "commission", money(p.amount), "accountCurrency", ib.currency, "statusStr", "Paid"));
        }
        return StubServer.ok0(m("datas", out));
    }

    /** Withdrawals (billType 1 / "withdraw") or transfers (any other) of the IB account in the range. */
    private Object fundHistory(Req r) {
        Account ib = ibAccount(r);
        boolean withdraw = r.s("billType").equals("1") || r.s("billType").toLowerCase().contains("withdraw");
        long from = day(r.any("startTime", "queryFrom"), -365), to = day(r.any("endTime", "queryTo"), 0) + 86_400_000L - 1;
        List<Object> out = new ArrayList<>();
        for (Funds.Flow f : s.funds.flows) {
            if (!f.accountId.equals(ib.cd) || f.time < from || f.time > to) continue;
            if (withdraw != f.actionCode.equals("01") || f.actionCode.equals("00")) continue;
            boolean in = f.actionCode.equals("03");
            String other = f.payType.replaceAll("\\D", "");
            Account o = s.users.accounts.get(other);
            out.add(m("amount", money(f.amount), "currency", f.currency, "date", StubServer.date(f.time), "status", f.status,
                    "withdrawMethod", withdraw ? f.payType : "", "transferFrom", withdraw ? "" : in ? other : ib.cd,
                    "transferFromCurrency", withdraw ? "" : in && o != null ? o.currency : ib.currency,
                    "transferTo", withdraw ? "" : in ? ib.cd : other, "transferToCurrency", withdraw ? "" : !in && o != null ? o.currency : ib.currency));
        }
        return StubServer.ok0(out);
    }

    /** Per day: status 0 = not applied for yet, 2 = paid; 1 (in review) is always empty here. */
    private Object commissionList(Req r) {
        Account ib = ibAccount(r);
        long last = lastPayout(ib);
        long from = day(r.s("queryFrom"), -30), to = day(r.s("queryTo"), 0) + 86_400_000L - 1;
        String status = r.s("status");
        List<Object> out = new ArrayList<>();
        if (!status.equals("1")) {
            long a = status.equals("0") ? Math.max(from, last + 1) : from, b = status.equals("0") ? to : Math.min(to, last);
            if (a <= b) {
                for (Map.Entry<String, double[]> e : byDay(ib, a, b).entrySet()) {
                    if (e.getValue()[1] > 0) out.add(m("date", e.getKey(), "pipCommission", round(e.getValue()[0], 2), "volume", Trading.plain(round(e.getValue()[1], 2))));
                }
            }
        }
        out = r.page(out, 1000);
        return out.isEmpty() ? a("00000001", "No commission", out) : StubServer.ok0(out);
    }

    private Object commissionDetails(Req r) {
        Account ib = ibAccount(r);
        long from = day(r.s("queryFrom"), -30), to = day(r.s("queryTo"), 0) + 86_400_000L - 1;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account c : clients(ib)) {
            Map<String, double[]> days = new LinkedHashMap<>();
            for (Trading.Order o : c.history) {
                if (o.cmd > 1 || o.closeTime < from || o.closeTime > to) continue;
                days.computeIfAbsent(LocalDate.ofEpochDay(o.closeTime / 86_400_000L).toString(), k -> new double[1])[0] += o.lots;
            }
            days.forEach((d, v) -> rows.add(m("date", d, "mt4AccountId", c.cd, "pipCommission", round(v[0] * perLot, 2), "volume", Trading.plain(round(v[0], 2)))));
        }
        rows.sort((x, y) -> ((String) y.get("date")).compareTo((String) x.get("date")));
        return StubServer.ok0(m("resultList", r.page(rows, 20)));
    }
}
