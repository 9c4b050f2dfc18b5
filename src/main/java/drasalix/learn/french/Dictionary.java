/*
 * Dictionary screen with a search box, a word of the day and a banner ad. onCreate reads a saved
 * title color from shared preferences and builds title views with the bundled font. It then
 * inflates the layout and loads the banner. Today's date is formatted as a string and compared
 * with the stored date to decide whether to reuse the stored word of the day or fetch a new one
 * from DataManager.DayOfWord. The list starts with DataManager.getAllData and is rebuilt from
 * getAllSearchData on every text change. Tapping a row records its position and may show an
 * interstitial.
 */
package drasalix.learn.french;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Dictionary extends ActionBarActivity {
	ListView listView;
	EditText searchEditText;
	String searchText = "";
	List<Word> words;
	DataManager dataManager;
	RelativeLayout adLayout, infoDialogLayout;
	String currentDate, savedWord, savedMeaning, savedDate, savedColor;
	SharedPreferences prefs;
	Context context = null;
	Typeface typeface;
	private String mActivityTitle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ArrayAdapter<String> mAdapter;
    boolean interstitialBlocked;
    InterstitialAd interstitialAd;
	int selectedPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "MY_PREFS_NAME" file holds both the title color ("Color") and the word-of-the-day
		// keys ("Word", "Meaning", "CurrentDat").
		prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
		// A saved color must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
		// the later parseColor calls throw IllegalArgumentException.
		savedColor = prefs.getString("Color", null);
		/* Title bar hidden */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		/*Custom title bar*/
		typeface=Typeface.createFromAsset(getAssets(), "fonts/mokhtar_bold.ttf");

		// Both branches build the same title: a RelativeLayout with a hidden icon aligned right
		// and a centered, white, 18sp "TRANSLATE" label in the bundled font. Only the typeface
		// reload differs.
		if(savedColor!= null) {
			RelativeLayout mainRL = new RelativeLayout(this);
			mainRL.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT));

			ImageView ico = new ImageView(this);
			RelativeLayout.LayoutParams icoImg = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			icoImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 21);
			ico.setVisibility(View.GONE);

			ico.setPadding(0, 13, 1, 13);
			ico.setLayoutParams(icoImg);
			mainRL.addView(ico);

			typeface = Typeface.createFromAsset(getAssets(), "fonts/mokhtar_bold.ttf");

			TextView tv = new TextView(this);
			RelativeLayout.LayoutParams txtLay = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			txtLay.addRule(RelativeLayout.CENTER_VERTICAL, ico.getId());
			tv.setTypeface(typeface);
			tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.CENTER);
			tv.setText("TRANSLATE");
			tv.setTextSize(18);
			tv.setTypeface(typeface);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			tv.setPadding(0, 0, 76, 0);
			// The label spans the full screen width in pixels minus a 76px right padding, so
			// centered text sits slightly left of the middle. On a 1080px screen it is centered in
			// the first 1004px, around x=502.
			tv.setWidth(width);

			tv.setLayoutParams(txtLay);
			mainRL.addView(tv);
		} else {
			RelativeLayout mainRL = new RelativeLayout(this);
			mainRL.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			ImageView ico = new ImageView(this);
			RelativeLayout.LayoutParams icoImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			icoImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 21);
			ico.setVisibility(View.GONE);

			ico.setPadding(0, 13, 1, 13);
			ico.setLayoutParams(icoImg);
			mainRL.addView(ico);

			TextView tv = new TextView(this);
			RelativeLayout.LayoutParams txtLay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			txtLay.addRule(RelativeLayout.CENTER_VERTICAL, ico.getId());
			tv.setTypeface(typeface);
			tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.CENTER);
			tv.setText("TRANSLATE");
			tv.setTextSize(18);
			tv.setTypeface(typeface);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			tv.setPadding(0, 0, 76, 0);
			tv.setWidth(width);

			tv.setLayoutParams(txtLay);
			mainRL.addView(tv);
		}


 		/* Add content view and banner ads */
    setContentView(R.layout.dictionary);

    infoDialogLayout = (RelativeLayout)findViewById(R.id.rl_infodialog);

    adLayout = (RelativeLayout) findViewById(R.id.ad);
    AdView adView = (AdView) this.findViewById(R.id.adView);
    adLayout.setVisibility(View.VISIBLE);
    // The banner container is made visible before the request, and the request carries no extra
    // targeting.
    adView.loadAd(new AdRequest.Builder().build());

    mDrawerList = (ListView)findViewById(R.id.navList);
    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    mActivityTitle = getTitle().toString();

    dataManager = new DataManager(this);
    listView = (ListView) findViewById(R.id.listViewData);
    searchEditText = (EditText) findViewById(R.id.editText);

    searchEditText.setTypeface(typeface);
    RelativeLayout relTitle = (RelativeLayout)findViewById(R.id.relTitle);
    TextView tvTitle = (TextView) findViewById(R.id.txtTitle);
    tvTitle.setTypeface(typeface);
      // With no saved color, the title keeps the colors defined in the layout.
      if(savedColor!=null) {
          tvTitle.setTextColor(Color.parseColor(savedColor));
          relTitle.setBackgroundColor(Color.parseColor(savedColor));
      }

    words = new ArrayList<Word>();

		/* Show current date */
		SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd.MMM.yyyy");

		Calendar calendar = Calendar.getInstance();
		long currentTime = calendar.getTimeInMillis();

		// java.sql.Date serves here only as a Date value for SimpleDateFormat.
		Date date = new Date(currentTime);
		currentDate = currentDateFormat.format(date);
		TextView txtCurrentDate = (TextView) findViewById(R.id.textDate);
		txtCurrentDate.setText(currentDate);

		TextView word = (TextView) findViewById(R.id.textWord);
		TextView manings = (TextView) findViewById(R.id.textManing);
		word.setTypeface(typeface);
		manings.setTypeface(typeface);

    prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
    savedWord = prefs.getString("Word", null);
    savedMeaning = prefs.getString("Meaning", null);
    savedDate = prefs.getString("CurrentDat", null);

    // There are three cases: no stored date fetches and stores a new word; a stored date equal to
    // today reuses the saved word; any other stored date fetches a new word and overwrites all
    // three keys.
    if (savedDate != null) {
      // Shows the stored pair right away; both branches below set the text again.
      if (savedWord != null) {
        word.setText(savedWord);
        manings.setText(savedMeaning);
      }

			if (currentDate.equals(savedDate)) {
				/* Set word day */
				word.setText(savedWord);
				manings.setText(savedMeaning);
			} else {
				/* Add new day word and save in preferences */
				Word dayword = dataManager.DayOfWord();
				word.setText(dayword.Word);
				manings.setText(dayword.Meaning);

				word.setTypeface(typeface);
				manings.setTypeface(typeface);

				/* Save Shared Preferences */
				SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
				editor.putString("Word", dayword.Word);
				editor.putString("Meaning", dayword.Meaning);
				editor.putString("CurrentDat", currentDate);
				// commit writes synchronously, so the new day's word is on disk before onCreate
				// goes on.
				editor.commit();
			}
		} else {
			/* Add new day word and save in preferences */
			Word dayword = dataManager.DayOfWord();
			word.setText(dayword.Word);
			manings.setText(dayword.Meaning);

			word.setTypeface(typeface);
			manings.setTypeface(typeface);

			/* Save Shared Preferences */
			SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
			editor.putString("Word", dayword.Word);
			editor.putString("Meaning", dayword.Meaning);
			editor.putString("CurrentDat", currentDate);
			editor.commit();
		}

		/* SearchEditText event */
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable e) {
				// Non-empty text queries getAllSearchData; clearing the box reloads the full list.
				// Every keystroke builds a fresh adapter over the newly returned list.
				if (e.toString().length() > 0) {
					words = dataManager.getAllSearchData(e.toString());

					listView.setAdapter(new ItemListBaseAdapter(getApplicationContext(),
							words));
				} else {
					words = dataManager.getAllData();

					listView.setAdapter(new ItemListBaseAdapter(getApplicationContext(),
							words));
				}
			}
		});

		// Fills the list with every entry before the user types anything.
		words = dataManager.getAllData();

		listView.setAdapter(new ItemListBaseAdapter(getApplicationContext(),
				words));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int rowId, long id) {
        // The third argument is the row's position in the adapter, and it is kept in
        // selectedPosition.
        selectedPosition = rowId;

        // Show the interstitial ad if it is loaded and not blocked
        if ((!interstitialBlocked) && (interstitialAd!=null) && interstitialAd.isLoaded()) {
          interstitialAd.show();
        }

			}
		});
	}

}
