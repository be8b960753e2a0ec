package cc.quarovo.MangoPro.horserace.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import cc.quarovo.MangoPro.R;
import kotlin.jvm.functions.Function0;
import unnamed.PlayerContainer;

/**
 * Docks the one meeting video player into the video area (videoviewScreenLayout) of the page that
 * shows it. When that page goes away the player is retained in HorseraceYoutubeVideoHolder and the
 * next page with a video area takes it over, so playback survives page switches.
 */
public final class MeetingYoutubeFloatingHelper {
    public static final Companion Companion = new Companion();

    /** The player currently docked in a page, null when none is playing. */
    private static PlayerContainer dockedPlayer;
    /** The last page the player was docked in; the main page docks back into it. */
    private static WeakReference<Activity> lastHost;
    private static boolean fullscreen;

    private final Function0<Activity> activitySupplier;

    public MeetingYoutubeFloatingHelper(Function0<Activity> activitySupplier) {
        this.activitySupplier = activitySupplier;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void attachRetainedVideoDockIfNeeded(Activity activity) {
            MeetingYoutubeFloatingHelper.attachRetainedVideoDockIfNeeded(activity);
        }

        public final boolean handleBackPressedIfFullscreenGlobal() {
            return MeetingYoutubeFloatingHelper.handleBackPressedIfFullscreenGlobal();
        }

        public final void onHostActivityDestroying(Activity activity) {
            MeetingYoutubeFloatingHelper.onHostActivityDestroying(activity);
        }

        public final void releasePlaybackOnModuleExit(Activity activity) {
            MeetingYoutubeFloatingHelper.releasePlaybackOnModuleExit(activity);
        }

        public final void clearVideoHolderOnExitApp() {
            MeetingYoutubeFloatingHelper.clearVideoHolderOnExitApp();
        }

        public final void dockPlayerToMainIfNeeded() {
            MeetingYoutubeFloatingHelper.dockPlayerToMainIfNeeded();
        }
    }

    private static ViewGroup findDock(Activity activity) {
        if (activity == null) {
            return null;
        }
        View view = activity.findViewById(R.id.videoviewScreenLayout);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static boolean isDockedIn(Activity activity) {
        return dockedPlayer != null && activity != null && dockedPlayer.getParent() != null
                && findDock(activity) == dockedPlayer.getParent();
    }

    private static void dock(Activity activity, ViewGroup dock, PlayerContainer player) {
        detach(player);
        dock.addView(player);
        dock.setVisibility(View.VISIBLE);
        dockedPlayer = player;
        lastHost = new WeakReference<Activity>(activity);
    }

    /** Moves a player retained by a closed page into this page's video area, if it has one. */
    public static void attachRetainedVideoDockIfNeeded(Activity activity) {
        ViewGroup dock = findDock(activity);
        if (dock == null) {
            return;
        }
        PlayerContainer player = HorseraceYoutubeVideoHolder.INSTANCE.consume();
        if (player != null) {
            dock(activity, dock, player);
        }
    }

    /** Back leaves fullscreen first; true when the back press was used for that. */
    public static boolean handleBackPressedIfFullscreenGlobal() {
        if (!fullscreen) {
            return false;
        }
        fullscreen = false;
        if (dockedPlayer != null) {
            dockedPlayer.refreshLayout();
        }
        return true;
    }

    /** The page is going away: its player is kept for the next page instead of being released. */
    public static void onHostActivityDestroying(Activity activity) {
        if (isDockedIn(activity)) {
            PlayerContainer player = dockedPlayer;
            detach(player);
            dockedPlayer = null;
            HorseraceYoutubeVideoHolder.INSTANCE.retain(player);
        }
    }

    /** Leaving the horse racing or football module stops the player docked in its page. */
    public static void releasePlaybackOnModuleExit(Activity activity) {
        if (isDockedIn(activity)) {
            PlayerContainer player = dockedPlayer;
            detach(player);
            player.release();
            dockedPlayer = null;
            fullscreen = false;
        }
    }

    /** Leaving the app releases every player, docked or retained. */
    public static void clearVideoHolderOnExitApp() {
        HorseraceYoutubeVideoHolder.INSTANCE.clear();
        if (dockedPlayer != null) {
            detach(dockedPlayer);
            dockedPlayer.release();
            dockedPlayer = null;
        }
        fullscreen = false;
        lastHost = null;
    }

    public static void dockPlayerToMainIfNeeded() {
        Activity host = lastHost != null ? lastHost.get() : null;
        if (host != null) {
            attachRetainedVideoDockIfNeeded(host);
        }
    }

    public static void dockPlayerToMeetingInfoIfNeeded(Activity activity) {
        attachRetainedVideoDockIfNeeded(activity);
    }

    /**
     * Opens the player in the page's video area. False when the page has none (or is gone), so the
     * caller logs no video event.
     */
    public final boolean openVideoDialog() {
        Activity activity = activitySupplier.invoke();
        ViewGroup dock = findDock(activity);
        if (dock == null) {
            return false;
        }
        PlayerContainer player = dockedPlayer;
        if (player == null) {
            player = HorseraceYoutubeVideoHolder.INSTANCE.consume();
        }
        if (player == null) {
            player = new PlayerContainer(activity);
        }
        dock(activity, dock, player);
        return true;
    }

    /** Shows the page's video area only while the player is docked in it. */
    public final void syncDockStateFromMainUi() {
        Activity activity = activitySupplier.invoke();
        ViewGroup dock = findDock(activity);
        if (dock != null) {
            dock.setVisibility(isDockedIn(activity) ? View.VISIBLE : View.GONE);
        }
    }

    /** Releases the player docked in this helper's page. */
    public final void destroy() {
        Activity activity = activitySupplier.invoke();
        if (dockedPlayer != null && (activity == null || isDockedIn(activity))) {
            detach(dockedPlayer);
            dockedPlayer.release();
            dockedPlayer = null;
        }
        fullscreen = false;
    }
}
