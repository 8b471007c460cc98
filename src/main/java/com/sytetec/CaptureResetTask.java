package com.sytetec;

import com.sytetec.concurrent.Task;

final class CaptureResetTask extends Task {
	private CaptureListener captureListener;

	CaptureResetTask(CaptureListener mainFrame) {
		this.captureListener = mainFrame;
	}

	@Override
	public final void execute() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		captureListener.captureButton.setText("Capture");

	}

}
