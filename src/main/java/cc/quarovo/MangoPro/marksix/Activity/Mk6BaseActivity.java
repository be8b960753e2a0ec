/*
 * Shared base for the Mark Six screens: it supplies string formatters for dates, amounts, counts
 * and bet units, builds the grey disclaimer text view, and wires the header's back and share
 * buttons. Part of the screen state is static. Each subclass sets headerTitle in onResume, and
 * refreshTitle then pushes it to the header. The share handler reads the current tab from
 * Mark6MainTabActivity.tabHost. exitToNavigation clears the title, the tab host, the selected tab
 * and every group's activity stack, then starts NavigationActivity, while the lifecycle overrides
 * reset inherited flags before delegating.
 */
package cc.quarovo.MangoPro.marksix.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.NavigationActivity;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6InfoGroupActivity;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6ResultHistoryGroupActivity;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6StatisticGroupActivity;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6ToptenGroupActivity;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6ZhuShuBiaoGroupActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppLifecycle;
import unnamed.MeetingChangeManager;
import unnamed.MultiTaskBaseActivity;
import unnamed.Logger2;

public abstract class Mk6BaseActivity extends MultiTaskBaseActivity
{
    /**
     * Static, so one title is shared by every Mark Six screen; subclasses assign an entry of
     * tabTitles in onResume before calling refreshTitle, and exitToNavigation sets it to null.
     */
    public static String headerTitle = "";
    public ImageButton shareButton = null;

    /**
     * Indexed by screen: the bet-table screen uses index 3 and the top-ten screen uses index 4.
     */
    public final String[] tabTitles =
            { "六合彩", "過往攪珠結果", "統計資料", "注數表", "十大旺場", "結果" };


    /**
     * Key handed to openHkjcApp by the share button; it keeps its previous value when the current
     * tab is not one of indexes 0 to 4.
     */
    public String trackingKey = "";
    /**
     * Default-locale number format shared by formatAmount, which changes its grouping size on
     * every call; that size stays set for later calls.
     */
    public DecimalFormat amountFormat =
            (DecimalFormat) NumberFormat.getInstance();

    /**
     * Static accessors let the anonymous click listener read and write the key through an explicit
     * enclosing instance.
     */
    public static String getTrackingKey(Mk6BaseActivity activity)
    {
        return activity.trackingKey;
    }

    public static void setTrackingKey(Mk6BaseActivity activity, String key)
    {
        activity.trackingKey = key;
    }

    @Override
    public void onFirstLoad(boolean isBackRoot)
    {
    }

    @Override
    public MeetingChangeManager.GameType getModeType()
    {
        return MeetingChangeManager.GameType.MARKSIX_TYPE;
    }

