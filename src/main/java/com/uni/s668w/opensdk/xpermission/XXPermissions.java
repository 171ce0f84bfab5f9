/*
 * Requests runtime permissions for an activity through a chain: with(context), then
 * permission(list), then request(callback). request first throws ManifestRegisterException for any
 * permission the manifest lacks, then answers at once if every permission is held. Otherwise it
 * attaches a headless PermissionFragment that asks the system. When the answer returns, the
 * fragment rechecks the whole request, removes itself and reports granted and denied lists. On
 * Android 11 and later, MANAGE_EXTERNAL_STORAGE is checked through AppOps and requested through
 * its settings screen instead of a dialog.
 */
package com.uni.s668w.opensdk.xpermission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限请求：已有的权限直接授予，其余的向系统申请（所有文件访问权限通过它的设置界面），结果回调给OnPermissionCallback
 */
public final class XXPermissions {
    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private final Context context;
    /**
     * Starts empty; requesting an empty list reports onGranted with an empty list, unless the app
     * declares no permissions at all, in which case the manifest check throws.
     */
    private List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(List<String> permissions) {
        // The list is copied, so later changes to the caller's list have no effect.
        this.permissions = new ArrayList<>(permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        checkManifest();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // Passes the full requested list with all set to true.
            callback.onGranted(permissions, true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // The fragment rechecks the full list, not just the denied part, so its granted list can
        // include permissions that were already held.
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((Activity) context).getFragmentManager().beginTransaction().add(fragment, PermissionFragment.TAG).commitNow();
        // Runs after commitNow has attached the fragment synchronously, since requestPermissions
        // and startActivityForResult need an attached fragment. The context must be an Activity
        // for the cast above, or it throws ClassCastException.
        fragment.ask(denied);
    }

    /**
     * 打开应用的设置界面
     */
    public static void startPermissionActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // A non-activity context needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void checkManifest() {
        List<String> registered;
        try {
            // requestedPermissions is null when the manifest declares no permissions; that is
            // treated the same as an unknown package.
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested == null) {
                throw new ManifestRegisterException();
            }
            registered = Arrays.asList(requested);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ManifestRegisterException();
        }
        for (String permission : permissions) {
            if (!registered.contains(permission)) {
                // Throws on the first permission not found, carrying its name.
                throw new ManifestRegisterException(permission);
            }
        }
    }

    static boolean isGranted(Context context, String permission) {
        // Applies only on Android 11 and later; on older versions this permission goes straight to
        // checkSelfPermission.
        if (MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 所有文件访问权限由AppOps记录，与Environment.isExternalStorageManager的判断相同
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName());
            // MODE_DEFAULT defers to the ordinary permission check below; any other mode decides
            // the answer directly.
            if (mode != AppOpsManager.MODE_DEFAULT) {
                return mode == AppOpsManager.MODE_ALLOWED;
            }
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 不可见的Fragment，接收系统申请权限的结果
     */
    public static final class PermissionFragment extends Fragment {
        static final String TAG = "XXPermissions";
        private List<String> permissions;
        private OnPermissionCallback callback;

        void ask(List<String> denied) {
            // If the all-files permission is among the denied ones, only its settings screen opens
            // and the other denied permissions are not asked for this round; report still rechecks
            // them all afterwards.
            if (denied.contains(MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                // The request code is not checked on return; any activity result triggers report.
                startActivityForResult(intent, 2);
            } else {
                // The result arrays are ignored on return; report reads the live permission state
                // instead.
                requestPermissions(denied.toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            report();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            report();
        }

        private void report() {
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (isGranted(activity, permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    // A denied runtime permission with no rationale to show is read as "don't ask
                    // again". The all-files permission is excluded because it has no dialog.
                    never |= !MANAGE_EXTERNAL_STORAGE.equals(permission) && !shouldShowRequestPermissionRationale(permission);
                }
            }
            // The fragment is removed before the callbacks run, so a callback that calls request
            // again attaches a fresh fragment.
            getFragmentManager().beginTransaction().remove(this).commitNow();
            // Both callbacks can fire for one request: onGranted first with all set to false, then
            // onDenied.
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
