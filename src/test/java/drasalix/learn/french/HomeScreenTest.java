/*
 * Robolectric tests of the home screen. startHome builds MainActivity through its lifecycle, and
 * tapTile clicks a grid cell and returns the intent that click started; ArticlesTest and
 * PhrasesTest reuse both as their way in. The tests check the nine tiles' titles and targets, save
 * a natively rendered image of the screen, and walk the back-press rating dialog, whose stored
 * flag stays set for the rest of a test.
 */
package drasalix.learn.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    /** The start: launches the manifest's launcher activity and saves the home screen as target/screens/home.png. */
    @Test
    public void startShowsNineTilesAndSavesScreen() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Resolving the launcher from the manifest makes the test follow whichever activity the
        // manifest declares instead of naming one.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // setup runs create, start, postCreate, resume and visible, so the grid is laid out before
        // its children are read.
        @SuppressWarnings("unchecked")
        Activity home = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                launch.getComponent().getClassName()), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = home.findViewById(R.id.gridbuttons);
        String[] titles = {"دروس", "أهم الجمل والعبارات", "قاموس", "ترجمتي", "إختبار", "إعدادات",
                "شارك التطبيق", "تقييم التطبيق", "تطبيقاتنا"};
        assertEquals(titles.length, grid.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.titleItem)).getText().toString());
        }
        assertEquals(View.GONE, home.findViewById(R.id.NativeadView).getVisibility());

        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The relative path resolves against the working directory the tests run in.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/home.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static MainActivity startHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps a home tile and returns the intent it starts. */
    static Intent tapTile(MainActivity home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.gridbuttons);
        // The position is passed as both the position and the row id, together with the clicked
        // child view.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // getNextStartedActivity removes the intent it returns, so consecutive taps each read
        // their own; it gives null when the tap started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachTileStartsItsScreenOrLink() {
        MainActivity home = startHome();
        Class<?>[] screens = {ListArticles.class, MainActivityTwo.class, Dictionary.class, AdWord.class,
                Quiz.class, SettingsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Tiles 0 to 5 open these screens, in this order.
            assertEquals(screens[i].getName(), tapTile(home, i).getComponent().getClassName());
        }
        String store = "https://play.google.com/store/apps/details?id=drasalix.learn.french";
        Intent chooser = tapTile(home, 6);
        // Tile 6 wraps the share intent in a chooser, and the store link sits in the text of the
        // wrapped intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        Intent rate = tapTile(home, 7);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store URL names the app's own package.
        assertEquals(store, rate.getDataString());

        Intent more = tapTile(home, 8);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(SettingsClasse.more_apps_link, more.getDataString());
    }

    @Test
    public void backAsksToRateAndExitFinishes() {
        MainActivity home = startHome();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog is up and the activity still runs; only the negative button finishes it.
        assertFalse(home.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void afterRatingBackFinishesAtOnce() {
        MainActivity home = startHome();
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store page but leaves the home screen running.
        assertFalse(home.isFinishing());

        // Clearing the recorded dialogs lets the null check below prove that no new dialog
        // appeared.
        ShadowAlertDialog.reset();
        home.onBackPressed();
        // The flag saved by the positive button makes this second back press finish at once.
        assertTrue(home.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
