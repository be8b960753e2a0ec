/*
 * Keeps one Record per embedded activity id, in insertion order, plus the group's own lifecycle
 * state. The group's dispatch calls set groupState and walk the records through move, which steps
 * an activity one callback at a time toward a target state. startActivity either keeps a live
 * record or destroys and rebuilds it. The parent and single-mode flag are read by reflection from
 * the framework manager's own fields.
 */
package cc.quarovo.MangoPro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part (named in robolectric.properties). Robolectric's own shadows of TabHost, its
 * TabSpec, ActivityGroup and TabActivity only record the tabs, without showing or starting them,
 * and the framework's LocalActivityManager needs an ActivityThread that Robolectric does not run.
 * Here the first four implement nothing, so the framework's own code runs, and the
 * LocalActivityManager starts and moves each embedded activity through Robolectric's
 * ActivityController, with the group as its parent, following the framework's rules: an activity
 * follows the state of its group, and in single mode only the one started last is resumed.
 */
public final class TabHostShadows {
    private TabHostShadows() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(LocalActivityManager.class)
    public static class HostLocalActivityManager {
        /**
         * The values are ordered so move can compare states with >= and <=. A DESTROYED record is
         * never compared, because move returns for it first.
         */
        private static final int INITIALIZING = 0, CREATED = 1, STARTED = 2, RESUMED = 3, DESTROYED = 5;

        /**
         * One embedded activity under its id: the intent it was last started with, its controller,
         * and the lifecycle state this manager has driven it to.
         */
        private static final class Record {
            final String id;
            Intent intent;
            ActivityController<? extends Activity> controller;
            int state = INITIALIZING;

            Record(String id) {
                this.id = id;
            }

            /**
             * Null before the first build and after destroy, so callers see a destroyed activity
             * as absent.
             */
            Activity activity() {
                return controller == null || state == DESTROYED ? null : controller.get();
            }
        }

        @RealObject private LocalActivityManager real;
        private final Map<String, Record> records = new LinkedHashMap<>();
        /**
         * Set only in single mode, by startActivity, and cleared by dispatchDestroy. In multiple
         * mode it stays null, so getCurrentActivity and getCurrentId return null.
         */
        private Record resumed;
        private int groupState = INITIALIZING;
        private boolean finishing;

        private Activity parent() {
            return ReflectionHelpers.getField(real, "mParent");
        }

        private boolean singleMode() {
            return ReflectionHelpers.getField(real, "mSingleMode");
        }

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            if (groupState == INITIALIZING) {
                throw new IllegalStateException("Activities can't be added until the containing group has been created.");
            }
            Record r = records.get(id);
            // Computed before r changes. filterEquals compares action, data, type, class and
            // categories, not extras.
            boolean sameIntent = r != null && r.intent != null && r.intent.filterEquals(intent);
            // In single mode the activity current before, if it is another record and the group is
            // resumed, is paused first. This way at most one embedded activity is resumed.
            if (singleMode() && resumed != null && resumed != r && groupState == RESUMED) {
                move(resumed, STARTED);
            }
            if (r == null) {
                r = new Record(id);
                records.put(id, r);
            } else if (r.controller != null && r.state != DESTROYED
                    && r.controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                // A live record of the same activity class may be kept. FLAG_ACTIVITY_SINGLE_TOP
                // always keeps it and delivers the intent through newIntent; an equal intent keeps
                // it unless FLAG_ACTIVITY_CLEAR_TOP is set. Otherwise the old activity is finished
                // and destroyed, and a new one is built under the same id.
                boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
                if (singleTop || (sameIntent && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0)) {
                    if (singleTop) {
                        r.controller.newIntent(intent);
                    }
                    r.intent = intent;
                    // Brings the kept activity to the group's state, for example back to RESUMED
                    // after the single-mode pause above.
                    move(r, groupState);
                    if (singleMode()) {
                        resumed = r;
                    }
                    return r.controller.get().getWindow();
                }
                destroy(r, true);
            }
            r.intent = intent;
            // Reset so move runs the full create path for the new controller, even when the record
            // was DESTROYED before.
            r.state = INITIALIZING;
            try {
                r.controller = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            // The group's activity becomes the parent, so getParent() of the embedded activity
            // returns it.
            shadowOf(r.controller.get()).setParent(parent());
            move(r, groupState);
            if (singleMode()) {
                resumed = r;
            }
            return r.state == DESTROYED ? null : r.controller.get().getWindow();
        }

