/*
 * Builds a fixed-position Swing panel with two bordered groups: a small moderator group holding
 * one mute button, and a command group holding six command buttons, each group under a title
 * label. Every button is wired to the shared GUI.actionListener and, with no action command set,
 * reports its own label text as the command, so the handler tells them apart by that text. Only
 * some buttons are kept in fields; the rest are reachable only through the events they fire.
 */
package com.sytetec.swing;

import com.sytetec.config.AppInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public final class ModeratorPanel extends JPanel {
	
	public static void main(String args[]) {
		
	}
	
	public ModeratorPanel() {
		setMinimumSize(new Dimension(250, AppInfo.windowSize.height));
		// The sizing matches DeveloperPanel: the minimum height comes from AppInfo.windowSize, the preferred
		// height is 533 and the width is 250.
		setPreferredSize(new Dimension(250, 533));
		// Without a layout manager the two groups are placed only by setBounds; both sit at x 10
		// and are 230 wide, leaving 10 pixels on either side of the 250-pixel width.
		setLayout(null);
		
		moderatorPanel = new JPanel();
		// The group ends at 11 + 57 = 68 pixels, room for just the label row and the single button
		// row.
		moderatorPanel.setBounds(10, 11, 230, 57);
		moderatorPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		add(moderatorPanel);
		GridBagLayout gbl_moderatorPanel = new GridBagLayout();
		gbl_moderatorPanel.columnWidths = new int[]{125, 0};
		// Row 0, the label row, has a 23-pixel minimum height and row 1 holds the button; the
		// trailing entries cover an extra empty row and column.
		gbl_moderatorPanel.rowHeights = new int[]{23, 0, 0};
		gbl_moderatorPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_moderatorPanel.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		moderatorPanel.setLayout(gbl_moderatorPanel);
		
		JLabel lblModeratorOptions = new JLabel("Moderator Options");
		GridBagConstraints gbc_lblModeratorOptions = new GridBagConstraints();
		gbc_lblModeratorOptions.insets = new Insets(0, 0, 5, 0);
		gbc_lblModeratorOptions.gridx = 0;
		gbc_lblModeratorOptions.gridy = 0;
		moderatorPanel.add(lblModeratorOptions, gbc_lblModeratorOptions);
		
		// Reports "Mute Player" to the listener, since its label is its action command; it has no
		// insets, so it sits directly under the label.
		mutePlayerButton = new JButton("Mute Player");
		GridBagConstraints gbc_mutePlayerButton = new GridBagConstraints();
		gbc_mutePlayerButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_mutePlayerButton.anchor = GridBagConstraints.NORTH;
		gbc_mutePlayerButton.gridx = 0;
		gbc_mutePlayerButton.gridy = 1;
		moderatorPanel.add(mutePlayerButton, gbc_mutePlayerButton);
		mutePlayerButton.addActionListener(GUI.actionListener);
		
		// Starts at y 79, eleven pixels below the moderator group, and ends at 272, leaving the
		// rest of the 533-pixel preferred height empty.
		commandPanel = new JPanel();
		commandPanel.setBounds(10, 79, 230, 193);
		commandPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		add(commandPanel);
		GridBagLayout gbl_commandPanel = new GridBagLayout();
		gbl_commandPanel.columnWidths = new int[]{119, 0};
		// Seven used rows: the title label in row 0 and six buttons in rows 1 to 6, with row 1 at
		// least 23 pixels tall.
		gbl_commandPanel.rowHeights = new int[]{0, 23, 0, 0, 0, 0, 0, 0};
		gbl_commandPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_commandPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		commandPanel.setLayout(gbl_commandPanel);
		
		commandPanelLabel = new JLabel("Command Panel");
		GridBagConstraints gbc_commandPanelLabel = new GridBagConstraints();
		gbc_commandPanelLabel.insets = new Insets(0, 0, 5, 0);
		gbc_commandPanelLabel.gridx = 0;
		gbc_commandPanelLabel.gridy = 0;
		commandPanel.add(commandPanelLabel, gbc_commandPanelLabel);
		
		// Meet Up, Staff Zone, Bank Other and Yell live only in local variables, so after
		// construction the panel holds no reference to them; their labels are the commands the
		// listener receives.
		JButton meetupButton = new JButton("Meet Up");
		meetupButton.addActionListener(GUI.actionListener);
		GridBagConstraints gbc_meetupButton = new GridBagConstraints();
		gbc_meetupButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_meetupButton.insets = new Insets(0, 0, 5, 0);
		gbc_meetupButton.gridx = 0;
		gbc_meetupButton.gridy = 1;
		commandPanel.add(meetupButton, gbc_meetupButton);
		
		JButton staffZoneButton = new JButton("Staff Zone");
		staffZoneButton.addActionListener(GUI.actionListener);
		GridBagConstraints gbc_staffZoneButton = new GridBagConstraints();
		gbc_staffZoneButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_staffZoneButton.insets = new Insets(0, 0, 5, 0);
		gbc_staffZoneButton.gridx = 0;
		gbc_staffZoneButton.gridy = 2;
		commandPanel.add(staffZoneButton, gbc_staffZoneButton);
		
		JButton bankOtherButton = new JButton("Bank Other");
		bankOtherButton.addActionListener(GUI.actionListener);
		GridBagConstraints gbc_bankOtherButton = new GridBagConstraints();
		gbc_bankOtherButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_bankOtherButton.insets = new Insets(0, 0, 5, 0);
		gbc_bankOtherButton.gridx = 0;
		gbc_bankOtherButton.gridy = 3;
		commandPanel.add(bankOtherButton, gbc_bankOtherButton);
		
		jailPlayerButton = new JButton("Jail Player");
		jailPlayerButton.addActionListener(GUI.actionListener);
		GridBagConstraints gbc_jailPlayerButton = new GridBagConstraints();
		gbc_jailPlayerButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_jailPlayerButton.insets = new Insets(0, 0, 5, 0);
		gbc_jailPlayerButton.gridx = 0;
		gbc_jailPlayerButton.gridy = 4;
		commandPanel.add(jailPlayerButton, gbc_jailPlayerButton);
		
		unjailPlayerButton = new JButton("Unjail Player");
		unjailPlayerButton.addActionListener(GUI.actionListener);
		GridBagConstraints gbc_unjailPlayerButton = new GridBagConstraints();
		gbc_unjailPlayerButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_unjailPlayerButton.insets = new Insets(0, 0, 5, 0);
		gbc_unjailPlayerButton.gridx = 0;
		gbc_unjailPlayerButton.gridy = 5;
		commandPanel.add(unjailPlayerButton, gbc_unjailPlayerButton);
		
		// As the last row, the Yell button gets no bottom inset.
		JButton yellButton = new JButton("Yell");
		yellButton.addActionListener(GUI.actionListener);
		GridBagConstraints gbc_yellButton = new GridBagConstraints();
		gbc_yellButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_yellButton.gridx = 0;
		gbc_yellButton.gridy = 6;
		commandPanel.add(yellButton, gbc_yellButton);
	}
	
	/**
	 * Assigned in the constructor despite being declared after it; the title label and the mute,
	 * jail and unjail buttons are kept here, while the other command buttons are not.
	 */
	private JButton mutePlayerButton;
	private JPanel commandPanel;
	private JPanel moderatorPanel;
	private JLabel commandPanelLabel;
	private JButton jailPlayerButton;
	private JButton unjailPlayerButton;
}
