/*
 * Shows a full-screen notice image with an optional dismiss cross, dismiss button, action button
 * and do-not-show-again checkbox. The image comes from the static imageBytes and the text from a
 * NoticeBean passed as the 'full' extra, so a caller must set imageBytes before starting the
 * activity. onCreate builds the views, then loadAdvertisement decodes the image, and setDataBean
 * stores the bean and calls updateViews, which shows or hides each control. Every exit path clears
 * the static showAdvertisement flag, and onDestroy recycles the shown bitmap.
 */
package cc.quarovo.MangoPro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.NoticeBean;
import cc.quarovo.MangoPro.Http.bean.dto.ActionButton;
import cc.quarovo.MangoPro.Http.bean.dto.DismissButton;
import cc.quarovo.MangoPro.Http.bean.dto.NotshowButton;
import cc.quarovo.MangoPro.R;

import unnamed.AppBaseActivity;
import unnamed.AppLifecycle;
import unnamed.BitmapUtil;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;

public class AdvertisementActivity
        extends AppBaseActivity
        implements View.OnClickListener {
    /**
     * Static, so it outlives this screen: it is set false on any click and on back, and this class
     * never sets it back to true.
     */
    public static boolean showAdvertisement = true;
    /**
     * Must be filled before launch, because loadAdvertisement closes the screen at once when it is
     * null. It is not cleared here, so a later launch reuses the same bytes unless they are
     * replaced.
     */
    public static byte[] imageBytes = null;

    public Button actionButton;
    public Button dismissButton;
    public CheckBox notShowCheckBox;
    public ImageView imageView;
    public ImageView dismissIcon;
    public LinearLayout buttonBar;
    public NoticeBean noticeBean;
    public TextView titleView;
    public FrameLayout container;
    public final String logTag = "AdvertisementActivity";

    /**
     * Static accessor that the checkbox listener uses to reach the enclosing activity's
     * noticeBean.
     */
    public static NoticeBean getNoticeBean(AdvertisementActivity act) {
        return act.noticeBean;
    }

    private void loadAdvertisement() {
        try {

            Intent intent = getIntent();
            Bundle b = intent.getExtras();
            if (b != null) {
                NoticeBean data = (NoticeBean) b.getSerializable("full");
                // Both the extras and the image bytes must be present; if either is missing,
                // control falls through to onBackPressed and the screen closes without showing
                // anything.
                if (imageBytes != null) {
                    // Decodes with the display's width and height as the target size.
                    // RaceBaseActivity.display must already be set, or the call throws and the
                    // catch closes the screen.
                    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(imageBytes,
                            RaceBaseActivity.display.getWidth(),
                            RaceBaseActivity.display.getHeight());
                    imageView.setImageBitmap(bitmap);

                    // The image is set before the bean, so even when setDataBean closes the screen
                    // on a null bean, the decode has already run.
                    this.setDataBean(data);
                    return;
                }
            }
            onBackPressed();
        } catch (Exception e) {
            onBackPressed();
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493312);
        setStatusBar(false);

        dismissIcon = findViewById(R.id.dismiss_icon);
        dismissIcon.setOnClickListener(this);

        titleView = findViewById(R.id.title);

        buttonBar = findViewById(R.id.button_bar);
        dismissButton = findViewById(R.id.dismiss_button);
        dismissButton.setOnClickListener(this);

        actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);

        // 初始化CheckBox并为其设置监听器。
        notShowCheckBox = (CheckBox) findViewById(R.id.checkbox_not_show);
        // Checking the box stores this notice's id in AppLifecycle and unchecking stores an empty
        // string, so only the last choice counts. updateViews makes the checkbox visible only once
        // a non-null bean is in place.
        notShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String lastNoticeId = "";
                if (isChecked) {
                    lastNoticeId = getNoticeBean(AdvertisementActivity.this).getId();
                }
                AppLifecycle.getInstance().setLastNoticeId(lastNoticeId);
            }
        });

        container = findViewById(R.id.container);
        // The image view is created in code and added to the container, not taken from the layout.
        imageView = new ImageView(this);
        container.addView(imageView);

        // Runs last, so every view that setDataBean and updateViews touch already exists.
        this.loadAdvertisement();
    }

    @Override
    public void onClick(View view) {
        // Cleared on every click, including a click on an action button that has no link.
        showAdvertisement = false;
        String link;
        Intent intent;
        if (view == dismissIcon) {
            this.onBackPressed();
        } else if (view == dismissButton) {
            this.onBackPressed();
        } else if (view == actionButton && actionButton.getTag() != null) {
            link = actionButton.getTag().toString();
            if (link.length() != 0) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri u = Uri.parse(link);
                intent.setData(u);
                // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        AdvertisementActivity.showAdvertisement = false;
        this.finish();
        // Called after finish to replace the closing animation with the fade-out.
        this.overridePendingTransition(-1, R.anim.advertisement_fade_out);
    }

    public void recycleImage() {
        if (imageView != null && imageView.getDrawable() != null) {
            // Assumes the drawable is a BitmapDrawable, which holds as long as only setImageBitmap
            // fills imageView; any other drawable type would throw ClassCastException.
            BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
            BitmapUtil.recycleBitmap(bmpDrawable.getBitmap());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling after super.onDestroy frees the bitmap once the activity is torn down.
        this.recycleImage();
    }

    public final void setDataBean(NoticeBean noticeBean) {
        this.noticeBean = noticeBean;
        Logger2.log(this.logTag, "setDataBean: " + this.noticeBean);
        // A null bean closes the screen before updateViews runs, because updateViews dereferences
        // the bean.
        if (this.noticeBean == null) {
            this.onBackPressed();
            return;
        }

        updateViews();
    }

    public final void updateViews() {
        titleView.setText(noticeBean.getTitle());

        DismissButton dismissInfo = noticeBean.getDismiss();
        ActionButton actionInfo = noticeBean.getAction();
        NotshowButton notShowCheckBox = noticeBean.getNotshow();
        if (notShowCheckBox != null && "checkbox".equals(noticeBean.getNotshow().getType())) {
            this.notShowCheckBox.setText(notShowCheckBox.getText());
            this.notShowCheckBox.setVisibility(View.VISIBLE);
        } else {
            this.notShowCheckBox.setVisibility(View.GONE);
        }

        // The bar is hidden first and shown again only if either button ends up visible; for
        // example, dismiss type 'cross' with no action leaves the bar hidden and shows only the
        // icon.
        buttonBar.setVisibility(View.GONE);
        if (dismissInfo != null) {
            // dismiss can be a "cross" and/or "button", or none
            if ("cross".equals(dismissInfo.getType())) {
                dismissIcon.setVisibility(View.VISIBLE);
            } else {
                dismissIcon.setVisibility(View.GONE);
            }
            String dismissButtonText = dismissInfo.getText();
            // Text made only of spaces counts as empty: '  ' trims to length 0, so the button
            // stays hidden.
            if ("button".equals(dismissInfo.getType())
                    && dismissButtonText != null
                    && dismissButtonText.trim().length() > 0) {
                dismissButton.setVisibility(View.VISIBLE);
                dismissButton.setText(dismissButtonText);
                buttonBar.setVisibility(View.VISIBLE);
            } else {
                dismissButton.setVisibility(View.GONE);
            }
        } else {
            dismissIcon.setVisibility(View.GONE);
            dismissButton.setVisibility(View.GONE);
        }

        if (actionInfo != null) {
            String actionButtonText = actionInfo.getText();
            if ("button".equals(actionInfo.getType())
                    && actionButtonText != null
                    && actionButtonText.trim().length() > 0) {
                actionButton.setText(actionInfo.getText());
                // Stores the URL for onClick; a null URL leaves the tag null, so the visible
                // button does nothing.
                actionButton.setTag(actionInfo.getUrl());
                actionButton.setVisibility(View.VISIBLE);
                buttonBar.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }
}
