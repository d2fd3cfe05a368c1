/*
 * Static helpers shared across the app: a network check, bitmap loading, resizing and saving to a
 * folder on external storage, storing the saved-area list in shared preferences as JSON, and
 * converting meter distances and square-meter areas into the unit the user picked. The class also
 * holds app-wide mutable state in public static fields, such as the current map position and the
 * saved-area list, which any caller can read or overwrite. The stored "distance" and "area"
 * preference indexes pick a branch in getDistanceText and getAreaText, which then call the to*
 * converters. Saved areas go out through savedAreaData and come back through getSavedAreaData, and
 * listSavedArea matches storage only after getSavedAreaData has run.
 */
package alana.maparea.measure.geo.Utils;

import alana.maparea.measure.geo.R;
import alana.maparea.measure.geo.model.AreaModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Util {

    /**
     * Current map position kept in a static field; it stays null until something assigns it.
     */
    public static LatLng activeLatlng;
    public static int itemFromCurrency, itemToCurrency;

    public static String CALL_FROM = null;
    /**
     * In-memory list of saved areas; getSavedAreaData replaces the whole list with the stored one,
     * and savedAreaData writes a given list to storage without touching this field.
     */
    public static ArrayList<AreaModel> listSavedArea = new ArrayList<>();
    public static AreaModel areaModel;
    //*********************CURRENCY VALUE CONVERTER********************************************************************************
    public static String from_code="en-IN",to_code="en-IN",itemFromCurrency1="INR",itemToCurrency1="USD";
    public static int from_tempPosition=36,to_tempPosition=36;

    /**
     * Returns true only when the active network is Wi-Fi or mobile and one ping exits with status
     * 0; no active network, any other network type, or an exception while pinging gives false.
     * waitFor blocks the calling thread until the ping ends.
     */
    public static boolean checkConnection(Context context) {

        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if (null != networkInfo) {
            if ( networkInfo.getType() == ConnectivityManager.TYPE_WIFI ) {
                try {
                    Process ipProcess = Runtime.getRuntime().exec("ping -c 1 google.com");
                    int exitValue = ipProcess.waitFor();
                    return (exitValue == 0);
                } catch (Exception e) { return(false); }
            }

            if ( networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ) {
                try {
                    Process ipProcess = Runtime.getRuntime().exec("ping -c 1 google.com");
                    int exitValue = ipProcess.waitFor();
                    return (exitValue == 0);
                } catch (Exception e) { return(false); }
            }
        }
        return(false);
    }

    /**
     * Fits the bitmap inside width by height and keeps its aspect ratio, using integer division
     * that truncates. For example, 400x200 into 100x100 gives h = 200*100/400 = 50, which fits, so
     * the result is 100x50. And 400x300 into 100x60 gives h = 75, which is over 60, so w =
     * 100*60/75 = 80 and the result is 80x60.
     */
    public static Bitmap getBitmapResize(Bitmap bmp, int width, int height) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int w, h;

        if (bmpWidth >= bmpHeight) {
            h = bmpHeight * width / bmpWidth;
            if (h > height) {
                w = width * height / h;
                h = height;
            } else {
                w = width;
            }

        } else {
            // Portrait case mirrors the branch above: first fit to the height, then shrink to the
            // width if it overflows.
            w = bmpWidth * height / bmpHeight;
            if (w > width) {
                h = height * width / w;
                w = width;
            } else {
                h = height;
            }
        }
        return Bitmap.createScaledBitmap(bmp, w, h, true);

    }

    /**
     * Decodes the image behind a content URI through a read-only file descriptor. It returns null
     * when opening fails with an IOException or when the data cannot be decoded.
     */
    public static Bitmap getBitmapFromURi(Context context, Uri uri) {
        Bitmap bitmap = null;
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();


        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds a full path inside the app's folder on external storage. The name changes with the
     * time of day down to the millisecond, so two calls within the same millisecond give the same
     * path.
     */
    public static String getNewFileName() {
        Calendar calendar = Calendar.getInstance();
        int millisecond = calendar.get(Calendar.MILLISECOND);
        int second = calendar.get(Calendar.SECOND);
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GPS_Field_Measurment";
        // The date and the zero-padded time make the name, so 2026-12-16 9:05:07.042 gives
        // "gps_2026-12-16_090507042.jpg".
        String imageName = String.format(Locale.US, "gps_%tF_%02d%02d%02d%03d.jpg", calendar, hour, minute, second, millisecond);
        return new File(path, imageName).getAbsolutePath();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to imageLocation. Before writing, it creates the
     * app folder if it is missing, since paths from getNewFileName point into that folder. It
     * returns the file's absolute path, or null if any step throws.
     */
    public static String saveBitmap(Context context, String imageLocation, Bitmap mBitmap) {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GPS_Field_Measurment";
        File outputFile = null;
        FileOutputStream outputStream = null;

        try {
            File outputDirectory = new File(path);
            if (!outputDirectory.exists()) {
                outputDirectory.mkdirs();
            }
            outputFile = new File(imageLocation);
            outputStream = new FileOutputStream(outputFile);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // Asks the media scanner to index the new file so gallery apps can list it.
            MediaScannerConnection.scanFile(context, new String[]{outputFile.getAbsolutePath()}, new String[]{"image/*"}, null);
        } catch (Exception e) {
            Log.e("error in saving image", e.getMessage());
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        return outputFile.getAbsolutePath();
    }

    /**
     * Scales the drawable to a fixed 70x100 without filtering, whatever its aspect ratio.
     */
    public static Bitmap resizeImage(final Context context, int id) {
        Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(), id);
        return Bitmap.createScaledBitmap(imageBitmap, 70, 100, false);
    }

    /**
     * Serializes the whole list with Gson and stores it under "savedArea", replacing the earlier
     * value.
     */
    public static void savedAreaData(Context context, ArrayList<AreaModel> list) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                String.valueOf(R.string.shared_prefers), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("savedArea", "");
        editor.commit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("savedArea", json);
        editor.commit();
    }

    /**
     * Reads the JSON back into listSavedArea. With nothing stored, the default empty string is
     * parsed instead of a saved list.
     */
    public static void getSavedAreaData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                String.valueOf(R.string.shared_prefers), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("savedArea", "");
        listSavedArea = gson.fromJson(json, new TypeToken<ArrayList<AreaModel>>() {}.getType());
    }
    /**
     * Index of the chosen area unit, 0 when none has been stored; getAreaText uses it as a
     * position in areaString.
     */
    public static int getArea(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                String.valueOf(R.string.shared_prefers), Context.MODE_PRIVATE);
        return sharedPreferences.getInt("area",0);

    }
    /**
     * Index of the chosen distance unit, 0 (meters) when none has been stored.
     */
    public static int getDistance(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                String.valueOf(R.string.shared_prefers), Context.MODE_PRIVATE);
        return sharedPreferences.getInt("distance",0);

    }
    public static String getDistanceText(Context context, double distance_calulate){

        // The saved index maps as 0 m, 1 km, 2 ft, 3 yd, 4 mi, in the same order as distanceString.
        // Any other index returns null. Each branch reads the preference again.
        if(getDistance(context)==0){
            // The "##.##" pattern keeps at most two decimals and drops trailing zeros. For
            // example, 1234.567 m with index 1 becomes 1.234567 km, shown as "1.23 km".
            return new DecimalFormat("##.##").format(distance_calulate)+" m";
        }else if(getDistance(context)==1){
            return new DecimalFormat("##.##").format(toKilometers(distance_calulate))+ " km";

        }else if(getDistance(context)==2){
            return new DecimalFormat("##.##").format(toFeet(distance_calulate))+ " ft";

        }else if(getDistance(context)==3){
            return new DecimalFormat("##.##").format(toYards(distance_calulate))+ " yd";

        }
        else if(getDistance(context)==4){
            return new DecimalFormat("##.##").format(toMiles(distance_calulate))+ " mi";

        }
        return null;
    }
    /**
     * Adds a superscript two, so "m" becomes "m²".
     */
    public static String  appendSquareSymbol(String string){
        return string+'\u00B2';
    }
    /**
     * The input is in square meters; the index follows areaString order: 0 ha, 1 ac, 2 m², 3 km²,
     * 4 ft², 5 yd², 6 mi², 7 gn, and any other index returns null. For example, 25000 with index 0
     * gives 25000/10000 = 2.5, shown as "Area: 2.5 ha".
     */
    public static String getAreaText(Context context, double area_calulate){
        if(getArea(context)==2){
            return "Area:"+new DecimalFormat("##.##").format(area_calulate)+ appendSquareSymbol("m");
        }
        else if(getArea(context)==3){
            return "Area: "+new DecimalFormat("##.##").format(toSquareKilometers(area_calulate))+" "+appendSquareSymbol("km");
        }
        else if(getArea(context)==4){
            return "Area: "+new DecimalFormat("##.##").format(toSquareFeet(area_calulate))+" "+appendSquareSymbol("ft");
        }
        else if(getArea(context)==5){
            return "Area: "+new DecimalFormat("##.##").format(toSquareYards(area_calulate))+" "+appendSquareSymbol("yd");
        }
        else if(getArea(context)==6){
            return "Area: "+new DecimalFormat("##.##").format(toSquareMiles(area_calulate))+" "+appendSquareSymbol("mi");
        }
        else if(getArea(context)==0){
            return "Area: "+new DecimalFormat("##.##").format(toHectares(area_calulate))+" ha";
        }
        else if(getArea(context)==7){
            return "Area: "+new DecimalFormat("##.##").format(toGuntha(area_calulate))+" gn";
        }
        else if(getArea(context)==1){
            return "Area: "+new DecimalFormat("##.##").format(toAcres(area_calulate))+" ac";
        }
        return null;
    }

    /**
     * Same steps as getBitmapFromURi: it reads the URI read-only and returns null on an
     * IOException or on undecodable data.
     */
    public static Bitmap getBitmap(Context context,Uri uri) {
        Bitmap bitmap = null;
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();


        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Labels in the same order as the distance indexes handled by getDistanceText.
     */
    public static String[] distanceString = {"Meter (m)","Kilo Meter (km)","Feet (ft)","Yard (yd)","Mile (ml)"};
    /**
     * Labels in the same order as the area indexes handled by getAreaText.
     */
    public static String[] areaString = { "Hectare (ha)", "Acre (ac)", "Square Meter (m2)","Square Kilometer (km2)","Square Feet (ft2)","Square Yard (yd2)","Square Mile (mi2)","Guntha"};

    // AREA CONVERTER
    public static double toSquareYards(double areaInMeters) {

        // Square yards per square meter, so 100 m² gives about 119.6 yd².
        return 1.1959999799728394 * areaInMeters;
    }

    public static double toSquareKilometers(double areaInMeters) {

        // One square kilometer is 1,000,000 m², so 2,500,000 m² gives 2.5 km².
        return areaInMeters / 1000000.0;
    }

    public static double toSquareFeet(double areaInMeters) {
        return 10.763999938964844 * areaInMeters;
    }

    public static double toHectares(double areaInMeters) {

        // One hectare is 10,000 m², so 25000 m² gives 2.5 ha.
        return areaInMeters / 10000.0;
    }

    public static double toAcres(double areaInMeters) {
        // Acres per square meter, so 10000 m² gives about 2.47 ac.
        return 0.00024711000151000917 * areaInMeters;
    }

    public static double toSquareMiles(double areaInMeters) {
        return 3.86102159e-07 * areaInMeters;
    }

    public static double toGuntha(double areaInMeters){
        // Divides by the square meters in one guntha, so 1011.71 m² gives about 10 gn.
        return areaInMeters/101.1714096069336;
    }

    // Distance Converter
    public static double toKilometers(double distanceInMeters) {
        // For example, 1500 m gives 1.5 km.
        return distanceInMeters / 1000.0;
    }

    public static double toFeet(double distanceInMeters) {
        // Feet per meter, so 10 m gives about 32.81 ft.
        return 3.2808001041412354 * distanceInMeters;
    }

    public static double toYards(double distanceInMeters) {
        return 1.0936000347137451 * distanceInMeters;
    }

    public static double toMiles(double distanceInMeters) {
        // Miles per meter, so 1609.34 m gives about 1.0 mi.
        return 0.0006213699816726148 * distanceInMeters;
    }



}
