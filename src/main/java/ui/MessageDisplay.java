package ui;

/*
 * A screen part that can show an in-app message, with an optional action.
 */
public interface MessageDisplay {
    /**
     * Implementations may ignore action; MessageFragment shows only the text.
     */
    void showMessage(String message, Runnable action);
}
