// Stand-in for the MiPush client's message (com.xiaomi.mipush.sdk.MiPushMessage), built from a
// broadcast's extras.
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

public class MiPushMessage {

    private final boolean notified;

    public MiPushMessage(Bundle extras) {
        notified = extras != null && extras.getBoolean("notified");
    }

    /** Whether the message came as a notification (clicked) rather than passed through. */
    public boolean isNotified() {
        return notified;
    }
}
