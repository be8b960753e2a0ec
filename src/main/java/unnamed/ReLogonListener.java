/*
 * Handles the re-logon reply for a RequestThread. It copies credentials from the application
 * object onto the request, then releases the shared ConditionVariable that the retrying thread
 * waits on, and logs the outcome.
 */
package unnamed;

import cc.quarovo.MangoPro.MangoPROApplication;

public class ReLogonListener implements AuthListener {

  public final RequestThread owner;

  public ReLogonListener(RequestThread requestThread) {
    owner = requestThread;
  }

  @Override
  public void LS_UserClient_Authentication_Response(AuthResponse response) {
    final StreamingApplication app = (MangoPROApplication) owner.owner.context.getApplicationContext();
    String newSessionKey = app.getPassword();
    String newUserId = app.getSessionKey();

    // group onto a single method for this.
    owner.owner.setCredentials(newSessionKey, newUserId);
    // The lock is opened before the null check so that the request thread blocked in
    // getSyncLock().block(120000) resumes even when the response is null.
    RecallInfoRequest.getSyncLock().open();
    if (response == null) {
      Logger2.logInfo(owner.owner.getTag(), "SendFrameworkReLogonRequest=>Response is null");
      return;
    }
    Logger2.logInfo(owner.owner.getTag(), "SendFrameworkReLogonRequest=>Response>successfulSend:"
        + response.success + "," + response.statusCode);
    if (response.success && ServiceRequest.debugEnabled) {
      Logger2.logDebug(owner.owner.getTag(), "Framework Logon=>ErrorMessage: " + response.errorMessage);
    }
  }
}
