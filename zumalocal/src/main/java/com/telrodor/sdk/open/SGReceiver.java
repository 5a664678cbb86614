/*
 * Sends each broadcast to a handler class named in the asset telrodor/receiver.properties. Each
 * broadcast gets a new thread. That thread loads the properties file and builds the lookup key
 * from the action. It then creates the named class by reflection and calls its onReceive(Context,
 * Intent) through PluginUtils.
 */
package com.telrodor.sdk.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * SDK receiver
 */
public class SGReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The asset read and the reflection run on a worker thread, so the receiver's own
		// onReceive returns at once.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					Properties p = new Properties();
					InputStream is = context.getAssets().open(
							"telrodor" + File.separator + "receiver.properties");
					p.load(is);
					is.close();

					String action = intent.getAction();
					// The handler is looked up as "<action>_<sdk flag>" in
					// telrodor/receiver.properties. No entry, or an empty value, means the
					// broadcast is ignored.
					String key = action + "_" + SingleInner.getInstance().getSdkFlag();
					String cls = p.getProperty(key, "");
					Logger.i("TelroDorSDK", "SGReceiver -> Action:" + action + " ,Class:" + cls);
					if (!"".equals(cls)) {
						// Class.forName uses this class's loader, and newInstance needs an
						// accessible no-argument constructor. The new object is then passed to
						// PluginUtils.invokeMethod together with the context's class loader.
						Class<?> clzz = Class.forName(cls);
						Object object = clzz.newInstance();
						PluginUtils.invokeMethod(context.getClassLoader(), cls, "onReceive", object, new Class[] {
								Context.class, Intent.class }, new Object[] { context, intent });
					}
					Logger.d("TelroDorSDK", "SGReceiver -> Finish.");
				} catch (Exception e) {
					Logger.e("TelroDorSDK", "SGReceiver -> Error.");
					TelrodorUtils.printExceptionLog(e);
				}
			}
		}).start();
	}

}
