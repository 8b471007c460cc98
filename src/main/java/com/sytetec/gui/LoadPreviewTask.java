package com.sytetec.gui;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

import com.sytetec.concurrent.Task;
import com.sytetec.util.FileUtil;

/**
 * Loads images for preview.
 *
 */
final class LoadPreviewTask extends Task {

	private HistorySelectionListener listener;

	LoadPreviewTask(HistorySelectionListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void execute() {
		try {
			// The entry text is read as a URL. The selection is read again here, so it may differ
			// from the one that started the task, or be gone.
			final Object selected = listener.frame.historyList.getSelectedValue();
			if (selected == null) {
				return;
			}
			ScreenshotHistoryFrame.previewIcon = new ImageIcon(FileUtil.readUrl(new URL(selected.toString())));
			listener.frame.previewLabel.setText(null);
			listener.frame.previewLabel.repaint();
		} catch (MalformedURLException e) {
			return;
		}
	}

}
