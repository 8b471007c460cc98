/*
 * Holds one shared ClientActions, built by createInstance when the interface is first initialized.
 */
package app.console;

import app.widget.ClientActions;

public interface ClientHolder {

    ClientActions instance = createInstance();

    static ClientActions createInstance() {
        return new ClientActions();
    }
}
