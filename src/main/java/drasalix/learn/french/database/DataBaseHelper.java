package drasalix.learn.french.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import drasalix.learn.french.module.ItemListview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The bundled database db.sqlite, copied from the assets into the app's databases folder.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DBNAME = "db.sqlite";
    /** The databases folder, ending in "/". Set by setmDatabase. */
    public static String DBLOCATION;

    private Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DBNAME, null, 1);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Sets DBLOCATION and copies the bundled database there when it is not there yet.
     */
    public static void setmDatabase(Context context) {
        File dbFile = context.getDatabasePath(DBNAME);
        DBLOCATION = dbFile.getParent() + "/";
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        try (InputStream inputStream = context.getAssets().open(DBNAME);
             OutputStream outputStream = new FileOutputStream(dbFile)) {
            byte[] buff = new byte[1024];
            int length;
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ItemListview> getListItem() {
        return getList(null, null);
    }

    public ArrayList<ItemListview> getListItemFilterByIdCat(int idCat) {
        return getList("id_cat = ?", new String[]{String.valueOf(idCat)});
    }

    public ArrayList<ItemListview> getListItemFilterByTitle(String title) {
        return getList("title LIKE ?", new String[]{"%" + title + "%"});
    }

    public ArrayList<ItemListview> getListItemFilterByTitleAndCategorie(String title, int idCat) {
        return getList("title LIKE ? AND id_cat = ?", new String[]{"%" + title + "%", String.valueOf(idCat)});
    }

    /**
     * Reads through a connection opened now, after any copy of the asset, not through the
     * helper's own connection, which may still point at the file the copy replaced.
     */
    private ArrayList<ItemListview> getList(String selection, String[] selectionArgs) {
        ArrayList<ItemListview> items = new ArrayList<ItemListview>();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DBNAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = database.query("articles", new String[]{"id", "title", "text"},
                selection, selectionArgs, null, null, "id");
        while (cursor.moveToNext()) {
            items.add(new ItemListview(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        database.close();
        return items;
    }
}
