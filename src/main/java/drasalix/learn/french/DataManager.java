/*
 * Reads and writes the words table of the copied database file. Every query goes through getWords,
 * which opens its own read-write connection via open(), copies the first two columns of each row
 * into a Word, and closes cursor and connection before returning, so no connection outlives a
 * call. The file must already exist, since open() does not ask SQLite to create it.
 */
package drasalix.learn.french;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import drasalix.learn.french.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The words table of the bundled database that DataBaseHelper copies.
 */
public class DataManager {
    private Context context;

    public DataManager(Context context) {
        this.context = context;
    }

    public List<Word> getAllData() {
        return getWords("SELECT word, meaning FROM words ORDER BY id", null);
    }

    // The words whose word or meaning contains the text.
    public List<Word> getAllSearchData(String text) {
        // A % or _ inside text is passed through and acts as a LIKE wildcard too; the pattern is
        // bound once for each column.
        String pattern = "%" + text + "%";
        return getWords("SELECT word, meaning FROM words WHERE word LIKE ? OR meaning LIKE ? ORDER BY id",
                new String[]{pattern, pattern});
    }

    public Word DayOfWord() {
        // An empty table gives an empty list and get(0) throws, so at least one row is required.
        return getWords("SELECT word, meaning FROM words ORDER BY RANDOM() LIMIT 1", null).get(0);
    }

    // Four different words drawn at random.
    public List<Word> Quiz() {
        // A table with fewer than four rows gives a shorter list.
        return getWords("SELECT word, meaning FROM words ORDER BY RANDOM() LIMIT 4", null);
    }

    public void addWord(String word, String meaning) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("meaning", meaning);
        SQLiteDatabase database = open();
        database.insert("words", null, values);
        database.close();
    }

    private List<Word> getWords(String sql, String[] args) {
        List<Word> words = new ArrayList<Word>();
        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            words.add(new Word(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        database.close();
        return words;
    }

    private SQLiteDatabase open() {
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DataBaseHelper.DBNAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }
}
