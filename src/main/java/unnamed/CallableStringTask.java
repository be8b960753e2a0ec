/*
 * Background task whose compute runs the given Callable and casts its result to String.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableStringTask extends BackgroundTask {
   public final Callable callable;

   public CallableStringTask(Callable callable, TaskOwner owner) {
      super(false, 1, 5, null, null, null);
      this.callable = callable;
   }

   @Override
   public final String compute() {
      String result;
      try {
         result = (String)this.callable.call();
      } catch (Exception e) {
         ExceptionReporter.report(e);
         result = null;
      }

      return result;
   }
}
