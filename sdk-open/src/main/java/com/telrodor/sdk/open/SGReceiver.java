/*
 * Forwards broadcasts to SDK-specific handler classes named in an asset properties file. onReceive
 * returns at once and does the work on a new thread. The thread loads telrodor/receiver.properties
 * and looks up the key made of the action, an underscore and SingleInner's SDK flag. It then
 * creates the named class with its no-argument constructor and calls its onReceive(Context,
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
 * 手机全局系统事件接收者；
 * 按receiver.properties中Action与SDK标识对应的配置，
 * 将广播转交给相应类的onReceive处理；
 */
public class SGReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                try {
                    Properties prop = new Properties();
                    InputStream is = context.getAssets().open("telrodor" + File.separator + "receiver.properties");
                    prop.load(is);
                    is.close();
                    
                    // Example: action A with flag 2 reads key A_2; a missing key yields the empty
                    // default, and no handler runs.
                    String className = prop.getProperty(intent.getAction() + "_" + String.valueOf(SingleInner.getInstance().getSdkFlag()), "");
                    Logger.i("TelroDorSDK", "SGReceiver -> Action:" + intent.getAction() + " ,Class:" + className);
                    if(!className.equals("")) {
                        Object obj = Class.forName(className).newInstance();
                        PluginUtils.invokeMethod(context.getClassLoader(), className, "onReceive", obj, new Class<?>[] { Context.class, Intent.class }, new Object[] { context, intent });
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
