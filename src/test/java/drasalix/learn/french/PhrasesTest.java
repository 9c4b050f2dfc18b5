/*
 * Robolectric tests of the phrase section, entered through home tile 1. The grid screen
 * MainActivityTwo shows category cells, plus ad cells when online, and a category image starts
 * LessonWords with a zero-based lessonId. Tapping a lesson row opens a player dialog that steps
 * through phrases and plays a French clip and then an Arabic one. Network state is faked with
 * setNetwork before a screen opens. fakeMedia fakes playback, and every MediaPlayer created is
 * recorded in players, so playing() and the release check see all of them. Expected phrases are
 * read straight from the app's data.txt asset.
 */
package drasalix.learn.french;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PhrasesTest {
    /**
     * Filled by the create listener in creation order and never cleared within a test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /** The last grid: its controller, and its activity as built, before any recreate. */
    private ActivityController<MainActivityTwo> grid;
    private MainActivityTwo gridAsBuilt;
    /**
     * Kept so a test can destroy the lesson screen and then check that its players were released.
     */
    private ActivityController<LessonWords> lesson;

    @Before
    public void fakeMedia() {
        // Each source reports a 1000 ms duration and no preparation delay, so a clip completes
        // once the looper runs past 1000 ms; the tests idle for 1001 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** true: connected; false: a network that is not connected; null: no network. */
    private static void setNetwork(Boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // newInstance takes detailed state, network type, subtype, availability and state, so
        // false gives a Wi-Fi network that exists but is disconnected.
        shadowOf(cm).setActiveNetworkInfo(up == null ? null : ShadowNetworkInfo.newInstance(
                up ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                up ? State.CONNECTED : State.DISCONNECTED));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home, tile 1, the started grid: the activity left after its first render, recreated or not. */
    private MainActivityTwo openGrid() {
        grid = Robolectric.buildActivity(MainActivityTwo.class, HomeScreenTest.tapTile(HomeScreenTest.startHome(), 1));
        // Taken before setup so a later check can tell whether setup replaced the activity by
        // recreating it.
        gridAsBuilt = grid.get();
        grid.setup();
        idle();
        // After setup the controller may hold a different activity from gridAsBuilt, namely when
        // the screen rebuilt itself.
        return grid.get();
    }

    private static View cell(MainActivityTwo a, int position) {
        GridView g = (GridView) a.findViewById(R.id.gridView);
        // A null convertView makes the adapter build a fresh cell for any position, including ones
        // the grid never laid out, such as all 45 online cells.
        return g.getAdapter().getView(position, null, g);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static Intent tapCategory(MainActivityTwo a, int position) {
        // Ad cells have no imageView, so only category cells may be passed here.
        cell(a, position).findViewById(R.id.imageView).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpensOtherApp(Intent i) {
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(SettingsClasse.second_app_mainActivity, i.getDataString());
    }

    private LessonWords openLesson(int position) {
        lesson = Robolectric.buildActivity(LessonWords.class, tapCategory(openGrid(), position)).setup();
        idle();
        return lesson.get();
    }

    private static Dialog tapPhrase(LessonWords lesson, int row) {
        ((ListView) lesson.findViewById(R.id.listView)).getChildAt(row).performClick();
        idle();
        // getLatestDialog returns the most recently shown dialog, which is the player when the tap
        // opened one.
        return ShadowDialog.getLatestDialog();
    }

    /** {en, sp} of each phrase of a zero-based lesson, in file order. */
    private static List<String[]> phrases(int lessonId) throws Exception {
        JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get("src/main/assets/data.txt")),
                StandardCharsets.UTF_8));
        List<String[]> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            // lesson_id in the file counts from 1 while the screens use a zero-based id, hence the
            // +1: lesson 0 gets the entries with lesson_id 1. en is the text shown in the list and
            // on the first dialog line, and sp is shown on the second.
            if (o.getInt("lesson_id") == lessonId + 1) out.add(new String[] {o.getString("en"), o.getString("sp")});
        }
        return out;
    }

    /** The one player playing, or null. */
    private MediaPlayer playing() {
        MediaPlayer found = null;
        for (MediaPlayer p : players) {
            if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) {
                // Two started players at once fail here instead of one being picked.
                assertNull("two players playing", found);
                found = p;
            }
        }
        return found;
    }

    /** The bytes of the temp file a player was prepared from. */
    private static byte[] clipOf(MediaPlayer p) throws Exception {
        DataSource source = shadowOf(p).getDataSource();
        // The probe is created and deleted only to learn the temp directory, whose files are then
        // matched against the player's data source path.
        File probe = File.createTempFile("probe", null);
        probe.delete();
        for (File f : probe.getParentFile().listFiles()) {
            if (source.equals(DataSource.toDataSource(f.getAbsolutePath()))) return Files.readAllBytes(f.toPath());
        }
        // Reached when no file in the temp directory matches, that is when the player was prepared
        // from something other than a temp file.
        throw new AssertionError("data source is no temp file");
    }

    @Test
    public void gridShowsAdCellsOnlineAndRecreatesOnceWhenConnectivityChanges() {
        setNetwork(true);
        MainActivityTwo online = openGrid();
        assertEquals(45, ((GridView) online.findViewById(R.id.gridView)).getAdapter().getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            View cell = cell(online, i);
            // Every fourth cell is an ad, at positions 3, 7, …, 43: 11 ads and 34 categories in 45
            // cells.
            boolean ad = i % 4 == 3;
            assertEquals("ad at " + i, ad, cell.findViewById(R.id.adView) instanceof NativeExpressAdView);
            assertEquals("image at " + i, !ad, cell.findViewById(R.id.imageView) != null);
            if (!ad) names.add(text(cell.findViewById(R.id.textView_categoryName)));
        }
        assertEquals("شجرة العائلة", names.get(0));
        assertTrue(names.get(33).startsWith("لا تنسى زيارة متجرنا"));
        // All 34 category names differ, so the offline comparison below checks their order and not
        // just their content.
        assertEquals(34, new HashSet<>(names).size());

        // The last grid rendered online, so a disconnected one rebuilds itself, once.
        setNetwork(false);
        MainActivityTwo offline = openGrid();
        // The previous openGrid rendered online, so this first disconnected instance is replaced
        // and destroyed.
        assertNotSame(gridAsBuilt, offline);
        assertTrue(gridAsBuilt.isDestroyed());
        idle();
        assertSame(offline, grid.get());
        // Offline there are no ad cells, so the 34 categories fill positions 0 to 33 in their
        // online order.
        assertEquals(34, ((GridView) offline.findViewById(R.id.gridView)).getAdapter().getCount());
        for (int i = 0; i < 34; i++) {
            View cell = cell(offline, i);
            assertNull(cell.findViewById(R.id.adView));
            assertEquals(names.get(i), text(cell.findViewById(R.id.textView_categoryName)));
        }
        // And back online: rebuilt again.
        setNetwork(true);
        MainActivityTwo back = openGrid();
        // Going from offline back to online also rebuilds the screen.
        assertNotSame(gridAsBuilt, back);
    }

    @Test
    public void categoryImageStartsItsLessonAndLastCellOpensOtherApp() {
        setNetwork(true);
        MainActivityTwo a = openGrid();
        // A cell's lesson skips the ad cells before it: cell 4 follows the ad at 3, so it is
        // lesson 3, and cell 42 follows ten ads, so it is lesson 32.
        int[][] cellToLesson = {{0, 0}, {2, 2}, {4, 3}, {8, 6}, {42, 32}};
        for (int[] c : cellToLesson) {
            Intent lesson = tapCategory(a, c[0]);
            assertEquals(LessonWords.class.getName(), lesson.getComponent().getClassName());
            assertEquals("cell " + c[0], c[1], lesson.getIntExtra("lessonId", -1));
        }
        // Cell 44 is the 34th and last category, which opens the other app instead of a lesson.
        assertOpensOtherApp(tapCategory(a, 44));

        setNetwork(null);
        a = openGrid();
        // With no network there are no ad cells, so cell 32 is lesson 32 and cell 33 is the link
        // cell.
        assertEquals(32, tapCategory(a, 32).getIntExtra("lessonId", -1));
        assertOpensOtherApp(tapCategory(a, 33));
    }

    @Test
    public void lessonShowsItsTitleAndExactlyItsPhrasesUpToTheFilesLastEntry() throws Exception {
        setNetwork(true);
        int[][] cellToLesson = {{0, 0}, {42, 32}};
        String[] titles = {"العائلة", "الصفات"};
        ListView list = null;
        for (int k = 0; k < 2; k++) {
            LessonWords lesson = openLesson(cellToLesson[k][0]);
            // textView2 holds the lesson's title.
            assertEquals(titles[k], text(lesson.findViewById(R.id.textView2)));
            list = lesson.findViewById(R.id.listView);
            List<String[]> expected = phrases(cellToLesson[k][1]);
            // The row count must equal the number of file entries for that lesson.
            assertEquals(expected.size(), list.getAdapter().getCount());
            // Each row shows only the en text, and row i is the i-th entry in file order.
            for (int i = 0; i < expected.size(); i++) assertEquals(expected.get(i)[0], text(list.getChildAt(i)));
        }
        // The file's last entry, id 99, ends lesson 32.
        assertEquals("Ce film est très intéressant.", text(list.getChildAt(2)));
    }

    @Test
    public void playerDialogShowsPhraseAndStepsWithinTheLesson() throws Exception {
        setNetwork(true);
        List<String[]> expected = phrases(0);
        Dialog player = tapPhrase(openLesson(0), 1);
        // {button tapped (0 = none), row shown after}
        int[][] steps = {{0, 1}, {R.id.button, 0}, {R.id.button, 0}, {R.id.button2, 1}, {R.id.button2, 2},
                {R.id.button2, 2}};
        // The player opens on row 1. button steps back to 0, and a second tap stays at 0. button2
        // then steps to 1 and 2, and a further tap still shows 2.
        for (int[] s : steps) {
            if (s[0] != 0) player.findViewById(s[0]).performClick();
            idle();
            // textView4 shows the en text and textView5 the sp text of the current phrase.
            assertEquals(expected.get(s[1])[0], text(player.findViewById(R.id.textView4)));
            assertEquals(expected.get(s[1])[1], text(player.findViewById(R.id.textView5)));
        }
    }

    @Test
    public void playTogglePlaysFrenchClipThenArabicClip() throws Exception {
        setNetwork(true);
        byte[] french = Files.readAllBytes(Paths.get("stubs/storage/f1.mp3"));
        byte[] arabic = Files.readAllBytes(Paths.get("stubs/storage/a1.mp3"));
        // The clips must differ, or the byte comparisons below could not tell them apart.
        assertFalse(Arrays.equals(french, arabic));
        Dialog player = tapPhrase(openLesson(0), 0);
        // Opening the dialog alone plays nothing.
        assertNull(playing());

        ToggleButton toggle = player.findViewById(R.id.toggleButton);
        toggle.performClick();
        MediaPlayer first = playing();
        assertArrayEquals(french, clipOf(first));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        // The first clip ran past its 1000 ms and completed, and the player started after it holds
        // the Arabic clip.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(first).getState());
        assertArrayEquals(arabic, clipOf(playing()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertNull(playing());
        // Once the second clip ends, nothing plays and the toggle has reset itself to unchecked.
        assertFalse(toggle.isChecked());

        // Leaving the lesson releases its players.
        toggle.performClick();
        // The toggle was tapped again just before, so destroy must also move a freshly started
        // player to END, the state after release.
        lesson.destroy();
        for (MediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
    }

    @Test
    public void offlinePlayerShowsToastAndFetchesNothing() throws Exception {
        // false means a network exists but is disconnected, unlike null.
        setNetwork(false);
        Dialog player = tapPhrase(openLesson(0), 0);
        assertEquals("المرجوا الإتصال بالأنترنت !!", ShadowToast.getTextOfLatestToast());
        assertEquals(phrases(0).get(0)[0], text(player.findViewById(R.id.textView4)));
        // The loading spinner stays invisible because nothing is fetched.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.progressBar_loadingMp3).getVisibility());
        assertFalse(players.isEmpty());
        // Players are created, but none is given a data source.
        for (MediaPlayer p : players) assertNull(shadowOf(p).getDataSource());
    }
}
