/*
 * Renders market cards: each bind starts a per-holder countdown from the market's duration in
 * minutes, then fills the card from the member status and the market's betting status. When the
 * member status is "pending" or "banned" the play icon, times and timer are hidden and only the
 * name is set; otherwise times, the day's open number and a status-dependent look are applied. The
 * one click listener passed in is attached to both the graph icon and the row layout, each tagged
 * with the bind-time position. The timer lives on the holder and is cancelled on rebind and in
 * onViewRecycled.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import sylelor.southmatkaapplication.Models.MarketListModel;
import sylelor.southmatkaapplication.R;

public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.Holder> {

    Context context;
    List<MarketListModel> marketList;
    /**
     * Entry of the most recent bind; overwritten at the start of every onBindViewHolder.
     */
    MarketListModel model;
    View.OnClickListener onClickListener;
    int count=30;
    Handler handler;
    CountDownTimer countDownTimer;

    /**
     * memberStatus is fixed for the adapter's lifetime, so every row takes the same member branch;
     * the other two are rewritten from the current entry on each bind.
     */
    String memberStatus,bettingStatus,market_type_string;

    public MarketListAdapter(Context context, List<MarketListModel> marketList,View.OnClickListener onClickListener,String memberStatus) {

        this.context=context;
        this.marketList=marketList;
        this.onClickListener=onClickListener;
        this.memberStatus=memberStatus;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.game_list_raw,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        model=marketList.get(position);

        // A recycled holder may still run the timer of its previous market, so it is stopped and
        // every bind starts one for this market.
        if(holder.counttimer!=null) {
            holder.counttimer.cancel();
        }
            // Example: a duration of 90 minutes gives 5,400,000 ms ticking once a second, so the
            // first tick shows "01 : 30 : 00". The timer runs for every member status, even when
            // the timer view is hidden.
            holder.counttimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(model.getDuration()), 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Hours are not wrapped, minutes are taken modulo 60 and seconds are what
                    // remains after whole minutes; for 3,725,000 ms that is 1 hour, 62 % 60 = 2
                    // minutes, 3725 - 3720 = 5 seconds, shown as "01 : 02 : 05".
                    String readableTIME = String.format(Locale.ENGLISH, "%02d : %02d : %02d",    //ENGLISH
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    );
                    // The tick writes to the holder captured at bind time, which is why the old
                    // timer has to be cancelled before a reused holder shows another market.
                    holder.timer.setText(readableTIME);
                }

                @Override
                public void onFinish() { }
            }.start();


        if(marketList!=null)
        {
            // equalsIgnoreCase also matches "Pending" or "BANNED".
            if(memberStatus.equalsIgnoreCase("pending")||memberStatus.equalsIgnoreCase("banned"))
            {
                holder.layout_relative.setVisibility(View.GONE);
                holder.marketOpenTime.setVisibility(View.GONE);
                holder.timer.setVisibility(View.GONE);
                holder.marketCloseTime.setVisibility(View.GONE);
                holder.marketName.setText(model.getMarketName());
            }
            else
            {
                holder.timer.setVisibility(View.VISIBLE);
                holder.marketName.setText(model.getMarketName());
                holder.marketWinningNumber.setText(model.getMarketTodayOpenNumber());
                holder.marketOpenTime.setText("Open: "+model.getMarketOpenTime());
                holder.marketCloseTime.setText("Close: "+model.getMarketCloseTime());
                bettingStatus=model.getMarketActiveStatus();
                market_type_string=model.getMarket_type();

                holder.img_graph.setOnClickListener(onClickListener);
                // The default tag carries the position so the shared listener can tell which
                // market's graph was tapped.
                holder.img_graph.setTag(position);

                // Matching ignores case. The status branches below can hide the label again: an
                // "Active" or "Close" delhi market ends with it gone, while "Removed" or "betting"
                // shows it.
                if(market_type_string.equalsIgnoreCase("delhi"))
                {
                    holder.marketBettingStatus.setVisibility(View.VISIBLE);

                }

                // A recycled holder may still carry another status's colours, so the layout's are set
                // back first.
                holder.card.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.timer.setTextColor(Color.parseColor("#212121"));
                // Active: the card takes its highlight colour, the play icon is shown and the
                // status label is hidden.
                if(bettingStatus.equalsIgnoreCase("Active"))
                {
                    holder.marketBettingStatus.setText("BETTING ON");
                    holder.marketBettingStatus.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.card.setCardBackgroundColor(Color.parseColor("#4C8E4E"));

                    holder.layout_relative.setVisibility(View.VISIBLE);
                    holder.marketBettingStatus.setVisibility(View.GONE);
                }
                else if(bettingStatus.equalsIgnoreCase("Close"))
                {
                    holder.marketBettingStatus.setText("CLOSED");
                    holder.marketBettingStatus.setTextColor(Color.parseColor("#F44336"));
                    holder.layout_relative.setVisibility(View.VISIBLE);
                    holder.marketBettingStatus.setVisibility(View.GONE);
                    holder.timer.setTextColor(Color.parseColor("#F44336"));
                }
                else if(bettingStatus.equalsIgnoreCase("Removed")||bettingStatus.equalsIgnoreCase("betting"))
                {
                    holder.marketBettingStatus.setText("CLOSED");
                    holder.marketBettingStatus.setTextColor(Color.parseColor("#F44336"));
                    holder.layout_relative.setVisibility(View.GONE);
                    holder.marketBettingStatus.setVisibility(View.VISIBLE);

                }
                holder.game_list_linear_layout.setOnClickListener(onClickListener);
                holder.game_list_linear_layout.setTag(position);
                // The row keeps its position as its default tag and a reference to itself under
                // the R.integer.game_list_recycler_position key; the graph icon has only the
                // default tag, which lets the shared listener tell the two apart.
                holder.game_list_linear_layout.setTag(R.integer.game_list_recycler_position,holder.game_list_linear_layout);
            }
        }
    }

    @Override
    public int getItemCount() {
        return marketList.size();
    }

    // A holder leaves the list for good, as when the adapter is replaced or removed: its timer stops.
    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        if(holder.counttimer!=null) {
            holder.counttimer.cancel();
        }
    }

    public static class Holder extends RecyclerView.ViewHolder{

        TextView marketName;
        TextView marketWinningNumber;
        TextView marketOpenTime;
        TextView marketCloseTime;
        TextView marketBettingStatus,timer;
        LinearLayout game_list_linear_layout;
        ImageView img_graph;
        ImageView layout_relative;
        CardView card;
        /**
         * Kept on the holder so the countdown follows the views it writes to, not the adapter
         * position.
         */
        CountDownTimer counttimer;

        public Holder(@NonNull View itemView) {
            super(itemView);

            marketName=itemView.findViewById(R.id.market_name);
            marketWinningNumber=itemView.findViewById(R.id.market_winning_number);
            marketOpenTime=itemView.findViewById(R.id.market_open_time);
            marketCloseTime=itemView.findViewById(R.id.market_close_time);
            marketBettingStatus=itemView.findViewById(R.id.market_betting_status_title);
            game_list_linear_layout=itemView.findViewById(R.id.game_list_linear_layout);
            img_graph=itemView.findViewById(R.id.img_graph);
            timer=itemView.findViewById(R.id.timer);
            layout_relative=itemView.findViewById(R.id.playLayout);
            card=itemView.findViewById(R.id.card);
        }
    }
}
