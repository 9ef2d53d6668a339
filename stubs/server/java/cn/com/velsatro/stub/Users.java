// Stands in for the app's servers: users, SMS codes, tokens, trading accounts and the
// open-live-account flow (main server, SERVER-API.md §4-§6, §10).
package cn.com.velsatro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import cn.com.velsatro.stub.StubServer.Reply;
import cn.com.velsatro.stub.StubServer.Req;

import static cn.com.velsatro.stub.StubServer.a;
import static cn.com.velsatro.stub.StubServer.b;
import static cn.com.velsatro.stub.StubServer.list;
import static cn.com.velsatro.stub.StubServer.m;
import static cn.com.velsatro.stub.StubServer.money;
import static cn.com.velsatro.stub.StubServer.ok0;
import static cn.com.velsatro.stub.StubServer.okB;
import static cn.com.velsatro.stub.StubServer.okV;

final class Users {

    static final double DEMO_BALANCE = 10000;
    /** A demo account not logged in to for this long is expired (isArchive, codes 10100026). */
    static final long DEMO_LIFE_MS = 30L * 86_400_000L;

    static final class User {
        String userId, tel = "", code = "", countryCode = "", email = "", password, firstName = "", lastName = "";
        String nick = "", pic = "", sign = "", type = "V10017", fundPwd, referrer;
        /** The location the user set on the personal info page. */
        String country = "", province = "", city = "";
        long created = StubServer.now();
        /** Open-live-account steps finished (0..5) and the answers per step. */
        int kycStep;
        final Map<String, Map<String, String>> kyc = new HashMap<>();
        boolean identityProof, addressProof;
        final Map<String, String> settings = new LinkedHashMap<>();
        boolean fundPwdRequired;

        String name() {
            return (firstName + " " + lastName).trim();
        }
    }

    static final class Account {
        String cd, userId, dealType, state, nick = "", server, platform = "MT4", currency = "USD", password;
        /** An IB rebate account (not tradable, listed by ib/queryIBAccountList). */
        boolean ib;
        /** The IB rebate account this account is a client (or sub-IB) of, or null. */
        String ibParent;
        int leverage = 100;
        double balance, credit;
        /** Charged per lot when a position opens (the "Raw ECN" account type, 2). */
        double commissionPerLot;
        long created = StubServer.now(), lastLogin = StubServer.now();
        /** Under review until this broker time (a new live account), then opened. */
        long reviewUntil;
        final List<Trading.Order> positions = new ArrayList<>();
        final List<Trading.Order> pending = new ArrayList<>();
        final List<Trading.Order> history = new ArrayList<>();
        final Set<String> watchlist = new LinkedHashSet<>();

        boolean demo() {
            return "3".equals(dealType);
        }

        boolean expired() {
            return demo() && StubServer.now() - Math.max(created, lastLogin) > DEMO_LIFE_MS;
        }
    }

    final StubServer s;
    final Map<String, User> byId = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tradeTokens = new HashMap<>();
    /** Last code sent to a phone number or e-mail address. */
    final Map<String, String> sms = new HashMap<>();
    final List<String[]> countries = new ArrayList<>();
    private final Random rnd = new Random();
    private int nextUser = 1001;
    private int nextAccount = 8000001;

