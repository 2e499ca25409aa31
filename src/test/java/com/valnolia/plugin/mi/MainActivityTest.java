/*
 * Checks two MainActivity behaviours: the native getCode call answers the manifest version code,
 * and the back key finishes the activity only when every registered plugin allows exit.
 */
package com.valnolia.plugin.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.talveto.component.ComponentManager;
import com.talveto.component.DefaultPlugin;
import com.talveto.component.pay.IPaySpi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void getCodeAnswersTheManifestVersionCode() throws Exception {
		NativeSide.start();
		JSONObject reply = NativeSide.invoke("getCode", new JSONObject());
		assertEquals(3, reply.getInt("versionCode"));
	}

	@Test
	public void backKeyFinishesOnlyWhenEveryPluginAllowsExit() {
		MainActivity activity = NativeSide.start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returns true for back whether or not the activity finishes.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(activity.isFinishing());

		// start clears the static plugin list first, so the first activity's plugins do not carry
		// over.
		MainActivity refused = NativeSide.start();
		// Added after launch to the shared list, so onExit sees it although init never ran on it.
		ComponentManager.getPlugins().add(new DefaultPlugin() {
			@Override
			public String getName() {
				return "busy";
			}

			@Override
			public IPaySpi getPay() {
				return null;
			}

			@Override
			public Boolean onExit() {
				return false;
			}
		});
		refused.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(refused.isFinishing());
	}
}
