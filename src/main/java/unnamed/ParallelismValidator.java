/*
 * Returns at once for a parallelism level of 1 or more; for anything lower, hands a message and
 * the value to Preconditions4.checkArgument.
 */
package unnamed;

public abstract class ParallelismValidator {
    public static final void checkParallelism(int i) {
        boolean z = false;
        if (i >= 1) {
            z = true;
        }
        if (z) {
            return;
        }
        Preconditions4.checkArgument("Expected positive parallelism level, but got ", i);
    }
}