    Users(StubServer s) {
        this.s = s;
        for (JsonElement e : Market.resource("countries.json").getAsJsonObject().getAsJsonArray("countries")) {
            JsonArray r = e.getAsJsonArray();
            countries.add(new String[]{r.get(0).getAsString(), r.get(1).getAsString(), r.get(2).getAsString(),
                    r.get(3).getAsString(), r.get(4).getAsString(), r.get(5).getAsString()});
        }
        s.on("selectCountryNumberClassifyScreening", this::areaCodes);
        s.on("queryNationalitys", this::nationalities);
        s.on("getTelRegisterSms", r -> sendSms(r, r.s("userTel")));
        s.on("getTelBindingSms", r -> sendSms(r, r.s("userTel")));
        s.on("getTelSMS", r -> sendSms(r, r.s("userTel")));
        s.on("forgotPWDSMS", r -> sendSms(r, r.s("count")));
        s.on("sms/validateSmsRegisterCode", r -> codeOk(r.s("phoneNum"), r.s("validateCode"), false)
                ? okV(null) : a("V10011", "Incorrect verification code", null));
        s.on("registerNew", this::register);
        s.on("loginNew", this::login);
        s.on("userFirstLoginNew", this::bindMobileLogin);
        s.on("bindingEmail", this::bindEmail);
        s.on("emailIsExist", r -> findEmail(r.s("email")) == null ? okV(null) : a("V10013", "This e-mail already has an account", null));
        s.on("forgotPWD", this::forgotPassword);
        s.on("updatePWD", this::updatePassword);
        s.on("updateTel", this::updateTel);
        s.on("userset/deletePhone", r -> {
            User u = auth(r);
            u.tel = "";
            return okV(null);
        });
        s.on("user/get", r -> tokens.containsKey(r.any("token", "userToken")) ? okB(null) : b(10100054, "Login expired, please log in again", null));

        s.on("queryAccountList", this::accountList);
        s.on("queryAccountInfoList", this::accountInfoList);
        s.on("crm/getMt4AccountApplyType", this::applyType);
        s.on("updateAccountNickName", this::nickName);
        s.on("addMockAccount", this::addDemo);
        s.on("resetAccount", this::resetDemo);
        s.on("updateAccountLoginTime", r -> {
            Account acc = accounts.get(r.s("acountCd"));
            if (acc != null) acc.lastLogin = StubServer.now();
            return ok0(null);
        });
        s.on("rememberPWD", r -> ok0(null));
        s.on("getCreditAmount", r -> {
            Account acc = account(r.s("mt4AccountId"));
            return okV(m("credit", money(acc == null ? 0 : acc.credit)));
        });
        s.on("crm/leverage", this::leverage);
        s.on("modifyLeverage", this::modifyLeverage);
        s.on("getUserAccountData", this::userAccountData);

        s.on("accountOpeningGuide", this::openingGuide);
        s.on("addressproof/needUploadAddressProof", r -> okV(m("needUploadAddressProof", addressProofNeed(auth(r)))));
        s.on("addressproof/withrawNeedUploadAddressProof", r -> okV(m("needUploadAddressProof", addressProofNeed(auth(r)), "msg", "")));
        s.on("getCurrentStep", r -> okV(Math.min(5, auth(r).kycStep + 1)));
        s.on("getData", r -> okV(stepData(auth(r), r.s("step"))));
        s.on("process", this::process);
        s.on("addressUpload", r -> {
            User u = auth(r);
            u.addressProof = true;
            return okV(m("type", 1));
        });
        s.on("getPlatFormAccountTypeCurrency", r -> okV(platforms()));
        s.on("getAccountSelect", r -> okV(m("cima", m(
                "listAccountTitle", list(m("id", "1", "displayName", "Mr"), m("id", "2", "displayName", "Mrs"), m("id", "3", "displayName", "Ms"), m("id", "4", "displayName", "Miss")),
                "listAccountIdType", list(m("id", "1", "displayName", "ID card"), m("id", "2", "displayName", "Passport"), m("id", "3", "displayName", "Driving licence"))))));
        s.on("employmentFinance", r -> okV(questions("employment")));
        s.on("trading", r -> okV(questions("trading")));
        s.on("fileUpload", this::fileUpload);
        s.on("openSameNameAccount", this::openSameName);
        s.on("queryAddress", this::address);

        s.on("setupItems", r -> ok0(settings(auth(r))));
        s.on("userset/itemset", r -> {
            User u = auth(r);
            if (r.s("code").isEmpty()) return a("V50000", "Missing setting code", null);
            // the time zone is written as us0007 and reported as us0002
            u.settings.put(r.s("code").equals("us0007") ? "us0002" : r.s("code"), r.s("value"));
            if (r.s("code").equals("us0010")) u.fundPwdRequired = r.s("value").equals("1");
            return ok0(null);
        });
        s.on("updateUserInfo", this::updateUserInfo);
        s.on("getUserForum", r -> {
            User u = auth(r);
            // none set here: the address of open-account step 2, which has no province (the country stands for it)
            Map<String, String> home = u.kyc.getOrDefault("2", new HashMap<>());
            boolean own = !u.country.isEmpty() || !home.containsKey("country");
            return okV(m("pic", u.pic, "userNick", nick(u), "signContent", u.sign, "country", own ? u.country : home.get("country"),
                    "province", own ? u.province : home.get("country"), "city", own ? u.city : home.getOrDefault("city", "")));
        });
    }

