/*
 * Builds a fixed-position Swing panel of two titled groups: six developer toggle buttons and six
 * command buttons, stacked one per row in a single-column GridBagLayout. Every button is wired to
 * the shared GUI.actionListener, so all clicks reach one handler, which tells buttons apart by
 * their action commands. The six toggle buttons are public fields so other code can reach them,
 * while the command buttons and both group panels stay private. The constructor only lays out and
 * wires components; nothing here reacts to a click itself.
 */
package com.sytetec.swing;

import com.sytetec.config.AppInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public final class DeveloperPanel extends JPanel {
	
	/**
	 * Each toggle's label ends in "Disabled" here. JButton falls back to its text as the action
	 * command when none is set, so these buttons report their full label, and any later change to
	 * a label changes the command the listener sees.
	 */
	public JButton localhostButton;	
	public JButton developerModeButton;
	public JButton fpsButton;
	public JButton widgetIdsButton;
	public JButton rightClickIdsButton;
	public JButton debugObjectsButton;
	
	public static void main(String args[]) {
		
	}
	
	public DeveloperPanel() {
		// The minimum height follows AppInfo.windowSize's height, while the preferred height is fixed at 533. The
		// width is 250 in both.
		setMinimumSize(new Dimension(250, AppInfo.windowSize.height));
		setPreferredSize(new Dimension(250, 533));
		// With no layout manager, the two group panels appear only where their setBounds calls put
		// them; each is 230 wide at x 10, leaving 10 pixels on both sides of the 250-pixel width.
		setLayout(null);
		
		developerOptionsPanel = new JPanel();
		developerOptionsPanel.setBounds(10, 11, 230, 191);
		developerOptionsPanel.setBorder(new TitledBorder(null, "Developer Options", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(developerOptionsPanel);
		GridBagLayout gbl_developerOptionsPanel = new GridBagLayout();
		// The one column has weight 1.0 and takes all spare width, so HORIZONTAL fill stretches
		// every button across the group; the trailing 0 width and Double.MIN_VALUE weights cover
		// an extra empty column and row past the six used rows, 0 to 5.
		gbl_developerOptionsPanel.columnWidths = new int[]{125, 0};
		// Row 0, the localhost row, has a 23-pixel minimum height; the other rows size to their
		// buttons.
		gbl_developerOptionsPanel.rowHeights = new int[]{23, 0, 0, 0, 0, 0, 0};
		gbl_developerOptionsPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_developerOptionsPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		developerOptionsPanel.setLayout(gbl_developerOptionsPanel);
		
		localhostButton = new JButton("Localhost: Disabled");
		localhostButton.setToolTipText("When enabled, the client will connect to a localhost server.");
		GridBagConstraints gbc_localhostToggleButton = new GridBagConstraints();
		gbc_localhostToggleButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_localhostToggleButton.anchor = GridBagConstraints.NORTH;
		// Only the first row gets a 5-pixel top inset, leaving a gap below the border title; every
		// row but the last also has a 5-pixel bottom inset.
		gbc_localhostToggleButton.insets = new Insets(5, 0, 5, 0);
		gbc_localhostToggleButton.gridx = 0;
		gbc_localhostToggleButton.gridy = 0;
		developerOptionsPanel.add(localhostButton, gbc_localhostToggleButton);
		localhostButton.addActionListener(GUI.actionListener);
		
		// Unlike its neighbours, this button is given its listener further down, after the FPS
		// button, but still inside the constructor, so it is wired by the time construction
		// returns.
		developerModeButton = new JButton("Developer Mode: Disabled");
		developerModeButton.setToolTipText("When enabled, the developer panel will be displayed over the game screen.");
		GridBagConstraints gbc_developerModeButton = new GridBagConstraints();
		gbc_developerModeButton.insets = new Insets(0, 0, 5, 0);
		gbc_developerModeButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_developerModeButton.anchor = GridBagConstraints.NORTH;
		gbc_developerModeButton.gridx = 0;
		gbc_developerModeButton.gridy = 1;
		developerOptionsPanel.add(developerModeButton, gbc_developerModeButton);
		
		widgetIdsButton = new JButton("Display widget IDs: Disabled");
		widgetIdsButton.setToolTipText("When enabled, all widgets will display the IDs next to them.");
		widgetIdsButton.addActionListener(GUI.actionListener);
		GridBagConstraints gbc_widgetIdsButton = new GridBagConstraints();
		gbc_widgetIdsButton.insets = new Insets(0, 0, 5, 0);
		gbc_widgetIdsButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_widgetIdsButton.gridx = 0;
		gbc_widgetIdsButton.gridy = 2;
		developerOptionsPanel.add(widgetIdsButton, gbc_widgetIdsButton);
		
		rightClickIdsButton = new JButton("Display right-click IDs: Disabled");
		rightClickIdsButton.setToolTipText("When enabled, all right-click options will display IDs next to them.");
		rightClickIdsButton.addActionListener(GUI.actionListener);
		GridBagConstraints gbc_rightClickIdsButton = new GridBagConstraints();
		gbc_rightClickIdsButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_rightClickIdsButton.insets = new Insets(0, 0, 5, 0);
		gbc_rightClickIdsButton.gridx = 0;
		gbc_rightClickIdsButton.gridy = 3;
		developerOptionsPanel.add(rightClickIdsButton, gbc_rightClickIdsButton);
		
		debugObjectsButton = new JButton("Debug objects: Disabled");
		debugObjectsButton.setToolTipText("When enabled, all objects will be given actions to make them right-clickable.");
		debugObjectsButton.addActionListener(GUI.actionListener);
		GridBagConstraints gbc_debugObjectsButton = new GridBagConstraints();
		gbc_debugObjectsButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_debugObjectsButton.insets = new Insets(0, 0, 5, 0);
		gbc_debugObjectsButton.gridx = 0;
		gbc_debugObjectsButton.gridy = 4;
		developerOptionsPanel.add(debugObjectsButton, gbc_debugObjectsButton);
		
		// The last row of the group gets no insets, so no gap is left below it.
		fpsButton = new JButton("Frames per second: Disabled");
		fpsButton.setToolTipText("When enabled, the client will display the FPS and memory usage.");
		fpsButton.addActionListener(GUI.actionListener);
		GridBagConstraints gbc_fpsToggleButton = new GridBagConstraints();
		gbc_fpsToggleButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_fpsToggleButton.gridx = 0;
		gbc_fpsToggleButton.gridy = 5;
		developerOptionsPanel.add(fpsButton, gbc_fpsToggleButton);
		
		// GUI.actionListener is read at each addActionListener call, so every button gets the
		// object it refers to during construction; reassigning that field afterwards does not
		// rewire them.
		developerModeButton.addActionListener(GUI.actionListener);
		
		// Starts at y 206, four pixels below the options group, which ends at 11 + 191 = 202; it
		// ends at 392, leaving the rest of the 533-pixel preferred height empty.
		commandsPanel = new JPanel();
		commandsPanel.setBounds(10, 206, 230, 186);
		commandsPanel.setBorder(new TitledBorder(null, "Commands", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(commandsPanel);
		GridBagLayout gbl_commandsPanel = new GridBagLayout();
		gbl_commandsPanel.columnWidths = new int[]{119, 0};
		// Row 3, the Teleport Player to Me row, has a 23-pixel minimum height.
		gbl_commandsPanel.rowHeights = new int[]{0, 0, 0, 23, 0, 0, 0};
		gbl_commandsPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_commandsPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		commandsPanel.setLayout(gbl_commandsPanel);
		
		// With no explicit action command, this button reports "Item List", and the NPC button
		// below reports "Npc List".
		itemListButton = new JButton("Item List");
		GridBagConstraints gbc_itemListButton = new GridBagConstraints();
		gbc_itemListButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_itemListButton.anchor = GridBagConstraints.NORTH;
		gbc_itemListButton.insets = new Insets(0, 0, 5, 0);
		gbc_itemListButton.gridx = 0;
		gbc_itemListButton.gridy = 0;
		commandsPanel.add(itemListButton, gbc_itemListButton);
		itemListButton.addActionListener(GUI.actionListener);
		
		// These two buttons are created and wired here but only placed in the grid at the end, in
		// rows 4 and 5; their explicit commands "invisible" and "invincible" keep what the
		// listener receives independent of the labels.
		invisibilityButton = new JButton("Invisibility");
		invisibilityButton.setActionCommand("invisible");
		invisibilityButton.addActionListener(GUI.actionListener);
		
		invincibilityButton = new JButton("Invincibility");
		invincibilityButton.setActionCommand("invincible");
		invincibilityButton.addActionListener(GUI.actionListener);
		
		npcListButton = new JButton("Npc List");
		npcListButton.addActionListener(GUI.actionListener);
		GridBagConstraints gbc_npcListButton = new GridBagConstraints();
		gbc_npcListButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_npcListButton.insets = new Insets(0, 0, 5, 0);
		gbc_npcListButton.gridx = 0;
		gbc_npcListButton.gridy = 1;
		commandsPanel.add(npcListButton, gbc_npcListButton);
		
		// The two teleport buttons also carry short commands, "teleto" and "teletome", rather than
		// their labels.
		teleportToPlayerButton = new JButton("Teleport to Player");
		teleportToPlayerButton.setActionCommand("teleto");
		GridBagConstraints gbc_teleportToPlayerButton = new GridBagConstraints();
		gbc_teleportToPlayerButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_teleportToPlayerButton.anchor = GridBagConstraints.NORTH;
		gbc_teleportToPlayerButton.insets = new Insets(0, 0, 5, 0);
		gbc_teleportToPlayerButton.gridx = 0;
		gbc_teleportToPlayerButton.gridy = 2;
		commandsPanel.add(teleportToPlayerButton, gbc_teleportToPlayerButton);
		teleportToPlayerButton.addActionListener(GUI.actionListener);
		
		teleportPlayerToMeButton = new JButton("Teleport Player to Me");
		teleportPlayerToMeButton.setActionCommand("teletome");
		GridBagConstraints gbc_teleportPlayerToMeButton = new GridBagConstraints();
		gbc_teleportPlayerToMeButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_teleportPlayerToMeButton.insets = new Insets(0, 0, 5, 0);
		gbc_teleportPlayerToMeButton.anchor = GridBagConstraints.NORTH;
		gbc_teleportPlayerToMeButton.gridx = 0;
		gbc_teleportPlayerToMeButton.gridy = 3;
		commandsPanel.add(teleportPlayerToMeButton, gbc_teleportPlayerToMeButton);
		teleportPlayerToMeButton.addActionListener(GUI.actionListener);
		// Invincibility takes row 4 and invisibility row 5, the last row, which gets no insets.
		GridBagConstraints gbc_invincibilityButton = new GridBagConstraints();
		gbc_invincibilityButton.insets = new Insets(0, 0, 5, 0);
		gbc_invincibilityButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_invincibilityButton.gridx = 0;
		gbc_invincibilityButton.gridy = 4;
		commandsPanel.add(invincibilityButton, gbc_invincibilityButton);
		GridBagConstraints gbc_invisibilityButton = new GridBagConstraints();
		gbc_invisibilityButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_invisibilityButton.gridx = 0;
		gbc_invisibilityButton.gridy = 5;
		commandsPanel.add(invisibilityButton, gbc_invisibilityButton);
	}
	
	/**
	 * Declared after the constructor but still assigned in it, so each holds its component once
	 * construction finishes; they are private, unlike the toggle buttons above.
	 */
	private JButton itemListButton;
	private JButton npcListButton;
	private JButton invincibilityButton;
	private JButton invisibilityButton;
	private JButton teleportToPlayerButton;
	private JButton teleportPlayerToMeButton;
	private JPanel commandsPanel;
	private JPanel developerOptionsPanel;
}
