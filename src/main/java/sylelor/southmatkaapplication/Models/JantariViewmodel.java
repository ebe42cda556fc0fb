package sylelor.southmatkaapplication.Models;

import android.widget.EditText;
import android.widget.TextView;

/**
 * One row of the jantari grid: the number shown and the field where its amount is typed.
 */
public class JantariViewmodel {
    private TextView textView;
    private EditText editText;

    public JantariViewmodel(TextView textView, EditText editText) {
        this.textView = textView;
        this.editText = editText;
    }

    public TextView getTextView() {
        return textView;
    }

    public EditText getEditText() {
        return editText;
    }
}
