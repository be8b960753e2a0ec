/*
 * Base activity that runs a subclass-built HTTP request on resume, on network changes and on
 * connection events, and passes the callback result to the subclass. buildRequest returns a
 * ResultCode, which handleResponse turns into a loading indicator or an error dialog. onResponse
 * receives data only while the activity is not paused. The static pendingIntent and shouldRequest
 * are shared by every instance, so navigation from one screen flags the next screen's refresh. The
 * navigation helpers record the outgoing intent in pendingIntent (openActivityAndReset clears it),
 * and most of them set shouldRequest before launching.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.NavigationActivity;
import cc.quarovo.MangoPro.football.activity.FootballMainActivity;

import java.text.SimpleDateFormat;

public abstract class HttpBaseActivity extends BaseActivity implements RecallInfoRequest.ResultCallback {


  /**
   * Static, so it outlives any one activity instance; onNewIntent and the open helpers overwrite
   * it.
   */
  public static Intent pendingIntent;
  /**
   * Static and starts true; onResume reads it to decide whether to refresh and send a request.
   */
  public static boolean shouldRequest = true;
  public boolean isPaused = false;
  public String logTag = "HttpBaseForFootballActivity";
  public String dateFormatPattern = "";
  /**
   * Built once at field initialization from the pattern's value at that moment. Assigning
   * dateFormatPattern later does not change this formatter.
   */
  public SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);

  public boolean isGroupHostFlag = false;
  public boolean isSystemBusy = false;
  public boolean isConnected = false;

  public Button homeButton;
  public TextView titleText;

  public final boolean isGroupHost() {
    return isGroupHostFlag;
  }

  public void setGroupHost(boolean isGroupHostFlag) {
    this.isGroupHostFlag = isGroupHostFlag;
  }

  public Intent getPendingIntent() {
    return pendingIntent;
  }

  public void onHostRefresh() {
  }

  @Override
  public void onNetworkChanged(boolean status) {
    sendHttpRequest();
  }

  //WebSocket
  @Override
  public void onConnectionStatusChanged(LightstreamClientManager.ConnectionStatus status) {
    super.onConnectionStatusChanged(status);

    // Only a group host tracks connection state; for other activities isConnected is left as it
    // was.
    if (!isGroupHost()) {
      return;
    }
    if (status == LightstreamClientManager.ConnectionStatus.CONNECTED) {
      isConnected = true;
      if (isGroupHostFlag == false) {
        sendHttpRequest();
      }
    } else {
      isConnected = false;
    }
  }

  //Request
  @Override
  public void onResult(RecallInfoRequest.ResultData resultData) {
    // Loading is dismissed even while paused, so the indicator closes even when the result itself
    // is dropped.
    dismissLoading();
    if (isPaused) {
      return;
    }
    onResponse(resultData);

  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Clearing FLAG_SECURE lets the window content appear in screenshots and on non-secure
    // displays.
    getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
    setGroupHost(false);
    setShouldRequest(true);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent == null) {
      return;
    }

    boolean hasIntentExtra = (intent.getExtras() != null) && (!intent.getExtras().isEmpty());
    boolean hasPendingIntentExtra = (pendingIntent != null) && (pendingIntent.getExtras() != null) && (!pendingIntent.getExtras().isEmpty());

    // An intent with no extras does not replace a pending intent that has extras. The earlier
    // pendingIntent and activity intent are kept, and only a refresh is flagged.
    if ((!hasIntentExtra) && (hasPendingIntentExtra)) {
      setShouldRequest(true);
      return;
    }
    setIntent(intent);
    pendingIntent = intent;
    setShouldRequest(true);
  }

  @Override
  public void onPause() {
    // isPaused is set before super.onPause so a result that arrives while paused is ignored by
    // onResult. isConnected is cleared so the next resume can send a request when shouldRequest is
    // set.
    isPaused = true;
    super.onPause();
    isConnected = false;
  }


  @Override
  public void onResume() {
    if (RaceBaseActivity.debugEnabled) {
      Logger2.log(logTag, "onResume: screen lock " + appState.lockedScreen);
    }
    // onHostRefresh runs before isPaused is cleared and before super.onResume.
    if (shouldRequest || isGroupHostFlag) {
      onHostRefresh();
    }

    isPaused = false;
    super.onResume();
    if (RaceBaseActivity.debugEnabled) {
      Logger2.log("TAG", "HttpBaseRequest : " + shouldRequest + " isGroupHost : " + isGroupHostFlag + ", " + "isConnected: " + isConnected);
    }

    // This groups as (!isConnected && shouldRequest) || isGroupHostFlag, so a group host sends a
    // request on every resume whatever the connection state.
    if ((!isConnected) && (shouldRequest) || isGroupHostFlag) {
      sendHttpRequest();
    }
  }

  @Override
  public void onStart() {
    isForeground = true;
    super.onStart();

    // Both views are looked up on each start. Either may be null when the layout lacks that id,
    // which the null checks here and in the open helpers allow for.
    homeButton = findViewById(R.id.HomeButton);

    titleText = this.findViewById(R.id.tv_event_name);

    if (homeButton != null) {
      homeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (checkGroupHost(HttpBaseActivity.this)) {
            MangoPROApplication.initialFlag = false;
            navigateToHome();
          } else {
            handleNonHostClick(HttpBaseActivity.this);
          }
        }
      });
    }
  }

  //HTTP Request
  public final void sendHttpRequest() {
    if (RaceBaseActivity.debugEnabled) {
      Logger2.log(logTag, "SendHttpRequest=>screen lock " + appState.lockedScreen);
    }
    // No request is built while the screen is locked, so handleResponse shows nothing either.
    if (appState.lockedScreen) {
      return;
    }
    ResultCode result = buildRequest();
    handleResponse(result);
  }


  public static boolean checkGroupHost(HttpBaseActivity activity) {
    return activity.isGroupHost();
  }

  public static void handleNonHostClick(HttpBaseActivity activity) {
    activity.onBackPressed();
  }

  // to be override
  public abstract ResultCode buildRequest();

  public abstract void onResponse(RecallInfoRequest.ResultData resultData);

  public void setShouldRequest(boolean flag) {
    shouldRequest = flag;
  }

  /**
   * A number kept as a string resource, such as a text size; throws NumberFormatException when the
   * string is not an integer.
   */
  public int getIntResource(int resId) {
    return Integer.parseInt(getString(resId));
  }

  public void setTitleText(String date) {
    if (date != null)
      titleText.setText(date);
  }

  //Show Last Four digits
  public void setLastFourDigits(String balance, TextView tv) {
    try {
      // The value is padded or trimmed to four characters. Null or empty gives 0000, 12 gives
      // 0012, 123456 gives 3456, and a four-character value is shown unchanged.
      if ((balance == null) || (balance.isEmpty())) {
        balance = "0";
      }
      String lastFourDigits;
      if (balance.length() > 4) {
        lastFourDigits = balance.substring(balance.length() - 4);
      } else {
        while (balance.length() < 4) {
          balance = "0" + balance;
        }
        lastFourDigits = balance;
      }

      tv.setText(lastFourDigits + "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void handleResponse(ResultCode result) {
    // Null or NONE does nothing, not even clearing isSystemBusy. OK and SYSTEM_BUSY show loading
    // unless isSystemBusy is set, and any other code shows its message in the error dialog.
    if ((result != null) && (result != ResultCode.NONE)) {
      if ((result == ResultCode.OK) || (result == ResultCode.SYSTEM_BUSY)) {
        if (!isSystemBusy) {
          showLoading();
        }
      } else {
        showErrorDialog(result.getMessage());
      }
      if (isSystemBusy) {
        isSystemBusy = false;
      }
    }
  }

  public void navigateToHome() {
    Intent navigationIntent = new Intent(this, NavigationActivity.class);
    // REORDER_TO_FRONT brings an existing NavigationActivity forward instead of stacking a new
    // one. This activity is then finished and FootballMainActivity.exitApplication is called.
    navigationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    navigateTo(NavigationActivity.class, navigationIntent);
    finish();
    FootballMainActivity.exitApplication();
  }

  public void openActivity(Class classObj) {
    super.openActivity(classObj);
  }

  public void openActivityWithTitle(Class activityToOpen, Intent intent) {
    if (intent == null) {
      return;
    }
    boolean hasTitle = intent.hasExtra("TITLE_NAME");
    if (!hasTitle && homeButton != null) {
      intent.putExtra("TITLE_NAME", homeButton.getText());
    }
    // setFlags replaces any flags the caller already set on the intent rather than adding to them.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    pendingIntent = intent;

    navigateTo(activityToOpen, intent);
  }

  public void openActivityAndReset(Class classObj) {
    setShouldRequest(true);
    // Clears the shared pendingIntent so the next screen starts without the previous intent.
    pendingIntent = null;
    super.openActivity(classObj);
  }

  public void openActivityWithGoButton(Class activityToOpen, Intent intent) {
    if (intent == null) {
      // A null intent is replaced with a new one so the target still receives the extra and the
      // flags.
      intent = new Intent();
    }

    boolean hasTitle = intent.hasExtra("GO_BUTTON_VALUE");
    if (!hasTitle && titleText != null) {
      intent.putExtra("GO_BUTTON_VALUE", titleText.getText());

    }
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    pendingIntent = intent;
    setShouldRequest(true);
    navigateTo(activityToOpen, intent);
  }

  public void openActivityWithIntent(Class activityToOpen, Intent intent) {
    setShouldRequest(true);
    pendingIntent = intent;
    navigateTo(activityToOpen, intent);
  }

}
