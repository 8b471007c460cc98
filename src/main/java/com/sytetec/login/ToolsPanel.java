/*
 * Builds the developer tab. A Settings group of check boxes is tied to Feature flags, item and NPC
 * search lists send spawn commands through Assets for the selected entry, and a world list changes
 * the selected PlayerSlots world. The layout is built first, and all listeners are attached at the
 * end of the constructor, sharing the local lists and buttons through lambdas. Search results and
 * world entries are both formatted "id: name", and selectedId parses the id back from that prefix,
 * so any new entries must keep that form. Worlds are read once at construction.
 */
package com.sytetec.login;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.cache.config.types.item.ItemDefinition;
import com.sytetec.definition.config.entity.NpcLoader;
import com.sytetec.settings.Feature;
import com.sytetec.world.PlayerSlots;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/**
 * Developer tools tab, added by LoginActionListener only for DEVELOPER sessions. The Spawn, PNPC
 * and Switch buttons start disabled, until something is selected in their lists.
 */
public final class ToolsPanel extends JPanel {
	
	/**
	 * Read by the Search button listeners at click time, so the text current at that moment is
	 * used.
	 */
	private JTextField itemSearchField;
	private JTextField npcSearchField;
	
	public ToolsPanel() {
		setLayout(new BorderLayout());
		
		JPanel panel = new JPanel();
		JScrollPane scrollPane = new JScrollPane(panel);
		// Each scroll unit moves 15 pixels.
		scrollPane.getVerticalScrollBar().setUnitIncrement(15);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[]{0, 0};
		gbl_contentPanel.rowHeights = new int[]{0, 0, 0, 0};
		gbl_contentPanel.columnWeights = new double[]{};
		gbl_contentPanel.rowWeights = new double[]{};
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{0, 0, 0};
		gbl_panel.rowHeights = new int[]{0, 0, 0, 0};
		// Both columns weigh 1.0 so Items and Npcs share the width equally; only row 1, which
		// holds those two groups, grows vertically.
		gbl_panel.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		JPanel panel_2 = new JPanel();
		panel_2.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Settings", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		// Settings spans both columns above the two search groups.
		gbc_panel_2.gridwidth = 2;
		gbc_panel_2.insets = new Insets(5, 5, 5, 5);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0, 0};
		// The six boxes sit in columns 1-4 of two rows; columns 0 and 5 weigh 1.0 so the boxes
		// stay centred.
		gbl_panel_2.columnWeights = new double[]{1.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);
		
		JCheckBox debugOverlay = new JCheckBox("Debug overlay");
		GridBagConstraints gbc_rightClickConsole = new GridBagConstraints();
		gbc_rightClickConsole.anchor = GridBagConstraints.WEST;
		gbc_rightClickConsole.insets = new Insets(0, 0, 5, 5);
		gbc_rightClickConsole.gridx = 1;
		gbc_rightClickConsole.gridy = 0;
		panel_2.add(debugOverlay, gbc_rightClickConsole);
		
		JCheckBox debugWidgets = new JCheckBox("Debug widgets");
		GridBagConstraints gbc_debugWidgets = new GridBagConstraints();
		gbc_debugWidgets.anchor = GridBagConstraints.WEST;
		gbc_debugWidgets.insets = new Insets(0, 0, 5, 5);
		gbc_debugWidgets.gridx = 2;
		gbc_debugWidgets.gridy = 0;
		panel_2.add(debugWidgets, gbc_debugWidgets);
		
		JCheckBox displayRightClickIDs = new JCheckBox("Display right-click IDs");
		GridBagConstraints gbc_displayRightClickIDs = new GridBagConstraints();
		gbc_displayRightClickIDs.anchor = GridBagConstraints.WEST;
		gbc_displayRightClickIDs.insets = new Insets(0, 0, 5, 5);
		gbc_displayRightClickIDs.gridx = 3;
		gbc_displayRightClickIDs.gridy = 0;
		panel_2.add(displayRightClickIDs, gbc_displayRightClickIDs);
		
		JCheckBox debugObjects = new JCheckBox("Debug objects");
		GridBagConstraints gbc_debugObjects = new GridBagConstraints();
		gbc_debugObjects.anchor = GridBagConstraints.WEST;
		gbc_debugObjects.insets = new Insets(0, 0, 5, 5);
		gbc_debugObjects.gridx = 4;
		gbc_debugObjects.gridy = 0;
		panel_2.add(debugObjects, gbc_debugObjects);
		
