package alana.maparea.measure.geo.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * One saved measurement, stored with Gson in a JSON list. Category 1 is a distance path, 2 an
 * area and 3 a single point; paths keep their vertices in traceSaved, a point keeps poiLatng.
 */
public class AreaModel {
    private String name;
    private ArrayList<LatLng> traceSaved;
    private int category;
    private boolean isGPS;
    private LatLng poiLatng;
    private String imagePath;

    public AreaModel() {
    }

    public AreaModel(String name, ArrayList<LatLng> traceSaved) {
        this.name = name;
        this.traceSaved = traceSaved;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<LatLng> getTraceSaved() {
        return traceSaved;
    }

    public void setTraceSaved(ArrayList<LatLng> traceSaved) {
        this.traceSaved = traceSaved;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isGPS() {
        return isGPS;
    }

    public void setGPS(boolean GPS) {
        isGPS = GPS;
    }

    public LatLng getPoiLatng() {
        return poiLatng;
    }

    public void setPoiLatng(LatLng poiLatng) {
        this.poiLatng = poiLatng;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
