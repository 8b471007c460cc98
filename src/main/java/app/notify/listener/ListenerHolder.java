package app.notify.listener;

import app.console.Resettable;

/**
 * A notification's listener, which may be absent.
 */
public final class ListenerHolder {

	private final Resettable listener;

	private ListenerHolder(Resettable listener) {
		this.listener = listener;
	}

	public static ListenerHolder of(Resettable listener) {
		return new ListenerHolder(listener);
	}

	public boolean isPresent() {
		return listener != null;
	}

	public Object get() {
		return listener;
	}
}
