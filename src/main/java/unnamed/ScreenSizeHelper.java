/*
 * Keeps a race page's top header in step with the screen size. A static snapshot Configuration,
 * lastConfiguration, is shared by every instance and compared with the smallest-width, width and
 * height dp values each instance remembers. When they differ, scheduleRecreateIfNeeded posts a
 * page recreate if autoRecreate is set; otherwise applyResources lays the header out again with
 * Resources derived from the snapshot. A layout listener on the header container refreshes the
 * snapshot from real window metrics when the header's width changes by 8px or more. Fitting then
 * runs as posted tasks that measure the gap between the outermost buttons and shrink text sizes
 * step by step while the title is still too wide.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 赛马页顶部标题栏的屏幕尺寸适配：记录屏幕快照，尺寸变化时重建页面，
 * 或按当前资源重新设置标题栏的字号、宽高与标题位置。
 */
public final class ScreenSizeHelper {

    // activity: 宿主 Activity，所有 findViewById / 资源读取都基于它。
    // autoRecreate: 屏幕尺寸变化时是否重建页面。
    public final Activity activity;
    public final boolean autoRecreate;

    /**
     * Integer.MIN_VALUE never matches a real dp value, so until init or rememberConfiguration
     * runs, screenSizeChanged reports a change against any saved snapshot.
     */
    public int lastSmallestWidthDp = Integer.MIN_VALUE;
    public int lastWidthDp = Integer.MIN_VALUE;
    public int lastHeightDp = Integer.MIN_VALUE;
    /**
     * Set once a recreate is posted, so a second request returns early. It is cleared only on the
     * recreateActivity paths that lay the header out again instead of recreating.
     */
    public boolean recreating;
    /** 最近一次保存的屏幕快照。 */
    public static Configuration lastConfiguration;
    /**
     * The header container being watched and its listener. attachLayoutListener keeps at most one
     * such pair registered.
     */
    public View observedView;
    public View.OnLayoutChangeListener layoutListener;
    /**
     * 0 means no positive header width has been seen yet. The first one is stored as the baseline
     * without triggering a relayout.
     */
    public int lastLayoutWidth = 0;
    /**
     * Merges a burst of width changes into a single posted relayout.
     */
    public boolean relayoutPending;
    /**
     * Single-line subtitle text remembered by SubtitleFitTask, so that a line break it inserted
     * can be undone once the text fits on one line again.
     */
    public String titleOverride;

    /** 回到前台时比较屏幕快照，只有屏幕确实变化才重算。返回 true 表示已安排重建。 */
    public boolean checkOnResume() {
        // The header may not have existed when init ran, because attachLayoutListener returns
        // early on a null container, so attaching is retried here.
        if (observedView == null) {
            attachLayoutListener();
        }
        // This is false when there is no snapshot or when the snapshot matches the remembered dp
        // values, and then nothing is touched.
        if (!screenSizeChanged()) {
            return false;
        }
        Logger2.info(activity.getClass().getSimpleName(),
                "horse race screen size stale onResume: last sw/w/h=" + lastSmallestWidthDp + "/" + lastWidthDp
                        + "/" + lastHeightDp + " -> " + lastConfiguration.smallestScreenWidthDp + "/"
                        + lastConfiguration.screenWidthDp + "/" + lastConfiguration.screenHeightDp);
        // The snapshot is pushed into the activity's and parent's Resources before deciding
        // whether to recreate or relayout.
        applyToActivityAndParent(activity, lastConfiguration);
        // When a recreate was posted, the relayout and remember steps are skipped.
        if (scheduleRecreateIfNeeded()) {
            return true;
        }
        // Remembering the snapshot after the relayout makes it the new baseline. Without this,
        // every later resume would report the same change again.
        applyResources();
        rememberConfiguration(lastConfiguration);
        return false;
    }

    public boolean onConfigChanged(Configuration newConfig) {
        return handleConfigChange(newConfig);
    }

    /**
     * 以系统 Configuration 为基础，用实际窗口像素和 density 重新算出
     * screenWidthDp / screenHeightDp / smallestScreenWidthDp。
     */
    public static Configuration getScreenConfiguration(final Activity anchor) {
        // Copying means the dp fields overwritten below never touch the activity's live
        // Configuration.
        final Configuration base = new Configuration(anchor.getResources().getConfiguration());
        try {
            final DisplayMetrics dm = getScreenMetrics(anchor);
            float density = dm.density;
            // The negated comparison also catches NaN, falling back to 1 so dp equals px. For
            // example, 1080x2340 px at density 2.75 gives screenWidthDp 392, screenHeightDp 850
            // and smallestScreenWidthDp 392, since the casts truncate.
            if (!(density > 0f)) {
                density = 1f;
            }
            final int physicalWDp = (int) (dm.widthPixels / density);
            final int physicalHDp = (int) (dm.heightPixels / density);
            base.screenWidthDp = physicalWDp;
            base.screenHeightDp = physicalHDp;
            base.smallestScreenWidthDp = Math.min(physicalWDp, physicalHDp);
        } catch (Throwable ignored) {
        }
        return base;
    }

