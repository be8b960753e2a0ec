/*
 * Narrows Flow, redeclaring collect to take a Resettable and a Continuation.
 */
package unnamed;

public interface ChainHandler extends Flow {

    @Override
    Object collect(Resettable resettable, Continuation continuation);
}
