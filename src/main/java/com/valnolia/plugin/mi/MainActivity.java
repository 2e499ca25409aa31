package com.valnolia.plugin.mi;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talveto.component.ComponentManager;
import com.talveto.component.notice.LocalPush;
import com.talveto.component.plugin.ads.base.AdsBasePlugin;
import com.talveto.component.plugin.ads.standin.StandInAdsPlugin;
import com.talveto.component.plugin.mi.MiPlugin;

/**
 * The launcher activity: starts the components that the game's native side drives, with an ad
 * network plugin for each network that the manifest enables.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ComponentManager.init(this, new MiPlugin(), new AdsBasePlugin(),
				new StandInAdsPlugin("midie", null), new StandInAdsPlugin("uniplay", null),
				new StandInAdsPlugin("yomob", null), new StandInAdsPlugin("vmidie", null),
				new StandInAdsPlugin("vuniplay", null), new StandInAdsPlugin("vyomob", null));
		LocalPush.init(this, getApplicationInfo().icon);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ComponentManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ComponentManager.onPause();
	}

	@Override
	protected void onDestroy() {
		ComponentManager.onDestroy();
		super.onDestroy();
	}

	/**
	 * The back key finishes the activity only when every plugin allows the exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ComponentManager.onExit()) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