		JCheckBox enableLocalhost = new JCheckBox("Enable localhost");
		GridBagConstraints gbc_enableLocalhost = new GridBagConstraints();
		gbc_enableLocalhost.anchor = GridBagConstraints.WEST;
		gbc_enableLocalhost.insets = new Insets(0, 0, 0, 5);
		gbc_enableLocalhost.gridx = 1;
		gbc_enableLocalhost.gridy = 1;
		panel_2.add(enableLocalhost, gbc_enableLocalhost);
		
		JCheckBox displayFPS = new JCheckBox("Display FPS");
		GridBagConstraints gbc_displayFPS = new GridBagConstraints();
		gbc_displayFPS.anchor = GridBagConstraints.WEST;
		gbc_displayFPS.insets = new Insets(0, 0, 0, 5);
		gbc_displayFPS.gridx = 2;
		gbc_displayFPS.gridy = 1;
		panel_2.add(displayFPS, gbc_displayFPS);
		
		JPanel panel_3 = new JPanel();
		panel_3.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Items", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.insets = new Insets(0, 5, 5, 5);
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 1;
		panel.add(panel_3, gbc_panel_3);
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[]{0, 0, 0, 0};
		// Row 1 holds the list with a 100-pixel minimum height and the only vertical weight, so
		// the list takes any extra height.
		gbl_panel_3.rowHeights = new int[]{0, 100, 0, 0};
		gbl_panel_3.columnWeights = new double[]{1.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		panel_3.setLayout(gbl_panel_3);
		
		itemSearchField = new JTextField();
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.insets = new Insets(0, 0, 5, 5);
		gbc_textField.gridwidth = 2;
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.gridx = 0;
		gbc_textField.gridy = 0;
		panel_3.add(itemSearchField, gbc_textField);
		itemSearchField.setColumns(10);
		
		JButton btnSearch = new JButton("Search");
		GridBagConstraints gbc_btnSearch = new GridBagConstraints();
		gbc_btnSearch.insets = new Insets(0, 0, 5, 0);
		gbc_btnSearch.gridx = 2;
		gbc_btnSearch.gridy = 0;
		panel_3.add(btnSearch, gbc_btnSearch);
				
		JList<String> itemList = new JList<String>();
		// Wrapped in a scroll pane so long search results scroll inside the group.
		JScrollPane listScrollPane = new JScrollPane(itemList);
		GridBagConstraints gbc_itemList = new GridBagConstraints();
		gbc_itemList.insets = new Insets(0, 0, 5, 0);
		gbc_itemList.gridwidth = 3;
		gbc_itemList.fill = GridBagConstraints.BOTH;
		gbc_itemList.gridx = 0;
		gbc_itemList.gridy = 1;
		panel_3.add(listScrollPane, gbc_itemList);
		
		JButton spawnItemButton = new JButton("Spawn");
		spawnItemButton.setEnabled(false);
		GridBagConstraints gbc_btnSpawn = new GridBagConstraints();
		gbc_btnSpawn.gridwidth = 3;
		gbc_btnSpawn.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnSpawn.gridx = 0;
		gbc_btnSpawn.gridy = 2;
		panel_3.add(spawnItemButton, gbc_btnSpawn);
		
		JPanel panel_4 = new JPanel();
		panel_4.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Npcs", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_4 = new GridBagConstraints();
		gbc_panel_4.insets = new Insets(0, 0, 5, 5);
		gbc_panel_4.fill = GridBagConstraints.BOTH;
		// Npcs sits in column 1 beside Items; World Switcher below takes only column 0, leaving
		// column 1 of that row empty.
		gbc_panel_4.gridx = 1;
		gbc_panel_4.gridy = 1;
		panel.add(panel_4, gbc_panel_4);
		GridBagLayout gbl_panel_4 = new GridBagLayout();
		gbl_panel_4.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_panel_4.rowHeights = new int[]{0, 100, 0, 0};
		// Columns 0 and 2 weigh 1.0, so Spawn in column 0 and PNPC across columns 2-3 share the
		// bottom row.
		gbl_panel_4.columnWeights = new double[]{1.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel_4.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		panel_4.setLayout(gbl_panel_4);
		
		npcSearchField = new JTextField();
		npcSearchField.setColumns(10);
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_1.gridwidth = 3;
		gbc_textField_1.gridx = 0;
		gbc_textField_1.gridy = 0;
		panel_4.add(npcSearchField, gbc_textField_1);
		
		JButton npcSearchButton = new JButton("Search");
		GridBagConstraints gbc_btnSearch_1 = new GridBagConstraints();
		gbc_btnSearch_1.insets = new Insets(0, 0, 5, 0);
		gbc_btnSearch_1.gridx = 3;
		gbc_btnSearch_1.gridy = 0;
		panel_4.add(npcSearchButton, gbc_btnSearch_1);
		
		JList<String> npcList = new JList<String>();
		JScrollPane npcScrollPane = new JScrollPane(npcList);
		GridBagConstraints gbc_list = new GridBagConstraints();
		gbc_list.insets = new Insets(0, 0, 5, 0);
		gbc_list.fill = GridBagConstraints.BOTH;
		// Spans all four columns under the field and the Search button.
		gbc_list.gridwidth = 4;
		gbc_list.gridx = 0;
		gbc_list.gridy = 1;
		panel_4.add(npcScrollPane, gbc_list);
		
		JButton spawnNpcButton = new JButton("Spawn");
		spawnNpcButton.setEnabled(false);
		GridBagConstraints gbc_btnSpawn_1 = new GridBagConstraints();
		gbc_btnSpawn_1.insets = new Insets(0, 0, 0, 5);
		gbc_btnSpawn_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnSpawn_1.gridx = 0;
		gbc_btnSpawn_1.gridy = 2;
		panel_4.add(spawnNpcButton, gbc_btnSpawn_1);
		
		JButton pnpcButton = new JButton("PNPC");
		pnpcButton.setEnabled(false);
		GridBagConstraints gbc_btnPnpc = new GridBagConstraints();
		gbc_btnPnpc.gridwidth = 2;
		gbc_btnPnpc.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnPnpc.gridx = 2;
		gbc_btnPnpc.gridy = 2;
		panel_4.add(pnpcButton, gbc_btnPnpc);
		
		JPanel worldSwitcherPanel = new JPanel();
		worldSwitcherPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "World Switcher", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_worldSwitcherPanel = new GridBagConstraints();
		gbc_worldSwitcherPanel.insets = new Insets(0, 5, 0, 5);
		gbc_worldSwitcherPanel.fill = GridBagConstraints.BOTH;
		gbc_worldSwitcherPanel.gridx = 0;
		gbc_worldSwitcherPanel.gridy = 2;
		panel.add(worldSwitcherPanel, gbc_worldSwitcherPanel);
		GridBagLayout gbl_worldSwitcherPanel = new GridBagLayout();
		gbl_worldSwitcherPanel.columnWidths = new int[]{0, 0};
		gbl_worldSwitcherPanel.rowHeights = new int[]{0, 100, 0, 0};
		gbl_worldSwitcherPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_worldSwitcherPanel.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		worldSwitcherPanel.setLayout(gbl_worldSwitcherPanel);
		
		// Overwritten near the end of the constructor once PlayerSlots has been read.
		JLabel currentWorldLabel = new JLabel("Current world: N/A");
		GridBagConstraints gbc_lblCurrentWorldn = new GridBagConstraints();
		gbc_lblCurrentWorldn.insets = new Insets(0, 0, 5, 0);
		gbc_lblCurrentWorldn.gridx = 0;
		gbc_lblCurrentWorldn.gridy = 0;
		worldSwitcherPanel.add(currentWorldLabel, gbc_lblCurrentWorldn);
		
		JList<String> worldList = new JList<String>();
		JScrollPane worldScrollPane = new JScrollPane(worldList);
		GridBagConstraints gbc_worldScrollPane = new GridBagConstraints();
		gbc_worldScrollPane.fill = GridBagConstraints.BOTH;
		gbc_worldScrollPane.insets = new Insets(0, 0, 5, 0);
		gbc_worldScrollPane.gridx = 0;
		gbc_worldScrollPane.gridy = 1;
		worldSwitcherPanel.add(worldScrollPane, gbc_worldScrollPane);
		
		JButton worldSwitchButton = new JButton("Switch");
		worldSwitchButton.setEnabled(false);
		GridBagConstraints gbc_btnSwitch = new GridBagConstraints();
		gbc_btnSwitch.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnSwitch.gridx = 0;
		gbc_btnSwitch.gridy = 2;
		worldSwitcherPanel.add(worldSwitchButton, gbc_btnSwitch);

		// Only the scroll pane is added, so the whole tool layout scrolls when the tab is smaller
		// than it.
		add(scrollPane, BorderLayout.CENTER);

		// Each check box sets the feature it names.
		bind(debugOverlay, Feature.DEVELOPER_MODE);
		bind(debugWidgets, Feature.DEBUG_WIDGETS);
		bind(displayRightClickIDs, Feature.DEBUG_RIGHT_CLICK);
		bind(debugObjects, Feature.DEBUG_OBJECTS);
		bind(enableLocalhost, Feature.LOCALHOST);
		bind(displayFPS, Feature.DISPLAY_FPS);
		// Each click scans every id from 0 to count - 1 on the event thread, using the
		// definition's name.
		btnSearch.addActionListener(e -> search(itemList, itemSearchField.getText(), ItemDefinition.count(), id -> ItemDefinition.forId(id).name));
		npcSearchButton.addActionListener(e -> search(npcList, npcSearchField.getText(), NpcLoader.count(), id -> NpcLoader.forId(id).name));
		// getSelectedValue is null once the selection is cleared, for example after a new search
		// replaces the list data, which disables the button again.
		itemList.addListSelectionListener(e -> spawnItemButton.setEnabled(itemList.getSelectedValue() != null));
		npcList.addListSelectionListener(e -> {
			spawnNpcButton.setEnabled(npcList.getSelectedValue() != null);
			pnpcButton.setEnabled(npcList.getSelectedValue() != null);
		});
		// Sends the id parsed from the selected entry; "12: Goblin" gives "::item 12".
		spawnItemButton.addActionListener(e -> Assets.sendCommand("::item " + selectedId(itemList)));
		spawnNpcButton.addActionListener(e -> Assets.sendCommand("::npc " + selectedId(npcList)));
		pnpcButton.addActionListener(e -> Assets.sendCommand("::pnpc " + selectedId(npcList)));
		// Each world becomes "id: name", in the iteration order of the map returned by
		// PlayerSlots.getSlots.
		String[] worlds = PlayerSlots.getSlots().values().stream().map(world -> world.id + ": " + world.name).toArray(String[]::new);
		worldList.setListData(worlds);
		// Shows N/A when no world has been selected yet.
		currentWorldLabel.setText("Current world: " + (PlayerSlots.getSelected() == null ? "N/A" : PlayerSlots.getSelected().id));
		worldList.addListSelectionListener(e -> worldSwitchButton.setEnabled(worldList.getSelectedValue() != null));
		worldSwitchButton.addActionListener(e -> {
			// The id comes from the "id: name" prefix of the chosen entry.
			PlayerSlots.selectById(selectedId(worldList));
			currentWorldLabel.setText("Current world: " + PlayerSlots.getSelected().id);
			// Only a running game session is reconnected: Assets state is cleared and the stored
			// Client credentials are used to log in again after the slot change.
			if (Client.loggedIn) {
				Assets.clearAll();
				Assets.login(Client.username, Client.password, false);
			}
		});
	}

	/**
	 * Sets the box from the feature's current state before listening, so it shows the live
	 * setting; each click then writes the box's new selection back.
	 */
	private static void bind(JCheckBox box, Feature feature) {
		box.setSelected(feature.isEnabled());
		box.addActionListener(e -> feature.setEnabled(box.isSelected()));
	}

	/** Lists "id: name" for every definition whose name holds the text. */
	private static void search(JList<String> list, String text, int count, IntFunction<String> names) {
		List<String> found = new ArrayList<>();
		// Matching is a case-insensitive substring test, and names that are null are skipped; an
		// empty text matches every named id. Example: text "Sword" with "Bronze sword" at id 1 and
		// "Shield" at id 2 yields only "1: Bronze sword".
		for (int id = 0; id < count; id++) {
			String name = names.apply(id);
			if (name != null && name.toLowerCase().contains(text.toLowerCase())) {
				found.add(id + ": " + name);
			}
		}
		// Replacing the data clears any selection, which disables the linked buttons through their
		// selection listeners.
		list.setListData(found.toArray(new String[0]));
	}

	/**
	 * Takes the digits before the first ':', so "12: Goblin" gives 12; it is called only from
	 * buttons that are enabled while an entry is selected.
	 */
	private static int selectedId(JList<String> list) {
		String entry = list.getSelectedValue();
		return Integer.parseInt(entry.substring(0, entry.indexOf(':')));
	}

}
