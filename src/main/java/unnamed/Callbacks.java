/*
 * Exposes the current SystemState, timestamped typed event delivery, and a reset hook.
 */
package unnamed;

public interface Callbacks {
    SystemState getState();

    void onEvent(long time, EventLog.EventType eventType, String desc);

    void onReset();
}
