/*
 * Tests the launch flow from the launcher activity through the splash screen and its buttons.
 * launch() builds the launcher, follows the intent it starts into SplashActivity and clears the
 * analytics events logged during setup. Each test therefore sees only events from its own actions.
 * Read, write and set-wallpaper permissions are granted up front where the start or share path
 * must proceed; otherwise the permission helper activity is driven with denials. Cases cover ad
 * settings read from resources, visible buttons, start after an interstitial failure, share, rate,
 * more-apps, policy, back to the finish screen and reloading a closed interstitial.
 */
package sky.rollingapp.fallingicon.funnywallpaper.rollingicon.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.SET_WALLPAPER;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galreria.funny.rolling.RollingActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Read, write and set-wallpaper permissions, in the order the denial results below are
     * reported.
     */
    static final String[] PERMS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, SET_WALLPAPER};

    /** Launches the app as the launcher does and returns the splash screen it opens. */
    SplashActivity launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Clearing here means later asserts on analytics cover only what the test itself
        // triggered.
        splash.analytics.events.clear();
        return splash;
    }

    static Intent next(SplashActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
    }

    @Test
    public void launchShowsSplashButtonsAndNativeFrame() {
        SplashActivity a = launch();
        // The launcher's settings must hold the interstitial ids, the native id and the more-apps
        // URL taken from string resources.
        assertEquals(a.getString(R.string.admob_inter_id), LauncherActivity.settings.getAdMobInter());
        assertEquals(a.getString(R.string.fb_inter_id), LauncherActivity.settings.getFbInter());
        assertEquals(a.getString(R.string.fb_native_id), LauncherActivity.settings.getFbNative());
        assertEquals(a.getString(R.string.more_app_url), LauncherActivity.settings.getMoreapp());
        for (int id : new int[]{R.id.iv_rate, R.id.iv_start, R.id.iv_share, R.id.iv_more, R.id.iv_policy}) {
            assertTrue(a.findViewById(id).isShown());
        }
        // No native ad loads, so its frame stays empty.
        FrameLayout frame = a.findViewById(R.id.fb_native);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void startWithPermissionsOpensRollingAfterAdFailure() {
        grant();
        SplashActivity a = launch();
        // With permissions granted, the start button shows the loading dialog; once the looper
        // runs, the interstitial fails, the dialog closes, RollingActivity starts and FbInterError
        // is logged.
        a.startView.performClick();
        assertTrue(a.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.loadingDialog.isShowing());
        assertEquals(RollingActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.analytics.events.contains("FbInterError"));
    }

    @Test
    public void startWithPermissionDeniedDoesNothing() {
        SplashActivity a = launch();
        // Without permissions, the start button opens DexterActivity, which itself issues the
        // system request-permissions action.
        a.startView.performClick();
        Intent ask = next(a);
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        int d = PackageManager.PERMISSION_DENIED;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(a).getAction());
        // Denying all three with request code 42 finishes the helper and leaves the splash with no
        // dialog, no started activity and no analytics event.
        dexter.onRequestPermissionsResult(42, PERMS, new int[]{d, d, d});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dexter.isFinishing());
        assertFalse(a.loadingDialog.isShowing());
        assertNull(next(a));
        assertTrue(a.analytics.events.isEmpty());
    }

    @Test
    public void shareWritesIconAndOpensChooser() throws Exception {
        grant();
        SplashActivity a = launch();
        // Share writes image.png to the external cache and starts a chooser whose inner intent
        // carries the store link, an image stream the resolver can decode, and a read grant.
        a.shareView.performClick();
        assertTrue(new File(a.getExternalCacheDir(), "image.png").length() > 0);
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = a.getContentResolver().openInputStream(image)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void rateMoreAndPolicy() {
        SplashActivity a = launch();
        a.rateView.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), next(a).getDataString());
        // More opens the configured URL while online; with no active network it starts nothing and
        // shows the no-connection toast instead.
        a.moreView.performClick();
        assertEquals(LauncherActivity.settings.getMoreapp(), next(a).getDataString());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        a.moreView.performClick();
        assertNull(next(a));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());

        a.policyView.performClick();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next(a)).setup().get();
        // The policy screen is expected to hold a scroll container whose first child is the text
        // view holding the privacy policy string.
        View scroll = ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) ((ViewGroup) scroll).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void backOpensFinishAndClosedAdIsReloaded() {
        SplashActivity a = launch();
        // Back from the splash starts FinishActivity, which finishes itself straight after setup.
        a.onBackPressed();
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, next(a)).setup().get();
        assertTrue(finish.isFinishing());

        // Closing an interstitial must start loading a new one, logged as AdMobInterLoading.
        new SplashAdMobListener(a).onAdClosed();
        assertTrue(a.analytics.events.contains("AdMobInterLoading"));
    }
}
