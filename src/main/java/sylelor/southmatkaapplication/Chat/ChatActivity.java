/*
 * Shows the member's chat with the admin and sends new messages. onCreate reads the member id from
 * the "CustomerDetails" preferences, builds the API client and loads the conversation. Taps on the
 * send button and on image rows both come through onClick. getMessages and sendMessage hand their
 * calls to the shared showMessages callback, which hides the progress dialog and swaps in the
 * returned list with a fresh adapter. onClick looks rows up by position in the messages field, so
 * that field must stay the list the current adapter was built from.
 */
package sylelor.southmatkaapplication.Chat;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.AdapterClasses.MessagingAdapter;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.Message;
import sylelor.southmatkaapplication.R;

/**
 * The member's conversation with the admin. A sent text is posted and the conversation that comes
 * back is shown; tapping an image message shows it large in a dialog.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    EditText messageEdit;
    ProgressBar progressBar;
    ApiConfig apiConfig;
    String memberId;
    /**
     * Starts empty and is replaced whole by each successful answer. The image-dialog branch of
     * onClick reads the tapped message from it by position.
     */
    List<Message> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // When no member id was stored, the empty string is what gets sent to the server.
        memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(this);
        apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        recyclerView = findViewById(R.id.chatRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageEdit = findViewById(R.id.messageEdit);
        // Only the send button is registered here. The activity is also handed to each
        // MessagingAdapter, and onClick handles the layout_dialog id as well.
        findViewById(R.id.sendButton).setOnClickListener(this);
        getMessages();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_dialog) {
            // The row carries its position and its image view, which stands in until the full image loads.
            Message message = messages.get((int) v.getTag(R.integer.type));
            // A new dialog is built on each tap. The row's current drawable becomes the Glide
            // placeholder, so the thumbnail already on screen shows at once while the message
            // content is loaded as the image source.
            ImageView image = new ImageView(this);
            Dialog dialog = new Dialog(this);
            dialog.setContentView(image);
            Glide.with(this).load(message.getContent())
                    .placeholder(((ImageView) v.getTag(R.integer.type2)).getDrawable()).into(image);
            dialog.show();
            // Called after show(), so the dialog covers the whole screen instead of wrapping the
            // image.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (v.getId() == R.id.sendButton) {
            // Trimming makes a message of only spaces count as empty, so it gets the toast. The
            // text sent is also the trimmed one: "  hi " goes out as "hi".
            String content = messageEdit.getText().toString().trim();
            if (content.isEmpty()) {
                Toast.makeText(this, "Please enter a message", Toast.LENGTH_SHORT).show();
            } else {
                sendMessage(content);
            }
        }
    }

    private void getMessages() {
        progressBar.showDialog();
        // Runs asynchronously; the progress dialog stays up until showMessages runs, whether the
        // call succeeds or fails.
        apiConfig.getChatMessages(memberId).enqueue(showMessages);
    }

    private void sendMessage(String content) {
        progressBar.showDialog();
        // The edit text is cleared only after a success answer, so a failed send leaves the typed
        // text in place.
        apiConfig.sendMessage(memberId, content).enqueue(showMessages);
    }

    /** Both calls answer with the whole conversation, which replaces the list shown. */
    Callback<DataResponse> showMessages = new Callback<DataResponse>() {
        @Override
        public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
            // Hidden before the status check, so the dialog also goes away when the status is
            // something other than "success".
            progressBar.hideDiaolg();
            // The status check ignores case, so "Success" is accepted too.
            if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                messageEdit.setText("");
                // The list is replaced, not appended to. The field now points at the server's
                // list, and a new adapter is built over it.
                messages = response.body().getMessages();
                recyclerView.setAdapter(new MessagingAdapter(messages, ChatActivity.this, ChatActivity.this));
                // The newest message is taken to be last in the list, so this shows the end of the
                // conversation.
                recyclerView.scrollToPosition(messages.size() - 1);
            } else {
                Toast.makeText(ChatActivity.this, "Fetch Error", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<DataResponse> call, Throwable t) {
            // Network and conversion failures land here; the list already on screen is left
            // unchanged.
            progressBar.hideDiaolg();
            Toast.makeText(ChatActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
        }
    };
}
