/*
 * Drives the zumalocal game end to end under Robolectric, as a player and the platform would. Each
 * test starts the splash activity and idles three seconds until the splash starts UnityController.
 * It then calls the game's entry points and checks what reached the SDK classes and Unity by
 * reading ShadowLog lines for each tag. Pay results are switched with the static setPaid flags of
 * SDKCore and EpsEntry, and exit dialogs are answered by clicking buttons on the newest
 * AlertDialog. All of this static state is reset after each test, so a pending or paid state
 * cannot leak into the next test.
 */
package com.solridor.zumalocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.uc.paysdk.SDKCore;

import com.dataeye.ConfigParamsUpdateListener;
import com.dataeye.c.p;
import com.skymobi.pay.sdk.normal.zimon.EpsEntry;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGLaunchActivity;
import com.telrodor.sdk.open.SGReceiver;
import com.telrodor.sdk.open.SGSDK;
import com.telrodor.sdk.open.SGShareActivity;
import com.telrodor.sdk.open.SGWXActivity;
import com.telrodor.sdk.platform.dksingle.DKSingle;
import com.telrodor.sdk.store.uc.UC;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's jobs, run as a player and the platform start them: MyApplication from the manifest,
 * the splash, UnityController, and the SDK's plug-ins through the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** The game as a player starts it: the splash, then, 3 s later, UnityController. */
	static ActivityController<UnityController> startGame() {
		// setup takes the splash through create, start and resume; idling three seconds lets its
		// delayed step run, after which the splash is finishing and has left an Intent behind.
		SGLaunchActivity launch = Robolectric.buildActivity(SGLaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(launch.isFinishing());
		// getNextStartedActivity takes the Intent off the queue, so the game is built from exactly
		// what the splash sent, extras included.
		Intent next = shadowOf(launch).getNextStartedActivity();
		ActivityController<UnityController> game = Robolectric.buildActivity(UnityController.class, next).setup();
		// Runs what the game's setup posted to the main looper, so the tests see those log lines.
		idle();
		return game;
	}

	static void idle() {
		// Runs only what is due now on the paused main looper; delayed posts need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag) {
		// Collects the messages for one tag in logging order; ShadowLog keeps them for the whole
		// test unless it is cleared.
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static boolean logged(String tag, String part) {
		for (String msg : logs(tag)) {
			// Matches substrings, so part can be any fragment of a message.
			if (msg.contains(part)) {
				return true;
			}
		}
		return false;
	}

	static int count(String tag, String part) {
		int n = 0;
		// Every matching line counts, so a message logged twice gives 2; this is how a test shows
		// that a pay reached SDKCore only once.
		for (String msg : logs(tag)) {
			if (msg.contains(part)) {
				n++;
			}
		}
		return n;
	}

	/** Answers the newest exit dialog with one of its buttons. */
	static void answerDialog(int button) {
		// The first idle lets a dialog shown through a post appear. The second idle delivers the
		// button listener call, which AlertDialog sends through its handler rather than at once.
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(button).performClick();
		idle();
	}

	static class ExitAnswers implements SGExitCallback {
		/**
		 * Keeps each answer in arrival order, so one instance can be shared by several dialogs and
		 * compared as a list at the end.
		 */
		final List<Boolean> answers = new ArrayList<Boolean>();

		@Override
		public void sgExitCallback(boolean isExit) {
			answers.add(isExit);
		}
	}

	@After
	public void reset() {
		// These statics outlive a test in the same JVM. Without the reset, a pay left pending or a
		// paid flag left true would change the next test's pay results.
		UnityController.isPaying = false;
		SDKCore.setPaid(false);
		EpsEntry.setPaid(false);
	}

	@Test
	public void startReachesUnityControllerWithTheStoresAndStatisticsInitialised() {
		// Robolectric builds the application class named in the manifest, so this shows that
		// MyApplication is the one registered there.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		UnityController game = startGame().get();
		assertFalse(game.isFinishing());
		// The KGPlatform line is BaseSDKConfig.toString, so these three numbers are the ones the
		// game put into its config.
		assertTrue(logged("KGPlatform", "init merchantId=1001 appId=1000123 gameId=10234"));
		assertTrue(logged("TelroDorSDK", "UCInitCallback -> callback, SDK初始化成功"));
		assertTrue(logged("TelroDorSDK", "StartRecord -> startApp"));
		// enterGameByGuest only reaches the listener kept by KGPlatform.init, so this line shows
		// the guest login ran after init.
		assertTrue(logged("TelroDorSDK", "onEvent[2, guest login]"));
		assertTrue(logged("TelroDorSDK", "PluginXHandler -> loginout: Bundle[{type=1"));

		// A player who leaves during the splash is not sent into the game afterwards.
		SGLaunchActivity left = Robolectric.buildActivity(SGLaunchActivity.class).setup().get();
		left.onBackPressed();
		assertTrue(left.isFinishing());
		// The full three seconds still pass after finishing, so a delayed start that ignored the
		// finish would be caught here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(left).getNextStartedActivity());

		// A splash rebuilt by a rotation starts the game once, not once per splash.
		ActivityController<SGLaunchActivity> rotated = Robolectric.buildActivity(SGLaunchActivity.class).setup();
		// recreate destroys the first splash and builds a new one within the same controller.
		rotated.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNotNull(shadowOf(rotated.get()).getNextStartedActivity());
		// The first call takes the only Intent that was started, so a second start from the old
		// splash would show up as a non-null result here.
		assertNull(shadowOf(rotated.get()).getNextStartedActivity());
	}

	@Test
	public void payOfAUcCodeFailsUnpaidSucceedsPaidAndDropsASecondPayWhilePending() {
		UnityController game = startGame().get();
		game.Pay("zuma_01");
		// This second Pay comes before any idle, while zuma_01 is still pending, and is dropped:
		// one pay order reaches SDKCore and one PayFail reaches Unity.
		game.Pay("zuma_02");
		idle();
		// With paid false, SDKCore.pay calls onErrorResponse, and the game reports PayFail with
		// the code it was given.
		assertEquals(Collections.singletonList("PlatformPay.PayFail(zuma_01)"), logs("Unity"));
		assertEquals(1, count("SDKCore", "pay order="));

		SDKCore.setPaid(true);
		// A new pay is accepted after the failure, so the pending state is cleared on failure as
		// well as on success.
		game.Pay("zuma_01");
		idle();
		assertTrue(logged("Unity", "PlatformPay.PaySucc(zuma_01)"));
		// The fields of the paid order are matched as substrings, so their order in the logged
		// line does not matter.
		assertTrue(logged("TelroDorSDK", "price=f_price_6"));
		assertTrue(logged("TelroDorSDK", "state=88888888"));
	}

	@Test
	public void payOfASkyCodeGoesToTheNextStoreAndOfAnUnsoldCodeFails() {
		UnityController game = startGame().get();
		game.Pay("zuma_03");
		idle();
		// The pay falls through to EpsEntry as a k=v&k=v order string; the trailing & keeps, for
		// example, price=50 from also matching a longer number.
		assertTrue(logged("EpsEntry", "payPointNum=3&"));
		assertTrue(logged("EpsEntry", "price=50&"));
		assertTrue(logged("Unity", "PlatformPay.PayFail(zuma_03)"));

		// With paid true, startPay sends what 1000 with arg1 0 instead of 2, and the game reports
		// this as PaySucc.
		EpsEntry.setPaid(true);
		game.Pay("zuma_03");
		idle();
		assertTrue(logged("Unity", "PlatformPay.PaySucc(zuma_03)"));

		// Clearing drops the startPay line logged for zuma_03, so the next checks see only
		// zuma_09's pay.
		ShadowLog.clear();
		game.Pay("zuma_09");
		idle();
		assertTrue(logged("TelroDorSDK", "SingleInner -> no store sells paycode:zuma_09"));
		assertFalse(logged("EpsEntry", "startPay"));
		// A code no store sells fails at once: no store is asked, and Unity gets exactly one
		// PayFail.
		assertEquals(Collections.singletonList("PlatformPay.PayFail(zuma_09)"), logs("Unity"));
	}

	@Test
	public void ucSendsTheCarrierCodeOfTheSimCard() {
		// Set before startGame, so every later read of the SIM sees it; with 46001, the pay_code
		// extra handed to SDKCore.pay is 90002, and the game logs the same value as extend.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		UnityController game = startGame().get();
		game.Pay("zuma_02");
		idle();
		assertTrue(logged("SDKCore", "code=90002"));
		assertTrue(logged("TelroDorSDK", "extend=90002"));
	}

	@Test
	public void exitAsksThroughKugouAndEachButtonReachesMyExitCallback() {
		UnityController game = startGame().get();
		// The positive button answers onExit(true) and the negative button onExit(false); each
		// answer reaches Unity as ExitCallBack.
		game.Exit();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(logged("TelroDorSDK", "KugouOnExitListener -> exit:true"));
		assertTrue(logged("Unity", "ExitCallBack == true"));
		game.Exit();
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(logged("Unity", "ExitCallBack == false"));
		// Neither answer sends PlatformLogin.Exit to Unity.
		assertFalse(logged("Unity", "PlatformLogin.Exit"));
	}

	@Test
	public void moreGameAndOnlineConfig() throws Exception {
		File config = File.createTempFile("online", ".properties");
		config.deleteOnExit();
		FileWriter writer = new FileWriter(config);
		writer.write("newbee=1\nwingift=0\n");
		writer.close();
		// Points OnlineConfigAgent at the temp file; the property is set before startGame so the
		// file is there whenever the game asks for an update, and finally clears it so other tests
		// get no config.
		System.setProperty("umeng.onlineconfig", config.getPath());
		try {
			UnityController game = startGame().get();
			game.MoreGame();
			assertTrue(logged("TelroDorSDK", "SGSDK -> More game start..."));
			game.CheckOnlineConfig();
			// The file's newbee=1 and wingift=0 come back to Unity as these two calls.
			assertTrue(logged("Unity", "PlatformLogin.SetOnlineConfigNewbee(1)"));
			assertTrue(logged("Unity", "PlatformLogin.SetOnlineConfigWinGift(0)"));
		} finally {
			System.clearProperty("umeng.onlineconfig");
		}
	}

	@Test
	public void lifecycleReachesThePlugins() {
		ActivityController<UnityController> game = startGame();
		Intent request = new Intent("pick");
		game.get().startActivityForResult(request, 7);
		// receiveResult delivers request code 7 to the game's onActivityResult, which the log
		// shows passed on to SGSDK.
		shadowOf(game.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
		assertTrue(logged("TelroDorSDK", "SGSDK -> onActivityResult start..."));
		// Each of pause, stop and destroy reaches the SDK side, ending with a loginout bundle of
		// type 0, the counterpart of the type 1 logged at start.
		game.pause().stop().destroy();
		idle();
		assertTrue(logged("TelroDorSDK", "SGSDK -> onPause start..."));
		assertTrue(logged("TelroDorSDK", "StartRecord -> exitApp"));
		assertTrue(logged("KGPlatform", "release"));
		assertTrue(logged("TelroDorSDK", "PluginXHandler -> loginout: Bundle[{type=0"));
	}

	@Test
	public void platformModeInitsDKSingleAndItsAdsAndTheExitDialogsAnswer() {
		// A plain Activity rather than UnityController, so only SGSDK.init runs here before any
		// game start.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The empty anonymous body works because SGADCallback needs no method overridden.
		SGSDK.init(activity, new SGADCallback() {});
		idle();
		assertTrue(logged("TelroDorSDK", "DKSingleInitCallback -> paramString:{\"function_code\":5001}"));
		assertTrue(logged("DKPlatform", "bdgameInit"));
		assertTrue(logged("TelroDorSDK", "DKSingleAdsCallback -> paramString:"));

		ExitAnswers answers = new ExitAnswers();
		// showExit returns true once it has shown the exit dialog; the positive button is expected
		// to arrive as true and the negative as false.
		assertTrue(DKSingle.getInstance().showExit(answers));
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(DKSingle.getInstance().showExit(answers));
		answerDialog(AlertDialog.BUTTON_NEGATIVE);

		startGame();
		assertTrue(UC.getInstance().showExit(answers));
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(UC.getInstance().showExit(answers));
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		// One ExitAnswers collects all four dialogs in order: DKSingle's two, then UC's two.
		assertEquals(List.of(true, false, true, false), answers.answers);

		// The platform's SDK in a plug-in class loader of its own, apart from the activity's.
		ClassLoader plugin = new ClassLoader(activity.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// Other classes go to the parent as usual, so SGADCallback and the SDK's own types
				// stay shared with the activity's loader.
				if (!name.startsWith("com.duoku.")) {
					return super.loadClass(name, resolve);
				}
				// The per-name lock and findLoadedClass keep one definition per name, since
				// defining the same class twice in one loader throws LinkageError.
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) {
						return loaded;
					}
					// The bytes come from the parent's class file, so DKPlatform here is a
					// separate class of the same name, with its own static instance.
					try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
						byte[] bytes = in.readAllBytes();
						return defineClass(name, bytes, 0, bytes.length);
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
				}
			}
		};
		ShadowLog.clear();
		// init must reach DKPlatform through the given loader and still deliver 5001 to the same
		// init callback.
		DKSingle.getInstance().init(activity, new SGADCallback() {}, plugin);
		assertTrue(logged("DKPlatform", "init"));
		assertTrue(logged("TelroDorSDK", "DKSingleInitCallback -> paramString:{\"function_code\":5001}"));
	}

	public static class PingReceiver {
		/**
		 * Static, because the test cannot know which instance the dispatch calls. The class is not
		 * a BroadcastReceiver, so SGReceiver can only reach its onReceive through the class mapped
		 * for the action.
		 */
		static Intent received;

		public void onReceive(Context context, Intent intent) {
			received = intent;
		}
	}

	@Test
	public void receiverDispatchesToTheMappedClass() throws Exception {
		startGame();
		Intent ping = new Intent("com.solridor.zumalocal.PING");
		new SGReceiver().onReceive(RuntimeEnvironment.getApplication(), ping);
		// Polls up to about two seconds, 100 tries of 20 ms, because the dispatch may finish on
		// another thread; the loop ends as soon as received is set.
		for (int i = 0; i < 100 && PingReceiver.received == null; i++) {
			Thread.sleep(20);
		}
		assertEquals(ping, PingReceiver.received);
	}

	@Test
	public void weChatResponsesReachWeChatsHandler() {
		startGame();
		// handleIntent reads an errCode extra as a response, so -2 arrives at onResp with that
		// code.
		Robolectric.buildActivity(SGWXActivity.class, new Intent().putExtra("errCode", -2)).setup();
		assertTrue(logged("TelroDorSDK", "WeChat -> onResp, errCode:-2"));
		SGShareActivity share = Robolectric.buildActivity(SGShareActivity.class, new Intent().putExtra("errCode", 0)).setup().get();
		assertTrue(logged("TelroDorSDK", "WeChat -> onResp, errCode:0"));
		// SGShareActivity finishes itself after passing the response on.
		assertTrue(share.isFinishing());
	}

	@Test
	public void dataEyeConfigIsKeptAndUpdatesAreTold() {
		com.dataeye.a.d entity = new com.dataeye.a.d();
		entity.a = "etag-7";
		entity.b = new HashMap<String, String>(Map.of("level", "3"));
		p.onConfigUpdated(entity);
		assertEquals("etag-7", p.getEtag());
		assertEquals(Map.of("level", "3"), p.configParams);

		// A final list, so the anonymous listener can add to it.
		final List<Boolean> told = new ArrayList<Boolean>();
		p.notifyUpdate(true, new ConfigParamsUpdateListener() {
			@Override
			public void onUpdate(boolean updated) {
				told.add(updated);
			}
		});
		idle();
		assertEquals(List.of(true), told);
	}

	@Test
	public void queriesAnswerFromTheSettingsAndOtherPayGoesThroughSky() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		// The permission is granted so the subscriber id can be read; the id set here is what
		// getIMSI must return.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		startGame();
		assertEquals("20160801", SGSDK.getSGAppId());
		assertEquals("wdj", SGSDK.getSGChannelId());
		assertTrue(SGSDK.doubleConfirmEnabled());
		assertEquals(2, SGSDK.getMarketingPage("zuma_01"));
		assertEquals(0, SGSDK.getMarketingPage("zuma_02"));
		assertTrue(SGSDK.otherPayExist());
		assertEquals("460001234567890", SGSDK.getIMSI());

		// otherPay goes to EpsEntry even for zuma_01: no SDKCore pay order is logged, and because
		// paid is false the pay ends in PayFail.
		SGSDK.otherPay("zuma_01");
		idle();
		assertTrue(logged("EpsEntry", "payPointNum=1&"));
		assertFalse(logged("SDKCore", "pay order="));
		assertTrue(logged("Unity", "PlatformPay.PayFail(zuma_01)"));
	}
}
