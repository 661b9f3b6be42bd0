package lib.ui.data.rv;

/** An item of a list: its type picks the row's view holder. */
public interface SavedAddress {
    int getType();
}
