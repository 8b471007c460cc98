package com.sytetec.gui;

import static com.sytetec.ClientHarness.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytetec.ClientHarness;
import com.sytetec.MainFrame;
import com.sytetec.PathManager;
import com.sytetec.Session;
import com.sytetec.util.ClipboardUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Capturing the client window, and the history window's list, preview, copy and remove. */
class ScreenshotTest {

	static String saved() throws Exception {
		Path file = Path.of(PathManager.getWorkingDir() + "screenshots.prop");
		return Files.exists(file) ? Files.readString(file) : "";
	}

	@Test
	void captureUploadsTheImageAndKeepsItsLink() throws Exception {
		ClientHarness.start();
		List<?> links = Session.getList();
		int before = links.size();
		Session.runCapture();
		await(() -> links.size() == before + 1);
		String link = links.get(before).toString();
		assertTrue(link.startsWith("http://127.0.0.1:"));
		await(() -> link.equals(ClipboardUtil.getClipboardText()));
		await(() -> {
			try {
				return saved().contains(link.replace(":", "\\:"));
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	void historyPreviewsCopiesAndRemovesLinks() throws Exception {
		ClientHarness.start();
		int before = Session.getList().size();
		Session.runCapture();
		await(() -> Session.getList().size() == before + 1);
		SwingUtilities.invokeAndWait(() -> ((JButton) findButton(MainFrame.getInstance(), "History")).doClick());
		ScreenshotHistoryFrame history = MainFrame.getHistoryWindow();
		SwingUtilities.invokeAndWait(() -> history.historyList.setSelectedIndex(before));
		await(() -> ScreenshotHistoryFrame.previewIcon != null && ScreenshotHistoryFrame.previewIcon.getIconWidth() > 0);
		String link = Session.getList().get(before).toString();
		SwingUtilities.invokeAndWait(() -> history.copyButton.doClick());
		await(() -> link.equals(ClipboardUtil.getClipboardText()));
		int count = Session.getList().size();
		SwingUtilities.invokeAndWait(() -> history.removeButton.doClick());
		assertEquals(count - 1, Session.getList().size());
		await(() -> {
			try {
				return saved().contains("screenshot-count=" + (count - 1));
			} catch (Exception e) {
				return false;
			}
		});
	}

	static java.awt.Component findButton(java.awt.Container container, String text) {
		for (java.awt.Component component : container.getComponents()) {
			if (component instanceof JButton && text.equals(((JButton) component).getText())) {
				return component;
			}
			if (component instanceof java.awt.Container) {
				java.awt.Component found = findButton((java.awt.Container) component, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