    /** 以资源的 DisplayMetrics 为基础，宽高换成当前窗口的实际像素。 */
    public static DisplayMetrics getScreenMetrics(final Activity anchor) {
        // A fresh object is used so that setting widths, or getRealMetrics, never writes into the
        // Resources' own DisplayMetrics.
        final DisplayMetrics dm = new DisplayMetrics();
        final Resources resources = anchor.getResources();
        if (resources != null) {
            dm.setTo(resources.getDisplayMetrics());
        }
        try {
            // On API 30 and later, only width and height are replaced, with the current window
            // bounds. Earlier versions use getRealMetrics, which refills the whole object from the
            // physical display.
            if (Build.VERSION.SDK_INT >= 30) {
                final Rect bounds = anchor.getWindowManager()
                        .getCurrentWindowMetrics()
                        .getBounds();
                dm.widthPixels = bounds.width();
                dm.heightPixels = bounds.height();
            } else {
                anchor.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            }
        } catch (Throwable ignored) {
        }
        // On failure, the copy of the Resources metrics, or default metrics when there are no
        // Resources, is returned unchanged.
        return dm;
    }

    /**
     * Updates both the activity and, when it is embedded, its parent, so both resolve resources
     * for newConfig. This does nothing if either argument is null.
     */
    public static void applyToActivityAndParent(final Activity activity, final Configuration newConfig) {
        if (activity == null || newConfig == null) {
            return;
        }
        final DisplayMetrics dm = getScreenMetrics(activity);
        updateResources(activity, newConfig, dm);
        final Activity parent = activity.getParent();
        if (parent != null) {
            updateResources(parent, newConfig, dm);
        }
    }

    public static void updateResources(final Activity activity, final Configuration newConfig,
                                       final DisplayMetrics dm) {
        final Resources resources = activity.getResources();
        if (resources == null) {
            return;
        }
        try {
            // If updateConfiguration throws, the error is swallowed and that Resources object
            // keeps its old configuration.
            resources.updateConfiguration(newConfig, dm);
        } catch (Throwable ignored) {
        }
    }

    /** 保存快照，并沿 Activity 树分发给各页面。 */
    public static void applyConfiguration(final Activity activity, final Configuration config) {
        if (activity == null || config == null) {
            return;
        }
        // The snapshot is saved before propagating, so any handler that reads lastConfiguration
        // already sees the new values.
        saveLastConfiguration(config);
        propagateConfiguration(activity, config);
    }

    public static void propagateConfiguration(final Activity activity, final Configuration config) {
        // Only these two base types receive the change, and HorseBaseActivity is checked first.
        if (activity instanceof HorseBaseActivity) {
            ((HorseBaseActivity) activity).handleConfigurationChange(config);
        } else if (activity instanceof BaseFrameActivity) {
            ((BaseFrameActivity) activity).handleConfigurationChange(config);
        }
        // Recurses into the current child of an ActivityGroup. The current != activity check stops
        // a self-recursion.
        if (activity instanceof ActivityGroup) {
            final LocalActivityManager lam = ((ActivityGroup) activity).getLocalActivityManager();
            if (lam != null) {
                final Activity current = lam.getCurrentActivity();
                if (current != null && current != activity) {
                    propagateConfiguration(current, config);
                }
            }
        }
    }

    public static void saveLastConfiguration(final Configuration config) {
        if (config == null) {
            return;
        }
        // 保存一份副本作为快照。
        lastConfiguration = new Configuration(config);
    }

    /** 按指定（或最近保存的）Configuration 派生 Resources，失败时退回 Activity 自身的 Resources。 */
    public static Resources resourcesFor(final Activity activity, Configuration config) {
        if (activity == null) {
            return null;
        }
        // A null config falls back to the snapshot; with neither, the activity's own Resources are
        // returned.
        if (config == null) {
            config = lastConfiguration;
        }
        if (config == null) {
            return activity.getResources();
        }
        try {
            // createConfigurationContext gives Resources resolved for config while leaving the
            // activity's Resources as they are. Any failure or null result falls back to the
            // activity's own Resources.
            final Context ctx = activity.createConfigurationContext(config);
            final Resources resources = ctx == null ? null : ctx.getResources();
            return resources != null ? resources : activity.getResources();
        } catch (Throwable ignored) {
            return activity.getResources();
        }
    }

    /**
     * Sets only the two final fields. The dp fields keep their sentinel values until init or a
     * configuration change remembers a configuration.
     */
    public ScreenSizeHelper(Activity activity, boolean autoRecreate) {
        this.activity = activity;
        this.autoRecreate = autoRecreate;
    }

    /**
     * The static accessors and wrappers from here down give the separate posted fit-task classes
     * access to this instance's state and helpers.
     */
    public static Activity activityOf(ScreenSizeHelper helper) {
        return helper.activity;
    }

    public static int lastLayoutWidthOf(ScreenSizeHelper helper) {
        return helper.lastLayoutWidth;
    }

    public static boolean isRelayoutPending(ScreenSizeHelper helper) {
        return helper.relayoutPending;
    }

    public static String getTitleOverride(ScreenSizeHelper helper) {
        return helper.titleOverride;
    }

    public static void setLastLayoutWidth(ScreenSizeHelper helper, int width) {
        helper.lastLayoutWidth = width;
    }

    public static void setRelayoutPending(ScreenSizeHelper helper, boolean pending) {
        helper.relayoutPending = pending;
    }

    public static void setTitleOverride(ScreenSizeHelper helper, String title) {
        helper.titleOverride = title;
    }

    /**
     * Argument order matters: leftView sets the start of the gap by its right edge, and rightView
     * sets the end by its left edge.
     */
    public static int computeGapWidth(ScreenSizeHelper helper, View header, View leftView, View rightView,
            Resources resources) {
        return helper.measureGapWidth(header, leftView, rightView, resources);
    }

    public static View getRightmostButton(ScreenSizeHelper helper) {
        return helper.findRightmostButton();
    }

    public static View getLeftmostButton(ScreenSizeHelper helper) {
        return helper.findLeftmostButton();
    }

