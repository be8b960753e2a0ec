/*
 * Callable that prepares the owner's backend, then runs one database query with three string
 * arguments and returns its result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class PageLoadTask implements Callable {
  public PageLoadTask(DataService owner, String firstArg, String secondArg, String thirdArg) {
    this.owner = owner;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
  }

  @Override
  public final Object call() {
    // prepare runs before the query on every call.
    DataService.getBackend(owner).prepare();
    return DataService.getBackend(owner).getDatabase().query(firstArg, secondArg, thirdArg);
  }

  public final DataService owner;
  public final String firstArg;
  public final String secondArg;
  public final String thirdArg;
}
