/*
 * Lists roulette games with their open time, close time and status text. Each row's top layout is
 * wired to the caller's click listener and tagged with its position, so the listener can tell
 * which game was tapped. The list is the caller's object, kept by reference.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sylelor.southmatkaapplication.Models.RouttetGameModel;
import sylelor.southmatkaapplication.R;

public class RouttetGameAdapter extends RecyclerView.Adapter<RouttetGameAdapter.Holder> {

    Context context;
    /**
     * The constructor replaces this with the caller's list, so the initial empty list is
     * discarded.
     */
    List<RouttetGameModel> list = new ArrayList<>();
    RouttetGameModel model;
    String activeStatus, open_time, close_time;
    Date time24 = null;
    View.OnClickListener onClickListener;

    public RouttetGameAdapter(Context context, List<RouttetGameModel> list, View.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RouttetGameAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.routtet_list_row, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RouttetGameAdapter.Holder holder, int position) {
        model = list.get(position);
        if (list != null) {
            holder.openTime.setText(model.getGameOpenTime());
            holder.closeTime.setText(model.getGameCloseTime());
            // Remembers the status of the most recently bound row. holder.activeStatus on the next
            // line is the row's TextView, a different thing despite the shared name.
            activeStatus = model.getGameActiveStatus();
            holder.activeStatus.setText(model.getGameActiveStatus());
        } else {
            if (activeStatus.equalsIgnoreCase("active")) {
                Toast.makeText(context, "routtet game open", Toast.LENGTH_SHORT).show();
            } else if (activeStatus.equalsIgnoreCase("close")) {
                Toast.makeText(context, "routtet game close", Toast.LENGTH_SHORT).show();
            } else if (activeStatus.equalsIgnoreCase("removed")) {
                Toast.makeText(context, "routtet game removed", Toast.LENGTH_SHORT).show();
            }
        }
        // Set outside the branch above, so every bound row is clickable; the tag is the position
        // at bind time.
        holder.layout.setOnClickListener(onClickListener);
        holder.layout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        TextView openTime, closeTime, activeStatus;
        RelativeLayout layout;

        public Holder(@NonNull View itemView) {
            super(itemView);

            openTime = itemView.findViewById(R.id.openTime);
            closeTime = itemView.findViewById(R.id.closeTime);
            activeStatus = itemView.findViewById(R.id.activeStatus);
            // The click target, found by the routtetTopLayout id.
            layout = itemView.findViewById(R.id.routtetTopLayout);
        }
    }

}
