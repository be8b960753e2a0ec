/*
 * Home screen activity that shows three section rows (horse racing, soccer, Mark Six), an optional
 * paid banner and an ad web view, and routes taps and push-notification extras to the section
 * activities. onResume drives the flow: in legacy mode it runs a status check, then it tries
 * handlePushIntent, and if no push was handled it fetches an advertisement, checks for an update
 * notice, starts the popup-notice chain, sets up push and loads home info. The static
 * MangoPROApplication.meetingDate, filled by loadHomeInfo, gates every section forward.
 * AppLifecycle pending flags drive a chain of blocking dialogs: showPopupNotice, then
 * showDefaultDialog, then showDelayedDialog, then showDialogIfReady.
 */
package cc.quarovo.MangoPro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.HomeInfo;
import cc.quarovo.MangoPro.Http.bean.NoticeBean;
import cc.quarovo.MangoPro.Http.bean.dto.StatusBean;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.football.activity.FootballMainActivity;
import cc.quarovo.MangoPro.football.activity.other.NotificationMessageActivity;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.ResultsActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.ChangeEventMsgActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.MaBaoPrevWinActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.RaceNotificationActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.TieShi_ItemActivity;
import cc.quarovo.MangoPro.marksix.Activity.Mark6MainTabActivity;
import cc.quarovo.MangoPro.view.AdWebView;

import unnamed.ApiClient.ApiResponse;
import unnamed.ApiClient.ResponseCallback;
import unnamed.AppLifecycle;
import unnamed.AsyncExecutor;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;
import unnamed.Globals;
import unnamed.HorseApi;
import unnamed.HorseDataManager;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.NoticeDialog;
import unnamed.NetworkMonitor.NetworkListener;
import unnamed.NetworkMonitor.NetworkType;
import unnamed.NotificationClientManager;
import unnamed.NotificationHelper.GameType;
import unnamed.SessionAuthenticator;
import unnamed.StatusBarHelper;
import unnamed.StatusBarUtils;

