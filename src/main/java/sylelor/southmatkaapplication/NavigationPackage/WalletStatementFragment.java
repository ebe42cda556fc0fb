/*
 * Shows the wallet statement screen by inflating its layout; the fragment holds no state and loads
 * no data of its own.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import sylelor.southmatkaapplication.R;

public class WalletStatementFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_statement, container, false);
    }
}
