/*
 * Gates HomeActivity.checkNewApk behind the external storage read and write permissions.
 * checkNewApkWithCheck runs it at once when both are held and otherwise requests them under code
 * 0. The activity's permission result goes through onRequestPermissionsResult, which runs it only
 * if every grant succeeded.
 */
package info.garnolio.home;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
  private static final String[] PERMISSION_CHECKNEWAPK = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_CHECKNEWAPK = 0;

  private HomeActivityPermissionsDispatcher() {
  }

  static void checkNewApkWithCheck(HomeActivity target) {
    if(PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKNEWAPK)) {
      target.checkNewApk();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKNEWAPK, REQUEST_CHECKNEWAPK);
    }
  }

  static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKNEWAPK:
          // Below target SDK 23, the live permission check decides first, and if either permission
          // is still missing the result is dropped without calling checkNewApk.
          if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKNEWAPK)) {
              return;
          }
        if(PermissionUtils.verifyPermissions(grantResults)) {
          target.checkNewApk();
        } 
        break;
      default:
        break;
    }
  }
}
