package sylelor.southmatkaapplication.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import sylelor.southmatkaapplication.R;

/**
 * PIN login for the member stored in "CustomerDetails": with no PIN stored yet the member sets a
 * 4-digit one (typed twice), afterwards the right PIN opens the home page. The PIN is kept in
 * "CustomerDetails", so logout clears it with the member id.
 */
public class PinLoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText pinEdit, confirmPinEdit;
    TextView pinBtn, loginLink;
    SharedPreferences sharedPreferences;
    String pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_login);
        sharedPreferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        pin = sharedPreferences.getString("Pin", "");
        pinEdit = findViewById(R.id.pinEdit);
        confirmPinEdit = findViewById(R.id.confirmPinEdit);
        pinBtn = findViewById(R.id.pinBtn);
        loginLink = findViewById(R.id.loginLink);
        // The confirm field is only needed while setting the PIN.
        if (!pin.isEmpty()) {
            confirmPinEdit.setVisibility(View.GONE);
        }
        pinBtn.setOnClickListener(this);
        loginLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginLink) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String pinString = pinEdit.getText().toString().trim();
        if (pinString.length() != 4) {
            pinEdit.setError("Please enter 4 digit PIN");
        } else if (pin.isEmpty() && !pinString.equals(confirmPinEdit.getText().toString().trim())) {
            Toast.makeText(this, "PIN does not match", Toast.LENGTH_SHORT).show();
        } else if (pin.isEmpty() || pinString.equals(pin)) {
            sharedPreferences.edit().putString("Pin", pinString).commit();
            startActivity(new Intent(this, HomePageActivity.class));
            finish();
        } else {
            pinEdit.setText("");
            Toast.makeText(this, "Wrong PIN", Toast.LENGTH_SHORT).show();
        }
    }
}
