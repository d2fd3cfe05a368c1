/*
 * Lists rows for one of two screens, picking layout, binding and row count by comparing the
 * hosting activity's local class name with "SaveMeasurementsActivity" or "SettingsActivity". On
 * the saved screen each AreaModel row shows its name, a length, area or address chosen by
 * category, and a picture read from a file; a debounced tap goes to the activity through
 * SavedAreaInterface. On the settings screen each string becomes a radio row marked from
 * preferences until a click sets radioString; the click goes to SettingOptionInterface and then
 * all rows rebind. Each constructor casts the activity to its own interface, so the activity must
 * implement the one matching the constructor it uses.
 */
package alana.maparea.measure.geo.Adapter;

import alana.maparea.measure.geo.R;
import alana.maparea.measure.geo.Utils.HelperResizer;
import alana.maparea.measure.geo.Utils.Util;
import alana.maparea.measure.geo.model.AreaModel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.UserHolder> {

    Context context;
    private Activity activity;
    ArrayList<AreaModel> listArea;

    public interface SavedAreaInterface {
        void goToMap(int position, AreaModel areaModel);
    }

    SavedAreaInterface savedAreaInterface;

    SettingOptionInterface settingOptionInterface;

    public interface SettingOptionInterface {
        void onClick_Option(int position, int type);
    }

    private String[] listString;
    private int type;
    /**
     * Shared by every row, so a tap on any row within 1000 ms of the last accepted tap on any row
     * is dropped.
     */
    private long mLastClickTime = 0;


    /**
     * Only listArea is filled here, leaving listString null; the cast throws ClassCastException if
     * the activity does not implement SavedAreaInterface.
     */
    public ItemAdapter(Context context, ArrayList<AreaModel> listArea, Activity activity) {
        this.context = context;
        this.savedAreaInterface = (SavedAreaInterface) activity;
        this.activity = activity;
        this.listArea = listArea;
    }

    private SharedPreferences prefer;
    private SharedPreferences.Editor editor;

    /**
     * Type 1 marks rows from the "distance" preference and type 2 from "area"; with any other
     * type, settings rows get no text, image or click listener.
     */
    public ItemAdapter(Context context, String[] listString, Activity activity, int type) {
        this.context = context;
        this.settingOptionInterface = (SettingOptionInterface) activity;
        this.activity = activity;
        this.listString = listString;
        radioString = null;
        this.type = type;

    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The match is exact, so a row view is inflated only for an activity whose local class
        // name is one of these two strings.
        if (activity.getLocalClassName().equals("SaveMeasurementsActivity")){
            view = LayoutInflater.from(context)
                    .inflate(R.layout.lay_items, parent, false);
        }else if (activity.getLocalClassName().equals("SettingsActivity")){
            view = LayoutInflater.from(context)
                    .inflate(R.layout.lay_settings_option_items, parent, false);
        }

        return new UserHolder(view);
    }

    /**
     * Null until the first click on a settings row; afterwards it holds the clicked position as
     * decimal text and wins over the stored preference when rows are marked.
     */
    private String radioString = null;

    @Override
    public void onBindViewHolder(@NonNull UserHolder holder, int position) {

        if (activity.getLocalClassName().equals("SaveMeasurementsActivity")) {

            if (listArea != null && listArea.size() != 0) {

                final AreaModel model = listArea.get(position);
                holder.textView.setText("Name: " + model.getName() + " ");
                // A recycled row may have hidden either text for an earlier item.
                holder.tvInfo.setVisibility(View.VISIBLE);
                holder.tvInfo1.setVisibility(View.VISIBLE);
                // Category 1 shows only the path length, category 2 the area plus the perimeter,
                // and category 3 the address of the stored point.
                if (model.getCategory() == 1) {

                    holder.tvInfo1.setVisibility(View.GONE);
                    holder.tvInfo.setText("Distance: " + Util.getDistanceText(context,
                            getPathLength(model.getTraceSaved())));

                } else if (model.getCategory() == 2) {

                    // A GPS-recorded area hides the perimeter text and keeps only the area line.
                    if (model.isGPS()){
                        holder.tvInfo.setVisibility(View.GONE);
                    }else {
                        holder.tvInfo.setText("Perimeter: " + Util.getDistanceText(context,
                                getPathLength(model.getTraceSaved())));
                    }
                    holder.tvInfo1.setText("Area: " + Util.getAreaText(context,
                            SphericalUtil.computeArea(model.getTraceSaved())));

                } else if (model.getCategory() == 3) {

                    // The geocoder lookup runs inside the bind, so binding a category 3 row waits
                    // for it to return.
                    holder.tvInfo.setText(searchPOI_MarkerName(model.getPoiLatng()));
                    holder.tvInfo1.setVisibility(View.GONE);

                }
                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With the last accepted tap at 5000 ms, a tap at 5600 ms is ignored and
                        // one at 6100 ms goes through.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        // Sets the shared static Util.CALL_FROM to "adapter" before the callback
                        // runs.
                        Util.CALL_FROM = "adapter";
                        savedAreaInterface.goToMap(position, model);
                    }
                });

                if (model.getImagePath() != null) {
                    // Skipping both the memory and disk caches makes Glide read the file again
                    // each time, so an image rewritten at the same path shows its new content.
                    Glide.with(context)
                            .load(new File(model.getImagePath()))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imgpic);
                } else {
                    // Clears a recycled row's picture, and any load still on its way to it.
                    Glide.with(context).clear(holder.imgpic);
                }
            }
        }
        else if (activity.getLocalClassName().equals("SettingsActivity")){

            // String.valueOf of the resource id yields the id's digits, not the resource text, as
            // the preferences file name; other code must build the name the same way to read the
            // same file.
            prefer = context.getSharedPreferences(String.valueOf(R.string.shared_prefers), Context.MODE_PRIVATE);
            editor = prefer.edit();

            if (type==1){
                // Before any click, the stored index marks its row; with "distance" stored as 2,
                // only row 2 gets unit_press, and with nothing stored, row 0 does.
                if (radioString == null && prefer.getInt("distance", 0) == (position)) {
                    holder.imgradio.setImageResource(R.drawable.unit_press);
                } else if (radioString != null && Integer.parseInt(radioString) == (position)) {
                    holder.imgradio.setImageResource(R.drawable.unit_press);
                } else {
                    holder.imgradio.setImageResource(R.drawable.unit);
                }

                holder.tvOption.setText("" + listString[position]);

                holder.lay_setting_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Rebinding every row after the callback moves the pressed image off the
                        // previously marked row.
                        radioString = "" + (position);
                        settingOptionInterface.onClick_Option(position,type);
                        notifyDataSetChanged();

                    }
                });

            }else if (type==2){
                // Same marking as type 1, read from the "area" key.
                if (radioString == null && prefer.getInt("area", 0) == (position)) {
                    holder.imgradio.setImageResource(R.drawable.unit_press);
                } else if (radioString != null && Integer.parseInt(radioString) == (position)) {
                    holder.imgradio.setImageResource(R.drawable.unit_press);
                } else {
                    holder.imgradio.setImageResource(R.drawable.unit);
                }

                holder.tvOption.setText("" + listString[position]);

                holder.lay_setting_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        radioString = "" + (position);
                        settingOptionInterface.onClick_Option(position,type);
                        notifyDataSetChanged();

                    }
                });

            }

        }

    }

    // Sums the distances between consecutive points.
    private double getPathLength(ArrayList<LatLng> traceSaved) {
        // Fewer than two points return 0.
        double distMeters = 0;
        // Each index except the last adds the distance to the next point; for points A, B, C the
        // result is d(A,B) + d(B,C), and fewer than two points add nothing.
        for (int i = 0; i < traceSaved.size(); i++) {

            if (i < traceSaved.size() - 1) {
                distMeters += SphericalUtil.computeDistanceBetween(traceSaved.get(i), traceSaved.get(i + 1));

            }
        }

        return distMeters;
    }

    /**
     * Asks the geocoder for at most one address at the point and returns "" when none is found.
     */
    private String searchPOI_MarkerName(LatLng currentLatlng) {

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        String addresses1 = "";

        try {
            List<Address> addresses = geocoder.getFromLocation(currentLatlng.latitude,
                    currentLatlng.longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                // Only the first address line is shown.
                addresses1 = addresses1 + address.getAddressLine(0);

            }
            return addresses1;
        } catch (IOException e) {
            // On IOException a toast is shown and the empty string is returned.
            Toast.makeText(context, "Please, Try Again! ", Toast.LENGTH_SHORT).show();
        }
        return addresses1;
    }

    @Override
    public int getItemCount() {

        // Returns 0 when the list for the current screen is null or empty, or when the activity
        // matches neither name.
        if (activity.getLocalClassName().equals("SaveMeasurementsActivity")) {
            if (listArea != null && listArea.size() != 0) {
                return listArea.size();
            }
        }else if (activity.getLocalClassName().equals("SettingsActivity")){
            if (listString!=null && listString.length!=0){
                return listString.length;
            }

        }

        return 0;

    }

    /**
     * Only the views of the current screen are looked up; the other screen's fields stay null.
     */
    public class UserHolder extends RecyclerView.ViewHolder {
        TextView textView, tvInfo, tvInfo1, tvOption;
        LinearLayout lay, lay_setting_option;
        ImageView imgpic, imgradio;

        public UserHolder(@NonNull View itemView) {
            super(itemView);
            // Runs before any of the setSize calls below in this holder.
            HelperResizer.getheightandwidth(context);

            if (activity.getLocalClassName().equals("SaveMeasurementsActivity")) {

                textView = itemView.findViewById(R.id.tvName);
                lay = itemView.findViewById(R.id.lay1);
                imgpic = itemView.findViewById(R.id.imgpic);
                tvInfo = itemView.findViewById(R.id.tvInfo);
                tvInfo1 = itemView.findViewById(R.id.tvInfo1);

                HelperResizer.setSize(lay, 980, 250, true);
                HelperResizer.setSize(imgpic, 109, 188, true);
            }else if (activity.getLocalClassName().equals("SettingsActivity")){

                tvOption = itemView.findViewById(R.id.tvOption);
                imgradio = itemView.findViewById(R.id.imgRadio);
                lay_setting_option = itemView.findViewById(R.id.lay_setting_option);

                HelperResizer.setSize(imgradio, 50, 50, true);

            }

        }
    }

}
