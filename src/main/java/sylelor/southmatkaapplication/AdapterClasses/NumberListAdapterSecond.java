/*
 * Shows betting numbers in a list that a text query can narrow. Rows come from the static list,
 * which every instance shares and which is indexed by position. The filter searches listFull, a
 * copy taken in the constructor, and writes the matches back into list in place. Each row's layout
 * carries its position as a tag for the caller's click listener.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sylelor.southmatkaapplication.Models.GameNumberModel;
import sylelor.southmatkaapplication.R;

public class NumberListAdapterSecond extends RecyclerView.Adapter<NumberListAdapterSecond.Holder> implements Filterable {

    Context context;
    GameNumberModel model;
    /**
     * Static: the constructor points it at the caller's list, so every instance and the caller see
     * the same object, and filtering rewrites it.
     */
    public static List<GameNumberModel> list;

    View.OnClickListener onClickListener;
    /**
     * Snapshot taken in the constructor. Clearing list does not affect it, so a later empty query
     * can restore every row.
     */
    private List<GameNumberModel> listFull;

    //constructor
    public NumberListAdapterSecond(Context context, List<GameNumberModel> list,View.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
        listFull = new ArrayList<>(list);

    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflator = LayoutInflater.from(context);
        View view = inflator.inflate(R.layout.set_value_betting_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        model = list.get(position);
        holder.txt_number.setText(String.valueOf(model.getNumber()));
        holder.selectLayout.setOnClickListener(onClickListener);
        // Tag is the position at bind time; a successful publishResults calls
        // notifyDataSetChanged, which rebinds the rows and refreshes it.
        holder.selectLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<GameNumberModel> filteredList = new ArrayList<>();
            // For a non-empty query, matching is by substring: "4" keeps "14" and "45".
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (GameNumberModel item : listFull) {
                    // The length check matters when the query is only spaces. Trimming then gives
                    // "", which every string contains, so this test leaves out rows whose number
                    // is empty.
                    if (String.valueOf(item.getNumber()).toLowerCase().contains(filterPattern)
                            && String.valueOf(item.getNumber()).length() != 0) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The shared list is emptied and refilled in place, so it stays the same object the
            // caller holds.
            list.clear();
            try {
                list.addAll((List<GameNumberModel>) results.values);
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    };

    public class Holder extends RecyclerView.ViewHolder {
        TextView txt_number;
        LinearLayout selectLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            txt_number = itemView.findViewById(R.id.numberBetting);
            selectLayout = itemView.findViewById(R.id.selectLayout);


        }
    }

}
