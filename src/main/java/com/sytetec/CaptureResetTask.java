/*
 * Waits two seconds on a pool thread, then restores the capture button's label on the Swing event
 * thread.
 */
package com.sytetec;

import com.sytetec.concurrent.Task;

import javax.swing.SwingUtilities;

final class CaptureResetTask extends Task {
	private CaptureListener captureListener;

	CaptureResetTask(CaptureListener captureListener) {
		this.captureListener = captureListener;
	}

	@Override
	public final void execute() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		// An interrupted sleep still resets the label, only sooner.
		SwingUtilities.invokeLater(() -> captureListener.captureButton.setText("Capture"));

	}

}
