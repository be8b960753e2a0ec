/*
 * Runnable that applies its stored item through UpdateController, then passes that item's payload
 * to the owner's handle method, in that order.
 */
package unnamed;

public final class ListUpdateTask implements Runnable {

    public final UpdateController owner;
    public final UpdateItem item;

    public ListUpdateTask(UpdateController owner, UpdateItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UpdateController.applyItem(this.owner, this.item);
        this.owner.handle(this.item.payload);
    }
}
