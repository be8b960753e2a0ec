/*
 * Task that asks the measurement service to generate an event id and deliver it to the callback;
 * onFinish gives the callback a null result.
 */
package unnamed;

public final class GenerateEventIdTask extends SdkTask {
    public final MeasurementSdk owner;
    public final EventIdCallback callback;

    public GenerateEventIdTask(MeasurementSdk owner, EventIdCallback callback) {
        super(owner, true);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((MeasurementService) Preconditions3.checkNotNull(MeasurementSdk.getService(this.owner))).generateEventId(this.callback);
    }

    @Override
    public final void onFinish() {
        this.callback.send(null);
    }
}
