/*
 * Shows the distance units and the area units as two lists and stores the position of the tapped
 * row under its own key in the app's private preferences. onCreate measures the screen and sizes
 * the header from a 1080-pixel-wide design, then builds both lists with setList. Each ItemAdapter
 * gets this activity as its listener and a type of 1 or 2, and onClick_Option uses that type to
 * pick the key. The back button's layout handler leaves the screen as the system back key would.
 */
package alana.maparea.measure.geo;

import alana.maparea.measure.geo.Adapter.ItemAdapter;
import alana.maparea.measure.geo.Utils.HelperResizer;
import alana.maparea.measure.geo.Utils.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Chooses the distance and the area unit. Each choice is stored by its position in
 * Util.distanceString or Util.areaString, where Util.getDistance and Util.getArea read it.
 */
public class SettingsActivity extends AppCompatActivity implements ItemAdapter.SettingOptionInterface {
    private Context context;
    private LinearLayout actionBar;
    private ImageView back;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);

        context = SettingsActivity.this;
        actionBar = findViewById(R.id.actionBar);
        back = findViewById(R.id.btnBack);
        title = findViewById(R.id.tvTitle);
        title.setText("Settings");
        // setSize scales by the last measured screen, so the screen is measured before any view is
        // sized.
        HelperResizer.getheightandwidth(context);
        // sameRatio scales both sides by the screen width, so on a 720-pixel-wide screen the 27 x
        // 50 design icon becomes 18 x 33 after integer division.
        HelperResizer.setSize(back, 27, 50, true);
        // The design width for the bar on the next line; the full 1080 makes it as wide as the
        // screen.
        HelperResizer.setHeight(1080);
        // The height follows the screen's height, so 150 design pixels become 100 on a
        // 1280-pixel-tall screen.
        HelperResizer.setHeight(context, actionBar, 150);

        // Type 1 marks the distance rows and type 2 the area rows, which is what onClick_Option
        // tests to choose its key.
        setList(findViewById(R.id.rvDistance), Util.distanceString, 1);
        setList(findViewById(R.id.rvArea), Util.areaString, 2);
    }

    private void setList(RecyclerView recyclerView, String[] options, int type) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ItemAdapter(context, options, this, type));
    }

    /**
     * Type 1 stores the distance unit, type 2 the area unit.
     */
    @Override
    public void onClick_Option(int position, int type) {
        // The file name is the string form of the resource's integer id, not its text, so every
        // reader has to build the name the same way.
        SharedPreferences.Editor editor = getSharedPreferences(String.valueOf(R.string.shared_prefers), MODE_PRIVATE).edit();
        // Any type other than 1 writes "area"; apply updates memory at once and writes to disk
        // later.
        editor.putInt(type == 1 ? "distance" : "area", position);
        editor.apply();
    }

    public void onBackActivity(View view) {
        onBackPressed();
    }
}
