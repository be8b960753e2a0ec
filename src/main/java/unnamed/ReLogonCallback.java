/*
 * Receives the authentication result of a re-logon started by SendRequestThread and releases that
 * thread's wait; the response itself is only logged.
 */
package unnamed;

public class ReLogonCallback implements AuthListener {
    public final SendRequestThread thread;

    public ReLogonCallback(SendRequestThread thread) {
        this.thread = thread;
    }

    @Override
    public void LS_UserClient_Authentication_Response(AuthResponse response) {
        // Opened before any check, so the waiting thread resumes even when the response is null or
        // unsuccessful.
        HttpXmlInfoLoader.reLogonLock.open();
        if (response == null) {
            Logger2.info(this.thread.loader.getLogTag(), "ReLogonToServer=>Response is null");
            return;
        }
        Logger2.debug(this.thread.loader.getLogTag(), "ReLogonToServer=>Response=>successfulSend: " + response.success + ", " + response.statusCode);
        if (!response.success) {
            return;
        }
        Logger2.debug(this.thread.loader.getLogTag(), "ReLogonToServer=>ErrorMessage: " + response.errorMessage);
    }
}
