/*
 * Filter whose matches method accepts or rejects each item, and which also extends ChainHandler
 * and Resettable.
 */
package unnamed;

public interface ItemFilter extends ChainHandler, Resettable {

	boolean matches(Object item);

}
