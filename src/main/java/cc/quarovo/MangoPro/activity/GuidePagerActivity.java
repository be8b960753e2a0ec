/*
 * Runs a swipeable intro of five image pages and a final page with logon, enroll and call buttons.
 * onCreate builds all six page views once and hands them to GuidePagerAdapter, which only attaches
 * and detaches those same views. A page listener swaps the indicator image and the divider
 * background. onResume resets the session, then opens on the last page until the terms are
 * accepted and on the first page after. The logon and enroll buttons both turn off auto logon and
 * set BaseActivity.guideDismissed before leaving, and back exits the whole process.
 */
package cc.quarovo.MangoPro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.quarovo.MangoPro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLifecycle;

/**
 * Introduction pages shown before logon
 */
public class GuidePagerActivity extends BaseActivity implements View.OnClickListener {

    /** images of the intro pages */
    public int[] introImages = {
            R.drawable.page_1,
            R.drawable.page_2,
            R.drawable.page_3,
            R.drawable.page_4,
            R.drawable.page_5,
            -2};
    /** page indicator image for each page */
    public int[] pageImages = {
            R.drawable.selected_circle_one,
            R.drawable.selected_circle_two,
            R.drawable.selected_circle_three,
            R.drawable.selected_circle_four,
            R.drawable.selected_circle_five,
            R.drawable.selected_circle_six};

    /** Introduction to the interface of the ViewPager */
    public ViewPager pager;
    /** page indicator ImageView */
    public ImageView indicatorImage;

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen; it ends the process through exitApp.
        exitApp();
    }

    @Override
    public void exitApp() {
        finish();
        // Killing the process after finish also ends any other activities and any state still held
        // in memory.
        Process.killProcess(Process.myPid());
    }

    //============Respond to the click event

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // last page
            case R.id.Introduction_LogonButton:
                launchLogonActivity();
                break;
            case R.id.Introduction_EnrollButton:
                AppLifecycle.getInstance().setAutoLogon(false);
                BaseActivity.guideDismissed = true;
                // guideDismissed is set before the external page opens, so leaving for enrollment
                // counts as leaving the guide.
                String accUrl = "https://www.enroll-portal.example/enroll/road_show/customer_self_reg.do";

                Uri uri = Uri.parse(accUrl);

                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // NO_USER_ACTION keeps onUserLeaveHint from being called on this activity when the
                // viewer opens.
                it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(it);
                break;
            case R.id.Introduction_CallButton:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills the dialer with the number from the string resource; the
                // user still has to place the call.
                intent.setData(Uri.parse(getString((R.string.CallRegister_Phone))));
                startActivity(intent);
                break;
            // Skip button
            case R.id.introducation_Skip_Image:
                // introImages.length - 1 is 5, the index of the last page, because the pager holds
                // five image pages plus the last page.
                pager.setCurrentItem(introImages.length - 1);
                break;
            default:
                break;
        }
    }

    // =============== internal methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_pager_activity);
        setTitleBarVisible(false);
        indicatorImage = findViewById(R.id.leftRightImageView);
        List<View> pages = new ArrayList<View>();

        // The loop stops one short, so the final introImages entry is never used as an image and
        // the sixth page comes from createLastPage. That keeps the page count at six, matching
        // pageImages, which onPageSelected indexes by page position.
        for (int i = 0; i < introImages.length - 1; i++) {
            pages.add(createIntroPage(i));
        }
        pages.add(createLastPage());
        pager = findViewById(R.id.PagerId);
        pager.setAdapter(new GuidePagerAdapter(pages));

        // ViewPager page Listener
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            /**
             * After flipping, the page indicator changes to the selected page
             * @param i
             */
            @Override
            public void onPageSelected(int i) {
                indicatorImage.setImageResource(pageImages[i]);
                // On the last page, index 5, the divider gets a drawable background; every other
                // page uses the BlockLine color.
                if (i == pageImages.length - 1) {
                    findViewById(R.id.viewLine).setBackgroundResource(R.drawable.backgrund_color);
                } else {
                    findViewById(R.id.viewLine).setBackgroundColor(getResources().getColor(R.color.BlockLine));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    @Override
    public void onResume() {
        // When a session exists it is disconnected and reset before super.onResume, so the guide
        // starts without a logged-on session.
        if (session != null) {
            session.disconnect();
            session.resetSession();
        }
        super.onResume();
        refreshState();

        boolean isAcceptProtocol = AppLifecycle.getInstance().isTermsAccepted();
        if (!isAcceptProtocol) {
            // If not accepted agreement on jump the last layer (account management choice)
            pager.setCurrentItem(introImages.length - 1);
        } else {
            pager.setCurrentItem(0);
        }
    }

    /**
     * Creates an intro page
     *
     * @param itemId
     */
    public final View createIntroPage(int itemId) {
        View view = View.inflate(this, R.layout.guide_pager_page_item, null);
        ImageView image = view.findViewById(R.id.introducation_Front_Image);
        // Every intro page has its own skip image wired to onClick, which jumps to the last page.
        ImageView skip = (ImageView) view
                .findViewById(R.id.introducation_Skip_Image);

        image.setImageResource(introImages[itemId]);
        skip.setOnClickListener(this);

        return view;
    }

    /** Creates the last page with the logon options */
    public final View createLastPage() {
        View view = View.inflate(this, R.layout.guide_pager_page_two, null);
        TextView txt = (TextView) view
                .findViewById(R.id.introduction_Last_Explian);
        AppCompatButton logonButton = (AppCompatButton) view
                .findViewById(R.id.Introduction_LogonButton);
        AppCompatButton enrollButton = (AppCompatButton) view
                .findViewById(R.id.Introduction_EnrollButton);
        AppCompatButton callButton = (AppCompatButton) view
                .findViewById(R.id.Introduction_CallButton);

        logonButton.setOnClickListener(this);
        enrollButton.setOnClickListener(this);
        callButton.setOnClickListener(this);

        String userName = AppLifecycle.getInstance().getUserId();
        String password = AppLifecycle.getInstance().getPassword();

        // Save your Id or password, hide the following button
        if ("".equals(userName) || "".equals(password)) {
            txt.setVisibility(View.VISIBLE);
            enrollButton.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.VISIBLE);
            logonButton.setText(R.string.Login);
        } else {
            txt.setVisibility(View.INVISIBLE);
            enrollButton.setVisibility(View.INVISIBLE);
            callButton.setVisibility(View.INVISIBLE);
            logonButton.setText(R.string.Start);
        }

        return view;
    }

    /** Opens the logon screen */
    private void launchLogonActivity() {
        Intent vIntent;
        // Auto logon is turned off and guideDismissed is set, the same as the enroll button does,
        // before LogonActivity is opened.
        AppLifecycle.getInstance().setAutoLogon(false);
        BaseActivity.guideDismissed = true;
        vIntent = new Intent(getApplicationContext(), LogonActivity.class);
        // REORDER_TO_FRONT brings an existing LogonActivity instance forward instead of stacking a
        // new one.
        vIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        vIntent.putExtra("LogonExtraInfo_IsAutoLogon", true);

        navigateTo(LogonActivity.class, vIntent);
    }

    // ================ Introduction Adapter
    /** Introduction to the view of the adapter class */
    public class GuidePagerAdapter extends PagerAdapter {
        /**
         * Views built once in onCreate. The adapter never inflates, so each position always shows
         * the same view object.
         */
        public List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view for the position is attached and returned as the key that
            // isViewFromObject compares by identity.
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching is enough because the view stays in pages and is added again when the
            // pager returns to that position.
            View v = (View) object;
            container.removeView(v);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
