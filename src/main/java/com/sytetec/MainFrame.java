/*
 * Builds the client's main window: a toolbar row above the game applet, with listeners for
 * account, capture, history, settings and always-on-top. launch() applies the look and feel, runs
 * Bootstrap.initialize(), then builds the frame, which makes itself visible before returning. The
 * static popup menu and history window are shared with the listener classes, which create or
 * replace them. The frame instance and the history window are exposed through static getters.
 */
package com.sytetec;

import app.console.Console;

import com.sytetec.gui.ScreenshotHistoryFrame;
import com.sytetec.util.FileUtil;

import de.javasoft.plaf.synthetica.SyntheticaAluOxideLookAndFeel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.UIManager;

public class MainFrame extends JFrame {
	/**
	 * Set only after the constructor returns, so getInstance() yields null until launch completes,
	 * even though the window is already visible by then.
	 */
	private static MainFrame instance;
	/**
	 * A single close-confirmation listener, attached in the constructor, that decides whether
	 * closing goes ahead.
	 */
	private static WindowListener exitListener = new ExitConfirmListener();
	static JPopupMenu accountMenu;
	static ScreenshotHistoryFrame historyWindow;

	final JButton accountButton;

	/**
	 * Launch the application
	 * @param applet the game's applet
	 */
	public static void launch(Applet applet) {
		/* attempt to initialize the look and feel */
		try {
			// If this throws, the exception is swallowed and the current look and feel stays.
			UIManager.setLookAndFeel(new SyntheticaAluOxideLookAndFeel());
		} catch (final Exception ignored) { }

		Bootstrap.initialize();
		instance = new MainFrame(applet);
	}

	private MainFrame(Applet applet) {
		/* collect images for window icon */
		final Image[] iconImages = new Image[] {
				new ImageIcon(FileUtil.readResource("/com/sytetec/resources/icon_16.png")).getImage(),
				new ImageIcon(FileUtil.readResource("/com/sytetec/resources/icon_32.png")).getImage(),
				new ImageIcon(FileUtil.readResource("/com/sytetec/resources/icon_64.png")).getImage()
		};

		/* set the window settings */
		final List<Image> iconList = new ArrayList<>();
		iconList.add(iconImages[0]);
		iconList.add(iconImages[1]);
		iconList.add(iconImages[2]);
		setIconImages(iconList);
		setTitle(ClientProperties.getString("name"));
		getContentPane().setBackground(Color.BLACK);
		// Closing is left to the exit listener added below, which asks before destroying the
		// applet.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		{
			// One stretching column and two rows. The toolbar row keeps its height (weight 0), and
			// the applet row takes all extra vertical space (weight 1).
			final GridBagLayout gridBagLayout = new GridBagLayout();
			gridBagLayout.columnWidths = new int[] {0, 0};
			gridBagLayout.rowHeights = new int[] {0, 0, 0};
			gridBagLayout.columnWeights = new double[] {1.0, Double.MIN_VALUE};
			gridBagLayout.rowWeights = new double[] {0.0, 1.0, Double.MIN_VALUE};
			getContentPane().setLayout(gridBagLayout);
		}

		/* setup the main menu toolbar */
		final JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);
		toolbar.setLayout(new FlowLayout());

		accountButton = new JButton("Account");
		accountButton.setIcon(new ImageIcon(FileUtil.readResource("/com/sytetec/resources/user.png")));
		accountButton.setEnabled(true);
		// The listener reads this button back through getAccountButton() to position its popup.
		accountButton.addActionListener(new AccountMenuListener(this));
		toolbar.add(accountButton);
		toolbar.addSeparator();

		final JButton captureButton = new JButton("Capture");
		captureButton.setToolTipText("Captures a screenshot of the client window and uploads it to Imgur.");
		captureButton.addActionListener(new CaptureListener(this, captureButton));
		// An IOException while reading the icon only prints the stack trace, and the button is
		// still added without an icon.
		try { captureButton.setIcon(new ImageIcon(ImageIO.read(MainFrame.class.getResource("/com/sytetec/resources/camera.png")))); } catch (final IOException e) { e.printStackTrace(); }
		toolbar.add(captureButton);

		final JButton historyButton = new JButton("History");
		historyButton.setToolTipText("Open your screenshot history.");
		historyButton.addActionListener(new HistoryListener(this));
		try { historyButton.setIcon(new ImageIcon(ImageIO.read(MainFrame.class.getResource("/com/sytetec/resources/history.png")))); } catch (final IOException e) { e.printStackTrace(); }
		toolbar.add(historyButton);
		toolbar.addSeparator();

		final JButton settingsButton = new JButton("Settings");
		settingsButton.setToolTipText("Open the client settings.");
		settingsButton.addActionListener(new SettingsListener(this));
		try { settingsButton.setIcon(new ImageIcon(ImageIO.read(MainFrame.class.getResource("/com/sytetec/resources/settings.png")))); } catch (final IOException e) { e.printStackTrace(); }
		toolbar.add(settingsButton);

		final JCheckBox alwaysOnTopBox = new JCheckBox("Always on top");
		alwaysOnTopBox.setToolTipText("When enabled, the client window will always display in front of other windows.");
		alwaysOnTopBox.addActionListener(new AlwaysOnTopListener(this, alwaysOnTopBox));
		toolbar.add(alwaysOnTopBox);

		{
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// Stretches the toolbar across the full window width.
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(0, 0, 0 ,0);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			getContentPane().add(toolbar, gridBagConstraints);
		}

		/* add the applet */
		{
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// The applet keeps its preferred size and sits at the top of its cell when the window
			// grows.
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			getContentPane().add(applet, gridBagConstraints);
		}

		pack();
		// The packed size becomes the minimum, so the window cannot shrink below toolbar plus
		// applet.
		setMinimumSize(getSize());
		setLocationRelativeTo(null /*center*/);

		Console.setRoundedShape(this);
		Console.keepShapeOnResize(this);
		addWindowListener(exitListener);

		// Shown last, after size, position and listeners are set.
		setVisible(true);
	}

	/**
	 * Get the instance of the main application frame
	 * @return the instance
	 */
	public static MainFrame getInstance() {
		return instance;
	}

	/**
	 * Gets the instance of the application screenshot history frame
	 * @return the history frame instance
	 */
	public static ScreenshotHistoryFrame getHistoryWindow() {
		return historyWindow;
	}

	public final JButton getAccountButton() {
		return accountButton;
	}
}
