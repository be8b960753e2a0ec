/*
 * Script function named "silent" whatever name is passed in; calling it ignores scope and
 * arguments and returns the function itself.
 */
package unnamed;

import java.util.List;

public final class SilentFunction extends NamedFunction {
   public SilentFunction(FunctionOwner owner, String name) {
      super("silent");
   }

   @Override
   public final ScriptValue call(ScriptScope scope, List arguments) {
      return this;
   }
}
