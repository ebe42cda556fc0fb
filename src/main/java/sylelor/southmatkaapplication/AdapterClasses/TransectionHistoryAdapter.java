/*
 * Shows transaction history rows whose amount text is colored according to the transaction type.
 * For each position, onBindViewHolder reads the item's type. When the type is "Add" or "Sub" in
 * any letter case, it fills in the title, the amount with a " Points " suffix, the bet number, the
 * transaction id and the update date. Views are found once per inflated row in the static Holder.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sylelor.southmatkaapplication.Models.TransectionHistoryModel;
import sylelor.southmatkaapplication.R;

public class TransectionHistoryAdapter extends RecyclerView.Adapter<TransectionHistoryAdapter.Holder> {

    List<TransectionHistoryModel> list;
    TransectionHistoryModel model;
    Context context;
    /**
     * Type of the item most recently bound; like model, it is overwritten on every bind and read
     * only inside onBindViewHolder.
     */
    String trasectionType;


    public TransectionHistoryAdapter(Context context , List<TransectionHistoryModel>list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.transection_history_row,viewGroup,
                false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        model = list.get(i);
        trasectionType = model.getTransaction_type();
        // The comparison is case-insensitive, so "add", "ADD" and "Add" all take this branch.
        if (trasectionType.equalsIgnoreCase("Add")){
            holder.transection_title.setText(model.getTitle());
            String batAmount = model.getTransaction_amount();
            String points = " Points ";

            // For an amount of "50", the text reads "50 Points " with a trailing space.
            holder.batAmount.setText(batAmount + points);
            // Dark green here and red in the Sub branch, with color set on every bind, so a
            // recycled row never keeps the other branch's color.
            holder.batAmount.setTextColor(Color.parseColor("#006400"));
            holder.batNumber.setText(model.getBat_number());
            holder.batTransectionId.setText(model.getTransaction_id());

            holder.batDate.setText(model.getTransaction_update_date());
        }else if (trasectionType.equalsIgnoreCase("Sub")){
            holder.transection_title.setText(model.getTitle());
            String amount = model.getTransaction_amount();
            String points = " Points ";
            holder.batAmount.setText(amount + points);
            holder.batAmount.setTextColor(Color.parseColor("#FF0000"));
            holder.batNumber.setText(model.getBat_number());
            holder.batTransectionId.setText(model.getTransaction_id());
            holder.batDate.setText(model.getTransaction_update_date());
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so holders keep no reference to the adapter instance.
     */
    static class Holder extends RecyclerView.ViewHolder{

        TextView transection_title,batAmount,batNumber,batTransectionId,batDate;

        public Holder(@NonNull View itemView) {
            super(itemView);
            transection_title = itemView.findViewById(R.id.transection_title);
            batAmount = itemView.findViewById(R.id.history_bat_amount);
            batNumber = itemView.findViewById(R.id.history_bat_number);
            batTransectionId = itemView.findViewById(R.id.history_trasection_id);
            batDate = itemView.findViewById(R.id.history_bat_date);
        }
    }

}
