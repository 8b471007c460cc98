/*
 * Handles every command from the login window, dispatching on the action command string rather
 * than on the source component. A login first rejects empty fields and any attempt within 1000 ms
 * of the last one. It then either requests a session with the typed credentials or logs into the
 * game and builds the session from the Client statics. Each successful path ends in applySession,
 * which stores the session, locks the form and updates the title and icon.
 */
package com.sytetec.login;

import shared.player.rank.PlayerRank;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.ClientProperties;
import com.sytetec.MainFrame;
import com.sytetec.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public final class LoginActionListener implements ActionListener {

	@Override
	public final void actionPerformed(ActionEvent e) {
		final String cmd;
		
		if ((cmd = e.getActionCommand()).equals("login")) {
			AccountSession accountSession = AccountSession.getInstance();
			String username = accountSession.getUsernameField().getText();
			String password = accountSession.getPasswordField().getText();

			if (username.isEmpty() || password.isEmpty()) {
				accountSession.setStatus("<html><center><font color=#ff0000>Please enter a valid username and password.</font><center></html>");
				return;
			}
			
			// Example: a last attempt at 10,000 ms and a click at 10,600 ms give 600 < 1000, so
			// the click is refused and the timestamp is left unchanged; a click at 11,000 ms
			// passes.
			if (System.currentTimeMillis() - AccountSession.getLastLoginTime() < 1000) {
				accountSession.setStatus("<html><center><font color=#ff0000>Please wait 1 second and try again.</font><center></html>");
				return;
			}
			
			// Stamped before the request is made, so failed requests also count toward the
			// one-second wait.
			AccountSession.setLastLoginTime(System.currentTimeMillis());
			
			Session session;
			// A running game session, or an unticked "Log me into the game" box, means only a
			// session is requested; the game login path runs only when not logged in and the box
			// is ticked.
			if (Client.loggedIn || !accountSession.getSessionCheckBox().isSelected()) {
				if ((session = Assets.requestSession(username, password)) == null) {
					accountSession.setStatus("<html><center><font color=#ff0000>An error occurred. Please try again.</font><center></html>");
					return;
				}
				applySession(session);
			} else {
				if (Assets.login(username, password, false) == 2) { // 2 means the game login succeeded
					// Built from the Client statics rather than the typed fields.
					session = new Session(Client.username, Client.password, Client.rights);
					applySession(session);
				} else {
					accountSession.setStatus("<html><center><font color=#ff0000>" + Client.errorMessage + "</font><center></html>");
					return;
				}
			}
		} else if (cmd.equals("authorize")) {
			// Reuses the running game session's credentials from Client, and no request is made.
			Session session = new Session(Client.username, Client.password, Client.rights);
			applySession(session);
		} else if (cmd.equals("use_current_session")) {
			// Ticking reuses the game session: the inputs are locked, refilled from Client and the
			// button becomes Authorize. Unticking clears and unlocks them for new credentials.
			boolean sessionEnabled = AccountSession.getInstance().getSessionCheckBox().isSelected();
			AccountSession.getInstance().getUsernameField().setEnabled(!sessionEnabled);
			AccountSession.getInstance().getPasswordField().setEnabled(!sessionEnabled);
			AccountSession.getInstance().getRememberMeBox().setEnabled(!sessionEnabled);
			AccountSession.getInstance().getLoginButton().setText(sessionEnabled ? "Authorize" : "Login");
			AccountSession.getInstance().getLoginButton().setActionCommand(sessionEnabled ? "authorize" : "login");
			AccountSession.getInstance().getUsernameField().setText(sessionEnabled ? Client.username : "");
			AccountSession.getInstance().getPasswordField().setText(sessionEnabled ? Client.password : "");						
		} else if (cmd.equals("remember_me")) {
			// Saved on each toggle and read back by the AccountSession constructor the next time a
			// window is built.
			ClientProperties.set("remember-me", AccountSession.getInstance().getRememberMeBox().isSelected());
		} else {
			System.out.println("Unrecognized command: " + cmd);
		}
	}
	
	/**
	 * Locks every input so the same window cannot apply a second session; the Developers tab is
	 * added only for DEVELOPER rank.
	 */
	private static void applySession(Session session) {
		AccountSession.setSession(session);
		AccountSession.getInstance().getUsernameField().setEnabled(false);
		AccountSession.getInstance().getPasswordField().setEnabled(false);
		AccountSession.getInstance().getLoginButton().setEnabled(false);
		AccountSession.getInstance().getRememberMeBox().setEnabled(false);
		AccountSession.getInstance().getSessionCheckBox().setEnabled(false);
		AccountSession.getInstance().setStatus("<html><center><font color=#50BB62>Welcome, " + session.username + ".</font></center></html>");
		
		if (session.type == PlayerRank.DEVELOPER) {
			AccountSession.getInstance().addTab("Developers", new ToolsPanel());
		}
		
		AccountSession.getInstance().setTitle("#sshax [" + session.username + ", " + session.type + "]");
		
		MainFrame.getInstance()
		.getAccountButton()
		.setIcon(new ImageIcon(FileUtil.readResource("/com/sytetec/resources/user_logged_in.png")));
	}

}
