package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback in the shape of Kotlin's Function1: invoke gets the value and returns a
 * result, Unit.INSTANCE when there is none.
 */
public interface CancelHandler extends Function1<Object, Object> {
}
