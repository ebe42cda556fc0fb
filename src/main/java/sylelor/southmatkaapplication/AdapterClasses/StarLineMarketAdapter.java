/*
 * Lists star-line markets with time, date, winning number, status and a live countdown. Each bind
 * starts a CountDownTimer on the holder, sized from the model's duration in minutes and ticking
 * each second, after cancelling any timer that holder already had; onViewRecycled cancels it as
 * well. Status strings "active" and "close" are shown as "Active" and "Closed". Row layouts are
 * tagged with their position for the caller's click listener.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import sylelor.southmatkaapplication.Models.StarLineMarketModel;
import sylelor.southmatkaapplication.R;

public class StarLineMarketAdapter extends RecyclerView.Adapter<StarLineMarketAdapter.Holder> {

    Context context;
    List<StarLineMarketModel> list;
    StarLineMarketModel model;
    String activeStatus;
    View.OnClickListener onClickListener;

    public StarLineMarketAdapter(Context context, List<StarLineMarketModel> list, View.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public StarLineMarketAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.star_line_market_row, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StarLineMarketAdapter.Holder holder, int position) {  //take data on recycler
        model = list.get(position);
        if (list != null) {
            // a recycled holder may still run the timer of its previous row
            if (holder.counttimer != null) {
                holder.counttimer.cancel();
            }
            // Duration is in minutes: 90 gives 5,400,000 ms, counted down with one tick per 1000
            // ms. Each bind starts again from the full duration, so a row that scrolls back into
            // view restarts its countdown.
            holder.counttimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(model.getDuration()), 1000) {
                public void onTick(long millisUntilFinished) {

                    // Formats the remaining time as hours, minutes and seconds. Example: 3,725,000
                    // ms gives 1 hour, 62 % 60 = 2 minutes and 3725 - 3720 = 5 seconds, so "01 :
                    // 02 : 05". Hours do not wrap at 24: 90,000,000 ms shows "25 : 00 : 00".
                    String hms = String.format(Locale.ENGLISH, "%02d : %02d : %02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1)
                            , TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    // The timer holds on to this holder; cancelling it on rebind stops an old
                    // timer from writing into a reused row.
                    holder.timerRouletteMarket.setText(hms);//set text

                }

                public void onFinish() {
                    // When the countdown ends its field is left blank.
                    holder.timerRouletteMarket.setText("");
                }
            }.start();

            holder.bettingTime.setText(model.getMarket_time());
            holder.bettingDate.setText(model.getMarket_date());
            holder.starLineWinningNumber.setText(model.getWinningNumberStarLine());
            activeStatus = model.getActive_status();
            // Case-insensitive; any other status leaves the status text unchanged.
            if (activeStatus.equalsIgnoreCase("active")) {
                holder.starLineGameStatus.setText("Active");
            } else if (activeStatus.equalsIgnoreCase("close")) {
                holder.starLineGameStatus.setText("Closed");
            }
        }

        // Set outside the branch, so each row is clickable; the tag is the position at bind time.
        holder.layout.setOnClickListener(onClickListener);
        holder.layout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // A holder leaves the list for good, as when the adapter is replaced or removed: its timer stops.
    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        if (holder.counttimer != null) {
            holder.counttimer.cancel();
        }
    }

    public class Holder extends RecyclerView.ViewHolder {

        /**
         * timerRouletteMarket shows the countdown text.
         */
        TextView bettingTime, bettingDate, starLineWinningNumber, starLineGameStatus, timerRouletteMarket;
        RelativeLayout layout;
        /**
         * Kept on the holder so the next bind, or its recycling, can cancel it.
         */
        CountDownTimer counttimer;

        public Holder(@NonNull View itemView) {
            super(itemView);

            bettingTime = itemView.findViewById(R.id.bettingTime);
            bettingDate = itemView.findViewById(R.id.bettingDate);
            starLineWinningNumber = itemView.findViewById(R.id.starLineWinningNumber);
            starLineGameStatus = itemView.findViewById(R.id.starLineGameStatus);
            timerRouletteMarket = itemView.findViewById(R.id.timerRouletteMarket);
            layout = itemView.findViewById(R.id.startLineTopLayout);
        }
    }

}
