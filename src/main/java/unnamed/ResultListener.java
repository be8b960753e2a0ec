/*
 * Callback contract that receives a q62 result together with an integer code.
 */
package unnamed;

public interface ResultListener {
    void onResult(final q62 result, final int code);
}
