/*
 * Creates a ResultBuilder, lets the CancelHandler configure it, and returns the built Result.
 */
package unnamed;

public abstract class ResultBuilders {

    public static final Result buildResult(CancelHandler cancelHandler) {
        ResultBuilder resultBuilder = new ResultBuilder();
        cancelHandler.configure(resultBuilder);
        return resultBuilder.build();
    }
}
