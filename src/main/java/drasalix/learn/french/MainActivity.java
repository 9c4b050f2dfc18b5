/*
 * Home screen that shows a nine-tile grid and routes each tap to a feature screen, a share sheet,
 * app rating or an external link. onCreate prepares the shared database through DataBaseHelper,
 * styles the title with a bundled font, loads one interstitial and a native ad, then fills the
 * grid from addGrids and wires its click handler. The tile order in addGrids must match the
 * position numbers in the switch in selectGridItem.
 */
package drasalix.learn.french;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import drasalix.learn.french.config.admob;
import drasalix.learn.french.database.DataBaseHelper;
import drasalix.learn.french.module.GridsAdapter;
import drasalix.learn.french.module.Item;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;

    GridView gridButtons;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs before the grid is wired, so the database in DataBaseHelper is set with this
        // context before any tile can be tapped.
        DataBaseHelper.setmDatabase(this);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/mokhtar_bold.ttf");

        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(typeface);

        // A single interstitial is requested here; nothing in this class requests another after it
        // has been shown.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(SettingsClasse.Interstitial);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // admob.admobNative fills the NativeadView container with a native ad.
        admob.admobNative(this,(LinearLayout)findViewById(R.id.NativeadView));



        gridButtons = (GridView) findViewById(R.id.gridbuttons);
        gridButtons.setAdapter(new GridsAdapter(this, addGrids()));

        selectGridItem();

    }

    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                 .build();

        interstitialAd.loadAd(adRequest);
    }

    public List<Item> addGrids(){
        // Each Item holds its position, a string key and the label shown on the tile. The list
        // order is the grid order, so position n in the click switch acts on the nth entry.
        List<Item> items = new ArrayList<Item>();
        items.add(new Item(0, "grid_categories", "دروس"));
        items.add(new Item(1, "grid_articles", "أهم الجمل والعبارات"));
        items.add(new Item(2, "dictionary", "قاموس"));
        items.add(new Item(3, "mynote", "ترجمتي"));
        items.add(new Item(4, "test", "إختبار"));
        items.add(new Item(5, "grid_settings", "إعدادات"));
        items.add(new Item(6, "grid_share", "شارك التطبيق"));
        items.add(new Item(7, "grid_rate", "تقييم التطبيق"));
        items.add(new Item(8, "moreapp", "تطبيقاتنا"));
        return items;
    }
    private void selectGridItem() {
        gridButtons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Tiles 0, 2, 3 and 4 start their screen and then show the interstitial if it is
                // loaded; tiles 1 and 5 open their screens without an ad. Every launched screen
                // gets the same fixed title extra.
                switch (position){
                    case 0 :
                        Intent intent = new Intent(getApplicationContext(), ListArticles.class);
                        intent.putExtra("title", "الصفحة الرئيسية");
                        startActivityForResult(intent, 1);
                        // Admob show interstitialAd
                        if (interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }
                        break;
                    case 1 :
                        Intent Quote = new Intent(getApplicationContext(),MainActivityTwo.class);
                        Quote.putExtra("title", "الصفحة الرئيسية");
                        startActivityForResult(Quote, 1);
                        break;
                    case 2 :
                        Intent dictionary = new Intent(getApplicationContext(),Dictionary.class);
                        dictionary.putExtra("title", "الصفحة الرئيسية");
                        startActivityForResult(dictionary, 1);
                        // Admob show interstitialAd
                        if (interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }
                        break;
                    case 3 :
                        Intent AddWord = new Intent(getApplicationContext(),AdWord.class);
                        AddWord.putExtra("title", "الصفحة الرئيسية");
                        startActivityForResult(AddWord, 1);
                        // Admob show interstitialAd
                        if (interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }
                        break;
                    case 4 :
                        Intent Test = new Intent(getApplicationContext(),Quiz.class);
                        Test.putExtra("title", "الصفحة الرئيسية");
                        startActivityForResult(Test, 1);
                        // Admob show interstitialAd
                        if (interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }
                        break;

                    case 5:
                        Intent setting = new Intent(getApplicationContext(), SettingsActivity.class);
                        setting.putExtra("title", "الصفحة الرئيسية");
                        startActivityForResult(setting, 1);
                        break;

                    case 6:
                        // Share App
                        Intent intentShare = new Intent(Intent.ACTION_SEND);
                        intentShare.setType("text/plain");
                        String sharinApp = "Hey my friend check out this free app\n " +
                                "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n";
                        intentShare.putExtra(android.content.Intent.EXTRA_SUBJECT, "Get new app");
                        intentShare.putExtra(android.content.Intent.EXTRA_TEXT, sharinApp);
                        startActivity(Intent.createChooser(intentShare, "Share via"));
                        break;

                    case 7 :
                        // Rating is delegated entirely to AppRater.
                        AppRater.rateLink(MainActivity.this);
                        break;

                    case 8 :
                        // Opens the configured link in whatever app handles ACTION_VIEW.
                        Intent Intent_moreaApps = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(SettingsClasse.more_apps_link));
                            startActivity(Intent_moreaApps);
                        break;

                }

            }
        });
    }

    /**
     * Back is handed to AppRater.app_launched and super is not called, so this method never closes
     * the screen itself.
     */
    @Override
    public void onBackPressed() {
        AppRater.app_launched(this);
    }
}
