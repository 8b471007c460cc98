/*
 * Shows a small launcher window where the user picks one of two games, then turns the same window
 * into that game's loading view and starts StartupTask on the pool. main stores a name and default
 * world from the command line, turns off ClientConfig.showSplash when a name is given, and hands
 * off to SplashStarter on the Swing event thread. The constructor places overlapping panels by
 * absolute bounds: the chooser and the hidden preview share the top area, and a bottom strip holds
 * a hidden spinner and loading label. Components sit in static fields so the static selectGame and
 * setLoadingText can reach them; instance must be assigned before selectGame runs, since the
 * constructor does not set it.
 */
package com.sytetec;

import com.sytetec.concurrent.TaskExecutor;
import com.sytetec.config.AppInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class SplashScreen extends JFrame {

	/**
	 * Only close changes it within this class, by clearing it; selectGame dereferences it.
	 */
	static SplashScreen instance;
	
	private static javax.swing.JPanel contentPanel;
	
	/**
	 * These static component fields hold the parts of the last constructed frame, so constructing
	 * a second frame would redirect them.
	 */
	static javax.swing.JPanel bottomPanel;
	static javax.swing.JLabel loadingLabel;
	static javax.swing.JLabel spinnerLabel;
	static javax.swing.JPanel chooserPanel;
	private static javax.swing.JLabel chooseLabel;
	private static javax.swing.JButton syteTecButton;
	private static javax.swing.JButton soulSpawnButton;
	static javax.swing.JPanel previewPanel;
	static javax.swing.JLabel previewLabel;
	
	static final Color orangeColor = new Color(255, 199, 71);
	static final Color lightGrayColor = new Color(235, 235, 235);
	
	private static final Color darkColor = new Color(20, 20, 20);	
	
	public static SplashScreen getInstance() {
		return instance;
	}
	
	/**
	 * Needs the constructor to have run first, since loadingLabel is null until then.
	 */
	public static void setLoadingText(String text) {
		loadingLabel.setText(text);
	}
	
	/**
	 * Does nothing without an instance and clears it afterward, so repeated calls are harmless and
	 * getInstance then returns null.
	 */
	public static void close() {
		if (instance == null)
			return;
		instance.dispose();
		instance = null;
	}
	
	public static void main(String args[]) {
		String playerName = null;
		// With no arguments nothing is stored and the splash flag is untouched; a name alone
		// defaults the world to 1, and a non-numeric second argument throws NumberFormatException
		// before the splash starts.
		if (args != null && args.length > 0) {
			playerName = args[0];
			// Each set call also queues a save of the settings file.
			ClientProperties.set("name", playerName);
			int defaultWorld;
			if (args.length >= 2) {
				defaultWorld = Integer.parseInt(args[1]);
			} else {
				defaultWorld = 1;
			}
			ClientProperties.set("default-world", defaultWorld);
			ClientConfig.showSplash = false;
		}
		java.awt.EventQueue.invokeLater(new SplashStarter(playerName));
	}

	public SplashScreen() {
		// The font is derived at 12 points, so the 24-point serif fallback from getFont also ends
		// up at 12.
		final Font smallPbFont = getFont("trajanpro_bold.ttf").deriveFont(Font.PLAIN, 12);
		final ImageIcon image_0 = new ImageIcon(SplashScreen.class.getResource("/com/sytetec/resources/splash/background.png"));
		final ImageIcon image_1 = new ImageIcon(SplashScreen.class.getResource("/com/sytetec/resources/splash/ss.png"));
		final ImageIcon image_2 = new ImageIcon(SplashScreen.class.getResource("/com/sytetec/resources/splash/ss_rollover.png"));
		final ImageIcon image_3 = new ImageIcon(SplashScreen.class.getResource("/com/sytetec/resources/splash/spawn.png"));
		final ImageIcon image_4 = new ImageIcon(SplashScreen.class.getResource("/com/sytetec/resources/splash/spawn_rollover.png"));
		setResizable(false);
		setTitle("Loading...");
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setBounds(100, 100, 406, 352);
		contentPanel = new javax.swing.JPanel();
		contentPanel.setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		// With a null layout every panel is placed by its own setBounds. The bottom strip starts
		// at y 175 while the top panels are 176 tall, so they overlap by one pixel.
		contentPanel.setLayout(null);
		{
			bottomPanel = new javax.swing.JPanel();
			bottomPanel.setBackground(darkColor);
			bottomPanel.setBounds(0, 175, 400, 45);
			contentPanel.add(bottomPanel);
			final GridBagLayout gbl_jPanel1 = new GridBagLayout();
			gbl_jPanel1.columnWidths = new int[]{173, 0};
			gbl_jPanel1.rowHeights = new int[]{0, -21, 0};
			gbl_jPanel1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
			gbl_jPanel1.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			bottomPanel.setLayout(gbl_jPanel1);
			spinnerLabel = new javax.swing.JLabel();
			// The spinner and loading label stay hidden until selectGame gives them content.
			spinnerLabel.setVisible(false);
			final GridBagConstraints gbc_spinnerLabel = new GridBagConstraints();
			gbc_spinnerLabel.insets = new Insets(5, 0, 0, 0);
			gbc_spinnerLabel.gridx = 0;
			gbc_spinnerLabel.gridy = 0;
			bottomPanel.add(spinnerLabel, gbc_spinnerLabel);
			loadingLabel = new javax.swing.JLabel();
			loadingLabel.setFont(smallPbFont);
			loadingLabel.setForeground(orangeColor);
			loadingLabel.setHorizontalAlignment(SwingConstants.CENTER);
			loadingLabel.setText("Loading...");
			loadingLabel.setVisible(false);
			final GridBagConstraints gbc_loadingLabel = new GridBagConstraints();
			gbc_loadingLabel.gridx = 0;
			gbc_loadingLabel.gridy = 1;
			bottomPanel.add(loadingLabel, gbc_loadingLabel);
		}
		{
			chooserPanel = new ChooserPanel(this, image_0);
			chooserPanel.setVisible(true);
			chooserPanel.setBackground(darkColor);
			chooserPanel.setBounds(0, 0, 400, 176);
			contentPanel.add(chooserPanel);
			final GridBagLayout gbl_chooserPanel = new GridBagLayout();
			gbl_chooserPanel.columnWidths = new int[]{0, 0, 0};
			gbl_chooserPanel.rowHeights = new int[]{0, 0, 0};
			gbl_chooserPanel.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
			gbl_chooserPanel.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
			chooserPanel.setLayout(gbl_chooserPanel);
			chooseLabel = new javax.swing.JLabel();
			chooseLabel.setFont(smallPbFont);
			chooseLabel.setForeground(Color.white);
			chooseLabel.setText("Choose your adventure");
			final GridBagConstraints gbc_lblChooseYourAdventure = new GridBagConstraints();
			// Spans both columns so the heading centers over the two buttons, which sit in equally
			// weighted columns of row 1.
			gbc_lblChooseYourAdventure.gridwidth = 2;
			gbc_lblChooseYourAdventure.insets = new Insets(15, 0, 15, 0);
			gbc_lblChooseYourAdventure.gridx = 0;
			gbc_lblChooseYourAdventure.gridy = 0;
			chooserPanel.add(chooseLabel, gbc_lblChooseYourAdventure);
			syteTecButton = new javax.swing.JButton();
			syteTecButton.addActionListener(new SyteTecAction(this));
			syteTecButton.setFont(smallPbFont);
			syteTecButton.setForeground(orangeColor);
			syteTecButton.setHorizontalTextPosition(SwingConstants.CENTER);
			syteTecButton.setVerticalTextPosition(SwingConstants.BOTTOM);
			syteTecButton.setRolloverIcon(image_2);
			syteTecButton.setText("SyteTec");
			syteTecButton.setIcon(image_1);
			syteTecButton.setMargin(new Insets(3, 0, 0, 0));
			// With the border and content area unpainted, only the icon, its rollover variant and
			// the text below it are drawn.
			syteTecButton.setBorderPainted(false);
			syteTecButton.setContentAreaFilled(false);
			syteTecButton.setFocusPainted(false);
			final GridBagConstraints gbc_syteTecButton = new GridBagConstraints();
			gbc_syteTecButton.insets = new Insets(0, 0, 15, 0);
			gbc_syteTecButton.gridx = 0;
			gbc_syteTecButton.gridy = 1;
			chooserPanel.add(syteTecButton, gbc_syteTecButton);
			soulSpawnButton = new javax.swing.JButton();
			soulSpawnButton.addActionListener(new SoulSpawnAction(this));
			soulSpawnButton.setRolloverIcon(image_4);
			soulSpawnButton.setFont(smallPbFont);
			soulSpawnButton.setForeground(lightGrayColor);
			soulSpawnButton.setHorizontalTextPosition(SwingConstants.CENTER);
			soulSpawnButton.setVerticalTextPosition(SwingConstants.BOTTOM);
			soulSpawnButton.setText("SoulSpawn");
			soulSpawnButton.setIcon(image_3);
			soulSpawnButton.setMargin(new Insets(3, 0, 0, 0));
			soulSpawnButton.setBorderPainted(false);
			soulSpawnButton.setContentAreaFilled(false);
			soulSpawnButton.setFocusPainted(false);
			final GridBagConstraints gbc_soulSpawnButton = new GridBagConstraints();
			gbc_soulSpawnButton.insets = new Insets(0, 0, 15, 0);
			gbc_soulSpawnButton.gridx = 1;
			gbc_soulSpawnButton.gridy = 1;
			chooserPanel.add(soulSpawnButton, gbc_soulSpawnButton);
		}
		{
			// Occupies the same bounds as chooserPanel and starts hidden; selectGame swaps one for
			// the other.
			previewPanel = new PreviewPanel(this, image_0);
			previewPanel.setBounds(0, 0, 400, 176);
			contentPanel.add(previewPanel);
			final GridBagLayout gbl_previewPanel = new GridBagLayout();
			gbl_previewPanel.columnWidths = new int[]{0, 0};
			gbl_previewPanel.rowHeights = new int[]{0, 0};
			// Weight 1.0 on the single cell lets it fill the panel, which keeps previewLabel
			// centered.
			gbl_previewPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
			gbl_previewPanel.rowWeights = new double[]{1.0, Double.MIN_VALUE};
			previewPanel.setLayout(gbl_previewPanel);
			previewLabel = new JLabel();
			final GridBagConstraints gbc_previewLabel = new GridBagConstraints();
			gbc_previewLabel.gridx = 0;
			gbc_previewLabel.gridy = 0;
			previewPanel.add(previewLabel, gbc_previewLabel);
			previewPanel.setVisible(false);
		}
	}

	private static Font getFont(String name) {
		Font f;
		// Any exception while reading or parsing the font is printed, and a 24-point serif font is
		// used instead.
		try (InputStream in = SplashScreen.class.getResourceAsStream("/com/sytetec/resources/splash/" + name)) {
			f = Font.createFont(Font.TRUETYPE_FONT, in);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(name + " not loaded.  Using serif font.");
			f = new Font("serif", Font.PLAIN, 24);
		}
		return f;
	}

	// Switches the splash from the game chooser to the loading view of the chosen game and starts loading it
	static void selectGame(String name) {
		// name must match the lowercase resource file names, e.g. "SyteTec" loads
		// sytetec_loading.gif and sytetec.png.
		AppInfo.NAME = name;
		// Also queues a save, so the chosen game becomes the stored name read by isSytetec and
		// isSoulspawn.
		ClientProperties.set("name", name);
		// Runs after AppInfo.NAME is assigned, so any use of it inside buildWebsiteUrl sees the
		// chosen game.
		AppInfo.socialLinks[3] = AppInfo.buildWebsiteUrl();
		chooserPanel.setVisible(false);
		// Removing the buttons after hiding the chooser leaves nothing to click a second time.
		chooserPanel.removeAll();
		spinnerLabel.setIcon(new ImageIcon(SplashScreen.class.getResource("/com/sytetec/resources/splash/" + name.toLowerCase() + "_loading.gif")));
		spinnerLabel.setVisible(true);
		// Only "sytetec", ignoring case, gets orange text; every other name gets light gray.
		loadingLabel.setForeground(name.equalsIgnoreCase("sytetec") ? orangeColor : lightGrayColor);
		loadingLabel.setVisible(true);
		previewLabel.setIcon(new ImageIcon(SplashScreen.class.getResource("/com/sytetec/resources/splash/" + name.toLowerCase() + ".png")));
		previewPanel.setVisible(true);
		// Minimum height is 176 + 45 - 1 = 220, matching the bottom strip's end at 175 + 45; the
		// width is 400.
		instance.setMinimumSize(new Dimension(previewPanel.getWidth(), previewPanel.getHeight() + bottomPanel.getHeight() - 1));
		instance.pack();
		// Started last, after the loading view is visible.
		TaskExecutor.runOnPool(new StartupTask());
	}
}
