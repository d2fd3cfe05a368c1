/*
 * Checks saving from the map screen: the name dialog, the stored record with its category, GPS
 * flag, vertices or point and snapshot file, and the refusals for too few vertices, an empty name,
 * a repeated area and a GPS trace that covers no distance. Records are read back by
 * Util.getSavedAreaData into Util.listSavedArea, which AppTestCase clears before each test, so a
 * list that is still null means nothing was stored.
 */
package alana.maparea.measure.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import alana.maparea.measure.geo.Utils.Util;
import alana.maparea.measure.geo.model.AreaModel;

import android.app.Dialog;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

public class SaveTest extends AppTestCase {
    /**
     * Presses save; returns the name dialog, or null when none opened.
     */
    private static Dialog pressSave(Area_CalculatesActivity map) {
        // The mode dialog is still the latest one, so only a different dialog that has a name
        // field counts; a refusal that only shows a toast gives null.
        Dialog before = ShadowDialog.getLatestDialog();
        click(map.findViewById(R.id.imgSave));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != before && dialog.findViewById(R.id.editName) != null ? dialog : null;
    }

    private static void saveAs(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.editName)).setText(name);
        click(dialog.findViewById(R.id.btnSaved));
    }

    @Test
    public void savedAreaIsStoredWithItsSnapshot() {
        Area_CalculatesActivity map = drawTriangle(2);
        saveAs(pressSave(map), "Field");
        assertEquals("Area Saved", toast());
        // A successful save finishes the map screen.
        assertTrue(map.isFinishing());

        Util.getSavedAreaData(app);
        AreaModel saved = Util.listSavedArea.get(0);
        assertEquals("Field", saved.getName());
        assertEquals(2, saved.getCategory());
        assertFalse(saved.isGPS());
        // Vertices are stored in tap order, as the positions the map projected.
        assertEquals(Arrays.asList(at(map, 60, 150), at(map, 260, 150), at(map, 160, 350)), saved.getTraceSaved());
        assertNotNull(saved.getImagePath());
        // The snapshot file exists and is not empty.
        assertTrue(new File(saved.getImagePath()).length() > 0);
    }

    @Test
    public void saveNeedsThreeVerticesAndAName() {
        Area_CalculatesActivity map = openMap(2, R.id.img1);
        // With no taps, saving is refused before any dialog opens.
        assertEquals(null, pressSave(map));
        assertEquals("No any area is marked", toast());
        tap(map, 60, 150);
        tap(map, 260, 150);
        // Two vertices are still too few for an area.
        assertEquals(null, pressSave(map));
        assertEquals("Select more then 2 place", toast());

        tap(map, 160, 350);
        Dialog dialog = pressSave(map);
        // An empty name is refused and the dialog stays open.
        saveAs(dialog, "");
        assertEquals("enter valid name", toast());
        assertTrue(dialog.isShowing());
        Util.getSavedAreaData(app);
        // Nothing was written, so the reloaded list is still null.
        assertEquals(null, Util.listSavedArea);
    }

    @Test
    public void anIdenticalAreaIsRefusedButAnIdenticalDistanceIsSaved() {
        saveAs(pressSave(drawTriangle(2)), "Field");
        // The same first fix and the same taps give the same vertices, and a repeated area is
        // refused.
        assertEquals(null, pressSave(drawTriangle(2)));
        assertEquals("Those area are already saved", toast());

        saveAs(pressSave(drawTriangle(1)), "Road");
        // Distances are not checked for repeats, so two identical paths are both stored: one area
        // and two distances make 3.
        saveAs(pressSave(drawTriangle(1)), "Road again");
        Util.getSavedAreaData(app);
        assertEquals(3, Util.listSavedArea.size());
    }

    @Test
    public void gpsPointIsSavedAtTheLastFix() {
        // The GPS point needs no play press and is saved at the first fix that openMap sent, LAT
        // and LNG.
        saveAs(pressSave(openMap(3, R.id.img2)), "Gate");
        Util.getSavedAreaData(app);
        AreaModel saved = Util.listSavedArea.get(0);
        assertEquals(3, saved.getCategory());
        assertTrue(saved.isGPS());
        assertEquals(new LatLng(LAT, LNG), saved.getPoiLatng());
    }

    @Test
    public void aGpsTraceWithNoDistanceIsNotSaved() {
        Area_CalculatesActivity map = openMap(1, R.id.img2);
        // Without pressing play and receiving fixes, the trace covers no distance, so no dialog
        // opens.
        assertEquals(null, pressSave(map));
        assertEquals("No Distance Cover Yet", toast());
    }
}
