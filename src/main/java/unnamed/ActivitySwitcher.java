/*
 * Runs child activities inside an ActivityGroup: each switch starts the target through the group's
 * LocalActivityManager and makes the returned window's decor view the group's content, and
 * switchTo can add exit and enter animations. goBack trims the inherited history and switches to
 * the previous entry, while enforceSwitch and forceRecreate start a class directly without
 * touching history. On SDK 36 and above, activityIds tracks the manager id per class: singleTask
 * classes reuse theirs, and other classes get a fresh timestamped id after the old instance is
 * destroyed. goBack, clearActivities and getActivityClass hold the inherited lock while using
 * history.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cc.quarovo.MangoPro.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A switch controller for an ActivityGroup. It switches between the activities hosted by the activity group.
 *
 * It's also capable of switching by an enforcement strategy.
 *
 */
public class ActivitySwitcher extends SwitchController  {
    /**
     * Keys are Class.toString() values and values are the LocalActivityManager id last started for
     * that class. On the new-SDK path that id is "name#nanos" for classes that are not singleTask,
     * and otherwise it is the name itself. Entries are written only after a start returns a
     * window.
     */
    public final Map activityIds = new HashMap<String, String>();
    /**
     * Caches isSingleTask by Class.toString(). Nothing removes entries, so a false stored after a
     * failed lookup is returned for the rest of this object's life.
     */
    public final Map launchModeCache = new HashMap<String, Boolean>();
    public ActivityGroup activityGroup;

    /**
     * Added to every switch intent in switchTo, enforceSwitch and forceRecreate. The constructor
     * sets CLEAR_TOP plus NO_ANIMATION, and a value of 0 skips adding any.
     */
    public int flags;
    
    public boolean animated;
    public int enterAnimation;
    public int exitAnimation;
    public int backEnterAnimation;
    public int backExitAnimation;
    /**
     * Full transition length in milliseconds. The exit and enter animations each get half via >>
     * 1, so the default 200 gives 100 ms apiece, and 201 also gives 100.
     */
    public int animationDuration;

    public ActivitySwitcher(ActivityGroup activityGroup) {
        this.activityGroup = activityGroup;
        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        initDefaults();
    }

    /**
     * If true this switch strategy enables an animation prior to switching.
     */
    public boolean isAnimated() {
        return animated;
    }

    /**
     * If true this switch strategy enables an animation prior to switching.
     */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public ActivityGroup getActivityGroup() {
        return activityGroup;
    }

    public void setActivityGroup(ActivityGroup activityGroup) {
        this.activityGroup = activityGroup;
    }

    /**
     * Animations start off, so calling setAnimated(true) is enough to use the four default
     * resources with a 200 ms transition.
     */
    private void initDefaults() {
        this.animated = false;
        this.enterAnimation = R.anim.enter_animation;
        this.exitAnimation = R.anim.exit_animation;
        this.backEnterAnimation = R.anim.back_enter_animation;
        this.backExitAnimation = R.anim.back_exit_animation;

        this.animationDuration = 200;
    }

    /**
     * This check picks the id-tracking start path in startActivity and forceRecreate, intent
     * copying in enforceSwitch, and SINGLE_TOP in addFlagIfNewSdk.
     */
    public static boolean isNewSdk() {
        return android.os.Build.VERSION.SDK_INT >= 36; // Build.VERSION_CODES.BAKLAVA
    }

    /**
     * Below API 36 every start uses the class name as the manager id, and activityIds is not
     * touched. Otherwise a singleTask class reuses its cached id (or the name on first start) with
     * SINGLE_TOP added, and that id is recorded only when a window comes back. Any other class
     * goes through startActivityWithUniqueId with its previous id.
     */
    public final Window startActivity(Class activityClass, Intent intent) {
        LocalActivityManager lam = activityGroup.getLocalActivityManager();
        String name = activityClass.toString();

        if (!isNewSdk()) {
            return lam.startActivity(name, intent);
        }

        String activeId = (String) activityIds.get(name);

        if (isSingleTask(activityClass)) {
            addFlagIfNewSdk(intent);
            if (activeId == null) {
                activeId = name;
            }
            final Window w = lam.startActivity(activeId, intent);
            if (w != null) {
                activityIds.put(name, activeId);
            }
            return w;
        }

        return startActivityWithUniqueId(lam, name, activeId, intent);
    }

    /**
     * Builds an id such as "class a.B#123456789" from System.nanoTime, destroys the instance under
     * activeId first, then starts under the new id. A null window triggers one retry with a fresh
     * timestamp. If that also fails it returns null and leaves activityIds as it was.
     */
    public final Window startActivityWithUniqueId(LocalActivityManager lam, String name, String activeId, Intent intent) {
        String newId = name + "#" + System.nanoTime();
        if (activeId != null && !activeId.equals(newId)) {
            destroyActivity(activeId);
        }
        Window w = lam.startActivity(newId, intent);
        if (w == null) {
            newId = name + "#" + System.nanoTime();
            w = lam.startActivity(newId, intent);
            if (w == null) {
                return null;
            }
        }
        activityIds.put(name, newId);
        return w;
    }

