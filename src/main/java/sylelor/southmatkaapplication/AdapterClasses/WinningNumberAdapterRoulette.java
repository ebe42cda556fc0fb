/*
 * Lists roulette winning results in a RecyclerView, using one roulette_winning_number_row per item
 * to show its date, time and winning number. onCreateViewHolder inflates a row, and the Holder
 * finds the row's three TextViews once. onBindViewHolder writes the fields of the list entry at
 * the bound position into them. getItemCount reads the list's current size.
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

import sylelor.southmatkaapplication.Models.WinningNumberModelRoulette;
import sylelor.southmatkaapplication.R;

public class WinningNumberAdapterRoulette extends RecyclerView.Adapter<WinningNumberAdapterRoulette.Holder> {

    List<WinningNumberModelRoulette> list;
    /**
     * Scratch slot for the item being bound; it holds only the latest one.
     */
    WinningNumberModelRoulette model;
    Context context;

    public WinningNumberAdapterRoulette(List<WinningNumberModelRoulette> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.roulette_winning_number_row, viewGroup,
                false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        model = list.get(i);
        if (model != null) {
            holder.winnigDateRoulette.setText(model.getWinnningDate());
            holder.winnigTimeRoulette.setText(model.getWinningTime());
            holder.winnigNumberRoulette.setText(model.getWinningNumber());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView winnigDateRoulette, winnigTimeRoulette, winnigNumberRoulette;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Each id must exist in roulette_winning_number_row, since findViewById gives null
            // otherwise and binding would then throw on setText.
            winnigDateRoulette = itemView.findViewById(R.id.winnigDateRoulette);
            winnigTimeRoulette = itemView.findViewById(R.id.winnigTimeRoulette);
            winnigNumberRoulette = itemView.findViewById(R.id.winnigNumberRoulette);


        }
    }
}
