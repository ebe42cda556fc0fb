/*
 * Lists star line winning results in a RecyclerView, binding each item into a
 * star_line_winning_row that shows its market time and winning number. The Holder caches both
 * TextViews when a row is inflated. onBindViewHolder fills them from the list entry at the bound
 * position.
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

import sylelor.southmatkaapplication.Models.StarLineMarketModel;
import sylelor.southmatkaapplication.R;

public class StarLineWinningHistoryAdapter extends RecyclerView.Adapter<StarLineWinningHistoryAdapter.Holder> {

    Context context;
    List<StarLineMarketModel> list;
    /**
     * Reused on every bind and holds only the last item bound.
     */
    StarLineMarketModel model;

    public StarLineWinningHistoryAdapter(Context context, List<StarLineMarketModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.star_line_winning_row, viewGroup,
                false);
        return new Holder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        model = list.get(i);
        if (model != null) {
            holder.winningTime.setText(model.getMarket_time());
            holder.winningNumberStarLine.setText(model.getWinningNumberStarLine());
        }

    }

    @Override
    public int getItemCount() {
        // Read from the list on each call, so it reflects whatever size the list has at that
        // moment.
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView winningTime;
        TextView winningNumberStarLine;
        public Holder(@NonNull View itemView) {
            super(itemView);
            winningTime = itemView.findViewById(R.id.winningTime);
            winningNumberStarLine = itemView.findViewById(R.id.winningNumberStarLine);
        }
    }
}
