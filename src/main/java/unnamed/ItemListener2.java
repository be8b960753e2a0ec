package unnamed;

/** A listener for notifying when a list item is clicked or selected. */
public interface ItemListener2 {

    /**
     * Both callbacks receive the item together with its list position.
     */
    void onItemClick(Item item, int position);

    /**
     * Selection also carries a force flag beside item and position.
     */
    void onItemSelected(Item item, int position, boolean force);
}
