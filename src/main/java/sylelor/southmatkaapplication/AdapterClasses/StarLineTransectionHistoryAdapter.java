/*
 * Shows a list of star line transaction records in a RecyclerView, with one
 * star_line_transaction_row per item. onCreateViewHolder inflates a row, and the Holder looks up
 * its five TextViews once. onBindViewHolder then copies the game name, amount, bet number,
 * transaction id and date of the item at the bound position into those views. The list is kept by
 * reference, so getItemCount always reports the current size of the caller's list.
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

import sylelor.southmatkaapplication.Models.StarLineTrasactionHistoryModel;
import sylelor.southmatkaapplication.R;

public class StarLineTransectionHistoryAdapter extends RecyclerView.Adapter<StarLineTransectionHistoryAdapter.Holder> {

    List<StarLineTrasactionHistoryModel> list;
    /**
     * Holds only the item most recently bound, because every onBindViewHolder call overwrites it.
     */
    StarLineTrasactionHistoryModel model;
    Context context;

    public StarLineTransectionHistoryAdapter(List<StarLineTrasactionHistoryModel> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.star_line_transaction_row, viewGroup,
                false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        model = list.get(i);
        if (model != null) {
            holder.star_transection_title.setText(model.getGame_name());
            holder.history_bat_amount.setText(model.getTransaction_amount());
            holder.history_bat_number.setText(model.getBat_number());
            holder.history_trasection_id.setText(model.getTransaction_id());
            holder.history_bat_date.setText(model.getBat_date());

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView star_transection_title, history_bat_amount, history_bat_number, history_trasection_id, history_bat_date;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Ids are looked up once per inflated row, so binding a recycled row only has to set
            // text.
            star_transection_title = itemView.findViewById(R.id.star_transection_title);
            history_bat_amount = itemView.findViewById(R.id.star_history_bat_amount);
            history_bat_number = itemView.findViewById(R.id.star_history_bat_number);
            history_trasection_id = itemView.findViewById(R.id.star_history_trasection_id);
            history_bat_date = itemView.findViewById(R.id.star_history_bat_date);
        }
    }
}
