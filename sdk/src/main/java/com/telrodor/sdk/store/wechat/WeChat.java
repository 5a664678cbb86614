/*
 * Singleton that lazily creates and keeps the IWXAPI object and a logging IWXAPIEventHandler proxy
 * through reflection, using the Application held by SDKInner.
 */
package com.telrodor.sdk.store.wechat;

import android.content.Context;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.Service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 微信：通过反射创建IWXAPI(appId来自 WeChat.properties)与回调处理器
 */
public class WeChat {

	private static WeChat weChat = null;

	private Object api;
	private Object wxHandler;

	public static WeChat getInstance() {
		if (weChat == null) {
			weChat = new WeChat();
		}
		return weChat;
	}

	private WeChat() {}

	public Object getApiInstance4Appid() {
		if (api == null) {
			// Uses SDKInner's Application, so appAttachBase or appInit must have run before the
			// first call.
			Context context = SDKInner.getInstance().getApplication();
			// A missing WeChat.properties or missing appId key gives an empty appId.
			String appId = Service.getProperties(context, "WeChat").getProperty("appId", "");
			// A failed reflective call leaves api null, and the next call tries again.
			api = PluginUtils.invokeStaticMethod(context.getClassLoader(), "com.tencent.mm.sdk.openapi.WXAPIFactory", "createWXAPI", new Class[]{ Context.class, String.class }, new Object[]{ context, appId });
		}
		return api;
	}

	/**
	 * IWXAPIEventHandler的代理，记录每个请求与响应(含errCode)
	 */
	public Object getWxHandlerInstance() {
		if (wxHandler == null) {
			try {
				ClassLoader classLoader = SDKInner.getInstance().getApplication().getClassLoader();
				Class<?> handlerType = Class.forName("com.tencent.mm.sdk.openapi.IWXAPIEventHandler", true, classLoader);
				// The proxy logs onResp and onReq and ignores other calls.
				wxHandler = Proxy.newProxyInstance(classLoader, new Class[]{ handlerType }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("onResp")) {
							// errCode is read as a public field of the response object through
							// reflection.
							Object errCode = args[0].getClass().getField("errCode").get(args[0]);
							Logger.d("TelroDorSDK", "WeChat -> onResp, errCode:" + errCode);
						} else if (method.getName().equals("onReq")) {
							Logger.d("TelroDorSDK", "WeChat -> onReq:" + args[0]);
						}
						return null;
					}
				});
			} catch (ClassNotFoundException e) {
				// A missing interface leaves wxHandler null, so the next call tries again.
				TelrodorUtils.printExceptionLog(e);
			}
		}
		return wxHandler;
	}
}
