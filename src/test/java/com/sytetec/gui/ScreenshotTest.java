/*
 * Drives screenshot capture end to end through static client state. Session.runCapture is expected
 * to append an upload link to Session.getList, put that link on the clipboard and persist it to
 * screenshots.prop. The second test opens the history window from the main frame's History button,
 * then previews, copies and removes the new capture. Swing components are touched only inside
 * invokeAndWait, and the slower effects are polled with await.
 */
package com.sytetec.gui;

import static com.sytetec.ClientHarness.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytetec.ClientHarness;
import com.sytetec.MainFrame;
import com.sytetec.Session;
import com.sytetec.util.ClipboardUtil;

import java.util.List;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Capturing the client window, and the history window's list, preview, copy and remove. */
class ScreenshotTest {

	@Test
	void captureUploadsTheImageAndKeepsItsLink() throws Exception {
		ClientHarness.start();
		// The list is read once and kept, so the await below relies on getList handing back the
		// same live list that the capture appends to.
		List<?> links = Session.getList();
		int before = links.size();
		Session.runCapture();
		// The new link lands at index before, the old size; with 3 links already stored, it is at
		// index 3.
		await(() -> links.size() == before + 1);
		String link = links.get(before).toString();
		// The upload goes to a local server, so only the scheme and host are fixed; the port
		// varies.
		assertTrue(link.startsWith("http://127.0.0.1:"));
		await(() -> link.equals(ClipboardUtil.getClipboardText()));
		await(() -> {
			try {
				return ClientHarness.saved("screenshots.prop").contains(link.replace(":", "\\:"));
			} catch (Exception e) {
				// Any exception, such as the file not existing yet, counts as not saved yet, so
				// await keeps polling.
				return false;
			}
		});
	}

	@Test
	void historyPreviewsCopiesAndRemovesLinks() throws Exception {
		ClientHarness.start();
		// Read fresh each time rather than held, unlike in the first test.
		int before = Session.getList().size();
		Session.runCapture();
		await(() -> Session.getList().size() == before + 1);
		// The History button is found by its text and clicked on the event thread.
		SwingUtilities.invokeAndWait(() -> ClientHarness.find(MainFrame.getInstance(), JButton.class, b -> "History".equals(b.getText())).doClick());
		ScreenshotHistoryFrame history = MainFrame.getHistoryWindow();
		// Index before is the capture just added.
		SwingUtilities.invokeAndWait(() -> history.historyList.setSelectedIndex(before));
		// The icon must exist and have a positive width before the preview counts as shown.
		await(() -> ScreenshotHistoryFrame.previewIcon != null && ScreenshotHistoryFrame.previewIcon.getIconWidth() > 0);
		String link = Session.getList().get(before).toString();
		SwingUtilities.invokeAndWait(() -> history.copyButton.doClick());
		await(() -> link.equals(ClipboardUtil.getClipboardText()));
		int count = Session.getList().size();
		SwingUtilities.invokeAndWait(() -> history.removeButton.doClick());
		// Checked without await, so the removal must shrink the list within the click itself.
		assertEquals(count - 1, Session.getList().size());
		await(() -> {
			try {
				// After the removal the saved count must drop by one; 5 entries give
				// screenshot-count=4.
				return ClientHarness.saved("screenshots.prop").contains("screenshot-count=" + (count - 1));
			} catch (Exception e) {
				return false;
			}
		});
	}
}