    public static View lookupViewByName(ScreenSizeHelper helper, String name) {
        return helper.findViewByName(name);
    }

    public static boolean titleOverflows(ScreenSizeHelper helper, View header, TextView title, TextView leftIcon,
            TextView selectTitle) {
        return helper.isTitleOverflowing(header, title, leftIcon, selectTitle);
    }

    public static float measureStringWidth(ScreenSizeHelper helper, TextPaint paint, String text, int paddingLeft,
            int paddingRight) {
        return helper.measureTextWidth(paint, text, paddingLeft, paddingRight);
    }

    public static float measureMultilineWidth(ScreenSizeHelper helper, TextView view) {
        return helper.measureLongestLine(view);
    }

    public static void performRecreate(ScreenSizeHelper helper) {
        helper.recreateActivity();
    }

    public static void centerTitle(ScreenSizeHelper helper, View header, View title, View leftView, View rightView) {
        helper.centerTitleBetween(header, title, leftView, rightView);
    }

    public static void applyTitleTextStep(ScreenSizeHelper helper, Resources resources, int step) {
        helper.shrinkTitleTexts(resources, step);
    }

    public static void applySubtitleStep(ScreenSizeHelper helper, Resources resources, int step) {
        helper.shrinkSubtitleText(resources, step);
    }

    public static void applyTitleStep(ScreenSizeHelper helper, Resources resources, TextView first, TextView second,
            TextView third, TextView fourth, int step) {
        helper.shrinkHeaderTexts(resources, first, second, third, fourth, step);
    }

    public static String splitTwoLines(ScreenSizeHelper helper, String text) {
        return helper.insertLineBreak(text);
    }

    public static Configuration screenConfigurationOf(Activity activity) {
        return getScreenConfiguration(activity);
    }

    /** 把当前 Configuration 记为基线，并开始监听标题栏宽度变化。 */
    public void init() {
        // The snapshot is seeded only when none exists yet; otherwise the shared one is kept. If
        // it differs from cfg, the next checkOnResume reports a change.
        final Configuration cfg = activity.getResources().getConfiguration();
        if (lastConfiguration == null) {
            saveLastConfiguration(cfg);
        }
        rememberConfiguration(cfg);
        attachLayoutListener();
    }

    /** 返回 true 表示已安排重建页面。 */
    public boolean handleConfigChange(final Configuration newConfig) {
        // Resources are updated and the snapshot saved before the check. The check compares the
        // new snapshot with the previously remembered values, so rememberConfiguration must come
        // last.
        applyToActivityAndParent(activity, newConfig);
        saveLastConfiguration(newConfig);
        if (scheduleRecreateIfNeeded()) {
            return true;
        }
        applyResources();
        rememberConfiguration(newConfig);
        return false;
    }

    public void refreshAfterConfigurationEvent() {
        // Only the toolbar texts handled by alignSubtitle are refreshed here, using Resources for
        // the current snapshot.
        final Resources resources = resourcesFor(activity, lastConfiguration);
        alignSubtitle(resources != null ? resources : activity.getResources());
    }

    public final void dismissLoadingBeforeRecreate() {
        // Exactly one hook runs, chosen by the first matching type. Throwables are logged rather
        // than rethrown so the recreate path carries on.
        try {
            if (activity instanceof BaseFrameActivity) {
                ((BaseFrameActivity) activity).onRefresh();
            } else if (activity instanceof HorseBaseActivity) {
                ((HorseBaseActivity) activity).refreshData();
            } else if (activity instanceof RaceBaseActivity) {
                ((RaceBaseActivity) activity).dismissLoading();
            }
        } catch (Throwable t) {
            Logger2.warn(activity.getClass().getSimpleName(), "dismissLoadingBeforeRecreate: " + t);
        }
    }

    /** 依次按 id 和资源名查找标题栏容器。 */
    public final View findHeaderView() {
        // Fixed ids are tried first, then resource names; the first non-null view wins, and null
        // is returned when none match.
        View container = activity.findViewById(2131296274);
        if (container == null) {
            container = activity.findViewById(2131297896);
        }
        if (container == null) {
            container = activity.findViewById(2131297897);
        }
        if (container == null) {
            container = findViewByName("header");
        }
        if (container == null) {
            container = findViewByName("lay_heard");
        }
        if (container == null) {
            container = findViewByName("top_title");
        }
        return container;
    }

    /** 可见按钮中右边缘最靠右的一个，作为标题可用区域的左边界。 */
    public final View findRightmostButton() {
        // Entries may be null. Positions are in window coordinates, and ties keep the earlier
        // candidate because the comparison is strict.
        final View[] candidates = {
                activity.findViewById(2131298403),
                activity.findViewById(2131296481),
                activity.findViewById(2131298404),
                activity.findViewById(2131296411),
                activity.findViewById(2131296441),
        };
        View rightmost = null;
        int maxRightBound = -1;
        for (int i = 0; i < candidates.length; i++) {
            final View btn = candidates[i];
            // Views that are missing, not visible or not yet measured are skipped; if every
            // candidate is skipped, null is returned.
            if (btn != null && btn.getVisibility() == View.VISIBLE && btn.getWidth() > 0) {
                final int[] loc = new int[2];
                btn.getLocationInWindow(loc);
                final int right = loc[0] + btn.getWidth();
                if (right > maxRightBound) {
                    maxRightBound = right;
                    rightmost = btn;
                }
            }
        }
        return rightmost;
    }

