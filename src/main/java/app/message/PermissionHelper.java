/*
 * Requests at runtime the permissions from a fixed set that the activity has not yet been granted.
 */
package app.message;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

  //申请未授予的权限，全部已授予时返回 true
  public static boolean checkAndRequestPermissions(Activity activity, int requestCode) {
    // Below API 23 permissions are granted at install time, so the method returns true without
    // checking.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      List<String> permissions = new ArrayList<String>();
      // Each permission is checked on its own, so only the missing ones are requested.
      if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.READ_PHONE_STATE);
      }
      if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
      if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
      }
      if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
      }
      if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
      }
      if (activity.checkSelfPermission(Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
      }
      // When any are missing, the system dialog is shown and false is returned; the user's answer
      // arrives later through the activity's onRequestPermissionsResult with this requestCode. An
      // empty list means all six are granted, giving true.
      if (permissions.size() != 0) {
        String[] permissionsStr = new String[permissions.size()];
        permissions.toArray(permissionsStr);
        activity.requestPermissions(permissionsStr, requestCode);
        return false;
      }
    }
    return true;
  }
}
