/*
 * Displays chat messages in four kinds of row chosen from each message's type string: "1" sent
 * text, "2" sent image, "3" received text and "4" received image. getItemViewType maps the string
 * to the same number, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder recomputes the type to pick which holder class to cast to. Image rows load
 * their content string through Glide and send taps on their frame to the caller's listener, tagged
 * with the position and the ImageView.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import sylelor.southmatkaapplication.Models.Message;
import sylelor.southmatkaapplication.R;

public class MessagingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The empty list is replaced by the constructor's argument, which is kept by reference.
     */
    private List<Message> messages = new ArrayList<>();
    private Context context;
    View.OnClickListener onClickListener;

    public MessagingAdapter(List<Message> messages, Context context,View.OnClickListener onClickListener) {
        this.messages = messages;
        this.context = context;
        this.onClickListener=onClickListener;
    }


    @NonNull

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType matches the numbers returned by getItemViewType. Any other value gets an empty
        // row, which onBindViewHolder leaves alone.
        if(viewType==1)
        {
            return new SentTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sent_message_text,parent,false));
        }
        else if(viewType==2)
        {
            return new SentImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sent_message_img, parent, false));
        }
        else if(viewType==3)
        {
            return new ReceivedTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_received_message_text,parent,false));
        }
        else if(viewType==4)
        {
            return new ReceivedImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_received_message_img, parent, false));
        }
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast below matches the holder because RecyclerView binds only holders created for
        // the same view type, as long as a message's type does not change after its row is made.
        int type=getItemViewType(position);

        Message message=messages.get(position);

        if(type==1)
        {
            SentTextHolder holder1=(SentTextHolder) holder;
            // The timestamp is shown as given, with no formatting.
            holder1.tvTime.setText(message.getTimestamp());
            holder1.tvMessageContent.setText(message.getContent());
        }
        else if(type==2)
        {
            SentImageHolder holder1=(SentImageHolder) holder;
            holder1.tvTime.setText(message.getTimestamp());

            // R.integer.type and R.integer.type2 serve only as tag keys: the first stores the
            // position and the second the ImageView, so the listener can get both from the clicked
            // frame.
            holder1.layout_dialog.setTag(R.integer.type,position);
            holder1.layout_dialog.setTag(R.integer.type2,holder1.imgMsg);

            holder1.layout_dialog.setOnClickListener(onClickListener);
            // Glide uses the content string as the image source; loading into the same ImageView
            // replaces any request left from an earlier bind of this holder.
            Glide.with(context).load(message.getContent()).into(holder1.imgMsg);
        }
        else if(type==3)
        {
            ReceivedTextHolder holder1=(ReceivedTextHolder) holder;
            holder1.tvTime.setText(message.getTimestamp());
            // Received rows also show the sender's name, which sent rows do not have.
            holder1.tvUsername.setText(message.getUsername());
            holder1.tvMessageContent.setText(message.getContent());
        }
        else if(type==4)
        {
            ReceivedImageHolder holder1=(ReceivedImageHolder) holder;
            holder1.tvTime.setText(message.getTimestamp());
            holder1.tvUsername.setText(message.getUsername());

            holder1.layout_dialog.setTag(R.integer.type,position);
            holder1.layout_dialog.setTag(R.integer.type2,holder1.imgMsg);

            holder1.layout_dialog.setOnClickListener(onClickListener);
            Glide.with(context).load(message.getContent()).into(holder1.imgMsg);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
    @Override

    public int getItemViewType(int position) {

        Message message = messages.get(position);
        // The type must not be null, since equals is called on it. Any string other than "1" to
        // "4" falls to the default view type 0, which gets the empty row from onCreateViewHolder.
        if(message.getType().equals("1"))
        {
            return 1;
        }
        else if(message.getType().equals("2"))
        {
            return 2;
        }
        else if(message.getType().equals("3"))
        {
            return 3;
        }
        else if(message.getType().equals("4"))
        {
            return 4;
        }
        return super.getItemViewType(position);
    }

    /**
     * Base for sent rows, holding the time label shared by the text and image layouts.
     */
    class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        public SentMessageHolder(@NonNull View itemView) {
            super(itemView);
            tvTime=itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Base for received rows, adding the username label to the time label.
     */
    class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        TextView tvUsername,tvTime;
        public ReceivedMessageHolder(@NonNull View itemView) {
            super(itemView);

            tvUsername=itemView.findViewById(R.id.tv_username);
            tvTime=itemView.findViewById(R.id.tv_time);
        }
    }

    class ReceivedTextHolder extends ReceivedMessageHolder {
        TextView tvMessageContent;

        public ReceivedTextHolder(@NonNull View itemView) {
            super(itemView);

            tvMessageContent=itemView.findViewById(R.id.tv_message_content);
        }
    }
    class ReceivedImageHolder extends ReceivedMessageHolder {
        ImageView imgMsg;
        FrameLayout layout_dialog;

        public ReceivedImageHolder(@NonNull View itemView) {
            super(itemView);
            imgMsg=itemView.findViewById(R.id.img_msg);
            layout_dialog=itemView.findViewById(R.id.layout_dialog);
        }
    }

    class SentTextHolder extends SentMessageHolder {
        TextView tvMessageContent;

        public SentTextHolder(@NonNull View itemView) {
            super(itemView);
            tvMessageContent=itemView.findViewById(R.id.tv_message_content);
        }
    }

    class SentImageHolder extends SentMessageHolder {
        ImageView imgMsg;
        FrameLayout layout_dialog;

        public SentImageHolder(@NonNull View itemView) {
            super(itemView);
            imgMsg=itemView.findViewById(R.id.img_msg);
            layout_dialog=itemView.findViewById(R.id.layout_dialog);
        }
    }
}
