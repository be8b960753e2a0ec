/*
 * Shows a dialog listing race or barrier-trial entries and turns a tapped entry into a concrete
 * URL, which it opens in a video or image player activity. Link templates come from the static
 * raceLinks map or from each VideoLinkItem. Their placeholders are filled from the date label, the
 * application's meeting date, the stored race number and the entry's name and venue. The dialog
 * and its RaceAdapter share one items list, so entries added to items appear after refresh
 * notifies the adapter. showDialog reads groupView to pick the layout, so setGroupView has to come
 * before it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.player.PlayerShowImageActivity;
import cc.quarovo.MangoPro.horserace.player.PlayerVideoActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click listener for both buttons and the item listener for the list; bindViews
 * registers both.
 */
public class RaceVideoDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener, AdapterView.OnItemClickListener {

    /**
     * Static, so every dialog instance shares the same templates. The keys read here are
     * TrackworkVideo and BarrierTrials, and a missing key makes the related action show the
     * not-available toast.
     */
    static public Map raceLinks = new LinkedHashMap();
    public RaceAdapter adapter;
    public Context context;
    /**
     * Placeholder that .jpg item links carry; onItemClick swaps it for the race key from
     * buildRaceKey.
     */
    final public String dateTag = "DATERRACE";
    final public String dateRaceTag = "_DATE_RACE_";
    final public String yearDateRacePath = "/YEAR/DATE/RACE/";
    final public String dateGroupTag = "_DATE_GROUP_";
    final public String yearDateGroupPath = "/YEAR/DATE/GROUP/";
    final public String raceSeparator = "R";
    public TextView dateTextView;
    public LinearLayout trackworkLayout;
    public LinearLayout raceLayout;
    public TextView raceTextView;
    public TextView groupTextView;
    public ListView raceList;
    public ImageView closeButton;
    public TextView videoButton;
    /**
     * True selects the trackwork layout in updateVisibility, false the race layout.
     */
    public boolean groupView;
    /**
     * The same list object the adapter reads. Entries are cast to VideoLinkItem when drawn or
     * tapped.
     */
    public List items;
    /**
     * Race number text; getFormattedRaceNo defaults it to 01 when it is null or empty and rewrites
     * it in place.
     */
    public String raceNumber;

