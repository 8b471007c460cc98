/*
 * Starts a screenshot capture on click. While a capture is still busy, it labels the button
 * "Busy!" and schedules a pool task that restores the label.
 */
package com.sytetec;

import com.sytetec.concurrent.TaskExecutor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class CaptureListener implements ActionListener {
	/**
	 * Package-visible so the reset task can set the label back.
	 */
	final JButton captureButton;

	CaptureListener(final MainFrame mainFrame, final JButton captureButton) {
		this.captureButton = captureButton;
    }
	
	/**
	 * Handles capture button clicks
	 * @param e the action event
	 */
    @Override
	public final void actionPerformed(final ActionEvent e) {
    	if(!Session.isBusy()) {
    		Session.runCapture();
    	} else {
    		captureButton.setText("Busy!");
    		TaskExecutor.runOnPool(new CaptureResetTask(this));
    	}
	}

}
