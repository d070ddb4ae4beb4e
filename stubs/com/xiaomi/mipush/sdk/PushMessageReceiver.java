// Stand-in for the MiPush client's receiver (com.xiaomi.mipush.sdk.PushMessageReceiver): the push
// service is not rebuilt. It turns MiPush's broadcasts to the app's receiver into its five callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_ERROR = "com.xiaomi.mipush.ERROR";
    /** RECEIVE_MESSAGE's kind: "message" (pass-through, or clicked when notified) or "command". */
    public static final String EXTRA_TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, new MiPushMessage(intent.getExtras()));
        } else if (ACTION_ERROR.equals(action)) {
            onCommandResult(context, new MiPushCommandMessage(intent.getExtras()));
        } else if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            if ("command".equals(intent.getStringExtra(EXTRA_TYPE))) {
                MiPushCommandMessage command = new MiPushCommandMessage(intent.getExtras());
                // A register result goes only to onReceiveRegisterResult in this stub, while the
                // real MiPush client also passes register results to onCommandResult.
                if (MiPushCommandMessage.COMMAND_REGISTER.equals(command.getCommand())) {
                    onReceiveRegisterResult(context, command);
                } else {
                    onCommandResult(context, command);
                }
            } else {
                MiPushMessage message = new MiPushMessage(intent.getExtras());
                if (message.isNotified()) {
                    onNotificationMessageClicked(context, message);
                } else {
                    onReceivePassThroughMessage(context, message);
                }
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
