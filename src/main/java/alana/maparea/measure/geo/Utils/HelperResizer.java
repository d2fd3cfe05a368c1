package alana.maparea.measure.geo.Utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views given in pixels of a 1080 x 1920 design for the screen that getheightandwidth
 * measured last.
 */
public class HelperResizer {
    private static final int DESIGN_WIDTH = 1080;
    private static final int DESIGN_HEIGHT = 1920;
    private static int screenWidth = DESIGN_WIDTH;
    private static int screenHeight = DESIGN_HEIGHT;
    /**
     * Design width that setHeight(Context, View, int) gives a bar.
     */
    private static int barWidth = DESIGN_WIDTH;

    public static void getheightandwidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * The width follows the screen's width and the height the screen's height.
     */
    public static void setSize(View view, int width, int height) {
        setSize(view, width, height, false);
    }

    /**
     * With sameRatio both sides follow the screen's width, so the view keeps its design shape.
     */
    public static void setSize(View view, int width, int height, boolean sameRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width * screenWidth / DESIGN_WIDTH;
        params.height = (sameRatio ? height * screenWidth / DESIGN_WIDTH : height * screenHeight / DESIGN_HEIGHT);
        view.setLayoutParams(params);
    }

    public static void setHeight(int width) {
        barWidth = width;
    }

    /**
     * Gives a bar the design width set by setHeight(int) and the given design height.
     */
    public static void setHeight(Context context, View view, int height) {
        getheightandwidth(context);
        setSize(view, barWidth, height);
    }
}
