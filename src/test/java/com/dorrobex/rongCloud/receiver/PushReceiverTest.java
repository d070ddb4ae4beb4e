/*
 * Sends six push broadcasts to the app's own package under Robolectric and runs the main looper so
 * the receivers handle them. It then checks the lines logged under tag Tim, in order, one line for
 * each broadcast. The cases are a pass-through message, a clicked notification, an arrived
 * notification, two command results and a register result. The expected list pairs each case with
 * the line its callback must log.
 */
package com.dorrobex.rongCloud.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void eachMiPushBroadcastReachesItsCallback() {
        Context context = RuntimeEnvironment.getApplication();
        String receive = "com.xiaomi.mipush.RECEIVE_MESSAGE";
        for (Intent intent : Arrays.asList(
                new Intent(receive).putExtra("type", "message"),
                new Intent(receive).putExtra("type", "message").putExtra("notified", true),
                new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED"),
                new Intent(receive).putExtra("type", "command").putExtra("command", "set-alias"),
                new Intent("com.xiaomi.mipush.ERROR").putExtra("command", "subscribe-topic"),
                new Intent(receive).putExtra("type", "command").putExtra("command", "register"))) {
            // setPackage sends each intent only to receivers in this app.
            context.sendBroadcast(intent.setPackage(context.getPackageName()));
        }
        // Broadcasts are delivered on the main looper, so nothing is logged until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tim")) {
            lines.add(item.msg);
        }
        assertEquals(Arrays.asList("=======onReceivePassThroughMessage=======", "=======通知被点击了=======",
                "=======收到通知了=======", "=======onCommandResult=======", "=======onCommandResult=======",
                "=======onReceiveRegisterResult======="), lines);
    }
}