public class NavigationActivity extends BaseActivity implements
        OnClickListener, NetworkListener {
	
	/**
	 * When true, forwardToHorseNotification resets it and opens a tab through HorseDataManager
	 * instead of starting an activity, so each true value is used once.
	 */
	public static boolean horseForwardPending = false;
    public AdWebView adWebView;
    public final String tag2 = "NavigationActivity";
    public NoticeDialog noticeDialog;
    public HomeInfo homeInfo;
    public MangoPROApplication app;

    /**
     * The message dialog and its two listeners are built lazily in showPopupNotice and reused on
     * later resumes. The listeners read popupInfo when clicked, so they always see the plan taken
     * by the latest call.
     */
    public MessageDialog messageDialog = null;
    public OnClickListener positiveListener = null;
    public OnClickListener secondaryListener = null;
    public Dialog blockDialog;
    public SessionAuthenticator.SessionData popupInfo = null;

    /**
     * Runs only in legacy mode, from onResume. A response code of "0" means success; any other
     * code shows the server message if there is one. Status "disable" sets the ad-disabled flag
     * and hides the banner, "enable" clears the flag, and any other status leaves it unchanged.
     */
    public final void requestStatusCheck() {

        if (settings.skipStatusCheck) return;

        String url = HorseApi.getInstance().getStatusUrl();
        HttpXmlInfoLoader loader = new HttpXmlInfoLoader(null);

        loader.requestWithDialog(url, true,
                new ResponseCallback<StatusBean>() {
                    @Override
                    public void onResult(ApiResponse apiResponse, StatusBean data) {
                        Logger2.debug(tag2, "onResponse: " + apiResponse + ", " + data);
                        dismissLoading();
                        // The reply can arrive after the activity stopped, so no UI work is done
                        // once isRunning is false.
                        if (!isRunning)
                            return;

                        if (!"0".equals(apiResponse.getCode())) {
                            if (apiResponse.getMessage() != null)
                                showMessage(apiResponse.getMessage());
                        } else if (data != null && !TextUtils.isEmpty(data.getStatus())) {
                            if ("disable".equals(data.getStatus())) {
                                AppLifecycle.getInstance().setAdDisabled(true);
                                if ( null != adWebView ) {
									adWebView.hideBanner();
								}
                            } else if ("enable".equals(data.getStatus())) {
                                AppLifecycle.getInstance().setAdDisabled(false);
                            }
                        }
                    }
        });
    }

    /**
     * True only for a non-null, non-empty date. The three forward methods refuse to navigate and
     * reload home info until this holds.
     */
    public final boolean hasLatestMeeting() {
        return MangoPROApplication.meetingDate != null && MangoPROApplication.meetingDate.length() > 0;
    }

    /**
     * Each label falls back to the "data not available" string when its block is null or empty.
     * The three rows are made visible only here, after home info exists. Any exception is printed
     * and leaves the rows as they were.
     */
    public final void updateHomeBlockLabels() {

        try {

            if (homeInfo == null)
                return;

            String Horse = homeInfo.getHorseBlock();
            String Soccer = homeInfo.getSoccerBlock();
            String Mark6 = homeInfo.getMk6Block();

            if (Horse == null || Horse.length() == 0)
                Horse = getString(R.string.data_not_available);
            TextView tv = findViewById(R.id.HorseBlock);
            tv.setText(Horse);

            if (Soccer == null || Soccer.length() == 0)
                Soccer = getString(R.string.data_not_available);
            tv = findViewById(R.id.SoccerBlock);
            tv.setText(Soccer);

            if (Mark6 == null || Mark6.length() == 0)
                Mark6 = getString(R.string.data_not_available);
            tv = findViewById(R.id.Mark6Block);
            tv.setText(Mark6);

            findViewById(R.id.macau_horse_racing_row).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.soccer_row).setVisibility(View.VISIBLE);
            findViewById(R.id.mark_6_row).setVisibility(View.VISIBLE);

        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDefaultDialog() {
        // The trial-expired notice goes first. If its flag is pending, this calls
        // showDelayedDialog(300, false). Otherwise it calls showDelayedDialog(300, true) for the
        // status notice.
        showDelayedDialog(300, !AppLifecycle.getInstance().isTrialExpiredPending());
    }

    // resIndicator selects the status notice (true) or the trial-expired notice (false)
    public final void showDelayedDialog(int delayMs, final boolean resIndicator) {

        final AppLifecycle lifecycle = AppLifecycle.getInstance();
        // Nothing is posted unless the flag matching resIndicator is pending. The dialog appears
        // after delayMs on the activity handler.
        if(resIndicator? lifecycle.isStatusNoticePending(): lifecycle.isTrialExpiredPending())
            AsyncExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
					// An existing blockDialog is shown again rather than rebuilt. The field is
					// cleared only when its button is pressed.
					if ( blockDialog == null ) {				
						blockDialog = new Dialog(context, R.style.Theme_Dialog);
						blockDialog.setContentView(R.layout.default_service_plan_dialog);
								
						// Despite the names, these are the dialog width and height: 90% and 80% of
						// the screen. For example, 1080x1920 gives 972x1536.
						int horizontalMargin = (int) ( Globals.screenWidth * 0.9f );
						int verticalMargin = (int) ( Globals.screenHeight * 0.8f );				
						blockDialog.getWindow().setLayout(horizontalMargin, verticalMargin);			
						// Not cancelable, so the agree button is the only way to close it and
						// clear its pending flag.
						blockDialog.setCancelable(false);

						((Button) blockDialog.findViewById(R.id.agree)).setText(resIndicator? R.string.AlertDialogYes : R.string.ok);
						((TextView)blockDialog.findViewById(R.id.textView1)).setText(resIndicator? R.string.currentstatus : R.string.trialexpired);

						blockDialog.findViewById(R.id.agree).setOnClickListener(
								new OnClickListener() {
									public void onClick(View v) {
										// The null check stops a second tap from running the
										// clear-and-chain logic twice after the field is reset.
										if ( null != blockDialog ) {
											blockDialog.dismiss();
											blockDialog = null;
											if ( resIndicator )
												AppLifecycle.getInstance().setStatusNoticePending(false);
											else
												AppLifecycle.getInstance().setTrialExpiredPending(false);
												
											// After the trial notice is acknowledged, the status
											// notice follows 500 ms later if it is still pending.
											// After the status notice its flag is already false,
											// so the chain ends.
											showDialogIfReady();
										}
									}
								});		

					}
					blockDialog.show(); 
			     }
			}, handler, delayMs);		
	}

    /**
     * Checks only the status notice; the trial-expired flag is not looked at again here.
     */
    public final void showDialogIfReady() {
		if ( AppLifecycle.getInstance().isStatusNoticePending() ) {
			showDelayedDialog(500, true);
		}
    }
	
    /**
     * Fetches an advertisement and shows it only if it is new. It stops when the code is not "0",
     * there is no data, the id is blank or equals the last advertisement id, or the URL is blank.
     * Otherwise Glide downloads the raw image bytes before AdvertisementActivity opens.
     */
    public final void fetchAndShowAdvertisement() {

        String url = HorseApi.getInstance().getAdvertisementUrl(settings.getRequestKey());
        HttpXmlInfoLoader loader = new HttpXmlInfoLoader(null);

        loader.requestWithDialog(url, true,
			new ResponseCallback<NoticeBean>() {
				@Override
				public void onResult(ApiResponse apiResponse, final NoticeBean data) {
					Logger2.debug(tag2, "onResponse: " + apiResponse + ", " + data);

					if ( !"0".equals(apiResponse.getCode()) || data == null
						||   data.getId() == null
						||   data.getId().trim().length() == 0
						||   AppLifecycle.getInstance().getLastAdvertisementId().equals(data.getId())
						||   data.getUrl() == null
						||   data.getUrl().trim().length() == 0
						)
						return;       

						 
						Glide.with(getBaseContext())
						.as(byte[].class)
						.load(data.getUrl())
				        .into(new SimpleTarget<byte[]>() {
							
							@Override
							public void onResourceReady(byte[] resource, Transition<? super byte[]> glideAnimation) {
								
								// The download finishes asynchronously, so the activity may no
								// longer be running.
								if ( !isRunning || resource == null ) 
									return;

								Logger2.debug(tag2, "Glide resource: " + resource.length);

								// The bytes go through a static field set before startActivity,
								// while the NoticeBean travels as the "full" extra.
								AdvertisementActivity.imageBytes = resource;

								Intent i = new Intent(context, AdvertisementActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
								i.putExtra("full", data);
								startActivity(i);
								overridePendingTransition(R.anim.fade_in , R.anim.no_animation);
							}
						});
					}							
		});
	}

	public final void loadHomeInfo() {
		
		// A known meeting date means cached labels can be shown at once. The same flag is passed
		// as both boolean arguments of showAndRequest.
		boolean hasLatestMeeting = hasLatestMeeting();
		if ( hasLatestMeeting )
			updateHomeBlockLabels();
		
		String url = HorseApi.getInstance().getHomeInfoUrl();
		new HttpXmlInfoLoader(this).showAndRequest(url, hasLatestMeeting, hasLatestMeeting,
			new ResponseCallback<HomeInfo>() {
				@Override
				public void onResult(ApiResponse apiResponse, HomeInfo data) {
					Logger2.debug(tag2, "onResponse: " + apiResponse + ", " + data);
					if ( !"0".equals(apiResponse.getCode()) || data == null )
						return;       

					// On success, homeInfo, the labels and the shared meetingDate are all
					// refreshed from the reply.
					homeInfo = data;
					updateHomeBlockLabels();
					MangoPROApplication.meetingDate = data.getLatestMeeting();
					// Push extras are processed here only when no meeting date existed before this
					// request, which is the first load.
					if ( !hasLatestMeeting )
						handlePushIntent();
						}
			});
	}

	/**
	 * An update notice must pass several filters: a "0" code, a running activity, a non-blank URL,
	 * and an id different from the hidden-notice id unless ignoreNotShowCheck is set. It is shown
	 * only when androidver is empty or compares greater than the fixed string in the call.
	 */
	public final void checkUpdateNotice() {

	    String url = HorseApi.getInstance().getUpdateNoticeUrl(settings.getRequestKey());
		HttpXmlInfoLoader loader = new HttpXmlInfoLoader(null);

        loader.requestWithDialog(url, true,
			new ResponseCallback<NoticeBean>() {
                @Override
                public void onResult(ApiResponse apiResponse, NoticeBean data) {
                    Logger2.debug(tag2, "SendUpdateNoticeRequest onResponse: " + apiResponse + ", " + data);

					if ( !"0".equals(apiResponse.getCode()) || !isRunning 
						||  data == null 
						||  data.getUrl() == null
						||  data.getUrl().trim().length() == 0
						)
						return;       
					else if ( !data.ignoreNotShowCheck() && AppLifecycle.getInstance().getHiddenNoticeId().equals(data.getId())) {
						Logger2.debug(tag2, "SendUpdateNoticeRequest notshow: " + data.getId());
						return;       
					}
						
					 if (TextUtils.isEmpty(data.getAndroidver())
							 || (NoticeDialog.compareVersions(data.getAndroidver(), "4.6.4") > 0)) {
						 Logger2.debug(tag2, "SendUpdateNoticeRequest ShowNoticeDialog: " + data.getUrl());						 

		 				// An .html URL opens the dialog at once with forClose true. Any other URL
		 				// is first downloaded by Glide, and the dialog opens with false once the
		 				// bytes arrive; the bytes themselves are not passed on.
		 				if ( data.getUrl().endsWith(".html") ) {
			            	showNoticeDialog(data, true);
		            	} else {  
							Glide.with(getBaseContext())
							.as(byte[].class)
							.load(data.getUrl())
							.into(new SimpleTarget<byte[]>() {

								@Override
								public void onResourceReady(byte[] resource, Transition<? super byte[]> glideAnimation) {

									if (resource == null)
										return;

									Logger2.debug(tag2, "Glide resource: " + resource);

									showNoticeDialog(data, false);
		            		}
			        	});
		            }
				 }
			}
		});
	}

	/**
	 * Any showing notice dialog is dismissed and replaced, so at most one exists; onStop also
	 * dismisses it.
	 */
	public final void showNoticeDialog(NoticeBean data, boolean forClose) {

		if ( noticeDialog != null && noticeDialog.isShowing())
			noticeDialog.dismiss();
		
 		noticeDialog = new NoticeDialog(context, forClose);
 		noticeDialog.setNotice(data);
 		noticeDialog.show();
    }
 	
    @Override
    public void onNetworkChanged(
            final NetworkType type,
            final NetworkInfo info) {
        // isForeground comes from the base class; while in the background the ad view is left
        // alone.
        if ( isForeground ) {
            if(adWebView!=null) {
                adWebView.reload();
            }
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.olympic_before_fix_navigation_layout);
		
		app = (MangoPROApplication) getApplicationContext();
        adWebView = findViewById(R.id.adWebView);
        ImageView iv = findViewById(R.id.paid_banner);
		ImageView iv2 = findViewById(R.id.paid_logo);        
		LinearLayout ll = findViewById(R.id.paid_text);
		new StatusBarHelper(this).setup(true);

		try {
			// With the paid banner enabled, an empty banner URL selects the text layout, with an
			// optional logo, HTML text, a size and a color. A non-empty URL shows the banner image
			// instead. Both lead to OlympicWebViewActivity through onClick.
			if ( settings.isPaidBannerEnabled() ) {
				if ( TextUtils.isEmpty(settings.getPaidBannerUrl())) {
					iv.setVisibility(View.GONE);		
					ll.setVisibility(View.VISIBLE);
					ll.setOnClickListener(this);

					if ( TextUtils.isEmpty(settings.getPaidLogoUrl())) {
						iv2.setVisibility(View.GONE);
					} else {
						iv2.setVisibility(View.VISIBLE);	
						Glide.with(this).load(settings.getPaidLogoUrl()).into(iv2);
					}
					
					TextView tv = findViewById(R.id.paid_content);
					tv.setText(Html.fromHtml(settings.getPaidText()));
					
					// The size string is parsed as an integer of dip; for example, "14" gives
					// 14dip.
					tv.setTextSize( TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(settings.getPaidTextSize()));
					tv.setTextColor(Color.parseColor(settings.getPaidTextColor()));
				} else {
					ll.setVisibility(View.GONE);	
					iv.setVisibility(View.VISIBLE);
					iv.setOnClickListener(this);
					Glide.with(this).load(settings.getPaidBannerUrl()).into(iv);
				}
			} else {
				ll.setVisibility(View.GONE);	
				iv.setVisibility(View.GONE);
			}
		} catch ( Exception e ) {
			ll.setVisibility(View.GONE);	
			iv.setVisibility(View.GONE);
		}

		// Rows get click listeners here, but stay hidden until updateHomeBlockLabels makes them
		// visible.
		findViewById(R.id.macau_horse_racing_row).setOnClickListener(this);
		findViewById(R.id.soccer_row).setOnClickListener(this);
		findViewById(R.id.mark_6_row).setOnClickListener(this);
		findViewById(R.id.outsource_about).setOnClickListener(this);
				
		findViewById(R.id.outsource_stock).setVisibility(View.VISIBLE);		
		findViewById(R.id.outsource_stock).setOnClickListener(this);
		findViewById(R.id.outsource_financial_mobile_app).setVisibility(View.VISIBLE);		
		findViewById(R.id.outsource_financial_mobile_app).setOnClickListener(this);
		findViewById(R.id.outsource_hkjc_mobile_app).setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		((MangoPROApplication) getApplicationContext()).setForegroundFlag(true);
		// The trial strip is shown and clickable only for the trial version. Tapping it opens
		// TrialExpiredActivity.
		if(app.isTrialVersion()) {
			findViewById(R.id.trialLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.trialLayout).setOnClickListener(this);
		} else {
			findViewById(R.id.trialLayout).setVisibility(View.GONE);
		}
		
		StatusBarUtils.applyStatusBarInset(this);
		findViewById(R.id.setting_layout).setVisibility(View.VISIBLE);		
		findViewById(R.id.setting_layout).setOnClickListener(this);

		TextView tv1=findViewById(R.id.text_version);
		tv1.setText(buildTitle());
	}

	@Override
	public void onResume() {
		super.onResume();
		
		EventLogger.logHomePage(this);
        refreshState();

		// The lookup is repeated in case the field is still null when the activity resumes.
		if ( adWebView == null)
            adWebView =findViewById(R.id.adWebView);

        // In legacy mode the status check runs, and the advertisement fetch below is skipped.
        if ( MangoPROApplication.legacyMode ) {
            requestStatusCheck();
        }

        // A handled push has already navigated away, so the advertisement, notices, push setup and
        // home-info load are all skipped.
        if (!handlePushIntent()) {
        	// AdvertisementActivity.showAdvertisement and NoticeDialog.showNotice are static and
        	// cleared in onClick. After the user taps any control, later resumes neither fetch ads
        	// nor check notices.
        	if (!MangoPROApplication.legacyMode && !AppLifecycle.getInstance().isAdvertisementSuppressed()
                && AdvertisementActivity.showAdvertisement){

                fetchAndShowAdvertisement();
            }

            if (NoticeDialog.showNotice)
                checkUpdateNotice();

			// Starts the blocking dialog chain: the service-plan popup first, then the trial and
			// status notices.
			showPopupNotice();

            ((MangoPROApplication) getApplicationContext()).setForegroundFlag(true);

            NotificationClientManager.getInstance().initialize(NavigationActivity.this);
			NotificationClientManager.initPushForActivity(this);

            loadHomeInfo();

            if ( adWebView != null )
                adWebView.resumeWebView();
        }
	}

	@Override
	public void onRestart() {
		super.onRestart();

		if ( adWebView == null)
            adWebView =findViewById(R.id.adWebView);

		// onStop released the web view, so it is set up again when the activity restarts.
		adWebView.initWebView(this);
	}

	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets the next onResume see the new push bundle through getIntent.
        setIntent(intent);
    }

	@Override
	public void onPause() {
		super.onPause();

		if ( adWebView != null )
            adWebView.pauseWebView();

        // Removing the push bundle on pause stops the same notification from being handled again
        // on the next resume.
        getIntent().removeExtra("PARAM_DATA_BUNDLE");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if ( adWebView != null )
            adWebView.release();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Releases the web view on every stop; onRestart sets it up again.
		if ( adWebView != null )
            adWebView.release();

        if (noticeDialog != null && noticeDialog.isShowing())
            noticeDialog.dismiss();
	}

	@Override
	public void onBackPressed() {
			// Back asks for confirmation instead of finishing the activity. Yes calls exitApp, and
			// No only closes the dialog.
			trialDialog = new MessageDialog(context);
			trialDialog.setCancelable(true);
			trialDialog.setTitle(getString(R.string.SettingsExitTitle));
			trialDialog.setMessage(getString(R.string.SettingsExitMsg));

			trialDialog.setPositiveButton(getString(R.string.AlertDialogYes), new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	trialDialog.dismiss();
					exitApp();
				}
	        })
			.setNegativeButton(getString(R.string.AlertDialogNo), new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	trialDialog.dismiss(); 
	            }
	        });		
			
			trialDialog.show();
	};

	public final void showPopupNotice() {
        
        // The plan is taken from the application and cleared there, so each plan is shown at most
        // once. An empty error message skips straight to the trial and status notices.
        popupInfo = MangoPROApplication.getServicePlan();
        MangoPROApplication.setServicePlan(null);
        if (popupInfo.errorMessage == null || popupInfo.errorMessage.length() == 0) {
            showDefaultDialog();
            return;
        }


		if (messageDialog == null) {
			messageDialog = new MessageDialog(context);
			messageDialog.setCancelable(false);
		}

		if (positiveListener == null) {
			positiveListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					messageDialog.dismiss();
					popupInfo.clear();
					
					showDefaultDialog();
				}
			};
		}
		 
	    if (secondaryListener == null) {
            secondaryListener = new OnClickListener() {
                @Override
                public void onClick(View v) {                            
                    messageDialog.dismiss();

                    String url = popupInfo.upgradeUrl;   
					// With no upgrade URL the dialog just closes, and popupInfo is not cleared.
					if ( url == null || url.length() == 0 )
						return;
					
					// Unlike the positive button, opening the upgrade link does not continue to
					// showDefaultDialog.
					popupInfo.clear();

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
					startActivity(intent);
                }        			
            };
        } 
        
        try {
			Runnable updateRunnable = new Runnable() {
	                    @Override
	                     public void run() {
			     	if (messageDialog == null)
			     		return;
	     	
					messageDialog.setTitle(
						TextUtils.isEmpty(popupInfo.errorTitle)? getString(R.string.notice) : popupInfo.errorTitle);
					messageDialog.setMessage(popupInfo.errorMessage);

					messageDialog.setPositiveButton(getString(R.string.AlertDialogYes), positiveListener);

					// The second button, using upgradeCaption, is added only when an upgrade URL
					// exists.
					if ( popupInfo.upgradeUrl != null && popupInfo.upgradeUrl.length() != 0 ) 
						messageDialog.setNegativeButton(popupInfo.upgradeCaption, secondaryListener);
			    	
					messageDialog.show();
				}
			};
			
			// The dialog is filled and shown 200 ms later on the activity handler.
			AsyncExecutor.getInstance().postDelayed(updateRunnable, handler, 200);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
    }

	public final boolean handlePushIntent() {

		// Push data arrives in the "PARAM_DATA_BUNDLE" bundle. The method returns true only when
		// the push flag is set and the type is Horse, Mark6 or Soccer.
		BaseBundle extras = getIntent().getBundleExtra("PARAM_DATA_BUNDLE");
		if ( extras == null ) 
			return false;

		boolean isPush = extras.getBoolean(
			"INTENT_KEY_PUSH_NOTIFICATION_MESSAGE", false);

		Logger2.debug("ZOR", "isPush: " + isPush);
                if ( !isPush ) 
		  	return false;

		((MangoPROApplication) getApplicationContext()).setForegroundFlag(false);

		int messageType = extras.getInt("messagetype");
		Logger2.debug("ZOR", "MessageType: " + messageType);

        if (messageType == GameType.Horse.getValue()) {
			int msgId = extras.getInt("messagetypeid");
			String title = extras.getString("title");
			Logger2.debug("ZOR", "msgId=" + msgId + ", " + title);
            forwardToHorseNotification(msgId, title);
		} else if(messageType == GameType.Mark6.getValue()) {
			// Simulating a row click routes through onClick. That also clears the ad and notice
			// switches before forwardToMark6Activity runs.
			findViewById(R.id.mark_6_row).performClick();
        } else if(messageType == GameType.Soccer.getValue()) {
			openActivity(NotificationMessageActivity.class);
        } else {
            Logger2.error(tag2, "Notification to record stop=>iMessageType: " + messageType);
			// An unknown type returns false, so onResume continues with its normal flow.
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onClick(View v) {

		((MangoPROApplication) getApplicationContext()).setForegroundFlag(false);

		// These static switches stay false after any tap, which stops ad and notice checks on
		// later resumes.
		AdvertisementActivity.showAdvertisement = false;
		NoticeDialog.showNotice= false;


		Intent i = null;

		switch (v.getId()) {
            case R.id.paid_banner:
			case R.id.paid_text:
				openActivity(OlympicWebViewActivity.class);
                break;
			
			case R.id.trialLayout:  			
				i = new Intent();
				i.putExtra("INTENT_BMPTRIAL_INFO", true);
				navigateTo(TrialExpiredActivity.class, i);
				break;
			
	        case R.id.macau_horse_racing_row :
	        	forwardToMeetingInfo();
	        	break;
            case R.id.soccer_row:
				forwardToSoccerActivity();
				break;
            case R.id.mark_6_row:
				forwardToMark6Activity();
				break;
			case R.id.outsource_about:
				openAboutActivity();
				break;
            case R.id.setting_layout:
                openActivity(SettingActivity.class);
                break;
            case R.id.outsource_stock:
            	openStockApp();
                break;
			case R.id.outsource_financial_mobile_app:
				openFuturesApp();
				break;
			case R.id.outsource_hkjc_mobile_app:
				MangoPROApplication.getInstance2().openHkjcApp(this,
						"Home_page");
				break;
		}
	}

	public final void openAboutActivity() {
		// A negative request code makes startActivityForResult behave like startActivity, so no
		// result comes back.
		startActivityForResult(new Intent(this, AboutActivity.class), -1);
	}

	public final void openFuturesApp() {
		try {
			String applicationName = "cc.quarovo.tdfutures";

			// Launches the installed app if there is a launch intent, and otherwise opens its
			// store page through a market: URI. Failures such as a missing store handler are
			// ignored.
			Intent i = getPackageManager().getLaunchIntentForPackage(
					applicationName);

			if (i == null) {
				i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("market://details?id=cc.quarovo.tdfutures"));
			}

			startActivity(i);

		} catch (Exception e) {
			;
		}
	}

	public final void openStockApp() {
		try {
			String applicationName = "cc.quarovo.tdstock";
			
			// Same as openFuturesApp, for the other package: launch if installed, else the store
			// page, with exceptions ignored.
			Intent i = getPackageManager().getLaunchIntentForPackage(
					applicationName);

			if (i == null) {
				i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("market://details?id=cc.quarovo.tdstock"));
			}

			startActivity(i);

		} catch (Exception e) {
			;
		}
	}

	public final void forwardToMeetingInfo() {

		// Without a meeting date it only reloads home info; the user must tap again once the data
		// has arrived.
		if(!hasLatestMeeting()) {
			loadHomeInfo();
			return;
		}

		EventLogger.logHrPage(this);
		setSuspended(false);
		if (BaseFrameActivity.currentInstance != null) {
			// meetingDate is saved before exitApp on the existing frame instance and written back
			// afterwards, so it stays the same across that call.
			String tempLatestMeeting = MangoPROApplication.meetingDate;
			BaseFrameActivity.currentInstance.exitApp();
			MangoPROApplication.meetingDate = tempLatestMeeting;
		}    	
		
		// Resets the tab, the cached meeting data and the MeetingInfoActivity caches so the
		// meeting screen starts fresh.
		MainActivity.selectedTab = 0;
		MangoPROApplication.dataCache.meetingData = null;
		MeetingInfoActivity.finishOnRestart=false;
	    MeetingInfoActivity.clearCaches();

    	Intent i = new Intent(context,MeetingInfoActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		navigateTo(MeetingInfoActivity.class, i);
	}

	public final void forwardToHorseNotification(int msgId,String title){
	  	
		Logger2.debug(tag2," forwardToHorseNotificationActivity: " + horseForwardPending + "," + msgId);
		if (horseForwardPending) {
			
			horseForwardPending = false;
			int tabID = HorseDataManager.getInstance().getTabIndex(msgId);  
			HorseDataManager.getInstance().openTab(context, tabID);
			return;
		}
		
		// The target defaults to TieShi_ItemActivity and is chosen by msgId. IDs 231 and 232 go to
		// ResultsActivity, 233 to ChangeEventMsgActivity, 235 and 237 to MaBaoPrevWinActivity with
		// the title as its key, and 238 to RaceNotificationActivity. IDs 234 and 236 keep the
		// default but set a different key. Any other ID opens MeetingInfoActivity.
		Intent i = new Intent();

		i.putExtra("INTENT_KEY_PUSH_NOTIFICATION_MESSAGE", true);
		Class<?> toClass = TieShi_ItemActivity.class;
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);

    	switch (msgId) {
    		case 231:
    		case 232:
    		toClass = ResultsActivity.class;	
    		break;

    		case 233:
    		toClass = ChangeEventMsgActivity.class;
    		break;

    		case 234:
    		TieShi_ItemActivity.savedRaceKey = getString(R.string.race_specific_info);
    		break;

    		case 235:
    		case 237:
    		MaBaoPrevWinActivity.cachedRaceKey = title;
    		toClass = MaBaoPrevWinActivity.class;
    		break;

			case 236:
    		TieShi_ItemActivity.savedRaceKey = getString(R.string.local_race_info);
    		break;
			case 238:
			toClass = RaceNotificationActivity.class;
			break;

    		default:
    		toClass = MeetingInfoActivity.class;
        }
		i.setClass(context, toClass);
		navigateTo(toClass, i);
	}

	
	public final void forwardToMark6Activity() {

		if (Globals.debugEnabled) Logger2.debug(tag2, "forwardToMark6Activity");
		
		// Like the other forwards, it navigates only after a meeting date is known; the tab is
		// reset to the first one.
		if(!hasLatestMeeting()) {
			loadHomeInfo();
			return;
		}
		
		setSuspended(false);
		Mark6MainTabActivity.setCurrentTab(0);
		openActivity(Mark6MainTabActivity.class);
	}

	public final void forwardToSoccerActivity() {

		if (Globals.debugEnabled) Logger2.debug(tag2, "forwardToSoccerActivity");
		
		if(!hasLatestMeeting()) {
			loadHomeInfo();
			return;
		}

		setSuspended(false);
		// A running FootballMainActivity is exited first, so the soccer section opens anew.
		if(FootballMainActivity.currentInstance!=null)
			FootballMainActivity.exitApplication();
		
		openActivity(FootballMainActivity.class);
	}

    public void clearUpdateFlag() {
        // Only clears the update flag in settings.
        settings.updateFlag = false;
    }
}
