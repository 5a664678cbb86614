/*
 * Connects the Single interface to an external payment SDK whose classes are reached only by
 * reflection. appInit starts the SDK's EpsApplication with the application context. init stores
 * the activity, fetches the EpsEntry singleton, builds the SkyHandler that receives payment
 * results and starts a StartRecord. pay reads the product settings for a paycode from the "Sky"
 * properties, signs them through SkyPaySignerInfo and passes the full order string with that
 * handler to EpsEntry.startPay. pay and onDestroy use fields that only init assigns, so init must
 * run first.
 */
package com.telrodor.sdk.store.sky;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.ChammdBean;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.utils.sky.ConfigurationTools;

import java.util.Properties;

public class Sky implements Single {
    
    private static Sky sky;
    
    /**
     * Created on the first call; every later call returns the same object, so its fields hold one
     * activity at a time.
     */
    public static Sky getInstance() {
        if (null == sky) {
            sky = new Sky();
        }
        return sky;
    }

    private Sky() {}
      
    private SkyHandler skyHandler;
    private Activity activity;
    private StartRecord record;
    
    /**
     * Held as Object because EpsEntry is loaded by reflection; pay uses it as the target of
     * startPay, and it stays null until init runs.
     */
    private Object epsEntryInstance;
    
    @Override
    public void init(Activity activity, SGCallback sgCallback) {
        this.activity = activity;
        
        {
            // Looked up through the activity's class loader, so the SDK classes must be reachable
            // from it; getInstance is called with no parameters.
            epsEntryInstance = PluginUtils.invokeStaticMethod(
                    activity.getClassLoader(),
                    "com.skymobi.pay.sdk.normal.zimon.EpsEntry",
                    "getInstance",
                    null, 
                    null);
        }
        
        // The handler wraps the game's callback and is later passed as the Handler argument of
        // startPay, so payment results reach the game through it.
        skyHandler = new SkyHandler(sgCallback);
        record = new StartRecord(activity);
        // startApp here is paired with exitApp in onDestroy on this same record.
        record.record("TelroDor", "gzyr", 1, 2);
        record.startApp();
    }

