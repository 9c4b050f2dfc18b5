/*
 * Shows a list of articles read from the local SQLite database, with native ads placed between
 * them and an interstitial ad offered every few article taps. The list holds either all articles
 * or one category, chosen by the "id_cat" extra. onCreate copies the bundled database on first
 * run, sets up the toolbar and RecyclerView, and then fills articleItems through one of the
 * adapterArticles methods. Each of those methods rebuilds articleItems, inserts ad slots, starts a
 * chain of ad loads and installs a fresh ListArticleAdapter. The search view in the menu calls the
 * same methods on every keystroke, and tapping an article opens Details.
 */
package drasalix.learn.french;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import drasalix.learn.french.adapter.ListArticleAdapter;
import drasalix.learn.french.config.admob;
import drasalix.learn.french.database.DataBaseHelper;
import drasalix.learn.french.module.ItemListview;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ListArticles extends AppCompatActivity implements ListArticleAdapter.ItemClickListener{

    InterstitialAd interstitialAd;

    Toolbar toolbar;
    ActionBar actionBar;


    private LinearLayout noArticles;
    private RecyclerView RVItems;

    /**
     * Mixed list shared with the adapter: ItemListview rows plus NativeExpressAdView entries at
     * indices 0, 4, 8 and so on. It stays null if onCreate returns early after a failed database
     * copy.
     */
    ArrayList<Object> articleItems;

    DataBaseHelper mDBHelper;
    private int id_cat;
    private boolean currentListCategorie = false;

    int backIcon;
    int backIconRtl;
    int homeIndicatorIcon ;

    /**
     * Height in dp of each native ad; the width is fixed at 300 in setUpAndLoadNativeExpressAds.
     */
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;

    /**
     * Spacing of ad slots in articleItems. The ad itself takes one of the slots, so three articles
     * sit between consecutive ads.
     */
    public static final int ITEMS_PER_AD = 4;

    private static final String AD_UNIT_ID = SettingsClasse.Native;
    private ListArticleAdapter adapterRV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backIcon = R.drawable.ic_arrow_back;
        backIconRtl = R.drawable.ic_arrow_back_rtl;
        homeIndicatorIcon = backIcon;

        // In RTL mode the window is flipped and the mirrored back arrow is used as the up
        // indicator.
        if (SettingsClasse.supportRTL){
            forceRTLIfSupported();
            homeIndicatorIcon = backIconRtl;
        }

        setContentView(R.layout.activity_articles_list2);

        // initialisation of Toolbar @ actionBar
            //Toolbar
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            actionBar = getActionBar();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(homeIndicatorIcon);
            setTitle(getIntent().getStringExtra("title"));



        mDBHelper  = new DataBaseHelper(this);
        // View @ RecyclerView
        RVItems = (RecyclerView) findViewById(R.id.listViewtest);
        RVItems.setHasFixedSize(true);
        RVItems.setLayoutManager(new LinearLayoutManager(this));

        // Copy db if it doesn't exists
        if (!getApplicationContext().getDatabasePath("db.sqlite").exists()) {
            mDBHelper.getReadableDatabase();
            // On failure onCreate stops here, so no ads, list or category load happen and
            // articleItems stays null; the search listener checks for that.
            if (!copyDatabase(this)) {
                Toast.makeText(this, "Copy data error DB "+DataBaseHelper.DBLOCATION, Toast.LENGTH_LONG).show();
                return;
            }
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(SettingsClasse.Interstitial);
        // Requests a new interstitial each time one is closed, so the next time onItemClick
        // reaches its threshold it can find a loaded ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        noArticles = (LinearLayout) findViewById(R.id.noArticles);

        articleItems = new ArrayList<Object>();

        // 0 is both the default when the extra is missing and the value meaning no category
        // filter.
        id_cat = getIntent().getIntExtra("id_cat",0);

        if (id_cat != 0){
            adapterArticlesFilterByIdCat(id_cat);
        }else {
            adapterAllArticles();
        }

    }

    /**
     * Inserts an empty ad view at every ITEMS_PER_AD-th index, and the bound is rechecked as the
     * list grows. With 3 articles it inserts at 0 (size 4), then at 4 (size 5), and stops at 8,
     * giving ad, a1, a2, a3, ad. With 6 articles the ads land at 0, 4 and 8. It must run once on a
     * list that holds only articles.
     */
    private void addNativeExpressAds() {
        for (int i = 0; i <= articleItems.size(); i += ITEMS_PER_AD ) {
            final NativeExpressAdView adView = new NativeExpressAdView(ListArticles.this);
            articleItems.add(i, adView);
        }
    }

    private void setUpAndLoadNativeExpressAds() {
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad.
        RVItems.post(new Runnable() {
            @Override
            public void run() {
                // Set the ad size and ad unit ID for each Native Express ad in the items list.
                for (int i = 0; i < articleItems.size(); i += ITEMS_PER_AD) {
                    // This cast relies on addNativeExpressAds having placed an ad at every
                    // multiple of ITEMS_PER_AD below the list size.
                    final NativeExpressAdView adView =
                            (NativeExpressAdView) articleItems.get(i);
                    // AdSize takes density-independent pixels, so each ad is 300 by
                    // NATIVE_EXPRESS_AD_HEIGHT dp.
                    AdSize adSize = new AdSize(300, NATIVE_EXPRESS_AD_HEIGHT);
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(AD_UNIT_ID);
                }

                // Load the first Native Express ad in the items list.
                loadNativeExpressAd(0);
            }
        });
    }

    /**
     * Loads ads one at a time. Each ad's listener calls this method again with index +
     * ITEMS_PER_AD, whether its load succeeded or failed, and the chain ends once index passes the
     * end of the list. With ads at 0, 4 and 8, loads go 0, 4, 8, and the call for 12 returns.
     */
    private void loadNativeExpressAd(final int index) {

        if (index >= articleItems.size()) {
            return;
        }

        Object item = articleItems.get(index);
        if (!(item instanceof NativeExpressAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");
        }

        final NativeExpressAdView adView = (NativeExpressAdView) item;

        // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous Native Express ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous Native Express ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                        + " load the next Native Express ad in the items list.");
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }
        });

        // Load the Native Express ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ad entries are ignored; only article rows open Details, with the article id, text and
        // title as extras.
        if (articleItems.get(position) instanceof ItemListview){
            ItemListview item = (ItemListview)articleItems.get(position);
            try {
                Intent intent = new Intent(ListArticles.this, Details.class);
                intent.putExtra("id", item.getId());
                // Concatenating with an empty string always passes a String; if the getter returns
                // null, the extra reads "null".
                intent.putExtra("detail", (""+item.getText()));
                intent.putExtra("title", (""+item.getTitle()));
                startActivityForResult(intent, 1);


                // admob.mCount is a shared counter. When it equals nbShowInterstitial, the
                // interstitial is shown if loaded, and the counter restarts even if no ad was
                // ready; then it is incremented. With a threshold of 3, the counter reads 1 after
                // a reset, then 2, then 3, so every third tap offers an ad.
                if (admob.mCount == admob.nbShowInterstitial){
                    if (interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }
                    admob.mCount = 0;
                }
                admob.mCount++;

            }catch (Exception e){
                 e.printStackTrace();
            }
        }
    }


    /**
     * Forces the whole window into right-to-left layout; the version check leaves older releases,
     * which lack layout direction, untouched.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Reloads every article. An empty result shows the placeholder but leaves the previous adapter
     * attached.
     */
    public void adapterAllArticles(){
        articleItems = new ArrayList<Object>();
        articleItems.clear();
        articleItems.addAll(mDBHelper.getListItem());
        if (articleItems.size() != 0){
            noArticles.setVisibility(View.GONE);

            addNativeExpressAds();
            setUpAndLoadNativeExpressAds();

            adapterRV = new ListArticleAdapter(ListArticles.this, articleItems);
            adapterRV.setClickListener(this);
            RVItems.setAdapter(adapterRV);
        }else {
            currentListCategorie = false;
            noArticles.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like adapterAllArticles but limited to one category, and it reuses the existing list
     * object instead of replacing it.
     */
    public void adapterArticlesFilterByIdCat(final int id_cat){
        articleItems.clear();
        articleItems.addAll(mDBHelper.getListItemFilterByIdCat(id_cat));
        if (articleItems.size() != 0){
            noArticles.setVisibility(View.GONE);

            addNativeExpressAds();
            setUpAndLoadNativeExpressAds();

            adapterRV = new ListArticleAdapter(ListArticles.this, articleItems);
            adapterRV.setClickListener(this);
            RVItems.setAdapter(adapterRV);
        }else {
            currentListCategorie = false;
            noArticles.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Title search over all articles. On an empty result the adapter is removed, so no stale rows
     * remain under the placeholder.
     */
    public void adapterArticlesFilterByName(final String title){
        articleItems.clear();
        articleItems.addAll(mDBHelper.getListItemFilterByTitle(title));
        if (articleItems.size() != 0){
            noArticles.setVisibility(View.GONE);

            addNativeExpressAds();
            setUpAndLoadNativeExpressAds();

            adapterRV = new ListArticleAdapter(ListArticles.this, articleItems);
            adapterRV.setClickListener(this);
            RVItems.setAdapter(adapterRV);
        }else {
            currentListCategorie = false;
            RVItems.setAdapter(null);
            noArticles.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Title search within the id_cat category, used by the search view when the screen was opened
     * for a category.
     */
    public void adapterArticlesFilterByNameAndCategorie(final String title, final int id){
        articleItems.clear();
        articleItems.addAll(mDBHelper.getListItemFilterByTitleAndCategorie(title,id));
        if (articleItems.size() != 0){
            noArticles.setVisibility(View.GONE);
            addNativeExpressAds();
            setUpAndLoadNativeExpressAds();
            adapterRV = new ListArticleAdapter(ListArticles.this, articleItems);
            adapterRV.setClickListener(this);
            RVItems.setAdapter(adapterRV);
        }else {
            RVItems.setAdapter(null);
            noArticles.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the bundled db.sqlite asset to DBLOCATION in 1 KB chunks; read returns -1 at the end
     * of the asset, which ends the loop. Any exception while opening or copying yields false, and
     * try-with-resources closes both streams either way.
     */
    private boolean copyDatabase(Context context) {
        String outFileName = DataBaseHelper.DBLOCATION + "db.sqlite";
        try (InputStream inputStream = context.getAssets().open("db.sqlite");
             OutputStream outputStream = new FileOutputStream(outFileName)) {
            byte[] buff = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            outputStream.flush();
            Log.w("MainActivity2","DB copied");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts loading an interstitial; onItemClick shows it later, and only once isLoaded is true.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                 .build();

        interstitialAd.loadAd(adRequest);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.articles, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);

        // The search box text, hint and clear icon are restyled through the support SearchView's
        // internal view ids.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(Color.WHITE);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(Color.WHITE);
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_clear);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the SearchView to the searchable configuration declared for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.searchArticles));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // onCreate returned before the list was set up when the database copy failed.
                if (articleItems == null) {
                    return false;
                }
                // Each keystroke queries the database again and rebuilds the list and its ads; the
                // category filter is kept when the screen was opened for one.
                if (id_cat != 0){
                    adapterArticlesFilterByNameAndCategorie(newText,id_cat);
                }else {
                    adapterArticlesFilterByName(newText);
                }
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the screen and settings opens SettingsActivity with a fixed title. The
        // search item returns true without acting, because the SearchView handles input itself.
        // Any other item shows an error toast and falls back to the framework.
        switch (id) {
            case android.R.id.home :
                finish();
                break;
            case R.id.action_settings :
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                intent.putExtra("title", "الإعدادات");
                startActivityForResult(intent, 1);
                break;
            case R.id.action_search :
                break;
            default :
                Toast.makeText(this,"Sorry some Error block app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
        }


        return true;
    }
}
