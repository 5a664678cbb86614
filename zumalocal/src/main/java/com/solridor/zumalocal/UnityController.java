/*
 * Unity activity that connects the game to the SG SDK. onCreate starts the SDK with MyCallback and
 * asks Umeng for online config. Pay, Exit, MoreGame and CheckOnlineConfig are public entry points
 * that answer through UnitySendMessage. Pay results come back through MyCallback. The lifecycle
 * overrides pass each event on to SGSDK.
 */
package com.solridor.zumalocal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telrodor.sdk.open.SGSDK;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class UnityController extends UnityPlayerActivity {

	final String TAG="Unity";
	final String u3d_obj="PlatformLogin";
	final String key_newbee = "newbee";
	final String key_wingift = "wingift";

	Context mContext=this;
	
	/**
	 * Static so that MyCallback can clear it. While it is true, further Pay calls are dropped
	 * until a result arrives.
	 */
	public static boolean isPaying=false;
	/**
	 * Ignores pushed data; CheckOnlineConfig reads the values when it is asked.
	 */
	UmengOnlineConfigureListener umengOnlineConfigureListener =new UmengOnlineConfigureListener() {
		@Override
		public void onDataReceived(JSONObject data) {
		}
	};
    /** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		SGSDK.init(this, new MyCallback());
		
		OnlineConfigAgent.getInstance().setOnlineConfigListener(umengOnlineConfigureListener);
		OnlineConfigAgent.getInstance().updateOnlineConfig(mContext);
	}
	
	/*
     * 【直接计费（单独计费）】
     * PayCode(计费点)付费接口，参数PayCode:支付使用的计费点
     */
    public void Pay(String _paycode){
    	// A second Pay call during a pending payment is ignored without any reply to Unity.
    	if(isPaying==false)
		{
        	SGSDK.pay(_paycode);
       	 	isPaying=true;
		}
    }
    /*
     * 【退出】时候调用: SGSDK.showExit() 
     * false: SDK不会弹出退出菜单，这时通知游戏自己处理退出
     */
    public void Exit(){
    	// A false return means the SDK showed no exit menu, so Unity gets "Exit" and must handle
    	// the exit itself.
    	if(SGSDK.showExit(new MyExitCallback()) == false){
    		UnityPlayer.UnitySendMessage(u3d_obj, "Exit", "none");
    	}
    }
    
    /*
     * 调用更多游戏:SGSDK.showMoreGame()
     */
    public void MoreGame(){
    	SGSDK.showMoreGame();
		Log.i(TAG,"show more game");
    }
    
  //umeng 在线参数查询用
	public void CheckOnlineConfig() {
		// Each call sends both values, newbee first and wingift second, exactly as getConfigParams
		// returns them.
		UnityPlayer.UnitySendMessage(u3d_obj, "SetOnlineConfigNewbee",
				OnlineConfigAgent.getInstance().getConfigParams(mContext,
						key_newbee));
		UnityPlayer.UnitySendMessage(u3d_obj, "SetOnlineConfigWinGift",
				OnlineConfigAgent.getInstance().getConfigParams(mContext,
						key_wingift));
	}

	@Override
	protected void onDestroy() {
		SGSDK.onDestroy();
       	super.onDestroy();		
	}

	@Override
	protected void onPause() {
        super.onPause();
		SGSDK.onPause();        
	}

	@Override
	protected void onResume() {
        super.onResume();
		SGSDK.onResume();        
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SGSDK.onActivityResult(requestCode, resultCode, data);
	}
  }
