/*
 * Builds the More menu, whose 21 buttons each open the activity at the same index of
 * activityClasses through the More group's navigator. Two entries need authorisation and show a
 * notice dialog instead, and several set static flags on their target before launch. Every tap
 * records the button text as the page title and clears MaBaoPrevWinActivity.cachedRaceKey. On
 * resume, a one-time tip popup may be anchored to the eleventh button once it has been laid out.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import unnamed.ActivitySwitcher;
import unnamed.AppLifecycle;
import unnamed.BaseFrameActivity;
import unnamed.TipPopup;

public class MoreActivity extends BaseFrameActivity {
    /**
     * buttonIds and activityClasses are parallel arrays of 21 entries each, and the click handler
     * uses the same index in both. Indexes 10 and 13 are also referenced directly below, so
     * reordering either array changes those checks.
     */
    public final int[] buttonIds = {R.id.more_product_btn1, R.id.more_product_btn3, R.id.more_product_btn5,
            R.id.more_product_btn6, R.id.more_product_btn7, R.id.more_product_btn8, R.id.more_product_btn9,
            R.id.more_product_btn10, R.id.more_product_btn11, R.id.more_product_btn12, R.id.more_product_btn15,
            R.id.more_product_btn17, R.id.more_product_btn18, R.id.more_product_btn20, R.id.more_product_btn22,
            R.id.more_product_btn24, R.id.more_product_btn25, R.id.more_product_btn28, R.id.more_product_btn30,
            R.id.more_product_btn33, R.id.more_product_btn35};
    public final int buttonCount = this.buttonIds.length;
    /**
     * Static reference to the most recently created menu, set in onCreate.
     */
    public static Activity activityInstance = null;
    public final Button[] buttons = new Button[this.buttonCount];
    /**
     * True until the tip popup has been shown, so it appears at most once per instance.
     */
    public boolean tipPending = true;
    
    /**
     * Indexes 0 and 2 both open QiShiWangActivity and differ only in the raceType set before
     * launch.
     */
    public Class[] activityClasses = {QiShiWangActivity.class, Touzhu_EActivity.class,
            QiShiWangActivity.class, GeiyePeiLvActivity.class,
            MaBaoPrevWinActivity.class, MaBaoPeiLvActivity.class,
            SiLianHuangPeiLvActivity.class, DanTPeiLvActivity.class,
            MultiRacePoolActivity.class, FctOddsActivity.class,
            HorsePastmarkActivity.class, ChangeEventMsgActivity.class, RaceNotificationActivity.class,
            LabelAndNoticeActivity.class, RankingActivity.class,
            TrainerTrumpCardCountActivity.class, TieShiActivity.class,
            ShangSaiPaiCaiActivity.class, RunwayActivity.class,
            RacingFixturesActivity.class, HorseExplainActivity.class};

    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    public static void startActivityOf(MoreActivity activity, Class cls, Intent intent) {
        activity.forwardActivity(cls, intent);
    }

    public static Context contextOf(MoreActivity activity) {
        return activity.getTopContext();
    }

    public static Class[] getActivityClasses(MoreActivity activity) {
        return activity.activityClasses;
    }

    public static Button[] getButtons(MoreActivity activity) {
        return activity.buttons;
    }

    public static boolean isTipPending(MoreActivity activity) {
        return activity.tipPending;
    }

    public static void setTipPending(MoreActivity activity, boolean pending) {
        activity.tipPending = pending;
    }

    /**
     * Shows the notice dialog. It is used when an unauthorised user taps index 10 or 13.
     */
    public static void reloadPage(MoreActivity activity) {
        activity.showNoticeDialog();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        activityInstance = this;
        for (int i = 0; i < this.buttonCount; i++) {
            this.buttons[i] = findViewById(this.buttonIds[i]);
            final int buttonIndex = i;
            this.buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View v) {
                    // Index 10 (HorsePastmarkActivity) and index 13 (LabelAndNoticeActivity)
                    // require AppLifecycle authorisation; without it, nothing is launched.
                    if ((buttonIndex == 10 || buttonIndex == 13) && !AppLifecycle.getInstance().isAuthorized()) {
                        reloadPage(MoreActivity.this);
                        return;
                    }
                    // The target page title comes from the tapped button's label.
                    MangoPROApplication.dataCache.pageTitle = MoreActivity.getButtons(MoreActivity.this)[buttonIndex].getText().toString();
                    MaBaoPrevWinActivity.cachedRaceKey = null;
                    Class<?> targetActivity = MoreActivity.getActivityClasses(MoreActivity.this)[buttonIndex];
                    Intent intent = new Intent(MoreActivity.this, targetActivity);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    if (buttonIndex == 0) {
                        QiShiWangActivity.raceType = 1;
                    } else if (buttonIndex == 2) {
                        QiShiWangActivity.raceType = 2;
                    }
                    // Index 10 also sets HorsePastmarkActivity.showHorseListOnResume before the
                    // launch.
                    if (buttonIndex == 10) {
                        HorsePastmarkActivity.showHorseListOnResume = true;
                    }
                    MoreActivity.startActivityOf(MoreActivity.this, targetActivity, intent);
                }
            });
        }
    }

    /**
     * Nothing is loaded for this page; all button wiring happens in onCreate.
     */
    @Override
	public void onFirstLoad(boolean forceLoad) {
    }

    @Override
	public void onResume() {
        this.checkOnResume = false;
        super.onResume();
        // The tip is considered only while AppLifecycle's tip flag equals "".
        if (AppLifecycle.getInstance().getTipFlag().equals("")) {
            // The check is posted to the button so it runs after layout. A zero width or height
            // means the button is not yet measured, and then no popup is shown on this resume.
            this.buttons[10].post(new Runnable() {
                @Override
				public void run() {
                    if (MoreActivity.getButtons(MoreActivity.this)[10].getWidth() > 0
                            && MoreActivity.getButtons(MoreActivity.this)[10].getHeight() > 0
                            && MoreActivity.isTipPending(MoreActivity.this)) {
                        MoreActivity.setTipPending(MoreActivity.this, false);
                        TipPopup.show(MoreActivity.contextOf(MoreActivity.this), MoreActivity.getButtons(MoreActivity.this)[10]);
                    }
                }
            });
        }
    }
}
