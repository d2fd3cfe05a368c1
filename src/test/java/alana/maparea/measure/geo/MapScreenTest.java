/*
 * Drives the map screen through each measuring mode with taps on the map view, location fixes and
 * dialog buttons. Shown totals are checked against SphericalUtil applied to the map's own
 * projection of the tapped pixels, so the expectations hold whatever the camera shows. It also
 * covers typed coordinates, undo, clear and vertex drag, the end of location updates when the
 * screen is destroyed, the map type popup, the my-location button, and the dialogs for leaving and
 * rating. AppTestCase resets Util's statics before each test, and useSquareMeters sets the stored
 * area unit before the screen opens.
 */
package alana.maparea.measure.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alana.maparea.measure.geo.Utils.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

public class MapScreenTest extends AppTestCase {
    private void useSquareMeters() {
        // Area unit position 2, which the area assertion compares with SphericalUtil's square
        // metres; commit writes synchronously, so the value is in place before the map screen
        // reads it, under the same file name that SettingsActivity builds.
        app.getSharedPreferences(String.valueOf(R.string.shared_prefers), 0).edit().putInt("area", 2).commit();
    }

    @Test
    public void distanceByTapsNeedsAModeThenAddsVertices() {
        // Mode 0 presses no button, so the mode dialog stays open.
        Area_CalculatesActivity map = openMap(1, 0);
        tap(map, 60, 150);
        // A tap before a mode is chosen is refused with a toast and adds no vertex.
        assertEquals("Choose Measurement Type First.", toast());

        click(ShadowDialog.getLatestDialog().findViewById(R.id.img1));
        // The refused tap left nothing behind, so these two taps make exactly one segment.
        tap(map, 60, 150);
        tap(map, 260, 150);
        // The tolerance of 0.01 allows for the two decimals the label shows.
        assertEquals(SphericalUtil.computeDistanceBetween(at(map, 60, 150), at(map, 260, 150)),
                number(text(map, R.id.valueTv1)), 0.01);
        assertTrue(text(map, R.id.valueTv1).startsWith("Distance: "));
    }

    @Test
    public void areaByTapsShowsAreaAndPerimeter() {
        useSquareMeters();
        Area_CalculatesActivity map = drawTriangle(2);
        LatLng a = at(map, 60, 150);
        LatLng b = at(map, 260, 150);
        LatLng c = at(map, 160, 350);
        // The area must equal SphericalUtil's area of the three tapped positions.
        assertEquals(SphericalUtil.computeArea(Arrays.asList(a, b, c)), number(text(map, R.id.valueTv1)), 0.01);
        assertTrue(text(map, R.id.valueTv2).startsWith("Perimeter: "));
        // computeLength over a, b, c adds only a-b and b-c, so the expected perimeter leaves out
        // the side from c back to a.
        assertEquals(SphericalUtil.computeLength(Arrays.asList(a, b, c)), number(text(map, R.id.valueTv2)), 0.01);
    }

    @Test
    public void gpsTraceAddsAVertexPerFixOnlyWhilePlaying() {
        // Button img2 picks the GPS mode, which shows the play/pause control.
        Area_CalculatesActivity map = openMap(1, R.id.img2);
        View playPause = map.findViewById(R.id.layPlayPause);
        assertEquals(View.VISIBLE, playPause.getVisibility());
        // The first press starts recording.
        click(playPause);
        LatLng a = new LatLng(LAT, LNG);
        LatLng b = new LatLng(LAT + 0.001, LNG);
        LatLng c = new LatLng(LAT + 0.001, LNG + 0.001);
        for (LatLng p : Arrays.asList(a, b, c)) {
            // Each fix comes two seconds after the previous one, so each one passes the
            // one-a-second location request.
            fix(p.latitude, p.longitude);
        }
        // About 111 m north and then about 102 m east at 23 degrees latitude, roughly 214 m in
        // all.
        double traced = SphericalUtil.computeLength(Arrays.asList(a, b, c));
        assertEquals(traced, number(text(map, R.id.valueTv1)), 0.01);

        click(playPause);
        // While paused, this fix about 111 m further north must add nothing.
        fix(LAT + 0.002, LNG);
        assertEquals(traced, number(text(map, R.id.valueTv1)), 0.01);
    }

