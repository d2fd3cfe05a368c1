/*
 * Lists the measurements saved through Util and lets the user filter them by category with four
 * top-bar buttons, then hands a chosen item to Area_CalculatesActivity. onCreate runs UI() first,
 * because every later step uses the views and context it assigns, and then loads the shared saved
 * list into listGroup. Each filter button builds a new list from listGroup and passes it to
 * setAdapter, which rebuilds the adapter with this activity as its SavedAreaInterface. When an
 * item is picked, goToMap either starts the edit screen itself or returns the item to the caller
 * as a result, depending on the "call" extra read in onCreate.
 */
package alana.maparea.measure.geo;

import alana.maparea.measure.geo.Adapter.ItemAdapter;
import alana.maparea.measure.geo.Utils.HelperResizer;
import alana.maparea.measure.geo.Utils.Util;
import alana.maparea.measure.geo.model.AreaModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SaveMeasurementsActivity extends AppCompatActivity implements ItemAdapter.SavedAreaInterface {
    private Context context;
    RecyclerView recyclerView;
    private ItemAdapter adapter;
    private LinearLayout actionBar;
    /**
     * The full saved list from Util. It stays null when nothing is saved, and every filter button
     * treats null as the empty case.
     */
    private ArrayList<AreaModel> listGroup;
    private ImageView back;
    /**
     * Value of the "call" extra. Only the exact string "direct" makes goToMap start the edit
     * screen instead of returning a result.
     */
    private String type;
    private AdView adView1;
    Toast toast;
    private TextView title;
    private ImageView img1, img2, img3, img4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_measurements);

        UI();
        // isPlay is a static flag set by SplashActivity. The banner is created and requested only
        // when it is true.
        if (SplashActivity.isPlay) {
            loadAdaptiveBanner();
        }
        type = getIntent().getStringExtra("call");

        // Fills Util.listSavedArea. listGroup is then assigned that same list object, so both
        // names refer to one list.
        Util.getSavedAreaData(context);
        if (Util.listSavedArea != null && Util.listSavedArea.size() != 0) {
            listGroup = Util.listSavedArea;
            setAdapter(listGroup);
            // All four buttons are reset before "All" is marked, so exactly one button shows its
            // pressed image.
            unPressTopBar();
            img1.setImageResource(R.drawable.all_button_press);

        }
    }

    /**
     * Assigned only when the banner is loaded; it stays null otherwise.
     */
    FrameLayout adContainerView;

    private void loadAdaptiveBanner() {
        // Create an AdView and set the ad unit ID on it.
        adContainerView = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_banner_saves_masure));
        adContainerView.addView(adView1);
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView1.setAdSize(adSize);

        // Start loading the ad in the background.
        adView1.loadAd(ConsentSDK.getAdRequest(this));

    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives the width in dp, which the adaptive size call expects.
        // For example, 1080 px at density 2.75 is 392.7, and the int cast truncates it to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    private void UI() {
        // This must run before anything else in onCreate. The context and views assigned here are
        // used by the listeners, by setAdapter and by the Util load.
        context = SaveMeasurementsActivity.this;
        recyclerView = findViewById(R.id.rv_list);
        actionBar = findViewById(R.id.actionBar);
        back = findViewById(R.id.btnBack);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        title = findViewById(R.id.tvTitle);

        title.setText("Saved Places");
        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(img1, 200, 100, true);
        HelperResizer.setSize(img2, 200, 100, true);
        HelperResizer.setSize(img3, 250, 100, true);
        HelperResizer.setSize(img4, 200, 100, true);
        HelperResizer.setSize(back, 27, 50, true);


        HelperResizer.setHeight(1080);
        HelperResizer.setHeight(context, actionBar, 150);

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the whole saved list again rather than a filtered one. A null list clears
                // the RecyclerView and shows a toast instead.
                if (listGroup != null) {
                    setAdapter(listGroup);
                } else {
                    getToast("No Item Saved Yet");
                    recyclerView.setAdapter(null);
                }
                unPressTopBar();
                img1.setImageResource(R.drawable.all_button_press);
            }
        });

        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter builds a fresh list of items whose category matches the button: 2
                // (area) here, 1 (distance) and 3 (point) in the next two.
                ArrayList<AreaModel> listGroup2 = new ArrayList<>();
                // A null listGroup and a filter with no matches both clear the list and show the
                // same toast, so the user sees no difference between the two cases.
                if (listGroup != null) {
                    for (AreaModel g : listGroup) {
                        if (g.getCategory() == 2) {
                            listGroup2.add(g);
                        }
                    }
                    if (listGroup2.size() != 0) {
                        setAdapter(listGroup2);
                    } else {
                        getToast("No Item Saved Yet");
                        recyclerView.setAdapter(null);
                    }
                } else {
                    getToast("No Item Saved Yet");
                    recyclerView.setAdapter(null);
                }
                unPressTopBar();
                img2.setImageResource(R.drawable.area_button_press);

            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<AreaModel> listGroup2 = new ArrayList<>();
                if (listGroup != null) {
                    for (AreaModel g : listGroup) {
                        if (g.getCategory() == 1) {
                            listGroup2.add(g);
                        }
                    }
                    if (listGroup2.size() != 0) {
                        setAdapter(listGroup2);
                    } else {
                        getToast("No Item Saved Yet");
                        recyclerView.setAdapter(null);
                    }
                } else {
                    getToast("No Item Saved Yet");
                    recyclerView.setAdapter(null);
                }
                unPressTopBar();
                img3.setImageResource(R.drawable.distance_button_press);

            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<AreaModel> listGroup2 = new ArrayList<>();
                if (listGroup != null) {
                    for (AreaModel g : listGroup) {
                        if (g.getCategory() == 3) {
                            listGroup2.add(g);
                        }
                    }
                    if (listGroup2.size() != 0) {
                        setAdapter(listGroup2);
                    } else {
                        getToast("No Item Saved Yet");
                        recyclerView.setAdapter(null);
                    }
                } else {
                    getToast("No Item Saved Yet");
                    recyclerView.setAdapter(null);
                }
                unPressTopBar();
                img4.setImageResource(R.drawable.poll_button_press);

            }
        });

    }

    private void getToast(String msg) {
        // Cancelling a toast that is still visible keeps quick repeated taps from queuing several
        // messages one after another.
        if (toast != null && toast.getView().isShown()) {
            toast.cancel(); // close the previous toast to display this one
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Puts every button back to its unpressed image. Each caller then sets the single pressed
     * image for the button that was tapped.
     */
    private void unPressTopBar() {
        img1.setImageResource(R.drawable.effect_save_all);
        img2.setImageResource(R.drawable.effect_save_area);
        img3.setImageResource(R.drawable.effect_save_distance);
        img4.setImageResource(R.drawable.effect_save_poi);
    }

    /**
     * Opening an item requires a connection. The position travels as a string, e.g. 3 becomes "3".
     * It is the model's index in the stored list, as the edit writes back there; a filtered list
     * holds the same objects.
     */
    @Override
    public void goToMap(int posn, AreaModel model) {
        posn = listGroup.indexOf(model);
        if (Util.checkConnection(context)) {
            Gson gson = new Gson();
            // Only the exact value "direct" takes this branch. A null, empty or any other value
            // sends the item back to the caller instead.
            if (type != null && !TextUtils.isEmpty(type) && type.equals("direct")) {
                // The model is sent as JSON text under "edit" and its index under "position". The
                // receiver needs both to find the stored entry.
                startActivity(new Intent(context, Area_CalculatesActivity.class)
                        .putExtra("edit", gson.toJson(model))
                        .putExtra("position", "" + posn));
            } else {
                // Result code 555 reaches the caller once this activity finishes, right here.
                setResult(555, new Intent(context, Area_CalculatesActivity.class)
                        .putExtra("edit", gson.toJson(model))
                        .putExtra("position", "" + posn));
                finish();
            }

        } else {
            // Without a connection nothing is opened and the user stays on this list.
            getToast("Please,Check Internet Connection");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onBackActivity(View view) {
        onBackPressed();
    }

    /**
     * Each call makes a new adapter and layout manager for the given list. The adapter gets this
     * activity as its callback, which is how goToMap receives picks from any filtered view.
     */
    private void setAdapter(ArrayList<AreaModel> listGroup2) {
        adapter = new ItemAdapter(context, listGroup2, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

}
