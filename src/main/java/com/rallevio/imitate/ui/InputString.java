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

    public static final String FONT_CONTENT = "font_content";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputstring);

        edt_inputstring_content = (EditText) findViewById(R.id.inputstring_content);
        edt_inputstring_content.setInputType(InputType.TYPE_CLASS_TEXT);
        btn_inputstring_close = (ImageButton) findViewById(R.id.inputstring_close_button);
        btn_inputstring_close.setOnClickListener(finish(this));
        btn_inputstring_publish = (Button) findViewById(R.id.inputstring_publish);
        btn_inputstring_publish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Input of only spaces, tabs, CR or LF counts as empty and shows a toast instead
                // of opening the practice screen.
                if (isEmpty(edt_inputstring_content.getText().toString())) {
                    // 0 is the short toast duration.
                    Toast.makeText(InputString.this, getString(R.string.msg_input_null), 0).show();
                } else {
                    Intent practiseIntent = new Intent(InputString.this, PractiseActivity.class);
                    practiseIntent.putExtra(InputString.FONT_CONTENT, edt_inputstring_content.getText().toString());
                    startActivity(practiseIntent);
                    // Finishing here removes this screen from the back stack, so Back from
                    // practice skips it.
                    finish();
                }
            }
        });
    }

    /**
     * Null, "" and strings made only of ' ', '\t', '\r', '\n' are empty; e.g. " \n" gives true, "
     * a" gives false. Other whitespace such as non-breaking space counts as content.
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
     * Static helper that returns a listener finishing the given activity; it shares the name of
     * Activity.finish() but takes an argument, so it is an overload and not an override.
     */
    public static View.OnClickListener finish(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }
}
