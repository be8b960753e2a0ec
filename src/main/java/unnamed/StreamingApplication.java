package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.lightstreamer.client.ItemUpdate;
import com.lightstreamer.client.LightstreamerClient;
import com.lightstreamer.log.system_out.SystemOutLogProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.LightstreamClientManager.ConnectionStatus;
import unnamed.NetworkMonitor.NetworkType;

/**
 * 
 * Base class that handles the Lightstreamer connection, the subscriptions and the charging records
 *
 */
public abstract class StreamingApplication extends Application 
											  implements NetworkMonitor.NetworkListener, ScreenMonitor.ScreenStateListener, OrientationDetector.OrientationListener,
												         AuthListener, ExtraMonitor.Listener, ItemListener, PhoneStateMonitor.PhoneStateListener,
												         ReporterTicker.TickListener, ScreenListener {

	/** CDR Sending timer */
	public static CdrAutoSender tServer;
	/** Tick Sequence number */
	public static int UniqueId;
	/** When set, no subscription is charged */
	public static boolean allowTdlProcess = true;
	/** Contains the singleton application object */
	public static StreamingApplication instance;

	// Control the application messages
	public final int MSG_SCREEN = 1;
	/**
	 * Each code selects a branch of handleMessage; msg.obj carries the listener to call, except
	 * for MSG_AUTH, where it carries the AuthResponse.
	 */
	public final int MSG_NETWORK = 2;
	public final int MSG_ORIENTATION = 3;
	public final int MSG_AUTH = 4;
	public final int MSG_ACTIVITY = 5;
	public final int MSG_CONNECTION = 6;
	public final int MSG_TIMER = 7;
	
	/**
	 * Receives the class of the activity just set as current, or null when none is set, always on
	 * the handler thread via MSG_ACTIVITY.
	 */
	public interface ActivityListener
	{
		public void onActivityChanged(Class currentActivity);
	}
	
	/** Enables verbose logging */
	public boolean debugEnabled = false;
	/** Enables more verbose logging */
	public boolean verboseLogging = false;
	/** Allows logging in while the application is not active */
	public boolean unAuthorized = false;

	/**
	 * Set in the constructor, cleared by suspend and onPauseAction, and set again by
	 * onResumeAction and onScreenUnlocked. While it is false, logon and reLogon refuse to run
	 * unless unAuthorized is set.
	 */
	public boolean isActive;
	
	/**
	 * Created in onCreate, so they are null before it runs; phoneStateMonitor is only created when
	 * isUsingScreenEvents is false.
	 */
	public ScreenMonitor screenMonitor;
	public OrientationDetector orientationMonitor;
	public ExtraMonitor extraMonitor;
	public PhoneStateMonitor phoneStateMonitor;
	
	/**
	 * Listeners told of network changes; guarded by networkDisplayCallerLock.
	 */
	public List<NetworkMonitor.NetworkListener> networkDisplayCaller;
	
	/**
	 * Guarded by screenStateListenersLock, orientationListenersLock and activityListenersLock;
	 * every notification reaches them as a handler message, never as a direct call from the
	 * monitor thread.
	 */
	public List<ScreenMonitor.ScreenStateListener> screenStateListeners;
	public List<OrientationDetector.OrientationListener> orientationListeners;
	public List<ActivityListener> activityListeners;
	
	/**
	 * Built in the constructor rather than onCreate, unlike the other monitors.
	 */
	public NetworkMonitor networkMonitor;
	/**
	 * Created by initLightstreamer during onCreate; almost every accessor below calls it directly,
	 * so they need onCreate to have run.
	 */
	public LightstreamClientManager lsClient;
	
	/** Make just one authentication listener at a moment */
	public AuthListener authListener;
	
	/**
	 * Fetched in onCreate; onScreenStateChanged treats a null manager as "not locked".
	 */
	public KeyguardManager keyguardManager;
	/**
	 * Set when the screen turns off and cleared in onScreenUnlocked; while it is set,
	 * updateAllItems and onResumeAction do nothing.
	 */
	public boolean lockedScreen;  

	/** Contains current activity on display */
	public Activity currentActivity;
	/** Current activity name */
	public String activityName;

	/** Switches between the application's screens */
	public SwitchController eventDispatcher;

	// Lockers to avoid call back problems
	/** Allows one thread to logon at a time */
	public final Object connectLock = new Object();
	/** Mutual read for Network */
	public final Object networkDisplayCallerLock = new Object();
	/** Mutual read to update Screen state */
	public final Object screenStateListenersLock = new Object();
	/** Mutual read for the orientation listeners */
	public final Object orientationListenersLock = new Object();
	/** Mutual read for the activity listeners */
	public final Object activityListenersLock = new Object();
	/** Lock for subscriptions manager */
	public final Object subscriptionsLock = new Object();
	/** Same but for connection */
	public final Object connectListenerLock = new Object();
	/** Mutual read for the timer array */
	public final Object tickArrayListenerLock = new Object();

	/** Cached class name for logging */
	public String className = null;
	/** Set once the application is being killed */
	public boolean dismissed = false;

	/** start internal handler */
	public Handler handler = new Handler()
	{
		// Each branch reads the current value from the monitor or client when the message is
		// handled, not when it was posted, so a listener always sees the latest state. A
		// listener's exception is logged and swallowed, so one failing listener can't stop
		// delivery to the rest.
		@Override
		/** Handling of incoming messages that needs update for the applicaion */
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case MSG_SCREEN:
				{
					try
					{
						// A message posted without a target listener is ignored.
						if(msg.obj != null)
							((ScreenMonitor.ScreenStateListener) msg.obj).onScreenStateChanged(screenMonitor.isScreenOn());
					}
					catch(Exception ex)
					{
						Logger2.error(getClassName(), "UPDATE_DISPLAY_CALLER: " + ex.toString());
					}
					break;
				}
				case MSG_NETWORK:
				{
					try
					{
						if(msg.obj != null)
							((NetworkMonitor.NetworkListener) msg.obj).onNetworkChanged(networkMonitor.getNetworkType(), networkMonitor.getNetworkInfo());
					}
					catch(Exception ex)
					{
						Logger2.error(getClassName(), "UPDATE_NETWORK_CALLER: " + ex.toString());
					}
					
					break;
				}
				case MSG_ORIENTATION:
				{
					try
					{
						if (msg.obj != null)
							((OrientationDetector.OrientationListener) msg.obj).onOrientationChanged(orientationMonitor.getOrientation());
					}
					catch(Exception ex)
					{
						Logger2.error(getClassName(), "UPDATE_ORIENTATION_CALLER: " + ex.toString());
					}
					break;
				}
				case MSG_AUTH:
				{
					try
					{
						if (msg.obj != null)
						{
							// MSG_AUTH carries the response itself; it reaches only the
							// authListener pending at delivery time, and with none pending the
							// response is dropped.
							AuthResponse res = (AuthResponse) msg.obj;
							if (authListener != null)
							{
								if(debugEnabled)
									Logger2.debug(getClassName(), "Return of login result");
								
								authListener.LS_UserClient_Authentication_Response(res);
								// Clearing makes the listener one-shot; logonInternal chains any
								// listener added during a running logon into this single slot.
								authListener = null;
							}
						}
					}
					catch(Exception ex)
					{
						Logger2.error(getClassName(), "UPDATE_AUTHENTICATION_CALLER: " + ex.toString());
					}
					break;
				}
				case MSG_ACTIVITY:
				{
					try
					{
						// The class is null when no activity is current.
						if (msg.obj != null)
							((ActivityListener) msg.obj).onActivityChanged(getActivityClass());
					}
					catch(Exception ex)
					{
						Logger2.error(getClassName(), "UPDATE_ACTIVITYCHANGE_CALLER: " + ex.toString());
					}
					break;
				}
				case MSG_CONNECTION:
				{
					try
					{
						// The status is read from lsClient at delivery and may already differ from
						// the status that triggered the post.
						if (msg.obj != null)
							((ScreenListener) msg.obj).onConnectionReport(lsClient.getConnectionStatus());
					}
					catch(Exception ex)
					{
						Logger2.error(getClassName(), "UPDATE_LS_CONNECT_CALLER: " + ex.toString());
					}
					break;
				}
				case MSG_TIMER:
				{
					try
					{
						// arg1 holds the number of ticks left in the charging block.
						if (msg.obj != null)
							((ReporterTicker.TickListener) msg.obj).onReporterTick(msg.arg1);
					}
					catch(Exception ex)
					{
						Logger2.error(getClassName(), "UPDATE_LS_TIMER_CALLER: " + ex.toString());
					}
					break;
				}
				default:
					break;
			}
		}
	};
	
	/** Suspend on screen off instead of a plain pause */
	public boolean isUsingScreenEvents = true;
	
	/** Set to recover the screen after unlocked phone. */
	public boolean recoverUiOnUnlock = true;
	/** Active call on the line state */
	public PhoneStateMonitor.PhoneState m_phoneState = PhoneStateMonitor.PhoneState.IDLE;
	/** Network connection state */
	public NetworkType m_connectionType = NetworkType.UNKNOWN;
	/** Last reported connection status */
	public ConnectionStatus connectionState = ConnectionStatus.NOT_REQUEST;
	
	/** Active subscriptions */
	public List<Subscription2> subscriptions;
	
	/**
	 * Login credentials
	 */
	public String userName;
	public String autoLogonUser;
	public String password;
	public String pendingPassword;
	/** Logged in with a trial account */
	public boolean trialRequested;
	/** List of Connection Listeners */
	public List<ScreenListener> connectListeners;
	/** Manages the connection to the server */
	public boolean connecting;
	
	/** Current subscriptions that belong to normal quotes pricing of quick quotes */
	public boolean hasNormalItemCharges;
	/** Set when the server asks for a forced disconnection */
	public boolean forceDisconnect;
	/** Current subscriptions that belong to bookmarks pricing */
	public boolean hasBookmarkItemCharges;
	
	/** Delay before a reconnection in ms */
	public final int delayMsgReconnecte = 1400;
	/** Set while a disconnection request is running */
	public boolean disconnectRequested = false;
	
	public final String INTERNALITEM = "ClientRef0";
	
	public final String FORCEDISCONNECT = "ForceDisconnect"; 

	/** Seconds of a charging block */
	public final int CHARGE_BLOCK_SECONDS = 60;
	
	/** Internal subscription watching the forced disconnection */
	public AssociatedRequest internalSubscriptionThread = null;
	/** Internal subscription for the billing information */
	public AssociatedRequest chargeSubscription = null;
	/** Reporter ticker, performs one minute event */
	public ReporterTicker reporterTicker = null;
	/** Current charging record */
	public UsageSession chargingRecord = null;
	/** Match the Arrays */
	public List<ReporterTicker.TickListener> tickListeners;

	/**
	 * Sets up only the listener lists, the network monitor, the dispatcher and cleared charging
	 * state; the other monitors, lsClient, the subscription list and tServer wait for onCreate.
	 */
	public StreamingApplication()
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "Application_Framework Constructor called" );

		isActive = true;
		eventDispatcher = new AppStateHelper(this, null);
		
		// Creates an Empty List
		networkDisplayCaller = new ArrayList<NetworkMonitor.NetworkListener>();
		screenStateListeners = new ArrayList<ScreenMonitor.ScreenStateListener>();
		orientationListeners = new ArrayList<OrientationDetector.OrientationListener>();
		activityListeners  = new ArrayList<ActivityListener>();
		networkMonitor = new NetworkMonitor(this, this);
		lockedScreen = false;
		currentActivity = null;
		// Starts with no charge flags, no ticker, no record and no internal subscriptions.
		resetState();
	}
	
	/** Returns the instance */
	public static StreamingApplication getInstance()
	{
		// Null until onCreate assigns it.
		return instance;
	}

	/** Returns the next sequence number */
	public static int nextUniqueId()
	{
		// Post-increment returns the value before the bump, so the first call returns 0 unless
		// UniqueId was set; int overflow wraps to Integer.MIN_VALUE.
		return UniqueId++;
	}

	private boolean isTrialSession()
	{
		// Trial sessions are recognised by the BMP mode flag, which logon paths copy from lsClient
		// before authenticating.
		return ServerConfig.isBmpMode();
	}

	public static boolean isTdlProcessAllowed()
	{
		return allowTdlProcess;
	}

	/** Refreshes the charging record once no charged subscription is left */
	public final void updateChargingStateOnUnsubscribe()
	{
		// Runs after items leave the list. Charging applies only when allowTdlProcess is false and
		// a charge flag is set. If no remaining entry has a flagged type, the record's end time is
		// updated, closing the charged period. Example: hasBookmarkItemCharges true,
		// hasNormalItemCharges false, last BOOKMARK_CHARGE item removed → charged is false →
		// updateEndTime.
		if(!allowTdlProcess && (hasNormalItemCharges || hasBookmarkItemCharges))
		{
			boolean charged = (hasBookmarkItemCharges && hasRequestType(AppPermisionRequest.BOOKMARK_CHARGE))
					|| (hasNormalItemCharges && hasRequestType(AppPermisionRequest.NORMAL_CHARGE));
			
			if(!charged)
			{
				if(chargingRecord != null)
					chargingRecord.updateEndTime();
			}
		}
	}

	// Helper method that removes any subcriptions
	public final void removeItems(List<String> items)
	{
		// An empty list is a no-op. Items are only cleared in lsClient; the subscriptions list is
		// untouched here, so each caller decides whether entries stay listed.
		if(items.size() == 0)
			return;
		
		if(debugEnabled)
			Logger2.debug(getClassName(), "LSClient_RemoveListItems: Clear list action");
		
		lsClient.clearSubscriptions(items);
	}

	/** Terminates the services and kills the process */
	public void dismiss()
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "Application Dismiss called");
		
		// Set before teardown so onConnectionReport stops posting to connection listeners while
		// services shut down.
		dismissed = true;
		terminateServices();
		
		Activity activity = getCurrentActivity();
		if(activity != null)
		{
			// Walks up to the root parent, so finishing it closes any embedded child activities
			// too.
			while(activity.getParent() != null)
				activity = activity.getParent();
		}
		
		if(activity != null)
		{
			if(debugEnabled)
				Logger2.debug(getClassName(), "Killing our last activity: ".concat(activity.getClass().getName()));
			
			try
			{
				activity.finish();
			}
			catch(Exception ex)
			{
				Logger2.error(getClassName(), "Dismiss: " + ex.toString());
			}
		}
		
		if(debugEnabled)
			Logger2.debug(getClassName(), "Application Says Bye Bye");
		
		// The process is killed after the activity is finished, with System.exit as a second exit
		// call.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public void clearLogonCredentials()
	{
		// Only the in-memory credentials are dropped; autoLogonUser and the saved preferences are
		// kept.
		userName = null;
		password = null;
		pendingPassword = null;
		trialRequested = false;
		
		// Disconnecting with NOT_REQUEST makes addConnectionListener skip the initial report, as
		// if no connection had been asked for.
		if(lsClient != null && lsClient.isConnected())
			lsClient.disconnectWithStatus(ConnectionStatus.NOT_REQUEST);
	}

	/** Closes the charging record and returns its report, or an empty string */
	public final String finalizeChargingRecord()
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "FinalizeChargingRecord Enter. ");
		
		String record = "";
		
		// No record, or a record that never started, yields the empty string, which every caller
		// treats as "nothing to send".
		if(chargingRecord == null)
		{
			if(verboseLogging)
				Logger2.debug(getClassName(), "FinalizeChargingRecord because Empty Info");
			return "";
		}
		
		if(chargingRecord.getStartTime() == null)
		{
			if(verboseLogging)
				Logger2.debug(getClassName(), "FinalizeChargingRecord because Empty Running Time");
			return "";
		}
		
		// A record with no end time gets one before it is stopped, so its duration has an end
		// point.
		if(chargingRecord.getEndTime() == null)
			chargingRecord.updateEndTime();
		
		chargingRecord.stop();
		
		// Trial sessions use the report URL without user or session; otherwise a report is built
		// only once a non-trial logon succeeded and set autoLogonUser. With neither, the result
		// stays empty.
		if(trialRequested)
			record = ServerConfig.getCdrReportUrl(chargingRecord, CHARGE_BLOCK_SECONDS);
		else
		if(autoLogonUser != null)
			record = ServerConfig.buildCdrReportUrl(autoLogonUser, getSessionId(), chargingRecord, CHARGE_BLOCK_SECONDS);
		
		if(verboseLogging)
			Logger2.debug(getClassName(), "FinalizeChargingRecord Created. ");
		
		return record;
	}
	
	/** Resubscribes all items of the client */
	public boolean updateAllItems(String clientId) {
		// A null client id counts as nothing to resume and reports success.
		if(clientId==null)
			return true;
		if (lockedScreen)
		{
			if(debugEnabled)
				Logger2.debug(getClassName(), "Detect screen is locked, LSClient_ResumeAllItems will not proceed");
			return false;
		}
		
		if(debugEnabled)
			Logger2.debug(getClassName(), "LSClient_ResumeAllItems starts");
		
		if(!isNetworkAvailable())
		{
			if(debugEnabled)
				Logger2.debug(getClassName(), "LSClient_ResumeAllItems: No Network, we can not resume");
			
			return false;
		}
		
		// Names and tags of this client are copied under the lock, and the lsClient calls below
		// run on the copies without holding subscriptionsLock.
		List<String> rUnsubscribeList 	= new ArrayList<String>();
		List<ItemSubscription> rRefItems = new ArrayList<ItemSubscription>();

		synchronized(subscriptionsLock)
		{
			for(Subscription2 ls : subscriptions)
			{
				if(ls.clientId.equals(clientId))
				{
					rUnsubscribeList.add(ls.item);
					rRefItems.add(ls.tag);
				}
			}
		}
		
		if(rUnsubscribeList.size() == 0 || rRefItems.size() == 0)
		{
			if(debugEnabled)
				Logger2.debug(getClassName(), "LSClient_ResumeAllItems: End=>No items to resume subscription");
			return true;
		}
		
		// Making the deal
		updateChargingState();
		
		// Connected: the batch is resubscribed on this thread. Not connected: a reconnect starts
		// only after a drop or rest closure, and the items stay listed for the resubscription that
		// follows a CONNECTED report.
		if(isConnected())
		{
			return subscribeItemList(rUnsubscribeList, rRefItems);
		}
		else
		{
			if(shouldRetryConnection())
			{
				if(debugEnabled)
				{
					Logger2.debug(getClassName(), "LSClient_ResumeAllItems: Attempt for reconnection");
				}

				return reLogon(null);
			}
			else
				return true;
		}			
	}

	public Activity getCurrentActivity()
	{
		return currentActivity;
	}
	
	/**
	 * The batch call pairs items and refs by index, so an empty list or a length mismatch is
	 * rejected; for example, 3 items with 2 refs return false.
	 */
	public final boolean subscribeItemList(List<String> items, List<ItemSubscription> refs)
	{
		int size = items.size();
		
		if(size == 0)
			return false;
		
		if(size != refs.size())
			return false;
		
		if(debugEnabled)
			Logger2.debug(getClassName(), "LSClient_SetListItem: Subscribe Action. Item Count=" + size);
		
		return lsClient.subscribeItemsInBatch(items, refs);
	}

	public final Class getActivityClass()
	{
		// The field is read once into a local, so clearing it on another thread can't cause a null
		// dereference between the check and getClass.
		Activity activity = currentActivity;
		if(activity == null)
			return null;
		return activity.getClass();
	}

	/**
	 * A retry is only attempted when the link is down, no logon is running and the last close was
	 * a drop or a rest closure; closures by request, force or switching, and failed or rejected
	 * logons, return false.
	 */
	public final boolean shouldRetryConnection()
	{
		if(lsClient.isConnected())
			return false;
		
		if(connecting)
		{
			Logger2.debug(getClassName(), "LSClient_ShouldRetry: already in progress of connecting.");
			return false;
		}
		
		ConnectionStatus status = lsClient.getConnectionStatus();
		return status == ConnectionStatus.CLOSE_BY_CONNECTION_DROP || status == ConnectionStatus.CLOSE_ON_REST;
	}

	/**
	 * Returns null once no activity is current, even if activityName still holds the last name;
	 * callers use the result as the client id of the screen on display.
	 */
	public final String getActivityName()
	{
		if(currentActivity == null)
			return null;
		return activityName;
	}
	
	/**
	 * An item name may be listed only once across all clients; a duplicate returns false and
	 * changes nothing.
	 */
	public boolean subscribeItem(String clientId, String item, ItemSubscription tag,
			AppPermisionRequest reqType, ItemListener listener)
		{
			int i = getSubscriptionIndex(item);
			if(i != -1)
				return false;
			
			if(debugEnabled && reqType != AppPermisionRequest.NONE)
				Logger2.debug(clientId, "Contain reqType=" + reqType);
			
			// The entry is listed before the network and connection checks, so it stays registered
			// even when this returns false and can later be picked up by updateAllItems.
			final Subscription2 s = new Subscription2(clientId, item, tag, reqType, listener);
			
			synchronized(subscriptionsLock)
			{
				subscriptions.add(s);
			}
		
			// Making the deal
			if(!isNetworkAvailable())
				return false;
			
			// Charging is only refreshed for a charged item.
			if(reqType != AppPermisionRequest.NONE)
				updateChargingState();
			
			if(debugEnabled)
				Logger2.debug(getClassName(), "LS Connection Status: " + lsClient.getConnectionStatus());
			
			if(isConnected())
			{
				// The subscribe call runs on a new thread; a failure there is only logged, and
				// true has already been returned.
				Thread activeThread = new Thread()
				{
					@Override
					public void run()
					{
						try
						{
							lsClient.subscribeItem(s.item, s.tag);
						}
						catch(Exception ex)
						{
							Logger2.error(getClassName(), "LSClient_SubscribeItem=>ex:" + ex.toString());							
						}
					}
				};
				activeThread.start();
				
				return true;
			}
			else
			{
				if(shouldRetryConnection())
				{
					if(debugEnabled)
					{
						Logger2.debug(getClassName(), "LSClient_SubscribeItem: Attempt for reconnection");
					}
					
					// Returns reLogon's result, which is false when no usable credentials are
					// found.
					return reLogon(null);
				}
				else
					return true;
			}
		}

	/** Enum phone state */
	public PhoneStateMonitor.PhoneState getPhoneState()
	{
		return m_phoneState;
	}

	public boolean subscribeItem(String clientId, String item, ItemSubscription tag, ItemListener listener)
	{
		// Only the field schema, passed as the second argument, decides the charge type; see
		// chargeTypeOf.
		return subscribeItem(clientId, item, tag, Subscription2.chargeTypeOf(tag.getItemSchema(), tag.getFieldSchema()), listener);
	}

	public ServerConfig.Environment getEnvironment()
	{
		return ServerConfig.getEnvironment();
	}

	public boolean subscribeItems(String clientId, List<String> items, List<ItemSubscription> tags, List<ItemListener> listeners)
	{
		// Builds one charge type per tag, paired by index with the items and listeners.
		int size = tags.size();
		List<AppPermisionRequest> reqTypes = new ArrayList<AppPermisionRequest>();
		
		for(int i=0;i<size;i++)
			reqTypes.add(Subscription2.chargeTypeOf(tags.get(i).getItemSchema(), tags.get(i).getFieldSchema()));
		
		return subscribeItems(clientId, items, tags, reqTypes, listeners);
	}

	public String getClassName()
	{
		// Caches the runtime class name, so a subclass logs under its own name; a race only
		// computes the same string twice.
		String name = className;
		if(name == null)
		{
			name = getClass().getName();
			className = name;
		}
		return name;
	}

	public boolean subscribeItems(String clientId, final List<String> items, final List<ItemSubscription> tags, List<AppPermisionRequest> reqTypes, List<ItemListener> listeners)
	{
		if(debugEnabled)
		{
			String extract = "";
			int size = items.size();
			for(int i=0;i<size;i++)
				extract = new StringBuilder(extract).append(items.get(i)).append(",").toString();
			
			Logger2.debug(getClassName(), "LightStreamerSubscribeItemsInBatch: ".concat(extract));
		}
		
		int size = items.size();
		// One already listed item rejects the whole batch before anything is added, so a batch is
		// added entirely or not at all.
		for(int i=0;i<size;i++)
		{
			if(getSubscriptionIndex(items.get(i)) != -1)
			{
				if(debugEnabled)
					Logger2.debug(getClassName(), "LightStreamerSubscribeItemsInBatch has duplicated, rejected");
				return false;
			}
		}
		
		if(debugEnabled)
			Logger2.debug(clientId, "Contain reqType=" + reqTypes.toString());
		
		List<Subscription2> newSubscriptions = new ArrayList<Subscription2>();
		// Every list is indexed up to the size of items, so tags, reqTypes and listeners need at
		// least as many entries, or get throws before anything is listed.
		for(int i=0;i<size;i++)
			newSubscriptions.add(new Subscription2(clientId, items.get(i), tags.get(i), reqTypes.get(i), listeners.get(i)));
		
		synchronized(subscriptionsLock)
		{
			subscriptions.addAll(newSubscriptions);
		}
		
		if(newSubscriptions.size() == 0 && debugEnabled)
			Logger2.debug(getClassName(), "LSClient_SubscribeListItems: No items to submit subscribtion");
		
		if(!isNetworkAvailable())
			return false;
		
		// Unlike the single-item form, charging is refreshed even when none of the new items is
		// charged.
		updateChargingState();
		
		if(isConnected())
		{
			// The batch is submitted on a new thread and its boolean result is discarded.
			new Thread()
			{
				@Override
				public void run()
				{
					subscribeItemList(items, tags);
				}
			}.start();
			return true;
		}
		
		if(shouldRetryConnection())
		{
			if(debugEnabled)
				Logger2.debug(getClassName(), "LSClient_SubscribeItem: Attempt for reconnection");
			
			return reLogon(null);
		}
		
		return true;
	}

	/**
	 * Removes every listed item, permanent ones included, from the streaming client but keeps the
	 * list, so updateAllItems can subscribe them again; used when a charging block runs out
	 * without unlimited streaming.
	 */
	public final void suspendAllItems()
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "LSClient_SuspendAllItems on call");
		
		final List<String> items = new ArrayList<String>();
		
		synchronized(subscriptionsLock)
		{
			for(Subscription2 s : subscriptions)
				items.add(s.item);
		}
		
		if(items.size() == 0)
			return;
		
		new Thread()
		{
			@Override
			public void run()
			{
				removeItems(items);
			}
		}.start();
	}

	@Override
	public void onConnectionReport(ConnectionStatus status)
	{
		// Only a change of status is handled; a repeated status does nothing.
		if(connectionState != status)
		{
			connectionState = status;
			
			if(debugEnabled)
				Logger2.debug(getClassName(), "LS_UserClient_ConnectionReport=>" + status + ", isActive=" + isActive);
			
			// Every status except CLOSE_BY_SWITCHING ends a running logon, since switching is the
			// intermediate close a logon performs before it connects again.
			if(status != ConnectionStatus.CLOSE_BY_SWITCHING)
				connecting = false;
			
			// Any status other than CONNECTED re-arms requestDisconnect; reaching CONNECTED
			// extends the current record's end time.
			if(status != ConnectionStatus.CONNECTED)
				disconnectRequested = false;
			else
			if(chargingRecord != null)
				chargingRecord.updateEndTime();
			
			// The internal subscription is set up on every connect, even while the app is
			// inactive.
			if(status == ConnectionStatus.CONNECTED)
				startInternalSubscription();
			
			if(isActive)
			{
				if(status == ConnectionStatus.CONNECTED)
				{
					updateAllItems(getActivityName());
				}
				else
				if(status == ConnectionStatus.CLOSE_BY_CONNECTION_DROP && networkMonitor.getNetworkType() != NetworkType.NONE && isActive)
				{
					if(debugEnabled)
						Logger2.debug(getClassName(), "A sudden drop from light stream but has network.  Perform auto-retry");
					
					try
					{
						Thread.sleep(1000L);
					}
					catch(Exception ex)
					{
						Logger2.error(getClassName(), "LSClient_ResumeAllItems: Thread Sleep fail");
					}
					
					if(!connecting)
						reLogon(null);
				}
				
				// Connection listeners are told only while active and not shutting down; each gets
				// its own Message, because a Message can only be queued once.
				if(!dismissed)
				{
					synchronized(connectListenerLock)
					{
						for(ScreenListener listener : connectListeners)
						{
							Message msg = new Message();
							msg.what = MSG_CONNECTION;
							msg.obj = listener;
							handler.sendMessage(msg);
						}
					}
				}
			}
		}
	}

	public void suspendAllItems(String clientId)
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "LSClient_SuspendAllItems on call");
		
		final List<String> items = new ArrayList<String>();
		
		synchronized(subscriptionsLock)
		{
			for(Subscription2 s : subscriptions)
			{
				// Other clients' items and permanent tags are skipped, so permanent items keep
				// streaming; the list itself is kept.
				if(!s.clientId.equals(clientId) || s.tag.isPermanent())
					continue;
				items.add(s.item);
			}
		}
		
		if(items.size() == 0)
			return;
		
		new Thread()
		{
			@Override
			public void run()
			{
				removeItems(items);
			}
		}.start();
	}

	public String getSessionKey()
	{
		return lsClient.getUser();
	}

	public boolean unsubscribeAllItems(String clientId)
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "LSClient_UnsubscribeAllItems(Batch Mode) on call for " + clientId);
		
		final List<String> rUnsubscribeList = new ArrayList<String>();
		
		synchronized(subscriptionsLock)
		{
			int size = subscriptions.size();
			// Matches are removed in place; decrementing both i and size keeps the index on the
			// entry that shifted into the freed slot. Example: [a(c1), b(c1), c(c2)] removes a at
			// 0, checks index 0 again (now b), removes it, then keeps c.
			for(int i=0;i<size;i++)
			{
				Subscription2 s = subscriptions.get(i);
				if(s.clientId.equals(clientId))
				{
					rUnsubscribeList.add(s.item);
					subscriptions.remove(i);
					size--;
					i--;
				}
			}
		}

		if(debugEnabled)
			Logger2.debug(getClassName(), "LSClient_UnsubscribeAllItems for " + rUnsubscribeList.size() + " items");
		
		if(rUnsubscribeList.size() == 0)
			return true;
		
		if(debugEnabled)
		{
			String extract = "LSClient_UnsubscribeAllItems List: ";

			for(String r:rUnsubscribeList)
				extract = new StringBuilder(extract).append(r).append(",").toString();
			
			Logger2.debug(getClassName(), extract);
		}
		
		// Charges should be stopped as well.
		updateChargingStateOnUnsubscribe();
		
		new Thread()
		{
			@Override
			public void run()
			{
				removeItems(rUnsubscribeList);
			}
		}.start();
		return true;
	}

	@Override 
	public void LS_UserClient_Authentication_Response(AuthResponse response)
	{
		// Stays CONNECTION_FAIL when the response reports no success.
		ConnectionStatus status = ConnectionStatus.CONNECTION_FAIL;
		
		if(response.success)
		{
			if (debugEnabled)
				Logger2.debug(getClassName(), "LS_UserClient_Authentication_Response: Message sent with reply.");
	
			String code = response.statusCode;
			if(code != null)
			{
				// Code "0" is treated as an accepted logon: the user is remembered as
				// autoLogonUser and marked as logged on.
				if(code.equals("0"))
				{
					autoLogonUser = userName;
					AppLifecycle.getInstance().setLoggedOn(true);
					
					if(debugEnabled)
						Logger2.debug(getClassName(), "LS_UserClient_Authentication_Response: Perform Auto Logon");
					
					// An existing session is ended first: subscriptions cleared, a
					// delayMsgReconnecte (1400 ms) pause, then a close with CLOSE_BY_SWITCHING,
					// the same sequence logonInternal uses.
					if (lsClient.isConnected())
					{
						// End previous session
						lsClient.clearAllSubscriptions();
						
						try {
							Thread.sleep(delayMsgReconnecte);
						} catch (InterruptedException e) {
							Logger2.error(getClassName(), "LS_UserClient_Authentication_Response: " + e.toString());
							e.printStackTrace();
						}
						
						lsClient.disconnectWithStatus(ConnectionStatus.CLOSE_BY_SWITCHING);
					}
					
					// The connection request runs under connectLock, in series with other logon
					// and disconnect work; an exception leaves status at CONNECTION_FAIL.
					synchronized(connectLock)
					{
						try
						{
							ServerConfig.setBmpMode(lsClient.isBmpMode());
							status = lsClient.requestConnection(ServerConfig.getServerUrl(trialRequested), ServerConfig.getConnectAdapterName());
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
				}
				else
					if(response.statusCode.equals("4"))
						status = ConnectionStatus.CONNECTION_INV_USER;
					else
					if(response.statusCode.equals("5"))
						status = ConnectionStatus.CONNECTION_INV_PASSWD;
					else
						status = ConnectionStatus.CONNECTION_REJECT; // Logon is denied.
			}
			else
				status = ConnectionStatus.CONNECTION_REJECT;
		}
		
		// The logon has ended, whatever the outcome.
		connecting = false;

		// Return the Result for Customer Login
		Message msg = new Message();
		msg.what = MSG_AUTH;
		msg.obj = response;
		handler.sendMessage(msg);
		
		// onSessionReset runs for code "0" even when the connection request itself failed.
		if("0".equals(response.statusCode))
			onSessionReset();
		
		// Only non-CONNECTED outcomes are reported from here, through the same onConnectionReport
		// path as client status changes.
		if(status != ConnectionStatus.CONNECTED)
		{
			if(debugEnabled)
				Logger2.debug(getClassName(), "LS_UserClient_Authentication_Response=>Spreadout: " + status);
			
			onConnectionReport(status);	
		}
	}

	/** returns the account of the active session */
	public String getSessionId() 
	{
		// The account also names the internal forced-disconnect item in
		// prepareInternalSubscriptions.
		return lsClient.getAccount();
	}

	/** Releases the item of the client */
	public boolean unsubscribeItem(String clientId, final String item)
	{
		synchronized(subscriptionsLock)
		{
			// Lookup and removal share the lock so the index can't shift in between; only the
			// owning client may remove an entry, and any other client id gets false.
			int i = getSubscriptionIndex(item);
			
			if (i == -1)
				return false;
			
			if(!subscriptions.get(i).clientId.equals(clientId))
				return false;
			
			subscriptions.remove(i);
		}
		// Charges should be stopped as well.
		updateChargingStateOnUnsubscribe();
			
		// Release the items
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				if(lsClient.unsubscribeItem(item))
					return;
				
				if(debugEnabled)
					Logger2.debug(getClassName(), "LSClient_UnsubscribeItem: with no connection, enforce a clear list action");

				lsClient.clearSubscription(item);
			}
		};
	
		thread.start();
		
		return true;
	}

	/** Returns a stream object with the token */
	public String getStreamUrl()
	{
		return lsClient.getStreamToken();
	}

	/** Releases targets Items */
	public boolean unsubscribeListItem(String clientId, List<String> items)
	{
		int size = items.size();
		
		// Empty input, or an empty registry, returns true with nothing done.
		if(size == 0)
			return true;
		
		if(debugEnabled)
			Logger2.debug(getClassName(), "LSClient_UnsubscribeListItem on call");
		
		final List<String> removed;
		
		synchronized(subscriptionsLock)
		{
			if(subscriptions.size() == 0)
				return true;
			
			removed = new ArrayList<String>();
			for(int i=0;i<size;i++)
			{
				// Each item is looked up afresh, because earlier removals shift later indices;
				// items of other clients or not listed are skipped. The nested lock in
				// getSubscriptionIndex is re-entrant.
				int index = getSubscriptionIndex(items.get(i));
				if(index != -1 && subscriptions.get(index).clientId.equals(clientId))
				{
					removed.add(items.get(i));
					subscriptions.remove(index);
				}
			}
		}
		
		updateChargingStateOnUnsubscribe();
		
		new Thread()
		{
			@Override
			public void run()
			{
				removeItems(removed);
			}
		}.start();
		
		return true;
	}
	
	/** Returns the adapter set */
	public String getAdapterSet()
	{
		return lsClient.getAdapterSet();
	}

	public void requestLightStreamerUrl(String urlUser, String urlPassword, LightLogonRequest.Callback callback)
	{
		// Builds the login URL from the given credentials and starts a LightLogonRequest with the
		// callback under connectLock.
		synchronized (connectLock)
		{
			String url = ServerConfig.getLoginUrl(urlUser, urlPassword);
			new LightLogonRequest(this, url).execute(callback);
		}
	}

	/**
	 * Push the Current Ticks from Server into the UI.
	 * @param remainTicks	The remain ticks to be processed.
	 */
	@Override
	public void onReporterTick(int remainTicks)
	{
		// Logs every tenth tick.
		if(verboseLogging && remainTicks % 10 == 0)
			Logger2.debug(getClassName(), "Remain Tick count: " + String.valueOf(remainTicks) + ",isActive=" + isActive);
		
		// Snapshot for this tick: chargingActive needs a charged subscription and the app in the
		// foreground.
		boolean hasCharged = hasChargedSubscriptions();
		boolean modRecord = false;
		boolean chargingActive = hasCharged && isActive;
		boolean unlimited = lsClient.isStreamingUnlimited();
		
		// Zero remaining ticks ends a charging block. The ticker is dropped and the record is
		// flushed with TOP priority. Then either the charged server subscriptions are suspended
		// (no unlimited streaming) or a new block, ticker and record are started (charged and active).
		if(remainTicks == 0)
		{
			reporterTicker.stop();
			reporterTicker = null;
			
			if(chargingRecord != null)
			{
				// The end time only moves while a charged item is still listed.
				if(hasCharged)
					chargingRecord.updateEndTime();
				
				String record = finalizeChargingRecord();
				if(!record.equals(""))
					tServer.queue(record, RecordPriority.TOP);
				
				chargingRecord = null;
			}
			
			// Without unlimited streaming, charged items are removed from the server only. They
			// stay listed, so updateAllItems can subscribe them again later.
			if(!unlimited)
			{
				if(hasCharged)
				{
					if(verboseLogging)
						Logger2.debug(getClassName(), "Suspend all clients subscription, because of timeout");
					
					suspendAllItems();
				}
			}
			else
			if(chargingActive)
			{
				createChargingTimer();
				
				// The record was cleared just above, so a fresh one is created here from the
				// server clock for the new block.
				if(chargingRecord == null)
					chargingRecord = new UsageSession(lsClient.getServerTime());
				
				chargingRecord.start();
				chargingRecord.updateEndTime();
				
				// reporterTicker was nulled above, so this restarts whatever ticker
				// createChargingTimer just built; it stays null if creation failed.
				if(reporterTicker != null)
					reporterTicker.reset();
			}
		}
		else
		{
			if(chargingRecord != null)
			{
				// Record length in whole seconds, capped at 600 s. Exactly 600 calls applyLimit()
				// with no argument; above it, applyLimit(600000L) caps the record at 600000 ms.
				// Example: 615000 ms running → 615 s → capped. A changed record is finalized,
				// queued and followed by a UsageSession built from it.
				long seconds = chargingRecord.getRunningDuration() / 1000L;
				
				if(seconds == 600L)
				{
					if(debugEnabled)
						Logger2.debug(getClassName(), "ReporterTicker_Response=>On Limit CDR Created");
					
					modRecord = chargingRecord.applyLimit();
				}
				else
				if(seconds > 600L)
				{
					if(debugEnabled)
						Logger2.debug(getClassName(), "ReporterTicker_Response=>Over Limit CDR Created");
					
					modRecord = chargingRecord.applyLimit(600000L);
				}
				
				if(debugEnabled && modRecord)
					Logger2.debug(getClassName(), "**ReporterTicker_Response=>ModRecord: true");
				
				if(modRecord)
				{
					String record = finalizeChargingRecord();
					if(!record.equals(""))
						tServer.queue(record, RecordPriority.TOP);
					
					chargingRecord = new UsageSession(chargingRecord);
				}
			}
		}
		
		// The countdown reaches listeners every tenth tick, only for charged, foreground sessions
		// without unlimited streaming, and only the listener equal to the current activity
		// receives it.
		if(!unlimited && hasCharged && chargingActive && remainTicks % 10 == 0)
		{
			Message msg = new Message();
			msg.what = MSG_TIMER;
			
			synchronized(tickArrayListenerLock)
			{
				for(ReporterTicker.TickListener listener : tickListeners)
				{
					if(listener.equals(getCurrentActivity()))
					{
						msg.obj = listener;
						msg.arg1 = remainTicks;
						handler.sendMessage(msg);
					}
				}
			}
		}
	}

	public void sendPasswordRequest(String pendingPassword, TrialActivator.Listener callback)
	{
		synchronized(connectLock)
		{
			// The pending password is stored before the TrialActivator request for the activation
			// URL is started.
			this.pendingPassword = pendingPassword;
			String url = ServerConfig.getFreeTrialActivateUrl(pendingPassword);
			new TrialActivator(this, url).execute(callback);
		}
	}
	
	/** Returns the address of the special event page */
	public String getRequestLimit()
	{
		return lsClient.getProfile();
	}

	/**
	 * 
	 * @param authResponse return the result
	 * @return false if not connected
	 */
    public boolean loginWithTrial(AuthListener authResponse)
	{
		// Refused while inactive unless unAuthorized allows a background logon.
		if(!unAuthorized && !isActive)
			return false;
		
		// Will lock the multiple calls to perform nicely
		synchronized(connectLock)
		{
			if(isNetworkAvailable())
			{
				// A running logon counts as success, but the new listener is not registered,
				// unlike logonInternal, which chains it.
				if(connecting)
					return true;
				
				String host = ServerConfig.getFreeTrialLogonUrl();
				
				// Switches to trial mode (free mode off, login mode BMPTRIAL); this object
				// receives the authenticate callback.
				this.authListener = authResponse;
				trialRequested = true;
				connecting = true;
				ServerConfig.setFreeMode(false);
				ServerConfig.setLoginMode(ServerConfig.LoginMode.BMPTRIAL);
				ServerConfig.setBmpMode(lsClient.isBmpMode());
				lsClient.authenticate(host, trialRequested, this);
				
				return true;
			}
		}
		
		// Reached only without a network.
		return false;
	}

	/** Returns the device id */
	public String getClientDeviceId()
	{
		return DeviceInfo2.getDeviceId();
	}

	public void sendRegisterRequest(String pin, String country, RegisterRequest.Callback callback)
	{
		synchronized(connectLock)
		{
			// Builds the trial URL from the pin and country and starts a RegisterRequest with the
			// callback under connectLock.
			String url = ServerConfig.getFreeTrialUrl(pin, country);
			new RegisterRequest(this, url).execute(callback);
		}
	}

	/** returns the lightstreamer app name */
	public String getDataAdapter()
	{
		return lsClient.getAdapterSet();
	}
	
	/** Logs on again with the last known credentials */
	public boolean reLogon(AuthListener loginListener)
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "ReLogonToServer Enter");
		
		if(!unAuthorized && !isActive)
			return false;

		if(!isNetworkAvailable())
			return false;

		// Trial sessions log on again through the trial path, and true is returned whatever that
		// path reports.
		if(trialRequested)
		{
			loginWithTrial(loginListener);
			return true;
		}
		
		// Missing in-memory credentials are restored from AppLifecycle before giving up.
		if(userName == null || password == null || userName.length() == 0 || password.length() == 0)
		{
			restoreLogonCredentialsFromPrefs();
		}
		
		if(userName != null && password != null && userName.length() != 0 && password.length() != 0)
		{
			logon(userName, password, loginListener);
			return true;
		}
		
		return false;
	}		
	
	public String getPassword()
	{
		return lsClient.getPassword();
	}

	public void addActivityListener(ActivityListener listener)
	{
		// Null and duplicate listeners are ignored; no message is posted on add, unlike the
		// screen, network and orientation listeners.
		if(listener == null)
			return;
		
		synchronized(activityListenersLock)
		{
			if(!activityListeners.contains(listener))
				activityListeners.add(listener);
		}
	}
	
	/** returns the caption of the special event */
	public String getLightstreamerUrl()
	{
		return lsClient.getSecondaryServer();
	}

	public void addTickListener(ReporterTicker.TickListener listener)
	{
		if(listener == null)
			return;
		
		synchronized(tickArrayListenerLock)
		{
			// A new listener of a paid session with a running ticker gets the remaining ticks
			// right away; otherwise it waits for the next tenth tick.
			if(!tickListeners.contains(listener))
			{
				tickListeners.add(listener);
				
				if(!isDemoSession() && !isTrialSession())
				{
					if(reporterTicker == null)
						return;
					
					Message msg = new Message();
					msg.what = MSG_TIMER;
					msg.obj = listener;
					msg.arg1 = reporterTicker.getRemainTicks();
					handler.sendMessage(msg);
				}
			}
		}
	}
	
	public String getHostName()
	{
		return lsClient.getHostName();
	}

	public boolean addScreenStateListener(ScreenMonitor.ScreenStateListener listener)
	{
		if(listener == null)
			return false;
		
		boolean running;
		boolean added;
		
		synchronized(screenStateListenersLock)
		{
			// An already listed listener counts as added. If the monitor runs, the new listener
			// gets the current state via MSG_SCREEN; otherwise the monitor is started.
			if(screenStateListeners.contains(listener))
				return true;
			
			running = screenMonitor.isRunning();
			added = screenStateListeners.add(listener);
		}
		
		if(running)
		{
			Message msg = new Message();
			msg.what = MSG_SCREEN;
			msg.obj = listener;
			handler.sendMessage(msg);
			return added;
		}
		
		screenMonitor.start();
		return added;
	}
	
	public boolean isConnectedFlag()
	{
		// Reports the unlimited-streaming flag, not the link state.
		return lsClient.isStreamingUnlimited();
	}

	public void addConnectionListener(ScreenListener listener)
	{
		if(listener != null)
		{
			synchronized(connectListenerLock)
			{
				if(connectListeners.contains(listener))
					return;
				
				connectListeners.add(listener);
			}
			
			ConnectionStatus status = getConnectionStatus();
			// The current status is delivered at once by a direct call on the caller's thread,
			// except for NOT_REQUEST, CLOSE_ON_REST and CLOSE_BY_REQUEST.
			if(status != ConnectionStatus.NOT_REQUEST && status != ConnectionStatus.CLOSE_ON_REST && status != ConnectionStatus.CLOSE_BY_REQUEST)
				listener.onConnectionReport(status);
			
			if(debugEnabled)
				Logger2.debug(getClassName(), "LSClient_ConnectionRegister: " + listener.getClass().toString());
		}
	}
	
	public String getTransport()
	{
		return lsClient.getTransport();
	}

	public void addNetworkListener(NetworkMonitor.NetworkListener listener)
	{
		if(listener == null)
			return;
		
		boolean running;
		
		synchronized(networkDisplayCallerLock)
		{
			// Same pattern as screen listeners: a running monitor replays the current network
			// state to the new listener, otherwise the monitor is started.
			if(networkDisplayCaller.contains(listener))
				return;
			
			running = networkMonitor.isRunning();
			networkDisplayCaller.add(listener);
		}
		
		if(running)
		{
			Message msg = new Message();
			msg.what = MSG_NETWORK;
			msg.obj = listener;
			handler.sendMessage(msg);
			return;
		}
		
		networkMonitor.start();
	}
	
	/** Returns the flag for the session */
	public String getLogonSessionId()
	{
		return lsClient.getServiceFlag();
	}

	public boolean addOrientationListener(OrientationDetector.OrientationListener listener)
	{
		if(listener == null)
			return false;
		
		// Without an accelerometer the listener is not kept and false is returned.
		if(!DeviceInfo2.hasAccelerometer(this))
		{
			Logger2.debug(getClassName(), "RegisterToListenScreenOrientationChange: No Sensor is available");
			return false;
		}
		
		boolean running;
		boolean added;
		
		synchronized(orientationListenersLock)
		{
			if(orientationListeners.contains(listener))
				return true;
			
			running = orientationMonitor.isRunning();
			added = orientationListeners.add(listener);
		}
		
		if(running)
		{
			Message msg = new Message();
			msg.what = MSG_ORIENTATION;
			msg.obj = listener;
			handler.sendMessage(msg);
			return added;
		}
		
		orientationMonitor.start();
		return added;
	}

	public String getServerUserName()
	{
		return lsClient.getUser();
	}

	public void sendStatusRequest(FreeTrialVerifier.Listener callback)
	{
		// Builds the free verification URL and starts a FreeTrialVerifier with the callback under
		// connectLock.
		synchronized(connectLock)
		{
			String url = ServerConfig.getFreeVerifyUrl();
			new FreeTrialVerifier(this, url).startVerify(callback);
		}
	}

	/** Fetches the server notice shown on the logon screen */
	public void requestNotice(NoticeService.NoticeCallback callback)
	{
		new NoticeService(this, ServerConfig.getWelcomeUrl()).request(callback);
	}

	@Override
	public void onPhoneStateChanged(PhoneStateMonitor.PhoneState state)
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "Application Phone State: " + state);
		
		// Only stores the state; callbacks arrive only when phoneStateMonitor was created in
		// onCreate.
		m_phoneState = state;
	}
	
	public String getConnectionUrl()
	{
		return lsClient.getAccount();
	}

	public void setActiveActivity(Activity activity, String name)
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "SetAsActiveActivity: ".concat(activity.getClass().getName()));
		
		Activity previous = currentActivity;
		// The same activity again is ignored, so listeners aren't notified twice.
		if(previous != null && previous.equals(activity))
			return;
		
		setCurrentActivity(activity, name);
	}

	@Override
	public void onScreenUnlocked()
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "User has unlock the screen");
		
		lockedScreen = false;
		
		// With screen events on, the app becomes active again only when the current activity is a
		// foreground BaseActivity; otherwise the unlock is only logged and the method returns with
		// isActive still false.
		if(isUsingScreenEvents)
		{
			BaseActivity activity;
			if(getCurrentActivity() != null)
				activity = (BaseActivity) getCurrentActivity();
			else
				activity = null;
			
			if(activity != null && activity.isForeground)
			{
				isActive = true;
			}
			else
			{
				if(debugEnabled)
					Logger2.debug(getClassName(), "UnLockScreen_Response; None of a avaialble UI for our App on display");
				
				Logger2.debug(getClassName(), "UnLockScreen_Response: appUIRecovery=" + recoverUiOnUnlock + ", " + getConnectionUrl());
			}
			
			if(!isActive)
			{
				Logger2.debug(getClassName(), "UnLockScreen_Response: isActive=false, return");
				return;
			}
		}
		
		// onResumeAction restarts network monitoring and the sender and may already reconnect;
		// reLogon below then runs too, unless the server forced a disconnection.
		onResumeAction();
		
		if(forceDisconnect)
			return;
		
		reLogon(null);
		updateAllItems(getActivityName());
	}

	/** returns the full name associated with the client instance */
	public String getDisplayName() 
	{
		// Trial and demo users get fixed resource strings; anyone else gets the user name, or an
		// empty string.
		if(trialRequested)
			return getString(2131951637);
		
		if(isDemoUser())
			return getString(2131951616);
		
		String name = this.userName;
		return name == null ? "" : name;
	}

	public final void setCurrentActivity(Activity activity, String name)
	{
		// Assignment and posting share the lock, so the listener list can't change during the
		// loop; each listener gets its own message.
		synchronized(activityListenersLock)
		{
			currentActivity = activity;
			activityName = name;
			
			if(activityListeners.size() != 0)
			{
				for(ActivityListener listener : activityListeners)
				{
					Message msg = new Message();
					msg.what = MSG_ACTIVITY;
					msg.obj = listener;
					handler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public void onScreenStateChanged(boolean screenOn)
	{
		if(screenOn)
		{
			// The screen turning on counts as an unlock only when no keyguard restricts input;
			// with the keyguard up, the unlock step is skipped.
			KeyguardManager manager = keyguardManager;
			if(manager == null || !manager.inKeyguardRestrictedInputMode())
			{
				if(debugEnabled)
					Logger2.debug(getClassName(), "Screen is on, and have no locked");
				
				onScreenUnlocked();
			}
		}
		
		if(!screenOn)
		{
			// Screen off marks the screen locked, then either suspends (which sends the charge
			// record and closes the connection) or only pauses.
			lockedScreen = true;
			
			if(isUsingScreenEvents)
				suspend();
			else
				onPauseAction();
		}
		
		synchronized(screenStateListenersLock)
		{
			for(ScreenMonitor.ScreenStateListener listener : screenStateListeners)
			{
				Message msg = new Message();
				msg.what = MSG_SCREEN;
				msg.obj = listener;
				handler.sendMessage(msg);
			}
		}
	}

	public final Subscription2 findSubscription(String item)
	{
		// Returns the first entry with this name, or null. The item must not be null, since equals
		// is called on it.
		synchronized(subscriptionsLock)
		{
			for(Subscription2 s : subscriptions)
			{
				if(item.equals(s.item))
					return s;
			}
		}
		return null;
	}

	public void setOrientation(OrientationDetector.Orientation orientation)
	{
		// Any orientation other than PORTRAIT counts as landscape.
		if(orientation == OrientationDetector.Orientation.PORTRAIT)
		{
			orientationMonitor.setLandscape(false);
			return;
		}
		
		orientationMonitor.setLandscape(true);
	}

	public ServerConfig.LoginMode getLoginMode()
	{
		return ServerConfig.getLoginMode();
	}

	/** Stops the monitors, sends the last charging record and releases the client */
	public final void terminateServices()
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "TerminateServicesAndObject Start");
		
		// Pending handler messages are dropped first, so no listener is called during teardown.
		clearPendingMessages();
		activityListeners.clear();
		connectListeners.clear();
		screenStateListeners.clear();
		orientationListeners.clear();
		networkDisplayCaller.clear();
		
		// The disconnect runs on its own thread, so it may still be in progress while the steps
		// below continue.
		requestDisconnect(ConnectionStatus.CLOSE_ON_REST);
		
		if(screenMonitor != null)
			screenMonitor.stop();
		
		if(extraMonitor != null)
			extraMonitor.stop();
		
		if(phoneStateMonitor != null)
			phoneStateMonitor.stop();
		
		if(orientationMonitor != null)
			orientationMonitor.release();
		
		// The record is finalized and then sent directly rather than queued; a successful send
		// waits 500 ms before the sender is released below.
		String record = finalizeChargingRecord();
		chargingRecord = null;
		
		if(reporterTicker != null)
		{
			reporterTicker.stop();
			reporterTicker = null;
		}
		
		if(!record.equals(""))
		{
			if(debugEnabled)
				Logger2.debug(getClassName(), "TerminateServicesAndObject: Have a immediate Record");
			
			if(tServer.send(record))
			{
				if(debugEnabled)
					Logger2.debug(getClassName(), "TerminateServicesAndObject: Setting Delay for CDR report");
				
				try
				{
					Thread.sleep(500L);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
					Logger2.error(getClassName(), "TerminateServicesAndObject: " + e.toString());
				}
			}
		}
		
		if(networkMonitor != null)
			networkMonitor.stop();
		
		if(lsClient != null)
			lsClient.release();
		
		if(tServer != null)
		{
			tServer.release();
			tServer = null;
		}
		
		if(debugEnabled)
			Logger2.debug(getClassName(), "TerminateServicesAndObject Done");
	}

	public String getUserName()
	{
		return userName;
	}

	public String getMobileNumber()
	{
		return AppLifecycle.getInstance().getMobileNumber();
	}

	public void removeActivityListener(ActivityListener listener)
	{
		if(listener == null)
			return;
		
		synchronized(activityListenersLock)
		{
			int index = activityListeners.indexOf(listener);
			if(index != -1)
				activityListeners.remove(index);
		}
	}

	@Override
	public void onItemUpdate(String item, int position, String name, ItemUpdate update)
	{
		// The internal forced-disconnect item is handled first and never reaches a subscription
		// listener.
		if(!handleInternalItemUpdate(item, position, name, update))
		{
			Subscription2 sub;
			
			synchronized(subscriptionsLock)
			{
				sub = findSubscription(item);
			}
			
			if(sub != null)
			{
				// Updates for a client that is not on display are dropped
				if(!sub.clientId.equals(getActivityName()))
				{
					if(debugEnabled)
						Logger2.debug(getClassName(), "Not in the list. " + sub.item + " of " + sub.clientId);
					
					// Non-permanent items of a client not on display are also unsubscribed, so
					// background screens stop streaming; permanent ones keep streaming, but their
					// updates are still dropped.
					if(!sub.tag.isPermanent())
						unsubscribeItem(sub.clientId, item);
					return;
				}
				
				// Charging is refreshed before delivery; each update is delivered on a new thread,
				// so updates may reach the listener out of order.
				chargeOnUpdate(sub);
				dispatchItemUpdate(sub, position, name, update);
			}
		}
	}

	public final int getSubscriptionIndex(String item)
	{
		// Position in subscriptions by item name, or -1; the index is only meaningful while the
		// caller holds subscriptionsLock, since other threads can shift entries.
		synchronized(subscriptionsLock)
		{
			int index = -1;
			for(Subscription2 s : subscriptions)
			{
				index++;
				if(item.equals(s.item))
					return index;
			}
		}
		return -1;
	}

	public void removeTickListener(ReporterTicker.TickListener listener)
	{
		if(listener == null)
			return;
		
		synchronized(tickArrayListenerLock)
		{
			int index = tickListeners.indexOf(listener);
			if(index != -1)
				tickListeners.remove(index);
		}
	}

	/** Resets the charging and internal subscription state */
	public final void resetState()
	{
		// Drops references only: the ticker is not stopped and the record is not finalized.
		forceDisconnect = false;
		hasNormalItemCharges = false;
		hasBookmarkItemCharges = false;
		internalSubscriptionThread = null;
		chargeSubscription = null;
		chargingRecord = null;
		reporterTicker = null;
	}	

	public void removeScreenStateListener(ScreenMonitor.ScreenStateListener listener)
	{
		if(listener == null)
			return;
		
		synchronized(screenStateListenersLock)
		{
			int index = screenStateListeners.indexOf(listener);
			if(index != -1)
				screenStateListeners.remove(index);
		}
	}

	public final void startInternalSubscription()
	{
		// The internal items are rebuilt first. In paid sessions the forced-disconnect item goes
		// out as a batch of one; in demo and trial sessions it is subscribed on its own.
		prepareInternalSubscriptions();
		
		if(debugEnabled)
			Logger2.debug(getClassName(), "Internal Susbscription Starts");
		
		if(!isDemoSession() && !isTrialSession())
		{
			List<String> items = new ArrayList<String>();
			List<ItemSubscription> tags = new ArrayList<ItemSubscription>();
			
			if(internalSubscriptionThread != null)
			{
				items.add(internalSubscriptionThread.item);
				tags.add(internalSubscriptionThread.tag);
			}
			
			lsClient.subscribeItemsInBatch(items, tags);
		}
		else
		{
			if(internalSubscriptionThread != null)
				lsClient.subscribeItem(internalSubscriptionThread.item, internalSubscriptionThread.tag);
		}
		
		if(debugEnabled)
			Logger2.debug(getClassName(), "Internal Subscription Done");
	}

	public void removeConnectionListener(ScreenListener listener)
	{
		if(listener == null)
			return;
		
		synchronized(connectListenerLock)
		{
			int index = connectListeners.indexOf(listener);
			if(index != -1)
			{
				connectListeners.remove(index);
				
				if(debugEnabled)
					Logger2.debug(getClassName(), "LSClient_ConnectionUnRegister: " + listener.getClass().toString());
			}
		}
	}

	/** Handles the updates of the internal item, returns true if the item was the internal one */
	public final boolean handleInternalItemUpdate(String item, int position, String name, ItemUpdate update)
	{
		if(item.equals(INTERNALITEM))
		{
			// Compared without regard to case; any value other than "true" counts as false.
			boolean disconnect = update.getValue(FORCEDISCONNECT).equalsIgnoreCase("true");
			
			if(debugEnabled)
				Logger2.debug(getClassName(), "** InternalSubscribeItemsReport: Disconnect:" + disconnect);
			
			// Only a change of the value acts. Turning true closes and queues the record, stops
			// the ticker and disconnects with CLOSE_BY_FORCE, which also empties the subscription
			// list; turning false only records the new value.
			if(disconnect != forceDisconnect)
			{
				forceDisconnect = disconnect;
				
				if(disconnect)
				{
					String record = finalizeChargingRecord();
					if(!record.equals(""))
						tServer.queue(record, RecordPriority.TOP);
					
					chargingRecord = null;
					
					if(reporterTicker != null)
					{
						reporterTicker.stop();
						reporterTicker = null;
					}
					
					requestDisconnect(ConnectionStatus.CLOSE_BY_FORCE);
				}
			}
			return true;
		}
		return false;
	}

	public void removeNetworkListener(NetworkMonitor.NetworkListener listener)
	{
		if(listener == null)
			return;
		
		synchronized(networkDisplayCallerLock)
		{
			int index = networkDisplayCaller.indexOf(listener);
			if(index != -1)
				networkDisplayCaller.remove(index);
		}
	}

	/** Checks whether any subscription is charged */
	public final boolean hasChargedSubscriptions()
	{
		synchronized(subscriptionsLock)
		{
			// Any entry whose charge type is not NONE counts.
			for(Subscription2 s : subscriptions)
			{
				if(s.reqType != AppPermisionRequest.NONE)
					return true;
			}
		}
		return false;
	}

	public void removeOrientationListener(OrientationDetector.OrientationListener listener)
	{
		if(listener == null)
			return;
		
		synchronized(orientationListenersLock)
		{
			int index = orientationListeners.indexOf(listener);
			if(index != -1)
				orientationListeners.remove(index);
			
			// Removing the last listener pauses the orientation monitor.
			if(orientationListeners.size() == 0)
				orientationMonitor.pause();
		}
	}

	public final boolean hasRequestType(AppPermisionRequest reqType)
	{
		synchronized(subscriptionsLock)
		{
			for(Subscription2 s : subscriptions)
			{
				if(s.reqType == reqType)
					return true;
			}
		}
		return false;
	}

	public void pauseOrientationIfUnused()
	{
		List<OrientationDetector.OrientationListener> list = orientationListeners;
		if(list != null && list.size() == 0)
			orientationMonitor.pause();
	}

	public final void onPauseAction()
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "onPauseAction: isActive=" + isActive);
		
		// Acts once per active period: pauses orientation, closes the connection as a rest closure
		// and marks the app inactive. Unlike suspend, it leaves the charge record, the ticker and
		// the subscriptions untouched.
		if(isActive)
		{
			orientationMonitor.pause();
			requestDisconnect(ConnectionStatus.CLOSE_ON_REST);
			isActive = false;
			
			if(debugEnabled)
				Logger2.debug(getClassName(), "onPauseAction: Set isActive=" + isActive);
			
			if(debugEnabled)
				Logger2.debug(getClassName(), "Application is onPause Action");
		}
	}

	public boolean isDemoSession()
	{
		// Free mode is set by logonInternal for the demo account.
		return ServerConfig.isFreeMode();
	}

	public void onResumeAction()
	{
		// Nothing happens while the screen is locked; onScreenUnlocked clears the flag before
		// calling here.
		if(lockedScreen)
		{
			if(debugEnabled)
				Logger2.debug(getClassName(), "onResume: screenIsLocked=" + lockedScreen);
		}
		else
		{
			if(isUsingScreenEvents)
				networkMonitor.start();
			
			if(tServer != null)
				tServer.resume();
			
			if(debugEnabled)
				Logger2.debug(getClassName(), "onResume: isActive=" + isActive);
			
			if(!isActive)
			{
				isActive = true;
				
				if(debugEnabled)
					Logger2.debug(getClassName(), "onResume: Set isActive=" + isActive);
				
				if(orientationListeners.size() > 0)
					orientationMonitor.start();
				
				if(debugEnabled)
					Logger2.debug(getClassName(), "Application is onResume---" + connecting);
				
				// Reconnects only after a drop or rest closure.
				if(shouldRetryConnection())
				{
					connecting = false;
					if(isActive)
						reLogon(null);
				}
			}
		}
	}

	public boolean isNetworkAvailable()
	{
		// Any type but NONE counts, including UNKNOWN.
		return networkMonitor.getNetworkType() != NetworkType.NONE;
	}

	/** Sends the charging record and closes the connection */
	public void suspend()
	{
		// Set on every call, even while already inactive.
		recoverUiOnUnlock = true;
		
		if(debugEnabled)
			Logger2.debug(getClassName(), "Suspend Call");
		
		if(debugEnabled)
			Logger2.debug(getClassName(), "onSuspend: isActive=" + isActive + ",isConn: " + connecting);
		
		if(isActive)
		{
			if(debugEnabled)
				Logger2.debug(getClassName(), "Suspend Start");
			
			isActive = false;
			
			if(debugEnabled)
				Logger2.debug(getClassName(), "onSuspend: Set isActive=" + isActive);
			
			clearPendingMessages();
			orientationMonitor.pause();
			
			// As in terminateServices, the record is finalized, sent directly, and followed by a
			// 500 ms pause after a successful send.
			String record = finalizeChargingRecord();
			chargingRecord = null;
			
			if(reporterTicker != null)
			{
				reporterTicker.stop();
				reporterTicker = null;
			}
			
			if(!record.equals(""))
			{
				if(debugEnabled)
					Logger2.debug(getClassName(), "Suspend: Have a immediate Record");
				
				if(tServer.send(record))
				{
					if(debugEnabled)
						Logger2.debug(getClassName(), "Suspend: Setting Delay for CDR report");
					
					try
					{
						Thread.sleep(500L);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
						Logger2.error(getClassName(), "Suspend: " + e.toString());
					}
				}
			}
			
			// Both flags are cleared so requestDisconnect below isn't skipped by a stale
			// disconnectRequested, and so a later resume can retry.
			connecting = false;
			disconnectRequested = false;
			// Server-side subscriptions are cleared but the list is kept, so updateAllItems can
			// restore the current screen's items after resume.
			lsClient.clearAllSubscriptions();
			requestDisconnect(ConnectionStatus.CLOSE_ON_REST);
			
			if(tServer != null)
				tServer.pause();
			
			if(debugEnabled)
				Logger2.debug(getClassName(), "Suspend Done");
		}
	}

	@Override
	public void onCreate()
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "Application_Framework onCreate called");
		
		super.onCreate();
		// instance and the monitors are set before initLightstreamer creates lsClient and the
		// lists; the monitors are started only after that, since their callbacks use lsClient.
		instance = this;
		
		screenMonitor = new ScreenMonitor(this, this);
		orientationMonitor = new OrientationDetector(this, this);
		extraMonitor = new ExtraMonitor(this, this);
		
		if(!isUsingScreenEvents)
			phoneStateMonitor = new PhoneStateMonitor(this, this);
		
		LightstreamerClient.setLoggerProvider(new SystemOutLogProvider());
		initLightstreamer(this);
		networkMonitor.start();
		screenMonitor.start();
		keyguardManager = (KeyguardManager) getSystemService("keyguard");
		
		tServer = new CdrAutoSender(this);
		tServer.setVerbose(verboseLogging);
	}

	@Override
	public void onTerminate()
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "onTerminate Called");
		
		// As in dismiss, marks shutdown before teardown, then exits the process.
		dismissed = true;
		terminateServices();
		super.onTerminate();
		
		if(debugEnabled)
			Logger2.debug(getClassName(), "onTerminate Called End");
		
		System.exit(0);
	}

	public final boolean isDemoUser()
	{
		String name = userName;
		if(name == null)
			return false;
		// Compared literally with the demo account name that logonInternal also checks.
		return name.equals("tdldemo");
	}

	/** Delivers the update to the subscription listener on its own thread */
	public final void dispatchItemUpdate(final Subscription2 sub, final int position, final String name, final ItemUpdate update)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// A listener's exception is logged with the item name and doesn't reach the
					// streaming client.
					sub.listener.onItemUpdate(sub.item, position, name, update);
				}
				catch(Exception ex)
				{
					Logger2.error(getClassName(), "Error onUpdateExecution: " + sub.item + " " + ex.toString());
					ex.printStackTrace();
				}
			}
		}.start();
	}

	/** Checks events are allowed by the flag */
	public boolean isUsingScreenLockEvents()
	{
		return isUsingScreenEvents;
	}

	public boolean connectIfNeeded()
	{
		return connectIfNeeded(null);
	}

	public final void restoreLogonCredentialsFromPrefs()
	{
		AppLifecycle prefs = AppLifecycle.getInstance();
		if(prefs != null)
		{
			String savedUser = prefs.getUserName();
			String savedPassword = prefs.getPassword();
			
			// Both saved values must be non-empty; otherwise the fields stay as they were.
			// Restored credentials always mean a non-trial logon.
			if(savedUser != null && savedPassword != null && savedUser.length() != 0 && savedPassword.length() != 0)
			{
				userName = savedUser;
				password = savedPassword;
				trialRequested = false;
				
				if(debugEnabled)
					Logger2.debug(getClassName(), "restoreLogonCredentialsFromPrefs: restored account from prefs");
			}
			else
			if(debugEnabled)
				Logger2.debug(getClassName(), "restoreLogonCredentialsFromPrefs: no saved account");
		}
	}

	/** Makes sure the charging timer has enough time for charged subscriptions */
	public final void updateChargingState()
	{
		// Ensures a ticker exists and, while a charged type is still listed, adds one block when
		// fewer than CHARGE_BLOCK_SECONDS ticks remain. Example: 45 ticks left → addTicks(60) →
		// 105.
		if(!allowTdlProcess && (hasNormalItemCharges || hasBookmarkItemCharges))
		{
			if(verboseLogging)
				Logger2.debug(getClassName(), "ApplyCharingScheme Enter");
			
			if(hasBookmarkItemCharges && hasRequestType(AppPermisionRequest.BOOKMARK_CHARGE)
					|| hasNormalItemCharges && hasRequestType(AppPermisionRequest.NORMAL_CHARGE))
			{
				if(verboseLogging)
					Logger2.debug(getClassName(), "ApplyCharingScheme: Checking for Timer to Modify");
				
				createChargingTimer();
				
				if(reporterTicker.getRemainTicks() < CHARGE_BLOCK_SECONDS)
				{
					if(reporterTicker != null)
						reporterTicker.addTicks(CHARGE_BLOCK_SECONDS);
					
					if(verboseLogging)
						Logger2.debug(getClassName(), "ApplyChargingScheme: Purchase extra time");
				}
			}
		}
	}

	public final boolean connectIfNeeded(AuthListener listener)
	{
		// Short-circuits: reLogon runs only when not connected.
		return lsClient.isConnected() || reLogon(listener);
	}

	public final void createChargingRecordIfNeeded(boolean start)
	{
		// Creates a record from the server clock only while a charge flag is set; start also
		// starts an existing record.
		if(hasNormalItemCharges || hasBookmarkItemCharges)
		{
			if(chargingRecord == null)
			{
				chargingRecord = new UsageSession(lsClient.getServerTime());
				
				if(verboseLogging)
					Logger2.debug(getClassName(), "ChargingRecordCreateIfNeed: Create CDR Record ****");
			}
			
			if(start)
				chargingRecord.start();
		}
	}

	public final void initLightstreamer(Context context)
	{
		// Resets the lists and credentials and creates a new client manager; a second call
		// discards every registered subscription and connection listener.
		subscriptions = new ArrayList<Subscription2>();
		connectListeners = new ArrayList<ScreenListener>();
		tickListeners = new ArrayList<ReporterTicker.TickListener>();
		userName = null;
		autoLogonUser = null;
		password = null;
		pendingPassword = null;
		trialRequested = false;
		connecting = false;
		lsClient = new LightstreamClientManager(context, this);
	}

	public final void createChargingTimer()
	{
		// Only one ticker at a time, sized to CHARGE_BLOCK_SECONDS ticks; if construction throws,
		// the error is logged and reporterTicker stays null.
		if((hasNormalItemCharges || hasBookmarkItemCharges) && reporterTicker == null)
		{
			try
			{
				lsClient.isStreamingUnlimited();
				reporterTicker = new ReporterTicker(this, CHARGE_BLOCK_SECONDS);
				
				if(verboseLogging)
					Logger2.debug(getClassName(), "CreateChargingTimer: Create Reporter Ticker ****");
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				Logger2.error(getClassName(), "CreateChargingTimer: " + ex.toString());
			}
		}
	}

	public void disconnect()
	{
		// Ignored while a disconnect is already pending. If the link is neither up nor never
		// requested, only the status is set to CLOSE_BY_REQUEST; otherwise the record is queued,
		// the ticker stopped and a close by request is started.
		if(disconnectRequested)
			return;
		
		ConnectionStatus status = getConnectionStatus();
		if(status != ConnectionStatus.CONNECTED && status != ConnectionStatus.NOT_REQUEST)
		{
			lsClient.setConnectionStatus(ConnectionStatus.CLOSE_BY_REQUEST);
			return;
		}
		
		if(chargingRecord != null)
		{
			chargingRecord.updateEndTime();
			
			String record = finalizeChargingRecord();
			if(!record.equals(""))
				tServer.queue(record, RecordPriority.TOP);
			
			chargingRecord = null;
		}
		
		if(reporterTicker != null)
		{
			reporterTicker.stop();
			reporterTicker = null;
		}
		
		requestDisconnect(ConnectionStatus.CLOSE_BY_REQUEST);
	}

	public void flushSubscriptions()
	{
		// Clears both the client's and the local subscriptions; nothing is kept for
		// resubscription.
		if(subscriptions != null)
		{
			if(debugEnabled)
				Logger2.debug(getClassName(), "**** Flushing all subscription. ****");
			
			if(lsClient != null)
				lsClient.clearAllSubscriptions();
			
			if(subscriptions != null)
				subscriptions.clear();
		}
	}

	public final void requestDisconnect(final ConnectionStatus status)
	{
		// disconnectRequested blocks overlapping disconnects. It is cleared here only when
		// disconnectWithStatus returns false, otherwise by the next non-CONNECTED report, or by
		// suspend.
		if(!disconnectRequested)
		{
			// A forced close also empties the registry, so nothing is resubscribed after it.
			if(status == ConnectionStatus.CLOSE_BY_FORCE)
			{
				synchronized(subscriptionsLock)
				{
					subscriptions.clear();
				}
			}
			
			disconnectRequested = true;
			
			if(debugEnabled)
				Logger2.debug(getClassName(), "LSClient_Disconnect: Request Connection to " + status);
			
			if(lsClient != null)
			{
				new Thread()
				{
					@Override
					public void run()
					{
						// The close runs on a worker thread under connectLock, in series with
						// logon work.
						synchronized(connectLock)
						{
							if(!lsClient.disconnectWithStatus(status))
								disconnectRequested = false;
						}
					}
				}.start();
			}
		}
	}

	public final void clearPendingMessages()
	{
		// A null object matches every message with that code, so all queued notifications of each
		// kind are dropped.
		handler.removeMessages(MSG_SCREEN, null);
		handler.removeMessages(MSG_NETWORK, null);
		handler.removeMessages(MSG_ORIENTATION, null);
		handler.removeMessages(MSG_AUTH, null);
		handler.removeMessages(MSG_ACTIVITY, null);
		handler.removeMessages(MSG_CONNECTION, null);
		handler.removeMessages(MSG_TIMER, null);
	}

	/**
	 * The client id is ignored; item names are unique across all clients.
	 */
	public int getSubscriptionIndex(String clientId, String item)
	{
		return getSubscriptionIndex(item);
	}

	/** Restarts the charging timer and record when a charged item is updated */
	public final void chargeOnUpdate(Subscription2 sub)
	{
		// An update while any charged item is listed and a charge flag is set restarts the ticker
		// countdown, creates and starts a record if none exists, and moves its last-update and end
		// times to the server clock.
		if(hasChargedSubscriptions() && (hasNormalItemCharges || hasBookmarkItemCharges))
		{
			if(reporterTicker != null)
				reporterTicker.reset();
			
			createChargingRecordIfNeeded(true);
			
			if(chargingRecord != null)
			{
				chargingRecord.setLastUpdate(lsClient.getServerTime());
				chargingRecord.updateEndTime();
			}
		}
	}

	public final ConnectionStatus getConnectionStatus()
	{
		return lsClient.getConnectionStatus();
	}

	@Override
	public void onOrientationChanged(OrientationDetector.Orientation orientation)
	{
		// Each listener gets its own MSG_ORIENTATION message and reads the orientation at
		// delivery.
		synchronized(orientationListenersLock)
		{
			for(OrientationDetector.OrientationListener listener : orientationListeners)
			{
				Message msg = new Message();
				msg.what = MSG_ORIENTATION;
				msg.obj = listener;
				handler.sendMessage(msg);
			}
		}
	}

	public boolean isConnected()
	{
		return lsClient.isConnected();
	}

	@Override
	public void onNetworkChanged(NetworkType type, NetworkInfo info)
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "NetworkChange_Response: isActive=" + isActive + ", ConnectionType=" + type.toString());
		
		// A switch between two known types while connected tears the session down as a drop:
		// subscriptions cleared, a 1400 ms pause, then CLOSE_BY_CONNECTION_DROP, which
		// shouldRetryConnection accepts for a reconnect.
		NetworkType previous = m_connectionType;
		if(previous != NetworkType.UNKNOWN && previous != type && lsClient.isConnected())
		{
			lsClient.clearAllSubscriptions();
			
			try
			{
				Thread.sleep(delayMsgReconnecte);
			}
			catch(Exception ex)
			{
				Logger2.error(getClassName(), "NetworkChange_Response=>Disconnect: " + ex.toString());
			}
			
			lsClient.disconnectWithStatus(ConnectionStatus.CLOSE_BY_CONNECTION_DROP);
		}
		
		m_connectionType = type;
		
		// Handled only while active, or at all times when screen events are off.
		if(!isUsingScreenEvents || isActive)
		{
			// Only WIFI, GRPS_DATA and MOBILE_DATA count as usable and may reconnect; NONE pauses
			// the sender, and any other type only reaches the listeners.
			if(type != NetworkType.WIFI && type != NetworkType.GRPS_DATA && type != NetworkType.MOBILE_DATA)
			{
				if(type == NetworkType.NONE)
				{
					if(tServer != null)
						tServer.pause();
				}
			}
			else
			{
				if(debugEnabled)
					Logger2.debug(getClassName(), "New Network type for connection.");
				
				if(tServer != null)
					tServer.resume();
				
				if(shouldRetryConnection())
				{
					connecting = false;
					if(isActive)
						reLogon(null);
				}
			}
			
			synchronized(networkDisplayCallerLock)
			{
				for(NetworkMonitor.NetworkListener listener : networkDisplayCaller)
				{
					Message msg = new Message();
					msg.what = MSG_NETWORK;
					msg.obj = listener;
					handler.sendMessage(msg);
				}
			}
		}
	}

	public boolean logon(String urlUser, String urlPswd, AuthListener listener) 
	{
		// Logs on without a device id.
		return logonInternal(urlUser, urlPswd, null, listener);
	}

	/** Builds the internal subscriptions for the forced disconnection and the billing */
	public final void prepareInternalSubscriptions()
	{
		// The forced-disconnect item is rebuilt on every call because its item name includes the
		// current account; the billing request is built once, until resetState clears it.
		internalSubscriptionThread = null;
		
		ItemSubscription item = new ItemSubscription("TELETEXT");
		item.addItem("session" + lsClient.getAccount());
		item.addField(FORCEDISCONNECT);
		internalSubscriptionThread = new AssociatedRequest(item, INTERNALITEM);
		
		if(chargeSubscription == null)
		{
			ItemSubscription chargereq = new ItemSubscription("HOLIDAY");
			chargereq.addItem("Billing");
			chargereq.addField("IsChargeRequired");
			chargereq.addField("IsChargeRequired4Bookmark");
			chargeSubscription = new AssociatedRequest(chargereq, "ClientRef1");
		}
	}

	public final boolean logonInternal(String urlUser, String urlPswd, String deviceId, final AuthListener listener)
	{
		if(debugEnabled)
			Logger2.debug(getClassName(), "LSClient_Logon: isActive=" + isActive + ", screenIsLocked=" + lockedScreen);
		
		if(!unAuthorized && !isActive)
			return false;
		
		synchronized(connectLock)
		{
			if(debugEnabled)
				Logger2.debug(getClassName(), "LSClient_Logon: Login Enter");
			
			// Null or empty credentials are rejected before any state changes.
			if(urlUser == null || urlPswd == null)
			{
				if(debugEnabled)
					Logger2.debug(getClassName(), "LSClient_Logon: Invalid Login Info");
				
				return false;
			}
			
			if(urlUser.length() == 0 || urlPswd.length() == 0)
			{
				if(debugEnabled)
					Logger2.debug(getClassName(), "LSClient_Logon: Invalid Login Info Length");
				return false;
			}
			
			if(isNetworkAvailable())
			{
				if(connecting)
				{
					// A logon is running, chain the listeners so both get the result
					if(listener != null)
					{
						final AuthListener previous = authListener;
						authListener = new AuthListener()
						{
							@Override
							public void LS_UserClient_Authentication_Response(AuthResponse response)
							{
								if(previous != null)
									previous.LS_UserClient_Authentication_Response(response);
								
								listener.LS_UserClient_Authentication_Response(response);
							}
						};
					}
					
					if(debugEnabled)
						Logger2.debug(getClassName(), "LSClient_Logon: Already in progress");
					
					return true;
				}
				
				// The BMP flag is copied from lsClient before the URL is built.
				ServerConfig.setBmpMode(lsClient.isBmpMode());
				
				String url = ServerConfig.getLoginUrl(urlUser, urlPswd);
				// A non-empty device id is appended as an extra query parameter.
				if(deviceId != null && deviceId.length() > 0)
					url = url + "&pdevice_id=" + deviceId;
				
				this.userName = urlUser;
				this.password = urlPswd;
				authListener = listener;
				trialRequested = false;
				connecting = true;
				
				// The demo account turns off both charge flags and enables free mode, so no
				// charging applies to it.
				if(urlUser.equals("tdldemo"))
				{
					hasNormalItemCharges = false;
					hasBookmarkItemCharges = false;
					ServerConfig.setFreeMode(true);
					ServerConfig.setLoginMode(ServerConfig.LoginMode.TDLDEMO);
				}
				else
				{
					ServerConfig.setFreeMode(false);
					ServerConfig.setLoginMode(ServerConfig.LoginMode.ACCOUNTLOGIN);
				}
				
				// An existing session is ended with the switch sequence (clear, 1400 ms pause,
				// CLOSE_BY_SWITCHING) before authenticating anew.
				if(lsClient.isConnected())
				{
					lsClient.clearAllSubscriptions();
					
					try
					{
						Thread.sleep(delayMsgReconnecte);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
						Logger2.error(getClassName(), "LSClient_Logon: " + e.toString());
					}
					
					lsClient.disconnectWithStatus(ConnectionStatus.CLOSE_BY_SWITCHING);
				}
				
				if(debugEnabled)
					Logger2.debug(getClassName(), "LSClient_Logon: Heading For Keys");
				
				connecting = true;
				lsClient.authenticate(url, trialRequested, this);
				return true;
			}
			
			if(debugEnabled)
				Logger2.debug(getClassName(), "LSClient_Logon: No Network");
		}
		
		return false;
	}

	// Need to override to fit the application
	public abstract void onSessionReset();

	/** Clears the data the application caches for the session */
	public abstract void resetSession();

	/** Sender of the charging records */
	public class CdrAutoSender
	{
		/**
		 * running only changes through pause and resume; the periods and delays below are fixed in
		 * the constructor.
		 */
		public boolean running;
		public final String tag;
		public final int sendPeriod;
		public final int startDelay;
		public final int retryDelay;
		public final int sendDelay;
		public TimerTask task;
		public Timer timer;
		public boolean verbose;

		public CdrAutoSender(Context context)
		{
			tag = "CDRAutoServerSending";
			sendPeriod = 35000;
			startDelay = 6000;
			retryDelay = 6000;
			sendDelay = 500;
			task = null;
			timer = null;
			verbose = false;
		}

		public boolean send(String record)
		{
			return false;
		}

		public void queue(String record, RecordPriority priority)
		{
		}

		public void release()
		{
			if(verbose)
				Logger2.debug("CDRAutoServerSending", "Object will have no reference anymore");
		}

		/**
		 * Each transition happens once; repeated calls leave the state unchanged.
		 */
		public void pause()
		{
			if(running)
			{
				running = false;
				
				if(verbose)
					Logger2.debug("CDRAutoServerSending", "Pause Process, No Task will be updated");
			}
		}

		public void resume()
		{
			if(!running)
			{
				running = true;
				
				if(verboseLogging)
					Logger2.debug("CDRAutoServerSending", "Resume Process by creating nextTask");
			}
		}

		public void setVerbose(boolean verbose)
		{
			this.verbose = verbose;
		}
	}

	/**
	 * One registry entry: the owning client id, the item name, its tag, the update listener and
	 * the charge type.
	 */
	public static class Subscription2
	{
		/**
		 * Field names that make a subscription charged; normal names are checked before bookmark
		 * names.
		 */
		public static final String[] bookmarkChargeTypes = {"Nominal"};
		public static final String[] normalChargeTypes = {"ASK_QUEUE", "BID_QUEUE"};
		
		public String clientId;
		public String item;
		public ItemSubscription tag;
		public ItemListener listener;
		public AppPermisionRequest reqType;
		
		public Subscription2(String clientId, String item, ItemSubscription tag,
				 AppPermisionRequest reqType, ItemListener listener)
		{
			this.clientId = clientId;
			this.item = item;
			this.tag = tag;
			this.listener = listener;
			this.reqType = reqType;
		}
		
		/** Finds the charge type from the subscribed fields */
		public static AppPermisionRequest chargeTypeOf(FieldSchema fields, FieldSchema filter)
		{
			// Always NONE while allowTdlProcess is set or the filter is empty. Example: filter
			// {BID_QUEUE, Nominal} → NORMAL_CHARGE, since normal names are checked first.
			if (isTdlProcessAllowed())
				return AppPermisionRequest.NONE;
			
			if(filter.size() == 0)
				return AppPermisionRequest.NONE;
			
			// Checking for Normal pricing
			for(int i=0;i<normalChargeTypes.length;i++)
				if(filter.contains(normalChargeTypes[i]))
					return AppPermisionRequest.NORMAL_CHARGE;
			
			// Checking for bookmark
			for(int i=0;i<bookmarkChargeTypes.length;i++)
				if(filter.contains(bookmarkChargeTypes[i]))
				   return AppPermisionRequest.BOOKMARK_CHARGE;				
			
			return AppPermisionRequest.NONE;
		}
	}

	/**
	 * Charge type of a subscription; NONE means not charged.
	 */
	public enum AppPermisionRequest
	{
		NONE,
		NORMAL_CHARGE,
		BOOKMARK_CHARGE;
	}
}
