package app.console;

import app.notify.handler.WindowHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * A tween: moves one value of a target (by the handler registered for its class) to a new value
 * over a duration, with an easing curve, calling its listener at the events its mask selects
 * (1 begin, 2 start, 4 end, 8 complete).
 */
public final class ResettableEntry extends Effect {

	private static final Map<Class<?>, WindowHandler> handlers = new HashMap<>();

	private final Object target;
	private final int type;
	private final float duration;
	private Easing easing;
	private float from, to, elapsed;
	private boolean started;
	private Resettable listener;
	private int events;

	private ResettableEntry(Object target, int type, float duration) {
		this.target = target;
		this.type = type;
		this.duration = duration;
	}

	public static void register(Class<?> type, WindowHandler handler) {
		handlers.put(type, handler);
	}

	/** A tween of value type (the handler's numbering) of target, lasting duration seconds. */
	public static ResettableEntry animate(Object target, int type, float duration) {
		return new ResettableEntry(target, type, duration);
	}

	public ResettableEntry withEasing(Easing easing) {
		this.easing = easing;
		return this;
	}

	public ResettableEntry to(float value) {
		to = value;
		return this;
	}

	public ResettableEntry addListener(Resettable listener) {
		this.listener = listener;
		return this;
	}

	public ResettableEntry atEvent(int events) {
		this.events = events;
		return this;
	}

	public ResettableEntry start(GameLoader manager) {
		manager.items.add(this);
		return this;
	}

	private void fire(int event) {
		if (listener != null && (events & event) != 0) {
			listener.onEvent(event);
		}
	}

	@Override
	public void update(float delta) {
		if (done) {
			return;
		}
		WindowHandler handler = handlers.get(target.getClass());
		if (!started) {
			started = true;
			from = handler.getValue(target, type);
			fire(1);
			fire(2);
		}
		elapsed += delta;
		float progress = Math.min(1f, elapsed / duration);
		float eased = easing == null ? progress : easing.ease(progress);
		handler.setValue(target, type, from + (to - from) * eased);
		if (progress >= 1f) {
			done = true;
			fire(4);
			fire(8);
		}
	}
}