    @Override
    public boolean goBack(Activity currentActivity, Intent intent) {
        synchronized (lock) {
            if (currentIndex >= 0) {
                if (currentIndex == 0) {
                    currentIndex = -1;
                    activityGroup.onBackPressed();
                    return true;
                } else {
                    try {
                        history = history.subList(0, currentIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.warn(tag, "ActivityBackwardSwitch=>Exception: " + e.toString());
                    }
                    final Class activityName = (Class)history.get(currentIndex-1);
                    switchTo(currentActivity, activityName, intent, SwitchDirection.BACK);
                    currentIndex = history.size() -1;
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public void switchTo(final Activity from, Class to, Intent intent, SwitchDirection direction) {
        try {
            // Switching to the class already in front returns at once, leaving the intent
            // unmodified.
            if (from != null && from.getClass().equals(to)) {
                return;
            }

            // The caller's intent is changed in place: its target class is set and the flags are
            // added.
            intent.setClass(activityGroup, to);
            if (flags != 0) {
                intent.addFlags(flags);
            }

            // Read before startActivity moves the manager's current id to the new activity, so
            // this is the id to destroy afterwards.
            String oldId = activityGroup.getLocalActivityManager().getCurrentId();
            Window newWindow = startActivity(to, intent);
            if (newWindow == null)
                return;

            final View newDecor = newWindow.getDecorView();
            if (newDecor == null)
                return;

            // Android views allow only one parent, so a decor still attached elsewhere would make
            // setContentView throw.
            detachFromParent(newDecor);

            if (!animated) {
                if (activityGroup != null) {
                    try {
                        activityGroup.setContentView(newDecor);
                        // The id comparison stops a start that reused the same id from destroying
                        // the activity just shown.
                        if (isDestroyOnSwitch() && oldId != null
                                && !oldId.equals(activityGroup.getLocalActivityManager().getCurrentId())) {
                            destroyActivity(oldId);
                        }
                    } catch (NullPointerException e) {
                        Logger2.error(tag, "NullPointerException: " + e.toString());
                    } catch (Exception e) {
                        Logger2.error(tag, "Exception: " + e.toString());
                    }
                }
                return;
            }

            // On the animated path, the group's current decor plays the exit animation. Only when
            // that ends is the new decor animated in and set as content, and the old id is
            // destroyed if destroy-on-switch is on.
            final View oldDecor = activityGroup.getWindow().getDecorView();
            Animation anim;
            Animation inAnim;
            if (direction == SwitchDirection.BACK){
                anim = AnimationUtils.loadAnimation(activityGroup, backExitAnimation);
                inAnim = AnimationUtils.loadAnimation(activityGroup, backEnterAnimation);
            } else {
                anim = AnimationUtils.loadAnimation(activityGroup, exitAnimation);
                inAnim = AnimationUtils.loadAnimation(activityGroup, enterAnimation);
            }

            // Each half gets animationDuration >> 1, so the exit and enter animations run one
            // after the other within the full duration.
            anim.setDuration(animationDuration >> 1);
            inAnim.setDuration(animationDuration >> 1);

            final Animation nextAnim = inAnim;
            final String currentId = oldId;
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    newDecor.startAnimation(nextAnim);
                    getActivityGroup().setContentView(newDecor);
                    if (isDestroyOnSwitch() && currentId != null) {
                        destroyActivityOf(ActivitySwitcher.this, currentId);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            oldDecor.startAnimation(anim);
        } catch (Throwable e) {
            Log.e(tag, "ActivitySwitchPerform failed: " + to, e);
        }
    }

    /**
     * Removes the view from a ViewGroup parent. A view with no parent, or with a parent that is
     * not a ViewGroup, is left as is.
     */
    public final void detachFromParent(View decor) {
        if (decor == null) return;
        final ViewParent parent = decor.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(decor);
        }
    }

    /**
     * Finishes and removes the hosted activity with that id. A null id or null group does nothing,
     * and any failure is logged and swallowed.
     */
    public final void destroyActivity(String id) {
        if (activityGroup == null || id == null) return;
        try {
            activityGroup.getLocalActivityManager().destroyActivity(id, true);
        } catch (Throwable e) {
            Logger2.error(tag, "destroyActivity failed: " + id + " " + e);
        }
    }

    public static void destroyActivityOf(ActivitySwitcher activityController, String currentId) {
        activityController.destroyActivity(currentId);
    }

    @Override
    public String getTag() {
        return "ActivityGroupController";
    }

    /**
     * Starts a class outside the history. On API 36 and above, restarting the class already in
     * front copies its intent and extras so the new instance gets the same data. With
     * destroy-on-switch on, every hosted activity is dispatched destroy first. Then the new window
     * is shown, and the old id is destroyed if it differs from the id now recorded for the class.
     */
    public void enforceSwitch(Class activity) {
        try {
            LocalActivityManager lam = activityGroup.getLocalActivityManager();
            Activity currentActivity = lam.getCurrentActivity();
            Intent intent = new Intent();
            if (isNewSdk() && currentActivity != null && currentActivity.getClass().equals(activity) && currentActivity.getIntent() != null) {
                intent = new Intent(currentActivity.getIntent());
                if (currentActivity.getIntent().getExtras() != null) {
                    intent.putExtras(currentActivity.getIntent().getExtras());
                }
            }
            intent.setClass(activityGroup, activity);
            if (flags != 0) {
                intent.addFlags(flags);
            }

            if (debug) {
                Logger2.debug(tag, "ActivityEnforceSwitch to " + activity.toString());
            }

            String oldId = lam.getCurrentId();
            if (isDestroyOnSwitch()) {
                lam.dispatchDestroy(true);
            }
            Window newWindow = startActivity(activity, intent);
            if (newWindow != null) {
                showWindow(newWindow);
                String newId = null;
                if (isNewSdk()) {
                    // The new-SDK path may have stored a timestamped id, while older SDKs always
                    // start under the plain name.
                    newId = (String) activityIds.get(activity.toString());
                } else {
                    newId = activity.toString();
                }
                if (oldId != null && isDestroyOnSwitch() && newId != null && !oldId.equals(newId)) {
                    destroyActivity(oldId);
                }
            }
        } catch (Throwable e) {
            Log.e(tag, "ActivityEnforceSwitch failed: " + activity, e);
        }
    }

    /**
     * Forces the activity manager to destroy and recreate the given activity instance.
     */
    public void forceRecreate(Class activity) {
        if (activityGroup == null || activity == null) return;
        try {
            LocalActivityManager lam = activityGroup.getLocalActivityManager();
            String name = activity.toString();
            String oldId = (String) activityIds.get(name);
            // Falls back to the name, which is the id used on older SDKs and for a first
            // singleTask start.
            if (oldId == null) oldId = name;

            Intent intent = new Intent();
            Activity currentActivity = lam.getCurrentActivity();
            // Unlike enforceSwitch, this copies the intent on every SDK when the class is already
            // in front.
            if (currentActivity != null && currentActivity.getClass().equals(activity) && currentActivity.getIntent() != null) {
                intent = new Intent(currentActivity.getIntent());
                if (currentActivity.getIntent().getExtras() != null) {
                    intent.putExtras(currentActivity.getIntent().getExtras());
                }
            }
            intent.setClass(activityGroup, activity);
            if (flags != 0) {
                intent.addFlags(flags);
            }

            // Destroy the old instance and drop the cached id so a fresh one is created
            destroyActivity(oldId);
            activityIds.remove(name);

            Window newWindow;
            // New SDKs always get a fresh timestamped id. Older SDKs try the plain name first and
            // record name to name. If the manager returns no window, they fall back to a unique
            // id.
            if (isNewSdk()) {
                newWindow = startActivityWithUniqueId(lam, name, null, intent);
            } else {
                newWindow = lam.startActivity(name, intent);
                if (newWindow == null) {
                    newWindow = startActivityWithUniqueId(lam, name, null, intent);
                } else {
                    activityIds.put(name, name);
                }
            }
            if (newWindow != null) {
                showWindow(newWindow);
            }
        } catch (Throwable e) {
            Logger2.error(tag, "ActivityForceRecreate failed: " + activity + " " + e);
        }
    }

    /**
     * Empties the history, so the next forward switch starts a new root. The hosted activities
     * stay in the manager; each is destroyed when its class is started again.
     */
    public void clearActivities() {
        synchronized (lock) {
            history.clear();
            currentIndex = -1;
        }
    }

    /**
     * The class shown now, or null when the history is empty.
     */
    public Class getActivityClass() {
        synchronized (lock) {
            if (currentIndex < 0 || currentIndex >= history.size()) {
                return null;
            }
            return (Class) history.get(currentIndex);
        }
    }

    /**
     * Only the singleTask branch of startActivity calls this. Below API 36, or with a null intent,
     * it does nothing.
     */
    public final void addFlagIfNewSdk(Intent intent) {
        if (intent != null && isNewSdk()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    /**
     * Returns false without changing content when the group, window or decor is missing. Otherwise
     * it detaches the decor and makes it the group's content.
     */
    public final boolean showWindow(Window window) {
        if (activityGroup == null || window == null) return false;
        View v = window.getDecorView();
        if (v == null)
            return false;
        detachFromParent(v);
        activityGroup.setContentView(v);
        return true;
    }

    /**
     * @return true if the launch mode is singleTask. The result is cached per activity class.
     */
    public final boolean isSingleTask(Class activity) {
        if (activity == null || activityGroup == null) return false;
        String name = activity.toString();
        Boolean cachedResult = (Boolean) launchModeCache.get(name);
        if (cachedResult != null) {
            return cachedResult;
        }
        // A failed lookup, such as for a class not registered in the manifest, leaves this false,
        // and that false is cached.
        boolean result = false;
        try {
            ActivityInfo info = activityGroup.getPackageManager()
                    .getActivityInfo(new ComponentName(activityGroup, activity), 0);
            result = (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK);
        } catch (Throwable e) {
            Logger2.error(tag, "launchMode lookup failed: " + activity + " " + e);
        }
        launchModeCache.put(name, result);
        return result;
    }
}
