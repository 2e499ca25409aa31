/*
 * Checks both ways WebBrowser shows a page. One hands a URL to the system as a view intent. The
 * other adds an overlay through the activity's window manager, whose WebView loads updated URLs
 * and carries a close button. Counting the window manager's views before and after shows the
 * overlay being added and then removed.
 */
package com.talveto.component.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManagerImpl;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.valnolia.plugin.mi.MainActivity;
import com.valnolia.plugin.mi.NativeSide;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

	@Test
	public void showWebBrowserStartsViewIntentForUrl() {
		MainActivity activity = NativeSide.start();
		WebBrowser.showWebBrowser(Collections.singletonMap("url", "http://example.com/news"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://example.com/news", started.getDataString());
	}

	@Test
	public void webViewOverlayLoadsPageAndCloseButtonRemovesIt() {
		MainActivity activity = NativeSide.start();
		ShadowWindowManagerImpl windowManager = Shadow.extract((WindowManagerImpl) activity.getWindowManager());
		// Counts the views already attached, so the overlay is found as the next one in the list.
		int before = windowManager.getViews().size();

		// 300 and 200 must become the overlay's layout width and height; the 10 and 20 are not
		// checked here.
		WebBrowser.displayWebView(10, 20, 300, 200);
		assertEquals(before + 1, windowManager.getViews().size());
		FrameLayout overlay = (FrameLayout) windowManager.getViews().get(before);
		assertEquals(300, overlay.getLayoutParams().width);
		assertEquals(200, overlay.getLayoutParams().height);
		WebView webView = (WebView) overlay.getChildAt(0);

		WebBrowser.updateURL("http://example.com/page");
		assertEquals("http://example.com/page", shadowOf(webView).getLastLoadedUrl());

		// The close button is expected as the WebView's first child, not the overlay's.
		Button close = (Button) webView.getChildAt(0);
		assertEquals("X", close.getText().toString());
		close.performClick();
		assertEquals(before, windowManager.getViews().size());
		// Closing also empties the overlay of its WebView.
		assertTrue(overlay.getChildCount() == 0);
	}
}
