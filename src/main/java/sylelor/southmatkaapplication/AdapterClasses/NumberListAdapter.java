/*
 * Shows game numbers as selectable rows that a text query can narrow. The selection lives in the
 * static selectedlist, which every instance shares: onBindViewHolder colours a row by whether its
 * model is in that list, and setselected toggles membership and rebinds. Each row's checkbox and
 * layout carry the row position as their tag and share the caller's click listener, which can read
 * the tag to find the row. Filtering searches a copy of the constructor's list and writes the
 * matches back into list1 in place before a full rebind.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sylelor.southmatkaapplication.Models.GameNumberModel;
import sylelor.southmatkaapplication.R;

public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.Holder> implements Filterable {

    Context context;
    GameNumberModel model;



    //multiselecttion
    public static List<GameNumberModel> selectedlist = new ArrayList<>();
    public static List<GameNumberModel> list = new ArrayList<>();
    /**
     * Rows currently shown: positions, tags, getItemCount and setselected all index into it. It is
     * the caller's own list object, not a copy, so when publishResults clears and refills it, the
     * caller's list changes too.
     */
    public List<GameNumberModel> list1 = new ArrayList<>();
    /**
     * Copy of the constructor's list, made once; MyFilter searches this and never the current
     * list1.
     */
    private List<GameNumberModel> mFilteredList;

    View.OnClickListener onClickListener;
    public MyFilter mFilter;
    /**
     * Filled from list1 only on the first getFilter call.
     */
    private List<GameNumberModel> listFull = new ArrayList<>();

    //constructor
    public NumberListAdapter(Context context, List<GameNumberModel> list, List<GameNumberModel> selectedlist, View.OnClickListener onClickListener) {
        this.context = context;
        this.list1 = list;
        // selectedlist is static, so this assignment replaces the selection seen by every
        // instance.
        this.selectedlist = selectedlist;
        this.onClickListener = onClickListener;
        // A separate copy, so refilling list1 after a filter run does not change the rows the
        // filter searches.
        mFilteredList = new ArrayList<>(list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflator = LayoutInflater.from(context);
        View view = inflator.inflate(R.layout.number_list_raw, parent, false);
        return new Holder(view);
    }

    /**
     * Each branch below sets both the background and the text colour, so a recycled holder keeps
     * no colour from its previous row.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        model = list1.get(position);
        holder.txt_number.setText(model.getNumber());
        holder.check_select.setOnClickListener(onClickListener);
        holder.layout_Selection.setOnClickListener(onClickListener);
        // Tags hold the position at bind time. Every method here that changes list1 calls
        // notifyDataSetChanged, which rebinds the rows and refreshes these tags.
        holder.layout_Selection.setTag(position);
        holder.check_select.setTag(position);

        // Membership uses GameNumberModel's equals, as removal in setselected does.
        if (selectedlist.contains(list1.get(position))) {
            holder.layout_Selection.setBackground(ContextCompat.getDrawable(context,R.drawable.background_selection));
            holder.txt_number.setTextColor(ContextCompat.getColor(context,R.color.white));
        } else {
            holder.layout_Selection.setBackground(ContextCompat.getDrawable(context,R.drawable.background_non_selected));
            holder.txt_number.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return list1.size();
    }


    /**
     * Swaps in the caller's list by reference, keeps the current selection, then rebinds every
     * row.
     */
    public void setData(List<GameNumberModel> list) {
        this.list1 = list;
        notifyDataSetChanged();
    }
    /**
     * Also replaces the static selection, which changes it for every instance.
     */
    public void setData(List<GameNumberModel> list,List<GameNumberModel> selectedList) {
        this.list1 = list;
        this.selectedlist =selectedList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {

        // The filter is built once and then reused, so it keeps the list it was given on that
        // first call. listFull keeps the rows shown then; list1 itself changes only when results
        // are published.
        if (mFilter == null) {
            listFull.clear();
            listFull.addAll(list1);
            mFilter = new MyFilter(this, mFilteredList);
        }
        return mFilter;

    }
    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread; only publishResults touches the adapter.
     */
    private static class MyFilter extends Filter {
        private final NumberListAdapter myAdapter;
        private final List<GameNumberModel> originalList;
        private final List<GameNumberModel> filteredList;

        private MyFilter(NumberListAdapter myAdapter, List<GameNumberModel> originalList) {
            this.myAdapter = myAdapter;
            this.originalList = originalList;
            this.filteredList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The same result list is reused on every run, so each run hands publishResults a copy
            // of it, which is copied into list1.
            filteredList.clear();
            final FilterResults results = new FilterResults();

            // An empty query returns every row of the source list. Otherwise the query is
            // lower-cased, trimmed and matched as a substring: " 12 " becomes "12", which keeps
            // "120" and "312" but not "21".
            if (charSequence.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                for (final GameNumberModel pp : originalList) {
                    if (pp.getNumber().toLowerCase().contains(filterPattern)) {
                        filteredList.add(pp);
                    }
                }
            }
            results.values = new ArrayList<>(filteredList);
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Cleared and refilled in place rather than reassigned, so list1 stays the same
            // object.
            myAdapter.list1.clear();
            myAdapter.list1.addAll((ArrayList<GameNumberModel>) filterResults.values);

            myAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the shared list itself, so changes made by the caller change the selection.
     */
    public List<GameNumberModel> getallSelectedItem(){
        return selectedlist;
    }

    /**
     * Toggles the row at position into or out of the selection; remove drops only the first equal
     * entry, and only that row is rebound. For example, tapping position 3 twice adds list1.get(3)
     * and then removes it.
     */
    public void setselected(int position){
        if (selectedlist.contains(list1.get(position))) {
            selectedlist.remove(list1.get(position));
        } else {
            selectedlist.add(list1.get(position));
        }
        notifyItemChanged(position);
    }


    /**
     * Same toggle, keyed by the model instead of a position; the model's row is not known here, so
     * every row is rebound.
     */
    public void setselected(GameNumberModel list){
        if (selectedlist.contains(list)) {
            selectedlist.remove(list);
        } else {
            selectedlist.add(list);
        }
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txt_number;
        CheckBox check_select;
        RelativeLayout layout_Selection;

        public Holder(@NonNull View itemView) {
            super(itemView);

            txt_number = itemView.findViewById(R.id.txt_number);
            check_select = itemView.findViewById(R.id.check_select);
            layout_Selection = itemView.findViewById(R.id.layout_Selection);
        }
    }

}