    /** 可见按钮中左边缘最靠左的一个，作为标题可用区域的右边界。 */
    public final View findLeftmostButton() {
        final View[] candidates = {
                activity.findViewById(2131298405),
                activity.findViewById(2131298406),
        };
        View leftmost = null;
        // Starts at MAX_VALUE so the first visible, measured button always wins. Null is returned
        // when none qualifies.
        int minLeftBound = Integer.MAX_VALUE;
        for (int i = 0; i < candidates.length; i++) {
            final View btn = candidates[i];
            if (btn != null && btn.getVisibility() == View.VISIBLE && btn.getWidth() > 0) {
                final int[] loc = new int[2];
                btn.getLocationInWindow(loc);
                final int left = loc[0];
                if (left < minLeftBound) {
                    minLeftBound = left;
                    leftmost = btn;
                }
            }
        }
        return leftmost;
    }

    public final View findViewByName(String name) {
        // getIdentifier returns 0 when no id has that name in this package, and null is returned
        // then.
        final int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) {
            return null;
        }
        return activity.findViewById(id);
    }

    /**
     * A string that is missing or not numeric gives the fallback.
     */
    public final int parseIntResource(int resId, int fallback) {
        try {
            return Integer.parseInt(activity.getResources().getString(resId));
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /** 标题栏宽度变化至少 8px 时，重新取屏幕快照并刷新布局。 */
    public final void attachLayoutListener() {
        final View container = findHeaderView();
        if (container == null) {
            return;
        }
        // Re-attaching to the same container is a no-op, so the listener is never registered
        // twice.
        if (layoutListener != null && observedView == container) {
            return;
        }
        // When the header container has changed, the old listener is removed from the previous
        // view first.
        if (layoutListener != null && observedView != null) {
            observedView.removeOnLayoutChangeListener(layoutListener);
        }
        observedView = container;
        layoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                final int newWidth = right - left;
                if (newWidth <= 0) {
                    return;
                }
                // The first positive width is only recorded as the baseline.
                if (lastLayoutWidth == 0) {
                    lastLayoutWidth = newWidth;
                    return;
                }
                // Small changes are ignored and do not move the baseline, so drift adds up. With
                // baseline 1080, width 1076 is ignored, but 1072 is 8 px off and triggers a
                // relayout.
                if (Math.abs(newWidth - lastLayoutWidth) < 8) {
                    return;
                }
                lastLayoutWidth = newWidth;
                // The new width is recorded, but no second relayout is posted while one is queued.
                if (relayoutPending) {
                    return;
                }
                relayoutPending = true;
                // The relayout is posted so it runs after the current layout pass. The snapshot is
                // rebuilt from real window metrics, but remembered dp values are not updated, so a
                // later checkOnResume may see this snapshot as a change.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        relayoutPending = false;
                        saveLastConfiguration(getScreenConfiguration(activity));
                        applyResources();
                    }
                });
            }
        };
        container.addOnLayoutChangeListener(layoutListener);
    }

    /**
     * Clearing both fields lets the next attachLayoutListener register a fresh listener.
     */
    public void removeLayoutListener() {
        if (observedView != null && layoutListener != null) {
            try {
                observedView.removeOnLayoutChangeListener(layoutListener);
            } catch (Throwable ignored) {
            }
        }
        observedView = null;
        layoutListener = null;
    }

    public final boolean isTitleOverflowing(View header, TextView title, TextView leftIcon,
            TextView selectTitle) {
        // An unmeasured header never counts as overflowing.
        if (header == null || header.getWidth() <= 0) {
            return false;
        }
        // A clipped selectTitle alone is enough to count as overflow.
        if (isTextClipped(selectTitle)) {
            return true;
        }
        // Adds title width, leftIcon width plus its right margin, another view's width and
        // selectTitle's measured text. For example, 120+40+60+8+200 = 428 > 400 header width gives
        // true.
        float labelWd = visibleWidth(title) + visibleWidth(leftIcon) + visibleWidth(
                activity.findViewById(2131298402)) + getRightMargin(leftIcon) + measureViewText(selectTitle);
        return labelWd > header.getWidth();
    }

    /** 文字实测宽度超过 TextView 宽度 1px 以上即视为被裁切。 */
    public final boolean isTextClipped(TextView view) {
        // Missing, hidden or unmeasured views count as not clipped.
        if (view == null || view.getVisibility() != View.VISIBLE || view.getWidth() <= 0) {
            return false;
        }
        final float text = measureViewText(view);
        // The 1px allowance absorbs rounding; text measuring 201.5 in a 200px view counts as
        // clipped, but 201 does not.
        return text > view.getWidth() + 1;
    }

    public final int visibleWidth(View view) {
        return (view == null || view.getVisibility() != View.VISIBLE) ? 0 : view.getWidth();
    }

    public final int getRightMargin(View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
        }
        return 0;
    }

    public boolean isRecreating() {
        return recreating;
    }

    public final boolean screenSizeChanged() {
        final Configuration last = lastConfiguration;
        // With no snapshot yet, nothing counts as changed.
        if (last == null) {
            return false;
        }
        return lastSmallestWidthDp != last.smallestScreenWidthDp
                || lastWidthDp != last.screenWidthDp
                || lastHeightDp != last.screenHeightDp;
    }

    public boolean needsRecreate() {
        return autoRecreate && screenSizeChanged();
    }

    public final void rememberConfiguration(Configuration newConfig) {
        // A null config leaves the remembered values as they were.
        if (newConfig == null) {
            return;
        }
        lastSmallestWidthDp = newConfig.smallestScreenWidthDp;
        lastWidthDp = newConfig.screenWidthDp;
        lastHeightDp = newConfig.screenHeightDp;
    }

    /** 屏幕尺寸变化且允许重建时，在 UI 线程排队重建页面。 */
    public final boolean scheduleRecreateIfNeeded() {
        if (!autoRecreate || !screenSizeChanged()) {
            return false;
        }
        // An already pending recreate returns true again without posting twice. A finishing
        // activity returns false.
        if (recreating || activity.isFinishing()) {
            return recreating;
        }
        recreating = true;
        dismissLoadingBeforeRecreate();
        Logger2.info(activity.getClass().getSimpleName(), "recreate horse race page for screen size");
        final Runnable performRecreate = new Runnable() {
            @Override
            public void run() {
                recreateActivity();
            }
        };
        // Posting to the decor view runs the recreate after the current work on the UI thread;
        // runOnUiThread is the fallback when there is no window.
        final View decorView = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        if (decorView != null) {
            decorView.post(performRecreate);
        } else {
            activity.runOnUiThread(performRecreate);
        }
        return true;
    }

    public final void recreateActivity() {
        if (activity.isFinishing()) {
            return;
        }
        dismissLoadingBeforeRecreate();
        ApiRequests.clearBusyFor(activity);

        // The snapshot may have changed since the recreate was posted, so the latest one is pushed
        // into the activity's and parent's Resources again.
        if (lastConfiguration != null) {
            applyToActivityAndParent(activity, lastConfiguration);
        }

        // 嵌在 ActivityGroup 中时，交给宿主重建当前子页面。
        final Activity parent = activity.getParent();
        if (parent instanceof ActivityGroup) {
            final LocalActivityManager lam = ((ActivityGroup) parent).getLocalActivityManager();
            // A child that is not the group's current page is not recreated. Its header is laid
            // out again, and the recreating flag is released.
            if (lam != null && lam.getCurrentActivity() != activity) {
                // 当前子页面不在前台，只刷新布局
                recreating = false;
                applyResources();
                rememberConfiguration(lastConfiguration);
                return;
            }
            // A BaseFrameActivity with a controller hands the rebuild to the controller's
            // forceRecreate and returns here, skipping activity.recreate.
            if (activity instanceof BaseFrameActivity) {
                final ActivitySwitcher controller = ((BaseFrameActivity) activity).tryGetController();
                if (controller != null) {
                    controller.forceRecreate(activity.getClass());
                    return;
                }
            }
        }

        try {
            activity.recreate();
        } catch (Throwable t) {
            recreating = false;
            Logger2.warn(activity.getClass().getSimpleName(), "performRecreate failed: " + t);
            applyResources();
            rememberConfiguration(lastConfiguration);
        }
    }

    public final TextView asTextView(View view) {
        return view instanceof TextView ? (TextView) view : null;
    }

    /**
     * Padding is included so the result compares directly with view widths. Hidden views and empty
     * text give 0.
     */
    public final float measureViewText(TextView view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return 0f;
        }
        final CharSequence text = view.getText();
        if (text == null || text.length() == 0) {
            return 0f;
        }
        return view.getPaint().measureText(text.toString()) + view.getPaddingLeft() + view.getPaddingRight();
    }

    /**
     * Null paint or empty text gives 0; otherwise the text width plus both paddings.
     */
    public final float measureTextWidth(TextPaint paint, String text, int paddingLeft, int paddingRight) {
        if (paint == null || text == null || text.length() == 0) {
            return 0f;
        }
        return paint.measureText(text) + paddingLeft + paddingRight;
    }

    /** 按换行拆分，返回最长一行的宽度（含左右 padding）。 */
    public final float measureLongestLine(TextView tv) {
        if (tv == null) {
            return 0f;
        }
        final CharSequence txt = tv.getText();
        if (txt == null || txt.length() == 0) {
            return 0f;
        }
        final String str = txt.toString();
        float max = 0f;
        int start = 0;
        int newline = str.indexOf('\n');
        // The second condition lets the loop measure a final line that has no trailing newline. A
        // trailing newline ends the loop, because start then equals the length.
        while (newline >= 0 || start < str.length()) {
            final int end = newline >= 0 ? newline : str.length();
            if (end > start) {
                final float lineW = tv.getPaint().measureText(str, start, end)
                        + tv.getPaddingLeft() + tv.getPaddingRight();
                if (lineW > max) {
                    max = lineW;
                }
            }
            if (newline < 0) {
                break;
            }
            start = newline + 1;
            newline = str.indexOf('\n', start);
        }
        return max;
    }

    /**
     * A view without layout params is left unchanged, including its minimum widths.
     */
    public final void resetWidthToWrap(View v) {
        if (v == null) {
            return;
        }
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return;
        }
        // Minimum widths are cleared so wrap_content can shrink below an earlier minimum.
        v.setMinimumWidth(0);
        if (v instanceof TextView) {
            ((TextView) v).setMinWidth(0);
        }
        v.setLayoutParams(lp);
    }

    public final void setLeftMargin(TextView view, float margin) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = Math.max(0, (int) margin);
            view.setLayoutParams(lp);
        }
    }

    /** 按缩小档位 step 设置标题栏四个文字的字号。 */
    public final void applyHeaderTextSizes(Resources resources, TextView first, TextView second, TextView third,
            TextView fourth, int step) {
        // Each step subtracts one fixed dimension from every base size, and step 0 gives the base
        // sizes. If the base is 16px and the step dimension is 2px, step 3 gives 10px.
        final float reduce = step * resources.getDimension(2131165368);
        setTextSizePx(third, resources.getDimension(2131165369) - reduce);
        setTextSizePx(first, resources.getDimension(2131166436) - reduce);
        setTextSizePx(second, resources.getDimension(2131166436) - reduce);
        setTextSizePx(fourth, resources.getDimension(2131165356) - reduce);
    }

    /** 以像素设置字号，最小 1px。 */
    public final void setTextSizePx(TextView view, float sizePx) {
        if (view == null) {
            return;
        }
        // Sizes are clamped to at least 1px, so large steps cannot produce zero or negative text
        // sizes.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(1.0F, sizePx));
    }

    public final void setHeightFromDimen(Resources resources, View view, int dimenId) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = resources.getDimensionPixelSize(dimenId);
            view.setLayoutParams(lp);
        }
    }

    /**
     * With apply false this does nothing; callers use the flag to depend on whether a related view
     * exists.
     */
    public final void setWidthFromDimen(Resources resources, int viewId, int dimenId, boolean apply) {
        if (!apply) {
            return;
        }
        final View view = activity.findViewById(viewId);
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = resources.getDimensionPixelSize(dimenId);
            view.setLayoutParams(lp);
        }
    }

    /** 标题在左右按钮之间可用的宽度。 */
    public final int measureGapWidth(View header, View leftView, View rightView, Resources resources) {
        // The gap runs from the left view's right edge, or the header's left edge, to the right
        // view's left edge, or the header's right edge, minus a fixed margin. For example, 930 -
        // 150 - 24 = 756. It can be negative.
        final int[] loc = new int[2];
        header.getLocationInWindow(loc);
        int start = loc[0];
        if (leftView != null) {
            final int[] leftLoc = new int[2];
            leftView.getLocationInWindow(leftLoc);
            start = leftLoc[0] + leftView.getWidth();
        }
        int end = loc[0] + header.getWidth();
        if (rightView != null) {
            final int[] rightLoc = new int[2];
            rightView.getLocationInWindow(rightLoc);
            end = rightLoc[0];
        }
        return end - start - (int) resources.getDimension(2131165414);
    }

    public final void applyTitleTextSizes(Resources resources) {
        // Without the main title view, no sizes change.
        final TextView title = activity.findViewById(2131298478);
        if (title == null) {
            return;
        }
        final TextView title2 = activity.findViewById(2131298508);
        final TextView title3 = activity.findViewById(2131298497);
        final TextView sub1 = activity.findViewById(2131298481);
        final TextView sub2 = activity.findViewById(2131298469);
        final TextView sub3 = activity.findViewById(2131298485);
        final float titleSize = resources.getDimension(2131165361);
        final float subSize = resources.getDimension(2131165353);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        if (title2 != null) {
            title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (title3 != null) {
            title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (sub1 != null) {
            sub1.setTextSize(TypedValue.COMPLEX_UNIT_PX, subSize);
        }
        if (sub2 != null) {
            sub2.setTextSize(TypedValue.COMPLEX_UNIT_PX, subSize);
        }
        if (sub3 != null) {
            sub3.setTextSize(TypedValue.COMPLEX_UNIT_PX, subSize);
        }
        // Under large font, the px sizes are replaced by sp sizes from a string resource, or 18 if
        // it is unparsable. Titles get 17sp and subtitles 15sp, but subtitles change only when
        // sub1 exists.
        if (SystemInfo.hasLargeFont(activity)) {
            // 使用字符串资源中配置的 sp 字号
            int sizeSp = parseIntResource(2131952313, 18);
            final float titleSp = sizeSp - 1;
            title.setTextSize(titleSp);
            if (title2 != null) {
                title2.setTextSize(titleSp);
            }
            if (title3 != null) {
                title3.setTextSize(titleSp);
            }
            if (sub1 != null) {
                sizeSp -= 3;
                final float subSp = sizeSp;
                sub1.setTextSize(subSp);
                if (sub2 != null) {
                    sub2.setTextSize(subSp);
                }
                if (sub3 != null) {
                    sub3.setTextSize(subSp);
                }
            }
        }
    }

    /** 按最近的屏幕快照重新设置标题栏的高度、字号和按钮宽度。 */
    public final void relayoutHeader() {
        // Resources resolved for the snapshot, so dimensions follow the stored screen size rather
        // than the activity's own configuration.
        Resources resources = resourcesFor(activity, lastConfiguration);
        if (resources == null) {
            resources = activity.getResources();
        }
        applyTitleTextSizes(resources);
        final View header = findHeaderView();
        if (header != null) {
            final ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp != null) {
                lp.height = resources.getDimensionPixelSize(2131165404);
                header.setLayoutParams(lp);
            }
            // requestLayout runs even when the header has no layout params.
            header.requestLayout();
        }
        final View subtitle = activity.findViewById(2131298499);
        if (subtitle instanceof TextView) {
            ((TextView) subtitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131165358));
        }
        // These two widths are set only when the subtitle view exists.
        setWidthFromDimen(resources, 2131298404, 2131165389, subtitle != null);
        setWidthFromDimen(resources, 2131298401, 2131165389, subtitle != null);
        setWidthFromDimen(resources, 2131298403, 2131165395, true);
        // This width is applied only when the view is an ImageButton.
        if (activity.findViewById(2131296481) instanceof ImageButton) {
            setWidthFromDimen(resources, 2131296481, 2131165395, true);
        }
        setWidthFromDimen(resources, 2131296411, 2131165395, true);
        setWidthFromDimen(resources, 2131296441, 2131165397, true);
        // Sizes and widths are set first; fitHeaderTitle and fitSubtitle then post measuring
        // passes that run after the new layout.
        applyToolbarTextSizes(resources);
        fitHeaderTitle(resources);
        fitSubtitle(resources);
    }

    public final void applyToolbarTextSizes(Resources resources) {
        final View titleView = activity.findViewById(2131298397);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131166443));
        }
        final View trumpCardTitle = findViewByName("trainer_trump_card_title");
        if (trumpCardTitle instanceof TextView) {
            ((TextView) trumpCardTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(2131166441));
        }
        final View displayOrder = findViewByName("display_order");
        if (displayOrder instanceof TextView) {
            ((TextView) displayOrder).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131165356));
        }
        final View splittable = findViewByName("splittable");
        if (splittable instanceof TextView) {
            ((TextView) splittable).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131165356));
        }
        final View button = activity.findViewById(2131298404);
        if (button instanceof TextView) {
            ((TextView) button).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131166436));
            button.setMinimumWidth(resources.getDimensionPixelSize(2131165408));
            setHeightFromDimen(resources, button, 2131165385);
        }
        setWidthFromDimen(resources, 2131296611, 2131165411, displayOrder != null);
        setHeightFromDimen(resources, displayOrder, 2131165385);
        setWidthFromDimen(resources, 2131298035, 2131165403, splittable != null);
        setHeightFromDimen(resources, splittable, 2131165385);
        // alignSubtitle posts its own TitleFitTask, which measures once the header has a width.
        alignSubtitle(resources);
    }

    public void applyResources() {
        relayoutHeader();
    }

    /** 把 title 放在左右边界之间居中，不超出边界。 */
    public final void centerTitleBetween(View header, View title, View leftView, View rightView) {
        // Bounds default to the header's edges when a side view is null.
        final int[] loc = new int[2];
        header.getLocationInWindow(loc);
        final int headerLeft = loc[0];
        int start;
        if (leftView != null) {
            final int[] leftLoc = new int[2];
            leftView.getLocationInWindow(leftLoc);
            start = leftLoc[0] + leftView.getWidth();
        } else {
            start = headerLeft;
        }
        int end = header.getWidth() + headerLeft;
        if (rightView != null) {
            final int[] rightLoc = new int[2];
            rightView.getLocationInWindow(rightLoc);
            end = rightLoc[0];
        }
        // For example, with start 150, end 930 and title 500 wide, centered is 290, which is kept.
        // With a title 900 wide, centered is 90 and start stays 150, then 150+900 > 930 moves
        // start to 30.
        final int centered = (start + end) / 2 - title.getWidth() / 2;
        if (centered >= start) {
            start = centered;
        }
        if (title.getWidth() + start > end) {
            start = end - title.getWidth();
        }
        final ViewGroup.LayoutParams lp = title.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
            // Both centering rules are removed so that the left margin alone places the title.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            // The margin is made relative to the header's left edge, plus 3dp.
            params.leftMargin = start - headerLeft + DimenUtils.INSTANCE.dpToPx(3.0F);
            title.setLayoutParams(params);
        }
    }

    public final void applyMinWidth(Resources resources, TextView view) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(lp);
        }
        // The same dimension is used for both minimum-width properties; a TextView applies both.
        final int minWidth = resources.getDimensionPixelSize(2131165408);
        view.setMinimumWidth(minWidth);
        view.setMinWidth(minWidth);
    }

    /** 按档位 step 缩小主标题与副标题字号，并调整其左边距。 */
    public final void shrinkTitleTexts(Resources resources, int step) {
        final DimenUtils dimens = DimenUtils.INSTANCE;
        // Steps are 1sp each and absolute from the base sizes. Step 4 makes every size 4sp smaller
        // than its dimension, and the left margin shrinks by the same amount, down to 0.
        final float reduce = step * dimens.spToPx(1);
        final float titleSize = resources.getDimension(2131165361);
        final float subSize = resources.getDimension(2131165353);
        final float margin = Math.max(0.0F, resources.getDimension(2131165394) - reduce);
        final TextView title = activity.findViewById(2131298478);
        final float titleTarget = titleSize - reduce;
        setTextSizePx(title, titleTarget);
        setTextSizePx((TextView) activity.findViewById(2131298508), titleTarget);
        setTextSizePx((TextView) activity.findViewById(2131298497), titleTarget);
        final TextView sub = activity.findViewById(2131298481);
        final float subTarget = subSize - reduce;
        setTextSizePx(sub, subTarget);
        setTextSizePx((TextView) activity.findViewById(2131298469), subTarget);
        setTextSizePx((TextView) activity.findViewById(2131298485), subTarget);
        // An extra 0.5dp is added to the shrunk margin before it is applied to the second and
        // third title rows.
        final float extra = dimens.dpToPx(0.5F);
        final TextView second = activity.findViewById(2131298508);
        final float leftMargin = margin + extra;
        setLeftMargin(second, leftMargin);
        setLeftMargin((TextView) activity.findViewById(2131298497), leftMargin);
        setLeftMargin((TextView) activity.findViewById(2131298469), leftMargin);
        setLeftMargin((TextView) activity.findViewById(2131298485), leftMargin);
    }

    public final void shrinkSubtitleText(Resources resources, int step) {
        // Uses the same per-step dimension as applyHeaderTextSizes, subtracted from the subtitle's
        // base size.
        final float reduce = step * resources.getDimension(2131165368);
        final float size = resources.getDimension(2131165358);
        setTextSizePx(asTextView(activity.findViewById(2131298499)), size - reduce);
    }

    public final void shrinkHeaderTexts(Resources resources, TextView first, TextView second, TextView third,
            TextView fourth, int step) {
        applyHeaderTextSizes(resources, first, second, third, fourth, step);
        // The third view's width is not reset to wrap_content.
        resetWidthToWrap(first);
        resetWidthToWrap(second);
        resetWidthToWrap(fourth);
    }

    /** 标题栏有宽度后检查 titleLay 是否放得下，放不下时逐档缩小字号（2、4、6、7 档）。 */
    public final void fitHeaderTitle(final Resources resources) {
        final View header = findHeaderView();
        if (header == null || activity.findViewById(2131298478) == null) {
            return;
        }
        // Stages run as separate posts so each measures the layout produced by the previous
        // shrink. The steps used are 2, 4, 6 and 7, each absolute from the base sizes.
        header.post(new Runnable() {
            public int attempts = 0;

            // The last stage shrinks to step 7 and posts nothing further.
            public final void refitAfterThirdShrink(View view, Resources res) {
                final View leftView = findRightmostButton();
                final View rightView = findLeftmostButton();
                final int gap = measureGapWidth(view, leftView, rightView, res);
                final View titleLay = findViewByName("titleLay");
                if (titleLay != null) {
                    centerTitleBetween(view, titleLay, leftView, rightView);
                    if (titleLay.getWidth() > gap) {
                        shrinkTitleTexts(res, 7);
                    }
                }
            }

            public final void refitAfterSecondShrink(final View view, final Resources res) {
                final View leftView = findRightmostButton();
                final View rightView = findLeftmostButton();
                final int gap = measureGapWidth(view, leftView, rightView, res);
                final View titleLay = findViewByName("titleLay");
                if (titleLay != null) {
                    centerTitleBetween(view, titleLay, leftView, rightView);
                    if (titleLay.getWidth() > gap) {
                        shrinkTitleTexts(res, 6);
                        view.post(() -> refitAfterThirdShrink(view, res));
                    }
                }
            }

            public final void refitAfterFirstShrink(final View view, final Resources res) {
                final View leftView = findRightmostButton();
                final View rightView = findLeftmostButton();
                final int gap = measureGapWidth(view, leftView, rightView, res);
                final View titleLay = findViewByName("titleLay");
                if (titleLay != null) {
                    centerTitleBetween(view, titleLay, leftView, rightView);
                    if (titleLay.getWidth() > gap) {
                        shrinkTitleTexts(res, 4);
                        view.post(() -> refitAfterSecondShrink(view, res));
                    }
                }
            }

            @Override
            public void run() {
                // The task reposts itself up to 8 times while the header is still unmeasured, and
                // gives up after that.
                if (header.getWidth() <= 0 && attempts < 8) {
                    attempts++;
                    header.post(this);
                    return;
                }
                if (header.getWidth() <= 0) {
                    return;
                }
                final View leftView = findRightmostButton();
                final View rightView = findLeftmostButton();
                final int gap = measureGapWidth(header, leftView, rightView, resources);
                // A gap of zero or less leaves the sizes as they are.
                if (gap <= 0) {
                    return;
                }
                final View titleLay = findViewByName("titleLay");
                // Only the first stage checks visibility; later stages only check that titleLay
                // exists.
                if (titleLay != null && titleLay.getVisibility() == View.VISIBLE) {
                    centerTitleBetween(header, titleLay, leftView, rightView);
                    // The comparison uses titleLay's width before the shrink. The next stage is
                    // posted so it re-measures after relayout.
                    if (titleLay.getWidth() > gap) {
                        shrinkTitleTexts(resources, 2);
                        header.post(() -> refitAfterFirstShrink(header, resources));
                    }
                }
            }
        });
    }

    public final void fitSubtitle(Resources resources) {
        final View header = findHeaderView();
        final TextView subtitle = asTextView(activity.findViewById(2131298499));
        if (header != null && subtitle != null && subtitle.getVisibility() == View.VISIBLE) {
            // Two lines with an end ellipsis are set before measuring; SubtitleFitTask may later
            // reduce this to one line.
            subtitle.setMaxLines(2);
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            header.post(new SubtitleFitTask(this, header, resources, subtitle));
        }
    }

    /** 在第二个空格处插入换行；空格不足两个时返回 null。 */
    public final String insertLineBreak(String text) {
        // For example, "Race 3 Final Stage" becomes "Race 3\nFinal Stage". Null, empty or
        // one-space text gives null.
        String result = null;
        if (text != null && text.length() != 0) {
            final int firstSpace = text.indexOf(' ');
            if (firstSpace < 0) {
                return null;
            }
            final int secondSpace = text.indexOf(' ', firstSpace + 1);
            if (secondSpace < 0) {
                return null;
            }
            result = text.substring(0, secondSpace) + "\n" + text.substring(secondSpace + 1);
        }
        return result;
    }

    public final void alignSubtitle(Resources resources) {
        // The header is looked up only by this fixed id, not through the findHeaderView fallbacks.
        final View header = activity.findViewById(2131296274);
        final TextView first = asTextView(activity.findViewById(2131298404));
        final TextView second = asTextView(findViewByName("display_order"));
        final TextView third = asTextView(activity.findViewById(2131298397));
        final TextView fourth = asTextView(findViewByName("splittable"));
        // Header, display_order and the toolbar title must all exist; first and fourth may be
        // null.
        if (header != null && second != null && third != null) {
            third.setMaxLines(1);
            third.setIncludeFontPadding(false);
            // Step 0 restores the base sizes before TitleFitTask decides whether to shrink them.
            applyHeaderTextSizes(resources, first, second, third, fourth, 0);
            setWidthFromDimen(resources, 2131296611, 2131165411, true);
            setWidthFromDimen(resources, 2131298035, 2131165403, fourth != null);
            applyMinWidth(resources, first);
            header.post(new TitleFitTask(this, header, first, second, third, resources, fourth));
        }
    }
}
