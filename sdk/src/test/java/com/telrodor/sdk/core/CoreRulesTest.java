/*
 * Checks SDK core helpers that need none of the game's settings files, under Robolectric. It
 * covers turning prices in yuan into fen, mapping the SIM operator to a carrier type, reflective
 * calls that return null instead of failing, and reading a settings file that does not exist.
 */
package com.telrodor.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.pluginx.utils.PluginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK core's rules that need no game settings.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void pricesInYuanBecomeFen() {
		// Traced: 6 yuan times 100 gives "600", and 0.5 gives "50", so the fen string carries no
		// fraction part.
		assertEquals("600", Utils.changeY2F("6"));
		assertEquals("50", Utils.changeY2F("0.5"));
	}

	@Test
	public void simOperatorsMapToCarrierTypes() {
		Context context = RuntimeEnvironment.getApplication();
		// Only the three listed operators map to carrier types; any other operator, including the
		// empty string, gives "-1".
		String[][] cases = {
				{"46000", "00"}, {"46001", "01"}, {"46003", "02"}, {"310260", "-1"}, {"", "-1"}};
		for (String[] c : cases) {
			// The one TelephonyManager shadow is given a new operator on every pass, so each
			// lookup sees only its own case; the operator also serves as the failure message.
			shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(c[0]);
			assertEquals(c[0], c[1], ContextUtils.getSimCardType(context));
		}
	}

	@Test
	public void reflectiveCallsAnswerNullOnAMissingClassOrMethod() {
		ClassLoader loader = getClass().getClassLoader();
		// A class that cannot be loaded gives null.
		assertNull(PluginUtils.invokeStaticMethod(loader, "com.telrodor.sdk.store.none.None", "getInstance", null, null));
		// A method name not found on a class that does load also gives null.
		assertNull(PluginUtils.invokeMethod(loader, "java.lang.String", "noSuchMethod", "text", null, null));
		// The target object is the fourth argument, and a method that is found returns its boxed
		// result: the length of "text" is 4.
		assertEquals(4, PluginUtils.invokeMethod(loader, "java.lang.String", "length", "text", null, null));
	}

	@Test
	public void aMissingSettingsFileReadsAsEmpty() {
		// A settings name with no file gives an empty Properties object, not null and not an
		// exception.
		assertTrue(Service.getProperties(RuntimeEnvironment.getApplication(), "Missing").isEmpty());
	}
}
