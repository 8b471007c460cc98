package app.console;

/**
 * Something the animation loop updates until it is done; an expired one is then removed.
 */
public abstract class Effect {

	/** Removed from the loop, and freed, once done. */
	public boolean expired = true;
	protected boolean done;

	public boolean isDone() {
		return done;
	}

	public void free() {
	}

	public abstract void update(float delta);
}
