package alana.maparea.measure.geo;

import static org.robolectric.Shadows.shadowOf;

import alana.maparea.measure.geo.Utils.Util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the app's screens as a user would, with location permission granted, and puts taps and
 * location fixes in through the map view and Android's LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    static final double LAT = 23.0225;
    static final double LNG = 72.5714;
    Application app;
    LocationManager locationManager;

    @Before
    public void startProcess() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A new process starts with the app's statics empty.
        Util.CALL_FROM = null;
        Util.areaModel = null;
        Util.listSavedArea = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens the map screen for callFrom, lets a first fix centre it, then presses a button of the
     * mode dialog (R.id.img1, img2 or img3; 0 for none).
     */
    Area_CalculatesActivity openMap(int callFrom, int modeButton) {
        Area_CalculatesActivity activity = start(Area_CalculatesActivity.class,
                new Intent(app, Area_CalculatesActivity.class).putExtra("call_from", callFrom));
        fix(LAT, LNG);
        if (modeButton != 0) {
            click(ShadowDialog.getLatestDialog().findViewById(modeButton));
        }
        return activity;
    }

    /**
     * Opens the map screen by taps and taps the vertices (60, 150), (260, 150) and (160, 350).
     */
    Area_CalculatesActivity drawTriangle(int callFrom) {
        Area_CalculatesActivity map = openMap(callFrom, R.id.img1);
        tap(map, 60, 150);
        tap(map, 260, 150);
        tap(map, 160, 350);
        return map;
    }

    Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A second apart at least, as the app asks for one fix a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        idle();
        return location;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static GoogleMap map(Area_CalculatesActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        idle();
        return map[0];
    }

    static LatLng at(Area_CalculatesActivity activity, int x, int y) {
        return map(activity).getProjection().fromScreenLocation(new Point(x, y));
    }

    static void touch(Activity activity, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        activity.findViewById(R.id.map).dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(Activity activity, int x, int y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until done holds, for work that other threads hand back to it; five
     * seconds at most.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * The text that the address lookup, on a thread of its own, sets once it is done.
     */
    static String address(final Activity activity, final int id) throws InterruptedException {
        await(() -> !text(activity, id).isEmpty());
        return text(activity, id);
    }

    /**
     * The first number in a shown value, e.g. 27.43 in "Distance: 27.43 m".
     */
    static double number(String text) {
        Matcher matcher = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(text);
        if (!matcher.find()) {
            throw new AssertionError("no number in " + text);
        }
        return Double.parseDouble(matcher.group());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