    public RaceVideoDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        setContentView(R.layout.race_video_layout);
        // Takes the full window width from WindowMetrics on API 30 and later, or from the default
        // display's metrics before that. It then narrows the width by 140 px, e.g. 1080 becomes
        // 940.
        int width = 0;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = wm.getCurrentWindowMetrics().getBounds().width();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }
        width = width - 140;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the current attributes first, so only the width changes when they are set back.
        params.copyFrom(getWindow().getAttributes());
        params.width = width;
        getWindow().setAttributes(params);
        getWindow().getAttributes().windowAnimations = R.style.PopDialogAnimation;
        // bindViews depends on the content view set above; findViewById finds nothing before
        // setContentView.
        bindViews();
    }

    /**
     * Static accessors that let the inner RaceAdapter reach the dialog's context and its title
     * formatting.
     */
    public static Context getHostContext(RaceVideoDialog dialog) {
        return dialog.context;
    }

    public static String formatRaceLabel(RaceVideoDialog dialog, String raceTitle) {
        return dialog.formatRaceTitle(raceTitle);
    }

    /**
     * Wires the views, listeners and adapter. The adapter receives the same items list, so later
     * changes to items show after refresh.
     */
    public final void bindViews() {
        this.raceLayout = findViewById(R.id.race_layout);
        this.trackworkLayout = findViewById(R.id.trackwork_layout);
        this.raceTextView = findViewById(R.id.race_textview);
        this.groupTextView = findViewById(R.id.group_textview);
        this.dateTextView = findViewById(R.id.date_textview);
        this.videoButton = findViewById(R.id.video_button);
        this.videoButton.setOnClickListener(this);
        this.closeButton = findViewById(R.id.close_button);
        this.closeButton.setOnClickListener(this);
        this.items = new ArrayList();
        this.raceList = findViewById(R.id.list_view);
        this.raceList.setOnItemClickListener(this);
        this.adapter = new RaceAdapter(this.items);
        this.raceList.setAdapter(this.adapter);
    }

    public void setDateText(String text) {
        // The null check skips the update when the view was not found in the layout.
        if (this.dateTextView != null) this.dateTextView.setText(text);
    }

    public void setGroupText(String text) {
        if (this.groupTextView != null) this.groupTextView.setText(text);
    }

    public void setRaceText(String text) {
        if (this.raceTextView != null) this.raceTextView.setText(text);
    }

    /**
     * Expects a name of the form date_group: the date part goes through formatDate and the group
     * part is looked up in VideoLinkItem.groupNames. A name without an underscore throws
     * ArrayIndexOutOfBoundsException, and an unknown group appends the text null.
     */
    public final String formatRaceTitle(String racetitle) {
        String[] numberTitle = racetitle.split("_");
        return formatDate(numberTitle[0]) + " " + (String) VideoLinkItem.groupNames.get(numberTitle[1]);
    }

    /**
     * Refreshes the layout choice from groupView before showing. setCancelable runs last, so
     * stateEnabled sets the final cancelable flag.
     */
    public void showDialog(Callback callback, boolean stateEnabled) {
        updateVisibility();
        setCanceledOnTouchOutside(true);
        setCancelable(stateEnabled);
        show();
    }

    public interface Callback {
    }

    /**
     * Turns yyyyMMdd text into dd/MM/yy by slicing positions 2–4, 4–6 and 6 onward. Null text, or
     * text shorter than 8 characters, is returned unchanged.
     */
    public final String formatDate(String dateString) {
        if (dateString == null || dateString.length() < 8) return dateString;
        String year = dateString.substring(2, 4);
        String month = dateString.substring(4, 6);
        String date = dateString.substring(6);
        return date + "/" + month + "/" + year;
    }

    /**
     * Builds /yyyy/yyyyMMdd/<venue><group>/, e.g. group 3 with venue V ends in /V03/. It returns
     * an empty string for a null group or a date shorter than 8 characters.
     */
    public final String buildGroupPath(String dateString, String groupNo, String racePrefix) {

        if (dateString == null || dateString.length() < 8 || groupNo == null) {
            return "";
        }
        StringBuilder result = (new StringBuilder("/"));
        result.append(dateString.substring(0, 4)).append("/").append(dateString).append("/").append(formatGroupId(groupNo, racePrefix)).append("/");
        return result.toString();
    }

    /**
     * Combines the 20yyMMdd date from the date label, the letter R and the unpadded race number,
     * e.g. race 07 gives 20yyMMddR7.
     */
    public final String buildRaceKey() {
        return getRaceDate(false) + "R" + getFormattedRaceNo(false);
    }

    /**
     * Appends the padded race number to buildYearPath, giving /20yy/20yyMMdd/07/. When the date
     * can't be read, the result is just 07/.
     */
    public final String buildYearDatePath(boolean useMeetingDate) {
        return buildYearPath(useMeetingDate) + getFormattedRaceNo(true) + "/";
    }

    /**
     * Gives _20yyMMdd_07_ for the _DATE_RACE_ placeholder; useMeetingDate picks the meeting date
     * instead of the date label.
     */
    public final String buildDatePathSuffix(boolean useMeetingDate) {
        return "_" + getRaceDate(useMeetingDate) + "_" + getFormattedRaceNo(true) + "_";
    }

    /**
     * Normalises raceNumber and writes it back: null or empty becomes 01, a single character gets
     * a leading zero (7 becomes 07), and unpadded mode strips zeros through Integer.parseInt (07
     * becomes 7). Because the field keeps the unpadded value, a later padded call pads it again.
     * Non-digit text throws NumberFormatException in unpadded mode.
     */
    public final String getFormattedRaceNo(boolean padded) {
        if (this.raceNumber == null || "".equals(this.raceNumber)) this.raceNumber = "01";
        if (this.raceNumber.length() <= 1) this.raceNumber = "0" + this.raceNumber;
        if (!padded) this.raceNumber = "" + Integer.parseInt(this.raceNumber);
        return this.raceNumber;
    }

    /**
     * Applies the same padding as getFormattedRaceNo but to a local copy, prefixed with the venue:
     * (3, V) gives V03 and (null, V) gives V01.
     */
    public final String formatGroupId(String groupNo, String racePrefix) {
        if (groupNo == null || "".equals(groupNo)) {
            groupNo = "01";
        }
        if (groupNo.length() <= 1) {
            groupNo = "0" + groupNo;
        }
        return racePrefix + groupNo;
    }

    public final boolean isGroupView() {
        return this.groupView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view == this.videoButton) {
            // Trackwork links take their date from the cached meeting date, not the date label.
            String url = (String) raceLinks.get("TrackworkVideo");
            // An absent or empty TrackworkVideo template falls through to the not-available toast.
            if (url != null && url.length() >= 1) {
                // The path placeholder is replaced first, then the suffix placeholder; each
                // replace call changes every occurrence.
                String videoLink = url.replace("/YEAR/DATE/RACE/", buildYearDatePath(true))
                        .replace("_DATE_RACE_", buildDatePathSuffix(true));
                Logger2.debug("TAG", "video link: " + videoLink);
                Intent videoIntent = new Intent(this.context, PlayerVideoActivity.class);
                videoIntent.putExtra("url", videoLink);
                videoIntent.putExtra("displayName", this.context.getString(R.string.header_trackwork));
                this.context.startActivity(videoIntent);
                // The return keeps the toast below for the no-link case only.
                return;
            }
            Toast.makeText(this.context, this.context.getString(R.string.no_available), Toast.LENGTH_LONG).show();
        } else if (view == this.closeButton) dismiss();
    }

    @Override
    public void onItemClick(AdapterView xParent, View xView, int position, long id) {
        // getItemAtPosition goes through RaceAdapter.getItem, and the cast expects the entry to be
        // a VideoLinkItem.
        VideoLinkItem entry = (VideoLinkItem) this.raceList.getItemAtPosition(position);
        String seletedRace = entry.nameView.getText().toString();
        // The venue is the prefix for the group id; null becomes empty, so formatGroupId gives
        // just the padded group.
        String racePrefix = entry.venue;
        if (racePrefix == null) {
            racePrefix = "";
        }
        // Trackwork entries are named date_group and use the BarrierTrials template. Any failure
        // here, such as a missing template or a name without an underscore, ends in the
        // not-available toast.
        if (entry.isTrackwork) {
            try {
                String trials = (String) raceLinks.get("BarrierTrials");
                String dateString = seletedRace.split("_")[0];
                String groupNo = seletedRace.split("_")[1];
                // Fills /YEAR/DATE/GROUP/ with buildGroupPath and _DATE_GROUP_ with the date and
                // the venue-prefixed group, e.g. _yyyyMMdd_V03_.
                String url = trials.replace("/YEAR/DATE/GROUP/", buildGroupPath(dateString, groupNo, racePrefix))
                        .replace("_DATE_GROUP_", "_" + dateString + "_" + formatGroupId(groupNo, racePrefix) + "_");
                Logger2.debug("TAG", "video link: " + url);
                Intent videoIntent = new Intent(this.context, PlayerVideoActivity.class);
                videoIntent.putExtra("url", url);
                videoIntent.putExtra("displayName", this.context.getString(R.string.header_barriertrial));
                this.context.startActivity(videoIntent);
            } catch (Exception e) {
                Toast.makeText(this.context, this.context.getString(R.string.no_available), Toast.LENGTH_LONG).show();
            }

        } else {
            String link = entry.linkView.getText().toString();
            // Links containing .jpg are photos opened in the image viewer; other links are race
            // videos.
            if (link.contains(".jpg")) {
                try {
                    // DATERRACE is replaced with the race key built from the date label, e.g.
                    // 20yyMMddR7.
                    String url = link.replace(dateTag, buildRaceKey());
                    String raceDate = getRaceDate(false);
                    // compareTo works here because both strings are 8-digit yyyyMMdd text, so text
                    // order matches date order. An empty date from getRaceDate skips this branch.
                    if (raceDate != null && !raceDate.isEmpty() && raceDate.compareTo("20260107") >= 0) {
                        // Races from 2026-01-07 on use the finish-photo page
                        // The racing season starts in the autumn, so dates before August belong to the season begun the year before.
                        int seasonStart = Integer.parseInt(raceDate.substring(2, 4)) - (Integer.parseInt(raceDate.substring(4, 6)) >= 8 ? 0 : 1);
                        // Pairs two two-digit years: year 25 with month 03 gives seasonStart 24
                        // and the label 24_25. With seasonStart 99, the % 100 wraps the second
                        // year, giving 99_00.
                        String season = String.format(Locale.US, "%02d_%02d", seasonStart, (seasonStart + 1) % 100);
                        // Replaces the DATERRACE-based link with the finish-photo address, built
                        // from the date, the unpadded race number and the season, and passes it
                        // through ServerConfig.local.
                        url = ServerConfig.local("https://racing.hkjc.com/zh-hk/local/finish-photo?raceImage=" + raceDate + "R" + getFormattedRaceNo(false) + "_L.jpg&racedate=" + raceDate + "&season=" + season);
                    }
                    Logger2.debug("TAG", "item click: " + position + ", link: " + url);
                    Intent imageIntent = new Intent(this.context, PlayerShowImageActivity.class);
                    imageIntent.putExtra("IMAGE_URL", url);
                    // Reorder-to-front brings an existing image activity forward instead of
                    // stacking a new one.
                    imageIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.context.startActivity(imageIntent);
                } catch (Exception e) {
                    Toast.makeText(this.context, "暫時沒有圖片提供", Toast.LENGTH_LONG).show();
                }
            } else {
                try {
                    // The display name comes from the entry's labels, keyed by the name shown in
                    // the row.
                    String label = (String) entry.labels.get(seletedRace);
                    // Race videos take their date from the date label (useMeetingDate false),
                    // unlike the trackwork button.
                    String url = link.replace("/YEAR/DATE/RACE/", buildYearDatePath(false))
                            .replace("_DATE_RACE_", buildDatePathSuffix(false));
                    Logger2.debug("TAG", "video link: " + url + ", label: " + label);
                    Intent videoIntent = new Intent(this.context, PlayerVideoActivity.class);
                    videoIntent.putExtra("url", url);
                    videoIntent.putExtra("displayName", label);
                    this.context.startActivity(videoIntent);
                } catch (Exception e) {
                    Toast.makeText(this.context, this.context.getString(R.string.no_available), Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Reads dd/MM/yy text from the meeting date or the date label, drops the slashes and reorders
     * it to 20yyMMdd. If that fails, e.g. fewer than six characters remain, it shows a toast and
     * returns an empty string.
     */
    public final String getRaceDate(boolean useMeetingDate) {
        try {
            String dateInfo = useMeetingDate ? MangoPROApplication.meetingDate : this.dateTextView.getText().toString();
            dateInfo = dateInfo.replace("/", "");
            return "20" + dateInfo.substring(4, 6) + dateInfo.substring(2, 4) + dateInfo.substring(0, 2);
        } catch (Exception e) {
            Toast.makeText(this.context, this.context.getString(R.string.cannot_retrive_info), Toast.LENGTH_LONG).show();
            return "";
        }
    }

    public void setGroupView(boolean group) {
        this.groupView = group;
    }

    /**
     * Group view shows the trackwork layout and enables the video button only when raceLinks maps
     * TrackworkVideo to a non-null value. Race view leaves the button's enabled state as it was.
     */
    public final void updateVisibility() {
        if (this.isGroupView()) {
            this.trackworkLayout.setVisibility(View.VISIBLE);
            this.raceLayout.setVisibility(View.GONE);
            this.videoButton.setEnabled(
                    RaceVideoDialog.raceLinks.containsKey("TrackworkVideo") && RaceVideoDialog.raceLinks.get("TrackworkVideo") != null
            );
        } else {
            this.raceLayout.setVisibility(View.VISIBLE);
            this.trackworkLayout.setVisibility(View.GONE);
        }
    }

    public void setRaceNumber(String raceNum) {
        this.raceNumber = raceNum;
    }

    /**
     * Uses the same parsing as getRaceDate but yields /20yy/20yyMMdd/; on failure it shows a toast
     * and returns an empty string.
     */
    public final String buildYearPath(boolean useMeetingDate) {
        try {
            String dateInfo = useMeetingDate ? MangoPROApplication.meetingDate : this.dateTextView.getText().toString();
            dateInfo = dateInfo.replace("/", "");
            String year = "20" + dateInfo.substring(4, 6);
            String yearDateFormateString = "/" + year + "/" + year + dateInfo.substring(2, 4) + dateInfo.substring(0, 2) + "/";
            Logger2.debug("TAG", "yearDateFormatString: " + yearDateFormateString);
            return yearDateFormateString;
        } catch (Exception e) {
            Toast.makeText(this.context, this.context.getString(R.string.cannot_retrive_info), Toast.LENGTH_LONG).show();
            return "";
        }
    }

    /**
     * Call after changing items so the list redraws.
     */
    public void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Draws the shared items as alternating rows, each with one label.
     */
    public class RaceAdapter extends BaseAdapter {
        public LayoutInflater inflater = LayoutInflater.from(getHostContext(RaceVideoDialog.this));
        public List items;

        public RaceAdapter(List items) {
            this.items = items;
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            // Returns null past the end instead of throwing.
            return position < this.items.size() ? this.items.get(position) : null;
        }

        public long getItemId(int position) {
            // Every row reports id 0; onItemClick relies on the position, not the id.
            return 0L;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row stores its ViewHolder in the tag, so reused rows skip
            // findViewById.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.race_item_layout, null);
                holder = new ViewHolder();
                holder.label = convertView.findViewById(R.id.race_label);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String date;
            String label;
            try {
                VideoLinkItem raceEntry = (VideoLinkItem) this.items.get(position);
                String seletedRace = raceEntry.nameView.getText().toString();
                // Trackwork rows show formatRaceTitle's text and tag the label with the date;
                // other rows show the labels entry and tag the link text. Any failure shows a
                // toast but still returns the row.
                if (raceEntry.isTrackwork) {
                    label = formatRaceLabel(RaceVideoDialog.this, seletedRace);
                    date = seletedRace.split("_")[0];
                    holder.label.setTag(date);
                } else {
                    label = (String) raceEntry.labels.get(seletedRace);
                    holder.label.setTag(raceEntry.linkView.getText().toString());
                }

                holder.label.setText(label);
            } catch (Exception e) {
                Toast.makeText(getHostContext(RaceVideoDialog.this), getHostContext(RaceVideoDialog.this).getString(R.string.cannot_retrive_info), Toast.LENGTH_LONG).show();
            }

            // Even positions get the white background and odd positions the green one.
            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.drawable.race_white);
            } else {
                convertView.setBackgroundResource(R.drawable.race_green);

            }

            return convertView;
        }
    }

    /**
     * Holds the row's label view; the private constructor limits creation to code inside the
     * dialog class.
     */
    public class ViewHolder {
        public TextView label;

        private ViewHolder() {
        }
    }
}
