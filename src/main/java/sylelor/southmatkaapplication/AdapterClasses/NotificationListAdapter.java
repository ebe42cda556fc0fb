/*
 * Shows notifications with a loading row mixed in: an entry whose title is exactly "load" becomes
 * a progress row, and every other entry becomes a data row with title, content and created time.
 * The adapter starts with an empty list and is filled by setData, which swaps in the caller's list
 * and redraws every row.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sylelor.southmatkaapplication.Models.NotificationListModel;
import sylelor.southmatkaapplication.R;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    List<NotificationListModel> list;
    String amount;
    /**
     * Returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static final int VIEW_TYPE_DATA = 0;
    public static final int VIEW_TYPE_PROGRESS = 1;

    public NotificationListAdapter(Context context,View.OnClickListener onClickListener ) {
        this.list = new ArrayList<>();
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than VIEW_TYPE_DATA, including VIEW_TYPE_PROGRESS, gets the progress
        // row.
        if(viewType==VIEW_TYPE_DATA)
        {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_raw,parent,false);
            return new Holder(view);
        }
        else
        {
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_raw,parent,false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // The holder's class, not the position, decides whether text is set; progress rows
            // bind nothing, so the bar shows as its layout defines it.
            if(holder instanceof Holder)
            {
                ((Holder) holder).notificationtitle.setText(list.get(position).getTitle());
                ((Holder) holder).notificationcontent.setText(list.get(position).getCotent());
                ((Holder) holder).notificationdate.setText(list.get(position).getCreated_time());

            }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<NotificationListModel> list) {
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the literal lets a null title count as data. The match is
        // case-sensitive: "load" gives VIEW_TYPE_PROGRESS, while "Load" gives VIEW_TYPE_DATA.
        if(!"load".equals(list.get(position).getTitle())){
            return VIEW_TYPE_DATA;
        }
        else
        {
            return VIEW_TYPE_PROGRESS;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        TextView notificationtitle, notificationcontent, notificationdate;
        ImageView userProfile;


        public Holder(View view) {
            super(view);

            notificationtitle = view.findViewById(R.id.notificationtitle);
            notificationcontent = view.findViewById(R.id.notificationcontent);
            notificationdate = view.findViewById(R.id.notificationdate);
            userProfile = view.findViewById(R.id.userProfile);
        }

    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progress);
        }
    }

}
