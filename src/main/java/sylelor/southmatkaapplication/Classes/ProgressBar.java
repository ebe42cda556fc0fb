package sylelor.southmatkaapplication.Classes;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal "please wait" dialog shown while a request runs. hideDiaolg() may be called when nothing
 * is showing or after the activity has finished.
 */
public class ProgressBar {
    ProgressDialog dialog;

    public ProgressBar(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDiaolg() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
