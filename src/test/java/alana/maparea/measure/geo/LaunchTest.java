/*
 * Checks the app's start: the splash screen hands over to the home screen, asks for ad consent
 * only once in the EEA, home's buttons open the right screens with the right extras, and screens
 * carry on when no ad loads. Every screen is started through AppTestCase.start, which runs the
 * main looper until it is idle, so a handover intent is already recorded when a test reads it.
 * Locale.setDefault changes the whole process, so restoreLocale puts back the locale captured when
 * the test object was built.
 */
package alana.maparea.measure.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

public class LaunchTest extends AppTestCase {
    /**
     * Captured when the test object is created, before any test changes it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Starts the splash screen with the same intent the launcher sends.
     */
    private SplashActivity launch() {
        return start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void splashAnimatesThenHandsOverToHome() {
        SplashActivity splash = launch();
        // The handover has already happened, because start ran the looper until it was idle.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        ProgressBar progress = splash.findViewById(R.id.progressBasr);
        // The progress animation finishes on its own clock after the handover, so moving the clock
        // three seconds forward must leave the bar full.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(progress.getMax(), progress.getProgress());
        // Home is opened with the intent the splash screen sent, extras included.
        start(MainActivity.class, home);
    }

    @Test
    public void splashAsksForConsentInTheEeaOnce() {
        // A German default locale counts as the EEA here, so the splash screen shows the consent
        // dialog before handing over.
        Locale.setDefault(Locale.GERMANY);
        SplashActivity splash = launch();
        // No handover while the dialog is open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        AlertDialog consent = (AlertDialog) ConsentSDK.Builder.dialog;
        assertTrue(consent.isShowing());
        // A refusal still closes the dialog and lets the handover go ahead.
        click(consent.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(consent.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity again = launch();
        // The static dialog is the same object, so a second launch builds no new dialog and goes
        // straight to home.
        assertEquals(consent, ConsentSDK.Builder.dialog);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeOpensEachPlace() {
        MainActivity home = start(MainActivity.class, new Intent());
        // Buttons in the order distance, area, point, so button i must send call_from i + 1, that
        // is 1, 2 and 3.
        int[] buttons = {R.id.btnDistance, R.id.btnArea, R.id.btnPoint};
        for (int i = 0; i < buttons.length; i++) {
            click(home.findViewById(buttons[i]));
            Intent map = shadowOf(home).getNextStartedActivity();
            assertEquals(Area_CalculatesActivity.class.getName(), map.getComponent().getClassName());
            assertEquals(i + 1, map.getIntExtra("call_from", 0));
        }
        click(home.findViewById(R.id.btnSaved));
        Intent saved = shadowOf(home).getNextStartedActivity();
        assertEquals(SaveMeasurementsActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals("direct", saved.getStringExtra("call"));
        click(home.findViewById(R.id.btnSettings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screensGoOnWithoutAnAd() {
        launch();
        SaveMeasurementsActivity list = start(SaveMeasurementsActivity.class, new Intent());
        ViewGroup banner = list.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The banner holds an AdView, but no ad loads here, so it takes up no height.
        assertEquals(0, banner.getHeight());

        Area_CalculatesActivity map = openMap(1, 0);
        // Closing the mode dialog without choosing a mode finishes the map screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.img_Close));
        assertTrue(map.isFinishing());
    }
}
