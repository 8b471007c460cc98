package app.console;

import app.widget.ChatState;
import app.widget.ClientActions;

public interface ClientHolder {

    /**
     * Built once when the interface is initialised, then shared by every user.
     */
    ClientActions instance = createInstance();

    static ClientActions createInstance() {
        ChatState chatState = new ChatState();
        ClientActions clientActions = new ClientActions();
        return clientActions;
    }
}
