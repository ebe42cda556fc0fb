package sylelor.southmatkaapplication.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import sylelor.southmatkaapplication.BettingFramgnet.DoubleDigitFragment;
import sylelor.southmatkaapplication.NavigationPackage.RegistrationFragment;
import sylelor.southmatkaapplication.R;
import sylelor.southmatkaapplication.TabFragments.OpenGameFragment;

/**
 * Shows the screen of its typeId extra: "1" new registration, "2" forgotten password, "4" the
 * jodi game, and the other game tiles ("3", "5", "6", "7", "9", "10") the open game of their
 * gameChoiceId.
 */
public class ReplaceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen's fragment is built anew from the intent on every create, so none is handed to
        // the system to rebuild after a rotation or a restart: they have no constructor for that.
        super.onCreate(null);
        setContentView(R.layout.activity_replace);
        String typeId = getIntent().getStringExtra("typeId");
        String marketId = getIntent().getStringExtra("marketId");
        String marketName = getIntent().getStringExtra("marketName");
        String marketStatus = getIntent().getStringExtra("marketStatus");
        String gameChoiceId = getIntent().getStringExtra("gameChoiceId");
        Fragment fragment;
        if (typeId.equals("1") || typeId.equals("2")) {
            fragment = new RegistrationFragment(typeId);
        } else if (typeId.equals("4")) {
            fragment = new DoubleDigitFragment(marketId, getIntent().getStringExtra("gameId"), gameChoiceId, marketName, marketStatus);
        } else {
            fragment = new OpenGameFragment(marketId, gameChoiceId, marketName, marketStatus);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.replace_container, fragment).commit();
    }
}
