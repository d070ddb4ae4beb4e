/*
 * Receives Xiaomi push callbacks for pass-through messages, notification arrivals and clicks,
 * command results and registration results, and handles each by writing one error-level log line
 * under the tag Tim. The fields are static, so every receiver instance the system creates shares
 * the same registration id and module contexts.
 */
package com.dorrobex.rongCloud.receiver;

import android.content.Context;
import android.util.Log;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class PushReceiver extends PushMessageReceiver {

	public static String mRegId;
	public static UZModuleContext mRegistModuleContext;
	public static UZModuleContext mSetTimeModuleContext;
	public static UZModuleContext mListenerModuleContext;
	public static UZModuleContext mSetTopicModuleContext;
	public static UZModuleContext mUnSetTopicModuleContext;
	public static UZModuleContext mSetAliasModuleContext;
	public static UZModuleContext mUnSetAliasModuleContext;
	public static UZModuleContext mSetAccountModuleContext;
	public static UZModuleContext mUnSetAccountModuleContext;

	@Override
	public void onReceivePassThroughMessage(Context context,MiPushMessage message) {
		Log.e("Tim", "=======onReceivePassThroughMessage=======");
	}

	/**
	 * Neither context nor message is read here, so clicks are only logged.
	 */
	@Override
	public void onNotificationMessageClicked(Context context,MiPushMessage message) {
		Log.e("Tim", "=======通知被点击了=======");
	}

	@Override
	public void onNotificationMessageArrived(Context context,MiPushMessage message) {
		Log.e("Tim", "=======收到通知了=======");
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		// 方法用于获取注册、设置别名、取消别名命令执行的结果
		Log.e("Tim", "=======onCommandResult=======");
	}

	/**
	 * The registration outcome in message is not read, so mRegId is not set here.
	 */
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		// 用于获取客户端向服务器发送注册命令后的返回结果
		Log.e("Tim", "=======onReceiveRegisterResult=======");
	}

}
