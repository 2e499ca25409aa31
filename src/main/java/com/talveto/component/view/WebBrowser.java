/*
 * Shows web pages in one of two ways: it hands a URL to the system browser, or it lays a WebView
 * over the main activity's window. displayWebView builds the overlay and stores the layout and the
 * WebView in static fields. updateURL, updateURLWithPost and removeWebView then act on those
 * fields, so displayWebView must run before them. Each overlay call posts its work with
 * runOnUiThread, so calls made from one thread run in the order they were made.
 */
package com.talveto.component.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talveto.component.ComponentManager;

import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class WebBrowser
{

	private static FrameLayout _webLayout;
	private static WebView _webView;

	/**
	 * Only the "url" entry is read. The ACTION_VIEW intent opens that URI in an outside app and
	 * leaves any overlay untouched.
	 */
	public static void showWebBrowser(Map<String, String> params)
	{
		String url = params.get("url");
		Intent intent = new Intent(Intent.ACTION_VIEW); // 跳转到系统浏览器
		intent.setData(Uri.parse(url));
		ComponentManager.getMainActivity().startActivity(intent);
	}

	public static void displayWebView(final int x, final int y, final int w,
			final int h)
	{
		ComponentManager.getMainActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{

				Log.v("WebView", "displayWebView");
				Activity act = ComponentManager.getMainActivity();

				_webLayout = new FrameLayout(act);

				_webLayout.setBackgroundColor(Color.YELLOW);

				// The window is w by h, placed at offset x, y, and attached as a sub-panel of the
				// activity window.
				WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(w, h,
						WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
						WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
				wmParams.x = x;
				wmParams.y = y;

				act.getWindowManager().addView(_webLayout, wmParams);

				_webView = new WebView(act);

				WebSettings settings = _webView.getSettings();
				settings.setJavaScriptEnabled(true);

				settings.setJavaScriptCanOpenWindowsAutomatically(true);
				settings.setCacheMode(WebSettings.LOAD_DEFAULT);

				settings.setAppCacheEnabled(true);

				settings.setUseWideViewPort(true);
				settings.setLoadWithOverviewMode(true);

				_webView.setHorizontalScrollBarEnabled(false);// 水平不显示
				_webView.setVerticalScrollBarEnabled(false); // 垂直不显示
				// Returning false keeps link navigation inside this WebView instead of handing it
				// to another app.
				_webView.setWebViewClient(new WebViewClient()
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url)
					{
						return false;
					}
				});

				Button btnBack = new Button(act);
				btnBack.setText("X");
				btnBack.setTextColor(Color.BLACK);
				btnBack.setTextSize(16);
				btnBack.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						removeWebView();
					}
				});

				// The close button is a child of the WebView, so removing the WebView also removes
				// the button. Clicking it calls removeWebView.
				_webView.addView(btnBack);

				_webLayout.addView(_webView);

			}
		});

	}

	public static void updateURL(final String url)
	{

		ComponentManager.getMainActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.v("WebView", "updateURL: " + url);
				_webView.loadUrl(url);
			}
		});

	}

	public static void updateURLWithPost(final String url, final String postData)
	{
		ComponentManager.getMainActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.v("updateURLWithPost", "updateURL: " + url);
				Log.v("updateURLWithPost", "postData: " + postData);

				// postData is encoded to UTF-8 bytes and sent as the POST body to url.
				_webView.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
			}
		});
	}

	public static void removeWebView()
	{
		ComponentManager.getMainActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Detaches the overlay from the window, then removes and destroys the WebView.
				// After this, displayWebView must run again before updateURL or updateURLWithPost.
				ComponentManager.getMainActivity().getWindowManager()
						.removeView(_webLayout);
				_webLayout.removeView(_webView);
				_webView.destroy();

			}
		});
	}

}
