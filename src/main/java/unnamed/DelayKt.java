/*
 * Picks one delay scheduler when the class loads and returns it from getDefaultDelay.
 */
package unnamed;

public abstract class DelayKt {
   public static final boolean useMainDelay = SystemProps.getBooleanProperty("kotlinx.coroutines.main.delay", false);
   /**
    * Declared after useMainDelay because static fields initialize in textual order; if they were
    * swapped, createDefaultDelay would read false.
    */
   public static final DelayScheduler defaultDelay = createDefaultDelay();

   public static final DelayScheduler getDefaultDelay() {
      return defaultDelay;
   }

   public static final DelayScheduler createDefaultDelay() {

      if (!useMainDelay) {
         return DispatcherDefaults.INSTANCE;
      } else {
         CoroutineDispatcher candidate = Dispatchers.c();
         // Falls back to DispatcherDefaults.INSTANCE when the candidate is reported missing or is
         // not a DelayScheduler.
         return !ServiceLoaderUtils.isMissing(candidate) && candidate instanceof DelayScheduler
            ? (DelayScheduler)candidate
            : DispatcherDefaults.INSTANCE;
      }
   }
}
