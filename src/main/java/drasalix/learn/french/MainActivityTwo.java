/*
 * Shows a grid of lesson categories, each an image with a name in a bundled font, and opens a
 * lesson screen for the tapped category. While the network is reachable the grid interleaves
 * native ad cells, so the adapter maps grid positions back to category indexes; offline it shows
 * categories only. Two static flags make the activity recreate itself once whenever the observed
 * connectivity changes, so the grid is rebuilt with the matching cell count. An interstitial ad is
 * requested in onCreate and shown after a lesson is started, if it has loaded.
 */
package drasalix.learn.french;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class MainActivityTwo extends AppCompatActivity {
    Toolbar toolbar;
    ActionBar  actionBar;
    int backArrowIcon;
    int backArrowIconRtl;
    int homeUpIcon;
    /**
     * Static so they survive recreate(). Both start true, and each getView call clears the flag
     * for the current state and sets the other one, so recreate() runs only on the first getView
     * after connectivity differs from the last handled state, including once on the first display.
     */
    static boolean onlineRecreateNeeded=true;
    static boolean offlineRecreateNeeded=true;
    /**
     * Requested once per activity instance, so every recreate() requests a new one. It is shown
     * from the grid's click handler.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Number of ad cells that come before the position being bound. getView writes it on every
     * call before using it to index the category arrays.
     */
    int categoryOffset;
    /**
     * Paired with categoryNames by index: entry i of both arrays forms category i, and i is also
     * the lessonId sent to LessonWords. Each array has 34 entries. The last entry is the cell that
     * opens an external link instead of a lesson.
     */
    int []categoryImages={
            R.drawable.family,R.drawable.gettingtoknowothers,R.drawable.school
            ,R.drawable.countriesandlanguages,R.drawable.readingandwriting
            ,R.drawable.numbers,R.drawable.dateandtime,R.drawable.activities
            ,R.drawable.colors,R.drawable.fruitsandfood,R.drawable.seasonsandweather
            ,R.drawable.inthehouse,R.drawable.appointment,R.drawable.inthecity
            ,R.drawable.innature,R.drawable.inthehotel,R.drawable.attherestaurant
            ,R.drawable.attheairport,R.drawable.transportation,R.drawable.askingfordirections
            ,R.drawable.atthezoo,R.drawable.atthedoctor,R.drawable.atthpostoffice
            ,R.drawable.atthebank,R.drawable.vacationactivities,R.drawable.sports
            ,R.drawable.shopping,R.drawable.feelings,R.drawable.negation
            ,R.drawable.possessivepronouns,R.drawable.runningerrands,R.drawable.givingreasons
            ,R.drawable.adjectives,
            R.drawable.more
    };
    /**
     * Must keep the same length and order as categoryImages, because getView indexes both arrays
     * with the same value.
     */
    String []categoryNames={
            "\u0634\u062c\u0631\u0629 \u0627\u0644\u0639\u0627\u0626\u0644\u0629" ,
            "\u0623\u0647\u0645 \u0627\u0644\u0643\u0644\u0645\u0627\u062a \u0648\u0627\u0644\u062c\u0645\u0644 \u0644\u0645\u0642\u0627\u0628\u0644\u0629 \u0648\u0627\u0644\u062a\u0631\u062d\u064a\u0628 \u0628\u0634\u062e\u0635 \u0622\u062e\u0631 \u0644\u0623\u0648\u0644 \u0645\u0631\u0629"
            ,"\u0623\u0647\u0645 \u0627\u0644\u0643\u0644\u0645\u0627\u062a \u0648\u0627\u0644\u062c\u0645\u0644 \u0644\u062a\u0639\u0628\u064a\u0631 \u062f\u0627\u062e\u0644 \u0627\u0644\u0645\u062f\u0631\u0633\u0629"
            ,"\u0623\u0647\u0645 \u0627\u0644\u062c\u0645\u0644 \u0648\u0627\u0644\u0639\u0628\u0627\u0631\u0627\u062a \u0623\u062b\u0646\u0627\u0621 \u0627\u0644\u0633\u0641\u0631"
            ,"\u0627\u0644\u062a\u0639\u0628\u064a\u0631 \u0639\u0646 \u0627\u0644\u0642\u0631\u0627\u0621\u0629 \u0648\u0627\u0644\u0643\u062a\u0627\u0628\u0629"
            ,"\u0639\u0627\u0644\u0645 \u0627\u0644\u0623\u0631\u0642\u0627\u0645 \u0648\u0627\u0644\u0631\u064a\u0627\u0636\u064a\u0627\u062a"
            ,"\u0627\u0644\u062a\u0639\u0628\u064a\u0631 \u0639\u0646 \u0627\u0644\u0648\u0642\u062a \u0648\u0627\u0644\u062a\u0627\u0631\u064a\u062e"
            ,"\u0623\u0647\u0645 \u0627\u0644\u0639\u0628\u0627\u0631\u0627\u062a \u0623\u062b\u0646\u0627\u0621 \u0645\u0632\u0627\u0648\u0644\u0629 \u0627\u0644\u0623\u0646\u0634\u0637\u0629 \u0627\u0644\u064a\u0648\u0645\u064a\u0629"
            ,"\u0627\u0644\u062a\u0639\u0628\u064a\u0631 \u0639\u0646 \u0627\u0644\u0623\u0644\u0648\u0627\u0646"
            ,"\u0627\u0644\u062a\u0639\u0628\u064a\u0631 \u0623\u062b\u0646\u0627\u0621 \u0627\u0644\u0637\u0639\u0627\u0645"
            ,"\u0627\u0644\u062a\u0639\u0628\u064a\u0631 \u0639\u0646 \u062d\u0627\u0644\u0629 \u0627\u0644\u0637\u0642\u0633 \u0648\u0627\u0644\u0641\u0635\u0648\u0644 \u0627\u0644\u0623\u0631\u0628\u0639\u0629"
            ,"\u0623\u0643\u062b\u0631 \u0627\u0644\u0639\u0628\u0627\u0631\u0627\u062a \u0625\u0633\u062a\u0639\u0645\u0627\u0644\u0627 \u062f\u0627\u062e\u0644 \u0627\u0644\u0645\u0646\u0632\u0644"
            ,"\u0623\u0643\u062b\u0631 \u0627\u0644\u0639\u0628\u0627\u0631\u0627\u062a \u0625\u0633\u062a\u0639\u0645\u0627\u0644\u0627 \u0641\u064a \u0627\u0644\u0645\u0648\u0627\u0639\u064a\u062f"
            ,"\u0623\u0643\u062b\u0631 \u0627\u0644\u0639\u0628\u0627\u0631\u0627\u062a \u0625\u0633\u062a\u0639\u0645\u0627\u0644\u0627 \u0641\u064a \u0648\u0633\u0637 \u0627\u0644\u0645\u062f\u064a\u0646\u0629"
            ,"\u0623\u062b\u0646\u0627\u0621 \u0627\u0644\u062e\u0631\u0648\u062c \u0644\u0644\u0637\u0628\u064a\u0639\u0629 "
            ,"\u0623\u0647\u0645 \u0627\u0644\u0639\u0628\u0627\u0631\u0627\u062a \u0644\u062d\u062c\u0632 \u0648\u0627\u0644\u062a\u062c\u0648\u0644 \u062f\u0627\u062e\u0644 \u0627\u0644\u0641\u0646\u062f\u0642"
            ,"\u0623\u0647\u0645 \u0627\u0644\u0639\u0628\u0627\u0631\u0627\u062a \u0641\u064a \u0627\u0644\u0645\u0637\u0639\u0645"
            ,"\u0623\u0643\u062b\u0631 \u0627\u0644\u0639\u0628\u0627\u0631\u0627\u062a \u0648\u0627\u0644\u062c\u0645\u0644 \u0625\u0633\u062a\u0639\u0627\u0644\u0627 \u0641\u064a \u0627\u0644\u0645\u0637\u0627\u0631"
            ,"\u0644\u0625\u0642\u062a\u0646\u0627\u0621 \u0627\u0644\u0645\u0648\u0627\u0635\u0644\u0627\u062a"
            ,"\u0637\u0631\u064a\u0642\u0629 \u0627\u0644\u0633\u0624\u0627\u0644 \u0639\u0646 \u0627\u0644\u0637\u0631\u064a\u0642"
            ,"\u0627\u0644\u062a\u0639\u0628\u064a\u0631 \u0641\u064a \u062d\u062f\u064a\u0642\u0629 \u0627\u0644\u062d\u064a\u0648\u0627\u0646\u0627\u062a"
            ,"\u0632\u064a\u0627\u0631\u0629 \u0627\u0644\u0637\u0628\u064a\u0628"
            ,"\u0623\u0647\u0645 \u0627\u0644\u0639\u0628\u0627\u0631\u0627\u062a \u062f\u0627\u062e\u0644 \u0645\u0643\u062a\u0628 \u0627\u0644\u0628\u0631\u064a\u062f"
            ,"\u0627\u0644\u0633\u0624\u0627\u0644 \u0641\u064a \u0627\u0644\u0628\u0646\u0643"
            ,"\u062f\u0644\u064a\u0644\u0643 \u0641\u064a \u0627\u0644\u0639\u0637\u0644\u0629 \u0627\u0644\u0635\u064a\u0641\u064a\u0629"
            ,"\u0627\u0644\u062a\u0639\u0628\u064a\u0631 \u0639\u0646 \u0645\u0632\u0627\u0644\u0629 \u0627\u0644\u0631\u064a\u0627\u0636\u0629"
            ,"\u0627\u0644\u0633\u0624\u0627\u0644 \u0641\u064a \u0627\u0644\u0633\u0648\u0642 \u0648\u0627\u0644\u062a\u0639\u0628\u064a\u0631 \u0639\u0646 \u0627\u0644\u062a\u0633\u0648\u0642"
            ,"\u0627\u0644\u062a\u0639\u0628\u064a\u0631 \u0639\u0646 \u0627\u0644\u0645\u0634\u0627\u0639\u0631"
            ,"\u0644\u0644\u062a\u0639\u0628\u064a\u0631 \u0639\u0646 \u0627\u0644\u0646\u0641\u064a"
            ,"\u0636\u0645\u0627\u0626\u0631 \u0627\u0644\u0645\u0644\u0643\u064a\u0629"
            ,"\u0627\u0644\u0639\u0628\u0627\u0631\u0627\u062a \u0648\u0627\u0644\u062c\u0645\u0644 \u0644\u0642\u0636\u0627\u0621 \u0627\u0644\u062d\u0627\u062c\u0627\u062a"
            ,"\u0627\u0628\u062f\u0627\u0621 \u0627\u0644\u0623\u0633\u0628\u0627\u0628 \u0648\u0627\u0644\u062f\u0641\u0627\u0639 \u0639\u0646 \u0627\u0644\u0631\u064a\u0621"
            ,"\u0627\u0644\u062a\u0639\u0628\u064a\u0631 \u0639\u0646 \u0628\u0639\u0636 \u0627\u0644\u0635\u0641\u0627\u062a"
            ,"\u0644\u0627 \u062a\u0646\u0633\u0649 \u0632\u064a\u0627\u0631\u0629 \u0645\u062a\u062c\u0631\u0646\u0627 \u0644\u062a\u0639\u0631\u0641 \u0639\u0644\u0649 \u062a\u0637\u0628\u064a\u0642\u0627\u062a\u0646\u0627 \u0627\u0644\u0623\u062e\u0631\u0649"

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left-to-right arrow is the default. It is replaced by the RTL arrow when
        // SettingsClasse.supportRTL is set.
        backArrowIcon=R.drawable.ic_arrow_back;
        backArrowIconRtl=R.drawable.ic_arrow_back_rtl;
        homeUpIcon=backArrowIcon;
        // The icon is swapped whenever supportRTL is set, but the layout direction only changes on
        // API 17 and above.
        if (SettingsClasse.supportRTL) {
            forceRTLIfSupported();
            homeUpIcon=backArrowIconRtl;
        }
        // The ad unit id comes from SettingsClasse. Loading starts here so the ad may be ready by
        // the time a category is tapped.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(SettingsClasse.InterstitialMainActivityTwo);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        categoryOffset=0;
        setContentView(R.layout.activity_maintwo);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar=getActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(homeUpIcon);
        // The title is taken from the "title" extra of the launching intent.
        setTitle(getIntent().getStringExtra("title"));
        GridView gridView=(GridView)findViewById(R.id.gridView);
        gridAdapter adapter= new gridAdapter();
        gridView.setAdapter(adapter);

    }
    @TargetApi(17)
    private void forceRTLIfSupported()
    {if (android.os.Build.VERSION.SDK_INT >= 17) {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
    }
    @Override
    //select the item on click toolbar
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        // Returns true for every item, so each menu selection counts as handled, not only home.
        return true;
    }
    class gridAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            if (checkInternetAvailability.isNetworkStatusAvialable(getApplicationContext())) {
                // Online, with 34 images, this gives 34 + 34/3 = 34 + 11 = 45 cells: 34 categories
                // plus 11 ads. This count must match the ad placement rule in getView, or the
                // category indexes will run past the arrays.
                return categoryImages.length + categoryImages.length / 3;
            }
            else
            {
                // Offline there are no ad cells, so each position is a category index.
                return categoryImages.length;
            }
        }

        @Override
        public Object getItem(int position) {
            // The grid uses positions only, so no item object is needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new view and ignores convertView.
            LayoutInflater layoutInflater= (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //check internet connection
            if (checkInternetAvailability.isNetworkStatusAvialable(getApplicationContext()))
            {
                // One ad sits in every block of four positions, so position/4 counts the ads
                // before this position. For example, position 9 gives 2 (ads at 3 and 7), which
                // maps to category 7.
                categoryOffset=position/4;
                // Runs only when the previous handled state was offline or on first display. The
                // recreated activity then rebuilds the grid with the online count of 45.
                if (onlineRecreateNeeded==true) {
                   onlineRecreateNeeded=false;
                    offlineRecreateNeeded=true;
                    recreate();

                }
            }
            else{
                // Offline the grid has no ads, so the position is used as the index unchanged.
                categoryOffset=0;
                if (offlineRecreateNeeded==true) {
                    offlineRecreateNeeded=false;
                    onlineRecreateNeeded=true;
                    recreate();

                }
            }

           final View view;


            //every fourth cell shows a native ad while online
            if ((position+1) % 4 ==0 &&position>0 && position<getCount()-1 && checkInternetAvailability.isNetworkStatusAvialable(getApplicationContext())) {

                view=layoutInflater.inflate(R.layout.addisplay, parent, false);
                NativeExpressAdView nativeExpressAdView=(NativeExpressAdView)view.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                nativeExpressAdView.loadAd(adRequest);

            }
            else {
                view=layoutInflater.inflate(R.layout.image, parent, false);
                // The font is loaded from assets again for every category cell.
                Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/mokhtar_bold.ttf");
                ImageView imageView = (ImageView)view.findViewById(R.id.imageView);
                TextView textView = (TextView)view.findViewById(R.id.textView_categoryName);
                textView.setTypeface(typeface);
                // Position minus the ads before it gives the category index. For example, online
                // position 44 gives 44 − 11 = 33, the last entry.
                textView.setText(categoryNames[position-(categoryOffset)]);
                imageView.setImageResource(categoryImages[position-(categoryOffset)]);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getCount() is evaluated when the cell is tapped, so the last cell is
                        // position 44 online and 33 offline.
                        if (position!=getCount()-1) {
                            int offset=0;
                            if (checkInternetAvailability.isNetworkStatusAvialable(getApplicationContext()))
                            {
                                // Uses the same formula as getView. It is recomputed here because
                                // the categoryOffset field is overwritten by later getView calls.
                                offset=position/4;
                            }
                            Intent intent = new Intent(MainActivityTwo.this, LessonWords.class);
                            // Sends the category index, not the grid position. For example, online
                            // position 5 gives 5 − 1 = 4.
                            intent.putExtra("lessonId", position-(offset));
                            startActivity(intent);
                            // The interstitial is shown after the lesson activity is started. If
                            // it has not loaded yet, only a debug line is logged and the lesson
                            // opens without an ad.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                Log.d("TAG", "The interstitial wasn't loaded yet.");
                            }
                        }
                        //the last item in the grid view opens another app
                        else
                        {
                            // Opens the URI from SettingsClasse.second_app_mainActivity with
                            // ACTION_VIEW, so the system chooses which app handles it.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(SettingsClasse.second_app_mainActivity));
                            startActivity(intent);
                        }

                    }
                });

            }

            return view;
        }
    }

}
