package alana.maparea.measure.geo;

import alana.maparea.measure.geo.Utils.HelperResizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen. It opens the map screen for a distance (call_from 1), an area (2) or a point
 * (3), the saved list and the unit settings.
 */
public class MainActivity extends AppCompatActivity {
    Context context;
    private LinearLayout actionBar;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        context = MainActivity.this;
        actionBar = findViewById(R.id.actionBar);
        title = findViewById(R.id.tvTitle);
        title.setText("GPS Field Measurements");
        HelperResizer.getheightandwidth(context);
        HelperResizer.setHeight(1080);
        HelperResizer.setHeight(context, actionBar, 150);
    }

    private void openMap(int callFrom) {
        startActivity(new Intent(context, Area_CalculatesActivity.class).putExtra("call_from", callFrom));
    }

    /**
     * The five handlers below are the buttons' layout onClick handlers.
     */
    public void onClickDistance(View view) {
        openMap(1);
    }

    public void onClickArea(View view) {
        openMap(2);
    }

    public void onClickPoint(View view) {
        openMap(3);
    }

    public void onClickSaved(View view) {
        // "direct" makes a tapped row open the map screen itself.
        startActivity(new Intent(context, SaveMeasurementsActivity.class).putExtra("call", "direct"));
    }

    public void onClickSettings(View view) {
        startActivity(new Intent(context, SettingsActivity.class));
    }
}
