/*
 * Keeps one WebSocket link to the heartbeat server alive and relays its messages. run stores a new
 * connection in the shared SDKApplication field and starts a reconnect timer that calls connect
 * every few seconds. onOpen stops that timer and starts a heartbeat timer that sends the logged-in
 * player's identity as JSON. On close, or when the heartbeat finds the link down too long, the
 * heartbeat stops and reconnecting resumes. The timers and last-success time are static, so every
 * instance shares them.
 */
package com.game.sdk.net.web;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.game.sdk.app.SDKApplication;
import com.game.sdk.dialog.Constants;
import com.game.sdk.net.web.bean.WebSocketBean;
import com.game.sdk.net.web.bean.WebSocketMessageBean;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class GameWebSocket implements Runnable {

    private static final String TAG = "GameWebSocket";
    /** The heartbeat server. */
    public static String URL = "wss://api.game.example/ws";
    /** 20秒 */
    private static final int BEATSPACE = 20 * 1000;
    /** 100秒 */
    private static final int BEAT_MAX_UNCON_SPACE = 100 * 1000;
    /** 延迟 */
    private static final int DELAY = 1 * 1000;
    private static final int RECONNECTSPACE = 5 * 1000;
    /** 检测心跳失败时间 */
    private static long lastBeatSuccessTime;


    private static Timer beatTimer;// 心跳timer
    private static TimerTask beatTimerTask;
    private static Timer wsReconnectTimer;// 重连timer
    private static TimerTask wsReconnectTimerTask;


    private boolean isSend = false;


    @Override
    public void run() {
        // Must be assigned before startReconnect, because the reconnect task dereferences this
        // field without a null check.
        SDKApplication.webSocketConnection = new WebSocketConnection() {
            @Override
            public void sendTextMessage(String data) {
                super.sendTextMessage(data);
            }
        };
        startReconnect();
    }

    private void connect() {
        // Skipping when already connected lets the reconnect timer fire harmlessly until onOpen
        // cancels it; a WebSocketException is only printed and the next tick retries.
        if (!SDKApplication.webSocketConnection.isConnected()) {
            try {
                SDKApplication.webSocketConnection.connect(URL, getHandler());
            } catch (WebSocketException e) {
                e.printStackTrace();
            }
        }
    }

    private WebSocketHandler getHandler() {
        return new WebSocketHandler() {
            @Override
            public void onOpen() {
                super.onOpen();
                // stopReconnect also stamps lastBeatSuccessTime with the current time, so the
                // heartbeat's down check counts from this open, not from an older success.
                stopReconnect();
                // Cancelling any earlier heartbeat first keeps a repeated open from leaving two
                // heartbeat timers running.
                stopSendBeat();
                startBeat();
            }

            @Override
            public void onClose(int code, String reason) {
                super.onClose(code, reason);
                LogUtil.e(TAG, code + "错误   , " + reason);
                stopSendBeat();
                // The null check avoids a second reconnect timer when the heartbeat or run already
                // started one; after an open, stopReconnect has cleared it.
                if (wsReconnectTimer == null) {
                    startReconnect();
                }
            }

            @Override
            public void onTextMessage(String s) {
                LogUtil.e(TAG, "接收到返回数据 :payLoad  " + s);

                WebSocketMessageBean webSocketMessageBean = JSON.parseObject(s, new TypeReference<WebSocketMessageBean>() {
                });
                // Statuses "0" and "1" are handled alike and any other status is dropped; while
                // the app is not in the foreground the message is discarded, not queued.
                if (webSocketMessageBean.getStatus().equals("0")) {
                    if (Constants.isCurrentRunningForeground) {
                        EventBus.getDefault().post(webSocketMessageBean);
                        sendReceie(webSocketMessageBean.getMsg());
                    }

                } else if (webSocketMessageBean.getStatus().equals("1")) {
                    webSocketMessageBean.getMsg();
                    if (Constants.isCurrentRunningForeground) {
                        EventBus.getDefault().post(webSocketMessageBean);
                        sendReceie(webSocketMessageBean.getMsg());
                    }


                }
            }

        };
    }


    //发送广播
    private void sendReceie(String sms) {
        // The broadcast carries only the message text under the webSocketMessageBean extra, sent
        // through the SDK manager's stored Application.
        Intent intent = new Intent("com.game.sdk.GameWebSocket");
        intent.putExtra("webSocketMessageBean", sms);
        MaiySDKManager.getInstance().mApplication.sendBroadcast(intent);
    }

    /**
     * 开始发送心跳,每隔BEATSPACE毫秒向服务器进行数据请求，判断是否断开
     */
    private void startBeat() {

        beatTimer = new Timer();
        beatTimerTask = new TimerTask() {
            @Override
            public void run() {
                long current = new Date().getTime();
                WebSocketMessageBean webSocketMessageBean = new WebSocketMessageBean();
                // A tick sends only when connected and the game login flag is set; connected but
                // logged out does nothing and leaves lastBeatSuccessTime unchanged.
                if (SDKApplication.webSocketConnection != null && SDKApplication.webSocketConnection.isConnected()
                        && PreferenceManager.getInstance().getGameLoginStatus()) {
                    WebSocketBean webSocketBean = new WebSocketBean();
                    webSocketBean.setGame_id(PreferenceManager.getInstance().getGameId());
                    webSocketBean.setUsername(PreferenceManager.getInstance().getUserName());
                    webSocketBean.setToken(PreferenceManager.getInstance().getAccessToken());
                    webSocketBean.setXh_username(PreferenceManager.getInstance().getXHUserName());
                    LogUtil.e("GameWebSocket json 数据   " + JSON.toJSONString(webSocketBean));

                    SDKApplication.webSocketConnection.sendTextMessage(JSON.toJSONString(webSocketBean));
                    lastBeatSuccessTime = current;
                } else if (SDKApplication.webSocketConnection == null || !SDKApplication.webSocketConnection.isConnected()) {
                    // Zero means no open or send has happened yet, so the check is skipped;
                    // otherwise the gap must exceed 100,000 ms, e.g. success at 1,000 and a tick
                    // at 101,000 give exactly 100,000 and do not reconnect yet.
                    if (lastBeatSuccessTime != 0 && (current - lastBeatSuccessTime) > BEAT_MAX_UNCON_SPACE) {
                        stopSendBeat();
                        startReconnect();
                    }
                }
            }
        };
        // First tick after 1 second, then every 20 seconds, so about five ticks fit inside the
        // 100-second limit.
        beatTimer.schedule(beatTimerTask, DELAY, BEATSPACE);
        isSend = true;
    }

    /**
     * 停止发送心跳
     */
    private void stopSendBeat() {
        try {
            // Nulling the timer after cancelling lets a repeated call do nothing.
            if (beatTimer != null) {
                beatTimer.cancel();
                beatTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startReconnect() {
        wsReconnectTimer = new Timer();
        wsReconnectTimerTask = new TimerTask() {
            @Override
            public void run() {
                connect();
            }
        };
        // First attempt after 1 second, then every 5 seconds until stopReconnect cancels the
        // timer.
        wsReconnectTimer.schedule(wsReconnectTimerTask, DELAY, RECONNECTSPACE);
    }

    private void stopReconnect() {
        lastBeatSuccessTime = new Date().getTime();
        try {
            if (wsReconnectTimer != null) {
                wsReconnectTimer.cancel();
                wsReconnectTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
