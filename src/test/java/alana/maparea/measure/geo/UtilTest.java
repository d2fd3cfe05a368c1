/*
 * Calls Util's formatting, storage and bitmap helpers directly. The unit choice is written
 * straight into shared preferences under the keys distance and area before each format call, and
 * each loop walks every unit index and then one past the end.
 */
package alana.maparea.measure.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import alana.maparea.measure.geo.Utils.Util;
import alana.maparea.measure.geo.model.AreaModel;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class UtilTest extends AppTestCase {
    /**
     * The preferences file name is the decimal value of the resource id, not the text of that
     * string resource. commit writes synchronously, so the next Util call sees the new values.
     */
    private void storeUnits(int distance, int area) {
        app.getSharedPreferences(String.valueOf(R.string.shared_prefers), 0).edit()
                .putInt("distance", distance).putInt("area", area).commit();
    }

    @Test
    public void distanceTextInEachUnit() {
        // 1609.34 m is one mile, so index 4 gives exactly "1 mi". Values keep at most two decimals
        // and drop a zero fraction, and index 5, past the last unit, gives null.
        String[] expected = {"1609.34 m", "1.61 km", "5279.92 ft", "1759.97 yd", "1 mi"};
        for (int i = 0; i < expected.length; i++) {
            storeUnits(i, 0);
            assertEquals(expected[i], Util.getDistanceText(app, 1609.34));
        }
        storeUnits(expected.length, 0);
        assertNull(Util.getDistanceText(app, 1609.34));
    }

    @Test
    public void areaTextInEachUnit() {
        // 10000 m² is one hectare, so index 0 gives "1 ha" and index 3 gives "0.01 km²". Square
        // miles round 0.0039 to 0, and index 8 gives null.
        String[] expected = {"Area: 1 ha", "Area: 2.47 ac", "Area:10000m\u00B2", "Area: 0.01 km\u00B2",
                "Area: 107640 ft\u00B2", "Area: 11960 yd\u00B2", "Area: 0 mi\u00B2", "Area: 98.84 gn"};
        for (int i = 0; i < expected.length; i++) {
            storeUnits(0, i);
            assertEquals(expected[i], Util.getAreaText(app, 10000));
        }
        storeUnits(0, expected.length);
        assertNull(Util.getAreaText(app, 10000));
    }

    @Test
    public void savedMeasurementsRoundTrip() {
        // With nothing saved yet, the static list stays null rather than empty.
        Util.getSavedAreaData(app);
        assertNull(Util.listSavedArea);

        AreaModel point = new AreaModel();
        point.setName("Well");
        point.setCategory(3);
        point.setGPS(true);
        point.setPoiLatng(new LatLng(LAT, LNG));
        point.setImagePath("/sdcard/GPS_Field_Measurment/gps_1.jpg");
        // The road's second point negates both coordinates, so the signs must survive the round
        // trip.
        AreaModel road = new AreaModel("Road", new ArrayList<>(Arrays.asList(new LatLng(LAT, LNG), new LatLng(-LAT, -LNG))));
        road.setCategory(1);
        Util.savedAreaData(app, new ArrayList<>(Arrays.asList(point, road)));

        // Clearing the static list makes the next read come from storage, not from the list that
        // savedAreaData was given.
        Util.listSavedArea = null;
        Util.getSavedAreaData(app);
        AreaModel well = Util.listSavedArea.get(0);
        assertEquals("Well", well.getName());
        assertEquals(3, well.getCategory());
        assertEquals(true, well.isGPS());
        assertEquals(new LatLng(LAT, LNG), well.getPoiLatng());
        assertEquals("/sdcard/GPS_Field_Measurment/gps_1.jpg", well.getImagePath());
        assertEquals(road.getTraceSaved(), Util.listSavedArea.get(1).getTraceSaved());
    }

    @Test
    public void bitmapResizeFitsInsideKeepingItsShape() {
        // Scales to fit inside the box while keeping the aspect ratio. 400x300 into 100x50 is
        // limited by height with a scale of 50/300, giving a width of 66.7 cut to 66; 300x400 into
        // 50x100 is limited by width in the same way.
        Bitmap wide = Util.getBitmapResize(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(Arrays.asList(100, 50), Arrays.asList(wide.getWidth(), wide.getHeight()));
        Bitmap tall = Util.getBitmapResize(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(Arrays.asList(50, 100), Arrays.asList(tall.getWidth(), tall.getHeight()));
        Bitmap squat = Util.getBitmapResize(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 100, 50);
        assertEquals(Arrays.asList(66, 50), Arrays.asList(squat.getWidth(), squat.getHeight()));
        Bitmap slim = Util.getBitmapResize(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888), 50, 100);
        assertEquals(Arrays.asList(50, 66), Arrays.asList(slim.getWidth(), slim.getHeight()));
    }
}
