package alana.maparea.measure.geo.interfaces;

/**
 * The map screen's measuring modes: each mode (by taps, by GPS, a point) is started and stopped
 * through these calls.
 */
public interface Area_Listener_Interface {
    void onStart_Area();

    void onStop_Area();

    void onGps_Start_Area();

    void onGps_Stop_Area();

    void onManually_Start_Area();

    void onManually_Stop_Area();

    void onDestroy_Area();

    void onPOI_Start();

    void onPOI_GPSStart();

    void onPOI_GPSStop();

    void onPOI_Stop();
}
