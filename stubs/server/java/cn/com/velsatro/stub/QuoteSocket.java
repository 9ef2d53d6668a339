// Stands in for the app's servers: the quote socket (SERVER-API.md §14).
package cn.com.velsatro.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.com.velsatro.stub.Market.Sym;

import static cn.com.velsatro.stub.StubServer.m;
import static cn.com.velsatro.stub.StubServer.round;

/**
 * WebSocket server on its own port (ws://host:port/socket on the HTTP port redirects here).
 * On connect it sends every symbol's quote, then after each tick the symbols that moved:
 * {"market", "st", "record":[{symbol, ask, bid, high, low, lasttime}]} (SocketDataBean). A client
 * that sends {"symbol":"EURUSD"} (or just the name) also gets that symbol's depth ladder
 * (MarketDepthData) after each tick; any other text is ignored.
 */
final class QuoteSocket extends WebSocketServer {

    private final StubServer s;
    private final CountDownLatch started = new CountDownLatch(1);

    QuoteSocket(StubServer s) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.s = s;
        setReuseAddr(true);
    }

    void begin() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void end() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sends the moved quotes to every client, and depth to the clients that asked for it. */
    void push(List<Map<String, Object>> changed) {
        if (!changed.isEmpty()) broadcast(message(changed));
        for (WebSocket conn : getConnections()) {
            String symbol = conn.getAttachment();
            if (symbol == null || !conn.isOpen()) continue;
            String depth;
            synchronized (s) {
                depth = depth(symbol);
            }
            if (depth != null) conn.send(depth);
        }
    }

    private String message(List<Map<String, Object>> records) {
        return StubServer.GSON.toJson(m("market", StubServer.DEMO_SERVER, "st", String.valueOf(StubServer.now()), "record", records));
    }

    /** Five synthetic levels a side around the price, plus the stub's pending limit orders on the symbol. */
    private String depth(String symbol) {
        Sym y = s.market.sym(symbol);
        if (y == null) return null;
        List<Object> items = new ArrayList<>();
        double step = Math.max(1, y.spread / 2) * y.point();
        for (int i = 0; i < 5; i++) {
            long volume = 5 + (Math.abs((long) (y.bid / y.point()) * 31 + i * 17) % 95);
            items.add(m("price", String.valueOf(round(y.ask() + i * step, y.digits)), "type", "ask", "volume", String.valueOf(volume), "pendingOrderStr", null));
            items.add(m("price", String.valueOf(round(y.bid - i * step, y.digits)), "type", "bid", "volume", String.valueOf(volume + 3), "pendingOrderStr", null));
        }
        for (Users.Account acc : s.users.accounts.values()) {
            for (Trading.Order o : acc.pending) {
                if (!o.symbol.equals(symbol) || (o.cmd != 2 && o.cmd != 3)) continue;
                items.add(m("price", String.valueOf(o.openPrice), "type", o.cmd == 2 ? "bid" : "ask", "volume", Trading.plain(o.lots),
                        "pendingOrderStr", "#" + o.id));
            }
        }
        long now = StubServer.now();
        return StubServer.GSON.toJson(m("symbol", symbol, "datetime", now / 1000, "datatime_str", StubServer.date(now),
                "items_total", items.size(), "items", items));
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (s) {
            for (Sym y : s.market.syms.values()) all.add(s.market.record(y));
        }
        conn.send(message(all));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String text = message.trim();
        try {
            if (text.startsWith("{")) {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                text = o.has("symbol") ? o.get("symbol").getAsString() : "";
            }
        } catch (RuntimeException e) {
            text = "";
        }
        if (s.market.sym(text) != null) conn.setAttachment(text);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) StubServer.log("quote socket: " + ex);
    }
}
