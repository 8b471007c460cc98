/*
 * Checks NotificationManager through the NotificationWindow instances found among all AWT windows.
 * Two notifications are shown. The 800 ms one is expected to hide by itself. The zero-duration one
 * must stay until a mouse press, which must reach its listener's onDismiss exactly once. Forty
 * more are then shown at once to check how many are placed and where. Every step that waits on the
 * screen polls with await, because windows appear and hide asynchronously.
 */
package app.notify;

import static com.sytetec.ClientHarness.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.console.Resettable;
import app.notify.window.NotificationWindow;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** Notifications slide in, stack, hide after their duration or on a click, and tell their listener. */
class NotificationTest {

	/**
	 * Only visible windows count, so closed notifications that still exist as Window objects are
	 * ignored.
	 */
	static List<NotificationWindow> showing() {
		return Arrays.stream(Window.getWindows()).filter(w -> w instanceof NotificationWindow && w.isVisible())
				.map(w -> (NotificationWindow) w).collect(Collectors.toList());
	}

	@Test
	void notificationsStackThenHideAfterTheirDurationOrAClick() throws Exception {
		// Counts the calls to the second notification's onDismiss.
		AtomicInteger clicks = new AtomicInteger();
		NotificationBuilder first = new NotificationBuilder().setText("first").setDuration(800);
		NotificationManager.show(first.build());
		NotificationBuilder second = new NotificationBuilder().setText("second").setDuration(0);
		second.listener = new Resettable() {
			@Override
			public void onDismiss() {
				clicks.incrementAndGet();
			}
		};
		NotificationManager.show(second.build());
		await(() -> showing().size() == 2);
		List<NotificationWindow> windows = showing();
		// Different y positions mean the second was stacked beside the first rather than on top of
		// it.
		assertTrue(windows.get(0).getY() != windows.get(1).getY(), "they stack");
		// Once the first's 800 ms pass, only the second should remain, so the click below must
		// dismiss that one.
		await(() -> showing().size() == 1);
		NotificationWindow clicked = showing().get(0);
		// dispatchEvent delivers the press at 5, 5 synchronously, so the listener count can be
		// checked on the next line without waiting.
		clicked.dispatchEvent(new MouseEvent(clicked, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		assertEquals(1, clicks.get());
		await(() -> showing().isEmpty());
		// More than the screen holds: none is placed above its top, the others wait for room.
		for (int i = 0; i < 40; i++) {
			NotificationManager.show(new NotificationBuilder().setText("queued " + i).build());
		}
		// isDisplayable also counts windows still sliding in; fewer than 40 means the rest are
		// waiting for room.
		List<Window> placed = Arrays.stream(Window.getWindows()).filter(w -> w instanceof NotificationWindow && w.isDisplayable()).collect(Collectors.toList());
		assertTrue(placed.size() < 40, "some wait");
		assertTrue(placed.stream().allMatch(w -> w.getY() >= 0), "each is on the screen");
	}
}
