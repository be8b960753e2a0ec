/*
 * Static factories that return two Executor2 implementations: PrimaryExecutor and
 * ElapsedRealtimeClock.
 */
package unnamed;

public abstract class ConstantsFactory {

    public static Executor2 createPrimary() {
        return new PrimaryExecutor();
    }

    public static Executor2 createSecondary() {
        return new ElapsedRealtimeClock();
    }

}
