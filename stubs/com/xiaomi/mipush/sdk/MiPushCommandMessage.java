// Stand-in for the MiPush client's command result (com.xiaomi.mipush.sdk.MiPushCommandMessage),
// built from a broadcast's extras.
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

public class MiPushCommandMessage {

    public static final String COMMAND_REGISTER = "register";

    private final String command;

    public MiPushCommandMessage(Bundle extras) {
        command = extras == null ? null : extras.getString("command");
    }

    public String getCommand() {
        return command;
    }
}
