/*
 * Receives the pay SDK's listener calls through a Proxy and hands the result to the game through
 * its own Handler queue. invoke treats onSuccessful with response type 101 as success and
 * onErrorResponse as failure, packs payResult, pluginxResultState and errorInfo into a Message and
 * posts it to itself. handleMessage then reports the charge to PluginController and calls
 * SGCallback with the pay code and order id taken from SingleInner. Other response types, such as
 * 100, are only logged.
 */
package com.telrodor.sdk.store.uc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 用于处理pay功能 回调
 */
public class UCPayCallback extends Handler implements InvocationHandler {
  /**
   * Static, so each new instance replaces these values for every instance.
   */
  private static SGCallback sgCallback;
  private static Context context;
  
  /**
   * 初始化回调接口
   * @param sgCallback pluginx中的回调接口
   * @param context
   */
  public UCPayCallback(SGCallback sgCallback, Context context) {
    // UC.init creates this object, so as a Handler built with the implicit no-argument constructor
    // it is bound to that thread's Looper, and handleMessage runs there.
    this.sgCallback = sgCallback;
    this.context = context;
  }
  
  /**
   * 收到该插件的付费结果
   */
  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    /**
     * 支付状态， 1代表成功， 2代表失败
     */
    int payResult = 2;
    // Set to 88888888 on success and left at 0 on failure; it is passed as the state argument to
    // PluginController.charge.
    int pluginxResultState = 0;
    String errorInfo = "";
    
    Logger.d("TelroDorSDK", "UCPayCallback -> " + method.getName());
    if (method.getName().equals("onSuccessful")) {
        // args[1] is the response object; its getType result is parsed from its string form, so a
        // non-numeric type throws out of invoke.
        Object resp = args[1];
        Logger.d("TelroDorSDK", "UCPayCallback -> type:null,resp:" + resp);
        Object type = PluginUtils.invokeMethod(context.getClassLoader(), "cn.uc.paysdk.face.commons.Response",
                "getType", resp, new Class[]{}, new Object[]{});
        int typeId = Integer.valueOf(type+"");
        Logger.d("TelroDorSDK", "UCPayCallback -> type:"+typeId);
        switch (typeId) {
        case 100:
            Logger.d("TelroDorSDK", "UCPayCallback -> UC支付初始化成功 ");
            break;
        case 101:
            // The response's message is set to "00" before success is reported.
            PluginUtils.invokeMethod(context.getClassLoader(), "cn.uc.paysdk.face.commons.Response", "setMessage",
                    resp, new Class[]{ String.class }, new Object[]{ "00" });
            payResult = 1; // 支付成功
            pluginxResultState = 88888888;
            
            Message objMsg = new Message();
            objMsg.obj = sgCallback;
            Bundle b = new Bundle();
            b.putString("errorInfo", errorInfo);
            b.putInt("payResult", payResult);
            b.putInt("pluginxResultState", pluginxResultState);
            objMsg.setData(b);
            // Posting instead of calling directly moves the game callback off the SDK's calling
            // thread and onto this Handler's Looper.
            sendMessage(objMsg);
            Logger.d("TelroDorSDK", "UCPayCallback.onSuccessful -> UC支付成功");
            break;
        }
    }
    
    if (method.getName().equals("onErrorResponse")) {
        // args[0] is treated as a Throwable and its message becomes errorInfo; payResult keeps its
        // failure value of 2.
        Object resp = args[0];
        errorInfo = (String) PluginUtils.invokeMethod(context.getClassLoader(), "java.lang.Throwable", "getMessage",
                resp, null, null);
        pluginxResultState = 0;
        
        Message objMsg = new Message();
        objMsg.obj = sgCallback;
        Bundle b = new Bundle();
        b.putString("errorInfo", errorInfo);
        b.putInt("payResult", payResult);
        b.putInt("pluginxResultState", pluginxResultState);
        objMsg.setData(b);
        sendMessage(objMsg);
        Logger.e("TelroDorSDK", "UCPayCallback.onErrorResponse -> UC支付失败，resp："+resp);
    }
    return null;
  }

  @Override
  public void handleMessage(Message msg) {
    SGCallback sgCallback = (SGCallback) msg.obj;
    // Reads back the three Bundle values, e.g. payResult 1, pluginxResultState 88888888 and an
    // empty errorInfo on success.
    int payResult = (Integer) msg.getData().get("payResult");
    int pluginxResultState = (Integer) msg.getData().get("pluginxResultState");
    String errorInfo = (String) msg.getData().get("errorInfo");
    
    // The price tag is built from the price that ucPay stored, e.g. price "6" gives "f_price_6";
    // the charge is reported before the game is told.
    PluginController.charge(SingleInner.getInstance().getOrderId(), "f_price_"+SingleInner.getInstance().getPrice(), "", pluginxResultState, SingleInner.getInstance().getExtendParam());
    // The pay code and order id come from SingleInner at delivery time, not from the SDK's
    // response.
    sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errorInfo);
  }

}
