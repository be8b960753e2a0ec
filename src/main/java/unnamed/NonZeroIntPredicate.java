/*
 * Passes an int when StatusCodes.fromValue maps it to a nonzero value; INSTANCE is the shared
 * copy.
 */
package unnamed;

public final class NonZeroIntPredicate implements FeatureCheck {
  public static final FeatureCheck INSTANCE = new NonZeroIntPredicate();

  @Override
  public final boolean test(int play) {
      return StatusCodes.fromValue(play) != 0;
  }
}
