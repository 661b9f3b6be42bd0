package app.combos.view;

/** A combos page: its loader and its empty or error state. */
public interface BaseCombosView {
    void showLoader(boolean show);

    /** Shows (or hides) the state with the message; isEmpty tells an empty list from a failure (which offers a retry). */
    void showEmptyState(boolean show, String message, boolean isEmpty);
}