    @Test
    public void pointByTapShowsItsCoordinatesWithoutAnAddress() throws InterruptedException {
        Area_CalculatesActivity map = openMap(3, R.id.img1);
        LatLng p = at(map, 160, 200);
        tap(map, 160, 200);
        // address waits for the lookup thread; with no address found, the label shows "Lat:" and
        // the raw double with no space, while the longitude label has one.
        assertEquals("Lat:" + p.latitude, address(map, R.id.valueTv1));
        assertEquals("Long: " + p.longitude, text(map, R.id.valueTv2));
    }

    @Test
    public void pointByTypedCoordinatesChecksEachValue() throws InterruptedException {
        Area_CalculatesActivity map = openMap(3, R.id.img3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText latitude = dialog.findViewById(R.id.ed1);
        EditText longitude = dialog.findViewById(R.id.ed2);
        View okay = dialog.findViewById(R.id.btnOkay);

        // The checks run in order: empty latitude, empty longitude, then the form of the latitude,
        // then the form of the longitude.
        click(okay);
        assertEquals("Enter Latitude Points", toast());
        latitude.setText("23.5");
        click(okay);
        assertEquals("Enter Longitude Points", toast());
        latitude.setText("23");
        // Whole-number "23" is refused as a latitude, while "72.25" passes.
        longitude.setText("72.25");
        click(okay);
        assertEquals("Enter Valid  Latitude Points", toast());
        latitude.setText("23.5");
        // A decimal comma is refused.
        longitude.setText("72,25");
        click(okay);
        assertEquals("Enter Valid  Longitude Points", toast());
        // Every refusal leaves the dialog open for another try.
        assertTrue(dialog.isShowing());

        // A negative longitude is accepted and closes the dialog.
        longitude.setText("-72.25");
        click(okay);
        assertTrue(!dialog.isShowing());
        assertEquals("Lat:23.5", address(map, R.id.valueTv1));
        assertEquals("Long: -72.25", text(map, R.id.valueTv2));
    }

    @Test
    public void removeLastTakesTheLastVertexAndClearEmptiesTheDrawing() {
        Area_CalculatesActivity map = drawTriangle(2);
        click(map.findViewById(R.id.imgRemove));
        // With c removed, the perimeter is the single side a-b.
        assertEquals(SphericalUtil.computeDistanceBetween(at(map, 60, 150), at(map, 260, 150)),
                number(text(map, R.id.valueTv2)), 0.01);

        click(map.findViewById(R.id.imgFinish));
        // Finishing hides the totals panel, and the next tap starts a new drawing with one vertex,
        // so the perimeter is 0.
        assertEquals(View.INVISIBLE, map.findViewById(R.id.layText).getVisibility());
        tap(map, 160, 350);
        assertEquals(0, number(text(map, R.id.valueTv2)), 0);
    }

    @Test
    public void draggedVertexMovesAndTotalsAreRecomputed() {
        Area_CalculatesActivity map = drawTriangle(2);
        tap(map, 60, 145); // the marker's icon stands above its vertex
        touch(map, MotionEvent.ACTION_DOWN, 60, 145);
        // Holding for a second starts a drag of the marker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(map, MotionEvent.ACTION_MOVE, 60, 250);
        touch(map, MotionEvent.ACTION_UP, 60, 250);
        idle();
        // Totals are recomputed with the first vertex moved from (60, 150) to (60, 250).
        assertEquals(SphericalUtil.computeLength(Arrays.asList(at(map, 60, 250), at(map, 260, 150), at(map, 160, 350))),
                number(text(map, R.id.valueTv2)), 0.01);
    }

    @Test
    public void closingTheScreenInAModeStopsItsLocationUpdates() {
        // The controller is kept so the test can drive the screen through its end of life.
        ActivityController<Area_CalculatesActivity> controller = Robolectric.buildActivity(Area_CalculatesActivity.class,
                new Intent(app, Area_CalculatesActivity.class).putExtra("call_from", 1)).setup();
        fix(LAT, LNG);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.img1));
        controller.pause().stop().destroy();
        // Destroying the screen while a mode is active leaves no GPS request registered.
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void mapTypePopupSetsTheChosenType() {
        Area_CalculatesActivity map = openMap(1, R.id.img1);
        View mapView = map.findViewById(R.id.map);
        // The test reads the map type from the map view's background colour; the colour at opening
        // belongs to the normal type.
        int normal = ((ColorDrawable) mapView.getBackground()).getColor();
        // Rows lay1, lay2 and lay4 each pick a type other than normal, and lay3 picks normal
        // again.
        int[] rows = {R.id.lay1, R.id.lay2, R.id.lay4};
        for (int row : rows) {
            click(map.findViewById(R.id.imgMapType));
            // Choosing a row closes the popup, so it is opened again on each pass.
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            click(popup.getContentView().findViewById(row));
            assertTrue(!popup.isShowing());
            assertNotEquals(normal, ((ColorDrawable) mapView.getBackground()).getColor());
        }
        click(map.findViewById(R.id.imgMapType));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lay3));
        assertEquals(normal, ((ColorDrawable) mapView.getBackground()).getColor());
    }

    @Test
    public void myLocationMovesTheCameraAndBecomesThePoint() {
        Area_CalculatesActivity map = openMap(3, R.id.img1);
        // A later fix 0.01 and 0.02 degrees away from the first, so the button has to use the
        // latest fix.
        fix(LAT + 0.01, LNG + 0.02);
        click(map.findViewById(R.id.imgLoc));
        View mapView = map.findViewById(R.id.map);
        // The centre pixel is mapped back to a position, which must equal that fix to within 1e-9
        // degrees.
        LatLng centre = map(map).getProjection().fromScreenLocation(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
        assertEquals(LAT + 0.01, centre.latitude, 1e-9);
        assertEquals(LNG + 0.02, centre.longitude, 1e-9);

        // In point mode, the centred position is what gets saved as the point.
        click(map.findViewById(R.id.imgSave));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editName)).setText("Here");
        click(dialog.findViewById(R.id.btnSaved));
        // Reloads Util.listSavedArea from storage.
        Util.getSavedAreaData(app);
        assertEquals(new LatLng(LAT + 0.01, LNG + 0.02), Util.listSavedArea.get(0).getPoiLatng());
    }

    @Test
    public void myLocationWithoutAFixSaysSo() {
        // Started without fix(), so no location has been received yet.
        Area_CalculatesActivity map = start(Area_CalculatesActivity.class,
                new Intent(app, Area_CalculatesActivity.class).putExtra("call_from", 3));
        click(map.findViewById(R.id.imgLoc));
        assertEquals("unable to get current location", toast());
    }

    @Test
    public void leavingAModeAsksToDiscardThenOnceToRate() {
        Area_CalculatesActivity map = openMap(1, R.id.img1);
        click(map.findViewById(R.id.btnBack));
        AlertDialog discard = ShadowAlertDialog.getLatestAlertDialog();
        // Leaving an active mode first asks whether to discard it.
        assertEquals("Do you want to exist this mode", shadowOf(discard).getMessage().toString());
        click(discard.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming opens a second dialog, the rating prompt.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(discard, rate);
        click(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(map).getNextStartedActivity();
        // Its positive button opens the store page for the app's own package and finishes the
        // screen.
        assertEquals(Uri.parse("market://details?id=alana.maparea.measure.geo"), store.getData());
        assertTrue(map.isFinishing());

        Area_CalculatesActivity again = openMap(1, R.id.img1);
        again.onBackPressed();
        AlertDialog discardAgain = ShadowAlertDialog.getLatestAlertDialog();
        click(discardAgain.getButton(DialogInterface.BUTTON_POSITIVE));
        // The second time, no rating prompt follows the discard dialog, and the screen just
        // finishes.
        assertEquals(discardAgain, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(again.isFinishing());
    }

    @Test
    public void rateOpensTheBrowserWithoutAStoreApp() {
        // With checkActivities, starting an intent that no activity resolves fails, so the market
        // link cannot open here.
        shadowOf(app).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=alana.maparea.measure.geo"));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        // Registers a browser for the web store page, so only that intent resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(browser, info);
        Area_CalculatesActivity map = openMap(1, R.id.img1);
        map.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The rating falls back to the web page of the same package.
        assertEquals(browser.getData(), shadowOf(map).getNextStartedActivity().getData());
    }
}
