/*
 * Shows a text box where the user types characters to practise. The publish button rejects blank
 * input with a toast. Otherwise it starts PractiseActivity with the text in the FONT_CONTENT extra
 * and finishes this screen. The close button only finishes the activity.
 */
package com.rallevio.imitate.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.rallevio.imitate.R;

public class InputString extends Activity {

    private EditText edt_inputstring_content;
    private ImageButton btn_inputstring_close;
    private Button btn_inputstring_publish;

    /**
     * Intent extra key under which the typed text travels to PractiseActivity.
     */
    public static final String FONT_CONTENT = "font_content";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputstring);

        edt_inputstring_content = findViewById(R.id.inputstring_content);
        // Plain single-class text input, with no number, password or multi-line variant.
        edt_inputstring_content.setInputType(InputType.TYPE_CLASS_TEXT);
        btn_inputstring_close = findViewById(R.id.inputstring_close_button);
        btn_inputstring_close.setOnClickListener(finishOnClick(this));
        btn_inputstring_publish = findViewById(R.id.inputstring_publish);
        btn_inputstring_publish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Input made only of whitespace counts as empty, so "  \n" shows the toast and
                // does not open practice.
                if (isEmpty(edt_inputstring_content.getText().toString())) {
                    Toast.makeText(InputString.this, getString(R.string.msg_input_null), Toast.LENGTH_SHORT).show();
                } else {
                    Intent practiseIntent = new Intent(InputString.this, PractiseActivity.class);
                    // The raw text is passed untrimmed, with any surrounding spaces kept.
                    practiseIntent.putExtra(InputString.FONT_CONTENT, edt_inputstring_content.getText().toString());
                    startActivity(practiseIntent);
                    // Finishing removes this screen from the back stack after handing off to
                    // practice.
                    finish();
                }
            }
        });
    }

    /**
     * Returns true for null, "", or a string made only of spaces, tabs, carriage returns and
     * newlines. For " a ", the scan reaches 'a' and returns false. Other whitespace, such as a
     * non-breaking space, counts as content.
     */
    public static boolean isEmpty(String input) {
        if (input == null || "".equals(input))
            return true;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * A listener that finishes the given activity when clicked.
     */
    public static View.OnClickListener finishOnClick(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }
}
