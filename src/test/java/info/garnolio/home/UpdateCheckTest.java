/*
 * Tests HomeActivity's update offer: each test starts a server through TestSupport, drives
 * HomeActivity with Robolectric and waits for an AlertDialog to appear among the shown dialogs.
 * Two conditions come before an offer can appear: the storage request must be answered with
 * grants, and a non-empty "token" must already be in LivePlusPrefStore. The download test
 * registers archive info for the download path, so the signature comparison sees certificates the
 * test chose. It then checks the toast, the progress bar, the file and the install intent.
 * controller is shared with tearDown, which closes it only if a test built one and then stops the
 * server.
 */
package info.garnolio.home;

import static info.garnolio.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import info.garnolio.TestSupport;
import info.garnolio.store.LivePlusPrefStore;
import info.garnolio.stub.ApiStubServer;
import info.garnolio.utility.Util;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check and download, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The order matters: assertArrayEquals compares the requested array element by element, and
     * the result arrays handed back line up with it by position.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Compared verbatim with the dialog's message view in
     * newerVersionIsOfferedOnceTheTokenIsThere.
     */
    private static final String OFFER = "Version 1.1 is available, you have 1.0.";

    private ApiStubServer server;
    private Application app;
    /**
     * Set by the tests, not by setUp, so it stays null in a test that builds no activity.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.close();
        server.stop();
    }

    /** The version dialog on screen, or null. */
    private static AlertDialog offer() {
        // A dismissed dialog stays in the shown list, so only one still showing counts; an offer
        // clicked away earlier cannot satisfy a later wait.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) return (AlertDialog) dialog;
        }
        return null;
    }

    private HomeActivity startHomeWithToken() throws Exception {
        // Waits until a non-empty token is stored before HomeActivity is built, so the check run
        // at startup already has it.
        Util.getToken(app);
        waitUntil(() -> !new LivePlusPrefStore(app).getPreferenceValue("token").isEmpty());
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    @Test
    public void versionIsCheckedOnlyOnceStorageIsGranted() throws Exception {
        HomeActivity home = startHomeWithToken();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);

        int denied = PackageManager.PERMISSION_DENIED;
        // The half-second sleep and the idle give a check started off the main thread time to post
        // a dialog, so the null means none came rather than none yet.
        home.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{denied, denied});
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(offer());

        // The grant goes on the shadow application as well as in the result array, so
        // checkSelfPermission agrees with the callback.
        shadowOf(app).grantPermissions(STORAGE);
        int granted = PackageManager.PERMISSION_GRANTED;
        home.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{granted, granted});
        waitUntil(() -> offer() != null);
    }

    /** A new user's first check is refused for want of a token: the token is fetched; the next start offers the update. */
    @Test
    public void newerVersionIsOfferedOnceTheTokenIsThere() throws Exception {
        // Granting up front means no permission request interrupts, and no token has been fetched
        // yet, so the first start's check finds none.
        shadowOf(app).grantPermissions(STORAGE);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> !new LivePlusPrefStore(app).getPreferenceValue("token").isEmpty());
        assertNull(offer());
        controller.close();

        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> offer() != null);
        assertEquals(OFFER, ((TextView) offer().findViewById(android.R.id.message)).getText().toString());
    }

    /** Only an archive of this package signed by the installed certificates goes to the installer. */
    @Test
    public void downloadIsInstalledOnlyWithMatchingSignature() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // The installed package gets ours as its only signature; the first archive carries ours
        // plus one more certificate, so its set differs and the install must be refused.
        Signature ours = new Signature("0a0b0c");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{ours};
        // The same path is registered for the archive info below and shows up, with the space
        // encoded as %20, in the content URI checked at the end.
        File apk = new File(Environment.getExternalStorageDirectory() + "/LIVE PLUS/", "update.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{ours, new Signature("0d0e0f")};
        // From here, getPackageArchiveInfo for this path yields archive whatever bytes were
        // downloaded, so only the signatures decide the outcome.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        HomeActivity home = startHomeWithToken();
        waitUntil(() -> offer() != null);
        offer().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // After the refused install the bar reached 100 and is hidden, the file is gone and no
        // activity was started.
        waitUntil(() -> "Error: Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, home.bar.getProgress());
        assertFalse(home.bar.isShowing());
        assertFalse(apk.exists());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Exactly the installed set this time, so the second download passes the comparison.
        archive.signatures = new Signature[]{ours};
        // Runs the check again on the same activity instead of restarting it, so a new offer
        // dialog appears.
        home.checkNewApk();
        waitUntil(() -> offer() != null);
        offer().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> "Update Done".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apk.exists());
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content://info.liveplus17.hindi.provider/external_files/LIVE%20PLUS/update.apk", install.getData().toString());
        // The flags must be exactly the read grant, so no other flag may be added to the install
        // intent.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
    }
}
