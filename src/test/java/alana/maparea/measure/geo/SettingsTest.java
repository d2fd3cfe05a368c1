/*
 * Checks the settings screen's distance and area unit lists, rvDistance and rvArea. A tap on a row
 * marks it, the choice survives a new SettingsActivity, and it changes how the saved list and Util
 * format values. A marked row is found by the drawable resource behind its radio image.
 */
package alana.maparea.measure.geo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import alana.maparea.measure.geo.Utils.Util;
import alana.maparea.measure.geo.model.AreaModel;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsTest extends AppTestCase {
    /**
     * Returns the index, among attached rows, of the last one whose radio was created from
     * unit_press, or -1 when none is; Robolectric's drawable shadow records that resource id. The
     * index equals the adapter position only while the list sits at its top.
     */
    private static int marked(SettingsActivity settings, int list) {
        RecyclerView rows = settings.findViewById(list);
        int marked = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView radio = rows.getChildAt(i).findViewById(R.id.imgRadio);
            if (shadowOf(radio.getDrawable()).getCreatedFromResId() == R.drawable.unit_press) {
                marked = i;
            }
        }
        return marked;
    }

    /**
     * Clicks every attached row whose label matches exactly; when none is attached nothing happens
     * and the later check fails.
     */
    private static void choose(SettingsActivity settings, int list, String option) {
        RecyclerView rows = settings.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tvOption)).getText().toString().equals(option)) {
                click(rows.getChildAt(i).findViewById(R.id.lay_setting_option));
            }
        }
    }

    @Test
    public void chosenUnitsAreMarkedStoredAndUsed() {
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        // Distance starts on row 0. Feet is row 2 of the distance list and Acre is row 1 of the
        // area list, the same indexes UtilTest stores for ft and ac.
        assertEquals(0, marked(settings, R.id.rvDistance));
        choose(settings, R.id.rvDistance, "Feet (ft)");
        choose(settings, R.id.rvArea, "Acre (ac)");
        assertEquals(2, marked(settings, R.id.rvDistance));
        assertEquals(1, marked(settings, R.id.rvArea));

        // A new activity must read the stored choice back rather than start from the default.
        SettingsActivity reopened = start(SettingsActivity.class, new Intent());
        assertEquals(2, marked(reopened, R.id.rvDistance));
        assertEquals(1, marked(reopened, R.id.rvArea));

        AreaModel field = new AreaModel("Field", new ArrayList<>(Arrays.asList(new LatLng(LAT, LNG),
                new LatLng(LAT + 0.001, LNG), new LatLng(LAT + 0.001, LNG + 0.001))));
        field.setCategory(2);
        Util.savedAreaData(app, new ArrayList<>(Arrays.asList(field)));
        // A category 2 item shows both its length and its area, so both labels carry the new
        // units; this list is opened with no call extra.
        RecyclerView rows = start(SaveMeasurementsActivity.class, new Intent()).findViewById(R.id.rv_list);
        assertEquals(true, ((TextView) rows.getChildAt(0).findViewById(R.id.tvInfo)).getText().toString().endsWith(" ft"));
        assertEquals(true, ((TextView) rows.getChildAt(0).findViewById(R.id.tvInfo1)).getText().toString().endsWith(" ac"));
    }

    @Test
    public void eachAreaRowMeansItsUnit() {
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        // Labels and suffixes pair up by row index: row 1, labelled (ac), must make getAreaText
        // end in " ac". The squared units are matched without a leading space.
        String[] labels = {"(ha)", "(ac)", "(m2)", "(km2)", "(ft2)", "(yd2)", "(mi2)", "Guntha"};
        String[] suffixes = {" ha", " ac", "m\u00B2", "km\u00B2", "ft\u00B2", "yd\u00B2", "mi\u00B2", " gn"};
        RecyclerView rows = settings.findViewById(R.id.rvArea);
        assertEquals(suffixes.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < suffixes.length; i++) {
            // Scrolling and idling lays row i out, because the holder lookup returns null for rows
            // that are not attached.
            rows.scrollToPosition(i);
            idle();
            android.view.View row = rows.findViewHolderForAdapterPosition(i).itemView;
            click(row.findViewById(R.id.lay_setting_option));
            String option = ((TextView) row.findViewById(R.id.tvOption)).getText().toString();
            // The option text is the failure message, so a mismatch names the row.
            String shown = Util.getAreaText(app, 1);
            assertEquals(option, true, shown.endsWith(suffixes[i]));
            assertEquals(option, true, option.endsWith(labels[i]));
        }
    }
}
