/*
 * Shows the phrase pairs of one lesson and a dialog that plays each pair's French clip followed by
 * its Arabic clip. onCreate reads the bundled JSON asset, keeps the entries whose lesson_id equals
 * the intent's lessonId plus one, and gives them to listAdapter. Tapping a row opens a player
 * dialog. That dialog and its next and previous buttons replace the activity's two MediaPlayer
 * fields and call the loaders, which download the clips from Firebase Storage into temp files and
 * prepare the current players when each download finishes. The toggle and completion listeners
 * share the adapter's position and playFrenchFirst to play French, then Arabic, and onDestroy
 * releases both players.
 */
package drasalix.learn.french;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the two players and the loading progress bar that the adapter's dialogs and download
 * callbacks read and replace, so all of them act on whichever objects the fields hold at that
 * moment.
 */
public class LessonWords extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.lesson_words);

        // The same font asset is loaded again in getView and in each dialog, so every text view
        // uses this one face.
        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/mokhtar_bold.ttf");

        final AdView adView= findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener is attached after loadAd, and visibility follows the result: the banner is
        // shown once an ad loads, and on failure GONE removes it from the layout so it takes up no
        // space.
        adView.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);

            }
        });

        final TextView titleTextView  = findViewById(R.id.textView2);
        titleTextView.setTypeface(tf);
        // lessonId is a zero-based index into lessonTitles, and a missing extra gives 0, the first
        // title. The array has 33 entries, so only 0 to 32 have a title, and any other value
        // throws ArrayIndexOutOfBoundsException here.
        titleTextView.setText(lessonTitles[getIntent().getIntExtra("lessonId", 0)]);
        ListView mListView = findViewById(R.id.listView);


        Button backButton = findViewById(R.id.button3);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Finishing the activity leads to onDestroy, which releases both players.
                finish();
            }
        });

        // Creating the players here lets onDestroy release them even if no row is ever tapped.
        // Each dialog and each next or previous step releases and replaces them.
        frenchPlayer= new MediaPlayer();
        arabicPlayer = new MediaPlayer();
        final ArrayList<phase> list = new ArrayList<phase>();

        // Reads the whole data.txt asset as UTF-8 text, one line at a time with a newline after
        // each, and parses the result as one JSON array.
        try {
           InputStream is = getAssets().open("data.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            reader.close();

            String jsonString = sb.toString();

            JSONArray array = new JSONArray(jsonString);


            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // lesson_id in the data is one-based and the extra is zero-based. For example,
                // lessonId 2 keeps only entries with lesson_id 3, in the order they appear in the
                // file.
                if(jsonObject.getInt("lesson_id") == getIntent().getIntExtra("lessonId", 0)+1) {
                    phase pp = new phase();
                    // sp is later shown in arabicTextView, and en is shown in the list row and in
                    // frenchTextView.
                    pp.sp = jsonObject.getString("sp");
                    pp.en = jsonObject.getString("en");
                    pp.id = jsonObject.getInt("id");
                    list.add(pp);
                }
            }

            // The adapter is set only if reading and parsing both succeed. On an IO or JSON error
            // the list view gets no adapter, and the exception text is shown in a long toast.
            mListView.setAdapter(new listAdapter(this, list));

        } catch (IOException e) {
            Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
        }
        catch (JSONException e) {
            Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These fields hold the players most recently created by a dialog, not necessarily the
        // ones created in onCreate.
        frenchPlayer.release();
        arabicPlayer.release();
    }

    /**
     * One phrase pair. id builds the clip names, and en and sp are the two texts displayed.
     */
    class phase {

        public String en;
        public String sp;
        public int id;
    }

    MediaPlayer frenchPlayer;
    MediaPlayer arabicPlayer ;
    /**
     * Reassigned to the open dialog's bar each time a row is tapped. The loaders show it when a
     * download starts and hide it on completion, error or failure.
     */
    ProgressBar loadingProgressBar ;
    class listAdapter extends BaseAdapter {
        /**
         * Index of the pair shown in the dialog. A row tap sets it and next or previous moves it.
         * One field serves every dialog this adapter opens, so the latest action decides the pair.
         */
        int position;
        Context context;
        /**
         * Tells the play toggle which player to resume. It becomes false after the French clip
         * ends and true again after the Arabic clip ends or a new pair is loaded.
         */
        boolean playFrenchFirst=true;
        /**
         * The constructor replaces this empty list with the one built in onCreate, so rows and
         * dialog share the same entries.
         */
        ArrayList<phase> al = new ArrayList<phase>();


        public listAdapter(Context context, ArrayList<phase> al) {
            this.context = context;
            this.al = al;
        }

        /**
         * One row per filtered pair, so a lesson with no matching entries shows an empty list.
         */
        public int getCount() {
            return al.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call without reusing convertView. Each row shows the en
         * text, and its click listener captures that row's position.
         */
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View myView = inflater.inflate(R.layout.single_word, parent, false);

            Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/mokhtar_bold.ttf");
            TextView mTextView = myView.findViewById(R.id.textView3);

            mTextView.setTypeface(tf);
            mTextView.setText(al.get(position).en);

            myView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {




                        // Copies the tapped row's index into the shared field that the next and
                        // previous handlers step from.
                        listAdapter.this.position = position;

                        AlertDialog.Builder builder = new AlertDialog.Builder(LessonWords.this);

                        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated without a parent; builder.setView below attaches it to the
                        // dialog.
                        View view = inflater.inflate(R.layout.player,
                                null, false);





                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/mokhtar_bold.ttf");


                        final Button nextButton = view.findViewById(R.id.button2);
                        final Button previousButton = view.findViewById(R.id.button);

                        final TextView frenchTextView = view.findViewById(R.id.textView4);

                        frenchTextView.setTypeface(tf);
                        final TextView arabicTextView = view.findViewById(R.id.textView5);

                        arabicTextView.setTypeface(tf);
                        final ToggleButton playToggle = view.findViewById(R.id.toggleButton);

                        loadingProgressBar = view.findViewById(R.id.progressBar_loadingMp3);
                        TextView rateApp = view.findViewById(R.id.Rateapp);
                        rateApp.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                String url =  "https://play.google.com/store/apps/details?id=drasalix.learn.french";
                                // An implicit view intent, so the system chooses which installed
                                // app opens the link.
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }
                        });
                        rateApp.setTypeface(tf);

                        frenchTextView.setText(al.get(listAdapter.this.position).en);
                        arabicTextView.setText(al.get(listAdapter.this.position).sp);


                        // The previous pair's players are released before new ones are created, so
                        // a dialog opened on another row never plays old audio. The loaders'
                        // callbacks and onDestroy use whatever these fields hold.
                        frenchPlayer.release();
                        arabicPlayer.release();

                        frenchPlayer= null;
                        arabicPlayer= null;

                        frenchPlayer= new MediaPlayer();
                        arabicPlayer = new MediaPlayer();
                        // A new pair always starts with its French clip.
                        playFrenchFirst = true;

                        // Hidden at first. Each loader shows it once its temp file is created.
                        loadingProgressBar.setVisibility(View.INVISIBLE);

                        // For example, id 12 gives "f12.mp3" for the French player and "a12.mp3"
                        // for the Arabic one.
                        String frenchMp3 = "f"+al.get(listAdapter.this.position).id+".mp3";
                        String arabicMp3="a"+al.get(listAdapter.this.position).id+".mp3";
                        // Neither clip autoplays when the dialog is opened from a row; the user
                        // starts playback with the toggle.
                        listAdapter.this.load_mp3_french(frenchMp3,false);
                        listAdapter.this.load_mp3_arabic(arabicMp3,false);



                        // This runs before the listener is attached, so resetting the toggle here
                        // triggers no playback code.
                        playToggle.setChecked(false);

                        playToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton arg0,
                                                         boolean isChecked) {
                                // Checked means playing: the button image switches to pause, and
                                // one of the players is started.
                                if (isChecked) {

                                    playToggle
                                            .setBackgroundResource(R.drawable.pause);

                                    // Resumes the phase that was interrupted: French if the pair
                                    // has not finished French yet, otherwise Arabic.
                                    if (!frenchPlayer.isPlaying()&& playFrenchFirst) {

                                        frenchPlayer.start();
                                    }
                                    else if (!arabicPlayer.isPlaying()&&!playFrenchFirst) {
                                        // Reached only in the Arabic phase, after the French clip
                                        // has ended in this pair.
                                        arabicPlayer.start();



                                    }

                                } else {
                                    playToggle
                                            .setBackgroundResource(R.drawable.playbutton);
                                    // French is checked first, so each tap pauses at most one of
                                    // the two players.
                                    if (frenchPlayer.isPlaying()) {

                                        frenchPlayer.pause();
                                    } else if (arabicPlayer.isPlaying()) {
                                        arabicPlayer.pause();
                                    }
                                }

                                // Reattached on every toggle change. Ending French chains
                                // straight into Arabic. Ending Arabic unchecks the toggle, which
                                // re-enters this listener with false before the flag is reset.
                                frenchPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        arabicPlayer.start();
                                        playFrenchFirst = false;
                                    }
                                });

                                arabicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        playToggle.setChecked(false);
                                        playFrenchFirst = true;
                                    }
                                });

                            }

                        });


                        nextButton.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View arg0) {
                                // Stops at the last index. For example, with 5 pairs and position
                                // 4, the tap does nothing.
                                if (listAdapter.this.position < al.size() - 1) {
                                    listAdapter.this.position++;

                                    frenchTextView.setText(al
                                            .get(listAdapter.this.position).en);
                                    arabicTextView.setText(al
                                            .get(listAdapter.this.position).sp);

                                    // The old players are released and replaced so that the new
                                    // pair's downloads prepare fresh players. The loader callbacks
                                    // read these fields only when the downloads finish.
                                    frenchPlayer.release();
                                    arabicPlayer.release();
                                    frenchPlayer = null;
                                    frenchPlayer = new MediaPlayer();


                                    arabicPlayer = null;
                                    arabicPlayer = new MediaPlayer();
                                    playFrenchFirst = true;

                                    String frenchMp3list = "f"
                                            + al.get(listAdapter.this.position).id + ".mp3";
                                    String arabicMp3list = "a"
                                            + al.get(listAdapter.this.position).id + ".mp3";


                                    // French autoplays after the download, and Arabic is started
                                    // by the French completion listener, so the pair plays in
                                    // order without a tap.
                                    load_mp3_french(frenchMp3list,true);
                                    load_mp3_arabic(arabicMp3list,false);

                                    // These listeners go on the new players right after the loads
                                    // start, before either download finishes, so they are in place
                                    // when the French autoplay begins.
                                    frenchPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            // Checking the toggle shows the pause image and
                                            // re-enters the toggle listener with true. The Arabic
                                            // clip then starts, and the pair moves into its Arabic
                                            // phase.
                                            playToggle.setChecked(true);
                                            arabicPlayer.start();
                                            playFrenchFirst = false;
                                        }
                                    });
                                    frenchPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            // Checking the toggle once the French player is
                                            // prepared makes the button show pause while the
                                            // autoplayed clip runs.
                                            playToggle.setChecked(true);
                                        }
                                    });
                                     arabicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            // Unchecking re-enters the toggle listener with false,
                                            // which restores the play image. The flag is then
                                            // reset so the next tap replays the pair from French.
                                            playToggle.setChecked(false);
                                            playFrenchFirst = true;
                                        }
                                    });

                                }

                            }

                        });

                        previousButton.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View arg0) {
                                // Stops at the first index, so position never goes below 0.
                                if (listAdapter.this.position > 0) {
                                    listAdapter.this.position--;

                                    frenchTextView.setText(al
                                            .get(listAdapter.this.position).en);
                                    arabicTextView.setText(al
                                            .get(listAdapter.this.position).sp);

                                    // Same replacement as in the next handler, so stepping back
                                    // also starts from unprepared players.
                                    frenchPlayer.release();
                                    arabicPlayer.release();
                                    frenchPlayer = null;
                                    frenchPlayer = new MediaPlayer();


                                    arabicPlayer = null;
                                    arabicPlayer = new MediaPlayer();
                                    playFrenchFirst = true;

                                    String frenchMp3previous = "f"
                                            + al.get(listAdapter.this.position).id + ".mp3";
                                    String arabicMp3previous = "a"
                                            + al.get(listAdapter.this.position).id + ".mp3";


                                    // As with next, French autoplays and its completion listener
                                    // starts Arabic.
                                    load_mp3_french(frenchMp3previous,true);
                                    load_mp3_arabic(arabicMp3previous,false);

                                    frenchPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            playToggle.setChecked(true);
                                            arabicPlayer.start();
                                            playFrenchFirst = false;
                                        }
                                    });
                                    frenchPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            playToggle.setChecked(true);
                                        }
                                    });
                                    arabicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            playToggle.setChecked(false);
                                            playFrenchFirst = true;
                                        }
                                    });

                                }

                            }

                        });


                        builder.setView(view);



                        // Each row tap shows a new dialog. The position, players and progress bar
                        // fields are shared, so the most recently opened dialog governs them.
                        builder.show();


                }
            });

            return myView;
        }



        /**
         * One temp file per language, replaced and the old one deleted on every load. The download
         * callbacks read these fields when they run.
         */
        File frenchAudioFile=null;
        File arabicAudioFile=null;
        /**
         * Downloads the named clip from Firebase Storage into a temp file and prepares
         * frenchPlayer from it, starting playback when autoPlay is true. Without a network
         * connection nothing is downloaded and a long toast is shown.
         */
        public void load_mp3_french(String mp3_name, final Boolean autoPlay) {

            // The clip name is used as a path from the storage root, for example "f12.mp3".
            StorageReference storage = FirebaseStorage.getInstance().getReference(mp3_name);

            if (checkInternetAvailability.isNetworkStatusAvialable(this.context)) {
                try {
                    // The previous clip's file is no longer read: its player was released.
                    if (frenchAudioFile != null) {
                        frenchAudioFile.delete();
                    }
                   // Creates an empty file in the default temp directory, and the download writes
                   // into it. If creation throws, the field keeps its previous value.
                   frenchAudioFile = File.createTempFile("Audio", "mp3");
                    LessonWords.this.loadingProgressBar.setVisibility(View.VISIBLE);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The callback reads LessonWords.this.frenchPlayer when the download finishes, so
                // it prepares whichever player is current at that moment, and only if its file is
                // still the latest load's: a later load may have started before it finished.
                final File audioFile = frenchAudioFile;
                // The download runs asynchronously. The listeners, added without an executor, run
                // on the main thread, so they can touch the views and the player directly.
                storage.getFile(frenchAudioFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Compared by identity. For example, two quick taps on next replace the
                        // field twice, so the first download's callback finds a newer file and
                        // returns without touching the player.
                        if (audioFile != frenchAudioFile) {
                            return;
                        }
                        try {
                            // reset returns the player to its idle state so a data source can be
                            // set. prepare then blocks the main thread until the local file is
                            // ready.
                            LessonWords.this.frenchPlayer.reset();
                            LessonWords.this.frenchPlayer.setDataSource(frenchAudioFile.getAbsolutePath());
                            LessonWords.this.frenchPlayer.prepare();
                            // In this loader the progress bar is hidden only on autoplay, on an
                            // exception, or on download failure. When autoPlay is false, the
                            // Arabic loader is what hides it.
                            if(autoPlay) {
                                LessonWords.this.frenchPlayer.start();
                                LessonWords.this.loadingProgressBar.setVisibility(View.INVISIBLE);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingProgressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                // On failure only the bar is hidden. The player keeps no data
                                // source and stays unprepared.
                                loadingProgressBar.setVisibility(View.INVISIBLE);
                            }
                        });
            } else {
                Toast.makeText(this.context, "المرجوا الإتصال بالأنترنت !!", Toast.LENGTH_LONG).show();

            }
        }


        /**
         * Same flow as load_mp3_french, but for arabicPlayer. It hides the progress bar after
         * preparing whether or not it autoplays.
         */
        public void load_mp3_arabic(String mp3_name, final Boolean autoPlay) {

            StorageReference storage = FirebaseStorage.getInstance().getReference(mp3_name);

            if (checkInternetAvailability.isNetworkStatusAvialable(this.context)) {
                try {
                    if (arabicAudioFile != null) {
                        arabicAudioFile.delete();
                    }
                    arabicAudioFile = File.createTempFile("Audio", "mp3");
                    LessonWords.this.loadingProgressBar.setVisibility(View.VISIBLE);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                final File audioFile = arabicAudioFile;
                // Same download and stale-callback flow as the French loader, using
                // arabicAudioFile and arabicPlayer.
                storage.getFile(arabicAudioFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // A callback from an older Arabic load returns here once a newer load has
                        // replaced the file field.
                        if (audioFile != arabicAudioFile) {
                            return;
                        }
                        try {
                            // Resetting before setDataSource lets a player that was already
                            // prepared take a new file.
                            LessonWords.this.arabicPlayer.reset();
                            LessonWords.this.arabicPlayer.setDataSource(arabicAudioFile.getAbsolutePath());
                            LessonWords.this.arabicPlayer.prepare();
                            if(autoPlay)
                                LessonWords.this.arabicPlayer.start();
                            LessonWords.this.loadingProgressBar.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingProgressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                // As in the French loader, a failed download leaves arabicPlayer
                                // without a data source.
                                loadingProgressBar.setVisibility(View.INVISIBLE);
                            }
                        });
            } else {
                Toast.makeText(this.context, "المرجوا الإتصال بالأنترنت !!", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Indexed by the zero-based lessonId extra; its 33 entries cover indices 0 to 32.
     */
    String[] lessonTitles={"العائلة", "التعارف", "المدرسة", "اللغات و البلدان", "القراءة و الكتابة"
            ,"الأرقام", "الوقت و التاريخ", "الأنشطة", "الألوان", "الفواكه و الغذاء"
            ,"فصول السنة و الطقس", "في المنزل", "المواعيد", "في المدينة", "في الطبيعة"
            ,"في الفندق", "في المطعم", "في المطار", "المواصلات", "السؤال عن الطريق"
            ,"في الحديقة", "عند الطبيب", "في مكتب البريد", "في البنك", "أنشطة العطلة"
            ,"الرياضة", "التسوق", "المشاعر", "النفي", "ضمائر الملكيةر"
            ,"قضاء الحاجات", "إبدا الأسباب", "الصفات"} ;
}
