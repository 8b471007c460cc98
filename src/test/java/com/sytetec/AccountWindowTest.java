/*
 * Drives the Swing account window: openWindow starts the client, logs a name in and opens the
 * window through AccountOpenListener, press clicks buttons by their text on the event thread, and
 * close logs the account out and leaves the game after each test. The first test authorizes,
 * deauthorizes through the main frame's account menu, then logs in as another name, a wrong
 * password first. The second makes a name a developer on the shared server so that the Developers
 * tab appears and its FPS toggle, item search and spawn act.
 */
package com.sytetec;

import static com.sytetec.ClientHarness.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytetec.login.AccountSession;
import com.sytetec.login.ToolsPanel;
import com.sytetec.prayer.LoginSession;
import com.sytetec.settings.Feature;
import com.sytetec.ui2.Widget;

import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The account window: opening it, its login and authorize, the Developers tab, deauthorizing. */
class AccountWindowTest {

	/**
	 * Searches the whole component tree for the first button whose text equals the label exactly;
	 * when none matches, find returns null and the click throws inside invokeAndWait, which fails
	 * the test with an InvocationTargetException.
	 */
	static void press(Container container, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> ClientHarness.find(container, AbstractButton.class, b -> text.equals(b.getText())).doClick());
	}

	static AccountSession openWindow(String name) throws Exception {
		ClientHarness.start();
		assertEquals(2, Assets.login(name, "pw", false));
		await(() -> LoginSession.isActive());
		// Runs the listener on the event thread with a null event; the window it opens is then
		// read back as the AccountSession singleton.
		SwingUtilities.invokeAndWait(() -> new AccountOpenListener().actionPerformed(null));
		assertNotNull(AccountSession.getInstance());
		return AccountSession.getInstance();
	}

	@AfterEach
	void close() throws Exception {
		// Logs the account window out only when a test left one open, then waits for the title
		// screen so the next test starts from it.
		if (AccountSession.getInstance() != null) {
			SwingUtilities.invokeAndWait(AccountSession::logout);
		}
		ClientHarness.leaveGame();
	}

	@Test
	void authorizeAndLoginAgainstTheServerAndAWrongPassword() throws Exception {
		AccountSession window = openWindow("Keeper");
		press(window, "Authorize");
		assertNotNull(AccountSession.getSession());
		assertTrue(window.getTitle().startsWith("#sshax [Keeper"));
		SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().getAccountButton().doClick());
		JMenuItem deauthorize = ClientHarness.find(MainFrame.accountMenu, JMenuItem.class, item -> "Deauthorize".equals(item.getText()));
		// invokeLater returns at once, so this thread stays free to wait for the confirmation
		// dialog and press its Yes button; if doClick blocks while the dialog shows, invokeAndWait
		// would not return until it closed.
		SwingUtilities.invokeLater(deauthorize::doClick);
		await(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
		press((JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).findFirst().get(), "Yes");
		await(() -> AccountSession.getInstance() == null);
		// Logs Other in once with the password secret, so later logins as Other are checked
		// against it; the result is not checked here.
		Assets.login("Other", "secret", false);
		ClientHarness.leaveGame();
		assertEquals(2, Assets.login("Keeper", "pw", false));
		SwingUtilities.invokeAndWait(() -> new AccountOpenListener().actionPerformed(null));
		AccountSession second = AccountSession.getInstance();
		press(second, "Use current session");
		SwingUtilities.invokeAndWait(() -> {
			second.getUsernameField().setText("Other");
			second.getPasswordField().setText("wrong");
		});
		press(second, "Login");
		assertNull(AccountSession.getSession(), "a wrong password is refused");
		Thread.sleep(1100);
		SwingUtilities.invokeAndWait(() -> second.getPasswordField().setText("secret"));
		press(second, "Login");
		assertTrue(second.getTitle().startsWith("#sshax [Other"));
	}

	@Test
	void developerSeesTheDevelopersTabAndItsControlsAct() throws Exception {
		ClientHarness.start();
		ClientHarness.server.addDeveloper("Builder");
		AccountSession window = openWindow("Builder");
		press(window, "Authorize");
		// The cast requires the window's content pane to be a tabbed pane; Builder was made a
		// developer before openWindow logged it in, and the assertion ties that to a Developers
		// tab at index 1.
		JTabbedPane tabs = (JTabbedPane) window.getContentPane();
		assertEquals("Developers", tabs.getTitleAt(1));
		ToolsPanel tools = (ToolsPanel) tabs.getComponentAt(1);
		press(tools, "Display FPS");
		assertTrue(Feature.DISPLAY_FPS.isEnabled());
		// The predicate accepts any text field, so the search box is the first one found in the
		// panel.
		JTextField search = ClientHarness.find(tools, JTextField.class, f -> true);
		SwingUtilities.invokeAndWait(() -> search.setText("cape"));
		press(tools, "Search");
		@SuppressWarnings("unchecked")
		JList<String> items = ClientHarness.find(tools, JList.class, l -> l.getModel().getSize() > 0);
		assertEquals("20767: Max cape", items.getModel().getElementAt(0));
		SwingUtilities.invokeAndWait(() -> items.setSelectedIndex(0));
		press(tools, "Spawn");
		// await polls up to 1200 times, 50 ms apart, so the spawned item has up to a minute to
		// reach the first slot of widget 3214.
		await(() -> Widget.getWidget(3214).itemIds[0] == 20767);
	}
}
