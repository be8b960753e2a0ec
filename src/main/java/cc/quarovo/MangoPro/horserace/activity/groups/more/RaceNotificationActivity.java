/*
 * Shows the runner notification list for the current race meeting and lets a tap on a runner jump
 * to that race. onResume fetches the feed through requestRaceNotifications, whose callback
 * switches between the list and an empty view and hands the meetings to fillRaceList. fillRaceList
 * builds RaceItem rows into the shared raceItems list, which RaceAdapter renders. Each runner row
 * carries a venue-date-race content description that raceClickListener parses. A tap on the venue
 * already selected inside a parent group reuses the open meeting through openHorseRace; any other
 * tap goes to switchToMeeting, which resets the More group and opens the meeting screen.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.HorseRaceNotificationBean;
import cc.quarovo.MangoPro.Http.bean.dto.CurrentMeetingDate;
import cc.quarovo.MangoPro.Http.bean.dto.RunnerInfo;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.HorseRaceActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;
import cc.quarovo.MangoPro.horserace.activity.groups.RaceGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLifecycle;
import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;
import unnamed.FormatUtils;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;

public class RaceNotificationActivity extends BaseFrameActivity {
    public final String tag3 = "RaceNotificationActivity";
    /**
     * Built in onCreate over the raceItems list itself, so it shows whatever that list holds once
     * notifyDataSetChanged is called.
     */
    public RaceAdapter adapter;
    /**
     * Holds a header row at index 0 followed by one row per runner. It is the same list object the
     * adapter reads.
     */
    public ArrayList<RaceItem> raceItems;
    /**
     * Shared by every runner row through getView. It works only from the row's content
     * description, so the description format set in getView must match the split here.
     */
    public View.OnClickListener raceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (RaceBaseActivity.debugEnabled) {
                Logger2.debug("TAG",
                        "raceClick: " + view.getContentDescription() + "\uff0crace: " + MangoPROApplication.dataCache.selectedVenue);
            }
            // Rows are described as "venue-meetingDate-raceNo-Notification"
            String description = view.getContentDescription().toString();
            // Empty for the header row, because getView sets it to "". A tap there does nothing,
            // even on a recycled view that still holds this listener.
            if (!"".equals(description)) {
                // For a description "V-D-5-Notification" this gives venue V and race 5. parts[1],
                // the meeting date, is used only when the whole string is passed on to
                // switchToMeeting.
                String[] parts = description.split("-");
                String venue = parts[0];
                String raceNo = parts[2];
                if (!"".equals(raceNo)) {
                    int race = Integer.parseInt(raceNo);
                    // The open meeting is reused only when the activity is embedded in a parent
                    // group and the tapped venue is already the selected one. Any other case falls
                    // through to switchToMeeting with the full description.
                    if (RaceNotificationActivity.this.getParent() != null && venue.equals(MangoPROApplication.dataCache.selectedVenue)) {
                        MeetingInfoActivity.selectRace(race);
                        RaceNotificationActivity.this.openHorseRace();
                        return;
                    }
                    RaceNotificationActivity.this.switchToMeeting(description);
                }
            }
        }
    };

    @Override
    public void onFirstLoad(boolean z) {
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The header views are bound before the list is set up.
        setContentView(2131493136);
        bindHeaderViews();
        ListView listView = findViewById(2131297553);
        this.raceItems = new ArrayList<>();
        this.adapter = new RaceAdapter(this, this.raceItems);
        listView.setAdapter(this.adapter);
    }

    @Override
    public void onResume() {
        // Cleared before super.onResume(), so the base class reads false during its own resume.
        this.checkOnResume = false;
        super.onResume();
        // With no parent, the activity runs on its own rather than inside a group: the container
        // padding is dropped and the back button gets its own label.
        if (getParent() == null) {
            View findViewById = findViewById(2131297585);
            if (findViewById != null) {
                findViewById.setPadding(0, 0, 0, 0);
            }
        }
        if (getParent() == null) {
            View view = this.backView;
            if (view != null && (view instanceof Button)) {
                ((Button) view).setText(getString(2131951693));
            }
        }
        EventLogger.logHrMoreRaceAlert(this);
        // Refetches on every resume, so the list is rebuilt each time the screen returns.
        requestRaceNotifications();
    }

    public final void requestRaceNotifications() {
        // If a load is already in flight this call does nothing, and the current rows stay as they
        // are.
        if (AppLifecycle.getInstance().isLoading()) {
            return;
        }
        // Emptied before the request so the new result is not appended to old rows. The adapter
        // is told at once so its count matches the list.
        this.raceItems.clear();
        this.adapter.notifyDataSetChanged();
        String url = HorseApi.getInstance().getRaceNotificationUrl();
        new HttpXmlInfoLoader(this).requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseRaceNotificationBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse result, HorseRaceNotificationBean bean) {
                Logger2.debug("RaceNotificationActivity", "onResponse: " + result + ", " + bean);
                RaceNotificationActivity.this.dismissLoading();
                // A result that arrives after the activity stopped being resumed is dropped; only
                // the loading dialog is dismissed.
                if (RaceNotificationActivity.this.resumed) {
                    // Code "0" means success. A non-empty meeting list shows the list view and
                    // fills it; a null or empty one shows the empty view instead. Any other code
                    // shows its message, when there is one, in an error dialog.
                    if ("0".equals(result.getCode())) {
                        if (bean != null && bean.getCurrentMeetingDate() != null
                                && bean.getCurrentMeetingDate().size() >= 1) {
                            RaceNotificationActivity.this.findViewById(2131297745).setVisibility(View.GONE);
                            RaceNotificationActivity.this.findViewById(2131297873).setVisibility(View.VISIBLE);
                            RaceNotificationActivity.this.fillRaceList(bean.getCurrentMeetingDate());
                            return;
                        }
                        RaceNotificationActivity.this.findViewById(2131297873).setVisibility(View.GONE);
                        RaceNotificationActivity.this.findViewById(2131297745).setVisibility(View.VISIBLE);
                        return;
                    }
                    if (result.getMessage() != null) {
                        RaceNotificationActivity.this.showErrorDialog(result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Only the first meeting of the list is used. The caller calls this only once it has checked
     * that the list holds at least one meeting.
     */
    private void fillRaceList(final List<CurrentMeetingDate> list) {
        // Runs through handler because the adapter and its backing list are touched here.
        taskRunner.post(new Runnable() {
            @Override
            public void run() {
                Resources resources = RaceNotificationActivity.this.getResources();
                // Row 0 is a column header built from string resources. Its empty raceNo and
                // raceNumber keep it out of click handling.
                RaceItem raceItem = new RaceItem();
                raceItem.raceNo = "";
                raceItem.raceNumber = "";
                raceItem.raceNoHeader = resources.getString(2131952160);
                raceItem.horseName = resources.getString(2131952029);
                raceItem.jockeyName = resources.getString(2131952150);
                raceItem.trainerName = resources.getString(2131952149);
                raceItem.labelCode = "";
                RaceNotificationActivity.this.raceItems.add(raceItem);
                CurrentMeetingDate currentMeetingDate = (CurrentMeetingDate) list.get(0);
                String meetingDate = currentMeetingDate.getMeetingDate();
                String venue = currentMeetingDate.getVenue();
                List<RunnerInfo> runnerInfos = currentMeetingDate.getRunnerInfos();
                // A meeting with no runners leaves only the header row in the list.
                if (runnerInfos != null && runnerInfos.size() > 0) {
                    // Tracks the previous runner's race number, so only the first runner of each
                    // race gets a raceNoHeader. Runners in races 1, 1, 2 get the headers "1", "",
                    // "2", and getView then shows the divider only above each new race.
                    String str = "";
                    for (RunnerInfo runnerInfo : runnerInfos) {
                        RaceItem raceItem2 = new RaceItem();
                        raceItem2.meetingDate = meetingDate;
                        raceItem2.venue = venue;
                        String raceNo = runnerInfo.getRaceNo();
                        if (str.equals(raceNo)) {
                            raceItem2.raceNoHeader = "";
                        } else {
                            raceItem2.raceNoHeader = raceNo;
                            str = raceNo;
                        }
                        raceItem2.raceNo = raceNo;
                        // The third dash-separated part of recIndex becomes the number shown; for
                        // "x-y-7" that is "7".
                        raceItem2.raceNumber = runnerInfo.getRecIndex().split("-")[2];
                        raceItem2.horseName = runnerInfo.getHorseCname();
                        raceItem2.jockeyName = runnerInfo.getJockeyNameTc();
                        raceItem2.trainerName = runnerInfo.getTrainerNameTc();
                        raceItem2.labelCode = runnerInfo.getLabelCode();
                        RaceNotificationActivity.this.raceItems.add(raceItem2);
                    }
                }
                // Called once after all rows are added, inside the same posted task, so the
                // adapter sees the finished list.
                RaceNotificationActivity.this.adapter.notifyDataSetChanged();
            }
        }, handler);
    }

    /**
     * Selects the first main tab and brings the horse race screen forward through the race group's
     * holder. The click handler has already passed the race to MeetingInfoActivity.selectRace.
     */
    public final void openHorseRace() {
        Intent intent = new Intent(this, HorseRaceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        MainActivity.selectedTab = 0;
        RaceGroup.getCachedHolder().forwardActivity(this, HorseRaceActivity.class, intent);
    }

    /**
     * The row description's dashes become commas, so "V-D-5-Notification" is stored as the
     * meetingKey "V,D,5,Notification" and meetingData is cleared. The More group's stack is then
     * cleared and switched to its root class. Both finishOnRestart and raceInitDone on
     * MeetingInfoActivity are set to false before navigateWithFallback opens that screen.
     */
    public final void switchToMeeting(String description) {
        MangoPROApplication.dataCache.meetingKey = description.replaceAll("-", ",");
        MangoPROApplication.dataCache.meetingData = null;
        MainActivity.selectedTab = 0;
        MeetingInfoActivity.finishOnRestart = false;
        if (MoreGroup.getCachedHelper() != null) {
            MoreGroup.getCachedHelper().clearActivities();
            MoreGroup.getCachedHelper().enforceSwitch(MoreGroup.getActivityClass());
        }
        ((MangoPROApplication) getApplicationContext()).setForegroundFlag(false);
        resetState();
        MeetingInfoActivity.raceInitDone = false;
        Intent intent = new Intent(context, MeetingInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        navigateWithFallback(MeetingInfoActivity.class, intent);
    }

    /**
     * Reads the activity's list directly rather than a copy, so it shows changes only after
     * notifyDataSetChanged.
     */
    public class RaceAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public List items;

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        public RaceAdapter(Context context, List list) {
            this.inflater = LayoutInflater.from(context);
            this.items = list;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View rowView;
            RaceViewHolder raceViewHolder;
            // A fresh row is inflated and its child TextViews are looked up once by position, then
            // cached in a RaceViewHolder tag that recycled rows reuse. The child indexes follow
            // the row layout, so a layout change must be matched here.
            if (view == null) {
                raceViewHolder = new RaceViewHolder();
                rowView = this.inflater.inflate(2131493137, null);
                ViewGroup rowGroup = (LinearLayout) rowView;
                LinearLayout linearLayout = (LinearLayout) rowGroup.getChildAt(1);
                raceViewHolder.raceNoText = (TextView) linearLayout.getChildAt(0);
                raceViewHolder.labelBadge = (TextView) linearLayout.getChildAt(2);
                raceViewHolder.drawText = (TextView) linearLayout.getChildAt(3);
                raceViewHolder.horseNameText = (TextView) linearLayout.getChildAt(4);
                raceViewHolder.jockeyText = (TextView) linearLayout.getChildAt(6);
                raceViewHolder.trainerText = (TextView) linearLayout.getChildAt(8);
                raceViewHolder.divider = rowGroup.getChildAt(0);
                rowView.setTag(raceViewHolder);
            } else {
                raceViewHolder = (RaceViewHolder) view.getTag();
                rowView = view;
            }
            RaceItem raceItem = (RaceItem) this.items.get(i);
            raceViewHolder.raceNoText.setText(raceItem.raceNoHeader);
            raceViewHolder.drawText.setText(raceItem.raceNumber);
            raceViewHolder.horseNameText.setText(raceItem.horseName);
            raceViewHolder.jockeyText.setText(raceItem.jockeyName);
            raceViewHolder.trainerText.setText(raceItem.trainerName);
            // Row 0 is the header. It gets the accent colour, the header badge background and an
            // empty content description, and its raceNo is cleared so it never becomes a click
            // target.
            if (i == 0) {
                int color = RaceNotificationActivity.this.getResources().getColor(2131099824);
                raceViewHolder.raceNoText.setTextColor(color);
                raceViewHolder.drawText.setTextColor(color);
                raceViewHolder.horseNameText.setTextColor(color);
                raceViewHolder.jockeyText.setTextColor(color);
                raceViewHolder.trainerText.setTextColor(color);
                raceViewHolder.horseNameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                raceViewHolder.labelBadge.setBackgroundResource(2131099820);
                rowView.setBackgroundResource(2131231474);
                raceItem.raceNo = "";
                rowView.setContentDescription("");
            } else {
                raceViewHolder.raceNoText.setTextColor(Color.BLACK);
                raceViewHolder.drawText.setTextColor(Color.BLACK);
                raceViewHolder.horseNameText.setTextColor(Color.BLACK);
                raceViewHolder.jockeyText.setTextColor(Color.BLACK);
                raceViewHolder.trainerText.setTextColor(Color.BLACK);
                // Each runner's badge colour comes from its labelCode through FormatUtils.
                raceViewHolder.labelBadge.setBackgroundResource(FormatUtils.getColorRes(raceItem.labelCode));
                raceViewHolder.horseNameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // Venue must come first and the race number third, because raceClickListener
                // splits on "-" and reads those two positions.
                rowView.setContentDescription(raceItem.venue + "-" + raceItem.meetingDate + "-" + raceItem.raceNo + "-Notification");
                rowView.setOnClickListener(RaceNotificationActivity.this.raceClickListener);
                rowView.setBackgroundResource(2131231125);
                // A blank raceNoHeader marks a later runner of the same race, so the divider is
                // shown only on the first runner of each race.
                if ("".equals(raceItem.raceNoHeader)) {
                    raceViewHolder.divider.setVisibility(View.GONE);
                } else {
                    raceViewHolder.divider.setVisibility(View.VISIBLE);
                }
            }
            // Set last, so this alternating stripe replaces the background chosen in either branch
            // above. Even positions, the header included, share one drawable.
            if (i % 2 == 0) {
                rowView.setBackgroundResource(2131230846);
            } else {
                rowView.setBackgroundResource(2131230847);
            }
            return rowView;
        }

        /**
         * Caches the row's child views, which are found by index in getView, so recycled rows skip
         * the lookups.
         */
        public class RaceViewHolder {
            public TextView drawText;
            public View divider;
            public TextView horseNameText;
            public TextView jockeyText;
            public TextView labelBadge;
            public TextView raceNoText;
            public TextView trainerText;
        }
    }

    /**
     * One list row. venue, meetingDate and raceNo build the click description, and raceNoHeader is
     * blank for every runner after the first in its race.
     */
    public class RaceItem {
        public String horseName;
        public String jockeyName;
        public String labelCode;
        public String meetingDate;
        public String raceNo;
        public String raceNoHeader;
        public String raceNumber;
        public String trainerName;
        public String venue;

        public RaceItem() {
        }
    }
}
