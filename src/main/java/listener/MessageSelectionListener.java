/*
 * Callback a list tab uses to report which row was tapped.
 */
package listener;

import java.util.ArrayList;

import model.MessageItem;

public interface MessageSelectionListener {
    void onMessageSelected(boolean isChoice, int index, ArrayList<MessageItem> messages);
}
