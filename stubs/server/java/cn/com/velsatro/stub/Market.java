// Stands in for the app's servers: the symbols, the price engine and the K-line bars.
package cn.com.velsatro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.LongUnaryOperator;

import static cn.com.velsatro.stub.StubServer.m;
import static cn.com.velsatro.stub.StubServer.round;

/**
 * Symbols from stub/symbols.json and one random walk per symbol (a constant spread, ask = bid +
 * spread points). Every tick also updates the day's open/high/low and the current 1-minute bar;
 * the other K-line periods are built from the minute bars. Bars before the server started are made
 * up at start, walking backwards from the start price (3 days of minutes, then 2 years of days);
 * the day's open, high and low start from them. Times are broker time (UTC + SEASON hours).
 */
final class Market {

    static final int PAST_MINUTES = 3 * 1440;
    static final int PAST_DAYS = 730;

    static final class Sym {
        String name, nameCn, group, marginCcy, profitCcy, minvol, maxvol, stepvol, swapbuy, swapsell, listing;
        int digits, spread, contract, leverage, stopslevel;
        double vol;
        boolean hot;
        double bid, open, high, low;
        /** Direction of the last move: 1 up, 2 down, 0 none. */
        int dir;
        long day;
        long lastTime;
        /** Minute bars since start: {time s, open, high, low, close, volume}. */
        final List<double[]> live = new ArrayList<>();
        List<double[]> past, pastDays;

        double point() {
            return Math.pow(10, -digits);
        }

        double ask() {
            return round(bid + spread * point(), digits);
        }

        /** A price as text with the symbol's digits, as the trading server writes it. */
        String text(double price) {
            return String.format(java.util.Locale.US, "%." + digits + "f", price);
        }

        /** Change against the day's open, in %. */
        double change() {
            return open == 0 ? 0 : (bid - open) / open * 100;
        }
    }

    final Map<String, Sym> syms = new LinkedHashMap<>();
    final List<String> groups = new ArrayList<>();
    private final Random rnd = new Random();

    Market(StubServer s) {
        JsonObject root = resource("symbols.json").getAsJsonObject();
        long day = StubServer.now() / 86_400_000L;
        for (JsonElement ge : root.getAsJsonArray("groups")) {
            JsonObject g = ge.getAsJsonObject();
            groups.add(g.get("group").getAsString());
            for (JsonElement se : g.getAsJsonArray("symbols")) {
                JsonArray a = se.getAsJsonArray();
                Sym sym = new Sym();
                sym.group = g.get("group").getAsString();
                sym.contract = g.get("contractsize").getAsInt();
                sym.leverage = g.get("leverage").getAsInt();
                sym.stopslevel = g.get("stopslevel").getAsInt();
                sym.minvol = g.get("minvolume").getAsString();
                sym.maxvol = g.get("maxvolume").getAsString();
                sym.stepvol = g.get("stepvolume").getAsString();
                sym.swapbuy = g.get("swapbuy").getAsString();
                sym.swapsell = g.get("swapsell").getAsString();
                sym.vol = g.get("vol").getAsDouble();
                sym.name = a.get(0).getAsString();
                sym.nameCn = a.get(1).getAsString();
                sym.digits = a.get(2).getAsInt();
                sym.bid = a.get(3).getAsDouble();
                sym.spread = a.get(4).getAsInt();
                sym.marginCcy = a.get(5).getAsString();
                sym.profitCcy = a.get(6).getAsString();
                sym.listing = a.get(7).getAsString();
                sym.hot = a.get(8).getAsBoolean();
                sym.day = day;
                sym.lastTime = StubServer.now() / 1000;
                makePast(sym);
                sym.open = sym.high = sym.low = sym.bid;
                boolean first = true;
                for (double[] bar : sym.past) {
                    if ((long) bar[0] < day * 86400) continue;
                    if (first) sym.open = bar[1];
                    first = false;
                    sym.high = Math.max(sym.high, bar[2]);
                    sym.low = Math.min(sym.low, bar[3]);
                }
                sym.open = round(sym.open, sym.digits);
                sym.high = round(sym.high, sym.digits);
                sym.low = round(sym.low, sym.digits);
                syms.put(sym.name, sym);
            }
        }
    }

