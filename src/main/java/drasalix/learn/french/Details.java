/*
 * Shows one lesson's HTML, passed in the launching intent, inside a WebView below a toolbar with
 * an up arrow and a banner ad. On first run it also copies a bundled SQLite file from assets into
 * the app's database folder. onCreate does all the work in a fixed order. The RTL setting picks
 * the window direction and arrow icon before the layout is inflated. The page is built from the
 * "detail" extra. The database copy runs last and only when the file is absent.
 */
package drasalix.learn.french;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import drasalix.learn.french.config.admob;
import drasalix.learn.french.database.DataBaseHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Details extends AppCompatActivity {
	WebView web;
	ActionBar actionBar;
	Toolbar toolbar;
	int id;

	private DataBaseHelper mDBHelper;

	int homeIcon;
	int rtlHomeIcon;
	int homeIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeIcon=R.drawable.ic_arrow_back;
		rtlHomeIcon=R.drawable.ic_arrow_back_rtl;
		// The left-pointing arrow is the default; the RTL branch swaps in the mirrored icon so the
		// up arrow still points back once the window is laid out right to left.
		homeIndicator=homeIcon;

		if(SettingsClasse.supportRTL) {
			// This runs before setContentView, so the decor view is already right to left when the
			// layout is inflated.
			forceRTLIfSupported();
			homeIndicator=rtlHomeIcon;
		}

		setContentView(R.layout.activity_details);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		actionBar = getActionBar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(homeIndicator);

        admob.admobBannerCall (this, (LinearLayout) findViewById(R.id.Unit_Ads2));

		String title = getIntent().getStringExtra("title");
		setTitle(title);

		// Falls back to 0 when the launching intent carries no "id" extra.
		id = getIntent().getIntExtra("id", 0);

		web = (WebView) findViewById(R.id.webView1);
		web.getSettings().setJavaScriptEnabled(true);
		// Single-column layout together with overview mode and a wide viewport makes the page fit
		// the screen width instead of opening zoomed in.
		web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		web.getSettings().setLoadWithOverviewMode(true);

		web.getSettings().setUseWideViewPort(true);

		// Keep link navigation inside the web view
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load the clicked URL itself instead of passing
				// it to another app.
				return false;
			}
		});

		String html = getIntent().getStringExtra("detail");

		// The HTML fragment is wrapped in a minimal page. Zoom is disabled, lines get 170% height
		// and justified text, and 60px of bottom padding leaves space under the last line. The
		// base URL is null.
		web.loadDataWithBaseURL(null,
				"<html><head>"
						+ "<meta name='viewport' content='width=device-width, user-scalable=no' >"
						+ "<style>body {line-height: 170%;text-align:justify;}</style></head>"
						+ "<body style='padding-bottom:60px'>" + html
						+ "</body></html>", "text/html", "UTF-8", null);

        /* copy Data to sqlite */
		mDBHelper = new DataBaseHelper(this);

		// Checks for db.sqlite in the app's database path, so the copy happens only when that file
		// is missing.
		if (!getApplicationContext().getDatabasePath("db.sqlite").exists()) {
			mDBHelper.getReadableDatabase();

			if (!copyDatabase(this)) {
				Toast.makeText(this, "Copy data error" + DataBaseHelper.DBLOCATION, Toast.LENGTH_LONG).show();
			}
		}
	}

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        // Runtime guard matching @TargetApi: setLayoutDirection is called only on API 17 and
        // later; on older versions nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

	/* Copy the bundled database from assets to the database location */
	private boolean copyDatabase(Context context) {
		// DBLOCATION is joined to the file name with no separator, so it must already end with
		// one.
		String outFileName = DataBaseHelper.DBLOCATION + "db.sqlite";
		// try-with-resources closes both streams even when reading or writing throws. Any
		// exception is logged and turned into a false result.
		try (InputStream inputStream = context.getAssets().open("db.sqlite");
			 OutputStream outputStream = new FileOutputStream(outFileName)) {
			byte[] buff = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
			while ((length = inputStream.read(buff)) > 0) {
				outputStream.write(buff, 0, length);
			}
			outputStream.flush();
			Log.w("MainActivity", "DB copied");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
