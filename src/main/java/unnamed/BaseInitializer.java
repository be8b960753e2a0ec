package unnamed;

public abstract class BaseInitializer extends DeepLinkHelper {

  public boolean initialized;

  public BaseInitializer(AppMeasurementService appMeasurementService) {
    super(appMeasurementService);
    // The service is told about the component at construction, before either initialize path runs.
    service.onComponentCreated();
  }

  /**
   * Marks this component as initialized unless {@link #isDeferred()} returns true.
   */
  public final void initialize() {
    // A second call only reports the error; it leaves the state unchanged and sends no second
    // service notification.
    if (initialized) {
      ErrorLogger2.report("Can't initialize twice");
      return;
    }
    // When deferred, nothing happens and initialized stays false, so initializeNow() can still run
    // later. onInitialize() is never called from here.
    if (!isDeferred()) {
      service.onComponentInitialized();
      initialized = true;
    }
  }

  /**
   * Like {@link #initialize()} but disregards the {@link #isDeferred()} property.
   */
  public final void initializeNow() {
    if (initialized) {
      ErrorLogger2.report("Can't initialize twice");
      return;
    }
    // Runs before the flag is set; if it throws, the component stays uninitialized.
    onInitialize();
    service.onComponentInitialized();
    initialized = true;
  }

  public final boolean isInitialized() {
    return initialized;
  }

  public final void checkInitialized() {
    if (!isInitialized()) {
      ErrorLogger2.report("Not initialized");
    }
  }

  /**
   * May the initialization be deferred until explicitly requested?
   */
  public abstract boolean isDeferred();

  public void onInitialize() {}
}
