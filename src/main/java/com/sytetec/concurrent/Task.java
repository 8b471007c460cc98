/*
 * A Runnable base class whose run method simply calls the abstract execute method.
 */
package com.sytetec.concurrent;

public abstract class Task implements Runnable {
    @Override
    public void run() {
        execute();
    }

    public abstract void execute();
}
