package info.garnolio.home;

import android.support.v4.app.ActivityCompat;

import e.a.a_2;

final class HomeActivityPermissionsDispatcher {
  private static final String[] PERMISSION_CHECKNEWAPK = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_CHECKNEWAPK = 0;

  private HomeActivityPermissionsDispatcher() {
  }

  static void checkNewApkWithCheck(HomeActivity target) {
    if(a_2.a(target, PERMISSION_CHECKNEWAPK)) {
      target.checkNewApk();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKNEWAPK, REQUEST_CHECKNEWAPK);
    }
  }

  static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKNEWAPK:
          if (a_2.a(target) < 23 && !a_2.a(target, PERMISSION_CHECKNEWAPK)) {
              return;
          }
        if(a_2.a(grantResults)) {
          target.checkNewApk();
        } 
        break;
      default:
        break;
    }
  }
}
