/*
 * Notification listener that, when dismissed, passes the uploaded link to Assets.reportUrl unless
 * it is null.
 */
package com.sytetec;

import app.console.Resettable;

final class UploadCallback implements Resettable {

	private String url;
	
	UploadCallback(UploadScreenshotTask task, String url) {
		this.url = url;
	}

	@Override
	public final void onDismiss() {
		if(url == null)
			return;
		Assets.reportUrl(url);
	}

}
