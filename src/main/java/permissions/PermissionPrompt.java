package permissions;

import android.app.Activity;

import pub.devrel.easypermissions.PermissionRequest;

/**
 * A permission request with its rationale dialog, built on EasyPermissions' PermissionRequest.
 */
public class PermissionPrompt {

    final PermissionRequest request;

    private PermissionPrompt(PermissionRequest request) {
        this.request = request;
    }

    public static class Builder {
        private final PermissionRequest.Builder builder;

        public Builder(Activity activity, int requestCode, String... perms) {
            builder = new PermissionRequest.Builder(activity, requestCode, perms);
        }

        public Builder setMessage(String message) {
            builder.setRationale(message);
            return this;
        }

        public Builder setPositiveText(String text) {
            builder.setPositiveButtonText(text);
            return this;
        }

        public Builder setNegativeText(String text) {
            builder.setNegativeButtonText(text);
            return this;
        }

        public Builder setTheme(int theme) {
            builder.setTheme(theme);
            return this;
        }

        public PermissionPrompt build() {
            return new PermissionPrompt(builder.build());
        }
    }
}
