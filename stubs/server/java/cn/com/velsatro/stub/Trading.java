// Stands in for the app's servers: the trading server ("trade/..." paths, envelope
// {code, info, obj}; SERVER-API.md §3) with orders, positions, P/L, margin and history.
package cn.com.velsatro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.com.velsatro.stub.Market.Sym;
import cn.com.velsatro.stub.StubServer.Reply;
import cn.com.velsatro.stub.StubServer.Req;
import cn.com.velsatro.stub.Users.Account;
import cn.com.velsatro.stub.Users.User;

import static cn.com.velsatro.stub.StubServer.b;
import static cn.com.velsatro.stub.StubServer.list;
import static cn.com.velsatro.stub.StubServer.m;
import static cn.com.velsatro.stub.StubServer.money;
import static cn.com.velsatro.stub.StubServer.okB;
import static cn.com.velsatro.stub.StubServer.round;

/**
 * Market orders fill at the current ask (buy) or bid (sell); pending orders trigger when the price
 * crosses them; SL/TP close positions; a margin level under 50% stops out the worst position.
 * P/L: buy (bid - open), sell (open - ask), times lots and contract size, converted from the
 * symbol's profit currency to the account currency. Margin: lots x contract x open price /
 * min(account, symbol leverage), converted the same way.
 */
final class Trading {

    static final String[] CMD = {"Buy", "Sell", "Buy Limit", "Sell Limit", "Buy Stop", "Sell Stop", "Buy Stop Limit", "Sell Stop Limit"};
    static final double STOP_OUT = 50;

    static final class Order implements Cloneable {
        String id, symbol = "", comment = "";
        int cmd;
        double lots, openPrice, closePrice, sl, tp, stopLimit, swap, commission, profit;
        long openTime, closeTime;

