/*
 * Shows change-event messages for the current race meetings. Each resume, and each tap on the
 * refresh button, fetches current-meeting data behind a loading dialog. A successful reply with at
 * least one meeting date replaces meetingDates and rebuilds the list. renderMeetingDates inflates
 * one header block per meeting, then adds a blue race-number row per change event and a black row
 * per message text. It finishes by toggling between the list and the empty view. onCreate must set
 * the inflater and views before the first fetch, because the callback and the rendering both use
 * them.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.HorseCurrentMeetingBean;
import cc.quarovo.MangoPro.Http.bean.dto.ChangeEventMsg;
import cc.quarovo.MangoPro.Http.bean.dto.CurrentMeetingDate;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLifecycle;
import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;

public class ChangeEventMsgActivity extends BaseFrameActivity implements View.OnClickListener {
    public final String TAG5 = "ChangeEventMsgActivity";

    /**
     * Cleared and refilled as a whole on every render; each child is one meeting's block.
     */
    public LinearLayout listContainer;
    public TextView emptyView;
    public Button refreshButton;
    public LayoutInflater inflater;
    /**
     * Holds CurrentMeetingDate items. It is replaced only by a successful, non-empty reply, so an
     * empty or failed reply keeps the previous list.
     */
    public List meetingDates = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.change_event_main);
        applyStatusBar(false);

        bindHeaderViews();

        // Must be set before any render, since createMessageView inflates rows through this field
        // rather than the local inflater in renderMeetingDates.
        inflater = LayoutInflater.from(this);

        initViews();

    }

    public final void initViews() {
        TextView headerTextView = findViewById(R.id.title_view);
        headerTextView.setText(getResources().getString(R.string.horse_more_change));

        refreshButton = findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(this);

        emptyView = findViewById(R.id.empty_text);
        listContainer = findViewById(R.id.list_container);
    }

    public final void renderMeetingDates() {

        // Clearing first keeps repeated refreshes from stacking duplicate meeting blocks.
        listContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        try {
            for (int count = 0, mCount = meetingDates.size(); count < mCount; count++) {
                // Any failure here, such as a ClassCastException from a wrong element type, is
                // caught at the end and logged. In that case the list/empty visibility toggle is
                // skipped.
                CurrentMeetingDate date_meeting = ((CurrentMeetingDate) meetingDates.get(count));

                LinearLayout container = (LinearLayout) inflater.inflate(R.layout.changeevent_header, null);
                TextView header = container.findViewById(R.id.race_title);

                // For example, type "A" and venue "B" give the header "A - B".
                header.setText(date_meeting.getType() + " - " + date_meeting.getVenueC());

                List<ChangeEventMsg> changeEventMsg_list = date_meeting.getChangeEventMsg();
                // A missing event list is treated as empty, so the meeting still gets its header
                // block.
                if (changeEventMsg_list == null)
                    changeEventMsg_list = new ArrayList<ChangeEventMsg>();

                for (int i = 0, size = changeEventMsg_list.size(); i < size; i++) {
                    ChangeEventMsg changeEventMsg = changeEventMsg_list.get(i);

                    // Message title (race number, blue)
                    TextView msgView = createMessageView(R.color.red_light, Color.BLUE, 18);
                    msgView.setText(formatRaceNumber(changeEventMsg.getRaceNo()));
                    container.addView(msgView);

                    // Message list (black)
                    if (changeEventMsg.getMsg() == null || changeEventMsg.getMsg().size() <= 0 || changeEventMsg.getMsg().equals(""))
                        continue;

                    List<String> messages = changeEventMsg.getMsg();
                    if (null != messages && messages.size() > 0) {
                        for (int j = 0, msize = messages.size(); j < msize; j++) {
                            msgView = createMessageView(R.color.red_light, Color.BLACK, 18);
                            msgView.setText(messages.get(j));
                            container.addView(msgView);
                        }
                    }
                }
                listContainer.addView(container);
            }

            // Each meeting adds exactly one child block, so a child count below 1 means
            // meetingDates was empty.
            if (listContainer == null || listContainer.getChildCount() < 1) {
                emptyView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            Logger2.error(TAG5, e.toString());
        }

    }

    /*
     * Formats a race number as its display label.
     * Returns an empty string for a missing race number.
     */
    public final String formatRaceNumber(String raceNo) {
        if (null != raceNo && raceNo.length() > 0) {
            try {
                return "第" + raceNo + "場";
            } catch (Exception ex) {
                return "";
            }
        } else
            return "";
    }

    /**
     * bgColor is a resource id passed to setBackgroundResource, and ftColor is a color int. ftSize
     * is in sp, the default unit of setTextSize. Rows always fill the parent's width.
     */
    public final TextView createMessageView(int bgColor, int ftColor, int ftSize) {
        TextView msgView2 = (TextView) inflater.inflate(R.layout.changeevent_listrow, null);
        msgView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        msgView2.setBackgroundResource(bgColor);
        msgView2.setTextColor(ftColor);
        msgView2.setTextSize(ftSize);
        return msgView2;
    }

    @Override
    public void onFirstLoad(boolean isOrientationChanged) {
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    @Override
    public void onClick(View view) {
        if (view == refreshButton) {
            fetchCurrentMeeting();
        }
    }

    @Override
    public void onResume() {
        // Cleared before the base onResume runs, so the base resume sees false.
        checkOnResume = false;
        super.onResume();

        // With no parent group, the screen runs on its own: root padding is removed and the back
        // button gets its text.
        if (getParent() == null) {
            View root = findViewById(R.id.root_container);
            if (root != null) {
                root.setPadding(0, 0, 0, 0);
            }
        }

        if (getParent() == null && backView != null && backView instanceof Button) {
            Button back = (Button) backView;
            back.setText(getString(R.string.back_text));
        }

        EventLogger.logHrMoreChange(this);

        // Refetching on every resume keeps the data current when the user returns to this screen.
        fetchCurrentMeeting();
    }

    public final void fetchCurrentMeeting() {
        // While another load is in progress the call does nothing, so refresh taps during loading
        // start no second request.
        if (AppLifecycle.getInstance().isLoading())
            return;

        HorseApi mHorseApi = HorseApi.getInstance();
        String key = mHorseApi.getCurrentMeetingKey();
        HttpXmlInfoLoader mainLoader = new HttpXmlInfoLoader(this);
        mainLoader.requestWithDialog(key, true, new ApiClient.ResponseCallback<HorseCurrentMeetingBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, HorseCurrentMeetingBean raceCurrentMeetingInfo) {
                Logger2.debug(TAG5, "onResponse: " + response + ", " + raceCurrentMeetingInfo);
                dismissLoading();
                // Replies that arrive while the screen is not resumed are dropped after the
                // loading dialog is dismissed.
                if (resumed) {
                    // Code "0" means success. Any other code shows the server's message in an
                    // error dialog, but only when a message is present.
                    if ("0".equals(response.getCode())) {
                        // A null bean, a null date list or an empty date list shows the empty view
                        // and leaves meetingDates unchanged.
                        if (raceCurrentMeetingInfo == null || raceCurrentMeetingInfo.getCurrentMeetingDate() == null || raceCurrentMeetingInfo.getCurrentMeetingDate().size() < 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            listContainer.setVisibility(View.GONE);
                        } else {
                            meetingDates = raceCurrentMeetingInfo.getCurrentMeetingDate();
                            renderMeetingDates();
                        }
                    } else {
                        if (response.getMessage() != null) {
                            ChangeEventMsgActivity.this.showErrorDialog(response.getMessage());
                        }
                    }
                }
            }
        });

    }
}
