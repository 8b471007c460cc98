/*
 * Builds and tracks the single login window. The constructor lays out the Authorization tab,
 * pre-fills and locks fields from the Client statics, and wires the login button, the remember-me
 * box and, when logged in, the session box to one LoginActionListener. It then publishes itself
 * through the static instance field. Listeners reach the window only through getInstance and the
 * getters, so the frame must be built before any of them fires. The static session stays null
 * until LoginActionListener stores one; ExitConfirmListener reads it to decide whether closing
 * hides the window or asks to exit, and logout clears it again.
 */
package com.sytetec.login;

import app.console.Console;
import com.sytetec.Client;
import com.sytetec.ClientProperties;
import com.sytetec.MainFrame;
import com.sytetec.util.FileUtil;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public final class AccountSession extends JFrame {
	
	/**
	 * Set only as the last step of the constructor and cleared by logout, so it is null before the
	 * first window finishes building and after logout.
	 */
	private static AccountSession instance;
	/**
	 * Package-visible so logout can clear it directly; while it is null, the close button asks for
	 * confirmation instead of just hiding the window.
	 */
	static Session session;
	
	private final JTabbedPane tabbedPane;
	private final JPanel loginPanel;
	private final JTextField usernameField;
	private final JPasswordField passwordField;
	private final JButton loginButton;
	private final JLabel welcomeLabel;
	private final JLabel statusLabel;
	private final JCheckBox rememberMeBox;
	private final JCheckBox sessionCheckBox;
	
	/**
	 * Millisecond timestamp of the last login attempt that passed the empty-field check;
	 * LoginActionListener refuses another attempt within 1000 ms of it. It starts at 0, so the
	 * first attempt passes the wait, and logout does not reset it.
	 */
	private static long lastLoginTime = 0;

	/**
	 * One shared listener for every window this class builds; it recovers the window by casting
	 * the event source.
	 */
	private static WindowListener closeListener = new ExitConfirmListener();
	
	public static AccountSession getInstance() {
		return instance;
	}
	
	/**
	 * Hides and disposes the window, clears both statics and resets the main frame's account icon
	 * to the logged-out image. getInstance returns null afterwards.
	 */
	public static void logout() {
		// Guarded so that calling logout with no window open still resets both statics and the
		// icon instead of throwing.
		if (instance != null) {
			instance.setVisible(false);
			instance.dispose();
		}
		instance = null;
		session = null;

		// The icon resource is read again on every call, and MainFrame.getInstance must already
		// return a frame here.
		MainFrame.getInstance()
		.getAccountButton()
		.setIcon(new ImageIcon(FileUtil.readResource("/com/sytetec/resources/user.png")));
	}
	
	public static Session getSession() {
		return session;
	}
	
	public static long getLastLoginTime() {
		return lastLoginTime;
	}
	
	public static void setLastLoginTime(long l) {
		lastLoginTime = l;
	}
	
	public final JCheckBox getSessionCheckBox() {
		return sessionCheckBox;
	}
	
	public final JButton getLoginButton() {
		return loginButton;
	}
	
	public static void setSession(Session session) {
		AccountSession.session = session;
	}
	
	public final JTextField getUsernameField() {
		return usernameField;
	}
	
	public final JPasswordField getPasswordField() {
		return passwordField;
	}
	
	public final JCheckBox getRememberMeBox() {
		return rememberMeBox;
	}
	
	/**
	 * Labels render HTML, so callers pass <html> markup to colour the message.
	 */
	public final void setStatus(String status) {
		statusLabel.setText(status);
	}
	
	/**
	 * Tabs appear in the order they are added, so later tabs such as the developer tools come
	 * after Authorization.
	 */
	public final void addTab(String name, JPanel panel) {
		tabbedPane.addTab(name, panel);
	}

	/**
	 * Reads Client.loggedIn, Client.username, Client.password and the remember-me property once;
	 * later changes to them only show up in a newly built window.
	 */
	public AccountSession() {
		LoginActionListener action = new LoginActionListener();

		setTitle("#sshax");
		// The window never closes on its own; ExitConfirmListener decides whether to hide it or to
		// confirm and log out.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setBounds(100, 100, 625, 400);
		
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		JCheckBox alwaysOnTopBox = new JCheckBox("Always on top");
		alwaysOnTopBox.setToolTipText("When enabled, the #sshax window will always display in front of other windows.");
		alwaysOnTopBox.addActionListener(new AlwaysOnTopListener(this, alwaysOnTopBox));
		
		menuBar.add(Box.createHorizontalGlue());
		menuBar.add(alwaysOnTopBox);
	
		tabbedPane = new JTabbedPane();
		setContentPane(tabbedPane);

		loginPanel = new JPanel();
		loginPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		GridBagLayout loginLayout = new GridBagLayout();
		loginLayout.columnWidths = new int[] { 0, 0, 0, 0, 0 };
		loginLayout.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
		// Columns 0 and 3 and rows 0 and 7 are the only ones with weight 1.0, so spare space
		// collects around the controls in columns 1-2 and rows 1-6 and keeps the form centred.
		loginLayout.columnWeights = new double[] { 1.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		loginLayout.rowWeights = new double[] { 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		loginPanel.setLayout(loginLayout);

		welcomeLabel = new JLabel("<html><center><h1>#SSHAX</h1>Welcome to the #SSHAX panel.<br/>In this panel you will find various shortcuts and tools to help you navigate and do your duties much quicker, as well as many useful utilities. If you have any questions, concerns, or suggestions, contact Mod Kestrel.<br/><br/>Login to authorize #sshax usage.</center></html>");
		welcomeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_welcomeLabel = new GridBagConstraints();
		gbc_welcomeLabel.fill = GridBagConstraints.HORIZONTAL;
		// Spans all four columns, so the welcome text is centred across the full width.
		gbc_welcomeLabel.gridwidth = 4;
		gbc_welcomeLabel.insets = new Insets(0, 0, 10, 0);
		gbc_welcomeLabel.gridx = 0;
		gbc_welcomeLabel.gridy = 1;
		loginPanel.add(welcomeLabel, gbc_welcomeLabel);

		statusLabel = new JLabel("Please enter your username and password.");
		statusLabel.setFont(statusLabel.getFont().deriveFont(Font.BOLD));
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints statusLabelConstraints = new GridBagConstraints();
		statusLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		statusLabelConstraints.gridwidth = 2;
		statusLabelConstraints.insets = new Insets(0, 0, 10, 5);
		statusLabelConstraints.gridx = 1;
		statusLabelConstraints.gridy = 2;		
		loginPanel.add(statusLabel, statusLabelConstraints);

		JLabel usernameLabel = new JLabel("Username:");
		GridBagConstraints usernameLabelConstraints = new GridBagConstraints();
		usernameLabelConstraints.anchor = GridBagConstraints.EAST;
		usernameLabelConstraints.insets = new Insets(0, 0, 5, 5);
		usernameLabelConstraints.gridx = 1;
		usernameLabelConstraints.gridy = 3;
		loginPanel.add(usernameLabel, usernameLabelConstraints);

		usernameField = new JTextField();
		// The name is restored only when remember-me is on.
		if (Client.username != null && ClientProperties.getBoolean("remember-me")) {
			usernameField.setText(Client.username);
		}
		// With a game session already running, the credentials come from it, so the form starts
		// locked.
		if (Client.loggedIn) {
			usernameField.setEnabled(false);
		}
		GridBagConstraints usernameFieldConstraints = new GridBagConstraints();
		usernameFieldConstraints.insets = new Insets(0, 0, 5, 5);
		usernameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		usernameFieldConstraints.gridx = 2;
		usernameFieldConstraints.gridy = 3;
		loginPanel.add(usernameField, usernameFieldConstraints);
		usernameField.setColumns(10);

		JLabel passwordLabel = new JLabel("Password:");
		GridBagConstraints passwordLabelConstraints = new GridBagConstraints();
		passwordLabelConstraints.anchor = GridBagConstraints.EAST;
		passwordLabelConstraints.insets = new Insets(0, 0, 5, 5);
		passwordLabelConstraints.gridx = 1;
		passwordLabelConstraints.gridy = 4;
		loginPanel.add(passwordLabel, passwordLabelConstraints);

		passwordField = new JPasswordField();
		// The password is filled whenever a username is known, independent of the remember-me
		// setting.
		if (Client.username != null) {
			passwordField.setText(Client.password);
		}
		if (Client.loggedIn) {
			passwordField.setEnabled(false);
		}
		GridBagConstraints passwordFieldConstraints = new GridBagConstraints();
		passwordFieldConstraints.insets = new Insets(0, 0, 5, 5);
		passwordFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		passwordFieldConstraints.gridx = 2;
		passwordFieldConstraints.gridy = 4;
		loginPanel.add(passwordField, passwordFieldConstraints);

		// LoginActionListener dispatches on the action command, not the text, so both must switch
		// together: "authorize" when a game session exists, "login" otherwise.
		loginButton = new JButton(Client.loggedIn ? "Authorize" : "Login");
		loginButton.setActionCommand(Client.loggedIn ? "authorize" : "login");
		loginButton.addActionListener(action);
		GridBagConstraints loginButtonConstraints = new GridBagConstraints();
		loginButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		loginButtonConstraints.gridwidth = 2;
		loginButtonConstraints.insets = new Insets(0, 0, 5, 5);
		loginButtonConstraints.gridx = 1;
		loginButtonConstraints.gridy = 5;
		loginPanel.add(loginButton, loginButtonConstraints);

		rememberMeBox = new JCheckBox("Remember me");
		if (Client.loggedIn) {
			rememberMeBox.setEnabled(false);
		}
		rememberMeBox.setActionCommand("remember_me");
		rememberMeBox.addActionListener(action);
		rememberMeBox.setSelected(ClientProperties.getBoolean("remember-me"));
		GridBagConstraints rememberMeConstraints = new GridBagConstraints();
		rememberMeConstraints.anchor = GridBagConstraints.WEST;
		rememberMeConstraints.insets = new Insets(0, 0, 5, 5);
		rememberMeConstraints.gridx = 1;
		rememberMeConstraints.gridy = 6;
		loginPanel.add(rememberMeBox, rememberMeConstraints);

		// When logged in, this box toggles between reusing the game session and typing other
		// credentials through the use_current_session command. Otherwise it has no listener and is
		// only read at login time to decide whether to log into the game as well.
		if (Client.loggedIn) {
			sessionCheckBox = new JCheckBox("Use current session");
			sessionCheckBox.setActionCommand("use_current_session");
			sessionCheckBox.addActionListener(action);
			sessionCheckBox.setSelected(true);
			sessionCheckBox.setEnabled(true);
		} else {
			sessionCheckBox = new JCheckBox("Log me into the game");
			sessionCheckBox.setSelected(true);
			sessionCheckBox.setEnabled(true);
		}
		GridBagConstraints sessionConstraints = new GridBagConstraints();
		sessionConstraints.insets = new Insets(0, 0, 5, 5);
		sessionConstraints.gridx = 2;
		sessionConstraints.gridy = 6;
		loginPanel.add(sessionCheckBox, sessionConstraints);

		addTab("Authorization", loginPanel);

		Console.setRoundedShape(this);
		Console.keepShapeOnResize(this);
		
		// Uses the 625 x 400 size set by setBounds as the minimum, so the window cannot shrink
		// below its initial layout.
		setMinimumSize(getSize());
		setLocationRelativeTo(null);
		setVisible(true);
		addWindowListener(closeListener);
		// Assigned last, so getInstance keeps returning the previous window, or null, until this
		// constructor has finished.
		instance = this;
	}

}
