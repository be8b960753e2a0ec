/*
 * Manages one Lightstreamer streaming session: it authenticates through SessionAuthenticator,
 * keeps the returned credentials and plan data in SessionInfo, connects with them, and passes item
 * updates and connection-status changes to the listener given at construction. The code needs this
 * order of calls: authenticate first so user and password are set, then requestConnection, then
 * subscriptions, since subscribeItem does nothing unless status is CONNECTED. openConnection does
 * not set CONNECTED itself; that happens when the client library reports a CONNECTED state through
 * onStatusChange. Subscriptions are kept in a map keyed by caller-chosen ids so openConnection can
 * resend them after each reconnect.
 */
package unnamed;

import android.content.Context;

import com.lightstreamer.client.ClientListener;
import com.lightstreamer.client.ConnectionDetails;
import com.lightstreamer.client.ItemUpdate;
import com.lightstreamer.client.LightstreamerClient;
import com.lightstreamer.client.Subscription;
import com.lightstreamer.client.SubscriptionListener;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LightstreamClientManager
    implements SessionAuthenticator.ResultCallback, ItemListener,
               ClientListener {

  /**
   * Connection states reported to the listener; NOT_REQUEST is the initial value and CONNECTED is
   * the state that subscribing requires.
   */
  public enum ConnectionStatus {
    NOT_REQUEST,
    CONNECTED,
    CONNECTION_FAIL,
    CONNECTION_REJECT,
    CONNECTION_INV_USER,
    CONNECTION_INV_PASSWD,
    CLOSE_ON_REST,
    CLOSE_BY_FORCE,
    CLOSE_BY_CONNECTION_DROP,
    CLOSE_BY_REQUEST,
    CLOSE_BY_SWITCHING;

    /**
     * Returns a new array on each call, with the constants in declaration order, so a caller may
     * change it without affecting any other caller.
     */
    public static ConnectionStatus[] allStatuses() {
      return new ConnectionStatus[] {
          NOT_REQUEST,
          CONNECTED,
          CONNECTION_FAIL,
          CONNECTION_REJECT,
          CONNECTION_INV_USER,
          CONNECTION_INV_PASSWD,
          CLOSE_ON_REST,
          CLOSE_BY_FORCE,
          CLOSE_BY_CONNECTION_DROP,
          CLOSE_BY_REQUEST,
          CLOSE_BY_SWITCHING
      };
    }
  }

  /**
   * Holds the values from the latest successful authentication; openConnection takes the
   * connection's user and password from here.
   */
  public class SessionInfo {
    public String account;
    public String user;
    public String password;
    public String primaryToken;
    public String secondaryToken;
    public String servicePlan;
    public String serviceFlag;
    public String planCode;
    public String subscriptionToken;
    public String auxiliaryQ;
    public String auxiliaryR;
    public String streamToken;
    public String profile;
    public String dataServer;
    public String mobileServer;
    public String tertiaryValue;
    public String paidFlag;

    public String sessionId;
    public String serverTime;

    public boolean streamingUnlimited;
    public boolean bmpMode;

    public SessionInfo() {
      reset();
    }

    /**
     * Sets every string to "" and both flags to false, so the getters return empty strings rather
     * than null before authentication.
     */
    public final void reset() {
      account = "";
      user = "";
      password = "";
      primaryToken = "";
      secondaryToken = "";
      servicePlan = "";
      serviceFlag = "";
      planCode = "";
      subscriptionToken = "";
      auxiliaryQ = "";
      auxiliaryR = "";
      sessionId = "";
      serverTime = "";
      streamingUnlimited = false;
      bmpMode = false;
      streamToken = "";
      profile = "";
      dataServer = "";
      mobileServer = "";
      tertiaryValue = "";
      paidFlag = "";
    }

    /**
     * password receives the session id returned by authentication, and openConnection sends user
     * and this value as the connection credentials.
     */
    public void setCredentials(String acct, String loginAcct, String sessionId) {
      this.account = acct;
      this.user = loginAcct;
      this.password = sessionId;
    }

    public void setAuxiliary(String startDate, String expiryDate) {
      this.auxiliaryQ = startDate;
      this.auxiliaryR = expiryDate;
    }

    public void setSessionId(String errorMessage) {
      this.sessionId = errorMessage;
    }

    public void setServerTime(String time) {
      this.serverTime = time;
    }

    public void setTokens(String primary, String secondary) {
      this.primaryToken = primary;
      this.secondaryToken = secondary;
    }

    /**
     * Derives both flags from fixed character positions of the plan: index 10 equal to Z or z sets
     * streamingUnlimited, and index 14 equal to 1 sets bmpMode. Both flags are cleared first, so a
     * new plan never keeps values from an old one; a plan of 12 characters, for example, can set
     * at most streamingUnlimited.
     */
    public void setServicePlan(String plan, String flags) {
      this.servicePlan = plan;
      this.serviceFlag = flags;
      streamingUnlimited = false;
      bmpMode = false;
      // The length checks keep substring in range: a plan of 11 characters reaches index 10 but
      // not index 14.
      if (plan.length() >= 11) {
        String temp = plan.substring(10, 11);
        if (temp.equalsIgnoreCase("Z")) {
          streamingUnlimited = true;
        }
      }
      if (plan.length() >= 15) {
        String temp = plan.substring(14, 15);
        if (temp.equalsIgnoreCase("1")) {
          bmpMode = true;
        }
      }
      if (DEBUG) {
        Logger2.debug("LightStream", "iServicePlan: ".concat(plan));
        Logger2.debug("LightStream", "iServiceFlag: " + flags);
        Logger2.debug("LightStream",
            "Service Streaming unlimited: " +
                streamingUnlimited + ", BMPMode: " + bmpMode);
      }
    }

    public void setProfile(
        String profile,
        String dataServer,
        String mobileServer,
        String tertiaryValue,
        String paidFlag,
        String primary,
        String secondary,
        String streamToken) {
      this.dataServer = profile;
      this.mobileServer = dataServer;
      this.tertiaryValue = mobileServer;
      this.profile = tertiaryValue;
      this.paidFlag = paidFlag;
      this.streamToken = primary;
      this.planCode = secondary;
      this.subscriptionToken = streamToken;
    }
  }

  /**
   * Upper bound on attempts in requestConnection, counting the first one, so with 2 a failed
   * attempt is retried once.
   */
  public final int maxRetries = 2;

  /**
   * Static, so turning it on enables the debug logs of every instance.
   */
  public static boolean DEBUG = false;
  /**
   * Serializes authenticate, requestConnection and the subscribe and unsubscribe entry points.
   */
  public final Object connectLock = new Object();
  /**
   * Guards the subscriptions map against concurrent puts, removals and iteration.
   */
  public final Object subscriptionLock = new Object();
  /**
   * Guards creating the client in initClient and dropping it in release.
   */
  public final Object clientLock = new Object();

  public ItemListener streamListener;

  public LightstreamerClient lightstreamerClient;

  public Context appContext;

  /**
   * Maps each caller id to its SubscriptionEntry; it is null after release, and the methods that
   * use it check for that.
   */
  public Hashtable subscriptions;

  public ConnectionStatus connectionStatus;

  public boolean isTriAccount;

  /**
   * connectInProgress is true from startConnect until the next stopConnect; a background stop
   * reads it and skips its disconnect if a new connect began in the meantime.
   */
  public boolean connectInProgress = false;
  public boolean userWantsConnection = true;

  public AuthListener authListener;

  public SessionInfo sessionInfo;

  /**
   * Last status passed to the listener, used by exportConnectionStatus to drop repeats; starting
   * at NOT_REQUEST means that status is never reported first.
   */
  public ConnectionStatus lastReportedStatus = ConnectionStatus.NOT_REQUEST;

  public LightstreamClientManager(Context context, ItemListener listener) {
    this.appContext = context;
    this.sessionInfo = new SessionInfo();
    initClient(listener);
  }

  public String getServiceFlag() {
    return sessionInfo.serviceFlag;
  }

  public String getServicePlan() {
    return sessionInfo.servicePlan;
  }

  /**
   * Creates the client with no server address or adapter set; openConnection fills in both, along
   * with user and password, before connecting. The manager registers itself so that the library's
   * status and error callbacks arrive here.
   */
  public final void initClient(ItemListener listener) {
    try {
      synchronized (clientLock) {
        lightstreamerClient = new LightstreamerClient(null, null);
        lightstreamerClient.addListener(this);
      }
      streamListener = listener;
      subscriptions = new Hashtable();
      connectionStatus = ConnectionStatus.NOT_REQUEST;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isBmpMode() {
    return sessionInfo.bmpMode;
  }

  public boolean isConnected() {
    return connectionStatus == ConnectionStatus.CONNECTED;
  }

  public boolean isStreamingUnlimited() {
    return sessionInfo.streamingUnlimited;
  }

  /**
   * Changes status only from states other than CONNECTED and NOT_REQUEST, and never to
   * CLOSE_BY_FORCE or CONNECTION_REJECT. With status CONNECTION_FAIL, for example, a call with
   * CLOSE_BY_REQUEST takes effect, while with status CONNECTED every call is ignored.
   */
  public void setConnectionStatus(ConnectionStatus status) {
    if (status == ConnectionStatus.CLOSE_BY_FORCE ||
        status == ConnectionStatus.CONNECTION_REJECT) {
      return;
    }
    if (connectionStatus == ConnectionStatus.CONNECTED ||
        connectionStatus == ConnectionStatus.NOT_REQUEST) {
      return;
    }
    connectionStatus = status;
  }

  /**
   * Returns true whenever the id was in the map and removes the entry even when there is no
   * client; the library subscription is closed first, while the map still holds the entry.
   */
  public final boolean removeSubscription(String sid) {
    synchronized (subscriptionLock) {
      if (subscriptions.containsKey(sid)) {
        if (lightstreamerClient != null) {
          SubscriptionEntry sub = (SubscriptionEntry)subscriptions.get(sid);
          Subscription s = sub.getSubscription();
          if (s != null) {
            closeSubscription(s);
          }
        }
        subscriptions.remove(sid);
        return true;
      }
    }
    return false;
  }

  /**
   * Returns at once if already CONNECTED. Otherwise it calls openConnection up to maxRetries times
   * with 200 ms between attempts: a first failure raises iRetry to 1 and sleeps, and a second
   * failure raises it to 2 and ends the loop with that failure.
   */
  public ConnectionStatus requestConnection(String ip, String adapter) {
    synchronized (connectLock) {
      if (DEBUG) {
        Logger2.debug("LightStream", "RequestConnection: " + ip +
            ", Adpater:" + adapter);
      }
      if (connectionStatus == ConnectionStatus.CONNECTED) {
        return connectionStatus;
      }
      if (DEBUG) {
        Logger2.debug("LightStream", "RequestConnection: " +
            ip + ",Adpater:" + adapter);
      }
      ConnectionStatus result;
      int iRetry = 0;
      while (true) {
        result = openConnection(ip, adapter);
        if (result == ConnectionStatus.CONNECTED) {
          break;
        }
        if (++iRetry >= maxRetries) {
          break;
        }
        if (DEBUG) {
          Logger2.debug("LightStream",
              "RequestConnection: Retry performed: " + iRetry);
        }
        try {
          // An interrupted sleep is only logged, and the next attempt follows at once.
          Thread.sleep(200);
        } catch (Exception e) {
          Logger2.error("LightStream", "RequestConnection: Ex=" + e.toString());
        }
      }
      return result;
    }
  }

  /**
   * The first argument becomes the server address and the second the adapter set. CONNECTED is
   * returned once connect was requested without an exception; the real state arrives later through
   * onStatusChange.
   */
  public final ConnectionStatus openConnection(String version, String nubbleId) {
    if (DEBUG)
      Logger2.debug("LightStream", "RequestConnectionSub: Setting Param for login");

    // Creates a new client if release has dropped the previous one.
    if (lightstreamerClient == null) {
      lightstreamerClient = new LightstreamerClient(null, null);
      lightstreamerClient.addListener(this);
    }
    // Closes the library-side subscriptions but keeps the map entries, so they can be resubscribed
    // below once the connect request is made.
    unsubscribeAll();

    // Starts a background disconnect; startConnect then sets connectInProgress, so that thread
    // skips its disconnect if it runs after the new attempt has begun.
    stopConnect(false);

    ConnectionDetails cd = lightstreamerClient.connectionDetails;
    cd.setAdapterSet(nubbleId);
    cd.setServerAddress(version);

    // Credentials come from the last authentication; before any authentication both are empty
    // strings.
    cd.setUser(this.sessionInfo.user);
    cd.setPassword(this.sessionInfo.password);

    try {
      if (DEBUG)
        Logger2.debug("LightStream", "RequestConnectionSub: OpenConnection.");
      if (lightstreamerClient == null)
        return ConnectionStatus.CONNECTION_FAIL;

      if (DEBUG)
        Logger2.debug("LightStream",
                "RequestConnectionSub: Attempt for Connection");

      startConnect(false);

      // Resends each stored subscription, so callers keep their items across reconnects without
      // subscribing again.
      if (subscriptions != null && subscriptions.size() > 0) {
        for (Iterator it = subscriptions.entrySet().iterator(); it.hasNext();) {
          Map.Entry entry = (Map.Entry)it.next();
          String id = (String)entry.getKey();
          SubscriptionEntry sub = (SubscriptionEntry)entry.getValue();
          Logger2.info("LightStream", "RequestConnectionSub , reSubscribe subscription , id = " + id);
          if(lightstreamerClient != null)
            lightstreamerClient.subscribe(sub.getSubscription());
        }
      }

      if (DEBUG)
        Logger2.debug("LightStream", "RequestConnectionSub: OpenConnection Done.");
    } catch (Exception e) {
      Logger2.error("LightStream",
                "Exception: " + nubbleId + " Login: " + e.toString());
      return ConnectionStatus.CONNECTION_FAIL;
    }
    return ConnectionStatus.CONNECTED;
  }

  /**
   * Stores the listener and the tri flag before sending the request because onResult reads both
   * when the answer arrives.
   */
  public void authenticate(String path, boolean isTri, AuthListener listener) {
    synchronized (connectLock) {
      this.authListener = listener;
      this.isTriAccount = isTri;
      SessionAuthenticator authenticator =
          new SessionAuthenticator(appContext, path);
      authenticator.authenticate(this);
    }
  }

  /**
   * Does nothing unless CONNECTED. Reusing an id replaces its entry: an active old subscription is
   * unsubscribed first, then the new one is subscribed and stored under the same id.
   */
  public void subscribeItem(String sid, ItemSubscription subscription) {
    synchronized (connectLock) {
      if (DEBUG)
        Logger2.debug("LightStream", "SubscribeItem: " + sid + ", " +
                                     subscription.toString());
      if (connectionStatus != ConnectionStatus.CONNECTED) {
        return;
      }

      if (subscriptions != null && subscriptions.containsKey(sid)) {
        if (DEBUG)
          Logger2.debug("LightStream", "SubscribeItem: " + sid + " re-defined");
        SubscriptionEntry tmp = (SubscriptionEntry)subscriptions.get(sid);
        Subscription oldSub = tmp.getSubscription();
        if (lightstreamerClient != null && oldSub != null && oldSub.isActive()) {
          lightstreamerClient.unsubscribe(oldSub);
          subscriptions.remove(sid);
        }
      }

      // The update listener carries the id and forwards updates to onItemUpdate, which passes them
      // on to streamListener.
      Subscription newSub =
          createSubscription(subscription.getAdapterName(),
                             subscription.getItems().getValues(),
                             subscription.getFields().getValues(),
                             new SubscriptionUpdateListener(this::onItemUpdate, sid));
      // null means createSubscription could not build the subscription, so nothing is subscribed
      // or stored.
      if (newSub == null) {
        return;
      }
      if (lightstreamerClient != null)
        lightstreamerClient.subscribe(newSub);

      // The map is written under subscriptionLock because the batch and clear methods change it
      // without holding connectLock.
      synchronized (subscriptionLock) {
        SubscriptionEntry item = new SubscriptionEntry();
        item.setId(sid);
        item.setSubscription(newSub);
        item.setItemSubscription(subscription);
        subscriptions.put(sid, item);
      }
    }
  }

  /**
   * sids and subscriptions are matched by index, so subscriptions needs at least as many elements
   * as sids. Ids already in the map are skipped rather than replaced, unlike in subscribeItem.
   * Returns false at the first subscription that cannot be built, and the ones created before it
   * stay subscribed and stored.
   */
  public boolean subscribeItemsInBatch(List<String> sids,
                                   List<ItemSubscription> subscriptions) {
    if (DEBUG)
      Logger2.debug("LightStream", "SubscribeItemInBatch");
    if (!isConnected()) {
      return false;
    }
    int count = sids.size();
    synchronized (subscriptionLock) {
      for (int i = 0; i < count; i++) {
        String sid = sids.get(i);
        // The parameter shadows the field, so the map is reached as this.subscriptions; a null map
        // makes every id take this branch, and the method still returns true.
        if (this.subscriptions == null || this.subscriptions.containsKey(sid)) {
          if (DEBUG)
            Logger2.debug("LightStream", "SubscribeItem: " + sid + " re-defined");
        } else {
          ItemSubscription is = subscriptions.get(i);
          Subscription newSub =
              createSubscription(is.getAdapterName(), is.getItems().getValues(),
                                 is.getFields().getValues(),
                                 new SubscriptionUpdateListener(this::onItemUpdate, sid));
          if (newSub == null) {
            return false;
          }
          if (lightstreamerClient != null)
            lightstreamerClient.subscribe(newSub);

          SubscriptionEntry item = new SubscriptionEntry();
          item.setId(sid);
          item.setItemSubscription(is);
          item.setSubscription(newSub);
          this.subscriptions.put(sid, item);
        }
      }
    }
    return true;
  }

  public boolean unsubscribeItem(String sid) {
    synchronized (connectLock) {
      if (DEBUG)
        Logger2.debug("LightStream", "UnsubscribleItem");
      return removeSubscription(sid);
    }
  }

  /**
   * Items and fields are set only when non-empty. Returns null if the library throws
   * IllegalArgumentException while the subscription is built.
   */
  public Subscription createSubscription(String adapter, String[] items,
                                   String[] fields,
                                   SubscriptionUpdateListener listener) {
    try {
      // Every adapter gets MERGE mode at frequency 1, except the one named below, which gets
      // DISTINCT at frequency 561.
      String mode = "MERGE";
      String freq = "1";
      if ("HORSETOTALINVESTBIGRISE".equals(adapter)) {
        mode = "DISTINCT";
        freq = "561";
      }

      Subscription result = new Subscription(mode);
      result.setDataAdapter(adapter);

      result.setRequestedMaxFrequency(freq);
      // Asks for a snapshot so that a new subscription starts with current values before any
      // updates.
      result.setRequestedSnapshot("yes");

      if (items != null && items.length > 0) {
        result.setItems(items);
      }
      if (fields != null && fields.length > 0) {
        result.setFields(fields);
      }
      if (listener != null) {
        result.addListener(listener);
      }
      return result;
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * A close while CONNECTED is treated as an unexpected drop; any other status, such as one set by
   * disconnectWithStatus, is kept and reported unchanged.
   */
  public final void handleConnectionClosed() {
    if (DEBUG) {
      Logger2.debug("LightStream",
                "onCloseConnection: " + connectionStatus.toString());
    }
    if (this.connectionStatus == ConnectionStatus.CONNECTED) {
      if (DEBUG) {
        Logger2.debug("LightStream", "onCloseConnection: a sudden drop");
      }
      this.connectionStatus = ConnectionStatus.CLOSE_BY_CONNECTION_DROP;
    }
    exportConnectionStatus(connectionStatus);
  }

  /**
   * Status becomes CONNECTED before the lock is taken, so subscribeItem accepts subscriptions at
   * once. Each call also starts a server time request, whose URL depends on whether the account
   * was authenticated as tri.
   */
  public void onConnectionEstablished() {
    if (DEBUG)
      Logger2.debug("LightStream", "onConnectionEstablished: ");
    this.connectionStatus = ConnectionStatus.CONNECTED;

    synchronized (connectLock) {
      String path;
      if (isTriAccount) {
        path = ServerConfig.getTimeUrl(this.sessionInfo.user,
                                       this.sessionInfo.password, true);
      } else {
        path = ServerConfig.getTimeUrl(this.sessionInfo.user,
                                       this.sessionInfo.password, false);
      }
      ServerTimeRequest request = new ServerTimeRequest(appContext, path);
      request.fetchTime(new ServerTimeRequest.ResultCallback() {
        @Override
        public void onResult(boolean success,
            ServerTimeRequest.Response response) {
          // an empty server time clears the stored one
          if (!response.time.equals("")) {
            if (DEBUG) {
              Logger2.debug("LightStream",
                        "ILS_GetServerTime_Response: " + response.time);
            }
            getSessionInfo(LightstreamClientManager.this)
                .setServerTime(response.time);
          } else {
            getSessionInfo(LightstreamClientManager.this).setServerTime("");
          }
        }
      });
    }

    // A repeated CONNECTED report while already connected is dropped in exportConnectionStatus.
    exportConnectionStatus(connectionStatus);
  }

  /**
   * Closes every subscription the client currently holds, including ones not in the map, and then
   * empties the client's collection.
   */
  public final void unsubscribeAll() {
    LightstreamerClient client = lightstreamerClient;
    if (client == null) {
      return;
    }

    Iterator it = client.getSubscriptions().iterator();
    while (it.hasNext()) {
      Subscription sub = (Subscription)it.next();
      closeSubscription(sub);
    }

    lightstreamerClient.getSubscriptions().clear();
  }

  /**
   * Inactive subscriptions are left untouched. Listeners are removed before unsubscribing, so no
   * later update from this subscription reaches onItemUpdate; exceptions are printed, not
   * rethrown.
   */
  public final void closeSubscription(Subscription subscription) {
    try {
      if (lightstreamerClient == null || subscription == null ||
          !subscription.isActive()) {
        return;
      }
      Iterator it = subscription.getListeners().iterator();
      while (it.hasNext()) {
        SubscriptionListener listener = (SubscriptionListener)it.next();

        Logger2.debug("LightStream", "LS remove Subscription listener : " + listener);
        subscription.removeListener(listener);
      }

      Logger2.debug("LightStream", "LS remove Subscription : " + subscription.getDataAdapter());
      lightstreamerClient.unsubscribe(subscription);
      lightstreamerClient.getSubscriptions().remove(subscription);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Any current session is disconnected before connecting again, also one that a status set by
   * disconnectWithStatus (a switch, a rest) has already marked as closed while a background
   * stopConnect was cancelled. connectInProgress is set first so that a pending background
   * stopConnect does not disconnect the new attempt.
   */
  public boolean startConnect(final boolean fromUser) {
    synchronized (lightstreamerClient) {
      try {
        Logger2.debug("LightStream", "startConnect LS request startConnect , userCall = " +
                                       fromUser + " , userWantsConnection = " + userWantsConnection);
        connectInProgress = true;
        // Only a client that is not already in a DISCONNECTED state is disconnected before connect
        // is called.
        if(lightstreamerClient != null && !lightstreamerClient.getStatus().startsWith("DISCONNECTED"))
          lightstreamerClient.disconnect();
        if (lightstreamerClient != null) {
          Logger2.debug("LightStream", "LS request startConnect finish....");
          lightstreamerClient.connect();
        }
        return true;
      } catch (Exception e) {
        Logger2.error("LightStream", "LS request startConnect Failed , error : " + e.getMessage());
        return false;
      }
    }
  }

  /**
   * With fromUser true, the disconnect is immediate and userWantsConnection is cleared. Otherwise
   * a new thread disconnects later, and only if no startConnect has set connectInProgress again by
   * the time that thread holds the client's lock.
   */
  public final void stopConnect(final boolean fromUser) {
    synchronized (lightstreamerClient) {
      try {
        connectInProgress = false;
        if(fromUser) {
          userWantsConnection = false;
          if(lightstreamerClient != null) {
            lightstreamerClient.disconnect();
          }
          Logger2.debug("LightStream", "LS request stopConnect finish....");
        } else {
          // held here because release() may clear the field before the thread runs
          final LightstreamerClient client = lightstreamerClient;
          Thread stopConnTask = new Thread() {
            @Override
            public void run() {
              synchronized (client) {
                if(!isConnectInProgress(LightstreamClientManager.this)) {
                  client.disconnect();
                  Logger2.debug("LightStream", "LS request stopConnect finish....");
                }
              }
            }
          }; stopConnTask.start();
        }
      } catch (Exception e) {
        Logger2.error("LightStream", "LS request stopConnect Failed , error : " + e.getMessage());
      }
    }
  }

  /**
   * On failure the listener gets an AuthResponse with all-null session data. Otherwise credentials
   * are stored only when status is "0" and both the account name and the session id are non-empty.
   * The listener is notified in every case.
   */
  @Override
  public void onResult(boolean success,
      SessionAuthenticator.AuthResponse response) {
    if (!success) {
      if (authListener != null) {
        AuthResponse result = new AuthResponse(false,
            new SessionAuthenticator.SessionData(null, null, null, null, null));
        authListener.LS_UserClient_Authentication_Response(result);
      }
      return;
    }
    if (response.status.equals("0")) {
      if (response.accountName.length() > 0 &&
          response.sessionId.length() > 0) {
        String loginAcct;
        if (isTriAccount) {
          // The login account is the account name plus a suffix chosen by the account type; a name
          // abc, for example, gives abctri13 or abchk.
          loginAcct = response.accountName + "tri13";
        } else {
          loginAcct = response.accountName + "hk";
        }
        this.sessionInfo.setCredentials(response.accountName, loginAcct,
            response.sessionId);
        this.sessionInfo.setServicePlan(response.servicePlan,
                                        response.serviceFlags);
        this.sessionInfo.setTokens(response.horsePromotionMessage,
                                   response.sportsPromotionMessage);
        this.sessionInfo.setProfile(response.button, response.caption,
                                    response.icon, response.servlet,
                                    response.bannerStatus, response.fontSize,
                                    response.fontColor, response.banner);
        this.sessionInfo.setAuxiliary(response.startDate, response.expiryDate);
        if (DEBUG) {
          Logger2.debug("LightStream", "Obtain loginAcct and acctPassword");
        }
      } else {
        if (DEBUG) {
          Logger2.debug("LightStream", "Fail to obtain loginAcct and acctPassword");
        }
      }
    }
    // sessionId is written on every successful response, whatever the status.
    this.sessionInfo.setSessionId(response.errorMessage);
    if (authListener != null) {
      // The listener receives only the status, error and upgrade fields; the account data stays in
      // sessionInfo and is read through the getters.
      AuthResponse authResponse = new AuthResponse(success,
          new SessionAuthenticator.SessionData(response.status,
                                               response.errorTitle,
                                               response.errorMessage,
                                               response.upgradeCaption,
                                               response.upgradeUrl));
      authListener.LS_UserClient_Authentication_Response(authResponse);
    }
  }

  /**
   * Copies and clears the map under subscriptionLock, then closes the copies outside the lock, so
   * the library calls run without holding it.
   */
  public void clearAllSubscriptions() {
    if (DEBUG) {
      Logger2.debug("LightStream", "ClearAllSubscribeItems: All items for this client");
    }
    List<SubscriptionEntry> items = new ArrayList();
    synchronized (subscriptionLock) {
      if (subscriptions == null) {
        return;
      }
      for (Enumeration e = subscriptions.elements(); e.hasMoreElements();) {
        items.add((SubscriptionEntry)e.nextElement());
      }
      subscriptions.clear();
    }
    closeSubscriptions(items);
  }

  /**
   * Does the same as unsubscribeItem: removes the entry and closes its subscription under
   * connectLock.
   */
  public void clearSubscription(String sid) {
    synchronized (connectLock) {
      if (DEBUG)
        Logger2.debug("LightStream", "ClearIdentifier");
      removeSubscription(sid);
    }
  }

  /**
   * Exceptions from the listener are logged and dropped so they do not propagate into the
   * library's callback; once there is no listener, as after release, updates are ignored.
   */
  @Override
  public void onItemUpdate(String itemName, int itemPos, String fieldName,
                   ItemUpdate newUpdate) {
    if (streamListener == null)
      return;
    try {
      streamListener.onItemUpdate(itemName, itemPos, fieldName, newUpdate);
    } catch (Exception e) {
      Logger2.error("LightStream",
                "Error onUpdateExecution: " + itemName + " " + e.toString());
    }
  }

  /**
   * Ids missing from the map are ignored. Entries are taken out under subscriptionLock and closed
   * afterwards under connectLock, so this method never holds the two locks at once.
   */
  public void clearSubscriptions(List sids) {
    if (DEBUG) {
      Logger2.debug("LightStream", "ClearIdentifierList Enter");
    }
    List removedList = new ArrayList();
    int count = sids.size();
    List<SubscriptionEntry> subList = new ArrayList();
    synchronized (subscriptionLock) {
      if (subscriptions == null || subscriptions.size() == 0) {
        if (DEBUG) {
          Logger2.debug("LightStream", "ClearIdentifierList: The list is empty");
        }
        return;
      }
      for (int i = 0; i < count; i++) {
        String sid = (String)sids.get(i);
        if (subscriptions.containsKey(sid)) {
          // The removed ids are collected only for the debug summary below.
          if (DEBUG) {
            removedList.add(sid);
          }
          subList.add((SubscriptionEntry)subscriptions.get(sid));
          subscriptions.remove(sid);
        } else if (DEBUG) {
          Logger2.debug("LightStream", "ClearIdentifierList: " + sid +
                                       " not defined");
        }
      }
    }
    if (DEBUG && removedList.size() > 0) {
      String result = "ClearIdentifierList: ";
      for (Iterator s = removedList.iterator(); s.hasNext();) {
        String id = (String)s.next();
        result = new StringBuilder(result).append(id).append(",").toString();
      }
      Logger2.debug("LightStream", result);
      result = "Remain in List: ";
      synchronized (subscriptionLock) {
        for (Iterator it = subscriptions.keySet().iterator(); it.hasNext();) {
          result = result + (String)it.next() + ",";
        }
      }
      Logger2.debug("LightStream", result);
    }

    synchronized (connectLock) {
      closeSubscriptions(subList);
    }
  }

  /**
   * An empty list returns at once; otherwise each entry's subscription goes through
   * closeSubscription, which skips inactive ones.
   */
  public final void closeSubscriptions(List<SubscriptionEntry> subs) {
    int count = subs.size();
    if (count == 0) {
      return;
    }
    if (DEBUG) {
      if (count > 1) {
        Logger2.debug("LightStream",
                  "ClearSubscriberList(BatchMode): Size=" + count);
      } else {
        Logger2.debug("LightStream", "ClearSubscriberList: Size=" + count);
      }
    }
    // Close and remove every Subscription Of the List
    for (Iterator it = subs.iterator(); it.hasNext();) {
      SubscriptionEntry sub = (SubscriptionEntry)it.next();

      closeSubscription(sub.getSubscription());
    }
  }

  /**
   * Works only while CONNECTED. The given status is set first, so the later disconnect, through
   * handleConnectionClosed, reports it instead of CLOSE_BY_CONNECTION_DROP. Otherwise it returns
   * false and changes nothing.
   */
  public boolean disconnectWithStatus(ConnectionStatus status) {
    if (connectionStatus != ConnectionStatus.CONNECTED) {
      return false;
    }
    this.connectionStatus = status;
    stopConnect(false);
    return true;
  }

  /**
   * Afterwards status is CLOSE_BY_FORCE, updates and status reports stop because streamListener is
   * null, and subscribeItem returns early; openConnection can still create a new client.
   */
  public void release() {
    synchronized (clientLock) {
      if (lightstreamerClient != null) {
        if (connectionStatus == ConnectionStatus.CONNECTED) {
          // Only a connected client is stopped, and the stop runs in the background because
          // stopConnect is called with false.
          stopConnect(false);
        }
        connectionStatus = ConnectionStatus.CLOSE_BY_FORCE;
        lightstreamerClient = null;
      }
      streamListener = null;
      synchronized (subscriptionLock) {
        if (subscriptions != null) {
          subscriptions.clear();
          subscriptions = null;
        }
      }
      if (DEBUG)
        Logger2.debug("LightStream", "Object has no reference anymore");
    }
  }

  /**
   * The listener must also be a ScreenListener; if it is not, the failed cast is only logged.
   * lastReportedStatus is updated before the call, so a failed report is not retried for the same
   * status.
   */
  public final void exportConnectionStatus(ConnectionStatus status) {
    if (streamListener == null || lastReportedStatus == status) {
      return;
    }
    lastReportedStatus = status;
    try {
      if (DEBUG)
        Logger2.debug("LightStream",
                  "ExportConnectionStatus: " + status.toString());
      ((ScreenListener) streamListener).onConnectionReport(status);
    } catch (Exception e) {
      Logger2.error("LightStream", "onFailure: " + e.toString());
    }
  }

  public String getUser() {
    return this.sessionInfo.user;
  }

  /** The adapter set (application name) the client connects to; null before any connection. */
  public String getAdapterSet() {
    return lightstreamerClient.connectionDetails.getAdapterSet();
  }

  /** The name of the server instance the session runs on; null while not connected. */
  public String getHostName() {
    return lightstreamerClient.connectionDetails.getServerSocketName();
  }

  /**
   * The transport of the current session, for example "WS-STREAMING", taken from the client status;
   * "" while not connected.
   */
  public String getTransport() {
    String status = lightstreamerClient.getStatus();
    return status.startsWith("CONNECTED:") ? status.substring("CONNECTED:".length()) : "";
  }

  public String getAccount() {
    return this.sessionInfo.account;
  }

  public String getAccountKey() {
    return this.sessionInfo.primaryToken;
  }

  @Override
  public void onListenEnd(LightstreamerClient client) {
    Logger2.info("LightStream", "LightStreamerClient onListenEnd...........");
  }

  @Override
  public void onListenStart(LightstreamerClient client) {
    Logger2.info("LightStream", "LightStreamerClient onListenStart...........");
  }

  @Override
  public void onPropertyChange(String property) {}

  /**
   * Every server error is marked as a drop, except codes 1 and 9, which map to
   * CONNECTION_INV_PASSWD and CONNECTION_REJECT.
   */
  @Override
  public void onServerError(int errorCode, String errorMessage) {
    Logger2.error("LightStream",
              "LightstreamerClient onServerError: " +
                  lightstreamerClient.connectionDetails.getServerAddress() +
                  ", code = " + errorCode + ", msg = " + errorMessage);
    this.connectionStatus = ConnectionStatus.CLOSE_BY_CONNECTION_DROP;
    if (errorCode == 1) {
      this.connectionStatus = ConnectionStatus.CONNECTION_INV_PASSWD;
    }
    if (errorCode == 9) {
      this.connectionStatus = ConnectionStatus.CONNECTION_REJECT;
    }
    exportConnectionStatus(this.connectionStatus);
  }

  /**
   * Maps the library's status strings: CONNECTED states establish the session, CONNECTING and
   * DISCONNECTED:TRYING-RECOVERY are ignored, other DISCONNECTED states close it, and any other
   * status, such as STALLED, is reported as CONNECTION_REJECT.
   */
  @Override
  public void onStatusChange(String newStatus) {
    Logger2.error("LightStream",
              "LightstreamerClient onStatusChange: " + newStatus);
    if (newStatus.startsWith("CONNECTED:")) {
      onConnectionEstablished();
    } else if (newStatus.startsWith("CONNECTING")) {
      return;
    } else if (newStatus.startsWith("DISCONNECTED")) {
      if (newStatus.contains("TRYING-RECOVERY")) {
        return;
      }
      handleConnectionClosed();
    } else {
      connectionStatus = ConnectionStatus.CONNECTION_REJECT;
      exportConnectionStatus(connectionStatus);
    }
  }

  public String getAuxiliaryR() {
    return sessionInfo.auxiliaryR;
  }

  public String getPlanCode() {
    return sessionInfo.subscriptionToken;
  }

  public String getSubscriptionToken() {
    return sessionInfo.planCode;
  }

  public String getStreamToken() {
    return sessionInfo.streamToken;
  }

  public String getDataServer() {
    return sessionInfo.dataServer;
  }

  public String getSecondaryServer() {
    return sessionInfo.mobileServer;
  }

  public String getTertiaryValue() {
    return sessionInfo.tertiaryValue;
  }

  public String getServerTime() {
    return sessionInfo.serverTime;
  }

  /**
   * True only when the stored flag is exactly "1"; the empty value left by reset gives false.
   */
  public boolean isPaidPlan() {
    if ("1".equals(sessionInfo.paidFlag)) {
      return true;
    }
    return false;
  }

  public String getProfile() {
    return sessionInfo.profile;
  }

  public ConnectionStatus getConnectionStatus() {
    return this.connectionStatus;
  }

  public String getPassword() {
    return this.sessionInfo.password;
  }

  /**
   * These static accessors let the anonymous thread in stopConnect and the server time callback
   * read this manager's state.
   */
  public static boolean isConnectInProgress(LightstreamClientManager manager) {
    return manager.connectInProgress;
  }

  public static SessionInfo getSessionInfo(LightstreamClientManager manager) {
    return manager.sessionInfo;
  }

  public static LightstreamerClient getClient(LightstreamClientManager manager) {
    return manager.lightstreamerClient;
  }
}
