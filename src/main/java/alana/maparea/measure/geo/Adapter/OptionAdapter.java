/*
 * Shows a settings list of unit options, one row per string, with a radio image marking the chosen
 * entry. Each bind rereads preferences and marks a row when it equals the stored "distance" index
 * (type 1) or "area" index (type 2), or when it is the last clicked position. A click saves the
 * position in radioString, calls the activity's SettingOptionInterface and then rebinds every row.
 * The activity must implement this class's own SettingOptionInterface, a different type from the
 * one in ItemAdapter, or the constructor's cast throws ClassCastException.
 */
package alana.maparea.measure.geo.Adapter;

import alana.maparea.measure.geo.R;
import alana.maparea.measure.geo.Utils.HelperResizer;
import alana.maparea.measure.geo.model.AreaModel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.UserHolder> {

    Context context;
    private Activity activity;
    ArrayList<AreaModel> listArea;


    public interface SettingOptionInterface {
        void onClick_Option(int position, int type);
    }

    private String[] listString;
    private int type;
    private long mLastClickTime = 0;
    SettingOptionInterface settingOptionInterface;


    public OptionAdapter(Context context, String[] listString, Activity activity, int type) {
        this.context = context;
        this.settingOptionInterface =  (SettingOptionInterface) activity;
        this.activity = activity;
        this.listString = listString;
        radioString = null;
        // Type 1 reads the "distance" key and type 2 the "area" key; for any other type rows stay
        // unbound.
        this.type = type;

    }

    private SharedPreferences prefer;
    private SharedPreferences.Editor editor;

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout. lay_setting_option, parent, false);
        return new UserHolder(view);
    }

    /**
     * Holds the last clicked position as decimal text, or null before any click.
     */
    private String radioString = null;

    @Override
    public void onBindViewHolder(@NonNull UserHolder holder, int position) {

        // Preferences are reread on every bind, so a value stored by the
        // callback appears after notifyDataSetChanged.
        prefer = context.getSharedPreferences(String.valueOf(R.string.shared_prefers), Context.MODE_PRIVATE);
        editor = prefer.edit();

        if (type==1){
            // The stored index is checked first, so if it is 0 and row 1 is clicked, row 1 shows
            // pressed while row 0 stays pressed as well until the stored value also becomes 1.
            if (prefer.getInt("distance",0)==(position)){
                holder.imgRadio.setImageResource(R.drawable.unit_press);
            } else if (radioString != null && Integer.parseInt(radioString) == (position)) {
                holder.imgRadio.setImageResource(R.drawable.unit_press);
            } else {
                holder.imgRadio.setImageResource(R.drawable.unit);
            }

            holder.tvOption.setText("" + listString[position]);

            holder.lay_setting_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is stored before the callback, and the full rebind then redraws
                    // every row's image.
                    radioString = "" + (position) ;
                    settingOptionInterface.onClick_Option(position,type);
                    notifyDataSetChanged();

                }
            });

        }else if (type==2){
            if (prefer.getInt("area",0)==(position)){
                holder.imgRadio.setImageResource(R.drawable.unit_press);
            } else if (radioString != null && Integer.parseInt(radioString) == (position)) {
                holder.imgRadio.setImageResource(R.drawable.unit_press);
            } else {
                holder.imgRadio.setImageResource(R.drawable.unit);
            }

            holder.tvOption.setText("" + listString[position]);

            holder.lay_setting_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    radioString = "" + (position) ;
                    settingOptionInterface.onClick_Option(position,type);
                    notifyDataSetChanged();

                }
            });

        }


    }


    @Override
    public int getItemCount() {

        // An null or empty option array gives an empty list.
        if (listString!=null && listString.length!=0){
            return listString.length;
        }
        return 0;

    }

    public class UserHolder extends RecyclerView.ViewHolder {
        TextView tvOption;
        ImageView imgRadio;
        LinearLayout lay_setting_option;

        public UserHolder(@NonNull View itemView) {
            super(itemView);

            lay_setting_option = itemView.findViewById(R.id.lay_setting_option);
            tvOption = itemView.findViewById(R.id.tvOption);
            imgRadio = itemView.findViewById(R.id.imgRadio);
            // Runs before imgRadio is resized.
            HelperResizer.getheightandwidth(context);
            HelperResizer.setSize(imgRadio,50,50,true);

        }
    }

}