        Order copy() {
            try {
                return (Order) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Account figures at current prices, in the account currency. */
    static final class Summary {
        double balance, credit, profit, equity, margin, free, level;
    }

    final StubServer s;
    private long nextOrder = 10_000_001L;
    private long rollDay = StubServer.now() / 86_400_000L;

    Trading(StubServer s) {
        this.s = s;
        s.on("trade/account/login", this::login);
        s.on("trade/account/info", r -> info(auth(r)));
        s.on("trade/season/get", r -> okB(StubServer.SEASON));
        s.on("data/server/time", r -> okB(System.currentTimeMillis()));
        s.on("trade/check/internet", r -> okB(null));
        s.on("trade/product/list", r -> okB(products()));
        s.on("trade/product/multilingual", r -> {
            List<Object> out = new ArrayList<>();
            for (Sym y : s.market.syms.values()) out.add(m("symbol", y.name, "nameCn", y.nameCn));
            return okB(out);
        });
        s.on("trade/product/trend", r -> {
            List<Object> out = new ArrayList<>();
            for (Sym y : symbols(r)) out.add(m("symbol", y.name, "trend", s.market.trend(y, 30)));
            return okB(out);
        });
        s.on("trade/orders/open", this::open);
        s.on("trade/orders/pending", this::pending);
        s.on("trade/orders/positionData", r -> okB(rows(auth(r).positions)));
        s.on("trade/order/position/list", r -> okB(rows(auth(r).positions)));
        s.on("trade/order/pending/list", r -> okB(rows(auth(r).pending)));
        s.on("trade/orders/update", this::update);
        s.on("trade/orders/close", this::close);
        s.on("trade/orders/hedgeClose", this::hedgeClose);
        s.on("trade/orders/batchClose", this::batchClose);
        s.on("trade/orders/cancel", this::cancel);
        s.on("trade/orders/list", this::history);
        s.on("trade/orders/list/v2", this::history);
        s.on("trade/order/historyMarkets", this::kline);
        s.on("trade/history/marketsRanking", this::ranking);
        s.on("trade/history/volatileProducts", this::movers);
    }

    // ---------------------------------------------------------------- accounts and maths

    /** The account whose trade token (mt4Token) and login the request carries; code 1011 otherwise. */
    Account auth(Req r) {
        Account acc = s.users.tradeTokens.get(r.s("token"));
        if (acc == null || !s.users.accounts.containsValue(acc) || (!r.s("login").isEmpty() && !r.s("login").equals(acc.cd))) {
            throw new Reply(b(1011, "Trading session expired, please log in again", null));
        }
        return acc;
    }

    String newId() {
        return String.valueOf(nextOrder++);
    }

    /** A trade opened and closed in the past at the bar prices of those times (seed data). */
    void pastTrade(Account acc, Sym y, int cmd, double lots, long open, long close) {
        Order o = new Order();
        o.id = newId();
        o.symbol = y.name;
        o.cmd = cmd;
        o.lots = lots;
        o.openTime = open;
        o.closeTime = close;
        double spread = y.spread * y.point();
        o.openPrice = round(s.market.priceAt(y, open / 1000) + (cmd == 0 ? spread : 0), y.digits);
        o.closePrice = round(s.market.priceAt(y, close / 1000) + (cmd == 1 ? spread : 0), y.digits);
        double diff = cmd == 0 ? o.closePrice - o.openPrice : o.openPrice - o.closePrice;
        o.profit = round(s.market.convert(diff * lots * y.contract, y.profitCcy, acc.currency), 2);
        acc.balance += o.profit;
        acc.history.add(o);
    }

    /** Adds a balance (cmd 6) or credit (cmd 7) row and changes the balance or credit. */
    void balance(Account acc, double amount, int cmd, String comment) {
        if (cmd == 7) acc.credit += amount;
        else acc.balance += amount;
        Order o = new Order();
        o.id = String.valueOf(nextOrder++);
        o.cmd = cmd;
        o.profit = amount;
        o.openTime = o.closeTime = StubServer.now();
        o.comment = comment;
        acc.history.add(o);
    }

    private double price(Sym y, int cmd, boolean open) {
        boolean buy = cmd % 2 == 0;
        return open == buy ? y.ask() : y.bid;
    }

    /** Sets the position's close-side price and P/L (account currency) at current prices. */
    void mark(Account acc, Order o) {
        Sym y = s.market.sym(o.symbol);
        if (y == null) return;
        o.closePrice = price(y, o.cmd, false);
        double diff = o.cmd == 0 ? o.closePrice - o.openPrice : o.openPrice - o.closePrice;
        o.profit = round(s.market.convert(diff * o.lots * y.contract, y.profitCcy, acc.currency), 2);
    }

    double margin(Account acc, Sym y, double lots, double price) {
        int lev = Math.max(1, Math.min(acc.leverage, y.leverage));
        return s.market.convert(lots * y.contract * price / lev, y.profitCcy, acc.currency);
    }

    Summary summary(Account acc) {
        Summary t = new Summary();
        t.balance = acc.balance;
        t.credit = acc.credit;
        for (Order o : acc.positions) {
            mark(acc, o);
            t.profit += o.profit + o.swap + o.commission;
            Sym y = s.market.sym(o.symbol);
            if (y != null) t.margin += margin(acc, y, o.lots, o.openPrice);
        }
        t.equity = t.balance + t.credit + t.profit;
        t.free = t.equity - t.margin;
        t.level = t.margin == 0 ? 0 : t.equity / t.margin * 100;
        return t;
    }

    private Object info(Account acc) {
        Summary t = summary(acc);
        return okB(m("login", acc.cd, "currency", acc.currency, "accountCurrency", acc.currency, "leverage", acc.leverage,
                "balance", round(t.balance, 2), "credit", round(t.credit, 2), "equity", round(t.equity, 2),
                "profit", round(t.profit, 2), "marginused", round(t.margin, 2), "marginfree", round(t.free, 2),
                "marginlevel", round(t.level, 2)));
    }

    private Object login(Req r) {
        User u = s.users.tokens.get(r.s("token"));
        if (u == null) return b(10100054, "Login expired, please log in again", null);
        Account acc = s.users.accounts.get(r.s("login"));
        if (acc == null || !acc.userId.equals(u.userId)) return b(10100001, "Trading account " + r.s("login") + " not found", null);
        s.users.reviewDone(acc);
        if ("0".equals(acc.dealType)) return b(10300008, "This account is still under review", null);
        if (acc.expired()) return b(10100026, "This demo account has expired, please reset it", null);
        acc.lastLogin = StubServer.now();
        String token = UUID.randomUUID().toString().replace("-", "");
        s.users.tradeTokens.put(token, acc);
        return okB(m("token", token, "login", acc.cd, "serverId", acc.server, "platform", acc.platform, "currency", acc.currency));
    }

    // ---------------------------------------------------------------- products

    private List<Sym> symbols(Req r) {
        List<Sym> out = new ArrayList<>();
        for (String name : r.any("symbols", "symbol").split(",")) if (s.market.sym(name.trim()) != null) out.add(s.market.sym(name.trim()));
        return out.isEmpty() ? new ArrayList<>(s.market.syms.values()) : out;
    }

    private List<Object> products() {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (String g : s.market.groups) groups.put(g, new ArrayList<>());
        for (Sym y : s.market.syms.values()) groups.get(y.group).add(spec(y));
        List<Object> out = new ArrayList<>();
        groups.forEach((g, l) -> out.add(m("groupname", g, "size", l.size(), "symbolList", l)));
        return out;
    }

    private Map<String, Object> spec(Sym y) {
        boolean allWeek = y.group.equals("Crypto");
        List<Object> times = new ArrayList<>();
        for (String day : new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}) {
            times.add(m("enDay", day, "timeList", allWeek || !day.startsWith("S") ? list("00:00-24:00") : list()));
        }
        return m("symbol", y.name, "nameCn", y.nameCn, "currency", y.profitCcy, "digits", y.digits, "enable", 2, "longbuy", 0,
                "pips", y.point(), "contractsize", y.contract, "margin_currency", y.marginCcy, "profit_currency", y.profitCcy,
                "marginpercent", "100", "marginmodel", y.group.equals("Forex") ? "Forex" : "CFD", "margininit", 0,
                "marginlock", 0, "stopslevel", y.stopslevel, "stoplossmodel", "Market price", "gtc", "Good till cancelled",
                "swap", "Wednesday", "swapbuy", y.swapbuy, "swapsell", y.swapsell, "swapmodel", "Money per lot",
                "maxvolume", y.maxvol, "minvolume", y.minvol, "stepvolume", y.stepvol, "tickSize", plain(y.point()),
                "tickValue", money(y.contract * y.point()), "leverage", y.leverage, "open", y.open,
                "maxprice", String.valueOf(y.high), "minprice", String.valueOf(y.low), "bid", y.bid, "ask", y.ask(),
                "stopslevelCal", y.stopslevel, "tradetime", times);
    }

    /** A number as plain text without trailing zeros (1.0E-5 as 0.00001, 1.50 as 1.5). */
    static String plain(double v) {
        return new java.math.BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- orders

    private Map<String, Object> row(Order o) {
        Sym y = s.market.sym(o.symbol);
        int digits = y == null ? 2 : y.digits;
        return m("order", o.id, "orderNo", o.id, "symbol", o.symbol, "nameCn", y == null ? "" : y.nameCn, "cmd", o.cmd,
                "volume", lots(o.lots), "openPrice", o.openPrice, "closePrice", o.closePrice, "stopLoss", o.sl,
                "takeProfit", o.tp, "stopLimitPrice", o.stopLimit, "profit", round(o.profit, 2), "swap", round(o.swap, 2),
                "commission", round(o.commission, 2), "openTime", o.openTime, "closeTime", o.closeTime, "comment", o.comment,
                "digits", digits, "bid", y == null ? 0 : y.bid, "ask", y == null ? 0 : y.ask(),
                "stopslevel", y == null ? 0 : y.stopslevel, "minvolume", y == null ? 0 : Double.parseDouble(y.minvol),
                "stepVolume", y == null ? "" : y.stepvol);
    }

    private List<Object> rows(List<Order> orders) {
        List<Object> out = new ArrayList<>();
        for (Order o : orders) out.add(row(o));
        return out;
    }

    private static String lots(double lots) {
        return plain(round(lots, 2));
    }

    /** Lots from the request's volume (lots x 100 for MT4, x 10000 for MT5). */
    private static double lots(Account acc, String volume) {
        try {
            return Double.parseDouble(volume) / (acc.platform.equals("MT5") ? 10000 : 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Reply fail(int code, String info) {
        return new Reply(b(code, info, null));
    }

    private Sym tradable(Account acc, String symbol) {
        if (acc.ib) throw fail(10500001, "Trading is not available on an IB account");
        Sym y = s.market.sym(symbol);
        if (y == null) throw fail(10500010, "Unknown symbol " + symbol);
        return y;
    }

    private void checkLots(Sym y, double lots) {
        double min = Double.parseDouble(y.minvol), max = Double.parseDouble(y.maxvol), step = Double.parseDouble(y.stepvol);
        double steps = (lots - min) / step;
        if (lots < min - 1e-9 || lots > max + 1e-9 || Math.abs(steps - Math.round(steps)) > 1e-6) {
            throw fail(10500011, "Invalid volume: " + lots(lots) + " lots (" + y.minvol + " to " + y.maxvol + ", step " + y.stepvol + ")");
        }
    }

    /** SL/TP for a buy (cmd even) or sell from `price`, at least stopslevel points away; 0 = none. */
    private void checkStops(Sym y, int cmd, double price, double sl, double tp) {
        double gap = y.stopslevel * y.point() - 1e-9;
        boolean buy = cmd % 2 == 0;
        if (sl > 0 && (buy ? sl > price - gap : sl < price + gap)) throw fail(10500012, "Invalid stop loss (at least " + y.stopslevel + " points from " + price + ")");
        if (tp > 0 && (buy ? tp < price + gap : tp > price - gap)) throw fail(10500012, "Invalid take profit (at least " + y.stopslevel + " points from " + price + ")");
    }

    private void checkMargin(Account acc, Sym y, double lots, double price) {
        Summary t = summary(acc);
        if (margin(acc, y, lots, price) > t.free) throw fail(10500013, "Not enough money (free margin " + money(t.free) + " " + acc.currency + ")");
    }

    private Object open(Req r) {
        Account acc = auth(r);
        Sym y = tradable(acc, r.s("symbol"));
        int cmd = r.i("cmd", -1);
        if (cmd != 0 && cmd != 1) return b(10500014, "Invalid order type", null);
        double lots = lots(acc, r.s("volume"));
        checkLots(y, lots);
        double fill = price(y, cmd, true);
        double asked = r.d("price", fill);
        if (Math.abs(asked - fill) > r.d("maxOffset", 999999999) * y.point() + 1e-9) return b(10500015, "Requote: the price is now " + fill, null);
        double sl = r.d("sl", 0), tp = r.d("tp", 0);
        checkStops(y, cmd, price(y, cmd, false), sl, tp);
        checkMargin(acc, y, lots, fill);
        Order o = new Order();
        o.id = String.valueOf(nextOrder++);
        o.symbol = y.name;
        o.cmd = cmd;
        o.lots = lots;
        o.openPrice = fill;
        o.sl = sl;
        o.tp = tp;
        o.commission = -lots * acc.commissionPerLot;
        o.openTime = StubServer.now();
        acc.positions.add(o);
        mark(acc, o);
        return okB(m("order", o.id, "price", fill));
    }

    private Object pending(Req r) {
        Account acc = auth(r);
        Sym y = tradable(acc, r.s("symbol"));
        int cmd = r.i("cmd", -1);
        if (cmd < 2 || cmd > 7) return b(10500014, "Invalid order type", null);
        double lots = lots(acc, r.s("volume"));
        checkLots(y, lots);
        Order o = new Order();
        o.id = String.valueOf(nextOrder++);
        o.symbol = y.name;
        o.cmd = cmd;
        o.lots = lots;
        o.openTime = StubServer.now();
        setPending(y, o, r.d("price", 0), r.d("slPrice", 0), r.d("sl", 0), r.d("tp", 0));
        acc.pending.add(o);
        return okB(m("order", o.id));
    }

    /** Checks and sets a pending order's entry price, stop-limit price, SL and TP. */
    private void setPending(Sym y, Order o, double price, double limit, double sl, double tp) {
        double gap = y.stopslevel * y.point() - 1e-9;
        boolean ok;
        switch (o.cmd) {
            case 2: ok = price <= y.ask() - gap; break;
            case 3: ok = price >= y.bid + gap; break;
            case 4: ok = price >= y.ask() + gap; break;
            case 5: ok = price <= y.bid - gap; break;
            case 6: ok = price >= y.ask() + gap && limit > 0 && limit < price; break;
            default: ok = price <= y.bid - gap && limit > price; break;
        }
        if (price <= 0 || !ok) throw fail(10500016, "Invalid price for a " + CMD[o.cmd] + " order (market " + y.bid + " / " + y.ask() + ")");
        double entry = o.cmd >= 6 ? limit : price;
        checkStops(y, o.cmd, entry, sl, tp);
        o.openPrice = price;
        o.stopLimit = o.cmd >= 6 ? limit : 0;
        o.sl = sl;
        o.tp = tp;
    }

    private Order find(List<Order> list, String id) {
        for (Order o : list) if (o.id.equals(id)) return o;
        return null;
    }

    private Object update(Req r) {
        Account acc = auth(r);
        String id = r.s("order");
        Order o = find(acc.positions, id);
        if (o != null) {
            Sym y = tradable(acc, o.symbol);
            double sl = r.d("sl", 0), tp = r.d("tp", 0);
            checkStops(y, o.cmd, price(y, o.cmd, false), sl, tp);
            o.sl = sl;
            o.tp = tp;
            return okB(m("order", o.id));
        }
        o = find(acc.pending, id);
        if (o == null) return b(10500017, "Order " + id + " not found", null);
        setPending(tradable(acc, o.symbol), o, r.d("price", o.openPrice), r.d("slPrice", o.stopLimit), r.d("sl", 0), r.d("tp", 0));
        return okB(m("order", o.id));
    }

    /** Closes `lots` of a position at `price`; the rest stays open under a new ticket. Returns the history row. */
    Order closePart(Account acc, Order o, double lots, double price, String comment) {
        Sym y = s.market.sym(o.symbol);
        Order done = o.copy();
        done.lots = Math.min(lots, o.lots);
        done.closePrice = price;
        double diff = o.cmd == 0 ? price - o.openPrice : o.openPrice - price;
        done.profit = round(s.market.convert(diff * done.lots * y.contract, y.profitCcy, acc.currency), 2);
        double share = done.lots / o.lots;
        done.swap = round(o.swap * share, 2);
        done.commission = round(o.commission * share, 2);
        done.closeTime = StubServer.now();
        done.comment = comment;
        acc.positions.remove(o);
        if (o.lots - done.lots > 1e-9) {
            Order rest = o.copy();
            rest.id = String.valueOf(nextOrder++);
            rest.lots = round(o.lots - done.lots, 2);
            rest.swap = o.swap - done.swap;
            rest.commission = o.commission - done.commission;
            rest.comment = "from #" + o.id;
            acc.positions.add(rest);
        }
        acc.balance += done.profit + done.swap + done.commission;
        acc.history.add(done);
        return done;
    }

    private Object close(Req r) {
        Account acc = auth(r);
        Order o = find(acc.positions, r.s("order"));
        if (o == null) return b(10500017, "Position " + r.s("order") + " not found", null);
        Sym y = tradable(acc, o.symbol);
        double lots = r.s("volume").isEmpty() ? o.lots : lots(acc, r.s("volume"));
        if (lots <= 0 || lots > o.lots + 1e-9) return b(10500011, "Invalid volume: at most " + lots(o.lots) + " lots", null);
        if (lots < o.lots - 1e-9) {
            checkLots(y, lots);
            checkLots(y, o.lots - lots);
        }
        double fill = price(y, o.cmd, false);
        if (Math.abs(r.d("price", fill) - fill) > r.d("maxOffset", 999999999) * y.point() + 1e-9) return b(10500015, "Requote: the price is now " + fill, null);
        Order done = closePart(acc, o, lots, fill, "");
        return okB(m("order", done.id, "price", fill, "profit", done.profit));
    }

    /** Closes two opposite positions of one symbol against each other (MT4 close-by). */
    private Object hedgeClose(Req r) {
        Account acc = auth(r);
        JsonObject a = obj(r.json.get("order")), bb = obj(r.json.get("orderby"));
        Order x = a == null ? null : find(acc.positions, text(a.get("order")));
        Order y = bb == null ? null : find(acc.positions, text(bb.get("order")));
        if (x == null || y == null) return b(10500017, "Position not found", null);
        if (!x.symbol.equals(y.symbol) || x.cmd == y.cmd) return b(10500018, "Close by needs a buy and a sell of the same symbol", null);
        tradable(acc, x.symbol);
        double lots = Math.min(x.lots, y.lots);
        double price = y.openPrice;
        closePart(acc, x, lots, price, "close hedge by #" + y.id);
        closePart(acc, y, lots, price, "partial close");
        return okB(m("order", x.id));
    }

    private Object batchClose(Req r) {
        Account acc = auth(r);
        JsonElement orders = r.json.get("orders");
        if (orders != null && orders.isJsonPrimitive()) orders = com.google.gson.JsonParser.parseString(orders.getAsString());
        if (orders == null || !orders.isJsonArray()) return b(10500017, "No positions given", null);
        int done = 0, total = 0;
        for (JsonElement e : orders.getAsJsonArray()) {
            total++;
            Order o = find(acc.positions, text(e.getAsJsonObject().get("order")));
            Sym y = o == null ? null : s.market.sym(o.symbol);
            if (y == null) continue;
            closePart(acc, o, o.lots, price(y, o.cmd, false), "");
            done++;
        }
        if (done == total) return okB(m("count", done));
        return b(10500076, done + " of " + total + " positions closed", m("count", done));
    }

    private Object cancel(Req r) {
        Account acc = auth(r);
        Order o = find(acc.pending, r.s("order"));
        if (o == null) return b(10500017, "Order " + r.s("order") + " not found", null);
        acc.pending.remove(o);
        Sym y = s.market.sym(o.symbol);
        if (y != null) o.closePrice = price(y, o.cmd, true); // the market price at cancellation
        o.closeTime = StubServer.now();
        o.comment = "cancelled";
        acc.history.add(o);
        return okB(m("order", o.id));
    }

    private static JsonObject obj(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) e = com.google.gson.JsonParser.parseString(e.getAsString());
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Closed orders (trades, balance and credit rows) by close time, newest first, with the v2 filters. */
    private Object history(Req r) {
        Account acc = auth(r);
        long from = r.l("from", 0), to = r.l("to", Long.MAX_VALUE);
        List<Order> out = new ArrayList<>();
        for (Order o : acc.history) {
            if (o.closeTime < from || o.closeTime > to) continue;
            if (r.s("excludeType").equals("1") && o.cmd > 5) continue;
            if (r.s("orderType").equals("1") && o.cmd > 1) continue;
            if (r.s("profitType").equals("1") && o.profit <= 0) continue;
            if (r.s("profitType").equals("2") && o.profit >= 0) continue;
            out.add(o);
        }
        Comparator<Order> order = r.s("sortBy").equals("profit") ? Comparator.comparingDouble(o -> o.profit) : Comparator.comparingLong(o -> -o.closeTime);
        if (r.s("sortDire").equals("desc")) order = order.reversed();
        out.sort(order);
        List<Object> rows = new ArrayList<>();
        for (Order o : out) {
            // prices as the trading server writes them: text with the symbol's digits
            Map<String, Object> row = row(o);
            String digits = "%." + row.get("digits") + "f";
            row.put("openPrice", String.format(java.util.Locale.US, digits, o.openPrice));
            row.put("closePrice", String.format(java.util.Locale.US, digits, o.closePrice));
            rows.add(row);
        }
        return okB(rows);
    }

    // ---------------------------------------------------------------- quotes

    private Object kline(Req r) {
        Sym y = s.market.sym(r.s("symbol"));
        if (y == null) return b(10500010, "Unknown symbol " + r.s("symbol"), null);
        List<Map<String, Object>> rows = s.market.kline(y, r.i("period", 1), r.l("from", 0), r.l("to", 0), r.i("size", 0));
        return okB(m("data", m("list", rows)));
    }

    private Map<String, Object> rankRow(Sym y) {
        return m("product", y.name, "productCN", y.nameCn, "buy", y.text(y.ask()), "sell", y.text(y.bid),
                "percentageChange", String.format(java.util.Locale.US, "%.2f", y.change()), "listingDate", y.listing);
    }

    /** Top symbols per group (and "Overall") by rankingType: hot (open positions, then hot flag), rise, fall, new. */
    private Object ranking(Req r) {
        String type = r.s("rankingType");
        Map<String, Integer> held = new java.util.HashMap<>();
        for (Account acc : s.users.accounts.values()) for (Order o : acc.positions) held.merge(o.symbol, 1, Integer::sum);
        Comparator<Sym> order;
        switch (type) {
            case "rise": order = Comparator.comparingDouble(y -> -y.change()); break;
            case "fall": order = Comparator.comparingDouble(Sym::change); break;
            case "new": order = Comparator.comparing((Sym y) -> y.listing).reversed(); break;
            default: order = Comparator.comparingInt((Sym y) -> -held.getOrDefault(y.name, 0) - (y.hot ? 1000 : 0)).thenComparing(y -> y.name);
        }
        List<Sym> all = new ArrayList<>(s.market.syms.values());
        all.sort(order);
        Map<String, List<Object>> out = new LinkedHashMap<>();
        out.put("Overall", new ArrayList<>());
        for (Sym y : all) {
            if (out.get("Overall").size() < 10) out.get("Overall").add(rankRow(y));
            List<Object> g = out.computeIfAbsent(y.group, k -> new ArrayList<>());
            if (g.size() < 10) g.add(rankRow(y));
        }
        return okB(out);
    }

    private Object movers(Req r) {
        List<Sym> all = new ArrayList<>(s.market.syms.values());
        all.sort(Comparator.comparingDouble(Sym::change));
        List<Object> buy = new ArrayList<>(), sell = new ArrayList<>();
        for (int i = 0; i < 4 && i < all.size(); i++) {
            Sym up = all.get(all.size() - 1 - i), down = all.get(i);
            buy.add(m("symbol", up.name, "symbolCN", up.nameCn, "percentageChange", String.format(java.util.Locale.US, "%.2f", up.change()), "price", up.text(up.ask())));
            sell.add(m("symbol", down.name, "symbolCN", down.nameCn, "percentageChange", String.format(java.util.Locale.US, "%.2f", down.change()), "price", down.text(down.bid)));
        }
        return okB(m("buy", buy, "sell", sell));
    }

    // ---------------------------------------------------------------- price-driven events

    /** After each tick: triggers pending orders, SL/TP, stop out, and the daily swap. */
    void onPrices() {
        long day = StubServer.now() / 86_400_000L;
        boolean roll = day != rollDay;
        rollDay = day;
        for (Account acc : new ArrayList<>(s.users.accounts.values())) {
            for (Iterator<Order> it = acc.pending.iterator(); it.hasNext(); ) {
                Order o = it.next();
                Sym y = s.market.sym(o.symbol);
                double ask = y.ask(), bid = y.bid;
                boolean hit;
                switch (o.cmd) {
                    case 2: hit = ask <= o.openPrice; break;
                    case 3: hit = bid >= o.openPrice; break;
                    case 4: case 6: hit = ask >= o.openPrice; break;
                    default: hit = bid <= o.openPrice; break;
                }
                if (!hit) continue;
                if (o.cmd >= 6) {
                    o.cmd -= 4;
                    o.openPrice = o.stopLimit;
                    o.stopLimit = 0;
                    continue;
                }
                it.remove();
                double fill = o.cmd % 2 == 0 ? ask : bid;
                if (margin(acc, y, o.lots, fill) > summary(acc).free) {
                    o.closePrice = fill;
                    o.closeTime = StubServer.now();
                    o.comment = "cancelled [no money]";
                    acc.history.add(o);
                    continue;
                }
                o.cmd = o.cmd % 2;
                o.openPrice = fill;
                o.commission = -o.lots * acc.commissionPerLot;
                o.openTime = StubServer.now();
                acc.positions.add(o);
            }
            for (Order o : new ArrayList<>(acc.positions)) {
                Sym y = s.market.sym(o.symbol);
                if (roll) o.swap += o.lots * Double.parseDouble(o.cmd == 0 ? y.swapbuy : y.swapsell);
                double p = price(y, o.cmd, false);
                boolean buy = o.cmd == 0;
                if (o.sl > 0 && (buy ? p <= o.sl : p >= o.sl)) closePart(acc, o, o.lots, p, "[sl]");
                else if (o.tp > 0 && (buy ? p >= o.tp : p <= o.tp)) closePart(acc, o, o.lots, p, "[tp]");
            }
            Summary t = summary(acc);
            while (t.margin > 0 && t.level < STOP_OUT && !acc.positions.isEmpty()) {
                Order worst = acc.positions.stream().min(Comparator.comparingDouble(o -> o.profit)).get();
                closePart(acc, worst, worst.lots, worst.closePrice, "[so " + money(t.level) + "%]");
                t = summary(acc);
            }
        }
    }
}
