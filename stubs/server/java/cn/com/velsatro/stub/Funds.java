// Stands in for the app's servers: deposits, withdrawals, transfers, fund password and coupons
// (SERVER-API.md §8).
package cn.com.velsatro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.velsatro.stub.StubServer.Req;
import cn.com.velsatro.stub.Users.Account;
import cn.com.velsatro.stub.Users.User;

import static cn.com.velsatro.stub.StubServer.a;
import static cn.com.velsatro.stub.StubServer.list;
import static cn.com.velsatro.stub.StubServer.m;
import static cn.com.velsatro.stub.StubServer.money;
import static cn.com.velsatro.stub.StubServer.ok0;
import static cn.com.velsatro.stub.StubServer.okV;

/**
 * Card and e-wallet deposits are paid at once when the pay page is prepared (fund/h5prepay): the
 * balance rises and a balance row (cmd 6) is added. Withdrawals (outOfGold, also posted by the
 * stub's H5 withdrawal form) take the money at once and stay "Processing". Transfers move money
 * between the user's own accounts. Pay types and coupons come from stub/coupons.json: the
 * "welcome" ones are given at first use, the others by exchange code.
 */
final class Funds {

    static final class Flow {
        String orderNo, accountId, actionCode, action, flag, status, payType, currency, note = "";
        double amount;
        long time;
        String couponId = "", userCouponId = "";
    }

    static final class Coupon {
        long userCouponId;
        JsonObject def;
        long start, end;
        /** 0 usable, 1 used. */
        int status;
        String userId;
    }

    final StubServer s;
    final List<Flow> flows = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Map<String, Object>> transfers = new ArrayList<>();
    private final JsonObject data = Market.resource("coupons.json").getAsJsonObject();
    private final Map<String, Boolean> welcomed = new HashMap<>();
    private long nextOrder = 1;
    private long nextCoupon = 9001;

    Funds(StubServer s) {
        this.s = s;
        s.on("fund/index", this::index);
        s.on("intoGoldDetails", r -> details(r, r.s("orderNo"), "00"));
        s.on("outOfGoldDetails", r -> details(r, r.any("orderCode", "orderNo"), "01"));
        s.on("fund/paytypes", r -> {
            s.users.auth(r);
            List<Object> out = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("payTypes")) {
                Map<?, ?> t = StubServer.GSON.fromJson(e, Map.class);
                Map<String, Object> row = new java.util.LinkedHashMap<>();
                t.forEach((k, v) -> row.put((String) k, v instanceof Double && (Double) v % 1 == 0 ? ((Double) v).intValue() : v));
                row.put("iconUrl", s.content.imgUrl("pay-" + row.get("code")));
                if (!String.valueOf(row.get("h5Path")).isEmpty()) row.put("h5Path", s.baseUrl() + row.get("h5Path"));
                out.add(row);
            }
            return ok0(out);
        });
        s.on("fund/depositPreChk", r -> {
            depositCheck(r);
            return ok0(null);
        });
        s.on("fund/fundDeposit", this::deposit);
        s.on("fund/h5prepay", this::prepay);
        s.on("fund/isH5Withdraw", r -> {
            s.users.auth(r);
            return ok0(m("isH5page", "1", "h5Url", s.baseUrl() + "vt-h5/fund/withdraw.html"));
        });
        s.on("outOfGold", this::withdraw);
        s.on("queryTransferAccountList", this::transferAccounts);
        s.on("queryAccountPosition", r -> {
            User u = s.users.auth(r);
            Account acc = s.users.own(u, r.s("mt4AccountId"));
            return ok0(null, acc.positions.isEmpty() ? "" : "Account " + acc.cd + " has open positions: a transfer lowers its margin level.");
        });
        s.on("transferAccounts", this::transfer);
        s.on("queryTransferAccountsRecord", r -> {
            User u = s.users.auth(r);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (int i = transfers.size() - 1; i >= 0; i--) if (u.userId.equals(transfers.get(i).get("userId"))) mine.add(transfers.get(i));
            return okV(r.page(mine, 10));
        });
        s.on("fund/checkUserTradeLot", r -> {
            User u = s.users.auth(r);
            Account acc = s.users.own(u, r.s("mt4AccountId"));
            return ok0(m("currency", acc.currency, "currentTradeLotRequired", "0", "currentUnlockAmount", "0",
                    "currentUnlockCurrency", acc.currency, "currentUnlockMt4AccountId", acc.cd,
                    "totalLimitedAmount", money(acc.credit), "totalTradeLotRequired", "0"));
        });
        s.on("judgeHasSetFundPWD", r -> ok0(s.users.auth(r).fundPwd == null ? "NO" : "YES"));
        s.on("userset/needfundpwdvalidation", r -> ok0(s.users.auth(r).fundPwdRequired ? "1" : "0"));
        s.on("addFundSafePWD", r -> setFundPwd(r, true));
        s.on("forgotFundSafePWD", r -> setFundPwd(r, true));
        s.on("updateFundSafePWD", r -> setFundPwd(r, false));

