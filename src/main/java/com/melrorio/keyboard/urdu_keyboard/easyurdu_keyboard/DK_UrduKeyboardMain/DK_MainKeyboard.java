/*
 * Runs an Android input method that types Urdu and English through a set of XML key layouts, with
 * dictionary predictions, voice dictation and an emoji popup. onCreate loads preferences and the
 * dictionary, onInitializeInterface builds the layouts, and each onStartInput picks a layout from
 * the field's input class and the stored language, then rebuilds the themed keyboard view through
 * onCreateInputView before onStartInputView shows it. Soft keys and translated hard keys both go
 * through onKey, which either switches layouts or feeds characters into the mComposing buffer.
 * That buffer is mirrored into the editor's composing region and looked up in the dictionary, and
 * pickSuggestionManually commits a chosen suggestion in its place. Default shared preferences hold
 * the language code, theme index and feature switches, and this service listens for their changes
 * and reloads its flags on each one.
 */
package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_UrduKeyboardMain;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_Adapters.DK_FontsOverride;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_keyboard.DK_UrduKeyBoard_MainActivity;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.R;
import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.Utils.DK_UrduKeyBoard_EnglishDictionary;

import github.ankushsachdeva.emojicon.EmojiconsPopup;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DK_MainKeyboard extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, SharedPreferences.OnSharedPreferenceChangeListener {
    static final boolean DEBUG = false;
    static final boolean PROCESS_HARD_KEYS = true;
    private static final List<String> COMMON_WORDS = new ArrayList<>();
    private SharedPreferences.Editor editor;
    /**
     * Holds the word being composed while prediction is on; updatePredictions mirrors it into the
     * editor's composing region, and it is cleared whenever that word is committed or dropped.
     */
    private StringBuilder mComposing = new StringBuilder();
    private List<String> mPredictions;
    private InputMethodManager mInputMethodManager;
    EmojiconsPopup popup;
    /**
     * True while the English caps-lock layout from handleEngShift is active, so onKey does not
     * drop back to lower case after a capital. updateShiftKeyState also sets it from the editor's
     * caps mode while the Urdu layout shows.
     */
    private boolean mCapsLock;
    private boolean mCapsLocked;
    private SharedPreferences mSharedPreferences;
    SharedPreferences sharedPreferences;
    private DK_UrduKeyBoard_EnglishDictionary mDictionary;
    // keyboard of first language
    private DK_Keyboard mUrduKeyboard;
    // keyboard of first language for caps
    private DK_Keyboard mUrduKeyboardC;
    // keyboard of second language
    private DK_Keyboard mEngKeyboard;
    // keyboard of second language for caps
    private DK_Keyboard mEngKeyboardC;
    // keyboard of second language for shift
    private DK_Keyboard mEngKeyboardShift;
    // keyboard of smiley language
    private DK_Keyboard smilykeyboard;
    // symbols keyboard of first language
    private DK_Keyboard urSymbolsKeyboard;
    // symbols keyboard of first language for caps
    private DK_Keyboard urSymbolsCKeyboard;
    // symbols keyboard of second language
    private DK_Keyboard enSymbolsKeyboard;
    // symbol keyboards of first language
    private DK_Keyboard symbolsArabic1;
    private DK_Keyboard symbolsArabic2;
    // symbols keyboard of second language for caps
    private DK_Keyboard enSymbolsCKeyboard;
    private DK_Keyboard smilyKeyBoard23;
    // current keyboard
    private DK_Keyboard mCurKeyboard;
    // viewptr
    private DK_KeyboardView mInputView;
    /**
     * Null until onCreateCandidatesView runs; setSuggestions and commitTyped check for that, and
     * commitTyped falls back to mPredictions while it is null.
     */
    private DK_LayoutSuggestion mArabicEnglishSuggestionsLayout;
    private LinearLayout mCandidateViewContainer;
    /**
     * True only for auto-complete fields in fullscreen mode, as set in onStartInput; it routes the
     * strip to the application's completions instead of dictionary predictions.
     */
    private boolean mCompletionOn;
    private CompletionInfo[] mCompletions;
    private String mWordSeparators;
    private String mSpecialSeparators;
    private int lngCode = 0;// for language code and to write on storage file
    public int chkValue = 0;
    /**
     * Hard-keyboard modifier state carried across key events by MetaKeyKeyListener; onStartInput
     * clears it when a new field starts but not when the input is restarting.
     */
    private long mMetaState;
    /**
     * Gates composing: while false, every character reaching handleCharacter is committed straight
     * away and hard keys are not translated by translateKeyDown.
     */
    private boolean mPredictionOn;
    private boolean mAutoCompletionOn;
    private boolean mPreview;
    private boolean mVibrate;
    private boolean mSound;
    private String[][] mWordChoices;
    private int mLastDisplayWidth;
    // image
    Drawable mDrawableTheme;
    Bitmap bitmap;
    int themeIndex = 0;
    SharedPreferences themeSelected;
    SharedPreferences picturePathPrefs;

    private ArrayList<Integer> subtheme = new ArrayList<Integer>();
    /**
     * setKbThemes indexes this array directly with the "theme" preference, so a stored value must
     * lie in 0..55. Any other value throws ArrayIndexOutOfBoundsException, which is not caught
     * there. theme49 fills every ninth slot from 0 to 54; slots 0 to 45 among those are the indexes
     * onCreateInputView has no layout for, while 54 maps to layout49.
     */
    public static int[] themes = {R.drawable.theme49, R.drawable.theme1, R.drawable.theme2, R.drawable.theme3, R.drawable.theme4,
            R.drawable.theme5, R.drawable.theme6, R.drawable.them7, R.drawable.theme8, R.drawable.theme49,
            R.drawable.theme9, R.drawable.theme10, R.drawable.theme11, R.drawable.theme12, R.drawable.theme13, R.drawable.theme14, R.drawable.theme15, R.drawable.theme16, R.drawable.theme49,
            R.drawable.theme17, R.drawable.theme18, R.drawable.theme19, R.drawable.theme20, R.drawable.theme21, R.drawable.theme22, R.drawable.theme23,
            R.drawable.theme24, R.drawable.theme49, R.drawable.theme25, R.drawable.theme26, R.drawable.theme27, R.drawable.theme28, R.drawable.theme29,
            R.drawable.theme30, R.drawable.theme31, R.drawable.theme32, R.drawable.theme49, R.drawable.theme33, R.drawable.theme34, R.drawable.theme35, R.drawable.theme36, R.drawable.theme37,
            R.drawable.theme38, R.drawable.theme39, R.drawable.theme40, R.drawable.theme49, R.drawable.theme41, R.drawable.theme42, R.drawable.theme43,
            R.drawable.theme44, R.drawable.theme45, R.drawable.theme46, R.drawable.theme47, R.drawable.theme48, R.drawable.theme49, R.drawable.theme50};
    ImageView img_cross;
    //speech
    RecognitionProgressView recognitionProgressView;
    private SpeechRecognizer speechRecognizer;
    private String mUserComposing = "";
    /**
     * Set to "ADD_SPACE" by pickSuggestionManually; the next commitTyped that commits a suggestion
     * appends one space and resets it to empty.
     */
    private String mAutoSpace = "";
    String fontPath;
    /**
     * True while the shifted Urdu layout from handleChange shows; onKey then returns to the plain
     * Urdu layout after the next character, so the shift covers one key.
     */
    private boolean urShift = false;
    RelativeLayout suggestionlayout;
    /**
     * Maximum bar heights in dp for the voice animation, one entry for each of the five colors set
     * next to them in onCreateCandidatesView.
     */
    int[] heights = {20, 24, 18, 23, 16};
    /**
     * Locale tag put into each recognition request; because startRecognition reads it at call
     * time, a language switch applies from the next request on.
     */
    String speechLanguage = "en-US";
    private RelativeLayout micLayout;
    private RelativeLayout mainView;

    @Override
    public void onCreate() {
        super.onCreate();
        mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout1, null);
        themeSelected = getSharedPreferences("My_Prefs", Context.MODE_PRIVATE);
        themeIndex = themeSelected.getInt("selectedImage", R.drawable.theme1);
        picturePathPrefs = getSharedPreferences("My_Prefs", Context.MODE_PRIVATE);

        // mContext and both preference handles have to be set before loadThemePreferences runs
        // below, because it reads sharedPreferences and mSharedPreferences and may show a Toast
        // through mContext.
        mContext = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // From here on, every preference write, including setLanguageCode's, calls
        // onSharedPreferenceChanged on this service.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        loadThemePreferences();
        // setKeyboardLanguage and onStartInput test only for 0, so 0 selects the Urdu layouts and
        // any other value the English ones.
        lngCode = mSharedPreferences.getInt("INPUT_LANGUAGE", 0);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mWordSeparators = getResources().getString(R.string.word_separators);
        mSpecialSeparators = getResources().getString(R.string.special_separators);
        // The dictionary comes from the bundled raw resource through getInstance;
        // updatePredictions queries it with the lower-cased composing word.
        mDictionary = DK_UrduKeyBoard_EnglishDictionary
                .getInstance(getResources().openRawResource(R.raw.dict_en_ur));
        COMMON_WORDS.add("the");
        COMMON_WORDS.add("of");
        COMMON_WORDS.add("and");
        COMMON_WORDS.add("to");
        COMMON_WORDS.add("in");
        COMMON_WORDS.add("for");
        COMMON_WORDS.add("is");
        COMMON_WORDS.add("on");
        COMMON_WORDS.add("that");
        COMMON_WORDS.add("by");
        COMMON_WORDS.add("with");
        COMMON_WORDS.add("this");
        COMMON_WORDS.add("i");
    }

    /**
     * Builds every layout on the first call. Later calls, which the framework makes after
     * configuration changes, rebuild only when getMaxWidth differs from the stored width. The
     * width is stored only on a rebuild after the first, so the first later call compares against
     * 0 and rebuilds once.
     */
    @Override
    public void onInitializeInterface() {
        if (mUrduKeyboard != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == mLastDisplayWidth)
                return;
            mLastDisplayWidth = displayWidth;
        }
        mUrduKeyboard = new DK_Keyboard(this, R.xml.ar_qwerty_arabic);
        mUrduKeyboardC = new DK_Keyboard(this, R.xml.ar_qwerty_arabic_c);
        urSymbolsKeyboard = new DK_Keyboard(this, R.xml.ar_symbols_arabic);
        urSymbolsCKeyboard = new DK_Keyboard(this, R.xml.ar_symbols_arabic_2);
        enSymbolsKeyboard = new DK_Keyboard(this, R.xml.ar_symbols_eng);
        enSymbolsCKeyboard = new DK_Keyboard(this, R.xml.ar_symbols_eng2);
        mEngKeyboard = new DK_Keyboard(this, R.xml.ar_qwerty_eng);
        mEngKeyboardC = new DK_Keyboard(this, R.xml.ar_qwerty_eng_c);
        mEngKeyboardShift = new DK_Keyboard(this, R.xml.ar_qwerty_eng_shift);
        // symbolsArabic1 and symbolsArabic2 load the same XML as urSymbolsKeyboard and
        // urSymbolsCKeyboard but are separate objects, so the identity checks in handleModeChange
        // and handleChange do not match them; mode change from symbolsArabic1 leads to
        // urSymbolsKeyboard, not to the Urdu letters.
        symbolsArabic1 = new DK_Keyboard(this, R.xml.ar_symbols_arabic);
        symbolsArabic2 = new DK_Keyboard(this, R.xml.ar_symbols_arabic_2);
    }

    @Override
    public View onCreateInputView() {
        // Reading the preference again here picks up a theme chosen since the last rebuild.
        loadThemePreferences();
        // The layout follows the "theme" preference. An index with no branch here (0, 9, 18, 27,
        // 36, 45, or anything above 55) inflates nothing and keeps the view already held, which on
        // the first call is the layout1 view from onCreate. For example, index 10 picks layout9,
        // and setKbThemes then draws themes[10], which is theme9.
        if (themeIndex == 1) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout1, null);
        } else if (themeIndex == 2) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout2, null);
        } else if (themeIndex == 3) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout3, null);
        } else if (themeIndex == 4) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout4, null);
        } else if (themeIndex == 5) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout5, null);
        } else if (themeIndex == 6) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout6, null);
        } else if (themeIndex == 7) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout7, null);
        } else if (themeIndex == 8) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout8, null);
        } else if (themeIndex == 10) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout9, null);
        } else if (themeIndex == 11) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout10, null);
        } else if (themeIndex == 12) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout11, null);
        } else if (themeIndex == 13) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout12, null);
        } else if (themeIndex == 14) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout13, null);
        } else if (themeIndex == 15) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout14, null);
        } else if (themeIndex == 16) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout15, null);
        } else if (themeIndex == 17) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout16, null);
        } else if (themeIndex == 19) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout17, null);
        } else if (themeIndex == 20) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout18, null);
        } else if (themeIndex == 21) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout19, null);
        } else if (themeIndex == 22) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout20, null);
        } else if (themeIndex == 23) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout21, null);
        } else if (themeIndex == 24) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout222, null);
        } else if (themeIndex == 25) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout23, null);
        } else if (themeIndex == 26) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout24, null);
        } else if (themeIndex == 28) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout25, null);
        } else if (themeIndex == 29) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout26, null);
        } else if (themeIndex == 30) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout27, null);
        } else if (themeIndex == 31) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout28, null);
        } else if (themeIndex == 32) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout29, null);
        } else if (themeIndex == 33) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout30, null);
        } else if (themeIndex == 34) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout31, null);
        } else if (themeIndex == 35) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout32, null);
        } else if (themeIndex == 37) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout33, null);
        } else if (themeIndex == 38) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout34, null);
        } else if (themeIndex == 39) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout35, null);
        } else if (themeIndex == 40) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout36, null);
        } else if (themeIndex == 41) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout37, null);
        } else if (themeIndex == 42) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout38, null);
        } else if (themeIndex == 43) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout39, null);
        } else if (themeIndex == 44) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout40, null);
        } else if (themeIndex == 46) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout41, null);
        } else if (themeIndex == 47) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout42, null);
        } else if (themeIndex == 48) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout43, null);
        } else if (themeIndex == 49) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout44, null);
        } else if (themeIndex == 50) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout45, null);
        } else if (themeIndex == 51) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout46, null);
        } else if (themeIndex == 52) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout47, null);
        } else if (themeIndex == 53) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout48, null);
        } else if (themeIndex == 54) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout49, null);
        } else if (themeIndex == 55) {
            mInputView = (DK_KeyboardView) getLayoutInflater().inflate(R.layout.layout50, null);
        }

        // Order matters below: setKbThemes needs the newly inflated view, and setKeyboardLanguage
        // must give the view a keyboard before the popup is sized from getKeyboard().getHeight().
        setKbThemes();
        mInputView.setOnKeyboardActionListener(this);
        // These loads run on every rebuild, so the vibration, sound, preview and auto-completion
        // flags follow the stored values each time an input starts.
        loadPreferences(mSharedPreferences);
        loadPreviewPreferences(mSharedPreferences);
        loadAutocompletionPreferences(mSharedPreferences);

        setKeyboardLanguage();
        // Previews start off; onPress turns them on per key when prefKeyPreview is set, and
        // onRelease turns them off again.
        mInputView.setPreviewEnabled(false);

        // Each rebuilt view gets a new emoji popup; allemoji sizes it again before showing,
        // because the layout on the view may have a different height by then.
        popup = new EmojiconsPopup(mInputView, this);
        popup.setSizeForSoftKeyboard();
        popup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, mInputView.getKeyboard().getHeight());


        return mInputView;
    }

    /**
     * Sets themeIndex from the "theme" key and passes the stored "PATH" font path, empty by
     * default, to DK_FontsOverride under both the DEFAULT and MONOSPACE names. onCreate,
     * onCreateInputView and every preference change call it.
     */
    private void loadThemePreferences() {
        themeIndex = mSharedPreferences.getInt("theme", 0);
        fontPath = sharedPreferences.getString("PATH", "");
        if (fontPath != null) {
            DK_FontsOverride.setDefaultFont(this, "DEFAULT", fontPath);
            DK_FontsOverride.setDefaultFont(this, "MONOSPACE", fontPath);
        } else {
            Toast.makeText(mContext, "Nothing", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateCandidatesView() {
        // Builds the strip above the keys: an ad banner, a mic button that swaps the suggestion
        // row for a voice panel, a settings button, and the scrolling suggestion layout added
        // last.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ar_suggestion_layout, null);

        // AdMob
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner));
        adView.loadAd(new AdRequest.Builder().build());
        // The banner becomes visible only once an ad has loaded, and the suggestion layout is
        // invalidated at that point so it is redrawn.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                mArabicEnglishSuggestionsLayout.invalidate();
            }
        });
        LinearLayout adContainer = view.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        ImageView micButton = view.findViewById(R.id.mic);
        final RelativeLayout micLayout = view.findViewById(R.id.micLayout);
        ImageView settingButton = view.findViewById(R.id.setting);
        suggestionlayout = view.findViewById(R.id.suggestionlayout);
        img_cross = view.findViewById(R.id.img_cross);
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling stops the listening loop that showResults keeps restarting, and the
                // suggestion row then takes the voice panel's place again.
                speechRecognizer.cancel();
                micLayout.setVisibility(View.GONE);
                suggestionlayout.setVisibility(View.VISIBLE);
            }
        });
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the microphone permission the main activity is opened instead, because a
                // service has no way to request a permission itself; NEW_TASK is required to start
                // an activity from a service context.
                int permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    Intent intent1 = new Intent(DK_MainKeyboard.this, DK_UrduKeyBoard_MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } else {
                    // Posting through the progress view runs the panel swap and startRecognition
                    // on the UI thread after 50 ms.
                    recognitionProgressView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            suggestionlayout.setVisibility(View.GONE);
                            micLayout.setVisibility(View.VISIBLE);
                            startRecognition();
                        }
                    }, 50);

                }
            }
        });


        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DK_MainKeyboard.this, DK_UrduKeyBoard_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Each rebuild of the strip creates a new recognizer, so the previous one is destroyed
        // first; onDestroy releases the last one.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognitionProgressView = view.findViewById(R.id.recognition_view);
        recognitionProgressView.setSpeechRecognizer(speechRecognizer);
        // Recognized text reaches the editor only through this onResults override, which hands the
        // bundle to showResults.
        recognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {
            @Override
            public void onResults(Bundle results) {
                showResults(results);
            }
        });
        int[] colors = {
                mContext.getResources().getColor(R.color.white),
                mContext.getResources().getColor(R.color.white),
                mContext.getResources().getColor(R.color.white),
                mContext.getResources().getColor(R.color.white),
                mContext.getResources().getColor(R.color.white)
        };

        recognitionProgressView.setColors(colors);
        recognitionProgressView.setBarMaxHeightsInDp(heights);
        recognitionProgressView.setCircleRadiusInDp(2);
        recognitionProgressView.setSpacingInDp(2);
        recognitionProgressView.setIdleStateAmplitudeInDp(2);
        recognitionProgressView.setRotationRadiusInDp(10);
        recognitionProgressView.play();


        mCandidateViewContainer = view.findViewById(R.id.candidates_scroll);
        mArabicEnglishSuggestionsLayout = new DK_LayoutSuggestion(this);
        mArabicEnglishSuggestionsLayout.setService(this);
        // The strip is shown at once, before any suggestion exists.
        setCandidatesViewShown(true);
        mArabicEnglishSuggestionsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCandidateViewContainer.addView(mArabicEnglishSuggestionsLayout);
        return view;
    }

    /**
     * Commits the first match, which the recognizer ranks highest, stops the animation, then
     * starts listening again, so dictation goes on phrase by phrase until the cross button cancels
     * it.
     */
    private void showResults(Bundle results) {
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // matches are the return values of speech recognition engine
        getCurrentInputConnection().commitText(matches.get(0), 1);
        recognitionProgressView.stop();
        startRecognition();

    }

    /**
     * speechLanguage sets the recognizer locale: "ur-PK" or "ar-AE" on the Urdu side, "en-US" for
     * English.
     */
    private void startRecognition() {
        Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getPackageName());
        // The free-form model is the recognizer setting for open dictation rather than web-search
        // style queries.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, speechLanguage
        );

        speechRecognizer.startListening(recognizerIntent);
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        // Copying visibleTopInsets into contentTopInsets makes the application's content end at
        // the top of the whole visible IME window, candidate strip included, instead of at the top
        // of the keys; in fullscreen mode the framework's values are kept.
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Reads the "theme" preference again instead of relying on themeIndex, then sets themes[index]
     * as the view background. An OutOfMemoryError while loading the drawable is caught, and the
     * old background stays.
     */
    private void setKbThemes() {
        themeIndex = mSharedPreferences.getInt("theme", 0);
        try {
            mDrawableTheme = getResources().getDrawable(themes[themeIndex]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mInputView.setBackgroundDrawable(mDrawableTheme);
            } else {
                mInputView.setBackgroundDrawable(mDrawableTheme);
            }
        } catch (OutOfMemoryError e) {

        }

    }

    /**
     * Puts the letter layout for lngCode on the view and sets the matching speech locale. It runs
     * on every view rebuild and every onStartInputView, so the stored language decides the locale
     * over any value set earlier in onStartInput.
     */
    private void setKeyboardLanguage() {
        if (lngCode == 0) {
            mInputView.setKeyboard(mUrduKeyboard);
            speechLanguage = "ur-PK";
        } else {
            speechLanguage = "en-US";
            mInputView.setKeyboard(mEngKeyboard);
        }
    }

    /**
     * This is the main point where we do our initialization of the input method
     * to begin operating on an application. At this point we have been bound to
     * the client, and are now receiving all of the detailed information about
     * the target of our edits.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // Reset our state. We want to do this even if restarting, because we
        // don't know the state of the application we are about to hit.
        mComposing.setLength(0);
        updateCandidates();
        if (!restarting) {
            // Clear shift states.
            mMetaState = 0;
        }
        mPredictionOn = false;
        mCompletionOn = false;
        mCompletions = null;

        // Only the class bits of inputType choose the layout here; the variation and flag bits are
        // tested separately inside the text case.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {

            case InputType.TYPE_CLASS_TEXT:
                // This is general text editing. We will default to the
                // normal alphabetic keyboard, and assume that we should
                // be doing predictive text (showing candidates as the
                // user types).
                if (lngCode == 0) {
                    mCurKeyboard = mUrduKeyboard;
                    speechLanguage = "ar-AE";

                } else {
                    speechLanguage = "en-US";
                    mCurKeyboard = mEngKeyboard;
                }
                // Prediction is loaded from preferences first so that the password, address and
                // auto-complete checks below can switch it off for this field.
                loadPredictionPreferences(mSharedPreferences);
                // We now look for a few special variations of text that will
                // modify our behavior.
                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    // Do not display predictions / what the user is typing
                    // when they are entering a password
                    mPredictionOn = false;
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_URI
                        || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    mPredictionOn = false;
                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    mPredictionOn = false;
                    // In fullscreen mode the application's own completions arrive through
                    // onDisplayCompletions instead of dictionary predictions; outside fullscreen
                    // both are off for such fields.
                    mCompletionOn = isFullscreenMode();
                }
                // We also want to look at the current state of the editor
                // to decide whether our alphabetic keyboard should start out
                // shifted.
                updateShiftKeyState(attribute);
                break;

            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                // Numbers and dates default to the symbols keyboard, with
                // no extra features.
                mCurKeyboard = enSymbolsKeyboard;
                break;

            case InputType.TYPE_CLASS_PHONE:
                // Phones will also default to the symbols keyboard, though
                // often you will want to have a dedicated phone keyboard.
                mCurKeyboard = enSymbolsKeyboard;
                break;

            default:
                // For all unknown input types, default to the alphabetic
                // keyboard with no special features.
                if (lngCode == 0) {
                    speechLanguage = "ar-AE";
                    mCurKeyboard = mUrduKeyboard;
                } else {
                    speechLanguage = "en-US";
                    mCurKeyboard = mEngKeyboard;
                }
                updateShiftKeyState(attribute);
        }
        // Update the label on the enter key, depending on what the application
        // says it will do.
        mCurKeyboard.setImeOptions(getResources(), attribute.imeOptions);

        // The view is rebuilt on every input start, which is what applies a newly chosen theme
        // layout. onCreateInputView calls setKeyboardLanguage, so speechLanguage comes from lngCode:
        // for lngCode 0 the speech locale ends as "ur-PK", replacing the "ar-AE" set above. The
        // keyboard chosen here is shown when onStartInputView runs.
        setInputView(onCreateInputView());
    }

    /**
     * This is called when the user is done editing a field. We can use this to
     * reset our state.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        // Clear current composing text and candidates.
        mComposing.setLength(0);
        updateCandidates();
        setCandidatesViewShown(false);
        // This reset holds only until the next field, since onStartInput assigns mCurKeyboard
        // again.
        mCurKeyboard = mUrduKeyboard;
        if (mInputView != null) {
            mInputView.closing();
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        picturePathPrefs.getString("picturePath", "0");
        // The theme is reapplied each time the keyboard appears, so a background chosen while it
        // was hidden shows now.
        setKbThemes();
        lngCode = mSharedPreferences.getInt("INPUT_LANGUAGE", 0);
        setKeyboardLanguage();
        // setKeyboardLanguage has just set the letter layout, and this line replaces it with the
        // onStartInput choice; for a number field with lngCode 0 the view shows enSymbolsKeyboard
        // while the speech locale stays "ur-PK".
        mInputView.setKeyboard(mCurKeyboard);
        mInputView.closing();

    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // A cursor that does not land at the end of the composing region means the user left the
        // word, so the buffer is dropped and the editor keeps the text as typed. For example,
        // composing "cat" at 10 to 13 and tapping at 5 gives newSelStart 5, not 13, and resets.
        if (mComposing.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            mComposing.setLength(0);
            updateCandidates();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        // Completions are taken only while mCompletionOn is set; null entries are skipped and a
        // null array clears the strip. mCompletions keeps the array so pickSuggestionManually can
        // commit an entry by index.
        if (mCompletionOn) {
            mCompletions = completions;
            if (completions == null) {
                setSuggestions(null, null, false, false);
                return;
            }
            List<String> stringList = new ArrayList<String>();
            for (int i = 0; i < completions.length; i++) {
                CompletionInfo ci = completions[i];
                if (ci != null)
                    stringList.add(ci.getText().toString());
            }
            setSuggestions(stringList, null, true, true);
        }
    }

    @Override
    public void onDestroy() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        InputConnection ic = getCurrentInputConnection();
        // The word typed so far is committed before the framework handles the change, so it stays
        // in the editor.
        if (mComposing.length() > 0 && ic != null) {
            ic.commitText(mComposing, 1);
        }
        super.onConfigurationChanged(newConfig);
        setKbThemes();
    }

    /*
     * If the hard keyboard is open, we translate its keys to displayable characters,
     * combining dead keys with the last composed character.
     */
    private boolean translateKeyDown(int keyCode, KeyEvent event) {
        // The meta state collects Shift and Alt presses so getUnicodeChar returns the modified
        // character, and adjustMetaAfterKeypress then drops one-shot modifiers after this key.
        mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState, keyCode, event);
        int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(mMetaState));
        mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);
        InputConnection ic = getCurrentInputConnection();
        // A zero char means the key has no printable meaning; returning false lets onKeyDown pass
        // it on to the framework.
        if (c == 0 || ic == null) {
            return false;
        }

        // A dead key reports its accent with the COMBINING_ACCENT bit set; masking keeps just the
        // accent character.
        if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
        }

        // If the last composed char and the new one combine under getDeadChar, the combined char
        // replaces both: the last char is removed from the buffer before onKey receives the
        // result.
        if (mComposing.length() > 0) {
            char accent = mComposing.charAt(mComposing.length() - 1);
            int composed = KeyEvent.getDeadChar(accent, c);

            if (composed != 0) {
                c = composed;
                mComposing.setLength(mComposing.length() - 1);
            }
        }
        // Hard-key characters take the same onKey path as soft keys, with null key codes.
        onKey(c, null);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Only the first press is offered to the view's handleBack; if the view does not
                // consume it, the framework handles Back.
                if (event.getRepeatCount() == 0 && mInputView != null) {
                    if (mInputView.handleBack()) {
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);
            }
            // While a word is being composed, Delete takes the soft delete path so the composing
            // buffer shrinks along with the editor. With nothing composed, the framework handles
            // it.
            case KeyEvent.KEYCODE_DEL:
                if (mComposing.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            // Returning false leaves Enter entirely to the application.
            case KeyEvent.KEYCODE_ENTER:
                return false;
            // With Alt held, Space is consumed and replaced by seven key events that type a
            // fixed word. Alt is cleared first so those letters arrive unmodified. Without Alt, or
            // without a connection, the key falls through.
            case KeyEvent.KEYCODE_SPACE:
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {

                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        keyDownUp(KeyEvent.KEYCODE_A);
                        keyDownUp(KeyEvent.KEYCODE_N);
                        keyDownUp(KeyEvent.KEYCODE_D);
                        keyDownUp(KeyEvent.KEYCODE_R);
                        keyDownUp(KeyEvent.KEYCODE_O);
                        keyDownUp(KeyEvent.KEYCODE_I);
                        keyDownUp(KeyEvent.KEYCODE_D);

                        return true;
                    }
                }
                break;
        }
        // Other hard keys are turned into characters only while prediction is on; otherwise the
        // framework's default handling applies.
        if (mPredictionOn && translateKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Key-up meta tracking matches onKeyDown, which translates keys only while prediction is
        // on.
        if (mPredictionOn) {
            mMetaState = MetaKeyKeyListener.handleKeyUp(mMetaState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Uses suggestion index 0, so a separator commits the first suggestion in place of the typed
     * text whenever one exists.
     */
    private void commitTyped(InputConnection inputConnection) {
        commitTyped(inputConnection, 0);
    }

    /**
     * Commits the composing word, preferring suggestion number selection from the suggestion
     * layout's list, or from mPredictions when no layout exists. If the list has more than
     * selection entries, that suggestion is committed, with one trailing space when mAutoSpace
     * asks for it; otherwise the raw buffer is committed. For example, composing "helo" with
     * suggestions "hello" and "help" and selection 1 commits "help". The buffer is then cleared
     * and the strip refreshed; with nothing composed nothing happens.
     */
    private void commitTyped(InputConnection inputConnection, int selection) {
        if (mComposing.length() > 0) {
            String commitText;
            List<String> sugg = null;
            if (mArabicEnglishSuggestionsLayout != null)
                sugg = mArabicEnglishSuggestionsLayout.getSuggestions();
            else
                sugg = mPredictions;
            if (sugg != null && sugg.size() > selection) {
                commitText = sugg.get(selection);
                if (mAutoSpace == "ADD_SPACE") {
                    inputConnection.commitText(commitText + " ", 1);
                    mAutoSpace = "";
                } else {
                    inputConnection.commitText(commitText, 1);
                }
            } else {
                inputConnection.commitText(mComposing, 1);
            }
            mComposing.setLength(0);
            updateCandidates();
        }
    }

    /**
     * Applies shift only while the plain Urdu layout is on the view: caps come from the editor's
     * cursor caps mode for this field's input type, or from mCapsLocked. Other layouts keep their
     * own shift handling.
     */
    private void updateShiftKeyState(EditorInfo attr) {
        if (attr != null && mInputView != null && mUrduKeyboard == mInputView.getKeyboard()) {
            int caps = 0;
            EditorInfo ei = getCurrentInputEditorInfo();
            if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
            }
            mCapsLock = mCapsLocked || caps != 0;
            mInputView.setShifted(mCapsLock);
        }
    }

    /**
     * Letters and digits of any script join the composing word in handleCharacter; every other
     * code ends it.
     */
    private boolean isAlphabet(int code) {
        if (Character.isLetter(code) || Character.isDigit(code)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends a down and then an up event through the current connection, as a physical key press
     * would; a connection must be present.
     */
    private void keyDownUp(int keyEventCode) {

        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }

    /**
     * Newline becomes an Enter key press so the application's editor action runs. Digits become
     * their key codes, e.g. '7' (55) gives 55 - 48 + KEYCODE_0 (7) = 14, which is KEYCODE_7.
     * Anything else is committed as one char.
     */
    private void sendKey(int keyCode) {
        switch (keyCode) {
            case '\n':
                keyDownUp(KeyEvent.KEYCODE_ENTER);
                break;
            default:
                if (keyCode >= '0' && keyCode <= '9') {
                    keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
                } else {
                    getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
                }
                break;
        }
    }

    /**
     * Dispatches one key code from the soft keyboard or from translateKeyDown: separators end the
     * word, negative codes switch layouts or run actions, and everything else is a character. Code
     * -17 does nothing.
     */
    public void onKey(int primaryCode, int[] keyCodes) {

        // Special separators go through handleCharacter, so they get key feedback and, with
        // prediction on, end the composing word like any non-letter. Regular separators first
        // commit the word, replaced by the first suggestion if there is one, then send the
        // separator itself.
        if (isWordSeparator(primaryCode)) {
            // Handle separator
            if (isSpecialSeparator(primaryCode)) {
                handleCharacter(primaryCode, keyCodes);
            } else {
                // Handle regular separator
                commitTyped(getCurrentInputConnection());
                sendKey(primaryCode);
                updateShiftKeyState(getCurrentInputEditorInfo());
            }

        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            handleClose();
            return;
        } else if (primaryCode == DK_Keyboard.KEYCODE_MODE_CHANGE) {
            handleModeChange();
        } else if (primaryCode == -12) {
            handleEngBack();
        } else if (primaryCode == -200) {
            handleEngSymbols();
        } else if (primaryCode == -11) {
            handleEngShift();

        } else if (primaryCode == -14) {
            enableArabic();
        } else if (primaryCode == -15) {
            enableEnglish();
        } else if (primaryCode == -100) {
            handleChange();
        } else if (primaryCode == -16) {
            setting();
        } else if (primaryCode == -17) {
        } else if (primaryCode == -321) {
            allemoji();
        } else if (primaryCode == -111) {
            handleArabicSymbols_1();
        } else if (primaryCode == -112) {
            handleArabicSymbols_2();

        } else if (primaryCode == -115) {
            mInputView.setKeyboard(mUrduKeyboard);
        } else if (primaryCode == -113) {
            mInputView.setKeyboard(enSymbolsKeyboard);
        } else {

            // An upper-case ASCII letter outside caps lock drops back to the lower-case English
            // layout before the letter is handled, so the one-shot shift from handleShift lasts
            // one key; under caps lock from handleEngShift the layout stays.
            if (primaryCode >= 65 && primaryCode <= 90) { // if primaryCode is
                // in upper case
                // alphabet
                if (!mCapsLock) {// Enable English keyboard
                    handleEngBack();
                }

            }
            // In the same way, the shifted Urdu layout from handleChange lasts one key.
            if (urShift == true) {
                handleUrBack();
            }
            handleCharacter(primaryCode, keyCodes);
        }
    }

    // ********call Arabic keyboard_1 ************//
    private void handleArabicSymbols_1() {
        mInputView.setKeyboard(symbolsArabic1);
    }

    // ************call Arabic keyboard_2***************//
    private void handleArabicSymbols_2() {
        mInputView.setKeyboard(symbolsArabic2);
    }

    /**
     * Opens the app's main activity; NEW_TASK is required when an activity is started from a
     * service.
     */
    private void setting() {
        Intent intent = new Intent(this, DK_UrduKeyBoard_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // *****come back to english keyboard *******//
    private void handleEngBack() {
        // Clearing mCapsLock ends caps lock as well as one-shot shift.
        mInputView.setKeyboard(mEngKeyboard);
        mCapsLock = false;
    }

    private void handleUrBack() {
        mInputView.setKeyboard(mUrduKeyboard);
        urShift = false;
    }

    private void handleSmilies() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            mInputView.setKeyboard(smilyKeyBoard23);
        } else {
            mInputView.setKeyboard(smilykeyboard);
            Log.i("handleSmilies", "handleSmilies: "+Build.VERSION.SDK_INT);
        }
    }

    /**
     * Sizes the popup to the height of the layout now on the view and shows it at the bottom; its
     * listeners are set again on every call.
     */
    private void allemoji() {
        popup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, mInputView.getKeyboard().getHeight());
        popup.showAtBottom();
        popup.setOnEmojiconClickedListener(emojicon -> {
            if (emojicon == null) {
            } else {
                // The emoji is appended to mComposing and the whole buffer is committed, so a
                // partly typed word goes to the editor together with the emoji and the buffer is
                // emptied.
                mComposing.append(emojicon.getEmoji());
                InputConnection inputConnection = getCurrentInputConnection();
                inputConnection.commitText(mComposing, 1);
                mComposing.setLength(0);
            }
        });
        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // The popup's backspace sends a single down event for Delete, flagged as coming
                // from a soft keyboard, straight to the editor, bypassing handleBackspace and the
                // composing buffer.
                KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0,
                        0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                getCurrentInputConnection().sendKeyEvent(event);
            }
        });
        popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
            @Override
            public void onKeyboardOpen(int keyboardHeight) {

            }

            @Override
            public void onKeyboardClose() {

            }
        });

    }


    /**
     * Commits the composing word and then the key's text inside one batch edit, so the editor
     * applies them as one change before the shift state is updated.
     */
    @Override
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null)
            return;
        ic.beginBatchEdit();
        commitTyped(ic);
        ic.commitText(text, 0);
        ic.endBatchEdit();
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * Outside completion mode, a non-empty buffer shows a copy of mPredictions, or just the typed
     * word when there are none, and an empty buffer clears the strip. In completion mode the strip
     * is left to onDisplayCompletions.
     */
    private void updateCandidates() {
        if (!mCompletionOn) {
            if (mComposing.length() > 0) {
                ArrayList<String> list = new ArrayList<String>();

                if (mPredictions != null && mPredictions.size() > 0) {
                    for (int i = 0; i < mPredictions.size(); i++)
                        list.add(mPredictions.get(i));
                } else {
                    list.add(mComposing.toString());
                }

                setSuggestions(list, mWordChoices, true, true);

            } else {
                setSuggestions(null, null, false, false);
            }
        }
    }

    /**
     * Switches prediction off and reports whether it was on, so the caller can tell whether
     * anything changed.
     */
    public boolean turnOffPredictionsIfNeeded() {
        if (mPredictionOn) {
            mPredictionOn = false;
            return true;
        }
        return false;
    }

    /**
     * Sets prediction directly without touching preferences; the next onStartInput loads it from
     * preferences again.
     */
    public void enablePredictions(boolean predictionOn) {
        mPredictionOn = predictionOn;
    }

    /**
     * Shows the buffer as composing text in the editor, asks the dictionary for completions of the
     * lower-cased word, and restores the typed capitals in each one; typed "HeL" with completion
     * "hello" gives "HeLlo". The result replaces the strip's suggestions. A current connection is
     * required.
     */
    private void updatePredictions() {

        InputConnection ic = getCurrentInputConnection();
        ic.setComposingText(mComposing, 1);

        String word = mComposing.toString().toLowerCase();
        List<String> completions = mDictionary.complete(word);

        for (int i = 0; i < completions.size(); i++) {
            completions.set(i, normalizeWordCasePreserve(mComposing.toString(), completions.get(i)));

        }
        setSuggestions(completions, null, true, true);
    }

    /**
     * Upper-cases each position of word where text has a capital, up to the shorter of the two
     * lengths. It never lower-cases, so a completion's own capitals and any letters beyond the
     * typed text keep their case.
     */
    public String normalizeWordCasePreserve(String text, String word) {
        StringBuilder sb = new StringBuilder(word);
        for (int i = 0; i < word.length() && i < text.length(); i++)
            if (Character.isUpperCase(text.charAt(i)))
                sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
        return sb.toString();
    }

    /**
     * Shows the strip when there is something to show or when the extract view is up, but never
     * hides it here. The list, the word choices and the current composing text go to the
     * suggestion layout once it exists.
     */
    public void setSuggestions(List<String> completions, String[][] wordChoices, boolean completionOn,
                               boolean typedWordValid) {
        System.out.println("completions>> " + completions);
        System.out.println("wordChoices>> " + wordChoices);
        System.out.println("completions>> " + completionOn);
        System.out.println("typedWordValid>> " + typedWordValid);

        if (completions != null && completions.size() > 0) {
            setCandidatesViewShown(true);
        } else if (isExtractViewShown()) {
            setCandidatesViewShown(true);
        }

        if (mArabicEnglishSuggestionsLayout != null)
            mArabicEnglishSuggestionsLayout.setSuggestions(completions, wordChoices, mComposing.toString(), completionOn,
                    typedWordValid);
    }

    /**
     * With two or more chars composed, the last one is dropped and predictions refresh, which also
     * rewrites the editor's composing region, e.g. "ab" becomes "a". With one char, committing
     * empty text replaces the composing region so the char disappears from the editor. With none,
     * a Delete key press goes to the application.
     */
    private void handleBackspace() {
        final int length = mComposing.length();
        if (length > 1) {
            mComposing.delete(length - 1, length);
            updatePredictions();
        } else if (length > 0) {
            mComposing.setLength(0);
            getCurrentInputConnection().commitText("", 0);
            updateCandidates();
        } else {
            keyDownUp(KeyEvent.KEYCODE_DEL);
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * One-shot shift on the English side: the lower-case layout goes to the capital layout with
     * mCapsLock false, so onKey returns after one capital; English symbols go to their second
     * page. Other layouts are left as they are.
     */
    private void handleShift() {
        if (mInputView == null) {
            return;
        }
        DK_Keyboard K = mInputView.getKeyboard();
        if (K == mEngKeyboard) {
            mInputView.setKeyboard(mEngKeyboardC);
            mCapsLock = false;
        } else if (K == enSymbolsKeyboard) {
            mInputView.setKeyboard(enSymbolsCKeyboard);
        }
    }

    /**
     * Caps lock on the English side: with mCapsLock true, onKey keeps this layout after each
     * capital until handleEngBack runs.
     */
    private void handleEngShift() {
        mInputView.setKeyboard(mEngKeyboardShift);
        mCapsLock = true;
    }

    /**
     * Shift key of the Urdu side: toggles between plain and shifted Urdu letters, keeping urShift
     * in step, and moves the first Urdu symbols page to the second. Other layouts are left as they
     * are.
     */
    private void handleChange() {
        if (mInputView == null) {
            return;
        }
        DK_Keyboard k = mInputView.getKeyboard();
        if (k == mUrduKeyboard) {
            mInputView.setKeyboard(mUrduKeyboardC);
            urShift = true;
        } else if (k == mUrduKeyboardC) {
            mInputView.setKeyboard(mUrduKeyboard);
            urShift = false;
        } else if (k == urSymbolsKeyboard) {
            mInputView.setKeyboard(urSymbolsCKeyboard);

        }
    }

    /**
     * Gives feedback first, then upper-cases the code when the view is shifted, then either
     * composes or commits. With prediction on, a letter or digit grows the word. Any other char
     * commits the word, through commitTyped and so its first suggestion when auto-complete is on,
     * or as typed otherwise, and then commits itself. With prediction off every char is committed
     * at once.
     */
    private void handleCharacter(int primaryCode, int[] keyCodes) {

        if (mVibrate) {
            vibrateOnChars((char) primaryCode);
        }
        if (mSound) {
            soundOnChars((char) primaryCode);
        }
        // Shift on the view is applied only while the input view is on screen; hard-key characters
        // arrive already shifted through the meta state.
        if (isInputViewShown()) {
            if (mInputView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
        }

        if (mPredictionOn) {

            if (isAlphabet(primaryCode)) {
                mComposing.append((char) primaryCode);
                updatePredictions();
            } else {
                if (mAutoCompletionOn) {
                    commitTyped(getCurrentInputConnection());
                    commitTextAsIs(primaryCode);
                } else {
                    getCurrentInputConnection().commitText(mComposing, 1);
                    mComposing.setLength(0);
                    commitTextAsIs(primaryCode);
                }

            }
        } else {
            commitTextAsIs(primaryCode);
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * Commits one key's text, by default the code cast to one char. Above API 21, each of the 32
     * codes from -3210 to -3241 is replaced by its fixed two-char string, and other codes keep the
     * default. On API 21 and below, the default char is replaced by the text for the code point
     * when canShowEmoji accepts it.
     */
    private void commitTextAsIs(int primaryCode){
        String temp =  String.valueOf((char) primaryCode);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            switch (primaryCode){
                case -3210:
                    temp = "\ud83d\ude00";
                    break;
                case  -3211:
                    temp ="\ud83d\ude01" ;
                    break;
                case  -3212:
                    temp ="\ud83d\ude02" ;
                    break;
                case  -3213:
                    temp = "\ud83d\ude03" ;
                    break;
                case  -3214:
                    temp = "\ud83d\ude04" ;
                    break;
                case  -3215:
                    temp ="\ud83d\ude05" ;
                    break;
                case  -3216:
                    temp ="\ud83d\ude06" ;
                    break;
                case  -3217:
                    temp ="\ud83d\ude07" ;
                    break;
                case  -3218:
                    temp ="\ud83d\ude08" ;
                    break;
                case  -3219:
                    temp ="\ud83d\ude09" ;
                    break;
                case  -3220:
                    temp ="\ud83d\ude0a" ;
                    break;
                case  -3221:
                    temp ="\ud83d\ude0b" ;
                    break;
                case  -3222:
                    temp = "\ud83d\ude0c" ;
                    break;
                case  -3223:
                    temp ="\ud83d\ude0d" ;
                    break;
                case  -3224:
                    temp ="\ud83d\ude0e" ;
                    break;
                case  -3225:
                    temp = "\ud83d\ude0f" ;
                    break;
                case  -3226:
                    temp ="\ud83d\ude10" ;
                    break;
                case  -3227:
                    temp ="\ud83d\ude11" ;
                    break;
                case  -3228:
                    temp ="\ud83d\ude12" ;
                    break;
                case  -3229:
                    temp ="\ud83d\ude13" ;
                    break;
                case  -3230:
                    temp ="\ud83d\ude14" ;
                    break;
                case  -3231:
                    temp ="\ud83d\ude15" ;
                    break;
                case  -3232:
                    temp ="\ud83d\ude16" ;
                    break;
                case  -3233:
                    temp = "\ud83d\ude17" ;
                    break;
                case  -3234:
                    temp ="\ud83d\ude18" ;
                    break;
                case  -3235:
                    temp ="\ud83d\ude19" ;
                    break;
                case  -3236:
                    temp ="\ud83d\ude1a" ;
                    break;
                case  -3237:
                    temp ="\ud83d\ude1b" ;
                    break;
                case  -3238:
                    temp ="\ud83d\ude1c" ;
                    break;
                case  -3239:
                    temp ="\ud83d\ude1d" ;
                    break;
                case  -3240:
                    temp ="\ud83d\ude1e" ;
                    break;
                case  -3241:
                    temp ="\ud83d\ude1f" ;
                    break;

            }
        } else {
            if (canShowEmoji(temp))
                temp = getEmojiByUnicode(primaryCode);
        }
        getCurrentInputConnection().commitText(temp,1);
    }
    /**
     * Converts a code point to a String; code points above U+FFFF give two chars.
     */
    public String getEmojiByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }

    /**
     * Plays the standard key click at half volume; the char argument does not change the sound.
     */
    private void soundOnChars(char primaryCode) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);
    }

    Context mContext;
    private Vibrator vibrator;

    /**
     * Vibrates for 15 ms for each key that reaches handleCharacter while prefVibrate is on.
     */
    private void vibrateOnChars(char primaryCode) {
        vibrator.vibrate(15);
    }

    /**
     * The word being typed is committed before the window hides, so it stays in the editor.
     */
    private void handleClose() {
        commitTyped(getCurrentInputConnection());
        requestHideSelf(0);
        mInputView.closing();
    }

    /**
     * Storing 1 makes the choice survive the next view rebuild, and speechLanguage switches the
     * speech locale at once.
     */
    private void enableEnglish() {
        if (mInputView == null) {
            return;
        }
        speechLanguage = "en-US";
        mInputView.setKeyboard(mEngKeyboard);
        setLanguageCode(1);
    }

    /**
     * Switches to Urdu letters with the "ar-AE" speech locale and stores 0; after the next view
     * rebuild, setKeyboardLanguage sets "ur-PK" for the same code.
     */
    private void enableArabic() {
        if (mInputView == null) {
            return;
        }
        speechLanguage = "ar-AE";
        mInputView.setKeyboard(mUrduKeyboard);
        setLanguageCode(0);
    }

    /**
     * Toggles between Urdu symbols and Urdu letters: either Urdu symbols page returns to the plain
     * Urdu letters, and any other layout, English included, moves to the first Urdu symbols page,
     * unshifted.
     */
    private void handleModeChange() {
        if (mInputView == null) {
            return;
        }
        DK_Keyboard current = mInputView.getKeyboard();
        DK_Keyboard newKeyboard = urSymbolsKeyboard;
        if (current == urSymbolsKeyboard || current == urSymbolsCKeyboard) {
            newKeyboard = mUrduKeyboard;
        }
        if (newKeyboard == urSymbolsKeyboard) {
            newKeyboard.setShifted(false);
        }
        mInputView.setKeyboard(newKeyboard);
    }

    /**
     * Only the three English letter layouts lead to the English symbols; on any other layout this
     * key does nothing.
     */
    private void handleEngSymbols() {
        if (mInputView == null) {
            return;
        }
        DK_Keyboard current = mInputView.getKeyboard();
        if (current == mEngKeyboard || current == mEngKeyboardC || current == mEngKeyboardShift) {
            mInputView.setKeyboard(enSymbolsKeyboard);
        }
    }

    /**
     * commit() writes synchronously. Because this service is registered as a listener,
     * onSharedPreferenceChanged then fires and reloads the preferences and the font.
     */
    public void setLanguageCode(int code) {
        editor = mSharedPreferences.edit();
        editor.putInt("INPUT_LANGUAGE", code);
        editor.commit();
        lngCode = code;
    }

    /**
     * Tests the code's char against the word_separators resource string; a code counts as a
     * separator when that char appears anywhere in it.
     */
    public boolean isWordSeparator(int code) {
        return mWordSeparators.contains(String.valueOf((char) code));
    }

    public boolean isSpecialSeparator(int code) {
        return mSpecialSeparators.contains(String.valueOf((char) code));
    }

    public void pickDefaultCandidate() {
        pickSuggestionManually(0);
    }

    /**
     * In completion mode the application's CompletionInfo at index is committed and the strip
     * cleared; an index outside the array takes the other path. Otherwise the suggestion at index
     * is committed with one trailing space through commitTyped, e.g. index 2 of "a", "b", "c"
     * commits "c ".
     */
    public void pickSuggestionManually(int index) {
        if (mCompletionOn && mCompletions != null && index >= 0 && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];
            System.out.println("ci ->->->> " + ci);
            getCurrentInputConnection().commitCompletion(ci);
            if (mArabicEnglishSuggestionsLayout != null) {
                mArabicEnglishSuggestionsLayout.clear();
            }
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else {
            if (mComposing.length() > 0) {
                System.out.println("index " + index);
                mAutoSpace = "ADD_SPACE";
                commitTyped(getCurrentInputConnection(), index);
            } else if (mComposing.length() == 0) {

                System.out.println("index " + index);
                mAutoSpace = "ADD_SPACE";
                commitTyped(getCurrentInputConnection(), index);

            }
        }
    }

    /**
     * Replaces the editor's composing region with the given text and ignores null; mComposing is
     * not changed, so the next commit still uses the buffer.
     */
    public void updateComposingTextFromUserCorrections(String userCorrections) {
        if (userCorrections != null) {
            InputConnection ic = getCurrentInputConnection();
            ic.setComposingText(userCorrections, 1);
            mUserComposing = userCorrections;
        }
    }

    /**
     * Swipe right picks the first candidate only in completion mode; swipe left deletes and swipe
     * down closes, like the matching keys.
     */
    public void swipeRight() {
        if (mCompletionOn) {
            pickDefaultCandidate();
        }
    }

    public void swipeLeft() {
        handleBackspace();
    }

    public void swipeDown() {
        handleClose();
    }

    public void swipeUp() {
    }

    /**
     * Key previews show only for character keys while prefKeyPreview is on; shift, mode change,
     * newline (10), space (32) and the listed negative action codes keep previews off.
     */
    public void onPress(int primaryCode) {
        if (primaryCode != Keyboard.KEYCODE_SHIFT && primaryCode != Keyboard.KEYCODE_MODE_CHANGE && primaryCode != -11
                && primaryCode != -12 && primaryCode != -14 && primaryCode != -17 && primaryCode != -15
                && primaryCode != 10 && primaryCode != 32 && primaryCode != -100
                && primaryCode != -200 && primaryCode != -16) {
            try {
                if (mPreview) {
                    mInputView.setPreviewEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            mInputView.setPreviewEnabled(false);
        }
    }

    public void onRelease(int primaryCode) {
        mInputView.setPreviewEnabled(false);
    }

    /**
     * Every preference is reloaded on any change, whatever the key, except prediction: that is
     * reloaded only when it changes, so a language switch keeps it off in a password field.
     */
    public void onSharedPreferenceChanged(SharedPreferences prefsAPI, String key) {
        loadPreferences(prefsAPI);
        loadPreviewPreferences(prefsAPI);
        loadAutocompletionPreferences(prefsAPI);
        if ("prefPrediction".equals(key))
            loadPredictionPreferences(prefsAPI);
        loadThemePreferences();
    }

    /**
     * The argument is not read; the value comes from mSharedPreferences, and prediction is on by
     * default.
     */
    private void loadPredictionPreferences(SharedPreferences sharedPreferences) {
        mPredictionOn = mSharedPreferences.getBoolean("prefPrediction", true);
    }

    /**
     * Auto-completion is off by default.
     */
    private void loadAutocompletionPreferences(SharedPreferences sharedPreferenceAPI) {
        mAutoCompletionOn = mSharedPreferences.getBoolean("prefAutoComplate", false);

    }

    /**
     * Key previews are on by default.
     */
    private void loadPreviewPreferences(SharedPreferences sharedPreferences) {
        mPreview = mSharedPreferences.getBoolean("prefKeyPreview", true);

    }

    /**
     * Vibration is read from the argument and sound from mSharedPreferences, both on by default;
     * the listener is registered on mSharedPreferences, so after a change both refer to the same
     * object.
     */
    private void loadPreferences(SharedPreferences sharedPreferences) {
        mVibrate = sharedPreferences.getBoolean("prefVibrate", true);
        mSound = mSharedPreferences.getBoolean("prefSound", true);

    }
    /**
     * Asks Paint.hasGlyph, which exists from API 23; on older systems the call throws
     * NoSuchMethodError and the test falls back to width. Text narrower than 1.25 times a fixed
     * reference string counts as drawable, so a 40 px reference gives a 50 px limit and a 30 px
     * emoji passes.
     */
    private static boolean canShowEmoji(String emoji) {
        Paint pt = new Paint();
        boolean has;
        try {
            has = pt.hasGlyph(emoji);
        } catch (NoSuchMethodError e) {
            // API below 23
            final float referenceWidth = pt.measureText("\ud83d\udc27");
            float f = pt.measureText(emoji);
            has = f < referenceWidth * 1.25;
        }
        return has;
    }
}
