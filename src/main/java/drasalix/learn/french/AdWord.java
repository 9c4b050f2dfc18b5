/*
 * Form screen for adding a word pair. The save button trims both fields, and when either is empty
 * it shows a toast and stops. Otherwise it inserts the pair through DataManager, clears both
 * fields for the next entry and confirms with a second toast. Nothing here looks for an existing
 * pair, so each accepted save makes one insert call.
 */
package drasalix.learn.french;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The user's own words: a French word and its translation, saved into the words table.
 */
public class AdWord extends AppCompatActivity {
    EditText wordEditText, meaningEditText;
    DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adword);

        dataManager = new DataManager(this);
        wordEditText = (EditText) findViewById(R.id.editWord);
        meaningEditText = (EditText) findViewById(R.id.editMeaning);
        Button saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a field holding only spaces counts as empty and is refused
                // like a blank one.
                String word = wordEditText.getText().toString().trim();
                String meaning = meaningEditText.getText().toString().trim();
                if (word.isEmpty() || meaning.isEmpty()) {
                    Toast.makeText(AdWord.this, "المرجو كتابة الكلمة وترجمتها", Toast.LENGTH_LONG).show();
                    return;
                }
                dataManager.addWord(word, meaning);
                wordEditText.setText("");
                meaningEditText.setText("");
                Toast.makeText(AdWord.this, "تم حفظ الكلمة", Toast.LENGTH_LONG).show();
            }
        });
    }
}