        s.on("usercoupon/list", this::couponList);
        s.on("usercoupon/usedOrOut", this::couponHistory);
        s.on("usercoupon/fastExchange", this::exchange);
        s.on("invite/withdraw", this::couponCash);
        s.on("usercoupon/useLossCoupon", this::lossCoupon);
    }

    // ---------------------------------------------------------------- records

    Flow flow(Account acc, String code, double amount, String status, String payType) {
        Flow f = new Flow();
        f.orderNo = (code.equals("00") ? "D" : code.equals("01") ? "W" : "T") + String.format("%08d", nextOrder++);
        f.accountId = acc.cd;
        f.actionCode = code;
        f.action = new String[]{"Deposit", "Withdrawal", "Transfer out", "Transfer in"}[Integer.parseInt(code)];
        f.flag = code.equals("00") || code.equals("03") ? "+" : "-";
        f.amount = amount;
        f.status = status;
        f.payType = payType;
        f.currency = acc.currency;
        f.time = StubServer.now();
        flows.add(f);
        return f;
    }

    private Object index(Req r) {
        User u = s.users.auth(r);
        Account acc = s.users.own(u, r.s("accountId"));
        double profit = 0;
        for (Trading.Order o : acc.history) if (o.cmd <= 1) profit += o.profit + o.swap + o.commission;
        List<Object> rows = new ArrayList<>();
        for (int i = flows.size() - 1; i >= 0; i--) {
            Flow f = flows.get(i);
            if (!f.accountId.equals(acc.cd)) continue;
            rows.add(m("action", f.action, "actionCode", f.actionCode, "amount", money(f.amount), "amountflag", f.flag,
                    "status", f.status, "orderNo", f.orderNo, "createTime", StubServer.date(f.time)));
        }
        return ok0(m("profit", StubServer.round(profit, 2), "accountId", acc.cd, "fundFlows", rows));
    }

    private Object details(Req r, String orderNo, String code) {
        User u = s.users.auth(r);
        for (Flow f : flows) {
            if (!f.orderNo.equals(orderNo)) continue;
            s.users.own(u, f.accountId);
            String time = StubServer.date(f.time);
            return ok0(m("userName", u.name(), "accountId", f.accountId, "createdTime", time, "applyTime", time,
                    "amount", money(f.amount), "currency", f.currency, "payType", f.payType, "withdrawMethod", f.payType,
                    "tranStatus", f.status, "orderStatus", f.status, "proccessNote", f.note, "failReason", "",
                    "orderNo", f.orderNo, "orderNum", f.orderNo));
        }
        return a("V50000", "Order " + orderNo + " not found", null);
    }

    // ---------------------------------------------------------------- deposit

    private JsonObject payType(String code) {
        for (JsonElement e : data.getAsJsonArray("payTypes")) if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    /** Checks account, pay type, amount limits and the coupon; returns the live account. */
    private Account depositCheck(Req r) {
        User u = s.users.auth(r);
        Account acc = s.users.own(u, r.any("accountId", "mt4AccountId"));
        if (acc.demo()) throw new StubServer.Reply(a("V50000", "Deposits are for live accounts only", null));
        JsonObject type = payType(r.s("payType"));
        if (type == null) throw new StubServer.Reply(a("V50000", "Please choose a payment method", null));
        double amount = r.d("amount", 0);
        if (amount < type.get("limitAmountMin").getAsInt() || amount > type.get("limitAmountMax").getAsInt()) {
            throw new StubServer.Reply(a("V50000", "The amount must be between " + type.get("limitAmountMin").getAsInt() + " and " + type.get("limitAmountMax").getAsInt(), null));
        }
        if (!r.s("userCouponId").isEmpty()) {
            Coupon c = coupon(u, r.s("userCouponId"));
            if (c.def.get("couponType").getAsInt() != 1) throw new StubServer.Reply(a("V50000", "This coupon is not a deposit coupon", null));
            if (amount < c.def.get("limitMinDeposit").getAsDouble()) throw new StubServer.Reply(a("V50000", "This coupon needs a deposit of at least " + c.def.get("limitMinDeposit").getAsString(), null));
        }
        return acc;
    }

    private Object deposit(Req r) {
        Account acc = depositCheck(r);
        Flow f = flow(acc, "00", r.d("amount", 0), "Pending", payType(r.s("payType")).get("name").getAsString());
        f.couponId = r.s("couponId");
        f.userCouponId = r.s("userCouponId");
        return ok0(m("actPayType", r.s("payType"), "orderNum", f.orderNo));
    }

    /** The pay page for the order; the stub's payment goes through at once and credits the account. */
    private Object prepay(Req r) {
        User u = s.users.auth(r);
        Flow f = null;
        for (Flow x : flows) if (x.orderNo.equals(r.s("orderNum"))) f = x;
        if (f == null) return a("V50000", "Order " + r.s("orderNum") + " not found", null);
        Account acc = s.users.own(u, f.accountId);
        if (f.status.equals("Pending")) {
            f.status = "Succeeded";
            s.trading.balance(acc, f.amount, 6, "Deposit " + f.orderNo);
            if (!f.userCouponId.isEmpty()) {
                Coupon c = coupon(u, f.userCouponId);
                c.status = 1;
                s.trading.balance(acc, c.def.get("amount").getAsDouble(), 7, "Deposit bonus " + f.orderNo);
            }
            s.mine.message(u, "Funds", "Deposit received", list("Account " + acc.cd, money(f.amount) + " " + acc.currency),
                    "Your deposit " + f.orderNo + " of " + money(f.amount) + " " + acc.currency + " has been credited.");
        }
        // dataType 2: content is a page URL (1 would be HTML shown as it is)
        return ok0(m("content", s.baseUrl() + "vt-h5/fund/paid.html?orderNum=" + f.orderNo, "dataType", "2"));
    }

    // ---------------------------------------------------------------- withdraw and transfer

    private double available(Account acc) {
        Trading.Summary t = s.trading.summary(acc);
        return Math.max(0, Math.min(acc.balance, t.free - acc.credit));
    }

    private void checkFundPwd(User u, String pwd) {
        if (u.fundPwd != null && u.fundPwdRequired && !u.fundPwd.equals(pwd)) {
            throw new StubServer.Reply(a("V50000", "Incorrect fund password", null));
        }
    }

    private Object withdraw(Req r) {
        User u = s.users.auth(r);
        Account acc = s.users.own(u, r.s("accountId"));
        checkFundPwd(u, r.s("fundSafePwd"));
        double amount = r.d("amount", 0);
        if (acc.demo()) return a("V50000", "Withdrawals are for live accounts only", null);
        if (amount <= 0 || amount > available(acc)) return a("V50000", "The amount must be between 0 and " + money(available(acc)), null);
        Flow f = flow(acc, "01", amount, "Processing", r.s("bankCardNum").isEmpty() ? "Bank transfer" : "Bank card " + r.s("bankCardNum"));
        s.trading.balance(acc, -amount, 6, "Withdrawal " + f.orderNo);
        return ok0(f.orderNo);
    }

    private Object transferAccounts(Req r) {
        User u = s.users.auth(r);
        List<Object> from = new ArrayList<>(), to = new ArrayList<>();
        for (Account acc : s.users.accountsOf(u)) {
            s.users.reviewDone(acc);
            if ("0".equals(acc.dealType)) continue;
            if (!acc.demo()) from.add(m("code", Long.parseLong(acc.cd), "currency", acc.currency, "availableBalance", money(available(acc))));
            if (!acc.ib) to.add(m("code", Long.parseLong(acc.cd), "currency", acc.currency, "mt4AccountType", acc.dealType));
        }
        return okV(m("uid", u.userId, "fromMT4AccountList", from, "toMT4AccountList", to));
    }

    private Object transfer(Req r) {
        User u = s.users.auth(r);
        Account from = s.users.own(u, r.any("formMt4Account", "fromMt4Account"));
        Account to = s.users.own(u, r.s("toMt4Account"));
        checkFundPwd(u, r.s("fundPwd"));
        double amount = r.d("transferAmount", 0);
        if (from == to) return a("V50000", "Please choose two different accounts", null);
        if (from.demo() || to.demo()) return a("V50000", "Transfers are between live accounts only", null);
        if (amount <= 0 || amount > available(from)) return a("V50000", "The amount must be between 0 and " + money(available(from)), null);
        double received = StubServer.round(s.market.convert(amount, from.currency, to.currency), 2);
        Flow out = flow(from, "02", amount, "Succeeded", "Transfer to " + to.cd);
        flow(to, "03", received, "Succeeded", "Transfer from " + from.cd).orderNo = out.orderNo;
        s.trading.balance(from, -amount, 6, "Transfer to " + to.cd);
        s.trading.balance(to, received, 6, "Transfer from " + from.cd);
        transfers.add(m("userId", u.userId, "id", out.orderNo, "frommt4account", from.cd, "frommt4accountName", from.nick,
                "tomt4account", to.cd, "currency", from.currency, "amount", money(amount), "audit_amount", money(received),
                "status", 1, "refuseReason", "", "createTime", StubServer.date(out.time), "applicationNotes", r.s("applicationNotes")));
        return okV(m("tradingCode", out.orderNo));
    }

    private Object setFundPwd(Req r, boolean bySms) {
        User u = s.users.auth(r);
        String pwd = r.s("fundPwd");
        if (bySms) {
            if (!s.users.codeOk(r.s("phone"), r.s("validateCode"), true)) return a("V10011", "Incorrect verification code", null);
            if (!r.s("phone").equals(u.tel)) return a("V50000", "This is not your bound phone number", null);
        } else {
            if (u.fundPwd == null) return a("V50000", "No fund password is set", null);
            if (!u.fundPwd.equals(r.s("oldFundPwd"))) return a("V50000", "The current fund password is incorrect", null);
        }
        if (pwd.length() < 6) return a("V50000", "The fund password must have at least 6 characters", null);
        if (!pwd.equals(r.s("confirmPwd"))) return a("V10015", "The passwords do not match", null);
        u.fundPwd = pwd;
        return ok0(null);
    }

    // ---------------------------------------------------------------- coupons

    /** Gives the user the welcome coupons once. */
    private void welcome(User u) {
        if (welcomed.put(u.userId, true) != null) return;
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("welcome").getAsBoolean()) give(u, e.getAsJsonObject());
        }
    }

    private Coupon give(User u, JsonObject def) {
        Coupon c = new Coupon();
        c.userCouponId = nextCoupon++;
        c.def = def;
        c.userId = u.userId;
        c.start = StubServer.now();
        c.end = c.start + def.get("days").getAsLong() * 86_400_000L;
        coupons.add(c);
        return c;
    }

    private Coupon coupon(User u, String userCouponId) {
        for (Coupon c : coupons) {
            if (c.userId.equals(u.userId) && String.valueOf(c.userCouponId).equals(userCouponId)) {
                if (c.status != 0) throw new StubServer.Reply(a("V50000", "This coupon has already been used", null));
                if (c.end < StubServer.now()) throw new StubServer.Reply(a("V50000", "This coupon has expired", null));
                return c;
            }
        }
        throw new StubServer.Reply(a("V50000", "Coupon not found", null));
    }

    private Map<String, Object> row(Coupon c) {
        JsonObject d = c.def;
        long left = Math.max(0, (c.end - StubServer.now()) / 86_400_000L);
        return m("couponId", d.get("couponId").getAsLong(), "userCouponId", c.userCouponId, "couponType", d.get("couponType").getAsInt(),
                "couponTitle", d.get("couponTitle").getAsString(), "amount", d.get("amount").getAsInt(), "amountDes", d.get("amountDes").getAsString(),
                "limitMinDeposit", d.get("limitMinDeposit").getAsString(), "remainDays", String.valueOf(left),
                "stime", StubServer.localDate(c.start), "etime", StubServer.localDate(c.end), "infoUrl", s.baseUrl() + "vt-h5/coupon/info.html?id=" + d.get("couponId").getAsString());
    }

    /** Usable coupons: couponType 1 = deposit coupons, anything else = the others. */
    private Object couponList(Req r) {
        User u = s.users.auth(r);
        welcome(u);
        boolean deposit = r.s("couponType").equals("1");
        List<Object> out = new ArrayList<>();
        for (Coupon c : coupons) {
            if (!c.userId.equals(u.userId) || c.status != 0 || c.end < StubServer.now()) continue;
            if ((c.def.get("couponType").getAsInt() == 1) == deposit) out.add(row(c));
        }
        return ok0(out);
    }

    /** queryType 1: used coupons, 2: expired ones. */
    private Object couponHistory(Req r) {
        User u = s.users.auth(r);
        List<Object> out = new ArrayList<>();
        for (Coupon c : coupons) {
            if (!c.userId.equals(u.userId)) continue;
            boolean used = c.status == 1, expired = c.status == 0 && c.end < StubServer.now();
            if (r.s("queryType").equals("1") ? used : expired) out.add(row(c));
        }
        return ok0(out);
    }

    private Object exchange(Req r) {
        User u = s.users.user(r);
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.has("code") || !d.get("code").getAsString().equalsIgnoreCase(r.s("exchangeCode"))) continue;
            for (Coupon c : coupons) if (c.userId.equals(u.userId) && c.def == d) return a("V50000", "You have already redeemed this code", null);
            give(u, d);
            return ok0(null, "Coupon added: " + d.get("couponTitle").getAsString());
        }
        return a("V50000", "Invalid redemption code", null);
    }

    /** A cash coupon (type 3) paid into one of the user's live accounts. */
    private Object couponCash(Req r) {
        User u = s.users.auth(r);
        Coupon c = coupon(u, r.s("userCouponId"));
        if (c.def.get("couponType").getAsInt() != 3) return a("V50000", "This coupon cannot be withdrawn", null);
        Account acc = s.users.own(u, r.s("login"));
        if (acc.demo()) return a("V50000", "Please choose a live account", null);
        double amount = StubServer.round(s.market.convert(c.def.get("amount").getAsDouble(), "USD", acc.currency), 2);
        c.status = 1;
        s.trading.balance(acc, amount, 6, "Coupon " + c.userCouponId);
        return ok0(null, money(amount) + " " + acc.currency + " has been paid into account " + acc.cd);
    }

    /** A loss coupon (type 5) refunds a losing trade closed in the coupon's time window, up to its amount. */
    private Object lossCoupon(Req r) {
        User u = s.users.auth(r);
        Coupon c = coupon(u, r.s("userCouponId"));
        if (c.def.get("couponType").getAsInt() != 5) return a("V50000", "This is not a loss coupon", null);
        Account acc = s.users.own(u, r.s("mt4AccountId"));
        Trading.Order trade = null;
        for (Trading.Order o : acc.history) if (o.id.equals(r.s("orderNo")) && o.cmd <= 1) trade = o;
        if (trade == null || trade.profit >= 0) return a("V50000", "Please choose a losing trade", null);
        if (trade.closeTime < c.start || trade.closeTime > c.end) return a("V50000", "This trade was closed outside the coupon's period", null);
        double refund = Math.min(-trade.profit, s.market.convert(c.def.get("amount").getAsDouble(), "USD", acc.currency));
        c.status = 1;
        s.trading.balance(acc, StubServer.round(refund, 2), 6, "Loss coupon #" + trade.id);
        return ok0(null, money(refund) + " " + acc.currency + " has been refunded for order " + trade.id);
    }

    // ---------------------------------------------------------------- H5 pages

    /** The pay receipt and the withdrawal form, or null for another page. */
    Object page(Req r) {
        if (r.path.endsWith("fund/paid.html")) {
            for (Flow f : flows) {
                if (f.orderNo.equals(r.s("orderNum"))) {
                    return html("Payment " + f.status.toLowerCase(), "Order " + f.orderNo + ": " + money(f.amount) + " " + f.currency
                            + " to account " + f.accountId + " (" + f.payType + ").");
                }
            }
        }
        if (r.path.endsWith("coupon/info.html")) {
            for (JsonElement e : data.getAsJsonArray("coupons")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("couponId").getAsString().equals(r.s("id"))) return html(d.get("couponTitle").getAsString(), d.get("terms").getAsString());
            }
        }
        if (r.path.endsWith("fund/bank.html")) {
            return html("Bank transfer", "Beneficiary: Client funds account<br>IBAN GB00 STUB 0000 0000 0000 00<br>"
                    + "Reference: your trading account number. The deposit is credited when the transfer arrives.");
        }
        if (r.path.endsWith("fund/withdraw.html")) {
            String token = r.any("userToken", "token"); // the app appends the query, its token as "token"
            User u = s.users.tokens.get(token);
            if (u == null) return html("Withdrawal", "Please log in again.");
            StringBuilder options = new StringBuilder();
            for (Account acc : s.users.accountsOf(u)) {
                if (!acc.demo() && !"0".equals(acc.dealType)) options.append("<option value='").append(acc.cd).append("'>").append(acc.cd)
                        .append(" (").append(money(available(acc))).append(" ").append(acc.currency).append(")</option>");
            }
            return html("Withdrawal", "<form method='post' action='/outOfGold'><input type='hidden' name='userToken' value='" + token
                    + "'>Account <select name='accountId'>" + options + "</select><br>Amount <input name='amount'><br>Bank card <input name='bankCardNum'><br>"
                    + "Fund password <input type='password' name='fundSafePwd'><br><button>Withdraw</button></form>");
        }
        return null;
    }

    static String html(String title, String body) {
        return "<html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }
}
