package alana.maparea.measure.geo;

import alana.maparea.measure.geo.Utils.HelperResizer;
import alana.maparea.measure.geo.Utils.Util;
import alana.maparea.measure.geo.interfaces.Area_Listener_Interface;
import alana.maparea.measure.geo.model.AreaModel;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * The activity is its own map callback, API-client callback, location listener and mode listener,
 * so the mode dialog stores this same object in area_listener and calls its mode methods directly.
 */
public class Area_CalculatesActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, Area_Listener_Interface {
    /**
     * The title and the saved-list button of this screen, bound in UI().
     */
    public TextView title;
    public ImageView doneList;
    private static final String TAG = "loc";
    private final static String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private final static String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * Width of every segment and closing line drawn on the map.
     */
    private static final float LINE_WIDTH = 5;
    /**
     * Half-transparent blue used for every measuring segment and as the polygon stroke.
     */
    private static final int COLOR_LINE = Color.argb(128, 0, 0, 255);
    /**
     * Half-transparent yellow, used by getFormattedString as the fill of the area polygon.
     */
    private static final int COLOR_POINT = Color.argb(128, 255, 242, 0);
    /**
     * Matched in onRequestPermissionsResult; any other request code is ignored there.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1234;
    public static boolean metric = true;
    static final NumberFormat formatter_two_dec = NumberFormat.getInstance(Locale.getDefault());

    /**
     * Static icon built in onMapReady; drawMarker and addPOIMarker read it, so no marker can be
     * added before the map is ready.
     */
    private static BitmapDescriptor marker;
    private static final NumberFormat formatter_no_dec = NumberFormat.getInstance(Locale.getDefault());
    /**
     * True only when both location permissions are granted; onClickCurrentLocation asks for a
     * location only while this is set.
     */
    private Boolean mLocationPermissionsGranted = false;
    int types = 0;
    /**
     * Vertices in the order they were added, with the newest on top. lines gets one entry per
     * vertex after the first, and points gets one per vertex except in GPS mode, which is why
     * removeLast checks each stack for emptiness before popping.
     */
    private final Stack<LatLng> trace = new Stack<>();
    private final Stack<Polyline> lines = new Stack<>();
    private final Stack<Marker> points = new Stack<>();
    /**
     * 1 after a successful save or after a saved entry is redrawn, and 0 again after clear().
     */
    int saveStatus = 0;
    /**
     * Set once a measuring mode has started; with no listener, map taps add vertices only while
     * this or isEdit is true.
     */
    private boolean isAction = false;
    /**
     * Manual mode: in onMapClick, taps add vertices (categories 1 and 2) or move the single point
     * (category 3).
     */
    private boolean isManually = false;
    /**
     * GPS mode: location fixes become vertices in onLocationChanged, addPoint draws no marker for
     * them, and the saved entry is flagged so that it is redrawn as one plain polyline.
     */
    private boolean isGPS = false;
    private String strMode = null;
    /**
     * 0 while no mode is chosen, otherwise 1 for distance, 2 for area and 3 for a single point;
     * openMeasuringDialog copies it from the call_from extra.
     */
    private int category = 0;
    LinearLayout layText;
    TextView valueTv2;
    /**
     * Whether fused location updates are running for GPS recording; flipped by the play/pause
     * control.
     */
    private boolean isPlaying = false;
    private LinearLayout layPlayPause;
    ImageView imgPlayPause;
    public LinearLayout layBottom, layFrag, layMap;
    LocationManager locationManager;
    private GoogleMap googleMap;
    private LocationRequest locationRequest;
    private GoogleApiClient client;
    /**
     * The marker last placed or clicked; the marker listeners make it draggable.
     */
    private Marker currentMarker;
    private Marker poiMarker;
    /**
     * The point that category 3 saves. addPOIMarker and onClickCurrentLocation set it, and clear()
     * empties it.
     */
    private LatLng currentLocation;
    private boolean isPOI;
    private PopupWindow pop_window;
    ImageView back, imgSave, imgLoc, imgFinish, imgRemove, imgMapType;
    private TextView valueTv1;
    LinearLayout layMapView;
    private LinearLayout layMain;
    private boolean isEdit = false;
    /**
     * Index into trace of the vertex being dragged. The marker click listener finds it, the
     * drag-end listener uses it and then resets it to 0.
     */
    private int pos = 0;
    /**
     * Square metres from SphericalUtil when at least three vertices exist; otherwise it mirrors
     * distance, so a two-point area is not zero.
     */
    private double area;
    /**
     * Running sum in metres of the segments between consecutive vertices. Because it is a float,
     * each double segment length is narrowed as it is added.
     */
    private float distance;
    /**
     * Closing segment in area mode, from the newest vertex back to the first. It is removed and
     * redrawn on every add and on every undo.
     */
    private Polyline baseLine;
    /**
     * Filled polygon for the current area, replaced each time getFormattedString runs.
     */
    private Polygon areaOverlay;
    /**
     * Non-null once the mode dialog has chosen a mode. onMapClick, onBackPressed and
     * destroyMeasurementMode branch on it, and onDestroy_Area nulls it again.
     */
    Area_Listener_Interface area_listener;
    double latitude;
    double longitude;
    /**
     * Index of the edited entry in Util.listSavedArea; onClickSave writes the changed entry back
     * at this index.
     */
    private int positionModel;
    private Double pointX, pointY;
    /**
     * File name from Util.getNewFileName, replaced by the return value of Util.saveBitmap once the
     * snapshot bitmap arrives.
     */
    private String snapShotPic;
    Context context;
    private LinearLayout actionBar;
    private Bitmap latestBitmap = null;
    InterstitialAd interstitialAd;

