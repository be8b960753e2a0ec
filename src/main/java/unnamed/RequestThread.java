package unnamed;

import cc.quarovo.MangoPro.MangoPROApplication;

/**
 * The data transmission thread for the decode of protocol information
 */
public class RequestThread extends Thread {

  /**
   * Runs one request off the caller's thread, retries it, and delivers the result to the callback
   * on this thread.
   */
  public final RecallInfoRequest owner;
  public final String requestName;

  /**
   * Creates the request thread
   */
  public RequestThread(RecallInfoRequest owner, String requestName) {
    this.owner = owner;
    this.requestName = requestName;
  }

  @Override
  public void run() {

    // With no network the request is never sent; the callback gets error "1". When context is
    // null, this check is skipped.
    if (owner.context != null) {
      if (!DeviceInfo2.isNetworkAvailable(owner.context)) {
        String errorKey = "1";
        String errorValue = ServiceRequest.getErrorMessage(errorKey);
        RecallInfoRequest.ResultData resultData = owner.new ResultData();
        resultData.setTrimmed(RecallInfoRequest.getSourceId(owner));
        resultData.setEntry("1", errorValue);

        if (ServiceRequest.debugEnabled) {
          Logger2.logInfo(owner.getTag(), "Error: " + errorKey + ", " + errorValue);
        }

        if (RecallInfoRequest.getCallback(owner) != null) {
          RecallInfoRequest.getCallback(owner).onResult(resultData);
        }
        return;  // Gracefully exit !!!
      }
    }

    int requestCount = 0;
    int sessionExpRetries = 0;
    boolean reLogon;

    // setup the request.
    RecallInfoRequest.setRequestUrl(owner, owner.buildUrl(requestName));

    // Re-request with a session retry.
    RecallInfoRequest.ResultData resultData = null;
    for (; ; ) {

      // perform the request
      resultData = RecallInfoRequest.sendRequestFor(owner, RecallInfoRequest.getRequestUrl(owner));
      if (ServiceRequest.debugEnabled)
        Logger2.logDebug(owner.getTag(), "SendDataSub Done=>" + RecallInfoRequest.getRequestUrl(owner));

      // stop if the session is no longer valid
      if (MangoPROApplication.restartIfSessionInvalid(owner.userId, owner.sessionKey)) {
        // stop work in the thread
        return;
      }

      // a -1 error, an empty user or an empty session triggers a re-logon, up to 5 times
      boolean badRequest = resultData.code.equals("-1");

      badRequest = badRequest || "".equals(owner.userId);

      badRequest = badRequest || "".equals(owner.sessionKey);

      // Re-logons count separately from ordinary retries. The worst case is 1 + 5 + 5 = 11 sends.
      if (badRequest) {
        // Retry for expired session, if sessionExpRetries is greater than limit, exit prematurely
        if (++sessionExpRetries <= 5) {
          Logger2.logDebug(owner.getTag(), "Session expired, retry: " + sessionExpRetries + "," + requestName);
          try {
            reLogon = MangoPROApplication.getInstance2().reLogon(new ReLogonListener(this));
            Logger2.logInfo(owner.getTag(), "SendFrameworkReLogonRequest=>StatusCode:" + reLogon);
            if (reLogon) {
              // Waits at most 120 s for ReLogonListener to open the lock. The URL is rebuilt
              // afterwards so the new credentials are used.
              RecallInfoRequest.getSyncLock().block(120000);
              Logger2.logInfo(owner.getTag(), "SendFrameworkReLogonRequest Done=>" + requestName);
              RecallInfoRequest.setRequestUrl(owner, owner.buildUrl(requestName));
            }
          } catch (Exception e) {
            Logger2.logError(owner.getTag(), "SubmitRequest=>Exception=" + e.toString());
          }
          continue; // Retry request with new sessionKey !!!
        } else {
          break;
        }
      }

      // Any key other than "0" is retried up to 5 times, 300 ms apart.
      if (resultData.code.length() == 0 || !resultData.code.equals("0")) {
        if (ServiceRequest.debugEnabled)
          Logger2.logInfo(owner.getTag(), "SubmitRequest=>Exception=" + resultData.message + "," + resultData.code);
        if (++requestCount <= 5) {
          if (ServiceRequest.debugEnabled)
            Logger2.logInfo(owner.getTag(), "SubmitRequest: Retry performed: " + requestCount);

          try {
            Thread.sleep(300);
          } catch (Exception e) {
            Logger2.logError(owner.getTag(), "SubmitRequest=>Exception=" + e.toString());
          }
          continue;
        } else {
          break;  // Done with the current set of resultSetList request attempts
        }

      } else {
        break;    // Done with the current set of resultSetList request attempts
      }
    }

    // An empty key is replaced with a fresh "-9" result. A "-1" left after the re-logon limit is
    // turned into "-9".
    if (resultData.code.length() == 0) {
      String errorMessage = ServiceRequest.getErrorMessage("-9");
      RecallInfoRequest.ResultData result = owner.new ResultData();
      result.setTrimmed(RecallInfoRequest.getSourceId(owner));
      result.setEntry("-9", errorMessage);
      resultData = result;
    } else if (("-1").equals(resultData.code)) {
      resultData.setEntry("-9", ServiceRequest.getErrorMessage("-9"));
    }

    if (ServiceRequest.debugEnabled) {
      Logger2.logInfo(owner.getTag(), "ResultStatus: " + resultData.code + ", " + resultData.message);
    }

    if (RecallInfoRequest.getCallback(owner) != null) {
      RecallInfoRequest.getCallback(owner).onResult(resultData);
    }
  }
}
