package unnamed;

import java.util.List;

/**
 * Receives what a presenter loaded: the status code ("0" is success), the server's message and
 * the records, one String[] a record.
 */
public interface PresenterCallback {

    void onRequestResult(StatusInfo info);

    class StatusInfo {
        public final String statusCode;
        public final String message;
        public final List records;

        public StatusInfo(String statusCode, String message, List records) {
            this.statusCode = statusCode;
            this.message = message;
            this.records = records;
        }
    }
}
