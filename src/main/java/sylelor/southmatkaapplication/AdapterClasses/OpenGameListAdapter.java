/*
 * Lists chosen numbers, each shown with one shared amount string, with a delete icon per row.
 * setData replaces both the list and the amount and rebinds every row. The delete icon carries its
 * row position as a tag, so the caller's click listener can tell which entry to act on.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sylelor.southmatkaapplication.Models.GameNumberModel;
import sylelor.southmatkaapplication.R;

public class OpenGameListAdapter extends RecyclerView.Adapter<OpenGameListAdapter.Holder> {

   List<GameNumberModel> list=new ArrayList<>();
   /**
    * One amount for all rows. It is set only through setData, so it stays null until then.
    */
   String amount;
   Context context;
   View.OnClickListener onClickListener;

    public OpenGameListAdapter(List<GameNumberModel> list,Context context, View.OnClickListener onClickListener) {
        this.list = list;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public OpenGameListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        View v=inflater.inflate(R.layout.open_game_list_row,parent,false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull OpenGameListAdapter.Holder holder, int position) {
        holder.number.setText(String.valueOf(list.get(position).getNumber()));
        holder.amount.setText(amount);

        holder.deleteMultiList.setOnClickListener(onClickListener);
        // Position at bind time; the full rebind in setData refreshes it after the list changes.
        holder.deleteMultiList.setTag(position);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Takes the caller's list by reference, not a copy.
     */
    public void setData(List<GameNumberModel> list,String amount){
        this.list=list;
        this.amount=amount;
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder{

        TextView number,amount;
        ImageView deleteMultiList;

        public Holder(@NonNull View itemView) {
            super(itemView);

            number=itemView.findViewById(R.id.number);
            amount=itemView.findViewById(R.id.amount);
            deleteMultiList =itemView.findViewById(R.id.deleteMultiList);
        }
    }

}
