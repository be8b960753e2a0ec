package unnamed;

/**
 * Implementation of the {@link StateListener} interface that does nothing.
 */
public class NoOpListener implements StateListener {

    @Override
    public void onStop() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onStart() {
    }

}
