/*
 * On creation, hands this Activity to the shared QihooWXEntryActivity handler, but only when
 * InitHandler.handleBySDK(17, 32768) returns true.
 */
package com.telrodor.sdk.open;

import android.app.Activity;
import android.os.Bundle;

import com.telrodor.sdk.core.InitHandler;
import com.telrodor.sdk.store.qihoo.QihooWXEntryActivity;

public class SGShareActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(InitHandler.handleBySDK(17, 32768)) {
			QihooWXEntryActivity.getInstance().qihooWXEntryActivity(this);
		}
		
	}
}
