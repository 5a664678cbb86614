/*
 * Only logs whether the SDK reports an exit; it sends nothing to Unity.
 */
package com.solridor.zumalocal;

import android.util.Log;

import com.telrodor.sdk.open.SGExitCallback;

public class MyExitCallback implements SGExitCallback{
	final String TAG="Unity";
	
    //参数ExitIsExit：表示游戏是否退出
    @Override
    public void sgExitCallback(boolean ExitIsExit) {
        if(ExitIsExit){
        	Log.i(TAG,"ExitCallBack == true");
        }else{
        	Log.i(TAG,"ExitCallBack == false");
        }
    } 
}
