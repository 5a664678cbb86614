/*
 * Receives the SDK's exit listener calls through a Proxy and turns a "callback" call into a
 * boolean for the game: status 10 gives true, any other status gives false. Calls with other
 * method names are only logged.
 */
package com.telrodor.sdk.store.uc;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * UC 退出回调，结果直接返回给 SGExitCallback。
 */
public class UCExitCallback implements InvocationHandler {
  
  private SGExitCallback sgExitCallback;

  public UCExitCallback(SGExitCallback sgExitCallback) {
    this.sgExitCallback = sgExitCallback;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args)
      throws Throwable {
      // 如果接口回调函数名是callback
      if (method.getName().equals("callback")) {
          // 获取回调函数参数值statuscode
          Integer statuscode = (Integer) args[0];

          //获取回调函数信息msg
          String msg = (String) args[1];

          if (statuscode == 10) {
              // 退出成功
              Logger.d( "TelroDorSDK", "UCInitExitCallBack -> UC退出成功 ");
              sgExitCallback.sgExitCallback(true);
          }else {
              Logger.e( "TelroDorSDK", "UCInitExitCallBack -> UC退出失败 ，msg:"+msg);
              sgExitCallback.sgExitCallback(false);
          }
      } else {
          Logger.e( "TelroDorSDK", "UCInitExitCallBack -> UC退出失败 ，"+method.getName());
      }
    // null is returned for every method, which works for void listener methods but would fail on
    // unboxing if a method with a primitive return type came through the proxy.
    return null;
  }
}
