package permissions;

import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Checks and asks for runtime permissions through EasyPermissions.
 */
public class PermissionHelper {

    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static void requestPermissions(PermissionPrompt prompt) {
        EasyPermissions.requestPermissions(prompt.request);
    }
}
