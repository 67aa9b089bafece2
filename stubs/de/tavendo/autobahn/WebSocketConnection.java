// Stands in for Autobahn Android's de.tavendo.autobahn.WebSocketConnection: a small replacement that hands
// on to OkHttp's WebSocket (OkHttpClient.newWebSocket) and calls the WebSocketHandler on the main Looper.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketConnection {

    /** RFC 6455 status for a connection that ended without a close frame. */
    private static final int CLOSE_ABNORMAL = 1006;

    private static OkHttpClient client;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile WebSocket socket;
    private volatile boolean connected;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public synchronized void connect(String wsUri, final WebSocketHandler handler) throws WebSocketException {
        if (connected) {
            throw new WebSocketException("already connected");
        }
        Request request;
        try {
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("invalid WebSockets URI: " + wsUri);
        }
        if (socket != null) {
            socket.cancel();
        }
        socket = client().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (WebSocketConnection.this) {
                    if (webSocket != socket) {
                        return;
                    }
                    connected = true;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                if (!isCurrent(webSocket)) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onTextMessage(text);
                    }
                });
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(webSocket, handler, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(webSocket, handler, CLOSE_ABNORMAL, String.valueOf(t.getMessage()));
            }
        });
    }

    private void closed(WebSocket webSocket, final WebSocketHandler handler, final int code, final String reason) {
        synchronized (this) {
            if (webSocket != socket) {
                return;
            }
            socket = null;
            connected = false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onClose(code, reason);
            }
        });
    }

    private synchronized boolean isCurrent(WebSocket webSocket) {
        return webSocket == socket;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public boolean isConnected() {
        return connected;
    }

    public void sendTextMessage(String payload) {
        WebSocket current = socket;
        if (current != null && connected) {
            current.send(payload);
        }
    }
}
