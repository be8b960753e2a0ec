/*
 * Shows either the horse or the mark six alert checkboxes, loads their saved state from the server
 * and sends a new setting whenever a box is clicked. onResume picks the section from the intent,
 * and each load sends a tagged get request. Its reply comes back through onResult, which ticks the
 * boxes named in the first row. A click sends the comma-joined tags of every checked box in that
 * section, and handleAlertSettingResult and onResult undo the toggle when the request cannot start
 * or the server rejects it. bFristLoading marks a pending load, so an error dialog shown then
 * closes the screen, and bPause makes onResult drop replies while paused.
 */
package cc.quarovo.MangoPro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ApiRequests;
import unnamed.AsyncExecutor;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.NotificationClientManager;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class DetailsSettingActivity extends BaseActivity implements View.OnClickListener, RecallInfoRequest.ResultCallback {

    private static final String MangoPro_TAG = "DetailsSettingActivity";

    /**
     * Each request carries one of these tags and the reply echoes it in resultData.tag. onResult
     * uses it to tell set replies from get replies, and horse from mark six.
     */
    public final String InitAlertSettingRequestTag = "Horse_Alert_Setting";
    public final String InitMarkSixAlertSettingRequestTag = "Mark6_Alert_Setting";
    public final String InitAlertGetRequestTag = "Horse_Alert_Get";
    public final String InitMakSixAlertGetRequestTag = "Mark6_Alert_Get";

    public TextView mTitleTextView;
    public ViewGroup horseSection;
    public ViewGroup markSixSection;
    /**
     * Keyed by each checkbox's view tag, which is also the value sent to the server. A repeated
     * tag would replace the earlier box in the map.
     */
    public Map<String, CheckBox> mHorseAlertTagCheckbox = new HashMap<String, CheckBox>();
    public Map<String, CheckBox> mMarkSixAlertTagCheckbox = new HashMap<String, CheckBox>();
    /**
     * Set in onPause and cleared in onResume. While it is true, onResult dismisses the loading
     * dialog and then discards the reply.
     */
    public boolean bPause = false;
    /**
     * True while a settings load is pending, and cleared when a get reply is applied or a message
     * is shown. While it is true, a failed reply undoes no checkbox and the message dialog leaves
     * the screen on OK.
     */
    public boolean bFristLoading = true;
    // checkbox whose change was last sent to the server
    public CheckBox mCurrentCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_setting_activity);
        findViewById(R.id.BACK_BUTTON).setOnClickListener(this);
        mTitleTextView = findViewById(R.id.TITLE_TEXT_VIEW);
        horseSection = findViewById(R.id.Horse_Notification_Section);
        markSixSection = findViewById(R.id.Mark_Notification_Section);

        initHorseAlertCheckbox();
        initMarkSixAlertCheckbox();
    }

    @Override
    public void onPause() {
        bPause = true;
        super.onPause();
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        bPause = false;
        if(!session.lockedScreen) {
            // 1 shows the horse section and 3 the mark six section. A missing extra gives 0, and 0
            // or any other value leaves both sections hidden under the Details title.
            int nType = getIntent().getIntExtra("DetailsTypeId", 0);
            // Both sections are hidden on every resume, so only the one picked below ends up
            // visible.
            hideSection();
            if (nType == 1) {
                showHorseSection();
            } else if (nType == 3) {
                showMarkSixSection();
            }
        }
    }

    /**
     * show the horse alerts section and load its settings
     */
    public final void showHorseSection (){
        mTitleTextView.setText(R.string.AlertsInfo);
        horseSection.setVisibility(View.VISIBLE);
        loadHorseAlertSetting();
    }

    public final void showMarkSixSection (){
        mTitleTextView.setText(R.string.MarkSix);
        markSixSection.setVisibility(View.VISIBLE);
        loadMSAlertSetting();
    }

    public final void hideSection (){
        mTitleTextView.setText(R.string.Details);
        horseSection.setVisibility(View.GONE);
        markSixSection.setVisibility(View.GONE);

    }
    /**
     * initial horse alerts Settings
     */
    public final void initHorseAlertCheckbox() {

        //Horse Activity
        CheckBox horse_activity = findViewById(R.id.horse_activity);
        //On Line Racecard
        CheckBox online_racecard = findViewById(R.id.online_racecard);
        //Chok Sun Covent Garden
        CheckBox ChokSunCoventGarden = findViewById(R.id.ChokSunCoventGarden);
        //Horse Pool Alter
        CheckBox Horse_Pool_Alter = findViewById(R.id.pool_investment);
        // Racing Result
        CheckBox Racing_Result = findViewById(R.id.racing_results);
        // Updates
        CheckBox Updates = findViewById(R.id.updates);

        // The map is filled from the tags set on the views, so a box whose view has no tag makes
        // getTag().toString() throw here during onCreate.
        mHorseAlertTagCheckbox.put(horse_activity.getTag().toString(), horse_activity);
        mHorseAlertTagCheckbox.put(online_racecard.getTag().toString(), online_racecard);
        mHorseAlertTagCheckbox.put(ChokSunCoventGarden.getTag().toString(), ChokSunCoventGarden);
        mHorseAlertTagCheckbox.put(Horse_Pool_Alter.getTag().toString(), Horse_Pool_Alter);
        mHorseAlertTagCheckbox.put(Racing_Result.getTag().toString(), Racing_Result);
        mHorseAlertTagCheckbox.put(Updates.getTag().toString(), Updates);

        Set<String> keys = mHorseAlertTagCheckbox.keySet();
        for (String key : keys) {
            mHorseAlertTagCheckbox.get(key).setOnClickListener(this);
        }
    }

    /**
     * initial marksix Settings
     */
    public final void initMarkSixAlertCheckbox() {

        //marksix activity
        CheckBox markSix_activity = findViewById(R.id.marksix_activity);
        // Racing Result
        CheckBox markSix_racingResult = findViewById(R.id.marksix_racing_results);

        mMarkSixAlertTagCheckbox.put(markSix_activity.getTag().toString(), markSix_activity);

        mMarkSixAlertTagCheckbox.put(markSix_racingResult.getTag().toString(), markSix_racingResult);

        Set<String> keys = mMarkSixAlertTagCheckbox.keySet();
        for (String key : keys) {
            mMarkSixAlertTagCheckbox.get(key).setOnClickListener(this);
        }
    }

    /**
     * Joins the tags of the checked horse alert boxes and sends them to the server.
     */
    public final synchronized void requestHorseAlertSetting(CheckBox vCheckBox) {
        // A CheckBox toggles itself before its click listener runs, so this string already
        // includes the new state of vCheckBox.
        StringBuffer stringBuffer = getAlertSettingString(mHorseAlertTagCheckbox);

        handleAlertSettingResult(ApiRequests.requestHorseAlertSetting(context, stringBuffer.toString(), this, InitAlertSettingRequestTag), vCheckBox);
    }

    /**
     * On OK the box is remembered so a later failed server reply can undo it. Otherwise the toggle
     * is undone at once, and SYSTEM_BUSY also shows the loading dialog until the running request
     * answers.
     */
    public final void handleAlertSettingResult(ResultCode RESULT, CheckBox vCheckBox) {
        //Record the current checkbox object.
        if (RESULT == ResultCode.OK) {
            mCurrentCheckBox = vCheckBox;
        } else {
            // If not then reverse back to before the change of status
            if (vCheckBox != null) {
                vCheckBox.setChecked(!vCheckBox.isChecked());
            }

            if (RESULT == ResultCode.SYSTEM_BUSY) {
                // The same request is still running: wait for its answer.
                showLoading();
            }
        }
    }

    /**
     * Joins the tags of the checked mark six alert boxes and sends them to the server.
     */
    public final synchronized void requestMSAlertSetting(CheckBox vCheckBox) {
        StringBuffer stringBuffer = getAlertSettingString(mMarkSixAlertTagCheckbox);

        //Request webservice
        handleAlertSettingResult(ApiRequests.requestMark6AlertSetting(context, stringBuffer.toString(), this, InitMarkSixAlertSettingRequestTag), vCheckBox);
    }

    /**
     * Appends the key of each checked box, with commas between keys and none leading or trailing.
     * With boxes tagged A and C checked the result is "A,C", and with none checked it is empty.
     * The order follows the HashMap's key iteration, not the layout.
     */
    public final StringBuffer getAlertSettingString(Map<String, CheckBox> vCheckBoxMap) {
        StringBuffer stringBuffer = new StringBuffer("");
        Set<String> keys = vCheckBoxMap.keySet();
        for (String key : keys) {
            CheckBox checkbox = vCheckBoxMap.get(key);
            if (checkbox.isChecked()) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(key);
            }
        }

        return stringBuffer;
    }

    /**
     * Clears every box in the map and then checks only the ones named in strings, so the screen
     * mirrors the server list. A tag with no box in the map makes get return null and the call
     * throw. The apply methods catch and log that, leaving checked the boxes handled up to that
     * point.
     */
    public final void applyAlertTagCheckbox(String[] strings, Map<String, CheckBox> vCheckBoxMap) {
        setALLCheckBoxVisible(vCheckBoxMap, false);
        for (String key : strings) {
            vCheckBoxMap.get(key).setChecked(true);
        }
    }

    /**
     * apply alerts Settings
     *
     * @param KList
     */
    public final void applyHorseAlertTagCheckbox(List<String[]> KList) {
        try {
            // Only the first row is read. A null or empty list yields an empty array, which leaves
            // every box unchecked.
            String[] strings = (KList != null && KList.size() > 0) ? KList.get(0) : new String[0];
            applyAlertTagCheckbox(strings, mHorseAlertTagCheckbox);
        } catch (Exception ex) {
            Logger2.warn(MangoPro_TAG, "Exception: " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * apply alerts Settings
     *
     * @param KList
     */
    public final void applyMSAlertTagCheckbox(List<String[]> KList) {
        try {
            String[] strings = (KList != null && KList.size() > 0) ? KList.get(0) : new String[0];
            applyAlertTagCheckbox(strings, mMarkSixAlertTagCheckbox);
        } catch (Exception ex) {
            Logger2.warn(MangoPro_TAG, "Exception: " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Sets the checked state of every box in the map to isChecked; visibility is not touched.
     */
    public final void setALLCheckBoxVisible(Map<String, CheckBox> vCheckBoxMap, boolean isChecked) {
        Set<String> keys = vCheckBoxMap.keySet();
        for (String key : keys) {
            CheckBox checkbox = vCheckBoxMap.get(key);
            checkbox.setChecked(isChecked);
        }
    }

    public final void loadHorseAlertSetting() {
        ResultCode RESULT = ApiRequests.requestHorseAlert(context, this, InitAlertGetRequestTag);

        handleResponse( RESULT);
    }

    public final void loadMSAlertSetting() {
        ResultCode RESULT = ApiRequests.requestMark6Alert(context, this, InitMakSixAlertGetRequestTag);
        handleResponse(RESULT);
    }

    private void handleResponse( ResultCode RESULT) {
        // A null or NONE result returns without touching the flag or showing anything.
        if (RESULT == null || RESULT == ResultCode.NONE) return;
        // Marks a load as pending, so the reply, or a message shown just below, is handled as part
        // of the first load.
        bFristLoading = true;
        switch (RESULT) {
            // OK means the request went out and SYSTEM_BUSY means one is already running; either
            // way the loading dialog waits for onResult. Any other code shows its message, and
            // because bFristLoading is now true, pressing OK on that dialog closes the screen.
            case OK:
            case SYSTEM_BUSY:
                showLoading();
                break;
            default:
                showMessage(RESULT.getMessage());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ChokSunCoventGarden:
            case R.id.horse_activity:
            case R.id.online_racecard:
            case R.id.pool_investment:
            case R.id.racing_results:
            case R.id.updates:
                // The cast holds because only the six horse checkboxes carry these ids.
                requestHorseAlertSetting((CheckBox) v);
                break;

            case R.id.marksix_activity:
            case R.id.marksix_racing_results:
                requestMSAlertSetting((CheckBox) v);
                break;

            case R.id.BACK_BUTTON:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(RecallInfoRequest.ResultData resultData) {
        // The dialog is dismissed before the pause check, so it is not left on screen when the
        // user comes back.
        this.dismissLoading();
        if (bPause) return;
        String MESSAGE = resultData.message;
        String RESULT = resultData.code;

        // Any code other than "0" is a failure. After the first load, mCurrentCheckBox is the box
        // whose change was sent, so flipping it back restores the state the server still holds.
        if (!"0".equals(RESULT)) {
            if(!bFristLoading) {
                if (mCurrentCheckBox != null) {
                    mCurrentCheckBox.setChecked(!mCurrentCheckBox.isChecked());
                }
            }
            showMessage(MESSAGE);
            return;
        }

        //Horse Activity
        if (InitAlertSettingRequestTag.equals(resultData.tag)) {
            // Cleared so that a later failed reply does not flip a box whose change was accepted.
            // The notification settings are then fetched again to pick up the new alert list.
            mCurrentCheckBox = null;
            NotificationClientManager.getInstance().fetchSettings(this);
        }
        //MarkSix Alert
        else if (InitMarkSixAlertSettingRequestTag.equals(resultData.tag)) {
            mCurrentCheckBox = null;
            NotificationClientManager.getInstance().fetchSettings(this);
        }
        //Horse Activity
        else if (InitAlertGetRequestTag.equals(resultData.tag)) {
            // The load is finished, so later failures revert the clicked box and message dialogs
            // no longer close the screen.
            bFristLoading = false;
            applyHorseAlertTagCheckbox(resultData.rows);
        }
        // MarkSix Alert
        else if (InitMakSixAlertGetRequestTag.equals(resultData.tag)) {
            bFristLoading = false;
            applyMSAlertTagCheckbox(resultData.rows);
        }
    }

    @Override
    public void showMessage(final String message) {

        // Captured before clearing, so a message shown during the first load closes the screen on
        // OK while later messages only close the dialog.
        final boolean isExit = bFristLoading;
        bFristLoading = false;
        final MessageDialog dialog = new MessageDialog(context);
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.Message));
        dialog.setMessage(message);
        dialog.setPositiveButton(getString(R.string.Ok),

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (isExit) {
                            DetailsSettingActivity.this.onBackPressed();
                        }
                    }
                });

        AsyncExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, handler);

    }
}
