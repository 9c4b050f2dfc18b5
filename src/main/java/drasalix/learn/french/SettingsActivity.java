/*
 * List of colour names. Tapping a row stores the string at the same index of color_values under
 * "Color" and closes the screen, so the two arrays must keep names and values in the same order,
 * with at least as many values as names.
 */
package drasalix.learn.french;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A list of colours. The one picked is kept as "Color" in MY_PREFS_NAME, for Dictionary and Quiz.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final String[] colorValues = getResources().getStringArray(R.array.color_values);
        ListView colorList = (ListView) findViewById(R.id.colorList);
        colorList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.color_names)));
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit writes synchronously, so the choice is stored before finish closes the
                // screen.
                getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit()
                        .putString("Color", colorValues[position]).commit();
                finish();
            }
        });
    }
}
