package unnamed;

import cc.quarovo.MangoPro.MangoPROApplication;

/**
 * Copies the session key and user id back into the request after a re-logon.
 */
public class ReLogonListener implements AuthListener {

  public final RequestThread owner;

  public ReLogonListener(RequestThread requestThread) {
    owner = requestThread;
  }

  @Override
  public void LS_UserClient_Authentication_Response(AuthResponse response) {
    final StreamingApplication app = (MangoPROApplication) owner.owner.context.getApplicationContext();
    String newSessionKey = app.getSessionKey();
    String newUserId = app.getUserId();

    // group onto a single method for this.
    owner.owner.setCredentials(newSessionKey, newUserId);
    // This runs before the null check, so the waiting thread wakes and retries even when the
    // response is null.
    RecallInfoRequest.getSyncLock().open();
    if (response == null) {
      AppLog.logInfo(owner.owner.getTag(), "SendFrameworkReLogonRequest=>Response is null");
      return;
    }
    AppLog.logInfo(owner.owner.getTag(), "SendFrameworkReLogonRequest=>Response>successfulSend:"
        + response.successful + "," + response.statusCode);
    if (response.successful && ServiceRequest.debugEnabled) {
      AppLog.logDebug(owner.owner.getTag(), "Framework Logon=>ErrorMessage: " + response.errorMessage);
    }
  }
}
