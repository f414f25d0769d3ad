/*
 * Splits the text passed under InputString.FONT_CONTENT into single characters and steps through
 * them with the previous and next buttons; the clear button asks PractiseWriteView to redraw. The
 * word list, the current index and the screen size sit in static fields, which PractiseWriteView
 * and other code read through the static getters. Each time a word becomes current, recordRead
 * stores it once through UserReadRecordUtil.
 */
package com.rallevio.imitate.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.rallevio.imitate.R;
import com.rallevio.imitate.provider.UserReadRecordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the entered characters one at a time on the copybook grid of PractiseWriteView.
 */
public class PractiseActivity extends Activity {

    private static int SCREEN_WIDTH;

    private static int SCREEN_HEIGHT;

    private static List<String> words = new ArrayList<String>();

    private static int curWordIndex = 0;

    private PractiseWriteView practiseWriteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PractiseWriteView's constructor reads the screen size, so it is set before the layout.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        // The index is reset on each creation because the static list and index outlive the
        // previous activity instance.
        words = splitWords(getIntent().getStringExtra(InputString.FONT_CONTENT));
        curWordIndex = 0;
        setContentView(R.layout.practise_activity_layout);

        practiseWriteView = findViewById(R.id.practise_write_view);
        findViewById(R.id.practise_previous_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWord(curWordIndex - 1);
            }
        });
        findViewById(R.id.practise_clear_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                practiseWriteView.surfaceFreshen();
            }
        });
        findViewById(R.id.practise_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWord(curWordIndex + 1);
            }
        });
        // The first word is recorded here because only the buttons go through showWord.
        recordRead();
    }

    /**
     * The characters of the text, leaving out what InputString counts as empty.
     */
    static List<String> splitWords(String content) {
        List<String> result = new ArrayList<String>();
        if (content == null) {
            return result;
        }
        // Steps by code point, not by char, so a character stored as a surrogate pair stays one
        // word; spaces, tabs and line breaks are dropped by InputString.isEmpty, while a no-break
        // space is kept.
        for (int i = 0; i < content.length(); i = content.offsetByCodePoints(i, 1)) {
            String word = new String(Character.toChars(content.codePointAt(i)));
            if (!InputString.isEmpty(word)) {
                result.add(word);
            }
        }
        return result;
    }

    /**
     * Moves to the word at index, never past either end, and redraws it.
     */
    private void showWord(int index) {
        // Steps out of range are ignored, so previous on the first word or next on the last
        // changes neither the index, the record nor the drawing.
        if (index < 0 || index >= words.size()) {
            return;
        }
        curWordIndex = index;
        recordRead();
        practiseWriteView.surfaceFreshen();
    }

    private void recordRead() {
        String word = getCurWord();
        // getCurWord gives null for an empty list, so empty text records nothing; the query keeps
        // a repeated word from being stored twice.
        if (word != null && !UserReadRecordUtil.queryWordIsReadOrNot(word, this)) {
            UserReadRecordUtil.insertReadWord(this, word);
        }
    }

    public static int getSCREEN_WIDTH() {
        return SCREEN_WIDTH;
    }

    public static int getSCREEN_HEIGHT() {
        return SCREEN_HEIGHT;
    }

    public static String getCurWord() {
        return curWordIndex < words.size() ? words.get(curWordIndex) : null;
    }

    public static int getCurWordIndex() {
        return curWordIndex;
    }

    public static String getCurFontLib() {
        return PractiseWriteView.fontStyle;
    }

    public static String getFontLibName(Context context) {
        return context.getString(R.string.fontstyle_gb2313);
    }
}