    static JsonElement resource(String name) {
        try (InputStreamReader in = new InputStreamReader(Market.class.getResourceAsStream("/stub/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (Exception e) {
            throw new IllegalStateException("stub data file missing: stub/" + name, e);
        }
    }

    Sym sym(String name) {
        return syms.get(name);
    }

    /** Moves some prices one step; returns the socket records of the symbols that moved. */
    List<Map<String, Object>> tick() {
        List<Map<String, Object>> changed = new ArrayList<>();
        long now = StubServer.now();
        for (Sym s : syms.values()) {
            if (now / 86_400_000L != s.day) {
                s.day = now / 86_400_000L;
                s.open = s.high = s.low = s.bid;
            }
            if (rnd.nextDouble() < 0.4) continue;
            double bid = round(s.bid * (1 + s.vol * rnd.nextGaussian()), s.digits);
            if (bid <= 0 || bid == s.bid) continue;
            s.dir = bid > s.bid ? 1 : 2;
            s.bid = bid;
            s.high = Math.max(s.high, bid);
            s.low = Math.min(s.low, bid);
            s.lastTime = now / 1000;
            bar(s, now / 60_000 * 60, bid);
            changed.add(record(s));
        }
        return changed;
    }

    /** One socket quote (SocketRecord / SocketSymbolData). */
    Map<String, Object> record(Sym s) {
        return m("symbol", s.name, "ask", s.ask(), "bid", s.bid, "high", s.high, "low", s.low, "lasttime", s.lastTime);
    }

    private void bar(Sym s, long time, double price) {
        double[] last = s.live.isEmpty() ? null : s.live.get(s.live.size() - 1);
        if (last == null || last[0] != time) {
            s.live.add(new double[]{time, price, price, price, price, 1});
        } else {
            last[2] = Math.max(last[2], price);
            last[3] = Math.min(last[3], price);
            last[4] = price;
            last[5]++;
        }
    }

    // ---------------------------------------------------------------- bars

    /** All minute bars, made-up past included. */
    private List<double[]> minutes(Sym s) {
        List<double[]> all = new ArrayList<>(s.past);
        all.addAll(s.live);
        return all;
    }

    private void makePast(Sym s) {
        long start = StubServer.now() / 60_000 * 60;
        double price = s.bid;
        double sigma = s.vol * Math.sqrt(72);
        s.past = walkBack(start, 60, PAST_MINUTES, price, sigma, 30);
        double first = s.past.isEmpty() ? price : s.past.get(0)[1];
        long dayStart = ((long) (s.past.isEmpty() ? start : s.past.get(0)[0])) / 86400 * 86400;
        s.pastDays = walkBack(dayStart, 86400, PAST_DAYS, first, sigma * Math.sqrt(1440), 30000);
    }

    /** Bars ending just before `end` (seconds), `count` of them `step` seconds apart, oldest first. */
    private List<double[]> walkBack(long end, long step, int count, double close, double sigma, int volume) {
        List<double[]> bars = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            double open = close * (1 + sigma * rnd.nextGaussian());
            double high = Math.max(open, close) * (1 + Math.abs(rnd.nextGaussian()) * sigma / 2);
            double low = Math.min(open, close) * (1 - Math.abs(rnd.nextGaussian()) * sigma / 2);
            bars.add(new double[]{end - i * step, open, high, low, close, 1 + rnd.nextInt(volume)});
            close = open;
        }
        Collections.reverse(bars);
        return bars;
    }

    private static List<double[]> group(List<double[]> bars, LongUnaryOperator bucket) {
        List<double[]> out = new ArrayList<>();
        double[] cur = null;
        for (double[] b : bars) {
            long t = bucket.applyAsLong((long) b[0]);
            if (cur == null || cur[0] != t) {
                cur = new double[]{t, b[1], b[2], b[3], b[4], b[5]};
                out.add(cur);
            } else {
                cur[2] = Math.max(cur[2], b[2]);
                cur[3] = Math.min(cur[3], b[3]);
                cur[4] = b[4];
                cur[5] += b[5];
            }
        }
        return out;
    }

    /** Bars of `period` minutes, in ascending time. */
    List<double[]> bars(Sym s, int period) {
        List<double[]> min = minutes(s);
        if (period < 1440) {
            long len = Math.max(1, period) * 60L;
            return group(min, t -> t / len * len);
        }
        List<double[]> days = new ArrayList<>(s.pastDays);
        days.addAll(group(min, t -> t / 86400 * 86400));
        if (period < 10080) return days;
        if (period < 43200) return group(days, t -> {
            long day = t / 86400;
            return (day - Math.floorMod(day + 3, 7)) * 86400;
        });
        return group(days, t -> LocalDate.ofEpochDay(t / 86400).withDayOfMonth(1).toEpochDay() * 86400);
    }

    /** K-line rows between from and to (broker seconds, 0 = open), or the last `size` rows. */
    List<Map<String, Object>> kline(Sym s, int period, long from, long to, int size) {
        List<double[]> bars = bars(s, period);
        List<Map<String, Object>> out = new ArrayList<>();
        int first = 0;
        if (from <= 0 && to <= 0) first = Math.max(0, bars.size() - (size > 0 ? size : 500));
        for (int i = first; i < bars.size(); i++) {
            double[] b = bars.get(i);
            if (from > 0 && b[0] < from) continue;
            if (to > 0 && b[0] > to) continue;
            out.add(m("timestamp", String.valueOf((long) b[0]), "open", round(b[1], s.digits), "high", round(b[2], s.digits),
                    "low", round(b[3], s.digits), "close", round(b[4], s.digits), "volume", b[5]));
        }
        if (size > 0 && out.size() > size) out = new ArrayList<>(out.subList(out.size() - size, out.size()));
        return out;
    }

    /** The bid at a past broker time (seconds): the close of the minute or day bar holding it. */
    double priceAt(Sym s, long sec) {
        List<double[]> min = minutes(s);
        if (!min.isEmpty() && sec >= min.get(0)[0]) {
            double price = min.get(0)[4];
            for (double[] b : min) {
                if (b[0] > sec) break;
                price = b[4];
            }
            return price;
        }
        double price = s.pastDays.isEmpty() ? s.bid : s.pastDays.get(0)[4];
        for (double[] b : s.pastDays) {
            if (b[0] > sec) break;
            price = b[4];
        }
        return price;
    }

    /** The last `n` minute closes (mini trend line). */
    List<Double> trend(Sym s, int n) {
        List<double[]> min = minutes(s);
        List<Double> out = new ArrayList<>();
        for (int i = Math.max(0, min.size() - n); i < min.size(); i++) out.add(round(min.get(i)[4], s.digits));
        return out;
    }

    // ---------------------------------------------------------------- money

    /** An amount in `from` currency expressed in `to` currency at the current bids. */
    double convert(double amount, String from, String to) {
        return fromUsd(toUsd(amount, from), to);
    }

    private double toUsd(double amount, String ccy) {
        if (ccy == null || ccy.equals("USD")) return amount;
        Sym direct = syms.get(ccy + "USD");
        if (direct != null) return amount * direct.bid;
        Sym inverse = syms.get("USD" + ccy);
        return inverse != null ? amount / inverse.bid : amount;
    }

    private double fromUsd(double amount, String ccy) {
        if (ccy == null || ccy.equals("USD")) return amount;
        Sym direct = syms.get(ccy + "USD");
        if (direct != null) return amount / direct.bid;
        Sym inverse = syms.get("USD" + ccy);
        return inverse != null ? amount * inverse.bid : amount;
    }
}
