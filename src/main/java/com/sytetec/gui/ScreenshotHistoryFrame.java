/*
 * Builds the screenshot history window, with a list of Session entries and Copy, Open and Remove
 * buttons on the left and a scaled preview on the right. The listeners and tasks in this package
 * reach back into its package-private components and its two static fields, which hold the state
 * they share. A selection change goes through HistorySelectionListener, which sets selectedIndex
 * and previewIcon. The buttons read selectedIndex, and PreviewLabel paints previewIcon. Removing
 * an entry rebuilds the list model from Session.
 */
package com.sytetec.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import app.console.Console;

/**
 * The window for the user to manage the screenshot history.
 *
 */
public final class ScreenshotHistoryFrame extends JFrame {

	/**
	 * Index of the selected entry, or -1 for none. It is static, so every frame shares one value.
	 */
	static int selectedIndex = -1;

	/**
	 * Image that PreviewLabel draws, where null means nothing to draw. HistorySelectionListener
	 * and LoadPreviewTask write it.
	 */
	static ImageIcon previewIcon;

	private JPanel contentPanel;
	JButton copyButton;
	JButton openButton;
	JList historyList;
	JButton removeButton;
	JLabel previewLabel;

	/**
	 * Creates a screenshot history window.
	 */
	public ScreenshotHistoryFrame() {
		setTitle("Screenshot History");
		// Closing only hides the window, so it can be shown again with its state kept.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setBounds(100, 100, 697, 419);

		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);

		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[] { 0, 0, 0 };
		gbl_contentPanel.rowHeights = new int[] { 0, 0 };
		// Both columns have equal weight, so extra width is split evenly between history and
		// preview.
		gbl_contentPanel.columnWeights = new double[] { 1.0, 1.0, Double.MIN_VALUE };
		gbl_contentPanel.rowWeights = new double[] { 1.0, Double.MIN_VALUE };
		contentPanel.setLayout(gbl_contentPanel);

		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null, "History", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.insets = new Insets(0, 0, 0, 5);
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		contentPanel.add(panel, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] { 147, 0 };
		gbl_panel.rowHeights = new int[] { 2, 0, 0 };
		gbl_panel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		// Only the list row grows. The button row keeps its preferred height.
		gbl_panel.rowWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 0;
		panel.add(scrollPane, gbc_scrollPane);

		historyList = new JList();
		historyList.addListSelectionListener(new HistorySelectionListener(this));
		// refreshHistory sets the model on historyList, so it must run after the list is created.
		refreshHistory();
		scrollPane.setViewportView(historyList);

		JPanel panel_1 = new JPanel();
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 1;
		panel.add(panel_1, gbc_panel_1);

		copyButton = new JButton("Copy");
		// Each button starts disabled. HistorySelectionListener enables all three once an entry is
		// selected.
		copyButton.setEnabled(false);
		copyButton.addActionListener(new CopyButtonListener(this));
		panel_1.add(copyButton);

		openButton = new JButton("Open");
		openButton.setEnabled(false);
		openButton.addActionListener(new OpenButtonListener(this));
		panel_1.add(openButton);

		removeButton = new JButton("Remove");
		removeButton.setEnabled(false);
		removeButton.addActionListener(new RemoveButtonListener(this));
		panel_1.add(removeButton);

		JPanel panel_2 = new JPanel();
		panel_2.setBorder(new TitledBorder(null, "Preview", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 1;
		gbc_panel_2.gridy = 0;
		contentPanel.add(panel_2, gbc_panel_2);
		panel_2.setLayout(new BorderLayout(0, 0));

		previewLabel = new PreviewLabel(this);
		previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel_2.add(previewLabel);

		panel.setMinimumSize(panel.getSize());
		// getSize returns the 697x419 set by setBounds, so the window cannot shrink below its
		// opening size.
		setMinimumSize(getSize());

		// Console gives the window a rounded shape, and keepShapeOnResize is called so the shape
		// is kept after size changes.
		Console.setRoundedShape(this);
		Console.keepShapeOnResize(this);

		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Refreshes the JList with the user's Session list.
	 */
	public final void refreshHistory() {
		// The new model reads Session.getList() afresh. Replacing the model also clears the
		// selection, so the listener resets the index and disables the buttons.
		historyList.setModel(new ScreenshotListModel());
	}

}
