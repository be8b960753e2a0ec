/*
 * Shows a full-screen splash image that ignores the back key and closes on the first touch,
 * clearing the guide-shown flag in AppLifecycle. If setting the background throws, the exception
 * is swallowed and an empty view is shown instead.
 */
package cc.quarovo.MangoPro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cc.quarovo.MangoPro.R;

import unnamed.AppLifecycle;

/**
 * Full-screen guide image that closes on touch.
 * */
public class GuideActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        View imageView = new View(this);
        try {
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundResource(R.drawable.splash_bg);
        } catch (Exception e) {
        }
        setContentView(imageView);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Any touch event, including the first down, closes the screen; returning true consumes
        // it.
        AppLifecycle.getInstance().setGuideShown(false);
        finish();
        return true;
    }
}
