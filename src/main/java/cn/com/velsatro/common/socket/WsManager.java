/*
 * Keeps at most one quote socket in a singleton, and the current socket is held in a field guarded
 * by the manager's monitor. init opens it, breakSocket closes it, and the listener's dropped
 * clears it. Each listener callback first checks that its socket is still the current one, so a
 * late event from an old socket cannot change the connected flag kept in VFXSdkUtils.
 */
package cn.com.velsatro.common.socket;

import cn.com.velsatro.common.socket.data.MarketsData;
import cn.com.velsatro.common.socket.data.SocketDataBean;
import cn.com.velsatro.common.socket.data.SocketRecord;
import cn.com.velsatro.common.socket.data.SocketSymbolData;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.util.VFXSdkUtils;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The quote socket ({@link HttpReqUrl#SOCKET_URL}). The server pushes {@link SocketDataBean}
 * broadcasts (or a bare {@link MarketsData} array); each quote is handed to
 * {@link VFXSdkUtils#updateQuote}. Nothing is sent to the server.
 */
public class WsManager {

    private static final WsManager instance = new WsManager();

    /**
     * A ping every 20 seconds lets OkHttp notice a dead link and report it through onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(20, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();
    private WebSocket webSocket;

    public static WsManager getInstance() {
        return instance;
    }

    /** Opens the socket unless one is already open or opening. */
    public synchronized void init() {
        // The field is set before the socket opens, so a second init during connecting does
        // nothing.
        if (webSocket != null) return;
        Request request = new Request.Builder().url(HttpReqUrl.SOCKET_URL).build();
        webSocket = client.newWebSocket(request, new Listener());
    }

    /** Closes the socket; init() opens a new one. */
    public synchronized void breakSocket() {
        if (webSocket == null) return;
        // 1000 is the normal-closure code; the field is cleared at once, so init can open a new
        // socket right away.
        webSocket.close(1000, null);
        webSocket = null;
        VFXSdkUtils.setSocketConnected(false);
    }

    /** Forgets a socket that failed or was closed by the server, if it is still the current one. */
    private synchronized void dropped(WebSocket socket) {
        // After breakSocket and init, the old socket's late onClosed finds another socket or null
        // here and changes nothing.
        if (webSocket != socket) return;
        webSocket = null;
        VFXSdkUtils.setSocketConnected(false);
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (WsManager.this) {
                if (webSocket != socket) return;
                VFXSdkUtils.setSocketConnected(true);
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            try {
                // The first non-blank character tells a bare quote array from a broadcast object.
                if (text.trim().startsWith("[")) {
                    MarketsData list = gson.fromJson(text, MarketsData.class);
                    for (SocketSymbolData data : list) {
                        VFXSdkUtils.updateQuote(data.getSymbol(), data.getBid(), data.getAsk(), data.getHigh(), data.getLow());
                    }
                } else {
                    SocketDataBean bean = gson.fromJson(text, SocketDataBean.class);
                    if (bean == null || bean.getRecord() == null) return;
                    for (SocketRecord record : bean.getRecord()) {
                        VFXSdkUtils.updateQuote(record.getSymbol(), record.getBid(), record.getAsk(), record.getHigh(), record.getLow());
                    }
                }
            } catch (Exception e) {
                // A message that fails to parse is dropped and the socket stays open.
                e.printStackTrace();
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answers the server's close with a normal close; onClosed follows.
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            dropped(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            // Nothing here reconnects; a later init() opens a new socket.
            dropped(socket);
        }
    }
}