    /**
     * The order of calls matters. The window features have to be set before setContentView; UI()
     * has to bind the views before resize() and onClickpart() use them. onMapReady arrives through
     * getMapAsync's callback, after this method has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_area__calculates);
        // If both permissions are already granted, initMap runs from here; otherwise the map is
        // set up from onRequestPermissionsResult.
        getLocationPermission();
        context = this;
        loadInterstitial();
        UI();
        // Defaults to 1, so a launch without the extra opens as a distance measurement; onMapReady
        // reads the same extra to configure the mode dialog.
        int callFrom = getIntent().getIntExtra("call_from", 1);
        if (callFrom == 1) {
            title.setText("Distance Calculator");
        } else if (callFrom == 2) {
            title.setText("Area Calculator");
        } else if (callFrom == 3) {
            title.setText("Add Poll");
        }
        // Only checks the device location settings and prompts when they are not at high accuracy.
        permission();
        resize();
        onClickpart();
    }

    private void permission() {
        locationEnabled();

    }

    /**
     * Prompts for the location settings unless both the GPS and network providers are on and the
     * location mode is high accuracy. An exception from isProviderEnabled is logged, and that
     * provider then counts as off.
     */
    private void locationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!gps_enabled || !network_enabled
                || getLocationMode() != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
            new AlertDialog.Builder(this)
                    .setMessage("GPS Enable At High Accuracy")
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Request code 221 brings the user back to onActivityResult, which
                            // prompts again until high accuracy is set.
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 221);
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Returns 0 when the secure setting is missing; 0 is the "off" mode, so the caller's
     * high-accuracy test then fails.
     */
    public int getLocationMode() {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode;
    }

    /**
     * Builds a fresh interstitial each time it is called. It loads an ad only while
     * SplashActivity.isPlay is true; otherwise isLoaded() stays false and every ad-gated exit in
     * this class calls finish() directly.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_map_activity));
        if (SplashActivity.isPlay) {
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 221 is the return from the location settings screen opened by locationEnabled.
        if (requestCode == 221) {
            if (getLocationMode() != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {

                locationEnabled();
            }
        }
        // 555 is the return from the saved list. A result code of 555 means an entry was picked
        // for editing; any other result only shows the saved-list button again.
        if (requestCode == 555 && resultCode == 555) {
            activateEditingMode(data);
        } else if (requestCode == 555) {
            doneList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the chosen entry as JSON from the "edit" extra and its list index from the "position"
     * extra, which has to be a numeric string for parseInt. Setting Util.CALL_FROM to "adapter"
     * makes the next onLocationChanged call draw the entry. An empty or missing extra leaves
     * Util.areaModel unchanged, so the title below follows whatever entry it already held.
     */
    private void activateEditingMode(Intent data) {
        Gson gson = new Gson();
        String object = data.getStringExtra("edit");
        String position = data.getStringExtra("position");
        Util.CALL_FROM = "adapter";
        if (object != null && !TextUtils.isEmpty(object)) {
            Util.areaModel = gson.fromJson(object, AreaModel.class);
            notifyLocation(Integer.parseInt(position), Util.areaModel);
        } else {
            doneList.setVisibility(View.VISIBLE);
        }
        final int tag = Util.areaModel.getCategory();
        if (tag == 1) {
            title.setText("Distance Calculator");
        } else if (tag == 2) {
            title.setText("Area Calculator");
        } else if (tag == 3) {
            title.setText("Add Poll");
        }
    }

    /**
     * The map fragment answers asynchronously through onMapReady on this activity.
     */
    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    /**
     * Both fine and coarse location must already be granted for the map to start here. If either
     * is missing, both are requested together under LOCATION_PERMISSION_REQUEST_CODE.
     */
    private void getLocationPermission() {
        Log.d(TAG, "getLocationPermission: getting location permissions");
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionsGranted = true;
                initMap();
            } else {
                ActivityCompat.requestPermissions(this,
                        permissions,
                        LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    permissions,
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * The flag starts false and becomes true only if every entry in grantResults is granted. An
     * empty result array, which is what a cancelled request gives, leaves it false and the map is
     * not set up.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: called.");
        mLocationPermissionsGranted = false;

        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            mLocationPermissionsGranted = false;
                            Log.d(TAG, "onRequestPermissionsResult: permission failed");
                            return;
                        }
                    }
                    Log.d(TAG, "onRequestPermissionsResult: permission granted");
                    mLocationPermissionsGranted = true;
                    //initialize our map
                    initMap();
                }
            }
        }
    }

    /**
     * connect() is asynchronous. locationRequest is only created in onConnected, so calls that
     * pass locationRequest before that moment pass null.
     */
    protected synchronized void buildGoogleApiClient() {
        client = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        client.connect();
    }

    /**
     * Asks for high-accuracy fixes every second, delivered to onLocationChanged. Updates start
     * here only when fine location is granted.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(client,
                    locationRequest, this);
        }
    }


    @Override
    public void onConnectionSuspended(int i) {
        Log.d("statusPage", "onConnectionSuspended " + i);
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("statusPage", "failed " + connectionResult.toString());
    }


    /**
     * Stores the map and builds the marker icon. It returns without wiring any listeners only when
     * both fine and coarse location are denied. Without an "edit" extra it opens the mode dialog
     * for the call_from category; with a non-empty one it goes straight into editing that entry.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        marker = BitmapDescriptorFactory.fromBitmap(Util.resizeImage(context, R.drawable.marker_point));
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            buildGoogleApiClient();
            int from = getIntent().getIntExtra("call_from", 1);
            if (getIntent().getStringExtra("edit") == null) {
                openMeasuringDialog(from);
            }
            String s = getIntent().getStringExtra("edit");
            if (s != null && !TextUtils.isEmpty(s)) {
                activateEditingMode(getIntent());
            }
            this.googleMap.getUiSettings().setMapToolbarEnabled(false);
            this.googleMap.getUiSettings().setZoomControlsEnabled(false);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            this.googleMap.setMyLocationEnabled(true);
            this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                // When a mode is active, manual taps add vertices for categories 1 and 2. For
                // category 3, each tap replaces the single point, clearing the whole map first
                // once a point exists. With typed coordinates (isPOI), a tap moves the marker. In
                // GPS mode, taps do nothing. With no mode, taps add vertices only while isAction
                // or isEdit is true.
                @Override
                public void onMapClick(final LatLng latLng) {
                    if (area_listener != null) {
                        if (isManually) {
                            if (category == 1 || category == 2) {
                                add_MarkerOnMap(latLng);
                            } else if (category == 3) {
                                if (poiMarker != null) {
                                    googleMap.clear();
                                }
                                currentMarker = addPOIMarker(latLng);
                            }
                        } else if (isPOI) {
                            if (currentMarker != null) {
                                currentMarker.remove();
                            }
                            currentMarker = addPOIMarker(latLng);
                        }
                    } else {
                        if (isAction || isEdit) {
                            add_MarkerOnMap(latLng);
                        } else {
                            Toast.makeText(context, "Choose Measurement Type First.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                // Finds which vertex was clicked by exact coordinate equality against trace,
                // taking the first match. If nothing matches, pos keeps its previous value.
                // Returning false lets the map run its default click handling as well.
                @Override
                public boolean onMarkerClick(Marker clickedMarker) {
                    currentMarker = clickedMarker;
                    if (category == 1 || category == 2) {
                        currentMarker.setDraggable(true);
                        for (int i = 0; i < trace.size(); i++) {
                            Log.d("krunal", "touch value:  " + currentMarker.toString() + "list " + i + ") " + trace.get(i).toString());
                            if (currentMarker.getPosition().latitude == trace.get(i).latitude && currentMarker.getPosition().longitude == trace.get(i).longitude) {
                                pos = i;
                                break;
                            }
                        }
                    } else if (category == 3) {
                        // A point recorded from GPS is not made draggable.
                        if (isGPS) {
                            return false;
                        }
                        currentMarker.setDraggable(true);
                    }
                    return false;
                }
            });
            this.googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker draggedMarker) {
                    // Map gestures are off during a drag so the map does not pan under the finger;
                    // the drag-end listener turns them back on.
                    googleMap.getUiSettings().setAllGesturesEnabled(false);
                    draggedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Util.resizeImage(context, R.drawable.marker_point)));
                }

                @Override
                public void onMarkerDrag(Marker draggedMarker) {
                    draggedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Util.resizeImage(context, R.drawable.marker_point)));
                }

                @Override
                public void onMarkerDragEnd(Marker draggedMarker) {
                    if (category == 1 || category == 2) {
                        // Rebuilds everything from the edited vertex list. The code copies trace,
                        // empties all three stacks and distance, then feeds each vertex back
                        // through addPoint. For example, with trace A,B,C and B dragged to B', pos
                        // is 1, trace becomes A,B',C, and the replay draws A–B', then B'–C, and
                        // for an area also the closing line C–A.
                        trace.set(pos, draggedMarker.getPosition());
                        googleMap.clear();
                        Stack<LatLng> st = new Stack<LatLng>();
                        st.addAll(trace);
                        points.clear();
                        trace.clear();
                        lines.clear();
                        distance = 0;
                        for (LatLng vertex : st) {
                            addPoint(vertex);
                        }
                        draggedMarker.setDraggable(false);
                        pos = 0;
                    } else if (category == 3) {
                        if (!isGPS) {
                            draggedMarker.setDraggable(false);
                        }
                    }
                    googleMap.getUiSettings().setAllGesturesEnabled(true);
                }
            });
        }
    }

    /**
     * The fix is handled in one of three ways: redrawing a reopened saved entry; centring the idle
     * map once and stopping updates; or appending the fix as a vertex while GPS recording is on.
     */
    @Override
    public void onLocationChanged(Location location) {
        String key = Util.CALL_FROM;
        if (key != null && key.equals("adapter")) {
            if (Util.areaModel != null) {
                // clear() sets Util.CALL_FROM back to null, so the saved entry is drawn only once,
                // and later fixes go to the other branches.
                clear();
                if (Util.areaModel.getCategory() == 3) {
                    layText.setVisibility(View.VISIBLE);
                    addPOIMarker(Util.areaModel.getPoiLatng());
                    moveCamera(Util.areaModel.getPoiLatng(), 15f);
                } else {
                    // Entries recorded by GPS come back as one plain polyline with no markers.
                    // Tapped entries are rebuilt vertex by vertex so that they can be edited.
                    if (Util.areaModel.isGPS()) {
                        drawPolyline(Util.areaModel.getTraceSaved());
                    } else {
                        setListItem();
                    }
                    moveCamera_To_Center_List(Util.areaModel.getTraceSaved());
                }
            }
        } else if (!isEdit && !isAction && !isGPS) {
            if (location != null) {
                getRegularLocationUpdate(location);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getRegularLocationUpdate(getLastLocationUpdate());
                } else {
                    getRegularLocationUpdate(null);
                }
            }
        } else if (!isEdit && isGPS) {
            addPoint(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    /**
     * Fits the camera to every saved vertex, with padding of a tenth of the screen width (108 px
     * on a 1080 px screen, for example). The list needs at least one point, because
     * LatLngBounds.Builder.build throws when nothing was included.
     */
    private void moveCamera_To_Center_List(ArrayList<LatLng> traceSaved) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng coordinate : traceSaved) {
            builder.include(coordinate);
        }
        LatLngBounds bounds = builder.build();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int padding = (int) (width * 0.10);
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
        googleMap.animateCamera(cu);

    }

    /**
     * Draws the saved vertices as a single polyline. It is not pushed onto lines, so removeLast
     * cannot take it apart.
     */
    private void drawPolyline(ArrayList<LatLng> traceSaved) {
        PolylineOptions line = new PolylineOptions()
                .color(COLOR_LINE)
                .width(LINE_WIDTH).addAll(traceSaved);
        googleMap.addPolyline(line);
    }


    /**
     * The four rows of the map-type popup pass 1 to 4, which select hybrid, terrain, normal and
     * satellite. Any other index, or a map that is not ready yet, changes nothing.
     */
    public void onClickMapsTypeChange(int index) {
        if (googleMap != null) {
            switch (index) {
                case 1:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
                case 2:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    break;
                case 3:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
                case 4:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;
            }
        }
    }

    /**
     * Anchor (0.5, 1) puts the bottom centre of the icon on the vertex, whereas point markers in
     * addPOIMarker are centred.
     */
    private Marker drawMarker(LatLng point) {
        MarkerOptions mOptions = new MarkerOptions()
                .position(point)
                .flat(true)
                .anchor(0.5f, 1)
                .icon(marker);
        // addPoint pushes the returned marker onto points, so that removeLast can remove it later.
        return googleMap.addMarker(mOptions);
    }


    /**
     * Sends the view's click through onBackPressed, so the same exit rules apply.
     */
    public void onBackActivity(View view) {
        onBackPressed();
    }


    /**
     * Redraws a saved distance or area entry through addPoint, then overwrites the labels with
     * totals computed from the saved list. A category 3 entry only gets its point marker.
     */
    private void setListItem() {
        googleMap.clear();
        if (Util.areaModel != null && Util.areaModel.getCategory() == 1 || Util.areaModel.getCategory() == 2) {
            category = Util.areaModel.getCategory();
            ArrayList<LatLng> traceSaved = Util.areaModel.getTraceSaved();
            if (traceSaved != null && traceSaved.size() != 0) {
                // Centres on the first saved vertex at zoom 14 before the markers are added.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(traceSaved.get(0), 14));
                category = Util.areaModel.getCategory();
                for (LatLng latLng : traceSaved) {
                    addPoint(latLng);
                }
                distance = 0;
                // Open-path sum over consecutive pairs; for example, segments of 100 m and 50 m
                // give 150.
                for (int i = 0; i < traceSaved.size(); i++) {
                    if (i < traceSaved.size() - 1) {
                        distance += SphericalUtil.computeDistanceBetween(traceSaved.get(i), traceSaved.get(i + 1));
                    }
                }
                valueTv1.setText("Perimeter: " + Util.getDistanceText(context, distance));
                double area = SphericalUtil.computeArea(traceSaved);
                valueTv2.setText(" " + Util.getAreaText(context, area));
            }
        } else if (Util.areaModel != null && Util.areaModel.getCategory() == 3) {
            addPOIMarker(Util.areaModel.getPoiLatng());
        }
        saveStatus = 1;
    }


    /**
     * Records the coordinates of the fix and, unless a saved entry is being reopened, zooms in to
     * level 20. It then removes the updates, so this positioning happens once per start. A null
     * fix changes nothing.
     */
    private void getRegularLocationUpdate(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (Util.CALL_FROM == null || TextUtils.isEmpty(Util.CALL_FROM)) {
                moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), 20f);
            }
            if (client != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            }
        }
    }

    /**
     * Returns the device's last known network fix, then the GPS fix, and null when neither exists,
     * when the client is not built yet, or when both permissions are missing.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    Location getLastLocationUpdate() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (client != null) {
            LocationServices.FusedLocationApi.getLastLocation(client);

            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (networkLocation != null) {
                return networkLocation;
            } else if (gpsLocation != null) {
                return gpsLocation;
            }
        }
        return null;
    }

    /**
     * Every camera jump also keeps the soft keyboard hidden.
     */
    private void moveCamera(LatLng latLng, float zoom) {
        Log.d(TAG, "moveCamera: moving the camera to: lat: " + latLng.latitude + ", lng: " + latLng.longitude);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Adds one vertex. For categories 1 and 2 it draws the segment from the previous top of trace,
     * adds that segment's length to distance, drops a marker unless GPS is recording, pushes the
     * vertex and refreshes the labels. For an area with more than two vertices it then redraws the
     * closing line; for example, with A,B,C and AB = 100 m and BC = 60 m, distance becomes 160 and
     * the closing line runs from C to A.
     */
    void addPoint(LatLng point) {
        layText.setVisibility(View.VISIBLE);
        if (!trace.isEmpty()) {
            if (category == 2) {
                // The old closing line goes first, because after the new vertex it no longer ends
                // at the newest point.
                if (baseLine != null) {
                    baseLine.remove();
                }
                Polyline line = googleMap.addPolyline(new PolylineOptions()
                        .color(COLOR_LINE)
                        .width(LINE_WIDTH).add(trace.peek()).add(point));
                lines.push(line);
            } else if (category == 1) {
                Polyline line = googleMap.addPolyline(new PolylineOptions()
                        .color(COLOR_LINE)
                        .width(LINE_WIDTH).add(trace.peek()).add(point));
                lines.push(line);
            }
            // trace.peek() is still the previous vertex here, because the push comes afterwards.
            distance += SphericalUtil.computeDistanceBetween(point, trace.peek());
        }
        if (!isGPS) {
            points.push(drawMarker(point));
        }
        trace.push(point);
        updateValueText();
        // With only two vertices the closing line would retrace the single segment, so it appears
        // from the third vertex on.
        if (category == 2 && trace.size() > 2) {
            baseLine = googleMap.addPolyline(new PolylineOptions()
                    .color(COLOR_LINE)
                    .width(LINE_WIDTH).add(trace.peek()).add(trace.get(0)));
        }
    }


    /**
     * Empties both labels and drops a centred marker. It zooms to level 18, keeps the point in
     * currentLocation for saving, and starts the address lookup that fills the labels again.
     */
    private Marker addPOIMarker(LatLng places) {
        valueTv1.setText("");
        valueTv2.setText("");
        poiMarker = googleMap.addMarker(new MarkerOptions()
                .position(places)
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(marker));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(poiMarker.getPosition(), 18.0f));
        currentLocation = places;
        searchPOI_MarkerName(places);
        return poiMarker;
    }

    private void searchPOI_MarkerName(final LatLng places) {
        // Geocoder.getFromLocation blocks while it looks up the address, so the lookup runs on a
        // thread of its own and the texts are set back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                try {
                    // Only the best match is requested, and only its first address line is shown.
                    final List<Address> addresses = geocoder.getFromLocation(places.latitude, places.longitude, 1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (addresses != null && addresses.size() > 0) {
                                Address fetchedAddress = addresses.get(0);
                                valueTv1.setText("" + fetchedAddress.getAddressLine(0));
                            } else {
                                valueTv1.setText("Lat:" + places.latitude);
                                valueTv2.setText("Long: " + places.longitude);
                            }
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Please, Try Again! ", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Forwards to addPoint only once the map exists; the label panel is shown in either case.
     */
    private void add_MarkerOnMap(LatLng point) {
        layText.setVisibility(View.VISIBLE);
        if (googleMap != null) {
            addPoint(point);
        }
    }

    /**
     * Resets the map and all measuring state. The map's own clear() removes the drawn lines,
     * markers and polygon, so the stacks just drop their references to them.
     */
    void clear() {
        googleMap.clear();
        trace.clear();
        lines.clear();
        points.clear();
        distance = 0;
        area = 0;
        // Ends the one-time redraw of a saved entry in onLocationChanged.
        Util.CALL_FROM = null;
        layText.setVisibility(View.INVISIBLE);
        updateValueText();
        saveStatus = 0;
        currentLocation = null;
    }

    /**
     * Rewrites the labels from the current trace. For an area, valueTv1 gets the area text through
     * getFormattedString, which also redraws the polygon, and valueTv2 gets the summed segment
     * lengths. For a distance, valueTv1 gets the length and valueTv2 is hidden.
     */
    void updateValueText() {
        if (category == 2) {
            if (valueTv1 != null) {
                valueTv1.setText("" + getFormattedString());
            }
            area = 0;
            if (trace.size() >= 3) {
                area = SphericalUtil.computeArea(trace);
            } else {
                area = distance;
            }
            if (valueTv2 != null) {
                // The float goes through its string form, so the double keeps the float's shortest
                // decimal: 0.1f becomes 0.1, not 0.10000000149.
                valueTv2.setText("Perimeter: " + Util.getDistanceText(context, Double.parseDouble("" + distance)));
            }
        } else if (category == 1) {
            area = 0;
            // From the third vertex on, the distance is summed again from scratch over consecutive
            // pairs, so any float drift from the running additions is replaced.
            if (trace.size() >= 3) {
                area = SphericalUtil.computeArea(trace);
                distance = 0;
                for (int i = 0; i < trace.size(); i++) {
                    if (i < trace.size() - 1) {
                        distance += SphericalUtil.computeDistanceBetween(trace.get(i), trace.get(i + 1));
                    }
                }
            } else {
                area = distance;
            }
            if (valueTv1 != null) {
                valueTv1.setText("Distance: " + Util.getDistanceText(context, Double.parseDouble("" + distance)));
            }
            valueTv2.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the newest vertex. It removes the closing line, the newest marker and the newest
     * segment, and subtracts the removed segment's length. For example, undoing C from A,B,C
     * subtracts BC, deletes segment BC and leaves no closing line, because only two vertices
     * remain. Any exception is swallowed, so an undo that fails midway leaves the state as far as
     * it got.
     */
    public void removeLast() {
        try {
            if (trace.isEmpty()) {
                Toast.makeText(context, "No any area is marked", Toast.LENGTH_SHORT).show();
                return;
            }
            if (category == 2 && baseLine != null) {
                baseLine.remove();
            }
            // GPS tracing pushes no markers.
            if (!points.isEmpty()) {
                Marker point = points.pop();
                point.remove();
            }
            LatLng vertex = trace.pop();
            // When the only vertex is removed there is no earlier one, and distance is left as it
            // was.
            if (!trace.isEmpty()) {
                distance -= SphericalUtil.computeDistanceBetween(vertex, trace.peek());
            }
            if (!lines.isEmpty()) {
                Polyline l = lines.pop();
                l.remove();
            }
            updateValueText();
            if (trace != null && trace.size() == 0) {
                layText.setVisibility(View.INVISIBLE);
            } else {
                layText.setVisibility(View.VISIBLE);
            }
            // Redraws the closing line for the shorter area, as long as at least three vertices
            // remain.
            if (category == 2 && trace.size() > 2) {
                baseLine = googleMap.addPolyline(new PolylineOptions()
                        .color(COLOR_LINE)
                        .width(LINE_WIDTH).add(trace.peek()).add(trace.get(0)));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Has a side effect on the map: it always removes the old polygon and, from three vertices on,
     * adds a new filled one. It returns the area text; below three vertices it returns the running
     * distance formatted by Util.getAreaText.
     */
    private String getFormattedString() {
        if (areaOverlay != null) {
            areaOverlay.remove();
        }
        double dist;
        if (trace.size() >= 3) {
            dist = SphericalUtil.computeArea(trace);
            if (areaOverlay != null) {
                areaOverlay.remove();
            }
            areaOverlay = googleMap.addPolygon(new PolygonOptions()
                    .strokeColor(COLOR_LINE)
                    .addAll(trace)
                    .strokeWidth(0)
                    .fillColor(COLOR_POINT)
            );
        } else {
            dist = distance;
        }
        return Util.getAreaText(context, dist);
    }

    /**
     * Switches the screen into edit mode for a saved entry: it stores the list index, shows the
     * editing bar, and sizes the label panel per category (taller for an area's two rows). It then
     * redraws straight away through onLocationChanged.
     */
    public void notifyLocation(int positionModel, AreaModel areaModel) {
        this.positionModel = positionModel;
        isEdit = true;
        Util.areaModel = areaModel;
        layBottom.setVisibility(View.VISIBLE);
        doneList.setVisibility(View.GONE);
        imgFinish.setVisibility(View.VISIBLE);
        title.setText("GPS Field Measurements");

        HelperResizer.getheightandwidth(context);
        if (areaModel.getCategory() == 1) {

            HelperResizer.setSize(layText, 500, 100, true);
            valueTv2.setVisibility(View.GONE);
        } else if (areaModel.getCategory() == 2) {

            HelperResizer.setSize(layText, 500, 190, true);
            valueTv2.setVisibility(View.VISIBLE);
        } else if (areaModel.getCategory() == 3) {
            HelperResizer.setSize(layText, 500, 100, true);
            valueTv2.setVisibility(View.GONE);
        }
        // This redraws right away by passing null. It relies on Util.CALL_FROM already being
        // "adapter", so no real fix is needed.
        onLocationChanged(null);
    }

    /**
     * In normal use (Util.CALL_FROM null) while editing, undo stops at the saved vertices. For
     * example, with 4 saved and 6 drawn, repeated taps remove down to 4 and then do nothing. For a
     * point, undo runs while currentLocation is not the same object as the saved point. When
     * CALL_FROM is set, undo always runs and the button is blocked for 150 ms.
     */
    public void onClickRemove(final View v) {
        if (Util.CALL_FROM == null) {
            if (isEdit) {
                if (Util.areaModel.getCategory() == 1 || Util.areaModel.getCategory() == 2) {

                    if (trace.size() > Util.areaModel.getTraceSaved().size())
                        removeLast();
                } else if (Util.areaModel.getCategory() == 3) {
                    // This compares object identity, not coordinates.
                    if (currentLocation != Util.areaModel.getPoiLatng()) {
                        removeLast();
                    }
                }
            } else {
                removeLast();
            }

        } else {
            removeLast();
            v.setEnabled(false);
            v.postDelayed(new Runnable() {
                public void run() {
                    v.setEnabled(true);
                }
            }, 150);
        }
    }

    /**
     * While editing, this trims back to the saved vertex count; for example, 7 drawn over 4 saved
     * means three removeLast calls. Otherwise it clears everything, but only while a mode is
     * active; an empty trace only shows a message.
     */
    public void onClickClear(View v) {
        if (isEdit) {
            if (trace.size() > Util.areaModel.getTraceSaved().size()) {
                int size = Util.areaModel.getTraceSaved().size();
                while (trace.size() > size) {
                    removeLast();
                }
            }
        } else {
            if (trace == null || trace.size() == 0) {
                Toast.makeText(context, "No any area mark to clear", Toast.LENGTH_SHORT).show();
            } else {
                if (isAction) {
                    clear();
                }
            }
        }
    }

    /**
     * Asks for a map snapshot first, then saves. In edit mode it overwrites the entry at
     * positionModel and leaves edit mode. Otherwise it checks the measurement and opens the naming
     * dialog.
     */
    public void onClickSave(final View v) {
        snapShotPic = Util.getNewFileName();
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                if (bitmap != null) {
                    // The bitmap comes through this callback, not as the return of snapshot(). It
                    // is resized to 500 by 500 before Util.saveBitmap stores it.
                    snapShotPic = Util.saveBitmap(context, snapShotPic, Util.getBitmapResize(bitmap, 500, 500));
                }
            }
        };
        googleMap.snapshot(callback);


        if (isEdit) {
            if (Util.areaModel != null) {
                if (!check_for_GPS_Measurement()) {
                    return;
                }
                // The vertices are copied into a new ArrayList, so the saved entry does not share
                // the live stack.
                if (category == 1 || category == 2) {
                    ArrayList<LatLng> saveList = new ArrayList<>();
                    for (LatLng l : trace) {
                        saveList.add(l);
                    }
                    Util.areaModel.setTraceSaved(saveList);
                } else if (category == 3) {
                    if (currentLocation != null) {
                        Util.areaModel.setPoiLatng(currentLocation);
                    }
                }
                // Deletes the previous snapshot file so that replacing the image does not leave
                // the old one behind; the result is only logged.
                if (Util.areaModel.getImagePath() != null) {
                    File fdelete = new File(Util.areaModel.getImagePath());
                    if (fdelete.exists()) {
                        if (fdelete.delete()) {
                            Log.d("krunal", "deleted");
                        } else {
                            Log.d("krunal", " notdeleted");
                        }
                    } else {
                        Log.d("krunal", "not deleted");
                    }
                }
                if (snapShotPic != null && !TextUtils.isEmpty(snapShotPic)) {
                    Util.areaModel.setImagePath(snapShotPic);
                } else {
                    Util.areaModel.setImagePath(null);
                }
                // Util.getSavedAreaData runs before the list is indexed, and the whole list is
                // then written back through Util.savedAreaData.
                Util.getSavedAreaData(context);
                Util.listSavedArea.set(positionModel, Util.areaModel);
                Util.savedAreaData(context, Util.listSavedArea);
                Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
                runOnUiThread(new Runnable() {
                    public void run() {
                        googleMap.clear();
                        exitEditMode();
                        clear();
                    }
                });
                // Starts location updates again, matching the other paths that leave a mode.
                LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this);
            } else {
                Toast.makeText(context, "Something When Wrongs", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (category == 1 || category == 2) {
                if (!isGPS) {
                    if (trace != null && trace.size() != 0) {
                        // A tapped measurement needs at least three vertices before it can be
                        // saved.
                        if (trace.size() > 2) {
                            if (!checkSaveList(trace)) {
                                openSaveDialog(v);
                            } else {
                                // A tapped path identical to a saved one can still be saved for a
                                // distance; an identical area is refused. For example, redrawing a
                                // saved area's A,B,C in the same order shows "already saved".
                                if (category == 1 || (category == 2 && isGPS)) {
                                    openSaveDialog(v);
                                } else {
                                    Toast.makeText(context, "Those area are already saved", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(context, "Select more then 2 place", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "No any area is marked", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // GPS recording stops before saving, so no further fixes change the totals
                    // while the dialog is open.
                    pauseGPSLocation();
                    if (category == 1) {
                        if (distance != 0) {
                            openSaveDialog(v);
                        } else {
                            Toast.makeText(context, "No Distance Cover Yet", Toast.LENGTH_SHORT).show();
                        }
                    } else if (category == 2) {
                        if (area != 0) {
                            openSaveDialog(v);
                        } else {
                            Toast.makeText(context, "No Area Distance Cover Yet", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            } else if (category == 3) {
                if (isGPS) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
                }
                if (currentLocation != null) {
                    openSaveDialog(v);
                } else {
                    Toast.makeText(context, "Select Place to save it", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * False, with a message, when a drawn distance or area is still zero and must not be saved.
     */
    private boolean check_for_GPS_Measurement() {
        // Only tapped measurements are checked; a GPS measurement always passes.
        if (!isGPS) {
            if (category == 1) {
                if (distance == 0) {
                    Toast.makeText(context, "No Distance Cover Yet", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (category == 2) {
                if (area == 0) {
                    Toast.makeText(context, "No Area Distance Cover Yet", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reports whether the drawn vertices match a saved distance or area entry exactly, position by
     * position and with equal length. For example, saved [A,B,C] against drawn [A,B,C] counts 3
     * and matches, while drawn [C,B,A] counts 1 and does not. A saved point entry matches when it
     * equals currentLocation.
     */
    private boolean checkSaveList(Stack<LatLng> trace) {
        Util.getSavedAreaData(context);
        ArrayList<LatLng> itemTrace = new ArrayList<>();
        for (LatLng latLng : trace) {
            itemTrace.add(latLng);
        }
        if (Util.listSavedArea != null && Util.listSavedArea.size() != 0) {
            for (AreaModel areaModel : Util.listSavedArea) {
                if (areaModel.getCategory() == 2 || areaModel.getCategory() == 1) {
                    int sizeMain = areaModel.getTraceSaved().size();
                    int sizeSave = itemTrace.size();
                    if (sizeMain == sizeSave) {

                        int count = 0;
                        for (int i = 0; i < areaModel.getTraceSaved().size(); i++) {

                            LatLng main = areaModel.getTraceSaved().get(i);
                            LatLng saved = itemTrace.get(i);


                            if (main.latitude == saved.latitude && main.longitude == saved.longitude) {
                                count++;

                            }
                        }
                        if (count == itemTrace.size()) {
                            return true;
                        }
                    }
                } else if (areaModel.getCategory() == 3) {

                    // LatLng.equals compares coordinates, unlike the identity test in
                    // onClickRemove.
                    if (areaModel.getPoiLatng().equals(currentLocation)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Builds the map-type chooser above the map. Each row dismisses the popup and passes its index
     * to onClickMapsTypeChange.
     */
    private void open_Map_popup() {
        pop_window = new PopupWindow(context);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View container = layoutInflater.inflate(R.layout.lay_map, null);
        pop_window.setContentView(container);

        pop_window.getContentView().setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        // The popup that is actually shown is this second one, wrapped around the same inflated
        // view, sized to its content and focusable.
        pop_window = new PopupWindow(container, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        LinearLayout lay_main = pop_window.getContentView().findViewById(R.id.lay_box);
        ImageView img1 = pop_window.getContentView().findViewById(R.id.img1);
        ImageView img2 = pop_window.getContentView().findViewById(R.id.img2);
        ImageView img3 = pop_window.getContentView().findViewById(R.id.img3);
        ImageView img4 = pop_window.getContentView().findViewById(R.id.img4);

        LinearLayout lay1 = pop_window.getContentView().findViewById(R.id.lay1);
        LinearLayout lay2 = pop_window.getContentView().findViewById(R.id.lay2);
        LinearLayout lay3 = pop_window.getContentView().findViewById(R.id.lay3);
        LinearLayout lay4 = pop_window.getContentView().findViewById(R.id.lay4);

//resizing.
        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(lay_main, 359, 404);
        HelperResizer.setSize(img1, 60, 50, true);
        HelperResizer.setSize(img2, 60, 50, true);
        HelperResizer.setSize(img3, 60, 50, true);
        HelperResizer.setSize(img4, 60, 50, true);

        lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_window.dismiss();
                onClickMapsTypeChange(1);
            }
        });
        lay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_window.dismiss();
                onClickMapsTypeChange(2);
            }
        });
        lay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_window.dismiss();
                onClickMapsTypeChange(3);
            }
        });
        lay4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_window.dismiss();
                onClickMapsTypeChange(4);
            }
        });

//resizing

        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(lay_main, 488, 486, true);
        // Anchored to the window of the map-type button, at the bottom left, offset 60 px across
        // and 240 px up.
        pop_window.showAtLocation(imgMapType, Gravity.BOTTOM | Gravity.LEFT, 60, 240);
    }

    /**
     * Asks how to measure: by tapping, by GPS, or (for type 3 only) by typed coordinates. The
     * dialog cannot be cancelled; the close button leaves the screen, showing an ad first when one
     * is loaded. Each mode button copies type into category before calling the matching mode
     * method on this activity.
     */
    private void openMeasuringDialog(int type) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.lay_ask_mode);
        dialog.setCancelable(false);

//resizing

        LinearLayout lay_dialog_popup = dialog.findViewById(R.id.lay_dialog_popup);
        ImageView btnMeasureTape = dialog.findViewById(R.id.img1);
        ImageView btnOpenGPS = dialog.findViewById(R.id.img2);
        ImageView btnPOI_GPS = dialog.findViewById(R.id.img3);
        ImageView btnClose = dialog.findViewById(R.id.img_Close);
        HelperResizer.getheightandwidth(context);
        // The taller box leaves room for the third button, which only the point type shows.
        if (type == 3) {
            btnPOI_GPS.setVisibility(View.VISIBLE);
            HelperResizer.setSize(lay_dialog_popup, 826, 772, true);
        } else {
            HelperResizer.setSize(lay_dialog_popup, 826, 572, true);
        }
        HelperResizer.setSize(btnMeasureTape, 680, 150, true);
        HelperResizer.setSize(btnOpenGPS, 680, 150, true);
        HelperResizer.setSize(btnPOI_GPS, 680, 150, true);
        HelperResizer.setSize(btnClose, 40, 40, true);

//resizing end
//button

        btnMeasureTape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category = type;
                area_listener = Area_CalculatesActivity.this;
                area_listener.onManually_Start_Area();
                dialog.dismiss();
            }
        });
        btnOpenGPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a point, updates start at once. For a distance or area, onPOI_GPSStart sets
                // isGPS, but fixes only flow after the play/pause control is tapped.
                if (type == 3) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, Area_CalculatesActivity.this);
                }
                onClickCurrentLocation(imgLoc);
                category = type;
                area_listener = Area_CalculatesActivity.this;
                area_listener.onPOI_GPSStart();
                layPlayPause.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        btnPOI_GPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category = type;
                dialog.dismiss();
                openPOIDialog();

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            dialog.dismiss();
                            finish();
                            loadInterstitial();
                        }
                    });
                    interstitialAd.show();
                } else {
                    dialog.dismiss();
                    finish();
                }


            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                area_listener = null;
                category = 0;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                HelperResizer.getheightandwidth(context);
            }
        });

//button end

        dialog.show();

    }


    /**
     * Takes a latitude and a longitude as text and places a point there. Cancel resets category
     * and leaves the screen.
     */
    private void openPOIDialog() {
        final Dialog dialogPOI = new Dialog(context);
        dialogPOI.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogPOI.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogPOI.setContentView(R.layout.lay_poi);
        dialogPOI.setCancelable(false);
        LinearLayout lay_dialog_popup = dialogPOI.findViewById(R.id.lay_dialog_popup);
        LinearLayout lay1 = dialogPOI.findViewById(R.id.lay1);
        LinearLayout lay2 = dialogPOI.findViewById(R.id.lay2);
        ImageView okay = dialogPOI.findViewById(R.id.btnOkay);
        ImageView cancel = dialogPOI.findViewById(R.id.btnCancel);
        final EditText ed1 = dialogPOI.findViewById(R.id.ed1);
        final EditText ed2 = dialogPOI.findViewById(R.id.ed2);

        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(lay_dialog_popup, 817, 586);
        HelperResizer.setSize(okay, 234, 114);
        HelperResizer.setSize(cancel, 234, 114);
        HelperResizer.setSize(lay1, 470, 100);
        HelperResizer.setSize(lay2, 430, 100);

        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String point1 = ed1.getText().toString();
                String point2 = ed2.getText().toString();
                if (point1 != null && !TextUtils.isEmpty(point1)) {
                    if (point2 != null && !TextUtils.isEmpty(point2)) {
                        // Accepts an optional minus sign, digits, a dot and optional digits. For
                        // example, "12.5" and "-3." pass, while "12" (no dot) and ".5" fail. The
                        // range is not checked here; LatLng clamps latitude to ±90, so 95.0
                        // becomes 90.0.
                        if (!point1.matches("[-]?[\\d]+[.][\\d]*")) {
                            Toast.makeText(context, "Enter Valid  Latitude Points", Toast.LENGTH_SHORT).show();

                        } else if (!point2.matches("[-]?[\\d]+[.][\\d]*")) {
                            Toast.makeText(context, "Enter Valid  Longitude Points", Toast.LENGTH_SHORT).show();

                        } else {
                            pointX = Double.valueOf(point1);
                            pointY = Double.valueOf(point2);
                            area_listener = Area_CalculatesActivity.this;
                            area_listener.onPOI_Start();
                            addPOIMarker(new LatLng(pointX, pointY));

                            dialogPOI.dismiss();
                        }
                    } else {
                        Toast.makeText(context, "Enter Longitude Points", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "Enter Latitude Points", Toast.LENGTH_SHORT).show();

                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category = 0;
                dialogPOI.dismiss();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    });
                    interstitialAd.show();
                } else {
                    finish();
                }
            }
        });

        dialogPOI.show();
    }

    /**
     * Names and stores a new entry built from the trace copy or from currentLocation, together
     * with the GPS flag and the snapshot name. It then ends the mode through
     * destroyMeasurementMode, which finishes the screen. A blank name only shows a message.
     */
    private void openSaveDialog(View v) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.lay_save);
        dialog.setCancelable(false);
        LinearLayout lay_dialog_popup = dialog.findViewById(R.id.lay_dialog_popup);
        LinearLayout latText = dialog.findViewById(R.id.latText);
        ImageView logo = dialog.findViewById(R.id.logo);
        ImageView btnSaved = dialog.findViewById(R.id.btnSaved);
        ImageView btnCancel = dialog.findViewById(R.id.btnCancel);
        final EditText edit_name = dialog.findViewById(R.id.editName);

//resizing
        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(lay_dialog_popup, 752, 626);
        HelperResizer.setSize(latText, 600, 100);
        HelperResizer.setSize(logo, 414, 204);
        HelperResizer.setSize(btnSaved, 212, 112);
        HelperResizer.setSize(btnCancel, 212, 112);


        btnSaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = edit_name.getText().toString();
                if (str != null && !TextUtils.isEmpty(str)) {
                    AreaModel areaModel = null;
                    if (category == 1 || category == 2) {
                        ArrayList<LatLng> itemTrace = new ArrayList<>();
                        for (LatLng latLng : trace) {
                            itemTrace.add(latLng);
                        }
                        areaModel = new AreaModel(str, itemTrace);
                        areaModel.setCategory(category);
                    } else if (category == 3) {
                        // The location lookup started here completes later, so the entry takes
                        // currentLocation as it stands at this moment.
                        onClickCurrentLocation(imgLoc);
                        if (currentLocation != null) {
                            areaModel = new AreaModel();
                            areaModel.setName(str);
                            areaModel.setCategory(category);
                            areaModel.setPoiLatng(currentLocation);
                        } else {
                            Toast.makeText(context, "Sorry, Something When Wrong..!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Stored so that onLocationChanged later redraws GPS entries as one polyline,
                    // and tapped ones as editable vertices.
                    if (isGPS) {
                        areaModel.setGPS(true);
                    } else {
                        areaModel.setGPS(false);
                    }

                    if (snapShotPic != null && !TextUtils.isEmpty(snapShotPic)) {

                        areaModel.setImagePath(snapShotPic);
                    } else {
                        areaModel.setImagePath(null);
                    }


                    // Util.getSavedAreaData runs before Util.listSavedArea is read; the list is
                    // then created if null, appended to and handed to Util.savedAreaData.
                    Util.getSavedAreaData(context);
                    if (Util.listSavedArea == null) {
                        Util.listSavedArea = new ArrayList<AreaModel>();
                    }
                    if (areaModel == null) {
                        Toast.makeText(context, "Sorry, Something When Wrong..!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Util.listSavedArea.add(areaModel);
                    Util.savedAreaData(context, Util.listSavedArea);
                    Util.getSavedAreaData(context);
                    Toast.makeText(context, "Area Saved", Toast.LENGTH_SHORT).show();
                    saveStatus = 1;

                    destroyMeasurementMode();
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "enter valid name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the device's last known location, stores it in currentLocation and zooms to level
     * 18. Nothing is asked for without permission. A null result makes getLatitude throw, and the
     * catch turns that into a message. The view is blocked for 150 ms against repeated taps.
     */
    public void onClickCurrentLocation(View v) {
        FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        try {
            if (mLocationPermissionsGranted) {
                Task location = mFusedLocationProviderClient.getLastLocation();
                location.addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        try {
                            if (task.isSuccessful()) {
                                Log.d(TAG, "onComplete: found location!");
                                Location lastLocation = (Location) task.getResult();
                                currentLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                                if (currentLocation != null) {
                                    moveCamera(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 18f);
                                } else {
                                    currentLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                                }
                            } else {
                                Log.d(TAG, "onComplete: current location is null");
                                Toast.makeText(context, "unable to get current location", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "unable to get current location", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            Log.e(TAG, "getDeviceLocation: SecurityException: " + e.getMessage());
        }
        v.setEnabled(false);
        v.postDelayed(new Runnable() {
            public void run() {
                v.setEnabled(true);
            }
        }, 150);
    }

    /**
     * Request code 555 brings the saved list's answer to onActivityResult.
     */
    public void onClick_SavedList(View v) {
        Intent intent = new Intent(context, SaveMeasurementsActivity.class);
        startActivityForResult(intent, 555);

    }

    /**
     * Wires the on-screen controls. A touch anywhere on the main layout closes the map-type popup
     * and returns false, so the touch still reaches the views under it. Several buttons are
     * disabled for 150 ms after a tap, so a double tap fires once.
     */
    private void onClickpart() {
        layMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pop_window != null && pop_window.isShowing()) {
                    pop_window.dismiss();
                }
                return false;
            }
        });
        doneList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onClick_SavedList(v);
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 150);
            }
        });

        imgLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onClickCurrentLocation(v);
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 150);
            }
        });
        imgMapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (pop_window != null && pop_window.isShowing()) {
                    pop_window.dismiss();
                } else {
                    open_Map_popup();
                }
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 150);
            }
        });
        imgFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickClear(view);
            }
        });
        layPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPlaying) {
                    playGpsLocation();
                    imgPlayPause.setImageResource(R.drawable.play_button_press);
                } else {
                    pauseGPSLocation();
                    imgPlayPause.setImageResource(R.drawable.play_button);
                }
            }
        });
    }

    /**
     * Stops feeding fixes to onLocationChanged; the recorded vertices stay.
     */
    private void pauseGPSLocation() {
        isPlaying = false;
        imgPlayPause.setImageResource(R.drawable.play_button_press);
        LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
    }

    /**
     * Restarts fixes at the one-second high-accuracy request built in onConnected.
     */
    private void playGpsLocation() {
        isPlaying = true;
        imgPlayPause.setImageResource(R.drawable.play_button);
        LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this);
    }


    /**
     * Edit mode is left first. With a mode active, a confirm dialog appears: Discard ends the
     * mode, going through the rating prompt while the "isRatedUs" preference is still true, which
     * is its default. With no mode, the shared Util state is reset, location updates stop, and the
     * screen finishes after any loaded ad.
     */
    @Override
    public void onBackPressed() {
        boolean isExit = exitEditMode();
        if (isExit) {
            return;
        }
        if (area_listener != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Do you want to exist this mode");
            builder.setPositiveButton("Discard", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    boolean isRate = getSharedPreferences("ratepreffmy", Context.MODE_PRIVATE).getBoolean("isRatedUs", true);
                    if (isRate) {
                        showRateUsDialog(1);
                    } else {
                        destroyMeasurementMode();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    boolean isRate = getSharedPreferences("ratepreffmy", Context.MODE_PRIVATE).getBoolean("isRatedUs", true);
                    if (isRate) {
                        showRateUsDialog(2);
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            Util.CALL_FROM = null;
            Util.areaModel = null;
            Util.listSavedArea = null;
            if (client != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            }
            client = null;
            locationManager = null;
            locationRequest = null;
            googleMap = null;
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
                interstitialAd.show();
            } else {
                finish();
            }
        }
    }

    /**
     * Both buttons set "isRatedUs" to false, so the prompt appears once. "Rate US" opens the store
     * page through the market scheme and falls back to the web address when no app handles it.
     * Type 1 also ends the measuring mode; type 2 leaves it running.
     */
    public void showRateUsDialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Give Us Quick Rating So We Know \nThat You Like App Or Not ?");
        builder.setPositiveButton("Rate US", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SharedPreferences.Editor editor = getSharedPreferences("ratepreffmy", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isRatedUs", false);
                editor.apply();
                editor.commit();

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                if (type == 1) {
                    destroyMeasurementMode();
                }
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SharedPreferences.Editor editor = getSharedPreferences("ratepreffmy", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isRatedUs", false);
                editor.apply();
                editor.commit();
                if (type == 1) {
                    destroyMeasurementMode();
                }

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Returns true after fully resetting an edit session and finishing the screen, so
     * onBackPressed stops there. It returns false, changing nothing, outside edit mode.
     */
    private boolean exitEditMode() {
        if (isEdit) {
            category = 0;
            clear();
            poiMarker = null;
            isGPS = false;
            isManually = false;
            isAction = false;
            isPlaying = false;
            isEdit = false;
            LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this);
            disableMarkerEditor();
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
                interstitialAd.show();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }


    /**
     * Scales the fixed controls through HelperResizer; getheightandwidth is called before each
     * batch of setSize calls throughout this class.
     */
    private void resize() {
        HelperResizer.getheightandwidth(context);

        HelperResizer.setSize(back, 32, 54, true);
        HelperResizer.setSize(doneList, 90, 54, true);
        HelperResizer.setSize(imgLoc, 118, 118, true);
        HelperResizer.setSize(imgRemove, 118, 118, true);
        HelperResizer.setSize(imgSave, 118, 118, true);
        HelperResizer.setSize(imgFinish, 118, 118, true);
        HelperResizer.setSize(layText, 500, 100, true);
        HelperResizer.setSize(imgMapType, 118, 118, true);
        HelperResizer.setSize(imgPlayPause, 100, 100, true);
        HelperResizer.setHeight(1080);
        HelperResizer.setHeight(context, actionBar, 150);
    }

    /**
     * Binds the views that resize(), onClickpart() and the map callbacks use, so it has to run
     * before them.
     */
    private void UI() {
        layMain = findViewById(R.id.layMain);
        imgMapType = findViewById(R.id.imgMapType);
        imgPlayPause = findViewById(R.id.imgPlayPause);
        layPlayPause = findViewById(R.id.layPlayPause);
        actionBar = findViewById(R.id.actionBar);
        title = findViewById(R.id.tvTitle);
        doneList = findViewById(R.id.btnDone);
        back = findViewById(R.id.btnBack);
        imgLoc = findViewById(R.id.imgLoc);
        imgFinish = findViewById(R.id.imgFinish);
        layMapView = findViewById(R.id.layMapView);
        doneList.setVisibility(View.VISIBLE);
        doneList.setImageResource(R.drawable.checklist_icon);

        valueTv1 = findViewById(R.id.valueTv1);
        valueTv2 = findViewById(R.id.valueTv2);

        layFrag = findViewById(R.id.layFrag);
        layMap = findViewById(R.id.layMap);
        layBottom = findViewById(R.id.layBottom);
        layText = findViewById(R.id.layText);
        imgRemove = findViewById(R.id.imgRemove);
        imgSave = findViewById(R.id.imgSave);
        layBottom.setClickable(true);
    }

    /**
     * Shows the editing bar and starts the labels at zero for the current category. The label
     * panel is taller for an area, because both of its lines are used.
     */
    private void visibleMarkerEditor() {
        layBottom.setVisibility(View.VISIBLE);
        doneList.setVisibility(View.GONE);
        imgFinish.setVisibility(View.VISIBLE);
        layText.setVisibility(View.VISIBLE);
        valueTv2.setText("");
        valueTv1.setText("");
        if (category == 1) {
            valueTv1.setText(Util.getAreaText(context, 0));
            HelperResizer.getheightandwidth(context);
            HelperResizer.setSize(layText, 500, 100, true);
            valueTv2.setVisibility(View.GONE);
        } else if (category == 2) {
            valueTv1.setText("Perimeter:" + Util.getDistanceText(context, 0));
            valueTv2.setText(Util.getAreaText(context, 0));
            HelperResizer.getheightandwidth(context);
            HelperResizer.setSize(layText, 500, 190, true);
            valueTv2.setVisibility(View.VISIBLE);
        } else if (category == 3) {
            valueTv1.setText("");
            HelperResizer.getheightandwidth(context);
            HelperResizer.setSize(layText, 500, 100, true);
            valueTv2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the editing bar, forgets the category and the point, and clears the map through
     * clear().
     */
    private void disableMarkerEditor() {
        layBottom.setVisibility(View.GONE);
        imgFinish.setVisibility(View.GONE);
        doneList.setVisibility(View.VISIBLE);
        imgMapType.setVisibility(View.VISIBLE);
        layPlayPause.setVisibility(View.GONE);
        layText.setVisibility(View.GONE);
        category = 0;
        poiMarker = null;
        currentLocation = null;
        valueTv2.setText("");
        valueTv1.setText("");
        clear();
    }


    @Override
    public void onStart_Area() {
        isAction = true;
        visibleMarkerEditor();
    }

    @Override
    public void onStop_Area() {
        isGPS = false;
        isManually = false;
        strMode = null;
        disableMarkerEditor();
    }

    /**
     * performClick on the play/pause control starts GPS recording at once, through
     * playGpsLocation.
     */
    @Override
    public void onGps_Start_Area() {
        isAction = true;
        isGPS = true;
        strMode = "GPS";
        layPlayPause.setVisibility(View.VISIBLE);
        visibleMarkerEditor();
        onClickCurrentLocation(imgLoc);
        layPlayPause.performClick();
    }

    @Override
    public void onGps_Stop_Area() {
        isGPS = false;
        isAction = false;
        strMode = null;
        disableMarkerEditor();
    }

    @Override
    public void onManually_Start_Area() {
        isAction = true;
        isManually = true;
        strMode = "Manually";
        visibleMarkerEditor();
    }

    @Override
    public void onManually_Stop_Area() {
        isManually = false;
        strMode = null;
        disableMarkerEditor();
    }

    /**
     * Resets every mode flag and drops the listener, so onMapClick goes back to the no-mode
     * branch.
     */
    @Override
    public void onDestroy_Area() {
        isAction = false;
        isPOI = false;
        isGPS = false;
        isManually = false;
        strMode = null;
        disableMarkerEditor();
        area_listener = null;
    }

    @Override
    public void onPOI_Start() {
        isAction = true;
        isPOI = true;
        strMode = "POI";
        visibleMarkerEditor();
    }

    @Override
    public void onPOI_GPSStart() {
        isAction = true;
        isGPS = true;
        strMode = "GPS";
        visibleMarkerEditor();
        onClickCurrentLocation(imgLoc);
    }

    @Override
    public void onPOI_GPSStop() {
        isGPS = false;
        isAction = false;
        strMode = null;
        disableMarkerEditor();
    }

    @Override
    public void onPOI_Stop() {
        isAction = false;
        isPOI = false;
        strMode = null;
        disableMarkerEditor();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Ends any active mode first, then stops the location client.
     */
    @Override
    protected void onDestroy() {
        destroyMeasurementMode();
        // Location updates asked for while the screen closed stop with it.
        if (client != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            client.disconnect();
        }
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Acts only while a mode is active, and returns whether it did. With an ad loaded, the reset,
     * the restart of updates and finish() wait until the ad closes; without one they run at once.
     */
    private boolean destroyMeasurementMode() {
        if (area_listener != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        area_listener.onDestroy_Area();
                        LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, Area_CalculatesActivity.this);
                        clear();
                        finish();
                    }
                });
                interstitialAd.show();
            } else {
                area_listener.onDestroy_Area();
                LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this);
                clear();
                finish();
            }
            return true;
        }
        return false;
    }
}