        private void move(Record r, int desired) {
            if (r.state == DESTROYED) {
                return;
            }
            ActivityController<? extends Activity> c = r.controller;
            // A record whose onCreate threw stays DESTROYED, so getActivity returns null for it
            // and later dispatch calls skip it.
            if (r.state == INITIALIZING) {
                r.state = DESTROYED; // until onCreate returns: one that throws is not started again
                c.create();
                r.state = CREATED;
                // An activity that finishes in onCreate stays CREATED and is neither started nor
                // resumed.
                if (c.get().isFinishing()) {
                    return;
                }
                c.start().postCreate(null);
                r.state = STARTED;
                // Only a RESUMED target resumes it. A CREATED target still leaves it STARTED,
                // since this path never stops.
                if (desired == RESUMED) {
                    c.resume();
                    r.state = RESUMED;
                }
                return;
            }
            // The steps run in order, each one state apart, so one call can cross several. From
            // CREATED to RESUMED it restarts then resumes; from RESUMED to CREATED it pauses then
            // stops. A target equal to the current state does nothing.
            if (r.state == CREATED && desired >= STARTED) {
                c.restart();
                r.state = STARTED;
            }
            if (r.state == STARTED && desired == RESUMED) {
                c.resume();
                r.state = RESUMED;
            }
            if (r.state == RESUMED && desired <= STARTED) {
                c.pause();
                r.state = STARTED;
            }
            if (r.state == STARTED && desired == CREATED) {
                c.stop();
                r.state = CREATED;
            }
        }

        /**
         * Brings a live activity down to CREATED first, so it is paused and stopped before
         * onDestroy. It is finished only when asked. Returns the window it had, or null when it
         * was already gone.
         */
        private Window destroy(Record r, boolean finish) {
            Activity a = r.activity();
            Window win = a == null ? null : a.getWindow();
            if (a != null) {
                move(r, CREATED);
                if (finish && !a.isFinishing()) {
                    a.finish();
                }
                r.controller.destroy();
            }
            r.state = DESTROYED;
            return win;
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return resumed == null ? null : resumed.activity();
        }

        @Implementation
        protected String getCurrentId() {
            return resumed == null ? null : resumed.id;
        }

        @Implementation
        protected Activity getActivity(String id) {
            Record r = records.get(id);
            return r == null ? null : r.activity();
        }

        @Implementation
        protected Window destroyActivity(String id, boolean finish) {
            Record r = records.get(id);
            if (r == null) {
                return null;
            }
            Window win = destroy(r, finish);
            // Only a finishing destroy forgets the id. Otherwise the DESTROYED record stays, and a
            // later startActivity under that id rebuilds it.
            if (finish) {
                records.remove(id);
            }
            return win;
        }

        @Implementation
        protected void dispatchCreate(Bundle state) {
            // Only records the state. startActivity refuses to add activities until this has run.
            groupState = CREATED;
        }

        @Implementation
        protected Bundle saveInstanceState() {
            // Null: the group saves no state of its embedded activities.
            return null;
        }

        @Implementation
        protected void dispatchResume() {
            groupState = RESUMED;
            // Only the followers are resumed, so in single mode the others stay where they are.
            for (Record r : followers()) {
                move(r, RESUMED);
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            this.finishing |= finishing;
            groupState = STARTED;
            for (Record r : followers()) {
                move(r, STARTED);
            }
        }

        @Implementation
        protected void dispatchStop() {
            groupState = CREATED;
            // Every record is stopped, not only the followers.
            for (Record r : new ArrayList<>(records.values())) {
                move(r, CREATED);
            }
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            // Each activity is finished only when the group itself is finishing. After the loop,
            // all ids are forgotten.
            for (Record r : new ArrayList<>(records.values())) {
                destroy(r, finishing);
            }
            records.clear();
            resumed = null;
            groupState = DESTROYED;
        }

        @Implementation
        protected void removeAllActivities() {
            // Behaves as a finishing destroy of the group: every embedded activity is finished and
            // destroyed, and all ids are forgotten.
            dispatchDestroy(true);
        }

        @Implementation
        protected java.util.HashMap<String, Object> dispatchRetainNonConfigurationInstance() {
            // Null: no embedded activity keeps an instance across a configuration change.
            return null;
        }

        /** The activities that follow the group into the resumed state. */
        private Iterable<Record> followers() {
            // In multiple mode every record follows the group. In single mode only the current one
            // does, or none when nothing has been started.
            if (!singleMode()) {
                return new ArrayList<>(records.values());
            }
            ArrayList<Record> one = new ArrayList<>();
            if (resumed != null) {
                one.add(resumed);
            }
            return one;
        }
    }
}
