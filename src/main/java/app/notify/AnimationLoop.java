/*
 * Advances every tween on the manager's TweenManager forever in steps of 0.01, sleeping 10 ms
 * between steps, so a 0.5 tween takes about 50 passes.
 */
package app.notify;

import aurelienribon.tweenengine.TweenManager;

final class AnimationLoop implements Runnable {
    private NotificationManager manager;

    AnimationLoop(NotificationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        for (; ; ) {
            TweenManager animator = manager.animator;
            float delta = 0.01f;
            animator.update(delta);
            try {
                Thread.sleep(10);
            } catch (Exception ignored) {
            }
        }
    }

}
