/*
 * Holds one ResultListener in a final field; toString prints it inside WaiterEB(...).
 */
package unnamed;

public final class WaiterEvent {
    public final ResultListener waiter;

    public WaiterEvent(ResultListener resultListener) {
        this.waiter = resultListener;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
