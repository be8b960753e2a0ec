/*
 * Checks a permission in two stages for a given pid, uid and package: first the runtime grant,
 * then the matching app-op mode. The result is PackageManager.PERMISSION_GRANTED,
 * PERMISSION_DENIED, or -2 when the grant exists but the app op is not allowed.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public abstract class PermissionChecks {
    public static int checkAppPermission(
            Context context,
            String permission,
            int pid,
            int uid,
            String packageName) {
        // A missing grant ends the check here, before any app-op lookup.
        int permissionCheck = context.checkPermission(permission, pid, uid);
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        String op = AppOpsHelper.permissionToOp(permission);
        // A permission without a mapped app op is decided by the grant alone.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        if (packageName == null) {
            // With no package given, the first package for the uid is used; a uid with no packages
            // is treated as denied.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }

        int currentUid = Process.myUid();
        String currentPackage = context.getPackageName();
        boolean isAppOpPermission;
        // The calling app's own uid and package go through checkOwnOp, and any other package goes
        // through checkProxyOp.
        if (currentUid == uid && JavassistImpl.equal(currentPackage, packageName)) {
            isAppOpPermission = AppOpsHelper.checkOwnOp(context, uid, op, packageName)
                    == AppOpsManager.MODE_ALLOWED;
        } else {
            isAppOpPermission = AppOpsHelper.checkProxyOp(context, op, packageName)
                    == AppOpsManager.MODE_ALLOWED;
        }
        // -2: denied by the app op
        return isAppOpPermission ? PackageManager.PERMISSION_GRANTED : -2;
    }

    /**
     * Checks the permission for the calling process's own pid, uid and package.
     */
    public static int checkCurrentProcessPermission(Context context, String permission) {
        return checkAppPermission(context, permission, Process.myPid(), Process.myUid(),
                context.getPackageName());
    }
}
