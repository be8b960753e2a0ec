/*
 * Runs as a background task that asks the owner's MeasurementService for conditional user
 * properties matching origin and propertyName, passing the callback through. If the task is
 * cancelled, the callback receives null instead.
 */
package unnamed;

public final class ConditionalUserPropertyTask extends BackgroundTask {
   public final TaskOwner owner;
   public final String origin;
   public final String propertyName;
   public final PropertiesCallback callback;

   public ConditionalUserPropertyTask(final TaskOwner owner, final String origin, final String propertyName, final PropertiesCallback callback) {
      super(owner, true);
      this.owner = owner;
      this.origin = origin;
      this.propertyName = propertyName;
      this.callback = callback;
   }

   @Override
   public final void execute() {
      ((MeasurementService) NullChecks.checkNotNull(TaskOwner.getService(this.owner))).getConditionalUserProperties(this.origin, this.propertyName, this.callback);
   }

   @Override
   public final void cancel() {
      this.callback.onResult(null);
   }
}
