/*
 * Captures and uploads a screenshot, marking Session busy while it runs. On success it records the
 * link and copies it to the clipboard. It then shows a five-second notification, refreshes any
 * open history window and saves the list.
 */
package com.sytetec;

import app.notify.Level;
import app.notify.NotificationBuilder;
import app.notify.NotificationManager;

import com.sytetec.concurrent.Task;
import com.sytetec.util.ClipboardUtil;

final class UploadScreenshotTask extends Task {

	@Override
	public final void execute() {
		Session.busy = true;
		final String url = Session.getUrl();
		Session.busy = false;
		if(url != null) {
			Session.screenshots.add(url);
			ClipboardUtil.setClipboardText(url);
			final NotificationBuilder builder = new NotificationBuilder();
			builder.level = Level.SUCCESS;
			builder.setText(url).setDuration(5000L);
			builder.listener = new UploadCallback(this, url);
			NotificationManager.show(builder.build());
			if (MainFrame.getHistoryWindow() != null)
				MainFrame.getHistoryWindow().refreshHistory();
			Session.save();
		}
	}

}
