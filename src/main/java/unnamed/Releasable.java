/*
 * Marks an object as released and lets code check that mark; checkNotReleased reports through
 * ErrorLogger2 when the flag is set.
 */
package unnamed;

public abstract class Releasable {

    public abstract void checkNotReleased();

    public abstract void setReleased(boolean released);

    public static Releasable create() {
        return new Releasable.ReleasableImpl();
    }

    public static class ReleasableImpl extends Releasable {
        /**
         * Volatile so a release made on one thread is seen by checks on other threads.
         */
        public volatile boolean released;

        public ReleasableImpl() {
        }

        @Override
        public void checkNotReleased() {
            if (!this.released) {
                return;
            }
            ErrorLogger2.report("Already released");
        }

        @Override
        public void setReleased(boolean released2) {
            this.released = released2;
        }
    }
}
