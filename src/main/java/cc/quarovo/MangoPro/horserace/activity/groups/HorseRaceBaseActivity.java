/*
 * Base for horse-race screens hosted inside a group activity. It provides the group's shared
 * navigator and a dialog context that prefers the hosting parent. It also has a login check: when
 * no login id is cached, it either shows a welcome dialog or clicks the header title directly. The
 * static helpers let the anonymous OK listener reach this instance's dialog field and title click.
 * On each pause it sends this screen's win item to sendList.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Context;
import android.view.View;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.BaseFrameActivity;
import unnamed.RaceBaseActivity;
import unnamed.ServerConfig;

public abstract class HorseRaceBaseActivity extends BaseFrameActivity {
    public static String TAG = "HorseRaceBaseActivity";

    /**
     * Static bridges used by the anonymous OK listener in checkLoginAndShowWelcome to reach the
     * title click and the dialog field of the enclosing instance.
     */
    public static void triggerClickOn(HorseRaceBaseActivity horseRaceBaseActivity, Runnable runnable) {
        horseRaceBaseActivity.clickTitleView(runnable);
    }

    public static MessageDialog getPopupDialog(HorseRaceBaseActivity horseRaceBaseActivity) {
        return horseRaceBaseActivity.messageDialog;
    }

    /**
     * getDimensionPixelOffset truncates list_h_padding to whole pixels rather than rounding up.
     */
    public int getDimensionOffset() {
        return getResources().getDimensionPixelOffset(R.dimen.list_h_padding);
    }

    /**
     * initMenu runs first, then the list view is found.
     */
    public void initScrollbars() {
        initMenu();
        View findViewById = findViewById(R.id.list);
        if (findViewById != null) {
            findViewById.setScrollbarFadingEnabled(true);
        }
    }

    /**
     * Returns false only when the cached login id is non-null and non-empty. Every other path
     * returns true, after either showing the welcome dialog or clicking the header title at once.
     */
    public boolean checkLoginAndShowWelcome() {
        String str = MangoPROApplication.dataCache.loginId;
        if (str != null && !"".equals(str)) {
            return false;
        }
        if (RaceBaseActivity.debugEnabled) {
            Logger2.debug(TAG, "isConnectStatus = ....login");
        }
        // Demo logins, and account logins on plan "2", get a welcome dialog before continuing
        if (session.isConnected() && (session.getLoginMode() == ServerConfig.LoginMode.TDLDEMO
                || session.getLoginMode() == ServerConfig.LoginMode.ACCOUNTLOGIN && "2".equals(((MangoPROApplication) getApplicationContext()).getPlanCode()))) {
            // The account key is used as the dialog text. When it is empty, no dialog is shown and
            // the title is clicked straight away.
            String welcomeMessage = session.lsClient.getAccountKey();
            if (!welcomeMessage.equals("")) {
                // The dialog is built on the parent activity because this screen runs inside a
                // group. Its OK button dismisses the dialog first and only then clicks the title.
                this.messageDialog = new MessageDialog(getParent());
                this.messageDialog.setCancelable(true);
                this.messageDialog.setTitle("歡迎");
                this.messageDialog.setMessage(welcomeMessage);
                this.messageDialog.setPositiveButton(getString(R.string.alert_btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HorseRaceBaseActivity.getPopupDialog(HorseRaceBaseActivity.this).dismiss();
                        HorseRaceBaseActivity.triggerClickOn(HorseRaceBaseActivity.this, null);
                    }
                });
                this.messageDialog.show();
                return true;
            }
            clickTitleView(null);
            return true;
        }
        clickTitleView(null);
        return true;
    }

    @Override
    public Context getDialogContext() {
        // Inside a group the parent window hosts this view, so dialogs attach to the parent. A
        // screen started on its own uses itself.
        return getParent() == null ? this : getParent();
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return RaceGroup.getCachedHolder();
    }

    @Override
    public void onPause() {
        // On every pause, this screen's win item ("horse_sid_win" + screenId) is released before
        // the base class pause handling runs.
        ArrayList arrayList = new ArrayList();
        arrayList.add("horse_sid_win" + screenId);
        sendList(arrayList);
        super.onPause();
    }

    /**
     * Fires the header title's own click handler, so callers get whatever a tap on the title does.
     */
    public final void clickTitleView(Runnable runnable) {
        this.headerTitle.performClick();
    }
}
