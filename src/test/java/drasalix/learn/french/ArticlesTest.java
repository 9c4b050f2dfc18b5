/*
 * Robolectric tests of the articles section that reach it the way a user does. openList taps tile
 * 0 on a freshly started home screen and builds ListArticles from the intent that tap returns.
 * rows then reads what is actually laid out, so assertions see ad slots and articles in display
 * order. search drives the toolbar SearchView, and row clicks and menu actions are checked through
 * the intent the list starts. openList and search idle the main looper after acting, so posted
 * filtering and layout work has run before anything is read.
 */
package drasalix.learn.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The articles list (home tile 0), its category filter, its search box and the article page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough for all 11 rows of the full list to be laid out
public class ArticlesTest {

    static final String AD = "AD";
    static final String T1 = "التحية في اللغة الفرنسية", T2 = "عبارات التعارف",
            T3 = "عبارات المجاملة اليومية", T4 = "الأرقام من واحد إلى عشرة", T5 = "أيام الأسبوع",
            T6 = "عبارات في المطعم", T7 = "السؤال عن الطريق", T8 = "التسوق وشراء الحاجات";
    static final String PHRASES = "عبارات"; // in the titles of articles 2, 3 (category 1) and 6 (category 2)

    /** Starts home, taps tile 0 and starts the list it asks for, with "id_cat" added when not 0. */
    static ListArticles openList(int idCat) {
        // The intent from the real tile keeps whatever extras the home screen set; id_cat is only
        // added on top, and 0 leaves the list unfiltered.
        Intent intent = HomeScreenTest.tapTile(HomeScreenTest.startHome(), 0);
        if (idCat != 0) {
            intent.putExtra("id_cat", idCat);
        }
        ListArticles list = Robolectric.buildActivity(ListArticles.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** What the user sees in the list: each shown row's title, or AD for a native-ad slot. */
    static List<String> rows(ListArticles list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.listViewtest);
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Article rows are plain TextViews while ad rows are containers whose first child is
            // the ad. Any other row becomes "?", so an unexpected row fails the list comparison
            // instead of being skipped.
            seen.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((ViewGroup) row).getChildAt(0) instanceof NativeExpressAdView ? AD : "?");
        }
        return seen;
    }

    /** Opens the toolbar's search item and types the text into its SearchView. */
    static void search(ListArticles list, String text) {
        MenuItem item = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // setQuery with submit false reaches only the query-text listener, as typing does, and no
        // submit is fired.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(ListArticles list, int position) {
        // The child index equals the adapter position only because the list starts unscrolled with
        // every row laid out.
        return ((RecyclerView) list.findViewById(R.id.listViewtest)).getChildAt(position);
    }

    @Test
    public void tileZeroListsEveryArticleWithAdSlotsAtRows0_4_8() {
        ListArticles list = openList(0);

        assertEquals("الصفحة الرئيسية", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        // Ads take rows 0, 4 and 8, and each is followed by three articles, so eight articles make
        // eleven rows.
        assertEquals(Arrays.asList(AD, T1, T2, T3, AD, T4, T5, T6, AD, T7, T8), rows(list));
        assertFalse(list.findViewById(R.id.noArticles).isShown());
    }

    /** id_cat 2 holds 3 articles: an ad slot goes before them and one after them at row 4. */
    @Test
    public void categoryExtraListsOnlyThatCategoryAndSearchStaysInIt() {
        ListArticles list = openList(2);
        // T6 to T8 fill rows 1 to 3, so the next slot, row 4, is an ad even though no article
        // follows it.
        assertEquals(Arrays.asList(AD, T6, T7, T8, AD), rows(list));

        search(list, PHRASES);
        // The search stays inside the category: only T6 of its three titles holds PHRASES, and one
        // article never reaches a second ad slot.
        assertEquals(Arrays.asList(AD, T6), rows(list));

        // An empty query restores the whole category list, not every article.
        search(list, "");
        assertEquals(Arrays.asList(AD, T6, T7, T8, AD), rows(list));
    }

    @Test
    public void searchFiltersTitlesAndNoMatchShowsNoArticles() {
        ListArticles list = openList(0);
        View noArticles = list.findViewById(R.id.noArticles);

        search(list, PHRASES);
        // Three matches fill rows 1 to 3, so row 4 is again an ad slot.
        assertEquals(Arrays.asList(AD, T2, T3, T6, AD), rows(list));

        search(list, "zzz");
        assertTrue(noArticles.isShown());
        // With no match not even the first ad slot is shown; the list is empty and noArticles is
        // displayed instead.
        assertEquals(Arrays.asList(), rows(list));
        assertEquals("noArticles covers the list", list.findViewById(R.id.listViewtest).getHeight(),
                noArticles.getHeight());

        // When rows come back after a no-match search, noArticles must be hidden again.
        search(list, PHRASES);
        assertEquals(Arrays.asList(AD, T2, T3, T6, AD), rows(list));
        assertFalse(noArticles.isShown());
    }

    /** Row 5 is article 4, after the second ad slot; the ad slots start nothing. */
    @Test
    public void tappingArticleRowOpensDetailsWithItsTitleAndHtml() {
        ListArticles list = openList(0);

        // Row 4 is an ad slot, and clicking it starts nothing.
        row(list, 4).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        row(list, 5).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Details.class.getName(), opened.getComponent().getClassName());

        Details details = Robolectric.buildActivity(Details.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(T4, ((Toolbar) details.findViewById(R.id.toolbar)).getTitle().toString());
        ShadowWebView.LoadDataWithBaseURL page =
                shadowOf((WebView) details.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        // The page wraps the article's HTML in a body padded at the bottom, and the match checks
        // both that wrapper and the start of the article's own text.
        assertTrue(page.data, page.data.contains("<body style='padding-bottom:60px'><h3>العد بالفرنسية</h3>"));
    }

    @Test
    public void settingsMenuItemOpensSettings() {
        ListArticles list = openList(0);

        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0));

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
    }
}
