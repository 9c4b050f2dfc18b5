/*
 * Runs a ten-round multiple-choice vocabulary quiz in one activity, with a banner ad and colours
 * taken from a saved preference. RadioQuestion starts each round: it takes a fresh batch of words
 * from DataManager, picks one of the first four as the question, puts the four meanings on four
 * buttons and tags only the right button with the right meaning. Each button's click listener
 * shows the right button in green, checks the tapped button's text against that button's own tag,
 * and shows a wrong pick in red. It then waits two seconds and calls RadioQuestion again, or after
 * the tenth round shows the score. The listeners and RadioQuestion share words, correctIndexText,
 * the answered flag and the counters. RadioQuestion must run once before any tap, because the
 * listeners read correctIndexText without a null check.
 */
package drasalix.learn.french;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Quiz extends ActionBarActivity {
    DataManager dataManager;
    /**
     * Batch for the current round, replaced by each RadioQuestion call; indexes 0 to 3 are read
     * unconditionally there, so every batch must hold at least four words.
     */
    List<Word> words;
    Button answer1Button, answer2Button, answer3Button, answer4Button;
    TextView questionView,displayQuestionView;
    RelativeLayout adLayout,wordLayout,topLineLayout;
    /**
     * One-based number of the round on screen; a listener raises it only while it is below
     * totalQuestions, so it stops at 10 and the equality branch then ends the quiz.
     */
    int currentQuestion=1;
    /**
     * correctCount grows by one per right answer and is the score shown at the end; totalQuestions
     * bounds currentQuestion in every listener.
     */
    int correctCount=0,answerCount=0,totalQuestions=10;
    String selectedColor;
    /**
     * Set to correctCount minus totalQuestions after each right answer, so a player with 7 right
     * so far holds -3.
     */
    int scoreDifference;
    Typeface typeface;
    String questionNumberText;
    private String mActivityTitle;
    private ArrayAdapter<String> mAdapter;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Position, 0 to 3, of the right answer among the four buttons for the current round; button N
     * shows words.get(N-1).
     */
    int correctIndex;
    /**
     * String form of correctIndex that the listeners compare with "0" to "3" to find the button to
     * paint green.
     */
    String correctIndexText;
    /** Set by the first tap on a question; taps are ignored until RadioQuestion loads the next. */
    boolean answered;
    /**
     * Neutral look shared by all four buttons; each round puts it back, and the listeners never
     * change it, they only set new drawables for the green and red states.
     */
    GradientDrawable buttonBackground;
    RelativeLayout infoDialogLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen mode is set on the window before setContentView, so the layout is drawn
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // A null result means no colour was ever saved, which selects the default outline colour
        // below and leaves the word and top-line areas with their layout colours.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String pref_color = prefs.getString("Color", null);
        selectedColor=pref_color;

        // The font is loaded from the app's assets, so that file must be present when the activity
        // starts.
        typeface =  Typeface.createFromAsset(getAssets(), "fonts/mokhtar_bold.ttf");

        if(pref_color!=null) {
             RelativeLayout mCustomView = new RelativeLayout(this);
            RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mCustomView.setLayoutParams(parms1);
             ImageView imgLeft = new ImageView(this);

                RelativeLayout.LayoutParams paramimgRight = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramimgRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 21);
            imgLeft.setVisibility(View.GONE);
            imgLeft.setPadding(0, 13, 1, 13);
            imgLeft.setLayoutParams(paramimgRight);
                mCustomView.addView(imgLeft);

               TextView mTitleTextView = new TextView(this);
               RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            parms.addRule(RelativeLayout.CENTER_VERTICAL, imgLeft.getId());
               mTitleTextView.setTextColor(Color.WHITE);
               mTitleTextView.setGravity(Gravity.CENTER);
               mTitleTextView.setText("QUIZ");
               mTitleTextView.setTextSize(18);
            mTitleTextView.setTypeface(typeface);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int	screenWidth = displaymetrics.widthPixels;
            mTitleTextView.setPadding(0, 0, 76, 0);
            mTitleTextView.setWidth(screenWidth);

               mTitleTextView.setLayoutParams(parms);
            mCustomView.addView(mTitleTextView);


       }else{
            RelativeLayout mCustomView = new RelativeLayout(this);
            RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mCustomView.setLayoutParams(parms1);
            ImageView imgLeft = new ImageView(this);

            RelativeLayout.LayoutParams paramimgRight = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramimgRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 21);
            imgLeft.setVisibility(View.GONE);
            imgLeft.setPadding(0, 13, 1, 13);
            imgLeft.setLayoutParams(paramimgRight);
            mCustomView.addView(imgLeft);

            TextView mTitleTextView = new TextView(this);
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            parms.addRule(RelativeLayout.CENTER_VERTICAL, imgLeft.getId());
            mTitleTextView.setTextColor(Color.WHITE);
            mTitleTextView.setGravity(Gravity.CENTER);
            mTitleTextView.setText("QUIZ");
            mTitleTextView.setTextSize(18);
            mTitleTextView.setTypeface(typeface);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int	screenWidth = displaymetrics.widthPixels;
            mTitleTextView.setPadding(0, 0, 76, 0);
            mTitleTextView.setWidth(screenWidth);

            mTitleTextView.setLayoutParams(parms);
            mCustomView.addView(mTitleTextView);
        }

        // Every findViewById call below depends on this layout being set first; calling it any
        // earlier would make those lookups return null.
        setContentView(R.layout.activity_quiz);

         infoDialogLayout=(RelativeLayout)findViewById(R.id.rl_infodialog);

        // The ad container is forced visible and the banner gets a plain AdRequest with no
        // targeting options; loading runs in the background and does not hold up the quiz.
        adLayout=(RelativeLayout)findViewById(R.id.ad);
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        adLayout.setVisibility(View.VISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

         mActivityTitle = getTitle().toString();

        displayQuestionView=(TextView)findViewById(R.id.txtDisplayQuestion);
        wordLayout=(RelativeLayout)findViewById(R.id.relWord);
        topLineLayout=(RelativeLayout)findViewById(R.id.relTopLine);
        questionView = (TextView) findViewById(R.id.txtQuestion);
        answer1Button =(Button)findViewById(R.id.btnAns1);
        answer2Button =(Button)findViewById(R.id.btnAns2);
        answer3Button =(Button)findViewById(R.id.btnAns3);
        answer4Button =(Button)findViewById(R.id.btnAns4);
        dataManager = new DataManager(this);
        // Starts as an empty list rather than null, because RadioQuestion calls words.clear()
        // before replacing it, and on the first round that call reaches this list.
        words = new ArrayList<>();

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so any
        // saved "Color" value must be in a form it accepts, such as "#rrggbb".
        if(pref_color!=null){

            // With a saved colour, the button outline, the word area and the top line all take
            // that colour, so the screen shows one tint throughout.
            buttonBackground = new GradientDrawable();
            buttonBackground.setShape(GradientDrawable.RECTANGLE);
            buttonBackground.setColor(Color.WHITE);
            buttonBackground.setStroke(1, Color.parseColor(pref_color));
            buttonBackground.setCornerRadius(15);
            wordLayout.setBackgroundColor(Color.parseColor(pref_color));
            topLineLayout.setBackgroundColor(Color.parseColor(pref_color));
        }else{
            buttonBackground = new GradientDrawable();
            buttonBackground.setShape(GradientDrawable.RECTANGLE);
            buttonBackground.setColor(Color.WHITE);
            // Without a saved colour only the outline is tinted, here with the default colour, and
            // both layouts keep the backgrounds set in XML.
            buttonBackground.setStroke(1, Color.parseColor("#0591d2"));
            buttonBackground.setCornerRadius(15);

        }

        // The first round is loaded before any listener is attached, so correctIndexText is set
        // and answered is false by the time a tap can arrive.
        RadioQuestion();

        // The four listeners share one pattern: ignore repeat taps, paint the right button green,
        // judge the tapped button, then advance or finish. They differ only in which button they
        // read and which green case skips a second animation.
        answer1Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A round accepts one answer; answered stays true through the two-second pause and
                // after the last round, so taps in those periods do nothing.
                if (answered) {
                    return;
                }
                answered = true;
                // The fade animation loaded here is started on the tapped button and reused for
                // the right button in the green cases below.
                Animation startAnimation = AnimationUtils.loadAnimation(Quiz.this, R.anim.fade_out1);
                answer1Button.startAnimation(startAnimation);

                // The tapped button's text is the meaning RadioQuestion gave it, used below
                // against this button's own tag.
                String buttonText = answer1Button.getText().toString();

                /*correct answer*/
                if(correctIndexText.equals("0")){

                    // For "0" the tapped button is itself the right one, so it turns green and
                    // keeps the animation already started; the other three cases paint and animate
                    // a different button.
                    GradientDrawable btncorrect1Background = new GradientDrawable();
                    btncorrect1Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect1Background.setColor(Color.parseColor("#38a403"));
                    btncorrect1Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect1Background.setCornerRadius(15);
                    answer1Button.setBackground(btncorrect1Background);
                    answer1Button.setTextColor(Color.WHITE);

                }else if(correctIndexText.equals("1")){

                    GradientDrawable btncorrect2Background = new GradientDrawable();
                    btncorrect2Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect2Background.setColor(Color.parseColor("#38a403"));
                    btncorrect2Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect2Background.setCornerRadius(15);
                    answer2Button.setBackground(btncorrect2Background);
                    answer2Button.setTextColor(Color.WHITE);
                    answer2Button.startAnimation(startAnimation);

                }else if(correctIndexText.equals("2")){

                    GradientDrawable btncorrect3Background = new GradientDrawable();
                    btncorrect3Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect3Background.setColor(Color.parseColor("#38a403"));
                    btncorrect3Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect3Background.setCornerRadius(15);
                    answer3Button.setBackground(btncorrect3Background);
                    answer3Button.setTextColor(Color.WHITE);
                    answer3Button.startAnimation(startAnimation);

                }else if(correctIndexText.equals("3")){

                    GradientDrawable btncorrect4Background = new GradientDrawable();
                    btncorrect4Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect4Background.setColor(Color.parseColor("#38a403"));
                    btncorrect4Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect4Background.setCornerRadius(15);
                    answer4Button.setBackground(btncorrect4Background);
                    answer4Button.setTextColor(Color.WHITE);
                    answer4Button.startAnimation(startAnimation);

                }

                // Only the right button carries a tag and every other tag is null, and
                // String.equals(null) is false. So this test is true only when the tapped button
                // is the tagged one. Example: correctIndex 2 and a tap on button one gives a null
                // tag, so the button turns red while button three is green.
                if (buttonText.equals(answer1Button.getTag())) {

                    GradientDrawable btn1Background = new GradientDrawable();
                    btn1Background.setShape(GradientDrawable.RECTANGLE);
                    btn1Background.setColor(Color.parseColor("#38a403"));
                    btn1Background.setStroke(1, Color.parseColor("#38a403"));
                    btn1Background.setCornerRadius(15);
                    answer1Button.setBackground(btn1Background);
                    answer1Button.setTextColor(Color.WHITE);

                    // The score rises here and only here, so each of the ten rounds adds at most
                    // one.
                    correctCount = correctCount + 1;
                    scoreDifference = correctCount - totalQuestions;

                }else{

                    // A wrong pick turns the tapped button red and restarts its animation, while
                    // the right button keeps the green given to it above.
                    GradientDrawable btn1Background = new GradientDrawable();
                    btn1Background.setShape(GradientDrawable.RECTANGLE);
                    btn1Background.setColor(Color.RED);
                    btn1Background.setStroke(1, Color.RED);
                    btn1Background.setCornerRadius(15);
                    answer1Button.setBackground(btn1Background);
                    answer1Button.setTextColor(Color.WHITE);
                    answer1Button.startAnimation(startAnimation);
                }

                // Below ten the round number rises at once, but the next question appears only
                // after two seconds, so the green and red stay visible for that long. Example:
                // answering round 3 sets currentQuestion to 4 and, two seconds later, shows "4 of
                // 10".
                if(currentQuestion < totalQuestions){

                    currentQuestion = currentQuestion + 1;
                    // A Handler created on the UI thread, where click callbacks run, so the
                    // delayed task can update views directly.
                    final Handler handler = new Handler();
                    Log.d("start", currentQuestion + "");

                    // The label text is captured now; the delayed task reads this field, and no
                    // other tap can change it before the task runs because answered is still true.
                    questionNumberText=String.valueOf(currentQuestion);

                    // RadioQuestion inside this task clears answered, so taps are accepted again
                    // only after the pause. The literal "10" in the label is written separately
                    // from totalQuestions, so changing totalQuestions leaves the label unchanged.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayQuestionView.setText(questionNumberText + " of 10");
                            RadioQuestion();
                        }
                    }, 2000);

                }else if(currentQuestion == totalQuestions){

                    // Reached when the tenth round is answered, after the score has been updated
                    // above, so the dialog shows the final count, for example 7 for seven right
                    // answers.
                    Log.d("RightAns", correctCount + "");
                    final AlertDialog alertDialog;
                    // The dialog is built on this activity, and the message uses the fixed text
                    // "10" rather than totalQuestions.
                    alertDialog = new AlertDialog.Builder(Quiz.this).create();
                    alertDialog.setTitle("Quiz");
                    alertDialog.setMessage("Your have Score " + correctCount + " Out of 10 ");

                    // Restart opens a new Quiz and finishes this one, so no field here needs
                    // resetting; the new activity also reads the colour preference again.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Restart",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The new Quiz instance starts from the field initialisers, with
                            // currentQuestion 1 and correctCount 0, and replaces this one.
                            Intent intent = new Intent(Quiz.this, Quiz.class);
                            startActivity(intent);
                            finish();

                        }
                    });
                    alertDialog.show();
                }
            }
        });


        // Same steps as the first listener, applied to the second button; here case "1" is the one
        // that paints the tapped button green without a second animation.
        answer2Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (answered) {
                    return;
                }
                answered = true;
                Animation startAnimation = AnimationUtils.loadAnimation(Quiz.this, R.anim.fade_out1);
                answer2Button.startAnimation(startAnimation);

                String buttonText = answer2Button.getText().toString();

                // Highlights the right button from correctIndexText before the tapped one is
                // judged, so a wrong pick shows both the red and the green button.
                if(correctIndexText.equals("0")){

                    GradientDrawable btncorrect1Background = new GradientDrawable();
                    btncorrect1Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect1Background.setColor(Color.parseColor("#38a403"));
                    btncorrect1Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect1Background.setCornerRadius(15);
                    answer1Button.setBackground(btncorrect1Background);
                    answer1Button.setTextColor(Color.WHITE);
                    answer1Button.startAnimation(startAnimation);

                }else if(correctIndexText.equals("1")){

                    GradientDrawable btncorrect2Background = new GradientDrawable();
                    btncorrect2Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect2Background.setColor(Color.parseColor("#38a403"));
                    btncorrect2Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect2Background.setCornerRadius(15);
                    answer2Button.setBackground(btncorrect2Background);
                    answer2Button.setTextColor(Color.WHITE);

                }else if(correctIndexText.equals("2")){

                    GradientDrawable btncorrect3Background = new GradientDrawable();
                    btncorrect3Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect3Background.setColor(Color.parseColor("#38a403"));
                    btncorrect3Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect3Background.setCornerRadius(15);
                    answer3Button.setBackground(btncorrect3Background);
                    answer3Button.setTextColor(Color.WHITE);
                    answer3Button.startAnimation(startAnimation);

                }else if(correctIndexText.equals("3")){

                    GradientDrawable btncorrect4Background = new GradientDrawable();
                    btncorrect4Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect4Background.setColor(Color.parseColor("#38a403"));
                    btncorrect4Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect4Background.setCornerRadius(15);
                    answer4Button.setBackground(btncorrect4Background);
                    answer4Button.setTextColor(Color.WHITE);
                    answer4Button.startAnimation(startAnimation);

                }

                // True only when correctIndex is 1, because only then does this button carry a
                // tag.
                if (buttonText.equals(answer2Button.getTag())) {


                    GradientDrawable btn2Background = new GradientDrawable();
                    btn2Background.setShape(GradientDrawable.RECTANGLE);
                    btn2Background.setColor(Color.parseColor("#38a403"));
                    btn2Background.setStroke(1, Color.parseColor("#38a403"));
                    btn2Background.setCornerRadius(15);
                    answer2Button.setBackground(btn2Background);
                    answer2Button.setTextColor(Color.WHITE);

                    correctCount = correctCount + 1;
                    scoreDifference = correctCount - totalQuestions;
                }else{
                    GradientDrawable btn2Background = new GradientDrawable();
                    btn2Background.setShape(GradientDrawable.RECTANGLE);
                    btn2Background.setColor(Color.RED);
                    btn2Background.setStroke(1, Color.RED);
                    btn2Background.setCornerRadius(15);
                    answer2Button.setBackground(btn2Background);
                    answer2Button.setTextColor(Color.WHITE);
                    answer2Button.startAnimation(startAnimation);
                }

                // Same round handling as the first listener: advance with a two-second delay below
                // ten, end with the score dialog at ten.
                if(currentQuestion < totalQuestions){

                    currentQuestion = currentQuestion + 1;
                    final Handler handler = new Handler();

                    questionNumberText=String.valueOf(currentQuestion);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayQuestionView.setText(questionNumberText + " of 10");
                            RadioQuestion();
                        }
                    }, 2000);


                }else if(currentQuestion == totalQuestions){
                    // The end-of-quiz dialog is built here again with the same title, message and
                    // Restart action as in the other listeners.
                    final AlertDialog alertDialog;
                    alertDialog = new AlertDialog.Builder(Quiz.this).create();
                    alertDialog.setTitle("Quiz");
                    alertDialog.setMessage("Your have Score " + correctCount + " Out of 10 ");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Restart",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(Quiz.this, Quiz.class);
                            startActivity(intent);
                            finish();

                        }
                    });
                    alertDialog.show();
                }
            }
        });


        // Same steps as the first listener, applied to the third button; case "2" is the one where
        // the tapped button is also the right one.
        answer3Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (answered) {
                    return;
                }
                answered = true;
                Animation startAnimation = AnimationUtils.loadAnimation(Quiz.this, R.anim.fade_out1);
                answer3Button.startAnimation(startAnimation);

                String buttonText = answer3Button.getText().toString();

                // Each branch makes its own green drawable, so painting one button never changes
                // the shared buttonBackground that the next round puts back.
                if(correctIndexText.equals("0")){

                    GradientDrawable btncorrect1Background = new GradientDrawable();
                    btncorrect1Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect1Background.setColor(Color.parseColor("#38a403"));
                    btncorrect1Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect1Background.setCornerRadius(15);
                    answer1Button.setBackground(btncorrect1Background);
                    answer1Button.setTextColor(Color.WHITE);
                    answer1Button.startAnimation(startAnimation);

                }else if(correctIndexText.equals("1")){

                    GradientDrawable btncorrect2Background = new GradientDrawable();
                    btncorrect2Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect2Background.setColor(Color.parseColor("#38a403"));
                    btncorrect2Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect2Background.setCornerRadius(15);
                    answer2Button.setBackground(btncorrect2Background);
                    answer2Button.setTextColor(Color.WHITE);
                    answer2Button.startAnimation(startAnimation);

                }else if(correctIndexText.equals("2")){

                    GradientDrawable btncorrect3Background = new GradientDrawable();
                    btncorrect3Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect3Background.setColor(Color.parseColor("#38a403"));
                    btncorrect3Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect3Background.setCornerRadius(15);
                    answer3Button.setBackground(btncorrect3Background);
                    answer3Button.setTextColor(Color.WHITE);


                }else if(correctIndexText.equals("3")){

                    GradientDrawable btncorrect4Background = new GradientDrawable();
                    btncorrect4Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect4Background.setColor(Color.parseColor("#38a403"));
                    btncorrect4Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect4Background.setCornerRadius(15);
                    answer4Button.setBackground(btncorrect4Background);
                    answer4Button.setTextColor(Color.WHITE);
                    answer4Button.startAnimation(startAnimation);

                }

                // The tag on this button is set only when correctIndex is 2, so any other round
                // ends in the red branch.
                if (buttonText.equals(answer3Button.getTag())) {


                    GradientDrawable btn3Background = new GradientDrawable();
                    btn3Background.setShape(GradientDrawable.RECTANGLE);
                    btn3Background.setColor(Color.parseColor("#38a403"));
                    btn3Background.setStroke(1, Color.parseColor("#38a403"));
                    btn3Background.setCornerRadius(15);
                    answer3Button.setBackground(btn3Background);
                    answer3Button.setTextColor(Color.WHITE);


                    correctCount = correctCount + 1;
                    scoreDifference = correctCount - totalQuestions;
                }else{
                    GradientDrawable btn3Background = new GradientDrawable();
                    btn3Background.setShape(GradientDrawable.RECTANGLE);
                    btn3Background.setColor(Color.RED);
                    btn3Background.setStroke(1, Color.RED);
                    btn3Background.setCornerRadius(15);
                    answer3Button.setBackground(btn3Background);
                    answer3Button.setTextColor(Color.WHITE);
                    answer3Button.startAnimation(startAnimation);
                }

                // The round number is raised only in this branch, so after round ten it stays at
                // 10 and the dialog branch is taken.
                if(currentQuestion < totalQuestions){

                    currentQuestion = currentQuestion + 1;
                    final Handler handler = new Handler();


                    questionNumberText=String.valueOf(currentQuestion);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayQuestionView.setText(questionNumberText + " of 10");
                            RadioQuestion();
                        }
                    }, 2000);


                }else if(currentQuestion == totalQuestions){
                    // Final-round dialog; its Restart action replaces this activity just as in the
                    // other listeners.
                    final AlertDialog alertDialog;
                    alertDialog = new AlertDialog.Builder(Quiz.this).create();
                    alertDialog.setTitle("Quiz");
                    alertDialog.setMessage("Your have Score " + correctCount + " Out of 10 ");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Restart",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(Quiz.this, Quiz.class);
                            startActivity(intent);
                            finish();

                        }
                    });
                    alertDialog.show();
                }
            }
        });


        // Same steps as the first listener, applied to the fourth button; case "3" paints the
        // tapped button green without restarting its animation.
        answer4Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (answered) {
                    return;
                }
                answered = true;
                Animation startAnimation = AnimationUtils.loadAnimation(Quiz.this, R.anim.fade_out1);
                answer4Button.startAnimation(startAnimation);

                String buttonText = answer4Button.getText().toString();

                // The right button is found from the string form of correctIndex, so these four
                // cases cover every value RadioQuestion assigns.
                if(correctIndexText.equals("0")){

                    GradientDrawable btncorrect1Background = new GradientDrawable();
                    btncorrect1Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect1Background.setColor(Color.parseColor("#38a403"));
                    btncorrect1Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect1Background.setCornerRadius(15);
                    answer1Button.setBackground(btncorrect1Background);
                    answer1Button.setTextColor(Color.WHITE);
                    answer1Button.startAnimation(startAnimation);


                }else if(correctIndexText.equals("1")){

                    GradientDrawable btncorrect2Background = new GradientDrawable();
                    btncorrect2Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect2Background.setColor(Color.parseColor("#38a403"));
                    btncorrect2Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect2Background.setCornerRadius(15);
                    answer2Button.setBackground(btncorrect2Background);
                    answer2Button.setTextColor(Color.WHITE);
                    answer2Button.startAnimation(startAnimation);


                }else if(correctIndexText.equals("2")){

                    GradientDrawable btncorrect3Background = new GradientDrawable();
                    btncorrect3Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect3Background.setColor(Color.parseColor("#38a403"));
                    btncorrect3Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect3Background.setCornerRadius(15);
                    answer3Button.setBackground(btncorrect3Background);
                    answer3Button.setTextColor(Color.WHITE);
                    answer3Button.startAnimation(startAnimation);


                }else if(correctIndexText.equals("3")){

                    GradientDrawable btncorrect4Background = new GradientDrawable();
                    btncorrect4Background.setShape(GradientDrawable.RECTANGLE);
                    btncorrect4Background.setColor(Color.parseColor("#38a403"));
                    btncorrect4Background.setStroke(1, Color.parseColor("#38a403"));
                    btncorrect4Background.setCornerRadius(15);
                    answer4Button.setBackground(btncorrect4Background);
                    answer4Button.setTextColor(Color.WHITE);


                }

                // Matches only when correctIndex is 3, because the other three buttons had their
                // tags cleared to null for this round.
                if (buttonText.equals(answer4Button.getTag())) {


                    GradientDrawable btn4Background = new GradientDrawable();
                    btn4Background.setShape(GradientDrawable.RECTANGLE);
                    btn4Background.setColor(Color.parseColor("#38a403"));
                    btn4Background.setStroke(1, Color.parseColor("#38a403"));
                    btn4Background.setCornerRadius(15);
                    answer4Button.setBackground(btn4Background);
                    answer4Button.setTextColor(Color.WHITE);


                    correctCount = correctCount + 1;
                    scoreDifference = correctCount - totalQuestions;
                }else{
                    GradientDrawable btn4Background = new GradientDrawable();
                    btn4Background.setShape(GradientDrawable.RECTANGLE);
                    btn4Background.setColor(Color.RED);
                    btn4Background.setStroke(1, Color.RED);
                    btn4Background.setCornerRadius(15);
                    answer4Button.setBackground(btn4Background);
                    answer4Button.setTextColor(Color.WHITE);
                    answer4Button.startAnimation(startAnimation);
                }

                // The delayed task and this branch share questionNumberText, which is written just
                // before the task is posted.
                if(currentQuestion < totalQuestions){

                    currentQuestion = currentQuestion + 1;
                    final Handler handler = new Handler();

                    questionNumberText=String.valueOf(currentQuestion);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayQuestionView.setText(questionNumberText + " of 10");
                            RadioQuestion();
                        }
                    }, 2000);

                }else if(currentQuestion == totalQuestions){
                    // Shown once, at the end of round ten; answered stays true, so the buttons
                    // stay locked behind it.
                    final AlertDialog alertDialog;
                    alertDialog = new AlertDialog.Builder(Quiz.this).create();
                    alertDialog.setTitle("Quiz");
                    alertDialog.setMessage("Your have Score " + correctCount + " Out of 10 ");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Restart",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(Quiz.this, Quiz.class);
                            startActivity(intent);
                            finish();

                        }
                    });
                    alertDialog.show();
                }
            }
        });
    }



    /**
     * Sets up one round and reopens input. It puts back the neutral button look, loads a new word
     * batch, picks the answer position, sets the question text and the one tag, then fills all
     * four buttons with meanings. The listeners depend on correctIndexText, the tag and answered
     * being set here before the next tap.
     */
    private void RadioQuestion() {

        // The word area fades on each new round, marking the change of question.
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        wordLayout.startAnimation(startAnimation);

        // Puts back the look removed by the previous round's green and red drawables; the same
        // drawable object is shared by all four buttons, and nothing changes it.
        answer1Button.setBackground(buttonBackground);
        answer2Button.setBackground(buttonBackground);
        answer3Button.setBackground(buttonBackground);
        answer4Button.setBackground(buttonBackground);

        // Black text is restored because the listeners set white text on the green and red
        // buttons.
        answer1Button.setTextColor(Color.BLACK);
        answer2Button.setTextColor(Color.BLACK);
        answer3Button.setTextColor(Color.BLACK);
        answer4Button.setTextColor(Color.BLACK);


        // Empties the current list before the reference is replaced by the new batch below.
        words.clear();
        // Each round asks DataManager for a new batch; this method reads positions 0 to 3, so a
        // batch of fewer than four words throws IndexOutOfBoundsException at the button text
        // lines.
        words = dataManager.Quiz();

        // The branches below handle values 0 to 3, one per button; the value picks both the
        // question word and which button carries the tag.
        correctIndex = Util.generateRandomNumberInRange(0, 3);
        Log.d("Random",correctIndex + "");

        // Stored as text because the listeners compare it with the strings "0" to "3".
        correctIndexText=String.valueOf(correctIndex);
        // Reopens input for this round; it is set only after the fade has started and before any
        // button text changes, all on the UI thread, so no tap can come in between.
        answered = false;
        // Tags left by earlier questions are cleared, so only this question's button is tagged.
        answer1Button.setTag(null);
        answer2Button.setTag(null);
        answer3Button.setTag(null);
        answer4Button.setTag(null);

        // The question shows the word at correctIndex and only the matching button gets its
        // meaning as a tag. Example: correctIndex 1 shows words.get(1)'s word, tags button two
        // with words.get(1)'s meaning and leaves the other tags null.
        if (correctIndex == 0 ) {
            questionView.setText(words.get(0).getWord() );
            answer1Button.setTag(words.get(0).getMeaning());
            Log.d("ansTag1",words.get(0).getMeaning());

        }else if(correctIndex == 1){
            questionView.setText(words.get(1).getWord() );
            answer2Button.setTag(words.get(1).getMeaning());
            Log.d("ansTag2",words.get(1).getMeaning());

        }else if(correctIndex == 2){
            questionView.setText(words.get(2).getWord() );
            answer3Button.setTag(words.get(2).getMeaning());
            Log.d("ansTag2",words.get(2).getMeaning());

        }
        else if(correctIndex == 3){
            questionView.setText(words.get(3).getWord() );
            answer4Button.setTag(words.get(3).getMeaning());
            Log.d("ansTag3",words.get(3).getMeaning());
        }


        // The buttons show the meanings of words 0 to 3 in order, so the right answer always sits
        // on button correctIndex plus one. A wrong meaning that matches the right one in text
        // still fails, because its button has no tag.
        answer1Button.setText(words.get(0).getMeaning());
        answer2Button.setText(words.get(1).getMeaning());
        answer3Button.setText(words.get(2).getMeaning());
        answer4Button.setText(words.get(3).getMeaning());

        // Clearing the transformation method shows each meaning exactly as stored, with no change
        // such as the all-caps style a button theme may apply.
        answer1Button.setTransformationMethod(null);
        answer2Button.setTransformationMethod(null);
        answer3Button.setTransformationMethod(null);
        answer4Button.setTransformationMethod(null);

    }

}
