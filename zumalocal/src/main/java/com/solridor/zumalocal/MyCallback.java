/*
 * Gets payment results from the SDK. It clears UnityController.isPaying so that a new purchase can
 * start, then sends the pay code to the Unity object PlatformPay as PaySucc, PayFail or PayCancel.
 */
package com.solridor.zumalocal;

import com.telrodor.sdk.open.SGCallback;
import com.unity3d.player.UnityPlayer;

public class MyCallback implements SGCallback {

    final String TAG="Unity";
    /*
     * PayResult: 支付结果 1 成功 2 失败 3 取消
     * PayCode:回调的计费点
     * OrderID: 订单ID
     * ErrorInfo: 对支付失败或取消的具体描述
     */
	
    @Override
    public void sgCallback(int PayResult, String PayCode, String OrderID, String ErrorInfo) {
    	//支付回调
    	UnityController.isPaying=false;
        switch(PayResult){
        case 1:
        	UnityPlayer.UnitySendMessage("PlatformPay", "PaySucc", PayCode);
            break;
        case 2:
        	UnityPlayer.UnitySendMessage("PlatformPay", "PayFail", PayCode);
            break;
        case 3:
        	UnityPlayer.UnitySendMessage("PlatformPay", "PayCancel", PayCode);
            break;
        // Any result code other than 1, 2 or 3 reaches Unity as a cancel.
        default:
        	UnityPlayer.UnitySendMessage("PlatformPay", "PayCancel", PayCode);
        	break;
        }
    }
}
