/*
 * Drives the saved-measurements list under Robolectric. Each test first writes AreaModel items to
 * app storage with Util.savedAreaData and then opens SaveMeasurementsActivity, which reads them
 * when it starts, so storing must come before opening. Rows of rv_list are read through their name
 * and info labels, and the icons img1 to img4 switch the category filter. A row tap either starts
 * Area_CalculatesActivity, which the tests then start themselves from the captured intent, or sets
 * a result for the map that asked for the list. Edits are checked by reloading storage with
 * Util.getSavedAreaData and reading the static Util.listSavedArea.
 */
package alana.maparea.measure.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alana.maparea.measure.geo.Utils.Util;
import alana.maparea.measure.geo.model.AreaModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedListTest extends AppTestCase {
    /**
     * B lies 0.001 degrees north of A, about 111 m, and C lies the same step east of B, so A, B, C
     * form a small right triangle that serves both as a path and as an area.
     */
    private static final LatLng A = new LatLng(LAT, LNG);
    private static final LatLng B = new LatLng(LAT + 0.001, LNG);
    private static final LatLng C = new LatLng(LAT + 0.001, LNG + 0.001);

    /**
     * Copies the points into an ArrayList rather than keeping the fixed-size Arrays.asList view,
     * so the trace is a resizable list; category 1 items show as a distance and category 2 items
     * as an area, as the first test checks.
     */
    private static AreaModel measurement(String name, int category, LatLng... trace) {
        AreaModel model = new AreaModel(name, new ArrayList<>(Arrays.asList(trace)));
        model.setCategory(category);
        return model;
    }

    /**
     * Replaces everything saved with exactly these items, and the list screen shows them in this
     * same order.
     */
    private void store(AreaModel... models) {
        Util.savedAreaData(app, new ArrayList<>(Arrays.asList(models)));
    }

    /**
     * Stores one item per category in the order Road (1, a path), Field (2, an area) and Well (3,
     * a point with only a POI location and no trace); the filter test relies on this order.
     */
    private void storeOneOfEach() {
        AreaModel point = new AreaModel();
        point.setName("Well");
        point.setCategory(3);
        point.setPoiLatng(A);
        store(measurement("Road", 1, A, B, C), measurement("Field", 2, A, B, C), point);
    }

    /**
     * The call extra tells the list where it was opened from; direct is the value for opening from
     * home, where a row tap starts the map instead of returning a result.
     */
    private SaveMeasurementsActivity openList(String call) {
        return start(SaveMeasurementsActivity.class, new Intent(app, SaveMeasurementsActivity.class).putExtra("call", call));
    }

    /**
     * Reads only the rows currently attached to the RecyclerView, so it matches the whole list
     * only while every item fits on screen, as the three short items used here do.
     */
    private static List<String> names(Activity list) {
        RecyclerView rows = list.findViewById(R.id.rv_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static void tapRow(Activity list, int row) {
        // Taps within a second of the last one are ignored, so the clock moves on first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        click(rows.getChildAt(row).findViewById(R.id.lay1));
    }

    @Test
    public void listShowsEachMeasurementAndFilters() {
        storeOneOfEach();
        SaveMeasurementsActivity list = openList("direct");
        // Names carry a "Name: " prefix and a trailing space. The Road row shows its path length
        // as a distance in tvInfo and the Field row shows its area in tvInfo1, and both are
        // formatted by the same Util helpers.
        assertEquals(Arrays.asList("Name: Road ", "Name: Field ", "Name: Well "), names(list));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertEquals("Distance: " + Util.getDistanceText(app, SphericalUtil.computeLength(Arrays.asList(A, B, C))),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tvInfo)).getText().toString());
        assertEquals("Area: " + Util.getAreaText(app, SphericalUtil.computeArea(Arrays.asList(A, B, C))),
                ((TextView) rows.getChildAt(1).findViewById(R.id.tvInfo1)).getText().toString());

        // With the items from storeOneOfEach, img2 keeps only category 2 (Field), img3 only
        // category 1 (Road) and img4 only category 3 (Well), and img1 brings all three back.
        click(list.findViewById(R.id.img2));
        assertEquals(Arrays.asList("Name: Field "), names(list));
        click(list.findViewById(R.id.img3));
        assertEquals(Arrays.asList("Name: Road "), names(list));
        click(list.findViewById(R.id.img4));
        assertEquals(Arrays.asList("Name: Well "), names(list));
        click(list.findViewById(R.id.img1));
        assertEquals(3, names(list).size());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnItem() throws Exception {
        // Twelve roads, each with its own small JPEG, are followed by one Field with no picture at
        // adapter position 12, so when scrolling reaches it the Field is bound into a holder that
        // earlier showed a road and its picture.
        List<AreaModel> models = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            AreaModel road = measurement("Road " + i, 1, A, B);
            File picture = new File(app.getFilesDir(), "road" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            road.setImagePath(picture.getPath());
            models.add(road);
        }
        models.add(measurement("Field", 2, A, B, C));
        store(models.toArray(new AreaModel[0]));
        RecyclerView rows = openList("direct").findViewById(R.id.rv_list);
        // Scrolls 20 px at a time until position 12 has a holder; the small steps make rows leave
        // and be reused one by one rather than jumping past them.
        View field = null;
        while (field == null) {
            // Each row's picture is loaded before the next one is bound in a recycled row.
            await(() -> picturesShown(rows));
            rows.scrollBy(0, 20);
            idle();
            RecyclerView.ViewHolder last = rows.findViewHolderForAdapterPosition(12);
            field = last == null ? null : last.itemView;
        }
        // A holder left over from a road must not keep that road's picture, and the Field must
        // show its area label.
        assertEquals(View.VISIBLE, field.findViewById(R.id.tvInfo1).getVisibility());
        assertNull(((ImageView) field.findViewById(R.id.imgpic)).getDrawable());
    }

    /**
     * True when every attached row among the twelve roads already shows a picture; the Field row
     * at position 12 has no picture and is skipped.
     */
    private static boolean picturesShown(RecyclerView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (rows.getChildAdapterPosition(row) < 12 && ((ImageView) row.findViewById(R.id.imgpic)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void anEmptyFilterSaysNothingIsSaved() {
        // Only a category 1 item is stored, so the category 2 filter is empty: the screen toasts
        // and leaves rv_list with no adapter at all rather than an empty one. With nothing saved,
        // the show-all icon img1 gives the same toast.
        store(measurement("Road", 1, A, B));
        SaveMeasurementsActivity list = openList("direct");
        click(list.findViewById(R.id.img2));
        assertEquals("No Item Saved Yet", toast());
        assertNull(((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter());

        Util.savedAreaData(app, new ArrayList<AreaModel>());
        click(openList("direct").findViewById(R.id.img1));
        assertEquals("No Item Saved Yet", toast());
    }

    /**
     * Opens the saved area from the list opened at home, in edit mode.
     */
    private Area_CalculatesActivity editFromHome() {
        // Row 1 is Field, the category 2 item with a three-point trace.
        store(measurement("Road", 1, A, B), measurement("Field", 2, A, B, C));
        return edit(openList("direct"), 1);
    }

    /**
     * Taps a row of the list opened at home and opens the map it starts, in edit mode.
     */
    private Area_CalculatesActivity edit(SaveMeasurementsActivity list, int row) {
        // Robolectric records the intent that the tap started but does not launch it, so the map
        // is started here from that same intent.
        tapRow(list, row);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(Area_CalculatesActivity.class.getName(), edit.getComponent().getClassName());
        Area_CalculatesActivity map = start(Area_CalculatesActivity.class, edit);
        fix(LAT, LNG);
        return map;
    }

    @Test
    public void tappedRowOpensTheMapToEditItInPlace() {
        // On opening, Field's perimeter equals the path length A to B to C rather than the closed
        // ring. It must match within 0.01 of the shown number, which assumes the default unit of
        // metres.
        Area_CalculatesActivity map = editFromHome();
        assertEquals("Area Calculator", text(map, R.id.tvTitle));
        String perimeter = text(map, R.id.valueTv1);
        assertEquals(SphericalUtil.computeLength(Arrays.asList(A, B, C)), number(perimeter), 0.01);

        // One tap adds a vertex and save writes the item back. The count stays at 2 and Field at
        // index 1 gets the new point at the end, so the edit replaces the item in place instead of
        // appending a copy.
        tap(map, 100, 100);
        click(map.findViewById(R.id.imgSave));
        Util.getSavedAreaData(app);
        assertEquals(2, Util.listSavedArea.size());
        assertEquals("Field", Util.listSavedArea.get(1).getName());
        assertEquals(Arrays.asList(A, B, C, at(map, 100, 100)), Util.listSavedArea.get(1).getTraceSaved());
    }

    @Test
    public void editingAnItemOfAFilterChangesItAtItsOwnIndex() {
        // Field and Meadow are category 2 and Road is 1. Under the img2 filter the rows are Field
        // and Meadow, so filter row 1 is Meadow, whose index in the full list is 2. The save must
        // land at index 2 and leave Road at index 1 untouched.
        store(measurement("Field", 2, A, B, C), measurement("Road", 1, A, B), measurement("Meadow", 2, B, C, A));
        SaveMeasurementsActivity list = openList("direct");
        click(list.findViewById(R.id.img2));
        Area_CalculatesActivity map = edit(list, 1);
        tap(map, 100, 100);
        click(map.findViewById(R.id.imgSave));
        Util.getSavedAreaData(app);
        assertEquals(3, Util.listSavedArea.size());
        assertEquals(Arrays.asList(A, B, C), Util.listSavedArea.get(0).getTraceSaved());
        assertEquals("Road", Util.listSavedArea.get(1).getName());
        assertEquals(Arrays.asList(A, B), Util.listSavedArea.get(1).getTraceSaved());
        assertEquals("Meadow", Util.listSavedArea.get(2).getName());
        assertEquals(Arrays.asList(B, C, A, at(map, 100, 100)), Util.listSavedArea.get(2).getTraceSaved());
    }

    @Test
    public void editingRemovesOnlyAddedVertices() {
        Area_CalculatesActivity map = editFromHome();
        String perimeter = text(map, R.id.valueTv1);
        // With no vertex added since opening, remove leaves the saved shape alone, so the
        // perimeter text does not change.
        click(map.findViewById(R.id.imgRemove));
        assertEquals(perimeter, text(map, R.id.valueTv1));

        // After three taps and finish, the checks expect exactly the perimeter of A, B, C alone,
        // now in valueTv2, and the area text of A, B, C in valueTv1.
        tap(map, 160, 200);
        tap(map, 200, 300);
        tap(map, 250, 400);
        click(map.findViewById(R.id.imgFinish));
        assertEquals(number(perimeter), number(text(map, R.id.valueTv2)), 0);
        assertEquals(Util.getAreaText(app, SphericalUtil.computeArea(Arrays.asList(A, B, C))), text(map, R.id.valueTv1));
    }

    @Test
    public void rowOfTheListOpenedFromTheMapComesBackToIt() {
        store(measurement("Field", 2, A, B, C));
        // btnDone asks for the list through startActivityForResult. The list is started here from
        // that recorded request, so it opens with the map's intent rather than openList's direct.
        Area_CalculatesActivity map = openMap(2, 0);
        click(map.findViewById(R.id.btnDone));
        ShadowActivity.IntentForResult request = shadowOf(map).getNextStartedActivityForResult();
        SaveMeasurementsActivity list = start(SaveMeasurementsActivity.class, request.intent);
        // After the row tap, pressing back must finish the list. Robolectric does not deliver
        // results between activities by itself, so the list's result code and data are handed to
        // the map here.
        tapRow(list, 0);
        list.onBackPressed();
        assertTrue(list.isFinishing());
        shadowOf(map).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        // The map must then show the chosen Field: the calculator title, the bottom panel visible
        // and the perimeter of A, B, C.
        assertEquals("Area Calculator", text(map, R.id.tvTitle));
        assertEquals(View.VISIBLE, map.findViewById(R.id.layBottom).getVisibility());
        assertEquals(SphericalUtil.computeLength(Arrays.asList(A, B, C)), number(text(map, R.id.valueTv1)), 0.01);
    }

    @Test
    public void offlineRowTapSaysSo() {
        store(measurement("Field", 2, A, B, C));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the row tap must toast and start no activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SaveMeasurementsActivity list = openList("direct");
        tapRow(list, 0);
        assertEquals("Please,Check Internet Connection", toast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
