/*
 * Fans each host lifecycle call out to every statistics plugin named in
 * Constants.SDK_ARRAY_STATISTICS. Each plugin's singleton is loaded by reflection through
 * getStats, and any plugin that InitHandler disables for that call's bit is skipped.
 * Application-level calls pass the Application, while activity-level calls use the Activity stored
 * by init, so init must run before them. Exit handling is different: showExit goes to the single
 * plugin named by ChammdBean.getShowExit(), and it passes CallbackHandler's singleton as the
 * callback after the caller's SGExitCallback has been stored on it.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Statistics;
import com.telrodor.sdk.core.special.PluginXHandler;
import com.telrodor.sdk.open.SGExitCallback;

public class StatisticsInner implements Statistics {

	/**
	 * Created on the first call to getInstance and reused after that.
	 */
	private static StatisticsInner statisticsInner = null;
	
	/**
	 * Set by init and passed to getStats for every later activity-level call and for showExit. It
	 * is null before init, and then getStats falls back to SDKInner's activity for the class
	 * loader.
	 */
	private Activity activity;
	
	public static StatisticsInner getInstance() {
		if (statisticsInner == null) {
			statisticsInner = new StatisticsInner();
		}
		return statisticsInner;
	}
	
	private StatisticsInner() {}
	
	@Override
	public void appAttachBase(Application app) {
		for (String name : Constants.SDK_ARRAY_STATISTICS) {
			// The lookup runs again on each call; no plugin instance is cached in this class.
			Statistics stats = getStats(app, name, 1024);
			if (stats != null) {
				stats.appAttachBase(app);
			}
		}
	}
	
	@Override
	public void appInit(Application app) {
		for (String name : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(app, name, 1024);
			if (stats != null) {
				stats.appInit(app);
			}
		}
	}

	@Override
	public void init(Activity activity) {
		this.activity = activity;
		// PluginController is set up with a PluginXHandler before any plugin's init runs. The
		// loginout(1) call here pairs with loginout(0) in onDestroy.
		PluginController.getInstance(activity, new PluginXHandler());
        PluginController.loginout(1);
		for (String name : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, name, 2048);
			if (stats != null) {
				stats.init(activity);
			}
		}
	}
	
	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		// Stored first because the plugin receives CallbackHandler, not sgExitCallback, and
		// reaches the caller's callback through it.
		CallbackHandler.getInstance().setSgExitCallback(sgExitCallback);
		// If getShowExit returns "-1", or the named plugin is disabled for bit 4096, the result is
		// false; otherwise the plugin's own result is returned.
		if (!"-1".equals(ChammdBean.getShowExit())) {
			Statistics stats = getStats(activity, ChammdBean.getShowExit(), 4096);
			if (stats != null) {
				return stats.showExit(CallbackHandler.getInstance());
			}
		}
		return false;
	}

	@Override
	public void onStart() {
		for (String name : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, name, 2048);
			if (stats != null) {
				stats.onStart();
			}
		}
	}

	@Override
	public void onRestart() {
		for (String name : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, name, 2048);
			if (stats != null) {
				stats.onRestart();
			}
		}
	}

	@Override
	public void onResume() {
		for (String name : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, name, 2048);
			if (stats != null) {
				stats.onResume();
			}
		}
	}

	@Override
	public void onPause() {
		for (String name : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, name, 2048);
			if (stats != null) {
				stats.onPause();
			}
		}
	}

	@Override
	public void onStop() {
		for (String name : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, name, 2048);
			if (stats != null) {
				stats.onStop();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Runs before the plugins' onDestroy and reverses the loginout(1) made in init.
		PluginController.loginout(0);
		for (String name : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, name, 2048);
			if (stats != null) {
				stats.onDestroy();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (String name : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, name, 2048);
			if (stats != null) {
				stats.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		for (String name : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, name, 2048);
			if (stats != null) {
				stats.onNewIntent(intent);
			}
		}
	}
	
	// Loads the statistics plugin singleton by reflection, if its handle mask has this bit
	private Statistics getStats(Context context, String name, int bit) {
		// Returns null when InitHandler disables this name for this bit, and every caller skips
		// null. Application calls use 1024, activity calls 2048 and showExit 4096.
		if (InitHandler.handle(name, bit)) {
			// For example, the name "Kugou" resolves to com.telrodor.sdk.statistics.kugou.Kugou.
			String className = "com.telrodor.sdk.statistics." + name.toLowerCase() + "." + name;
	    	// A null context only arises when activity-level calls come before init; in that case
	    	// SDKInner's activity supplies the class loader.
	    	ClassLoader classLoader = context != null ? context.getClassLoader() : SDKInner.getInstance().getActivity().getClassLoader();
	    	// Null parameter types and arguments make this a no-argument getInstance call, and its
	    	// result is cast to Statistics.
	    	return (Statistics) PluginUtils.invokeStaticMethod(classLoader, className, "getInstance", null, null);
		} else {
			return null;
		}
	}
}
