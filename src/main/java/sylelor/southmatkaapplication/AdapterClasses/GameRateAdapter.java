/*
 * Shows a list of GameRateModel entries in a RecyclerView, one inflated game_rate_list_row per
 * entry, with the game name and the amount after a fixed "10 - " prefix. The list given to the
 * constructor is kept by reference and read on every bind and count, so changes to it must be
 * followed by a notify call.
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

import sylelor.southmatkaapplication.Models.GameRateModel;
import sylelor.southmatkaapplication.R;

public class GameRateAdapter extends RecyclerView.Adapter<GameRateAdapter.Holder> {

    Context context;
    List<GameRateModel> rateList;
    /**
     * Holds the entry of the most recent bind; it is overwritten each time and read only inside
     * onBindViewHolder.
     */
    GameRateModel model;
    public GameRateAdapter(List<GameRateModel> rateList,Context context) {
        this.rateList=rateList;
        this.context=context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.game_rate_list_row,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        model=rateList.get(position);
        // A null entry sets no text, so the row keeps whatever a recycled holder last showed.
        if (model != null) {
            holder.gameName.setText(model.getGameName());
            // Example: an amount of "90" is shown as "10 - 90".
            holder.gameAmount.setText("10 - "+model.getGameAmount());
        }
    }

    @Override
    public int getItemCount() {
        return rateList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        TextView gameName,gameAmount;

        public Holder(@NonNull View itemView) {
            super(itemView);
            gameName=itemView.findViewById(R.id.game_rate_name);
            gameAmount=itemView.findViewById(R.id.game_rate_amount);
        }
    }
}
