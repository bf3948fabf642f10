/*
 * Hosts a menu screen whose five image buttons open the policy page, a more-apps link, the store
 * rating page, the rolling screen and a share of the app icon. onCreate wires every button to
 * onClick, starts loading an AdMob interstitial and loads a Facebook native ad for the fb_native
 * frame. Start and share store their choice in pendingAction; on Android M and above they first
 * pass through a Dexter permission request, whose callback reads pendingAction to resume the right
 * action. Start shows a loading dialog while a Facebook interstitial loads, and the rolling screen
 * opens once that ad is dismissed or fails. Ad loads, shows and errors are logged to Firebase
 * Analytics with the ad unit id.
 */
package sky.rollingapp.fallingicon.funnywallpaper.rollingicon.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.galreria.funny.rolling.RollingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView rateView, startView, shareView, moreView, policyView;
    public ProgressDialog loadingDialog;
    public FirebaseAnalytics analytics;
    public InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Set before the permission request so its later, asynchronous callback knows which action to
     * resume; the initial value 0 matches neither branch, so nothing runs.
     */
    public int pendingAction; // 1 = start activity, 2 = share

    /**
     * Forwards to loadAdMobInterstitial on the given activity, so the call does nothing when the
     * ad is already loaded or was never created.
     */
    public static void reloadAdMobInterstitial(SplashActivity splashActivity) {
        splashActivity.loadAdMobInterstitial();
    }


    /**
     * Writes the launcher icon to the external cache as image.png and opens a chooser that shares
     * it (through the app's FileProvider) with the store link built from this package name as its
     * text. PNG is lossless, so the quality argument of 100 has no effect. Any write failure is
     * rethrown unchecked and ends the share.
     */
    public final void shareAppImage() {
        // Create an intent to share the app image
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        // Get the launcher icon bitmap from the resources
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        // Save the image to a file in cache directory
        File cachePath = new File(getExternalCacheDir() + "/image.png");
        try {
            // FileOutputStream truncates any existing image.png, so each share overwrites the
            // single cached copy.
            FileOutputStream stream = new FileOutputStream(cachePath);
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Attach the image and add the message to the intent
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cachePath));
        // getUriForFile needs a FileProvider registered under packageName + ".fileprovider", and
        // this flag lets the app picked in the chooser read the resulting content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=" + getPackageName());

        // Start an activity with the share intent
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    /**
     * Opens FinishActivity first and then shows the AdMob interstitial on top only if it has
     * finished loading; super.onBackPressed is never called, so back always leads to
     * FinishActivity rather than closing this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, FinishActivity.class);
        startActivity(intent);

        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            Bundle bundle = new Bundle();
            // Concatenating with "" turns a null ad id into the text "null" instead of storing
            // null in the bundle.
            bundle.putString("adid", "" + LauncherActivity.settings.getAdMobInter());
            analytics.logEvent("AdMobInterShow", bundle);
            adMobInterstitial.show();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_policy:
                startActivity(new Intent(this, PolicyActivity.class));
                break;
            case R.id.iv_more:
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when there is no active network, which the
                // next line treats as offline.
                NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                boolean isInternetPresent = activeNetwork != null && activeNetwork.isConnected();
                if (isInternetPresent) {
                    Uri uri = Uri.parse(LauncherActivity.settings.getMoreapp());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // If no installed app can handle the link, startActivity throws
                    // ActivityNotFoundException, which becomes a toast instead of a crash.
                    try {
                        startActivity(goToMarket);
                    }catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_rate:
                // Builds the store page URL from this app's own package name and uses the same
                // toast fallback as the more-apps link.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_start:
                // Recorded before requesting permissions because onPermissionsChecked runs later
                // and reads this value to decide what to do.
                pendingAction = 1;
                // Below Android M permissions are granted at install time, so the ad flow starts
                // immediately.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermissions();
                } else {
                    loadingDialog.show();
                    loadFbInterstitial();
                }
                break;

            case R.id.iv_share:
                pendingAction = 2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermissions();
                } else {
                    shareAppImage(); // start the share functionality directly on older Android versions
                }
                break;


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView comes after requestWindowFeature because window features cannot be
        // requested once content has been added.
        setContentView(R.layout.activity_splash1);

        // One dialog is created here and reused by every Start click; both interstitial callbacks
        // and the permission callback expect it to be non-null.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Ads Loading Please Wait....");
        analytics = FirebaseAnalytics.getInstance(this);

        // Relies on LauncherActivity.settings being populated before this screen is created; the
        // unit id is set once, then the first load request is made.
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(LauncherActivity.settings.getAdMobInter());
        adMobInterstitial.setAdListener(new SplashAdMobListener(this));
        loadAdMobInterstitial();

        rateView = findViewById(R.id.iv_rate);
        startView = findViewById(R.id.iv_start);
        shareView = findViewById(R.id.iv_share);
        moreView = findViewById(R.id.iv_more);
        policyView = findViewById(R.id.iv_policy);

        rateView.setOnClickListener(this);
        startView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        policyView.setOnClickListener(this);

        FrameLayout nativeFrame = findViewById(R.id.fb_native);
        NativeAd nativeAd = new NativeAd(this, LauncherActivity.settings.getFbNative());
        // The listener receives this activity, the fb_native frame and the ad object itself.
        NativeAdListener nativeAdListener = new SplashNativeAdListener(this, nativeFrame, nativeAd);
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    /**
     * Requests all three permissions together; the pending action runs only when every one is
     * granted, and any denial leaves the screen unchanged.
     */
    public void requestStoragePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.SET_WALLPAPER
                ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if (pendingAction == 1) {
                                loadingDialog.show();
                                loadFbInterstitial();
                            } else if (pendingAction == 2) {
                                shareAppImage();

                            }
                        }
                    }


                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Dexter waits until the token is continued or cancelled, so continuing
                        // here goes straight back to the system dialog without a custom rationale.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Requests an ad only when none is loaded, so repeated calls never replace a ready ad; each
     * actual request is logged as AdMobInterLoading first.
     */
    public final void loadAdMobInterstitial() {
        if (adMobInterstitial != null && !adMobInterstitial.isLoaded()) {
            Bundle bundle = new Bundle();
            bundle.putString("adid", "" + LauncherActivity.settings.getAdMobInter());
            analytics.logEvent("AdMobInterLoading", bundle);
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    public final void loadFbInterstitial() {
        // A new Facebook interstitial is created on every Start and replaces the field, which the
        // listener below reads when showing the ad.
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, LauncherActivity.settings.getFbInter());
        InterstitialAdListener fbAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The dialog may already have been dismissed in onAdLoaded, hence the isShowing
                // check.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The rolling screen opens only after the ad is closed, so the user sees the ad
                // first.
                Intent intent = new Intent(SplashActivity.this, RollingActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load failure the flow still reaches the rolling screen, so a missing ad
                // never blocks Start; the error is logged afterwards.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Intent intent = new Intent(SplashActivity.this, RollingActivity.class);
                startActivity(intent);
                Bundle bundle = new Bundle();
                bundle.putString("adid", "" + LauncherActivity.settings.getFbInter());
                analytics.logEvent("FbInterError", bundle);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Shown as soon as it loads; the navigation to the rolling screen waits for
                // onInterstitialDismissed.
                fbInterstitial.show();
                Bundle bundle = new Bundle();
                bundle.putString("adid", "" + LauncherActivity.settings.getFbInter());
                analytics.logEvent("FbInterLoaded", bundle);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        fbInterstitial.setAdListener(fbAdListener);
        // Loading is asynchronous and reports back through the listener, so the FbInterLoading
        // event below is logged right after the request starts, not when it completes.
        fbInterstitial.loadAd();
        Bundle bundle = new Bundle();
        bundle.putString("adid", "" + LauncherActivity.settings.getFbInter());
        analytics.logEvent("FbInterLoading", bundle);
    }

}
