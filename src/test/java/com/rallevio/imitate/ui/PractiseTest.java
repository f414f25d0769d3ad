/*
 * Robolectric tests for the practice flow: publishing text from InputString, stepping through
 * words, the rows written to user_read_record and user_record, clearing while the surface is gone,
 * splitWords, and errors thrown on other threads. A shadow SurfaceView gives each lock a canvas
 * over a new bitmap. Before each test the shared database is closed, so the test's first access
 * opens it again through DatabaseHelper.
 */
package com.rallevio.imitate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.rallevio.imitate.R;
import com.rallevio.imitate.provider.DatabaseUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shadow replaces the SurfaceView holder in every activity these tests build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PractiseTest.BitmapSurfaceView.class)
public class PractiseTest {

    /** A surface that draws on a bitmap, as the device's would; Robolectric's gives no canvas. */
    @Implements(SurfaceView.class)
    public static class BitmapSurfaceView extends ShadowSurfaceView {
        /** While set, the surface is gone, as when the screen is left, and gives no canvas. */
        static volatile boolean surfaceGone;

        /**
         * Counts lockCanvas calls made while surfaceGone is set; the clear test expects exactly
         * one.
         */
        static final AtomicInteger locksWhileGone = new AtomicInteger();

        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                if (surfaceGone) {
                    locksWhileGone.incrementAndGet();
                    return null;
                }
                // A fresh 480 by 800 bitmap per lock lets the drawing code run without a display.
                return new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /**
     * A list safe for concurrent adds, because the handler runs on whichever thread failed.
     */
    private static final List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();

    /** Stands for the system's crash handler, which PractiseWriteView finds when it is first used. */
    @BeforeClass
    public static void recordUncaughtErrors() {
        // The handler only collects the error, so a failing thread ends without ending the test
        // run.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
    }

    @Before
    public void freshDatabase() {
        // Dropping the static handle makes the next query or insert open the database again.
        DatabaseUtil.closeDatabase();
    }

    /**
     * group_concat joins the column over all rows with commas, so rows 永 and 字 give "永,字".
     */
    private static String cell(String table, String column) {
        Cursor cursor = DatabaseUtil.query(RuntimeEnvironment.getApplication(), table,
                new String[]{"group_concat(" + column + ")"}, null, null, null, null, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    /**
     * Types text into a new InputString, presses publish and returns the intent it started, or
     * null when none was started.
     */
    private static Intent publish(String text) {
        InputString screen = Robolectric.setupActivity(InputString.class);
        ((EditText) screen.findViewById(R.id.inputstring_content)).setText(text);
        screen.findViewById(R.id.inputstring_publish).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void publishWithTextOpensPractice() {
        Intent intent = publish("永 字");
        assertEquals(PractiseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("永 字", intent.getStringExtra(InputString.FONT_CONTENT));
    }

    @Test
    public void blankInputShowsMessageAndOpensNothing() {
        // Text of only whitespace counts as no input, so nothing is started.
        assertNull(publish(" \t "));
        assertEquals("Please type the characters to practise", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepsThroughWordsAndRecordsEachReadOnce() {
        Intent intent = new Intent().putExtra(InputString.FONT_CONTENT, "永 字永");
        PractiseActivity practise = Robolectric.buildActivity(PractiseActivity.class, intent).setup().get();
        assertEquals("永", PractiseActivity.getCurWord());
        practise.findViewById(R.id.practise_previous_btn).performClick();
        assertEquals(0, PractiseActivity.getCurWordIndex());
        // From index 0 the first two presses reach index 2, the last of three words, and the third
        // press is ignored.
        for (int i = 0; i < 3; i++) {
            practise.findViewById(R.id.practise_next_btn).performClick();
        }
        assertEquals(2, PractiseActivity.getCurWordIndex());
        assertEquals("永", PractiseActivity.getCurWord());
        practise.findViewById(R.id.practise_previous_btn).performClick();
        assertEquals("字", PractiseActivity.getCurWord());
        // The second 永 was already recorded, so it is stored only once.
        assertEquals("永,字", cell("user_read_record", "record_font"));
    }

    @Test
    public void storesWhereTheUserLeftOffWhenTheSurfaceGoes() {
        Intent intent = new Intent().putExtra(InputString.FONT_CONTENT, "永字");
        PractiseActivity practise = Robolectric.buildActivity(PractiseActivity.class, intent).setup().get();
        practise.findViewById(R.id.practise_next_btn).performClick();
        PractiseWriteView view = (PractiseWriteView) practise.findViewById(R.id.practise_write_view);
        // Calling surfaceDestroyed directly plays the part of leaving the screen; after one press
        // of next, the stored index is 1.
        view.surfaceDestroyed(view.getHolder());
        assertEquals("gb2313.ttf", cell("user_record", "fontlib_name"));
        assertEquals("1", cell("user_record", "update_index"));
    }

    @Test
    public void clearWhileTheSurfaceIsGoneTriesOnceAndEnds() throws Exception {
        PractiseActivity practise = Robolectric.buildActivity(PractiseActivity.class, new Intent()).setup().get();
        // With the surface gone lockCanvas returns null, and the clear must try once and then
        // stop.
        BitmapSurfaceView.surfaceGone = true;
        try {
            practise.findViewById(R.id.practise_clear_btn).performClick();
            // The pause gives time to any drawing running on another thread before the count is
            // read.
            Thread.sleep(300);
            assertEquals(1, BitmapSurfaceView.locksWhileGone.get());
        } finally {
            BitmapSurfaceView.surfaceGone = false;
        }
    }

    @Test
    public void errorsOnOtherThreadsStillReachTheSystemHandler() throws Exception {
        // The activity is built first so PractiseWriteView is in use when the thread throws.
        Robolectric.buildActivity(PractiseActivity.class, new Intent()).setup();
        RuntimeException error = new RuntimeException("broken");
        Thread thread = new Thread(() -> {
            throw error;
        });
        thread.start();
        thread.join();
        assertTrue(uncaught.contains(error));
    }

    @Test
    public void wordsAreTheCharactersLessWhitespace() {
        // The surrogate pair stays one word and the no-break space is kept, while space, tab, CR
        // and LF are dropped.
        assertEquals(Arrays.asList("永", "\uD840\uDC00", "\u00A0", "a"),
                PractiseActivity.splitWords(" 永\t\uD840\uDC00\r\n\u00A0a"));
        assertTrue(PractiseActivity.splitWords(null).isEmpty());
        assertFalse(InputString.isEmpty("\u00A0"));
    }
}