    // ---------------------------------------------------------------- lookups

    /** The user of the request's token (token / userToken); a V50002 reply otherwise. */
    User auth(Req r) {
        User u = tokens.get(r.any("userToken", "token"));
        if (u == null) throw new Reply(a("V50002", "Login expired, please log in again", null));
        return u;
    }

    /** The user named by token, userId or loginUserId, or a V50002 reply. */
    User user(Req r) {
        User u = tokens.get(r.any("userToken", "token"));
        if (u == null) u = byId.get(r.any("userId", "loginUserId"));
        if (u == null) throw new Reply(a("V50002", "Login expired, please log in again", null));
        return u;
    }

    Account account(String cd) {
        return accounts.get(cd);
    }

    /** The account `cd` when it belongs to u, else a V50000 reply. */
    Account own(User u, String cd) {
        Account acc = accounts.get(cd);
        if (acc == null || !acc.userId.equals(u.userId)) throw new Reply(a("V50000", "Account " + cd + " not found", null));
        return acc;
    }

    List<Account> accountsOf(User u) {
        List<Account> out = new ArrayList<>();
        for (Account acc : accounts.values()) if (acc.userId.equals(u.userId)) out.add(acc);
        return out;
    }

    User findTel(String tel) {
        for (User u : byId.values()) if (!tel.isEmpty() && u.tel.equals(tel)) return u;
        return null;
    }

