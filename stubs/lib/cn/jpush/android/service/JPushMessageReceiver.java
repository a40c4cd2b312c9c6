// Stand-in for JPush's JPushMessageReceiver: turns the broadcast "cn.jpush.android.intent.RECEIVE_MESSAGE" (extras message, title, extra) into onMessage.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are dropped; JPush's receiver also routes notification and registration
        // events to their own callbacks.
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra("message");
            message.title = intent.getStringExtra("title");
            message.extra = intent.getStringExtra("extra");
            onMessage(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage message) {
    }
}
