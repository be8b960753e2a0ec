/*
 * Static helpers for the application: formatting the session account number, registering for push,
 * and checking foreground state, font scale, connectivity and running services. The account and
 * push helpers cast the context to the application class, so they must receive the application
 * context.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import cc.quarovo.MangoPro.MangoPROApplication;

import java.util.List;

public abstract class SystemInfo {
    public static String defaultAccountId = "000000,00,000";

    /**
     * Strips a trailing "hk", then copies the digits into groups whose lengths follow
     * defaultAccountId's sections (6, 2, 3), joined by "-". "12345678901" becomes "123456-78-901",
     * and extra characters are dropped. A section that doesn't fit is skipped without advancing,
     * so "12345678" gives "123456-78". With fewer than 6 characters nothing is appended and
     * deleteCharAt(-1) throws; the catch then returns defaultAccountId.
     */
    public static String formatAccountId(Context context) {
        String acctno = ((MangoPROApplication) context).getSessionKey();
        if (acctno.endsWith("hk")) {
            acctno = acctno.substring(0, acctno.length() - 2);
        }
        String formattedAcctno = defaultAccountId;
        try {
            // The regex splits on either a comma or a dot.
            String[] sections = defaultAccountId.split("[,\\.]");
            StringBuilder sb = new StringBuilder();
            int pos = 0;
            for (String spl : sections) {
                if (pos + spl.length() <= acctno.length()) {
                    sb.append(acctno.substring(pos, pos + spl.length()));
                    pos += spl.length();
                    sb.append("-");
                }
            }
            // remove last '-'
            sb.deleteCharAt(sb.toString().length() - 1);
            formattedAcctno = sb.toString();
        } catch (Exception e) {
            Logger2.error("SystemInfo", e.getMessage() == null ? " unknow exception in getFormattedAccountId! " : e.getMessage());
            e.printStackTrace();
        }
        Logger2.debug("SystemInfo", "account = " + formattedAcctno);
        return formattedAcctno;
    }

    /**
     * Registers with PushManager against the push host read from the application.
     */
    public static void registerPushToken(Context ctx) {
        MangoPROApplication mpApp = (MangoPROApplication) ctx;
        String host = mpApp.getPushHost();
        PushManager.getInstance().register(host);
    }

    /**
     * getRunningAppProcesses can return null, and that case is treated as not in the foreground.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos == null) {
            return false;
        }
        String packageName = context.getPackageName();
        // Only a process whose name equals the package name counts, so other processes of the app
        // are ignored.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            // 100: foreground importance
            if (info.processName.equals(packageName) && info.importance == 100) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasLargeFont(Context context) {
        float scale = context.getResources().getConfiguration().fontScale;
        // The comparison is strict, so the default scale of exactly 1.0 returns false.
        return scale>1.0f;
    }

    public static boolean isConnected(Context ctx) {
        return ConnectivityChecker.INSTANCE.isOnline(ctx);
    }

    public static boolean isServiceRunning(Context context, Class<?> service) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the list. Matching uses the exact fully qualified class
        // name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            String clname = info.service.getClassName();
            if (service.getName().equals(clname)) {
                return true;
            }
        }
        return false;
    }
}
