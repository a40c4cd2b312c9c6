/*
 * Passes custom push messages to in-process listeners through one static list shared by every
 * receiver instance. onMessage turns each incoming custom message into onReceiverMessage calls,
 * and the static onReadMessage spreads a read event the same way.
 */
package com.my.jingtanyun.receiver;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 极光推送：收到自定义消息时通知各监听者刷新未读数；阅读消息后由消息页调用onReadMessage
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Static, so listeners registered anywhere get events from whichever receiver instance the
     * push library creates; they stay until removed.
     */
    public static List<MessageListener> messageListeners = new ArrayList<>();

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Iterates over a copy, so a listener may add or remove itself during the callback without
        // a ConcurrentModificationException.
        for (MessageListener listener : new ArrayList<>(messageListeners)) {
            listener.onReceiverMessage();
        }
    }

    public static void onReadMessage() {
        for (MessageListener listener : new ArrayList<>(messageListeners)) {
            listener.onReadMessage();
        }
    }

    public interface MessageListener {
        void onReceiverMessage();

        void onReadMessage();
    }
}