    User findEmail(String email) {
        for (User u : byId.values()) if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    String nick(User u) {
        return !u.nick.isEmpty() ? u.nick : !u.name().isEmpty() ? u.name() : u.tel;
    }

    String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    User newUser(String tel, String code, String countryCode, String password) {
        User u = new User();
        u.userId = "U" + nextUser++;
        u.tel = tel;
        u.code = code;
        u.countryCode = countryCode;
        u.password = password;
        for (String c : new String[]{"us0001", "us0002", "us0003", "us0005", "us0010"}) u.settings.put(c, "0");
        u.settings.put("us0003", "1");
        u.settings.put("us0002", "GMT+8"); // the one time zone the app offers
        byId.put(u.userId, u);
        return u;
    }

    Account newAccount(User u, boolean demo, String currency, String platform) {
        Account acc = new Account();
        acc.cd = String.valueOf(nextAccount++);
        acc.userId = u.userId;
        acc.dealType = demo ? "3" : "1";
        acc.state = demo ? "3" : "2";
        acc.server = demo ? StubServer.DEMO_SERVER : StubServer.LIVE_SERVER;
        acc.currency = currency;
        acc.platform = platform;
        acc.password = String.format("%08d", rnd.nextInt(100_000_000));
        acc.lastLogin = 0;
        accounts.put(acc.cd, acc);
        for (Market.Sym y : s.market.syms.values()) if (y.hot) acc.watchlist.add(y.name);
        if (demo) s.trading.balance(acc, DEMO_BALANCE, 6, "Deposit");
        Account ib = demo ? null : s.ib.ibFor(u.referrer);
        if (ib != null) acc.ibParent = ib.cd;
        return acc;
    }

    // ---------------------------------------------------------------- SMS

    private Object sendSms(Req r, String to) {
        if (to.isEmpty()) return a("V10010", "Please enter the phone number", null);
        if (r.path.equals("getTelRegisterSms") && findTel(to) != null) return a("V10012", "This phone number is already registered", null);
        if (r.path.equals("forgotPWDSMS") && findTel(to) == null && findEmail(to) == null) return a("V10001", "Account does not exist", null);
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        sms.put(to, code);
        StubServer.log((to.contains("@") ? "e-mail to " : "SMS to +" + r.any("code", "countryCode") + " ") + to + ": code " + code);
        return okV(null);
    }

    /** Checks a code sent to `to`; a used code is dropped when `use`. */
    boolean codeOk(String to, String code, boolean use) {
        boolean ok = !code.isEmpty() && code.equals(sms.get(to));
        if (ok && use) sms.remove(to);
        return ok;
    }

    private static Reply badCode() {
        return new Reply(a("V10011", "Incorrect verification code", null));
    }

    // ---------------------------------------------------------------- login and registration

    /** Dialling codes (type 1: countries that may open live accounts), popular ones first, then by letter. */
    private Object areaCodes(Req r) {
        return okV(byLetter(r.s("type").equals("1"), c -> m("countryCode", c[0], "countryNum", c[1], "countryName", c[2])));
    }

    private Object nationalities(Req r) {
        return okV(byLetter(false, c -> m("id", c[0], "nationality", c[2], "nationalityCn", c[3])));
    }

    private List<Object> byLetter(boolean liveOnly, java.util.function.Function<String[], Map<String, Object>> row) {
        List<Object> popular = new ArrayList<>();
        Map<String, List<Object>> letters = new java.util.TreeMap<>();
        for (String[] c : countries) {
            if (liveOnly && c[5].equals("false")) continue;
            if (c[4].equals("true")) popular.add(row.apply(c));
            letters.computeIfAbsent(c[2].substring(0, 1), k -> new ArrayList<>()).add(row.apply(c));
        }
        List<Object> groups = list(m("lettername", "Popular", "list", popular));
        letters.forEach((k, v) -> groups.add(m("lettername", k, "list", v)));
        return groups;
    }

    private Object register(Req r) {
        String tel = r.s("userTel");
        if (!codeOk(tel, r.s("randStr"), true)) throw badCode();
        if (findTel(tel) != null) return a("V10012", "This phone number is already registered", null);
        String pwd = r.s("userPassword");
        if (pwd.length() < 8 || pwd.length() > 16) return a("V10014", "The password must have 8 to 16 characters", null);
        if (!pwd.equals(r.s("userPasswordConfirm"))) return a("V10015", "The passwords do not match", null);
        User u = newUser(tel, r.s("code"), r.s("phoneCountryCode"), pwd);
        u.firstName = r.s("firstName");
        u.lastName = r.s("lastName");
        u.referrer = r.any("cid", "refereeEmail");
        Account demo = newAccount(u, true, "USD", "MT4");
        s.mine.message(u, "Welcome", "Welcome, " + u.name(), list("Demo account " + demo.cd, "Balance " + money(DEMO_BALANCE) + " USD"),
                "Your demo account " + demo.cd + " is ready with " + money(DEMO_BALANCE) + " USD of virtual funds.");
        Map<String, Object> obj = userObj(u, newToken(u));
        obj.put("accountMN", m("acountCd", demo.cd, "mt4Password", demo.password, "state", demo.state, "nickName", demo.nick));
        StubServer.log("registered " + u.userId + " tel " + tel + " with demo account " + demo.cd);
        return ok0(obj);
    }

    private Map<String, Object> userObj(User u, String token) {
        return m("userId", u.userId, "token", token, "userTel", u.tel, "email", u.email, "countryCode", u.countryCode,
                "code", u.code, "userNick", nick(u));
    }

    private Object login(Req r) {
        String count = r.s("count");
        User u = count.contains("@") ? findEmail(count) : findTel(count);
        if (u == null) return a("V10001", "Account does not exist", null);
        if (!u.password.equals(r.s("userPassword"))) return a("V10003", "Incorrect account or password", null);
        if (u.tel.isEmpty()) return a("V10005", "Please bind a mobile number first", m("userId", u.userId));
        return a(u.type, "Success", userObj(u, newToken(u)));
    }

    private Object bindMobileLogin(Req r) {
        User u = findEmail(r.s("userEmail"));
        if (u == null) return a("V10001", "Account does not exist", null);
        if (!u.password.equals(r.s("userPassword"))) return a("V10003", "Incorrect account or password", null);
        String tel = r.s("userTel");
        if (!codeOk(tel, r.s("randStr"), true)) throw badCode();
        User other = findTel(tel);
        if (other != null && other != u) return a("V10012", "This phone number is already registered", null);
        u.tel = tel;
        u.code = r.s("code");
        u.countryCode = r.s("phoneCountryCode");
        return a(u.type, "Success", userObj(u, newToken(u)));
    }

    /** Merges the logged-in user (userId) into the existing account of `email`. */
    private Object bindEmail(Req r) {
        User from = byId.get(r.s("userId"));
        User into = findEmail(r.s("email"));
        if (into == null) return a("V10001", "No account with this e-mail", null);
        if (!into.password.equals(r.s("password"))) return a("V10003", "Incorrect account or password", null);
        if (from != null && from != into) {
            for (Account acc : accountsOf(from)) acc.userId = into.userId;
            if (into.tel.isEmpty()) {
                into.tel = from.tel;
                into.code = from.code;
                into.countryCode = from.countryCode;
            }
            byId.remove(from.userId);
            tokens.values().removeIf(x -> x == from);
        }
        return okV(m("userType", into.type.equals("V10016") ? 2 : 1, "reserveUserToken", newToken(into), "reserveUserId", into.userId));
    }

    private Object forgotPassword(Req r) {
        String tel = r.any("userTel", "count");
        User u = tel.contains("@") ? findEmail(tel) : findTel(tel);
        if (u == null) return a("V10001", "Account does not exist", null);
        if (!codeOk(tel, r.s("randStr"), true)) throw badCode();
        String pwd = r.s("userNewPassword");
        if (pwd.length() < 8 || pwd.length() > 16) return a("V10014", "The password must have 8 to 16 characters", null);
        if (!pwd.equals(r.s("userPasswordConfirm"))) return a("V10015", "The passwords do not match", null);
        u.password = pwd;
        return okV(null);
    }

    private Object updatePassword(Req r) {
        User u = auth(r);
        if (!u.password.equals(r.s("userPassword"))) return a("V10003", "The current password is incorrect", null);
        String pwd = r.s("userNewPassword");
        if (pwd.length() < 8 || pwd.length() > 16) return a("V10014", "The password must have 8 to 16 characters", null);
        if (!pwd.equals(r.s("userPasswordConfirm"))) return a("V10015", "The passwords do not match", null);
        u.password = pwd;
        return okV(null);
    }

    private Object updateTel(Req r) {
        User u = auth(r);
        String tel = r.s("phone");
        if (!u.password.equals(r.s("password"))) return a("V10003", "Incorrect password", null);
        if (!codeOk(tel, r.s("validateCode"), true)) throw badCode();
        User other = findTel(tel);
        if (other != null && other != u) return a("V10012", "This phone number is already registered", null);
        u.tel = tel;
        u.code = r.s("code");
        u.countryCode = r.s("countryCode");
        return ok0(null);
    }

    // ---------------------------------------------------------------- trading accounts

    private Object accountList(Req r) {
        User u = auth(r);
        List<Object> rows = new ArrayList<>();
        for (Account acc : accountsOf(u)) {
            if (acc.ib) continue;
            reviewDone(acc);
            rows.add(m("acountCd", acc.cd, "accountDealType", acc.dealType, "state", acc.state, "nickName", acc.nick,
                    "accountServer", acc.server, "platform", acc.platform, "lastLoginTime", String.valueOf(acc.lastLogin),
                    "currencyType", acc.currency));
        }
        return okV(m("listTradingAccount", rows));
    }

    private Object accountInfoList(Req r) {
        User u = auth(r);
        List<Object> rows = new ArrayList<>();
        for (Account acc : accountsOf(u)) {
            if (acc.ib || "0".equals(acc.dealType)) continue;
            Trading.Summary t = s.trading.summary(acc);
            int trades = 0, wins = 0;
            for (Trading.Order o : acc.history) {
                if (o.cmd > 1) continue;
                trades++;
                if (o.profit > 0) wins++;
            }
            rows.add(m("acountCd", acc.cd, "guarantee", money(t.equity), "equity", money(t.equity), "profit", money(t.profit),
                    "profitRate", money(trades == 0 ? 0 : wins * 100.0 / trades),
                    "payRate", t.margin == 0 ? "999.99" : money(t.level),
                    "lastLoginDate", acc.lastLogin == 0 ? "" : StubServer.date(acc.lastLogin), "currencyType", acc.currency,
                    "isArchive", acc.expired()));
        }
        return okV(m("listTradingAccount", rows));
    }

    /** Opens a live account whose review time has passed. */
    void reviewDone(Account acc) {
        if ("0".equals(acc.dealType) && StubServer.now() >= acc.reviewUntil) {
            acc.dealType = "1";
            acc.state = "2";
        }
    }

    private Object applyType(Req r) {
        User u = auth(r);
        List<Object> live = new ArrayList<>();
        boolean reviewing = false;
        for (Account acc : accountsOf(u)) {
            if (acc.demo() || acc.ib) continue;
            reviewDone(acc);
            reviewing |= "0".equals(acc.dealType);
            live.add(m("mt4AccountType", "0".equals(acc.dealType) ? 0 : 1, "mt4AccountId", acc.cd));
        }
        int applyTpe = reviewing ? 0 : !live.isEmpty() ? 2 : 1;
        return okV(m("applyTpe", applyTpe, "userType", u.type.equals("V10016") ? "2" : "1", "isVideoAuthentication", 0,
                "listMt4AccountApplyType", live));
    }

    private Object nickName(Req r) {
        User u = auth(r);
        Account acc = own(u, r.s("acountCd"));
        String nick = r.s("nickName");
        if (nick.length() > 5) return a("V50000", "The nickname may have at most 5 characters", null);
        acc.nick = nick;
        return okV(null);
    }

    private Object addDemo(Req r) {
        User u = user(r);
        for (Account acc : accountsOf(u)) if (acc.demo()) return a("V50000", "You already have a demo account", null);
        Account acc = newAccount(u, true, "USD", "MT4");
        return okV(m("accountId", acc.cd));
    }

    /** Replaces a demo account by a fresh one (new number, starting balance). */
    private Object resetDemo(Req r) {
        User u = user(r);
        Account old = own(u, r.s("accountId"));
        if (!old.demo()) return a("V50000", "Only a demo account can be reset", null);
        accounts.remove(old.cd);
        tradeTokens.values().removeIf(x -> x == old);
        Account acc = newAccount(u, true, old.currency, old.platform);
        acc.nick = old.nick;
        acc.watchlist.addAll(old.watchlist);
        return okV(m("accountId", acc.cd));
    }

    private Object leverage(Req r) {
        User u = user(r);
        Account acc = own(u, r.s("mt4AccountId"));
        return okV(m("leverage", acc.leverage, "list", list(50, 100, 200, 300, 400, 500)));
    }

    private Object modifyLeverage(Req r) {
        User u = user(r);
        Account acc = own(u, r.s("mt4AccountId"));
        int lev = r.i("leverage", 0);
        if (lev <= 0 || lev > 500) return a("V50000", "Leverage not allowed", null);
        Trading.Summary t = s.trading.summary(acc);
        if (t.margin > 0 && t.equity < t.margin * acc.leverage / lev) return a("V50000", "Not enough equity for this leverage", null);
        acc.leverage = lev;
        return okV(null);
    }

    private Object userAccountData(Req r) {
        User u = user(r);
        List<Object> rows = new ArrayList<>();
        for (Account acc : accountsOf(u)) if (!acc.demo() && !acc.ib && "1".equals(acc.dealType)) rows.add(m("accountId", acc.cd, "currencyType", acc.currency));
        return okV(m("type", rows.isEmpty() ? 0 : 1, "listAccount", rows));
    }

    // ---------------------------------------------------------------- open live account

    /** Guide type 1 (go on with step), 4 (under review) or 3 (nothing to do). */
    private Object openingGuide(Req r) {
        User u = auth(r);
        boolean live = false, reviewing = false;
        for (Account acc : accountsOf(u)) {
            if (acc.demo() || acc.ib) continue;
            reviewDone(acc);
            live = true;
            reviewing |= "0".equals(acc.dealType);
        }
        int type = reviewing ? 4 : live ? (u.addressProof ? 3 : 2) : 1;
        return okV(m("step", live ? 1 : Math.min(u.kycStep, 5), "type", type));
    }

    private String addressProofNeed(User u) {
        for (Account acc : accountsOf(u)) if (!acc.demo() && !acc.ib && !u.addressProof) return "1";
        return "0";
    }

    private Map<String, Object> stepData(User u, String step) {
        Map<String, Object> out = new LinkedHashMap<>(u.kyc.getOrDefault(step, new HashMap<>()));
        out.remove("token");
        out.remove("step");
        if (step.equals("1")) {
            out.putIfAbsent("firstName", u.firstName);
            out.putIfAbsent("lastName", u.lastName);
            out.putIfAbsent("email", u.email);
        }
        if (step.equals("4")) {
            out.putIfAbsent("tradingPlatform", "MT4");
            out.putIfAbsent("accountType", "1");
            out.putIfAbsent("currency", "USD");
            out.putIfAbsent("supervisionType", "1");
        }
        return out;
    }

    /** Saves one step; step 4 submits the application (a live account under review). */
    private Object process(Req r) {
        User u = auth(r);
        int step = r.i("step", 0);
        if (step < 1 || step > 5) return a("V50000", "Unknown step", null);
        if (step > u.kycStep + 1) return a("V50000", "Please finish step " + (u.kycStep + 1) + " first", null);
        u.kyc.put(String.valueOf(step), new HashMap<>(r.p));
        if (step == 1) {
            if (!r.s("email").isEmpty()) u.email = r.s("email");
            if (!r.s("firstName").isEmpty()) u.firstName = r.s("firstName");
            if (!r.s("lastName").isEmpty()) u.lastName = r.s("lastName");
        }
        u.kycStep = Math.max(u.kycStep, step);
        int type = 1;
        if (step == 4) {
            if (!r.s("readingProtocol").equals("1")) return a("V50000", "Please accept the agreements", null);
            Account acc = newAccount(u, false, r.s("currency").isEmpty() ? "USD" : r.s("currency"), r.s("tradingPlatform").isEmpty() ? "MT4" : r.s("tradingPlatform"));
            acc.commissionPerLot = r.s("accountType").equals("2") ? 7 : 0;
            if (!u.identityProof) {
                acc.dealType = "0";
                acc.state = "0";
                acc.reviewUntil = Long.MAX_VALUE;
                type = 3;
            }
        }
        if (step == 5) {
            u.identityProof = true;
            u.addressProof |= !r.s("addressProof").isEmpty();
            for (Account acc : accountsOf(u)) if ("0".equals(acc.dealType)) acc.reviewUntil = StubServer.now() + 60_000;
        }
        return okV(m("type", type));
    }

    private List<Object> platforms() {
        List<Object> types = list(
                m("accountTypeNum", "1", "accountTypeName", "Standard", "listCurrency", list(m("currencyName", "USD"), m("currencyName", "EUR"), m("currencyName", "GBP"))),
                m("accountTypeNum", "2", "accountTypeName", "Raw ECN", "listCurrency", list(m("currencyName", "USD"))));
        return list(m("platFormName", "MT4", "displayPlatFormName", "MetaTrader 4", "listPlatFormAccountType", types));
    }

    private List<Object> questions(String kind) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : Market.resource("questions.json").getAsJsonObject().getAsJsonArray(kind)) {
            out.add(StubServer.GSON.fromJson(e, Map.class));
        }
        return out;
    }

    private Object fileUpload(Req r) {
        auth(r);
        byte[] file = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (file == null || file.length == 0) return a("V50000", "No file received", null);
        String name = s.content.store(file);
        return okV(m("imgFile", name, "imgFileoos", s.content.fileUrl(name)));
    }

    private Object openSameName(Req r) {
        User u = auth(r);
        boolean live = false;
        for (Account acc : accountsOf(u)) live |= !acc.demo() && !acc.ib;
        if (!live) return a("V50000", "Please open a live account first", null);
        Account acc = newAccount(u, false, r.s("currency").isEmpty() ? "USD" : r.s("currency"), r.s("tradingPlatform").isEmpty() ? "MT4" : r.s("tradingPlatform"));
        acc.commissionPerLot = r.s("mtAccountType").equals("2") ? 7 : 0;
        acc.dealType = "0";
        acc.state = "0";
        acc.reviewUntil = StubServer.now() + 60_000;
        return a("V00000", "Your application for account " + acc.cd + " has been submitted for review", m("accountId", acc.cd));
    }

    /** Cities of a province (all provinces when none is given), grouped by first letter, from stub/addresses.json. */
    private Object address(Req r) {
        Map<?, ?> countries = (Map<?, ?>) StubServer.GSON.fromJson(Market.resource("addresses.json"), Map.class).get("countries");
        Map<?, ?> provinces = (Map<?, ?>) countries.get(r.s("country"));
        if (provinces == null) return a("V50000", "No cities for " + r.s("country"), null);
        Map<String, List<Object>> byLetter = new java.util.TreeMap<>();
        for (Map.Entry<?, ?> e : provinces.entrySet()) {
            if (!r.s("province").isEmpty() && !r.s("province").equals(e.getKey())) continue;
            for (Object o : (List<?>) e.getValue()) {
                List<?> c = (List<?>) o;
                byLetter.computeIfAbsent(String.valueOf(c.get(1)).substring(0, 1), k -> new ArrayList<>())
                        .add(m("cityCode", c.get(0), "cityNameEn", c.get(1), "cityNameCn", c.get(2)));
            }
        }
        List<Object> out = new ArrayList<>();
        byLetter.forEach((k, v) -> out.add(m("lettername", k, "list", v)));
        return ok0(out);
    }

    // ---------------------------------------------------------------- settings and profile

    private List<Object> settings(User u) {
        List<Object> out = new ArrayList<>();
        u.settings.forEach((k, v) -> out.add(m("code", k, "value", v)));
        return out;
    }

    private Object updateUserInfo(Req r) {
        User u = auth(r);
        byte[] pic = r.files.get("pic");
        if (pic != null && pic.length > 0) u.pic = s.content.fileUrl(s.content.store(pic));
        if (!r.any("userNick", "nickName", "userNickName").isEmpty()) u.nick = r.any("userNick", "nickName", "userNickName");
        if (r.p.containsKey("signContent")) u.sign = r.s("signContent");
        if (r.p.containsKey("country")) {
            u.country = r.s("country");
            u.province = r.s("province");
            u.city = r.s("city");
        }
        return okV(m("pic", u.pic, "userNick", nick(u), "signContent", u.sign));
    }
}
