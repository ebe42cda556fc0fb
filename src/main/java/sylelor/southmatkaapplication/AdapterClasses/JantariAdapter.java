/*
 * Lists counting labels, each row holding a label and an EditText, and records every bound row's
 * label and field in the static JantariFragment.jantariViewmodels list so the fragment can read
 * the typed values later. Building the adapter empties that shared list, and each bind appends one
 * entry, so its size follows the number of binds since construction rather than the row count. One
 * TextWatcher from the caller is attached to every row's field.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sylelor.southmatkaapplication.Models.JantariViewmodel;
import sylelor.southmatkaapplication.R;
import sylelor.southmatkaapplication.TabFragments.JantariFragment;

public class JantariAdapter extends RecyclerView.Adapter<JantariAdapter.Holder> {

    Context context;
    List<String> list;
    /**
     * Supplied by the caller and shared by all rows; it is never replaced here.
     */
    TextWatcher textWatcher;
    View.OnClickListener onClickListener;

    public JantariAdapter(Context context, List<String> list, TextWatcher textWatcher) {
        this.context=context;
        this.list=list;
        this.textWatcher=textWatcher;
        // A new adapter starts the shared registry empty before its first bind, dropping entries
        // that point at a previous adapter's rows.
        JantariFragment.jantariViewmodels.clear();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.jantari_counting_row,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // String.valueOf turns a null element into the text "null" instead of throwing.
        holder.listCounting.setText(String.valueOf(list.get(position)));
        // Every row's field gets the same watcher, so one callback sees edits from all rows. A
        // rebound holder keeps a single copy of it.
        holder.jan_enumber.removeTextChangedListener(textWatcher);
        holder.jan_enumber.addTextChangedListener(textWatcher);
        // The entry keeps references to this holder's views, not their text, so reading it later
        // gives whatever the field shows at that moment.
        JantariFragment.jantariViewmodels.add(new JantariViewmodel(holder.listCounting,holder.jan_enumber));


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder{

        TextView listCounting;
        EditText jan_enumber;
        public Holder(View view) {
            super(view);

            listCounting=view.findViewById(R.id.listCounting);
            jan_enumber=view.findViewById(R.id.jan_enumber);
        }
    }
}
