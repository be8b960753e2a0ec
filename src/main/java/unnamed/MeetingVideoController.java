/*
 * Connects a host page's video and share buttons to a floating video helper, an external-app
 * launch, and event logging. bindButtons finds the buttons in a given view, or in the host
 * activity when that view is null. The video button is shown only when push is enabled, and the
 * share button only when app links are enabled. The helper is created on the first bind that
 * enables video and is reused after that. onHostDestroyed destroys the helper only for a
 * fullscreen host, but always drops the reference.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.football.activity.FootballMainActivity;
import cc.quarovo.MangoPro.horserace.helper.MeetingYoutubeFloatingHelper;

/**
 * Wires the meeting video and share buttons of a host page.
 */
public final class MeetingVideoController {
    public static final Companion Companion = new Companion();
    /**
     * Supplies the activity, page name and fullscreen state. These are read from the host each
     * time they are needed, not cached.
     */
    public final ActivityProvider host;
    /**
     * Null until a bind enables the video button, and null again after onHostDestroyed.
     */
    public MeetingYoutubeFloatingHelper videoHelper;

    public static final class Companion {
        public Companion() {}

        public final void attachVideoDock(Activity activity) {
            MeetingYoutubeFloatingHelper.Companion.attachRetainedVideoDockIfNeeded(activity);
        }

        public final boolean isBackHandled() {
            // Short-circuits. The fullscreen helper is asked only when ProgressWebView has not
            // consumed the back press.
            return ProgressWebView.handleBackPress()
                    || MeetingYoutubeFloatingHelper.Companion.handleBackPressedIfFullscreenGlobal();
        }

        public final void onHostDestroying(Activity activity) {
            MeetingYoutubeFloatingHelper.Companion.onHostActivityDestroying(activity);
        }
    }

    public MeetingVideoController(ActivityProvider host) {
        this.host = host;
    }

    public static final void attachVideoDock(Activity activity) {
        Companion.attachVideoDock(activity);
    }

    public static final boolean isBackHandled() {
        return Companion.isBackHandled();
    }

    public static final void onHostDestroying(Activity activity) {
        Companion.onHostDestroying(activity);
    }

    public final void restoreVideoDock(Activity activity) {
        // The retained dock is reattached only on layouts that contain the video screen area.
        if (activity.findViewById(R.id.videoviewScreenLayout) != null) {
            MeetingYoutubeFloatingHelper.Companion.attachRetainedVideoDockIfNeeded(activity);
        }
    }

    public final void bindButtons(View view) {
        Activity activity = host.getActivity();
        // Lookups go through findViewFrom, so a null view means the whole activity is searched.
        IdLookup findId = (id) -> findViewFrom(view, activity, (Integer) id);

        Object videoView = findId.find(R.id.YoutubeIconBtn);
        // A view with this id that is not an ImageButton is treated as missing.
        ImageButton videoBtn = videoView instanceof ImageButton ? (ImageButton) videoView : null;
        if (videoBtn != null) {
            if (!MangoPROApplication.pushEnabled) {
                videoBtn.setVisibility(View.GONE);
            } else {
                videoBtn.setVisibility(View.VISIBLE);
                if (videoHelper == null) {
                    // The supplier asks the host for its activity each time it is called, so the
                    // helper gets the current activity rather than the one captured here.
                    videoHelper = new MeetingYoutubeFloatingHelper(() -> getActivity(this));
                }
                videoBtn.setOnClickListener(v -> onVideoButtonClick(this, activity, v));
            }
        }

        Object shareView = findId.find(R.id.share_meeting_info);
        ImageButton shareBtn = shareView instanceof ImageButton ? (ImageButton) shareView : null;
        if (shareBtn != null) {
            if (!AppLifecycle.getInstance().isAppLinkEnabled()) {
                shareBtn.setVisibility(View.GONE);
            } else {
                shareBtn.setVisibility(View.VISIBLE);
                // The page name is read once, at bind time; a later change needs another bind to
                // take effect.
                String title = host.getPageName();
                shareBtn.setOnClickListener(v -> openExternalLink(activity, title, v));
            }
        }

        // Runs on every bind once a helper exists, even when this bind hid the video button.
        if (videoHelper != null) {
            videoHelper.syncDockStateFromMainUi();
        }
    }

    /**
     * The same short-circuit check as the static isBackHandled.
     */
    public final boolean consumeBackPress() {
        return ProgressWebView.handleBackPress()
                || MeetingYoutubeFloatingHelper.Companion.handleBackPressedIfFullscreenGlobal();
    }

    public final void onHostDestroyed(Activity activity) {
        MeetingYoutubeFloatingHelper.Companion.onHostActivityDestroying(activity);
        // After this, the next bind that enables video creates a fresh helper.
        if (host.isFullscreen()) {
            if (videoHelper != null) videoHelper.destroy();
        }
        videoHelper = null;
    }

    public static View findViewFrom(View bgRoot, Activity activity, int id) {
        return bgRoot != null ? bgRoot.findViewById(id) : activity.findViewById(id);
    }

    public static void onVideoButtonClick(MeetingVideoController self, Activity activity, View baseV) {
        // Logging runs only when the helper reports that it opened the video dialog.
        if (self.videoHelper != null && self.videoHelper.openVideoDialog()) {
            self.openSharePage(activity);
        }
    }

    public static void openExternalLink(Activity activity, String title, View v) {
        // Passes the activity and the page name to the application's external-app launcher; the
        // clicked view is not used.
        MangoPROApplication.getInstance2().openHkjcApp(activity, title);
    }

    public static Activity getActivity(MeetingVideoController self) {
        return self.host.getActivity();
    }

    /**
     * Logs a video event and opens nothing. Football pages, recognised by an FB_ prefix or a
     * football activity, log only the page name. All other pages also log the meeting date, venue
     * and race, using empty strings for missing values.
     */
    public final void openSharePage(Activity activity) {
        String title = host.getPageName();
        if (title == null) title = "";

        if (title.startsWith("FB_") || activity instanceof FootballMainActivity) {
            EventLogger.logFbVideo(activity, title);
        } else {
            AppState ds = MangoPROApplication.dataCache;
            EventLogger.logHrVideo(activity, title,
                    ds != null && ds.meetingDate != null ? ds.meetingDate : "",
                    ds != null && ds.meetingVenue != null ? ds.meetingVenue : "",
                    ds != null && ds.meetingRace != null ? ds.meetingRace : "");
        }
    }
}