    /**
     * Always returns false and never calls sgExitCallback.
     */
    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        return false;
    }

    @Override
    public boolean showMoreGame() {
        return false;
    }

    @Override
    public void appAttachBase(Application application) {
    }

    @Override
    public void appInit(Application context) {
    	// Builds EpsApplication with its no-argument constructor and calls its onStart(Context)
    	// with the application context; any exception is logged and swallowed.
    	try {
	    	// 初始化SDK在Application中调用
    		Class<?> skyApplication = Class.forName("com.skymobi.pay.sdk.normal.zimon.EpsApplication");
    		Object mPayApplication = skyApplication.newInstance();
    		PluginUtils.invokeMethod(context.getClassLoader(), 
    				"com.skymobi.pay.sdk.normal.zimon.EpsApplication", 
    				"onStart", 
    				mPayApplication,
                    new Class[]{Context.class},
                    new Object[]{context.getApplicationContext()});
    		Logger.d("TelroDorSDK", "Sky.appInit() -> Finish.");
    	} catch (Exception e) {
    		Logger.e("TelroDorSDK", "Sky.appInit() -> Error.");
    		TelrodorUtils.printExceptionLog(e);
    	}
    }
    
    
    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // record is assigned only in init, so init must have run before this.
        record.exitApp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void pay(String paycode) {
    	
    	// Key names for the order string assembled near the end of this method.
    	final String ORDER_INFO_PAY_METHOD = "payMethod";
    	final String ORDER_INFO_SYSTEM_ID = "systemId";
    	final String ORDER_INFO_CHANNEL_ID = "channelId";
    	final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";
    	final String ORDER_INFO_ORDER_DESC = "orderDesc";
    	final String ORDER_INFO_GAME_TYPE = "gameType";
    		
    	try {
    		// Shop-wide values use plain keys, and per-item values are prefixed with the paycode;
    		// for paycode "p1" the price comes from "p1_productPrice" and defaults to "0".
    		Properties properties = Service.getProperties(activity, "Sky");

        	String merchantPasswd 		= properties.getProperty("merchantPasswd", "");		// 商户密钥
            String appVersion 			= properties.getProperty("appVersion", "");			// 应用版本号
            String appName 				= properties.getProperty("appName", "");			// 应用程序名称
            String gameType 			= properties.getProperty("gameType", "0");			// 游戏类型，默认为0
            
            String payPointNum 			= properties.getProperty(paycode + "_productId", "");			// 商品id
            String price 				= properties.getProperty(paycode + "_productPrice", "0");	 	// 商品资费
            String orderDesc 			= properties.getProperty(paycode + "_productDesc", "");			// 商品描述
            String payType 				= properties.getProperty(paycode + "_productType", "1");		// 计费类型，默认为1
            
            // Re-reads the string's ISO-8859-1 bytes as UTF-8, which restores UTF-8 text that was
            // read byte for byte, as Properties.load(InputStream) reads it.
            appName = new String(appName.getBytes("ISO-8859-1"), "UTF-8");
            orderDesc = new String(orderDesc.getBytes("ISO-8859-1"), "UTF-8");
            
            // The paycode counts as unknown only when all four per-item values are empty; it is
            // then handed to SingleInner.noGetPaycodeIteratePay instead of being paid here.
            if ("".equals(payPointNum) && "".equals(price) && "".equals(orderDesc) && "".equals(payType)) {
		    	SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
            } else {
	            SingleInner.getInstance().setRealCode(payPointNum);
	            // price is replaced by Utils.changeY2F's result before it is given to the signer.
	            price = Utils.changeY2F(price);
	            
	            // Merchant and app ids come from ConfigurationTools, not from the "Sky"
	            // properties.
	            String merchantId = ConfigurationTools.getMerchantId(activity);
	            String appId = ConfigurationTools.getAppId(activity);
	            
				// Fixed pay method and system id; the order id and channel come from shared state,
				// so the same order id is the one signed below.
				String paymethod = "sms";
				String orderId = SingleInner.getInstance().getOrderId();
				String systemId = "300024";
				String channelId = ChammdBean.getChannel();
	            
	            
	            Object skyPaySignerInfo = null;
	            {
	                // Each setter runs before getOrderString, which returns the signed part of the
	                // order string built from these values.
	                skyPaySignerInfo = Class.forName("com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo").newInstance();
	                
	                PluginUtils.invokeMethod(activity.getClassLoader(),
	                        "com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo",
	                        "setMerchantPasswd",
	                        skyPaySignerInfo, 
	                        new Class[]{ String.class }, 
	                        new Object[]{ merchantPasswd });
	                
	                PluginUtils.invokeMethod(activity.getClassLoader(), 
                            "com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo",
                            "setMerchantId",
                            skyPaySignerInfo, 
                            new Class[]{ String.class }, 
                            new Object[]{ merchantId });
	                
	                PluginUtils.invokeMethod(activity.getClassLoader(), 
                            "com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo",
                            "setAppId",
                            skyPaySignerInfo, 
                            new Class[]{ String.class }, 
                            new Object[]{ appId });
	                
	                PluginUtils.invokeMethod(activity.getClassLoader(), 
                            "com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo",
                            "setAppName",
                            skyPaySignerInfo, 
                            new Class[]{ String.class }, 
                            new Object[]{ appName });
	                
	                PluginUtils.invokeMethod(activity.getClassLoader(), 
                            "com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo",
                            "setAppVersion",
                            skyPaySignerInfo, 
                            new Class[]{ String.class }, 
                            new Object[]{ appVersion });
	                
	                PluginUtils.invokeMethod(activity.getClassLoader(), 
                            "com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo",
                            "setPayType",
                            skyPaySignerInfo, 
                            new Class[]{ String.class }, 
                            new Object[]{ payType });
	            
	                PluginUtils.invokeMethod(activity.getClassLoader(), 
                            "com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo",
                            "setPrice",
                            skyPaySignerInfo, 
                            new Class[]{ String.class }, 
                            new Object[]{ price });
	            
	                PluginUtils.invokeMethod(activity.getClassLoader(), 
                            "com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo",
                            "setOrderId",
                            skyPaySignerInfo, 
                            new Class[]{ String.class }, 
                            new Object[]{ orderId });
	            
	                
	                // The signed string is inserted as is between useAppUI and orderDesc, e.g.
	                // "payMethod=sms&systemId=300024&channelId=C&payPointNum=P&gameType=0&useAppUI=false&<signed>&orderDesc=D".
	                String signOrderInfo = (String) PluginUtils.invokeMethod(activity.getClassLoader(),
	                        "com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo",
	                        "getOrderString", 
	                        skyPaySignerInfo, 
	                        null, 
	                        null);
	            
	                // 拼接订单信息并调用EpsEntry.startPay发起支付
	                String orderInfo = ORDER_INFO_PAY_METHOD + "=" + paymethod + "&"
	                        + ORDER_INFO_SYSTEM_ID + "=" + systemId + "&"
	                        + ORDER_INFO_CHANNEL_ID + "=" + channelId + "&"
	                        + ORDER_INFO_PAY_POINT_NUM + "=" + payPointNum + "&"
	                        + ORDER_INFO_GAME_TYPE + "=" + gameType + "&"
	                        + "useAppUI=false&"
	                        + signOrderInfo + "&"
	                        + ORDER_INFO_ORDER_DESC + "=" + orderDesc;
	                
	                // startPay takes the activity, the order string and skyHandler; the outcome
	                // arrives later on skyHandler, not as a return value.
	                PluginUtils.invokeMethod(activity.getClassLoader(),
	                        "com.skymobi.pay.sdk.normal.zimon.EpsEntry",
	                        "startPay",
	                        epsEntryInstance,
	                        new Class[]{Activity.class, String.class, Handler.class},
	                        new Object[]{activity, orderInfo, skyHandler});
	                
	            }
			
                // Logged only after startPay returns, so it marks the request as sent, not as
                // paid.
                Logger.d("TelroDorSDK", "Sky.pay() -> Finish.");
            }
		} catch (Exception e) {
			// Any failure, such as a missing SDK class or a reflective call error, is only logged;
			// the game callback is not called on this path.
			Logger.e("TelroDorSDK", "Sky.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
    }
    
}
