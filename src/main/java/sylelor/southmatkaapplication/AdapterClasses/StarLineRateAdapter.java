/*
 * Shows a read-only table of star-line game names and their rates, one row per model in the
 * caller's list, which the adapter keeps by reference. Rows have no click handling.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sylelor.southmatkaapplication.Models.StarLineRateModel;
import sylelor.southmatkaapplication.R;

public class StarLineRateAdapter extends RecyclerView.Adapter<StarLineRateAdapter.Holder> {

    Context context;
    List<StarLineRateModel> list;
    StarLineRateModel model;
    public StarLineRateAdapter(Context context, List<StarLineRateModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public StarLineRateAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        View v=inflater.inflate(R.layout.star_line_rate_row,parent,false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StarLineRateAdapter.Holder holder, int position) {
        // model is overwritten on every bind and holds only the entry at this position.
        model=list.get(position);
        if(list!=null){
            // Both texts are set on every bind, so a recycled row never keeps the previous row's
            // name or rate.
            holder.gameName.setText(model.getGameName());
            holder.gameRate.setText(model.getGameRate());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two TextViews once per inflated row.
     */
    public class Holder extends RecyclerView.ViewHolder{
        TextView gameName,gameRate;
        public Holder(@NonNull View itemView) {
            super(itemView);
            gameName=itemView.findViewById(R.id.gameName);
            gameRate=itemView.findViewById(R.id.gameRate);

        }
    }

}
