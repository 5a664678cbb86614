/*
 * Connects the Single interface to a game SDK and a pay SDK that are reached through reflection
 * and java.lang.reflect.Proxy. appInit registers the Application with SDKCore. init fetches the
 * UCGameSdk singleton, installs proxy listeners for pay results (UCPayCallback) and init results
 * (UCInitCallback), then calls the SDK's init. pay picks a product id from a property set chosen
 * by SIM type, and ucPay sends an Intent to SDKCore.pay with the stored pay listener. showExit
 * passes work through exitHandler to the SDK's exit with a UCExitCallback proxy, and both pay and
 * exit rely on fields set in init.
 */
package com.telrodor.sdk.store.uc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class UC implements Single {
	
	private static UC uc;
	
	/**
	 * Created on the first call and shared afterwards; the activity and SDK objects below belong
	 * to that one instance.
	 */
	public static UC getInstance() {
		if (null == uc) {
			uc = new UC();
		}
		return uc;
	}
	
	private UC() {}
	
	private Activity activity;

	/**
	 * Reflectively loaded listener types and the Proxy objects that implement them; ucPay reuses
	 * the pay pair, so init must run before any payment.
	 */
	private Object defaultSdk;
	private Class<?> payCallbackType;
	private Object payCallbackHandler;
	private Class<?> initCallbackType;
	private Object initCallbackHandler;
	
	/**
	 * Returns null until init has fetched the SDK instance.
	 */
	public Object getInstanceDefaultSdk() {
		return defaultSdk;
	}
	
	public static final int HANDLER_FINISH_GAME = 12;
	/**
	 * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
	 * that first creates UC, and the exit call runs on that thread.
	 */
	private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // msg.obj carries the SGExitCallback given to showExit.
                SGExitCallback sgExitCallback = (SGExitCallback) msg.obj;
                
                UCExitCallback ucExitListener = new UCExitCallback(sgExitCallback);
                // The proxy sends each call on the SDK's listener interface to
                // UCExitCallback.invoke.
                Class<?> exitCallbackType = Class
                        .forName("cn.uc.gamesdk.sa.iface.open.UCCallbackListener");
                Object ucExitHandler = Proxy.newProxyInstance(activity
                        .getClassLoader(), new Class[] { exitCallbackType},
                        ucExitListener);

                // exit(Activity, listener) on defaultSdk; if it throws, the exception is printed
                // and the game's exit callback is never called.
                PluginUtils.invokeMethod(activity.getClassLoader(),
                        "cn.uc.gamesdk.sa.UCGameSdk", "exit", defaultSdk,
                        new Class[] { Activity.class, exitCallbackType }, new Object[] {
                                activity, ucExitHandler });
                Logger.d("TelroDorSDK", "UC.showExit() -> Finish.");
            } catch (Exception e) {
            	TelrodorUtils.printExceptionLog(e);
            }
        }
    };
	
	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;

		try {
			// 获取UCGameSdk中的实例defaultSdk
			defaultSdk = PluginUtils.invokeStaticMethod(
					activity.getClassLoader(), "cn.uc.gamesdk.sa.UCGameSdk",
					"defaultSdk", null, null);
			// 通过Proxy动态代理给defaultSdk设置支付回调监听器UCPayCallback
			InvocationHandler sdkListener = new UCPayCallback(sgCallback, activity);
	        // The pay listener is registered with first argument 1, and the init listener below
	        // with 0.
	        payCallbackType = Class.forName("cn.uc.paysdk.face.commons.SDKCallbackListener");
	        payCallbackHandler = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{ payCallbackType }, sdkListener);
			PluginUtils.invokeMethod(
					activity.getClassLoader(),
					"cn.uc.gamesdk.sa.UCGameSdk",
					"setCallback",
					defaultSdk, 
					new Class[]{ int.class, Object.class }, 
					new Object[]{ 1, payCallbackHandler });
			
			UCInitCallback ucListener = new UCInitCallback();
			initCallbackType = Class
					.forName("cn.uc.gamesdk.sa.iface.open.UCCallbackListener");
			initCallbackHandler = Proxy.newProxyInstance(activity
					.getClassLoader(), new Class[] { initCallbackType},
					ucListener);
			PluginUtils.invokeMethod(activity.getClassLoader(),
					"cn.uc.gamesdk.sa.UCGameSdk", "setCallback", defaultSdk,
					new Class[] { int.class, Object.class }, new Object[] { 0,
							initCallbackHandler });

			// The app id and key from the "MM" set go into the Bundle only when both exist;
			// otherwise init receives an empty Bundle.
			Bundle payInitData = new Bundle();
			Properties properties = Service.getProperties(activity, "MM");
			String app_id = properties.getProperty("appId");
			String app_key = properties.getProperty("appKey");
			if (app_id != null && app_key != null) {
				payInitData.putString("app_id", app_id);
				payInitData.putString("app_key", app_key);
			}
			// 初始化UCGameSdk
			PluginUtils.invokeMethod(activity.getClassLoader(),
					"cn.uc.gamesdk.sa.UCGameSdk", "init", defaultSdk,
					new Class[] { Activity.class, Bundle.class }, new Object[] {
							activity, payInitData });

		Logger.d("TelroDorSDK", "UC.init() -> Finish.");
    	} catch (Exception e) {
    		Logger.e("TelroDorSDK", "UC.init() -> Error.");
    		TelrodorUtils.printExceptionLog(e);
    	}
	}

	@Override
	public void appInit(Application context) {
		PluginUtils.invokeStaticMethod(
				context.getClassLoader(),
				"cn.uc.paysdk.SDKCore", 
				"registerEnvironment",
                new Class[]{ Application.class },
                new Object[]{ context });
		
	}
	
	@Override
	public void appAttachBase(Application application) { }

	@Override
	public void onStart() { }

	@Override
	public void onRestart() { }

	@Override
	public void onResume() { }

	@Override
	public void onPause() { }

	@Override
	public void onStop() { }

	@Override
	public void onDestroy() { }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { }

	@Override
	public void onNewIntent(Intent intent) { }

	@Override
	public void pay(String paycode) {
		// Picks the property set that supplies the product id: "00" reads "Cmgame", "01" "WoStore"
		// and "02" "Egame". For paycode "p1" and "01" it reads WoStore's "p1_productId", and any
		// other SIM type leaves realPaycode null.
		String simType = ContextUtils.getSimCardType(activity);
		String realPaycode = null;
		if (simType.equals("00")) {// 优先Cm的
			Properties properties = Service.getProperties(activity, "Cmgame");
			realPaycode = properties.getProperty(paycode + "_productId");
		} else if (simType.equals("00")) {
			Properties properties = Service.getProperties(activity, "MM");
			realPaycode = properties.getProperty(paycode + "_productId");
		} else if (simType.equals("01")) {
			Properties properties = Service.getProperties(activity, "WoStore");
			realPaycode = properties.getProperty(paycode + "_productId");
		} else if (simType.equals("02")) {
			Properties properties = Service.getProperties(activity, "Egame");
			realPaycode = properties.getProperty(paycode + "_productId");
		}

		Logger.d("TelroDorSDK", "realPaycode:" + realPaycode);
		// ucPay accepts a null realPaycode and then sends no pay_code extra.
		ucPay(paycode, realPaycode);
	}

	private void ucPay(String paycode, String realPaycode) {
	    try {
	        // Item keys are prefixed with the paycode, e.g. "p1_productName" and
	        // "p1_productPrice".
	        Properties properties = Service.getProperties(activity, "UC");
           
           String app_name = properties.getProperty("app_name", "");     // 应用名称
           String product_name = properties.getProperty(paycode+"_productName", "");    // 商品名称
           String order_amount = properties.getProperty(paycode+"_productPrice", "");      // 商品价格
           
           // Same ISO-8859-1 to UTF-8 re-decoding as the other stores, which restores UTF-8 text
           // read byte for byte.
           app_name = new String(app_name.getBytes("ISO-8859-1"), "UTF-8");
           product_name = new String(product_name.getBytes("ISO-8859-1"), "UTF-8");
           
           // Only when all three values are empty is the paycode handed back to
           // SingleInner.noGetPaycodeIteratePay.
           if ("".equals(app_name) && "".equals(product_name) && "".equals(order_amount)) {
               SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
           }else {
               // The raw price string is stored here, and UCPayCallback later reads it to build
               // the "f_price_" tag it reports.
               SingleInner.getInstance().setPrice(order_amount);
               Intent i = new Intent();
               
               // Carries the same order id that UCPayCallback later reports to the game.
               i.putExtra("cp_order_id", SingleInner.getInstance().getOrderId()); //cp传来的订单ID
               i.putExtra("app_name", app_name);
               i.putExtra("product_name", product_name);
               i.putExtra("order_amount", order_amount);
               // 有对应计费码时才传入pay_code
               if (realPaycode != null && !"".equals(realPaycode)) {
            	   i.putExtra("pay_code", realPaycode);
            	   SingleInner.getInstance().setRealCode(realPaycode);
               }
               
               // 申请支付服务
               PluginUtils.invokeStaticMethod(activity.getClassLoader(),
                       "cn.uc.paysdk.SDKCore", "pay", new Class[] {
                               Activity.class, Intent.class,
                               payCallbackType }, new Object[] {
                               activity, i, payCallbackHandler });
               
               // Logged once SDKCore.pay returns; the payment result arrives later through
               // payCallbackHandler in UCPayCallback.
               Logger.d("TelroDorSDK", "UC.ucPay() -> Finish.");
           }
	    } catch (Exception e) {
	        // Failures are only logged, and the game callback is not called on this path.
	        Logger.e("TelroDorSDK", "UC.ucPay() -> Error.");
		     TelrodorUtils.printExceptionLog(e);
      	  }
	}

	/**
	 * Returns true once the message is queued; the exit itself and its callback happen later on
	 * exitHandler's thread, and false comes only if sending throws.
	 */
	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		try {
			Message msg = new Message();
			msg.obj = sgExitCallback;
			exitHandler.sendMessage(msg);

		} catch (Exception e) {
			Logger.e("TelroDorSDK", "UC.showExit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
			return false;
		}
		return true;
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean showMoreGame() {
		return false;
	}

}
