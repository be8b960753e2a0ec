/*
 * The nested factory returns the single shared INSTANCE whatever source and flag it gets, and
 * getNullFactory returns that one factory.
 */
package unnamed;

/**
 * Decider that always answers false.
 */
public class NullDecider implements Decider {
  public static final NullDecider INSTANCE = new NullDecider();
  public static final DeciderFactory FACTORY = new NullDeciderFactory();

  @Override
  public boolean decide(Object source, Decider.Target options) {
    return false;
  }

  public static DeciderFactory getNullFactory() {
    return FACTORY;
  }

  public static class NullDeciderFactory implements DeciderFactory {
    @Override
    public Decider build(LoadSource multiFactory, boolean show) {
      return INSTANCE;
    }
  }
}
