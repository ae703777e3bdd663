/*
 * Receives calls from page JavaScript and posts each one to the activity's handler as a runnable
 * built from this object and the call's arguments. The do methods act on the activity: they finish
 * it, record whether the page was updated, or broadcast a selected source.
 */
package com.yandex.zenkit.webBrowser;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import zen.AdCardData;
import zen.PageCompleteRunnable;
import zen.PageStatusChangedRunnable;
import zen.SourceClickedRunnable;

public class MenuBrowserActivity$MyJSInterface implements AdCardData {
	final MenuBrowserActivity activity;
	
	MenuBrowserActivity$MyJSInterface(MenuBrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * WebView runs JavaScript interface methods on a background thread, so each one only posts
	 * work to the handler and never touches the activity directly.
	 */
	@JavascriptInterface
	public void onPageComplete() {
		activity.handler.post(new PageCompleteRunnable(this));
	}

	@JavascriptInterface
	public void onPageStatusChanged(boolean updated) {
		activity.handler.post(new PageStatusChangedRunnable(this, updated));
	}

	@JavascriptInterface
	public void onSourceClicked(String source, boolean add) {
		activity.handler.post(new SourceClickedRunnable(this, source, add));
	}

	public void doPageComplete() {
		activity.finish();
	}

	public void doPageStatusChanged(boolean updated) {
		activity.pageUpdated = updated;
	}

	public void doSourceClicked(String source, boolean add) {
		Intent intent = new Intent(MenuBrowserActivity.ICEBOARD_ACTION);
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage(activity.getPackageName());
		intent.putExtra("EXTRA_ICEBOARD_SOURCE", source);
		intent.putExtra("EXTRA_ICEBOARD_SELECTED", add);
		activity.sendBroadcast(intent);
	}
}
