/*
 * Splash screen that animates a progress bar, decides whether ads may load, asks for ad consent
 * where needed, and then moves on to MainActivity. onCreate sets the static isPlay flag, which
 * SaveMeasurementsActivity also reads, before onSuccess runs. onSuccess shows the consent form
 * only when no consent is stored, a network is connected and ConsentSDK.isUserLocationWithinEea
 * returns true; otherwise it goes straight to loadInterstitial. That method either requests a
 * full-screen ad, whose close or load failure leads to next(), or calls next() at once. next()
 * opens MainActivity and finishes the splash.
 */
package alana.maparea.measure.geo;

import alana.maparea.measure.geo.Utils.HelperResizer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    private static final int REQUEST_CODE = 222;
    /**
     * Set in onCreate before any ad code runs. SaveMeasurementsActivity reads it to decide whether
     * to show its banner.
     */
    public static boolean isPlay;
    private SharedPreferences sharedpreferences;
    Context context;
    ImageView image, image1, image2;
    ProgressBar progressBar;
    /**
     * Set to 1 once the consent callback fires and reset to 0 in closeNow.
     */
    private int allow;
    InterstitialAd interstitialAd;
    private ConsentSDK consentSDK;

    public static ArrayList<String> packArr2;
    public static boolean packageisLoad2;

    //This Method Is Responsible To Check From Where  The Apk Is Downloaded Actually
    public static boolean isStoreVersion(Context context) {
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        try {
            // A null or empty installer name, or any exception from the lookup, gives false. Only
            // the two listed installer packages give true.
            final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return !TextUtils.isEmpty(installer) && validInstallers.contains(installer);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * consentSDK must be built here before onSuccess calls checkConsent on it.
     */
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Optional log tag.
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url.
                .addPublisherId(getString(R.string.admob_publisher_id)) // Add your admob publisher id
                .build();
    }

    //Save True On Preference When ConsentDiloge Is Done
    void setPref() {
        // Storing data into SharedPreferences
        SharedPreferences.Editor e = getSharedPreferences("consentpreff", Context.MODE_PRIVATE).edit();
        // Stored under "consentpreff"/"isDone".
        e.putBoolean("isDone", true);
        e.apply();
    }

    private void loadInterstitial() {
        // Create the intrstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.admob_fullscreen_splash));

        // Set the ad listener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Closing the ad and failing to load it both continue to MainActivity. This way a
                // failed load does not leave the user on the splash.
                next();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                next();

            }

            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads. next() then waits until the user closes it.
                interstitialAd.show();
            }
        });
        //  Begin loading your interstitial.
        if (isPlay) {
            // With isPlay false no request is made and the app moves on immediately.
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        } else next();
    }

    //Chech Whether The ConsentDilog Is Done Previously And Return True OR False
    boolean isConsentDone() {
        return getSharedPreferences("consentpreff", Context.MODE_PRIVATE).
                getBoolean("isDone", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        context = SplashActivity.this;
        progressBar = findViewById(R.id.progressBasr);
        image = findViewById(R.id.image);
        image1 = findViewById(R.id.image1);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {


            }
        });


        try {
            // Animates from 0 to the bar's maximum over 3000 ms. It runs on its own, apart from
            // the consent and ad flow, which may leave this screen earlier or later.
            final ValueAnimator animator = ValueAnimator.ofInt(0, progressBar.getMax());
            animator.setDuration(3000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        progressBar.setProgress((Integer) animator.getAnimatedValue());
                    } catch (Exception e) {
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animator.start();
        } catch (Exception e) {
        }


        isPlay = isStoreVersion(this);
        // The installer check's result is replaced here, so isPlay ends up true for every install.
        isPlay = true;

        resize();
        onSuccess();

    }

    private void resize() {
        HelperResizer.getheightandwidth(context);

        HelperResizer.setSize(image, 915, 492, true);
        HelperResizer.setSize(image1, 718, 54, true);
    }


    private void closeNow() {
        Toast.makeText(context, "Permission Required", Toast.LENGTH_SHORT).show();
        allow = 0;
        // On API 16 and up, finishAffinity closes every activity in this task. Older versions
        // finish only this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as unavailable and skips the
        // consent form.
        return activeNetwork != null && activeNetwork.isConnected();
    }


    private void onSuccess() {
        progressBar.setVisibility(View.VISIBLE);

        initConsentSDK(this);
        // The checks run in order and stop at the first false. A stored consent therefore skips
        // the network and EEA checks entirely.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // Stores the done flag whatever the answer was, so the form is not shown again
                    // on later launches.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    allow = 1;
                    loadInterstitial();
                }
            });
        } else loadInterstitial();
    }

    //Move To Go to From Splash To Main.
    public void next() {
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        // Finishing the splash means Back from MainActivity does not return here.
        finish();
    }

}
