/*
 * Robolectric tests that drive the app from its home screen and compare what each screen shows
 * with what the app stored. Each test starts MainActivity through startHome and taps a numbered
 * tile through tapTile. open checks that the resulting intent targets the expected screen, then
 * builds that screen. Helpers read the app's SharedPreferences and open its SQLite file directly,
 * so assertions can set up or check data behind the UI. Quiz timing advances only through idle,
 * which moves the main looper's clock, so a test decides exactly when delayed steps run.
 */
package drasalix.learn.french;

import static drasalix.learn.french.HomeScreenTest.startHome;
import static drasalix.learn.french.HomeScreenTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import drasalix.learn.french.database.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordsTest {
    /**
     * Fill the Quiz gives the right answer's button. It differs from the settings green "#2e7d32"
     * checked later.
     */
    static final int GREEN = Color.parseColor("#38a403");

    @Test
    public void dictionaryShowsDateWordOfTheDayAndFiltersTheList() {
        MainActivity home = startHome();
        // Tile 2 opens Dictionary, 3 opens AdWord, 4 opens Quiz and 5 opens SettingsActivity, as
        // these tests use them.
        Dictionary d = open(home, 2, Dictionary.class);
        List<String> all = words(home);
        assertEquals(40, all.size());
        assertEquals(today(), text(d, R.id.textDate));
        String day = dayWord(d);
        assertTrue(all.contains(day));
        // Showing the word of the day also stores its word, meaning and today's date under the
        // keys that stored reads.
        assertEquals(day + "/" + today(), stored(home));
        assertEquals(all, rows(d));

        EditText search = view(d, R.id.editText);
        // The filter is checked against both the French word and its Arabic meaning; each search
        // here leaves only the livre row.
        search.setText("liv");
        assertEquals(List.of("livre/كتاب"), rows(d));
        search.setText("كتا");
        assertEquals(List.of("livre/كتاب"), rows(d));
        search.setText("");
        assertEquals(all, rows(d));

        // A second Dictionary's search leaves the first one's list as it was.
        ((EditText) view(open(home, 2, Dictionary.class), R.id.editText)).setText("liv");
        assertEquals(all, rows(d));
    }

    @Test
    public void wordOfTheDayIsKeptThatDayAndDrawnAnewOnAnother() {
        MainActivity home = startHome();
        SharedPreferences p = prefs(home);
        // commit writes synchronously, so the Dictionary created next reads these values. "mot" is
        // not in the table, so showing it proves the stored word was kept because the date
        // matched.
        p.edit().putString("Word", "mot").putString("Meaning", "كلمة").putString("CurrentDat", today()).commit();
        assertEquals("mot/كلمة", dayWord(open(home, 2, Dictionary.class)));

        // Any other stored date makes Dictionary draw a word from the table and overwrite all
        // three keys with today's date.
        p.edit().putString("CurrentDat", "01.Jan.2000").commit();
        String day = dayWord(open(home, 2, Dictionary.class));
        assertTrue(words(home).contains(day));
        assertEquals(day + "/" + today(), stored(home));
    }

    /** Three words left in the table, so the Quiz's four must include the saved one. */
    @Test
    public void savedWordShowsInDictionaryAndQuizAndEmptyFieldIsRefused() {
        MainActivity home = startHome();
        exec(home, "DELETE FROM words WHERE id > 3");
        AdWord a = open(home, 3, AdWord.class);
        EditText word = view(a, R.id.editWord), meaning = view(a, R.id.editMeaning);
        // In each pair one field is blank, and "  " counts as blank, so input is trimmed before
        // the check.
        for (String[] in : new String[][]{{"  ", "قارب"}, {"bateau", ""}}) {
            word.setText(in[0]);
            meaning.setText(in[1]);
            a.findViewById(R.id.btnSave).performClick();
            assertEquals("المرجو كتابة الكلمة وترجمتها", ShadowToast.getTextOfLatestToast());
            assertEquals(3, words(home).size());
        }
        // The spaces around "bateau" are trimmed before saving, as the expected rows show.
        word.setText(" bateau ");
        meaning.setText("قارب");
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("تم حفظ الكلمة", ShadowToast.getTextOfLatestToast());

        List<String> expected = List.of("bonjour/مرحبا", "livre/كتاب", "maison/منزل", "bateau/قارب");
        assertEquals(expected, words(home));
        assertEquals(expected, rows(open(home, 2, Dictionary.class)));
        // The answers are compared as a set, so the order of the buttons does not matter.
        assertEquals(Set.of("مرحبا", "كتاب", "منزل", "قارب"), Set.copyOf(answers(open(home, 4, Quiz.class))));
    }

    @Test
    public void quizMarksAnswersCountsRightOnesAndRestarts() {
        MainActivity home = startHome();
        Quiz q = open(home, 4, Quiz.class);
        assertEquals("1 of 10", text(q, R.id.txtDisplayQuestion));
        for (int i = 1; i <= 10; i++) {
            Button[] b = buttons(q);
            // Only question 2 is answered wrongly, with the button after the right one, wrapping
            // at 4 (right 3 gives pick 0).
            int right = right(q), pick = i == 2 ? (right + 1) % 4 : right;
            b[pick].performClick();
            b[pick].performClick(); // a second tap before the next question counts nothing
            assertEquals(GREEN, fill(b[right]));
            assertEquals(i == 2 ? Color.RED : GREEN, fill(b[pick]));
            // With question 2 wrong, the count runs 1, 1, 2, 3 … 9 for i = 1 … 10, which gives the
            // score 9 passed to restart.
            assertEquals(i == 1 ? 1 : i - 1, q.correctCount);
            if (i < 10) {
                // The next question must appear exactly 2000 ms after the tap: not at 1999 ms, but
                // at 2000 ms.
                idle(1999);
                assertEquals(i + " of 10", text(q, R.id.txtDisplayQuestion));
                idle(1);
                assertEquals((i + 1) + " of 10", text(q, R.id.txtDisplayQuestion));
                // The same Button objects are reused for the next question, with their fill reset
                // to white.
                assertEquals(Color.WHITE, fill(b[right]));
            }
        }
        Quiz again = restart(q, 9);
        assertEquals("1 of 10", text(again, R.id.txtDisplayQuestion));
        assertEquals(0, again.correctCount);
    }

    /** Four words: wrong buttons often show a meaning an older question tagged them with (tapped
     * then); such a wrong tap must not count. */
    @Test
    public void quizScoresOnlyTheAnswerOfItsOwnQuestion() {
        MainActivity home = startHome();
        exec(home, "DELETE FROM words WHERE id > 4");
        Quiz q = open(home, 4, Quiz.class);
        for (int round = 0; round < 2; round++) {
            for (int i = 1; i <= 10; i++) {
                Button[] b = buttons(q);
                // The next button, wrapping at 4, is the fallback wrong choice when no button
                // matches the loop below.
                int right = right(q), wrong = (right + 1) % 4;
                for (int j = 0; j < 4; j++) {
                    // A wrong button whose text equals its tag is the case described in the
                    // method's comment; the last such index is used.
                    if (j != right && b[j].getText().toString().equals(b[j].getTag())) {
                        wrong = j;
                    }
                }
                b[wrong].performClick();
                assertEquals(0, q.correctCount);
                // The score dialog must exist only after the tenth answer.
                assertEquals(i == 10, ShadowAlertDialog.getLatestAlertDialog() != null);
                idle(2000);
            }
            // A second round checks that a restarted Quiz scores the same way and reports 0 again.
            q = restart(q, 0);
        }
    }

    @Test
    public void pickedColourIsKeptAndTintsDictionaryAndQuiz() {
        MainActivity home = startHome();
        SettingsActivity s = open(home, 5, SettingsActivity.class);
        ListView list = view(s, R.id.colorList);
        // Position 2 of the colour list carries the label أخضر; tapping it must store "#2e7d32"
        // and close the settings screen.
        assertEquals("أخضر", ((TextView) list.getChildAt(2)).getText().toString());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("#2e7d32", prefs(home).getString("Color", null));
        assertTrue(s.isFinishing());

        int green = Color.parseColor("#2e7d32");
        Dictionary d = open(home, 2, Dictionary.class);
        // The stored colour applies to screens created after the pick, in both the title
        // background and the title text.
        assertEquals(green, background(d, R.id.relTitle));
        assertEquals(green, ((TextView) d.findViewById(R.id.txtTitle)).getCurrentTextColor());
        Quiz q = open(home, 4, Quiz.class);
        assertEquals(green, background(q, R.id.relWord));
        assertEquals(green, background(q, R.id.relTopLine));
    }

    static <T extends Activity> T open(MainActivity home, int tile, Class<T> screen) {
        // tapTile gives the intent that the home tile fires; start checks that intent and then
        // builds the screen.
        return start(tapTile(home, tile), screen);
    }

    static <T extends Activity> T start(Intent intent, Class<T> screen) {
        // Fails at once when the tile opens a different screen from the one the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views exist before the test touches them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due within it; idle(0) runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String today() {
        // Same pattern as the stored "CurrentDat" value, such as "01.Jan.2000"; the month name
        // follows the default locale.
        return new SimpleDateFormat("dd.MMM.yyyy").format(new Date());
    }

    static SharedPreferences prefs(Context c) {
        // Mode 0 is Context.MODE_PRIVATE.
        return c.getSharedPreferences("MY_PREFS_NAME", 0);
    }

    static String stored(Context c) {
        SharedPreferences p = prefs(c);
        // Missing keys read as empty strings, so nothing stored gives "//".
        return p.getString("Word", "") + "/" + p.getString("Meaning", "") + "/" + p.getString("CurrentDat", "");
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V view(Activity a, int id) {
        // The cast is unchecked: a wrong target type fails with ClassCastException where the
        // caller uses the result.
        return (V) a.findViewById(id);
    }

    static String text(Activity a, int id) {
        // Searches the whole window's view tree.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String dayWord(Dictionary d) {
        return text(d, R.id.textWord) + "/" + text(d, R.id.textManing);
    }

    /** The rows the list's adapter draws, as "word/meaning". */
    static List<String> rows(Dictionary d) {
        ListView list = view(d, R.id.listViewData);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter with no recycled view, so the result reflects the
            // current filter and not only the rows laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.txtWord) + "/" + text(row, R.id.txtMeaning));
        }
        return rows;
    }

    /** Checks the score dialog, taps Restart, opens the new Quiz. */
    static Quiz restart(Quiz q, int score) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message must match exactly, including "Your have" and the trailing space.
        assertEquals("Your have Score " + score + " Out of 10 ", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the Restart click posted, so the next activity has been started before it
        // is read.
        idle(0);
        // Clears the latest dialog, so the check at question 10 of the next round sees only that
        // round's dialog.
        ShadowAlertDialog.reset();
        return start(shadowOf(q).getNextStartedActivity(), Quiz.class);
    }

    static SQLiteDatabase db(Context c) {
        // Each call opens a fresh read-write connection (flags 0) to the app's database file,
        // outside the app's own helper; callers close it.
        return SQLiteDatabase.openDatabase(c.getDatabasePath(DataBaseHelper.DBNAME).getPath(), null, 0);
    }

    static void exec(Context c, String sql) {
        try (SQLiteDatabase db = db(c)) {
            db.execSQL(sql);
        }
    }

    static List<String> words(Context c) {
        // Rows come as "word/meaning" in id order, so newly saved words come last.
        return query(c, "SELECT word || '/' || meaning FROM words ORDER BY id");
    }

    static List<String> query(Context c, String sql, String... args) {
        List<String> out = new ArrayList<>();
        try (SQLiteDatabase db = db(c); Cursor k = db.rawQuery(sql, args)) {
            while (k.moveToNext()) {
                // Only the first column of each row is collected.
                out.add(k.getString(0));
            }
        }
        return out;
    }

    static Button[] buttons(Quiz q) {
        return new Button[]{view(q, R.id.btnAns1), view(q, R.id.btnAns2), view(q, R.id.btnAns3),
                view(q, R.id.btnAns4)};
    }

    static List<String> answers(Quiz q) {
        return Stream.of(buttons(q)).map(b -> b.getText().toString()).toList();
    }

    /** The one button showing the meaning of the asked word. */
    static int right(Quiz q) {
        // Looks up the asked word's meaning in the table; get(0) throws if the word is not in the
        // table.
        String meaning = query(q, "SELECT meaning FROM words WHERE word = ?", text(q, R.id.txtQuestion)).get(0);
        int right = answers(q).indexOf(meaning);
        // The meaning must be on exactly one button: its first and last index must agree.
        assertTrue(right >= 0 && right == answers(q).lastIndexOf(meaning));
        return right;
    }

    static int fill(Button b) {
        // Assumes the button's background is a GradientDrawable and reads its default-state
        // colour.
        return ((GradientDrawable) b.getBackground()).getColor().getDefaultColor();
    }

    static int background(Activity a, int id) {
        // Assumes the view's background is a plain ColorDrawable.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }
}
