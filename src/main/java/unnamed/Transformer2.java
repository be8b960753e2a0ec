/*
 * Turns one TransitionSpec into another, given a TransitionContext.
 */
package unnamed;

public interface Transformer2 {
    TransitionSpec apply(TransitionSpec transition, TransitionContext transitionContext);
}
