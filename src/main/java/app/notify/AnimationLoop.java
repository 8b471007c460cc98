package app.notify;

import app.console.Effect;
import app.console.GameLoader;

final class AnimationLoop implements Runnable {
    private NotificationManager manager;

    AnimationLoop(NotificationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Ticks every 10 ms with a fixed delta of 0.01, however long a tick took, and never exits.
        for (; ; ) {
            GameLoader loader = manager.animator;
            float delta = 0.01f;
            // Walks backwards so that removing an item does not shift the ones still to be
            // checked.
            for (int i = loader.items.size() - 1; i >= 0; i--) {
                Effect component;
                if ((component = (Effect) loader.items.get(i)).isDone()) {
                    if (component.expired) {
                        loader.items.remove(i);
                        component.free();
                    }
                }
            }
            for (int i = 0, n = loader.items.size(); i < n; i++) {
                ((Effect) loader.items.get(i)).update(delta);
            }
            try {
                Thread.sleep(10);
            } catch (Exception ignored) {
            }
        }
    }

}