    /**
     * Expects a view with id shareButton in the current layout, so call it after setContentView.
     * When app links are disabled the button is hidden and gets no listener; otherwise a click
     * turns the current tab into a tracking key and passes it to openHkjcApp.
     */
    public void setupShareButton()
    {
        shareButton = findViewById(R.id.shareButton);
        if (!AppLifecycle.getInstance().isAppLinkEnabled())
        {
            shareButton.setVisibility(View.GONE);
        }
        else
        {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {

                    String classname;
                    // Empties the info group's activity stack, when that group exists, before
                    // handing off to the other app.
                    if (Mk6InfoGroupActivity.obtainSharedGroup() != null)
                    {
                        Mk6InfoGroupActivity.obtainSharedGroup().clearActivities();
                    }
                    // Each tab index from 0 to 4 picks its own key; for any other index no branch
                    // runs, and the key from an earlier click, or the initial empty string, is
                    // passed on.
                    if (Mark6MainTabActivity.tabHost.getCurrentTab() == 0)
                    {
                        classname = "MK6_Next_Draw";
                        setTrackingKey(Mk6BaseActivity.this, classname);
                    }
                    else if (Mark6MainTabActivity.tabHost.getCurrentTab() == 1)
                    {
                        classname = "MK6_results";
                        setTrackingKey(Mk6BaseActivity.this, classname);
                    }
                    else if (Mark6MainTabActivity.tabHost.getCurrentTab() == 2)
                    {
                        classname = "MK6_stats";
                        setTrackingKey(Mk6BaseActivity.this, classname);
                    }
                    else if (Mark6MainTabActivity.tabHost.getCurrentTab() == 3)
                    {
                        classname = "MK6_table";
                        setTrackingKey(Mk6BaseActivity.this, classname);

                    }
                    else if (Mark6MainTabActivity.tabHost.getCurrentTab() == 4)
                    {
                        classname = "MK6_lucky_ocb";
                        setTrackingKey(Mk6BaseActivity.this, classname);

                    }

                    MangoPROApplication.getInstance2()
                            .openHkjcApp(Mk6BaseActivity.this, getTrackingKey(Mk6BaseActivity.this));

                }
            });
        }
    }

    /**
     * Resets the static tab state and title so that the next entry into the Mark Six tabs starts
     * at tab 0. It then finishes this screen, empties all five group activity stacks and opens
     * NavigationActivity.
     */
    public void exitToNavigation(Context context)
    {
        headerTitle = null;
        Mark6MainTabActivity.tabHost = null;
        Mark6MainTabActivity.selectedTab = 0;
        finish();

        Mk6InfoGroupActivity.obtainSharedGroup().clearActivities();
        Mk6ResultHistoryGroupActivity.obtainSharedGroup().clearActivities();
        Mk6StatisticGroupActivity.obtainSharedGroup().clearActivities();
        Mk6ToptenGroupActivity.obtainSharedGroup().clearActivities();
        Mk6ZhuShuBiaoGroupActivity.obtainSharedGroup().clearActivities();

        Class<NavigationActivity> navClass = NavigationActivity.class;
        startActivity(new Intent(this, navClass));
    }

    /**
     * Parses mDate6 with the six-letter pattern and reformats it with the longer pattern. Null or
     * empty input returns an empty string without parsing, and a parse failure is logged and also
     * yields an empty string.
     */
    public String formatDate(String mDate6)
    {
        SimpleDateFormat sd = new SimpleDateFormat("ddmmyy");
        String date = "";
        if (mDate6 != null && mDate6.length() > 0)
        {

            try
            {
                Date ds = sd.parse(mDate6);
                SimpleDateFormat sds = new SimpleDateFormat("dd/mm/yyyy");
                date = sds.format(ds);
            }
            catch (Exception e)
            {
                Logger2.error("TAG", e.toString());
            }
        }

        return date;
    }

    /**
     * Uses the same parse-then-format scheme as formatDate, going from the dash pattern to the
     * Chinese-character pattern. There is no null check: a null or unparsable input throws inside
     * the try, is logged, and gives an empty string.
     */
    public String formatChineseDate(String mDate8)
    {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-mm-dd");
        String date = "";
        try
        {
            Date ds = sd.parse(mDate8);
            SimpleDateFormat sds = new SimpleDateFormat("yyyy年m月d日");
            date = sds.format(ds);
        }
        catch (Exception e)
        {
            Logger2.error("TAG", e.toString());
        }

        return date;
    }

    /**
     * Returns the amount prefixed with $ and with grouping applied. For example, "1234567" with
     * groupingSize 3 gives $1,234,567 in a locale that groups with commas. Null, empty or
     * non-numeric input gives an empty string.
     */
    public String formatAmount(String amount, int groupingSize)
    {
        String numStr = "";
        // Set before the input checks, so even a call with empty input changes the shared format's
        // grouping.
        amountFormat.setGroupingSize(groupingSize);
        if (amount != null && amount.length() > 0)
        {
            try
            {
                double maxAmount = Double.parseDouble(amount);
                numStr = amountFormat.format(maxAmount);
            }
            catch (Exception e)
            {
                return "";
            }
            return "$" + numStr;
        }
        else
        {
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Disables the inherited status bar helper once the superclass has created the activity.
        statusBarHelper.setEnabled(false);


    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one; a null
        // intent leaves the old one in place.
        if (intent != null)
        {
            this.setIntent(intent);
        }
    }

    @Override
    public void onResume()
    {
        // Cleared before the superclass callback runs, so that callback already sees the flag as
        // false; onStart does the same with paddingOnStart.
        checkOnResume = false;
        super.onResume();
    }

    @Override
    public void onStart()
    {
        paddingOnStart = false;
        super.onStart();
    }

    /**
     * Reads a string resource and parses it as an int; a non-numeric value throws
     * NumberFormatException, which callers catch to fall back to a default.
     */
    public int getIntResource(int val)
    {
        String strSize = this.getResources().getString(val);
        return Integer.parseInt(strSize);
    }

    /**
     * Builds a centred text view with a transparent background and grey text, holding the
     * disclaimer message.
     */
    public TextView createInfoTextView()
    {
        TextView TV = new TextView(this);
        TV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        TV.setBackgroundColor(0x00000000);
        int padding = 5;
        int width = 5;
        int amt = 10;
        int k = 5;
        // Padding is left 10, top 5, right 5 and bottom 5 pixels, whatever the variable names
        // suggest.
        TV.setPadding(amt, padding, width, k);
        try
        {
            // Font size comes from a string resource; if it is missing or not a number, the catch
            // uses 16 dip.
            amt = getIntResource(R.string.infoTextfontSize);

            TV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, amt);
        }
        catch (Exception e)
        {
            TV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        TV.setTextColor(0xFF6B7278);
        TV.setText(getString(R.string.disclaimerMSG));

        return TV;
    }

    /**
     * "0" gives an empty string, so zero counts show blank. Other values go through formatAmount
     * with grouping 3, so "2500" becomes $2,500 under comma grouping. Null or empty input also
     * gives an empty string.
     */
    public String formatCount(String count)
    {
        String numStr = "";
        if (count != null && count.length() > 0)
        {

            if (count.equals("0")) return "";

            numStr = formatAmount(count, 3);
        }
        return numStr;
    }

    /**
     * betUnit must be non-null. The exact string "0.0" gives 無人中; anything else gets 注 appended,
     * so "12.5" becomes 12.5注.
     */
    public String formatBetUnits(String betUnit)
    {
        if (betUnit.equals("0.0"))
        {
            return "無人中";
        }
        return betUnit.concat("注");
    }

    /**
     * Expects a backButton view in the current layout. A click finishes a standalone screen,
     * meaning one with no parent activity; an embedded screen instead runs exitToNavigation and
     * leaves the whole tab set.
     */
    public void setupBackButton(final Context context)
    {

        Button backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (Mk6BaseActivity.this.getParent() == null)
                {
                    finish();
                }
                else
                {
                    exitToNavigation(context);

                }
            }
        });

    }

    /**
     * Shows or hides the window's action bar; the screens draw their own header.
     */
    public void setTitleBarVisible(boolean visible)
    {
        // Returns quietly when the theme supplies no support action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
        {
            return;
        }
        if (visible)
        {
            actionBar.show();
        }
        else
        {
            actionBar.hide();
        }
    }

    /**
     * Shows the static headerTitle in the layout's headerTextView; call it after headerTitle has
     * been assigned.
     */
    public void refreshTitle()
    {
        final TextView headerTV = findViewById(R.id.headerTextView);
        headerTV.setText(headerTitle);
    }
}
