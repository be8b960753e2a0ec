/*
 * Abstract DelegateCallback base whose subclasses pass a Delegate to its constructor.
 */
package unnamed;

public abstract class DelegatingBase implements DelegateCallback {
    public DelegatingBase(Delegate delegate) {
    }
}
