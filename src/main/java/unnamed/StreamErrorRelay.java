/*
 * Passes every failure callback, with all five arguments unchanged, to the delegate's
 * reportFailure. It keeps no state of its own beyond the delegate reference.
 */
package unnamed;

import java.util.Map;

/**
 * 将底层 error 事件原样转发给 delegate
 */
public final class StreamErrorRelay implements StreamListener {

    public final TaskRunner2 delegate;

    public StreamErrorRelay(TaskRunner2 delegate) {
        this.delegate = delegate;
    }

    final @Override
    public void onFailure(String topic,
                          int itemIndex,
                          Throwable cause,
                          byte[] payload,
                          Map headers) {
        delegate.reportFailure(topic, itemIndex, cause, payload, headers);
    }

}
