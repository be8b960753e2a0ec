/*
 * Callback that receives a message's ID, its text and a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface MessageListener {
    void onMessage(String messageId, String messageText, Bundle bundle);
}
