/*
 * Runs the card editor screen: a horizontal pager of cards with left, right and share buttons, and
 * a bottom toolbar whose options open panels for font, colour, outline, alignment and text size,
 * or bring up the keyboard. Each editing choice is written into static fields of Constants and of
 * this class, and the registered ChangesListener is then told to redraw through refreshEditor. A
 * global layout listener works out the keyboard height from the visible window frame and moves the
 * toolbar, the panel and the pager padding around it. Sharing closes the editing UI, waits on a
 * background task, stores a snapshot of the pager in Constants.IMAGE_FOR_SHARE and opens
 * EndActivity. At startup, card drawables are collected by name prefix, and a report of missing
 * masks is shown depending on the signing certificate and the installer.
 */
package com.fenviRia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.ads.AdView;
import com.greetingCardsTEST.R;
import com.fenviRia.adapters.AlignAdapter;
import com.fenviRia.adapters.BaseAdapter;
import com.fenviRia.adapters.CardsBaseAdapter;
import com.fenviRia.adapters.FontAdapter;
import com.fenviRia.adapters.TextColorGridAdapter;
import com.fenviRia.components.CustomLayoutManager;
import com.fenviRia.helpers.AdsHelper;
import com.fenviRia.helpers.Constants;
import com.fenviRia.helpers.HelperClass;
import com.fenviRia.helpers.PreferencesManager;
import com.fenviRia.models.Font;
import com.fenviRia.models.FontItem;
import com.fenviRia.parsers.XMLParser;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Random;

import javax.security.auth.x500.X500Principal;

public class MainActivity extends BaseActivity {

    /**
     * Horizontal margin in pixels. setScale replaces this default with a tenth of the screen width
     * minus 10, for example 98 on a screen 1080 pixels wide.
     */
    public static int MARGIN = 100;
    /**
     * Gap between the root view height and the visible frame, measured on the first layout pass
     * before any keyboard shows. Later keyboard heights have it subtracted when the text panel is
     * sized.
     */
    public static int BAR_HEIGHT = 0;
    /**
     * Subject name that isDebuggable compares against each certificate that signed the installed
     * package.
     */
    private static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");
    /**
     * Set to the root view size in onFirstInit, then overwritten by setDimensions with the fitted
     * card size. The card size is what the text size limits and the listener receive.
     */
    public static int width;
    public static int height;
    /**
     * Set by the layout listener: true once a keyboard opening is detected, false once it closes.
     */
    public static boolean KEYBOARD_UP = false;
    /**
     * Only one listener is held, and setListener replaces any earlier one. Every notification in
     * this class checks it for null first, so editing works with no listener set.
     */
    public static ChangesListener listener;
    /**
     * When true, the colour grid and the shared opacity seek bar change the outline (stroke)
     * instead of the text. textOption4 sets it, and textOption2 and textOption3 clear it.
     */
    public static boolean outlineSettings = false;
    /**
     * Display density, doubled on screens over 9 inches diagonal and multiplied by 1.5 over 6
     * inches. See setScale.
     */
    public static float scale;
    /**
     * Alpha from 0 to 255, merged into the text colour whenever a grid colour is picked. It is
     * loaded from preferences at startup.
     */
    public static int CURRENT_OPACITY = 255;
    /**
     * Alpha from 0 to 255 for the outline. The opacity seek bar changes it in outline mode, and it
     * is merged into the stroke colour.
     */
    public static int CURRENT_OUTLINE_OPACITY = 255;
    /**
     * Ratio from the first card bitmap's pixel size to its size on screen. setDimensions chooses
     * it so the whole card fits inside the root view.
     */
    public static double cardScale;
    private ImageView left;
    private ImageView right;
    private ImageView share;
    private ImageView textOption1;
    private ImageView textOption2;
    private ImageView textOption3;
    private ImageView textOption4;
    private ImageView textOption5;
    private ImageView textOption6;
    private RelativeLayout root;
    private RelativeLayout textLayout;
    private RelativeLayout textManipulateLayout;
    private RelativeLayout gridContainer;
    private RelativeLayout adView;
    DisplayMetrics displaymetrics;
    AlignAdapter alignAdapter;
    FontAdapter fontAdapter;
    TextColorGridAdapter gridAdapter;
    CardsBaseAdapter cardsAdapter;
    CustomLayoutManager manager;
    RelativeLayout.LayoutParams params;
    RelativeLayout.LayoutParams relParams;
    Bitmap bmp;
    /**
     * Toolbar height taken in onFirstInit, once the layout has been measured.
     */
    float textManipulateHeight;
    private GridView gridTextColor;
    private ListView fontListView;
    private ListView alignListView;
    private LinearLayout opacitySlider;
    private LinearLayout outlineSlider;
    private SeekBar opacitySeekBar;
    private SeekBar outlineSeekBar;
    private ProgressBar progressBar;
    private RecyclerViewPager list;
    XMLParser mXMLParser;
    private TextView txtPrivacyPolicy;
    private TextView txtWithdrawConsent;
    /**
     * True from onPreExecute of an InitTask until it posts its result or is cancelled. The share
     * handler checks it so repeated taps don't start a second task.
     */
    private boolean taskExecute;

    /**
     * Receives colour taps from the grid. The RGB of the picked colour is kept and its alpha is
     * replaced by the opacity of the current target. For example, 0xFF336699 with an outline
     * opacity of 128 becomes 0x80336699. Returns true once the colour is stored and false if
     * anything threw.
     */
    TextColorGridAdapter.CustomDialogInterface gridInterface = new TextColorGridAdapter.CustomDialogInterface() {
        @Override
        public boolean onClick(int color) {
            try {
                if (outlineSettings) {
                    Constants.CURRENT_STROKE_COLOR = color;
                    Constants.CURRENT_STROKE_COLOR = Color.argb(CURRENT_OUTLINE_OPACITY, Color.red(Constants.CURRENT_STROKE_COLOR), Color.green(Constants.CURRENT_STROKE_COLOR), Color.blue(Constants.CURRENT_STROKE_COLOR));
                } else {
                    Constants.CURRENT_TEXT_COLOR = color;
                    Constants.CURRENT_TEXT_COLOR = Color.argb(CURRENT_OPACITY, Color.red(Constants.CURRENT_TEXT_COLOR), Color.green(Constants.CURRENT_TEXT_COLOR), Color.blue(Constants.CURRENT_TEXT_COLOR));
                }
                if (MainActivity.listener != null)
                    MainActivity.listener.refreshEditor();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
    };
    /**
     * Keyboard heights from the previous and the current layout pass. Comparing them tells the
     * layout listener whether the keyboard just opened or closed.
     */
    int previousKeyboardHeight = 0;
    int currentKeyboardHeight = 0;
    /**
     * Records the last argument passed to setTextLayoutVisibility.
     */
    boolean hideOnlyKeyboard = false;
    /**
     * Ensures that only the first layout pass records BAR_HEIGHT.
     */
    boolean firstEntry = true;
    /**
     * Stays false until the first delayed run inside changeVisibilityToCursors, and is reset in
     * onPause. That first run therefore never shows the done interstitial.
     */
    private boolean afterLoading = false;
    /**
     * Shared by the left, right and share buttons. An accepted tap on any one of them blocks taps
     * on all three until the time window has passed.
     */
    private long mLastClickTime = 0;
    /**
     * True while a panel option (2 to 5) is open. When the keyboard closes, this keeps the toolbar
     * and panel on screen instead of bringing back the arrows.
     */
    boolean textOption = false;

    /**
     * Called by the editing component to receive refresh, scroll, dimension and keyboard requests.
     * Passing null stops all notifications.
     */
    public static void setListener(ChangesListener listener) {
        MainActivity.listener = listener;
    }

    /**
     * Main method called when activity is started.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        // The order matters. findViews must run before anything touches the views.
        // initStaticValues loads the opacity and stroke width before initTextOptions sets the seek
        // bars from them. listRaw fills the Constants resource list before init, whose
        // scrollToPosition divides by its size.
        findViews();
        initStaticValues();
        darkSoftKey();
        listRaw("card");
        init();
        taskExecute = false;

        // Privacy text views
        txtWithdrawConsent.setPaintFlags(txtWithdrawConsent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtPrivacyPolicy.setPaintFlags(txtPrivacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtPrivacyPolicy.setTextColor(getResources().getColor(R.color.privacyPolicyTextColorHome));
        // Nothing happens for an empty URL string. If no activity can be started for the link, the
        // exception is swallowed and the tap does nothing.
        txtPrivacyPolicy.setOnClickListener(v -> {
            String privacyPolicyUrl = getString(R.string.privacyPolicyUrl);
            if (privacyPolicyUrl != null && privacyPolicyUrl.length() > 0) {
                try {
                    Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
                    startActivity(privacyPolicyIntent);
                } catch (Exception ex) {
                }
            }
        });

        // The AdsHelper singleton is created only when none exists yet, so later visits to this
        // screen reuse it.
        if (AdsHelper.getInstance() == null)
            new AdsHelper(this);

        initBanner();
        // Interstitials are prepared under the share and done strings. showInterstitialForAction
        // is later called with the same strings.
        initInterstitial(getString(R.string.share));
        initInterstitial(getString(R.string.done));
    }

    /**
     * Initialize all static values.
     */
    public void initStaticValues() {
        // Settings are loaded through XMLParser first. A failure there is only logged, and the
        // preference reads below still run with their defaults.
        mXMLParser = new XMLParser(getApplicationContext());
        try {
            mXMLParser.loadSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each value falls back to a default when nothing is stored: the resource colours for text
        // and stroke, full opacity 255 for both alphas, and a stroke width of 1.
        Constants.CURRENT_TEXT_COLOR = PreferencesManager.getInstance(getApplicationContext()).getIntValue("ColorKey", getResources().getColor(R.color.defaultFontColor));
        CURRENT_OPACITY = PreferencesManager.getInstance(getApplicationContext()).getIntValue("OpacityKey", 255);
        Constants.CURRENT_STROKE_COLOR = PreferencesManager.getInstance(getApplicationContext()).getIntValue("OutlineColorKey", getResources().getColor(R.color.defaultFontStrokeColor));
        CURRENT_OUTLINE_OPACITY = PreferencesManager.getInstance(getApplicationContext()).getIntValue("OutlineOpacityKey", 255);
        Constants.CURRENT_STROKE_WIDTH = PreferencesManager.getInstance(getApplicationContext()).getFloatValue("OutlineWidthKey", 1f);
    }

    /**
     * Dims the system bars.
     */
    public void darkSoftKey() {
        // The low profile flag dims the status and navigation bars without hiding them.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * Find all views from content view.
     */
    private void findViews() {
        adView = findViewById(R.id.adView);
        root = findViewById(R.id.root);
        list = findViewById(R.id.list);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        share = findViewById(R.id.share);
        textManipulateLayout = findViewById(R.id.textManipulateLayout);
        textOption1 = findViewById(R.id.textOption1);
        textOption2 = findViewById(R.id.textOption2);
        textOption3 = findViewById(R.id.textOption3);
        textOption4 = findViewById(R.id.textOption4);
        textOption5 = findViewById(R.id.textOption5);
        textOption6 = findViewById(R.id.textOption6);
        textLayout = findViewById(R.id.textLayout);
        gridContainer = findViewById(R.id.gridContainer);
        gridTextColor = findViewById(R.id.gridTextColor);
        fontListView = findViewById(R.id.fontListView);
        alignListView = findViewById(R.id.alignListView);
        opacitySlider = findViewById(R.id.opacitySlider);
        opacitySeekBar = findViewById(R.id.opacitySeekBar);
        outlineSlider = findViewById(R.id.outlineSlider);
        outlineSeekBar = findViewById(R.id.outlineSeekBar);
        progressBar = findViewById(R.id.progressBar);
        txtPrivacyPolicy = findViewById(R.id.txtPrivacyPolicy);
        txtWithdrawConsent = findViewById(R.id.txtWithdrawConsent);
        // The withdraw-consent link is hidden as soon as it is found, although onCreate still
        // underlines it.
        txtWithdrawConsent.setVisibility(View.GONE);
    }

    /**
     * Initialize callbacks for all views.
     */
    public void init() {

        progressBar.setVisibility(View.GONE);

        // All navigation and toolbar buttons share onItemClick, which switches on the view id.
        left.setOnClickListener(onItemClick);
        right.setOnClickListener(onItemClick);

        // CURRENT_CARD keeps its value across activity instances, so the left arrow is hidden only
        // if it already points at position 0.
        if (Constants.CURRENT_CARD == 0)
            left.setVisibility(View.INVISIBLE);

        share.setOnClickListener(onItemClick);
        textOption1.setOnClickListener(onItemClick);
        textOption2.setOnClickListener(onItemClick);
        textOption3.setOnClickListener(onItemClick);
        textOption4.setOnClickListener(onItemClick);
        textOption5.setOnClickListener(onItemClick);
        textOption6.setOnClickListener(onItemClick);

        initKeyboard();

        initTextOptions();

        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TextLayout", "Kliknuto na njega");
            }
        });

        // CustomLayoutManager lets the keyboard handler switch paging off while typing, through
        // setScrollEnabled.
        manager = new CustomLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(manager);
        // The adapter starts with an empty list. Share and the layout listener later read its data
        // at the pager's current position.
        cardsAdapter = new CardsBaseAdapter(this, new ArrayList<>());
        list.setAdapter(cardsAdapter);
        // With change animations off, notifyItemChanged redraws a card in place without a
        // cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) list.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        list.setSinglePageFling(true);
        list.setHasFixedSize(true);
        list.setLongClickable(true);
        // Start near the middle of the virtually endless card list
        list.scrollToPosition(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % Constants.getInstance().resources.size());
        list.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Any page change closes an open panel and updates the arrows against the
                // adapter's first and last positions. Ad and empty entries hide share because they
                // have no card to export. Only real cards are rebound, and a failure to rebind is
                // ignored.
                Constants.CURRENT_CARD = newPosition;
                setTextLayoutVisibility(false);
                if (Constants.CURRENT_CARD == 0)
                    left.setVisibility(View.INVISIBLE);
                else if (Constants.CURRENT_CARD == list.getAdapter().getItemCount() - 1)
                    right.setVisibility(View.INVISIBLE);
                else {
                    left.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                }

                if (cardsAdapter.getData().get(list.getCurrentPosition()) instanceof BaseAdapter.NativeAdItem || cardsAdapter.getData().get(list.getCurrentPosition()) instanceof BaseAdapter.EmptyItem) {
                    share.setVisibility(View.INVISIBLE);
                } else {
                    share.setVisibility(View.VISIBLE);
                    try {
                        cardsAdapter.notifyItemChanged(newPosition);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Initializes callbacks for text options.
     */
    public void initTextOptions() {
        // Font selection part
        fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row gets the selected background, and every other visible row is
                // reset to transparent with the unselected text colour.
                view.setSelected(true);
                TextView fontTextView = view.findViewById(R.id.fontTextView);
                view.setBackgroundColor(getResources().getColor(R.color.fontSelectionSelectedBackgroundColor));
                for (int i = 0, j = parent.getChildCount(); i < j; ++i) {
                    if (i != position) {
                        View currentLevelView = parent.getChildAt(i);
                        currentLevelView.setBackgroundColor(Color.TRANSPARENT);
                        TextView childTextView = currentLevelView.findViewById(R.id.fontTextView);
                        childTextView.setTextColor(getResources().getColor(R.color.fontSelectionNotSelectedColor));
                    }
                }
                Constants.CURRENT_FONT_POSITION = position;
                // The row tag chooses the typeface. The names normal, bold and italic map to
                // system styles. Any other tag is loaded from the assets fonts folder, falling
                // back to normal if loading throws. The position and the tag are stored before the
                // adapter and the editor refresh.
                String typeface = String.valueOf(fontTextView.getTag());
                Typeface tf = null;
                if (typeface != null) {
                    if (typeface.equals("normal"))
                        tf = Typeface.create((Typeface) null, Typeface.NORMAL);
                    else if (typeface.equals("bold"))
                        tf = Typeface.create((Typeface) null, Typeface.BOLD);
                    else if (typeface.equals("italic"))
                        tf = Typeface.create((Typeface) null, Typeface.ITALIC);
                    else {
                        try {
                            tf = Typeface.createFromAsset(getAssets(), "fonts/" + typeface);
                        } catch (Exception e) {
                            tf = Typeface.create((Typeface) null, Typeface.NORMAL);
                        }
                    }
                }
                Constants.CURRENT_TYPEFACE = tf;
                Constants.CURRENT_FONT = typeface;
                fontAdapter.notifyDataSetChanged();
                fontAdapter.notifyDataSetInvalidated();
                if (listener != null)
                    listener.refreshEditor();
            }
        });
        try {
            // The three built-in styles fill positions 0 to 2 with id -1. Each font then follows
            // from position 3, with an id equal to its position, so CURRENT_FONT_POSITION matches
            // this array. For example, two fonts give five items with ids -1, -1, -1, 3 and 4.
            FontItem items[] = new FontItem[Constants.getInstance().fonts.size() + 3];
            items[0] = new FontItem(-1, "normal", getApplicationContext());
            items[1] = new FontItem(-1, "bold", getApplicationContext());
            items[2] = new FontItem(-1, "italic", getApplicationContext());
            int i = 3;
            for (Font font : Constants.getInstance().fonts) {
                items[i] = new FontItem(i, font.getFile(), getApplicationContext());
                i++;
            }
            fontAdapter = new FontAdapter(this, R.layout.item_font, items);
            fontListView.setAdapter(fontAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Align selection part
        alignListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row order maps to gravity: 0 is end, 1 is center and 2 is start. Any other
                // position leaves the previous alignment in place.
                switch (position) {
                    case 0:
                        Constants.CURRENT_ALIGN = Gravity.END;
                        break;
                    case 1:
                        Constants.CURRENT_ALIGN = Gravity.CENTER;
                        break;
                    case 2:
                        Constants.CURRENT_ALIGN = Gravity.START;
                        break;
                }
                if (listener != null)
                    listener.refreshEditor();
                alignAdapter.notifyDataSetChanged();
                alignAdapter.notifyDataSetInvalidated();
            }
        });
        try {
            // Three entries give the align list one row for each gravity handled in the click
            // listener above.
            FontItem items[] = new FontItem[3];
            items[0] = new FontItem(-1, "normal", getApplicationContext());
            items[1] = new FontItem(-1, "bold", getApplicationContext());
            items[2] = new FontItem(-1, "italic", getApplicationContext());
            alignAdapter = new AlignAdapter(this, R.layout.item_align, items);
            alignListView.setAdapter(alignAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Color selection part
        HelperClass hc = new HelperClass();
        gridAdapter = new TextColorGridAdapter(this, hc.generateArrayOfColors(), gridInterface);
        gridTextColor.setAdapter(gridAdapter);

        // Opacity slider part
        opacitySeekBar.setMax(255);
        // The seek bar starts on a 0 to 255 range showing the stored text opacity. textOption2 and
        // textOption4 later reset its range and value when they switch it to text size or to
        // outline opacity.
        opacitySeekBar.setProgress(CURRENT_OPACITY);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // In outline mode, progress becomes the outline alpha and is merged into the
                // stroke colour. Otherwise progress is stored directly as the text size, matching
                // the range textOption2 gives the bar.
                if (outlineSettings) {
                    CURRENT_OUTLINE_OPACITY = progress;
                    Constants.CURRENT_STROKE_COLOR = Color.argb(CURRENT_OUTLINE_OPACITY, Color.red(Constants.CURRENT_STROKE_COLOR), Color.green(Constants.CURRENT_STROKE_COLOR), Color.blue(Constants.CURRENT_STROKE_COLOR));
                } else
                    Constants.CURRENT_TEXT_SIZE = progress;
                if (listener != null)
                    listener.refreshEditor();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Stroke width is kept as hundredths, so progress from 0 to 1000 gives widths from 0 to
        // 10. The default width 1 is progress 100, and progress 250 gives a width of 2.5.
        outlineSeekBar.setMax(1000);
        outlineSeekBar.setProgress((int) (Constants.CURRENT_STROKE_WIDTH * 100));
        outlineSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Constants.CURRENT_STROKE_WIDTH = progress / 100f;

                if (listener != null)
                    listener.refreshEditor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Keyboard callback initialization
     */
    public void initKeyboard() {
        // Runs on every global layout pass. The keyboard height is the root view's height minus
        // the height of the visible frame, and the first pass stores it as BAR_HEIGHT. For
        // example, a root of 1920 with a visible frame of 1840 gives 80. When the frame then
        // shrinks to 1000, the height is 920.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                previousKeyboardHeight = currentKeyboardHeight;
                int screenHeight = root.getRootView().getHeight();
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);

                currentKeyboardHeight = screenHeight - (r.bottom - r.top);
                if (firstEntry) {
                    BAR_HEIGHT = currentKeyboardHeight;
                    firstEntry = false;
                }


                // MAX_VISINA_TASTATURE keeps the largest height seen so far. Each new maximum asks
                // the listener to scroll, because the panel and the padding are sized from this
                // value.
                if (currentKeyboardHeight > Constants.MAX_VISINA_TASTATURE) {
                    Constants.MAX_VISINA_TASTATURE = currentKeyboardHeight;
                    if (listener != null)
                        listener.scrollTo();
                }


                // A smaller height than on the last pass is treated as the keyboard closing, and
                // paging is turned back on. With a panel option open, the toolbar and panel stay.
                // Otherwise the editing UI hides, the padding is cleared and the arrows come back.
                if (previousKeyboardHeight > currentKeyboardHeight) {//Close Keyboard
                    manager.setScrollEnabled(true);
                    KEYBOARD_UP = false;
                    if (textOption) {
                        textManipulateLayout.setVisibility(View.VISIBLE);
                        textLayout.setVisibility(View.VISIBLE);
                    } else {
                        textManipulateLayout.setVisibility(View.INVISIBLE);
                        textLayout.setVisibility(View.INVISIBLE);
                        list.setPadding(0, 0, 0, 0);
                        changeVisibilityToCursors(View.VISIBLE);
                    }


                    // scrollTo is posted so it runs after the layout change that is in progress.
                    list.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.scrollTo();
                        }
                    });
                    // The current card is rebound unless it is an ad entry.
                    if (!(cardsAdapter.getData().get(list.getCurrentPosition()) instanceof BaseAdapter.NativeAdItem))
                        cardsAdapter.notifyItemChanged(list.getCurrentPosition());

                } else if ((previousKeyboardHeight < currentKeyboardHeight) && (currentKeyboardHeight > (Application.HEIGHT / 4f))) {
                    textManipulateLayout.setVisibility(View.VISIBLE);
                    KEYBOARD_UP = true;
                    // The toolbar is placed directly above the keyboard once for each edit-text
                    // tap, on the first pass whose height equals the recorded maximum. It gets
                    // zero margin, the first option is highlighted, the pager is padded by the
                    // toolbar height, and the flag is then cleared.
                    if (CardsBaseAdapter.CLICK_ON_EDIT_TEXT) {
                        if (currentKeyboardHeight == Constants.MAX_VISINA_TASTATURE) {
                            if (previousKeyboardHeight < currentKeyboardHeight) {
                                changeVisibilityToCursors(View.INVISIBLE);
                            }
                            selectOnlyOneTextOption(textOption1);
                            textLayout.setVisibility(View.INVISIBLE);
                            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 0, 0);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            textManipulateLayout.setLayoutParams(params);
                            list.setPadding(0, 0, 0, textManipulateLayout.getHeight());
                            CardsBaseAdapter.CLICK_ON_EDIT_TEXT = false;
                        }
                    }
                    // Paging stays off while the keyboard is up, so swipes on a card do not change
                    // the page.
                    manager.setScrollEnabled(false);


                    list.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.scrollTo();
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        // setScale runs before measuring. width and height first take the root size, then
        // setDimensions replaces them with the fitted card size used just below.
        setScale();
        width = root.getWidth();
        height = root.getHeight();
        setDimensions(width, height);
        // By now setDimensions has replaced width and height with the fitted card size. Example: a
        // 1080x1920 root and an 800x600 first card give cardScale = min(1.35, 3.2) = 1.35 and a
        // 1080x810 card. Text size is then 101, with a minimum of 50 and a maximum of 202.
        Constants.CURRENT_TEXT_SIZE = height / 8;
        Constants.MIN_TEXT_SIZE = height / 16;
        Constants.MAX_TEXT_SIZE = height / 4;
        textManipulateHeight = textManipulateLayout.getHeight();
        // The listener receives the fitted card size, not the root size.
        if (listener != null)
            listener.onDimensionsCalculate(width, height);
        // The pager is re-centred after it got new layout params. Integer.MAX_VALUE / 2 is
        // 1073741823, so with 10 cards the remainder 3 is removed, giving 1073741820, a multiple
        // of the card count.
        list.scrollToPosition(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % Constants.getInstance().resources.size());
    }

    /**
     * The first collected card sets the aspect ratio for the pager, so names must be non-empty and
     * that drawable must decode. The smaller ratio keeps the whole card visible: a 720x1280 root
     * and an 800x600 card give 0.9 against 2.13, so 0.9 and a 720x540 card. The pager gets that
     * size, centred, and the bitmap is recycled because only its size was needed.
     */
    public void setDimensions(final int WIDTH, final int HEIGHT) {
        String name = Constants.getInstance().names.get(0);
        bmp = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(name, "drawable", getPackageName()));
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        double scaleX = WIDTH / (float) bmp.getWidth();
        double scaleY = HEIGHT / (float) bmp.getHeight();
        cardScale = Math.min(scaleX, scaleY);
        relParams = new RelativeLayout.LayoutParams((int) (bmp.getWidth() * cardScale), (int) (bmp.getHeight() * cardScale));
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        list.setLayoutParams(relParams);
        width = (int) (bmp.getWidth() * cardScale);
        height = (int) (bmp.getHeight() * cardScale);
        bmp.recycle();
        bmp = null;
    }

    /**
     * CLICK_ON_EDIT_TEXT is set before the keyboard is requested, so the keyboard-open handler
     * places the toolbar directly above it. textOption is cleared so that closing the keyboard
     * afterwards hides the editing UI.
     */
    public void tapFirstTextButton() {
        textOption = false;
        CardsBaseAdapter.CLICK_ON_EDIT_TEXT = true;
        selectOnlyOneTextOption(textOption1);
        setTextLayoutVisibility(false);
        if (listener != null)
            listener.openKeyboard(this);
        changeVisibilityToCursors(View.INVISIBLE);
    }

    View.OnClickListener onItemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left:
                    // Left and right ignore taps that come within 400 ms of the last accepted tap
                    // on any of the three buttons.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Navigation part

                    if (textManipulateLayout.getVisibility() != View.VISIBLE) {
                        if (Constants.CURRENT_CARD > 0) {
                            if (Constants.CURRENT_CARD == 1)
                                left.setVisibility(View.INVISIBLE);
                            else {
                                left.setVisibility(View.VISIBLE);
                                right.setVisibility(View.VISIBLE);
                            }
                            list.smoothScrollToPosition(--Constants.CURRENT_CARD);
                        } else
                            left.setVisibility(View.INVISIBLE);
                    }
                    break;

                case R.id.right:
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Navigation part

                    if (textManipulateLayout.getVisibility() != View.VISIBLE) {
                        // The card index is incremented before the scroll, and reaching the
                        // adapter's last position hides the right arrow.
                        list.smoothScrollToPosition(++Constants.CURRENT_CARD);
                        if (Constants.CURRENT_CARD == list.getAdapter().getItemCount() - 1)
                            right.setVisibility(View.INVISIBLE);
                        else {
                            left.setVisibility(View.VISIBLE);
                            right.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case R.id.share:
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 300) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Ad pages have nothing to share. The tap is dropped, but the debounce
                    // timestamp has already been updated.
                    if (cardsAdapter.getData().get(list.getCurrentPosition()) instanceof BaseAdapter.NativeAdItem)
                        return;
                    // The editing UI is closed and setTextLayoutVisibility(false) clears the pager
                    // padding. The layout requests let the pager lay out again while the task
                    // waits, before the snapshot is taken.
                    setTextLayoutVisibility(false);
                    closeKeyboard();
                    selectOnlyOneTextOption(textOption1);
                    textManipulateLayout.setVisibility(View.INVISIBLE);
                    textManipulateLayout.setPadding(0, 0, 0, 0);
                    textManipulateLayout.requestLayout();
                    left.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                    share.setVisibility(View.VISIBLE);

                    list.requestLayout();
                    if (!taskExecute) {
                        InitTask initTask = new InitTask();
                        initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;

                case R.id.textOption1:
                    tapFirstTextButton();
                    break;
                // Font option: the font list is padded by the toolbar height so its last rows can
                // scroll clear of the toolbar, and the slider icon is switched to the size icon.
                case R.id.textOption2: {
                    textOption = true;
                    ImageView iconOpacityView = findViewById(R.id.iconOpacityView);
                    iconOpacityView.setImageResource(getResources().getIdentifier("icon_text_outline_size", "drawable", getPackageName()));
                    fontListView.setPadding(0, 0, 0, textManipulateLayout.getHeight());
                    outlineSettings = false;
                    // The shared seek bar switches to text size here. The size is read before its
                    // maximum becomes MAX_TEXT_SIZE and set after, so the old range clamps nothing.
                    int textSize = Constants.CURRENT_TEXT_SIZE;
                    opacitySeekBar.setMax(Constants.MAX_TEXT_SIZE);
                    opacitySeekBar.setProgress(textSize);
                    selectOnlyOneTextOption(textOption2);
                    setTextLayoutVisibility(true);
                    closeKeyboard();
                    fontListView.setVisibility(View.VISIBLE);
                    alignListView.setVisibility(View.GONE);
                    gridContainer.setVisibility(View.GONE);
                    outlineSlider.setVisibility(View.GONE);
                    opacitySlider.setVisibility(View.VISIBLE);
                    fontAdapter.notifyDataSetChanged();
                    fontAdapter.notifyDataSetInvalidated();
                    changeVisibilityToCursors(View.INVISIBLE);
                }
                break;
                case R.id.textOption3: {
                    textOption = true;
                    outlineSettings = false;
                    selectOnlyOneTextOption(textOption3);
                    setTextLayoutVisibility(true);
                    closeKeyboard();
                    // Colour option for the text colour. A new grid adapter is set each time the
                    // panel opens.
                    gridContainer.setVisibility(View.VISIBLE);
                    fontListView.setVisibility(View.GONE);
                    alignListView.setVisibility(View.GONE);
                    outlineSlider.setVisibility(View.GONE);
                    opacitySlider.setVisibility(View.GONE);
                    textLayout.requestLayout();
                    HelperClass hc = new HelperClass();
                    gridAdapter = new TextColorGridAdapter(MainActivity.this, hc.generateArrayOfColors(), gridInterface);
                    gridTextColor.setAdapter(gridAdapter);
                    changeVisibilityToCursors(View.INVISIBLE);
                }

                break;

                // Outline option: outlineSettings sends the grid and the opacity seek bar to the
                // stroke. The stroke width slider is shown along with them.
                case R.id.textOption4: {
                    textOption = true;
                    ImageView iconOpacityView = findViewById(R.id.iconOpacityView);
                    iconOpacityView.setImageResource(getResources().getIdentifier("icon_opacity", "drawable", getPackageName()));
                    outlineSettings = true;
                    selectOnlyOneTextOption(textOption4);
                    setTextLayoutVisibility(true);
                    closeKeyboard();
                    outlineSlider.setVisibility(View.VISIBLE);
                    gridContainer.setVisibility(View.VISIBLE);
                    opacitySlider.setVisibility(View.VISIBLE);
                    fontListView.setVisibility(View.GONE);
                    alignListView.setVisibility(View.GONE);
                    outlineSeekBar.setVisibility(View.VISIBLE);
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    HelperClass hc = new HelperClass();
                    gridAdapter = new TextColorGridAdapter(MainActivity.this, hc.generateArrayOfColors(), gridInterface);
                    gridTextColor.setAdapter(gridAdapter);
                    // The shared seek bar switches back to outline opacity on a 0..255 range. As
                    // for the text size, the opacity is read first and set after the new maximum.
                    int outlineOpacity = CURRENT_OUTLINE_OPACITY;
                    opacitySeekBar.setMax(255);
                    opacitySeekBar.setProgress(outlineOpacity);
                    changeVisibilityToCursors(View.INVISIBLE);
                }
                break;

                case R.id.textOption5:
                    textOption = true;
                    selectOnlyOneTextOption(textOption5);
                    setTextLayoutVisibility(true);
                    closeKeyboard();
                    fontListView.setVisibility(View.GONE);
                    // Align option: only the alignment list is shown, and it is refreshed so it
                    // reflects CURRENT_ALIGN.
                    alignListView.setVisibility(View.VISIBLE);
                    gridContainer.setVisibility(View.GONE);
                    outlineSlider.setVisibility(View.GONE);
                    opacitySlider.setVisibility(View.GONE);
                    alignAdapter.notifyDataSetChanged();
                    alignAdapter.notifyDataSetInvalidated();
                    changeVisibilityToCursors(View.INVISIBLE);
                    break;

                // The done option leaves editing. Panels and the toolbar are hidden, the paddings
                // are cleared, every card is rebound, and the arrows come back through
                // changeVisibilityToCursors.
                case R.id.textOption6:
                    textOption = false;
                    setTextLayoutVisibility(false);
                    closeKeyboard();
                    selectOnlyOneTextOption(textOption1);
                    textManipulateLayout.setVisibility(View.INVISIBLE);
                    textManipulateLayout.setPadding(0, 0, 0, 0);
                    list.setPadding(0, 0, 0, 0);
                    cardsAdapter.notifyDataSetChanged();
                    changeVisibilityToCursors(View.VISIBLE);
                    break;
            }
        }

    };

    /**
     * Sets the arrows and share to the given visibility at once. For VISIBLE it also posts a run
     * 200 ms later that clears the pager padding and may show the done interstitial. That happens
     * when done_percent exceeds a draw from 0 to 99: 30 shows it on 30 draws out of 100, 0 never
     * does and 100 always does. It also requires afterLoading to be true already.
     */
    public void changeVisibilityToCursors(int visibility) {
        if (visibility == View.VISIBLE) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    list.setPadding(0, 0, 0, 0);
                    if (getResources().getInteger(R.integer.done_percent) > (new Random()).nextInt(100))
                        if (afterLoading)
                            showInterstitialForAction(getString(R.string.done));
                    afterLoading = true;
                }
            }, 200);

        }
        left.setVisibility(visibility);
        right.setVisibility(visibility);
        share.setVisibility(visibility);
    }

    /**
     * onPreExecute marks the task as running and shows the spinner. The background step only waits
     * about one second. onPostExecute then runs on the main thread to open the end screen and take
     * the snapshot.
     */
    public class InitTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                Thread.sleep(500);
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPreExecute() {
            taskExecute = true;
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // EndActivity is started at most once per resume, because onResume clears
            // shareActivityStart. The snapshot is stored in this same main-thread callback, before
            // the new activity is created.
            if (!shareActivityStart) {
                Intent intent = new Intent(MainActivity.this, EndActivity.class);
                startActivity(intent);
                shareActivityStart = true;
            }
            Constants.IMAGE_FOR_SHARE = getViewBitmap(list);
            // Same percentage draw as the done interstitial, using share_percent.
            if (getResources().getInteger(R.integer.share_percent) > (new Random()).nextInt(100))
                showInterstitialForAction(getString(R.string.share));
            progressBar.setVisibility(View.GONE);
            taskExecute = false;
        }

        @Override
        protected void onCancelled() {
            progressBar.setVisibility(View.GONE);
            taskExecute = false;
        }
    }

    /**
     * Copies what the view draws through its drawing cache. The cache is forced on with a
     * transparent background. Its bitmap belongs to the view and is destroyed right after, which
     * is why it is copied. The view's earlier cache flag and background colour are then restored.
     * Returns null when no cache bitmap is produced.
     */
    private Bitmap getViewBitmap(View v) {
        // Clearing focus and pressed state keeps cursor and press highlights out of the captured
        // image.
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // A cache built with another background colour is dropped so it gets rebuilt with the
        // transparent background.
        if (color != Color.TRANSPARENT) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // With the toolbar showing, back does the same reset as the done option. Otherwise it
        // closes the activity.
        if (textManipulateLayout.getVisibility() == View.VISIBLE) {
            textOption = false;
            setTextLayoutVisibility(false);
            closeKeyboard();
            selectOnlyOneTextOption(textOption1);
            textManipulateLayout.setVisibility(View.INVISIBLE);
            textManipulateLayout.setPadding(0, 0, 0, 0);
            list.setPadding(0, 0, 0, 0);
            cardsAdapter.notifyDataSetChanged();
            changeVisibilityToCursors(View.VISIBLE);
        } else {
            finish();
        }
    }


    /**
     * Highlights the clicked option and clears the others.
     */
    public void selectOnlyOneTextOption(ImageView clickedOption) {

        // Options are matched by view id. The option whose id matches gets the selected drawable
        // and the other five become transparent. A view that is not one of the six clears all of
        // them.
        if (textOption1.getId() != clickedOption.getId())
            textOption1.setBackgroundColor(Color.TRANSPARENT);
        else
            textOption1.setBackgroundResource(getResources().getIdentifier("text_btn_selected", "drawable", getPackageName()));

        if (textOption2.getId() != clickedOption.getId())
            textOption2.setBackgroundColor(Color.TRANSPARENT);
        else
            textOption2.setBackgroundResource(getResources().getIdentifier("text_btn_selected", "drawable", getPackageName()));

        if (textOption3.getId() != clickedOption.getId())
            textOption3.setBackgroundColor(Color.TRANSPARENT);
        else
            textOption3.setBackgroundResource(getResources().getIdentifier("text_btn_selected", "drawable", getPackageName()));

        if (textOption4.getId() != clickedOption.getId())
            textOption4.setBackgroundColor(Color.TRANSPARENT);
        else
            textOption4.setBackgroundResource(getResources().getIdentifier("text_btn_selected", "drawable", getPackageName()));

        if (textOption5.getId() != clickedOption.getId())
            textOption5.setBackgroundColor(Color.TRANSPARENT);
        else
            textOption5.setBackgroundResource(getResources().getIdentifier("text_btn_selected", "drawable", getPackageName()));

        if (textOption6.getId() != clickedOption.getId())
            textOption6.setBackgroundColor(Color.TRANSPARENT);
        else
            textOption6.setBackgroundResource(getResources().getIdentifier("text_btn_selected", "drawable", getPackageName()));

    }


    /**
     * With no focused view there is no window token, and nothing is hidden.
     */
    public void closeKeyboard() {
        View view = this.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * True shows the panel, sized as MAX_VISINA_TASTATURE minus BAR_HEIGHT (for example 920 - 80 =
     * 840) and anchored at the bottom, so it fills the area the keyboard took. The toolbar is
     * raised above it by the same margin, and the pager is padded by the panel plus the toolbar.
     * False collapses the panel to zero height, drops the toolbar to the bottom and clears the
     * padding.
     */
    public void setTextLayoutVisibility(boolean hideKeyboard) {
        textLayout.setVisibility(hideKeyboard ? View.VISIBLE : View.INVISIBLE);
        if (hideKeyboard) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Constants.MAX_VISINA_TASTATURE - BAR_HEIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textLayout.setLayoutParams(params);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);



            // While an edit-text tap is pending, the toolbar stays at the bottom and the pager
            // padding is left alone, so the keyboard handler places them.
            if (!CardsBaseAdapter.CLICK_ON_EDIT_TEXT)
                params.setMargins(0, 0, 0, Constants.MAX_VISINA_TASTATURE - BAR_HEIGHT);

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textManipulateLayout.setLayoutParams(params);
            if (!CardsBaseAdapter.CLICK_ON_EDIT_TEXT)
                list.setPadding(0, 0, 0, Constants.MAX_VISINA_TASTATURE - BAR_HEIGHT + textManipulateLayout.getHeight());

        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textManipulateLayout.setLayoutParams(params);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textLayout.setLayoutParams(params);
            list.setPadding(0, 0, 0, 0);
            list.requestLayout();
        }
        hideOnlyKeyboard = hideKeyboard;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The next delayed run after returning to this screen skips the done interstitial.
        afterLoading = false;
    }

    /**
     * Collects every R.drawable field whose name starts with the prefix. Each name needs a
     * matching mask drawable, identified by the text between its first and second "_p". For
     * example, card_p3 needs mask_3, while card_photo_p2 gives "hoto" and so needs mask_hoto. A
     * name without "_p" throws. Cards without a mask are skipped, and with showAlert each one adds
     * a line to the message.
     */
    public void listRaw(String namePrefix) {
        boolean showAlert = false;
        // The report is shown for debug-signed builds, and also for release builds that
        // checkFromGooglePlay does not accept.
        if (isDebuggable(getApplicationContext())) {
            showAlert = true;
        } else {
            if (checkFromGooglePlay(getApplicationContext())) {
                showAlert = false;
            } else {
                showAlert = true;
            }
        }


        Field[] ID_Fields = R.drawable.class.getFields();

        // Both lists are cleared first, so resources and names stay in step, index for index, for
        // this run's matches.
        Constants.getInstance().resources.clear();
        Constants.getInstance().names.clear();
        String missing = "";
        for (Field f : ID_Fields) {
            if (f.getName().startsWith(namePrefix)) {
                int r_id = getResources().getIdentifier(f.getName(), "drawable", getPackageName());
                String maskNumberStr = f.getName().split("_p")[1];
                if (getResources().getIdentifier("mask_" + maskNumberStr, "drawable", getPackageName()) <= 0) {
                    if (showAlert)
                        missing += "Nedostaje mask_" + maskNumberStr + "\n";
                } else {
                    Constants.getInstance().names.add(f.getName());
                    Constants.getInstance().resources.add(r_id);
                }
            }
        }
        if (!missing.equals("") && showAlert)
            new AlertDialog.Builder(MainActivity.this).setMessage(missing).setNeutralButton("OK", dialogClickListener).show();
    }

    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        }
    };


    /**
     * Checks each signing certificate's subject against DEBUG_DN and stops at the first match. A
     * missing package or a certificate error leaves the result false.
     */
    public boolean isDebuggable(Context ctx) {
        boolean debuggable = false;
        try {
            PackageInfo appinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = appinfo.signatures;
            CertificateFactory cf = null;
            try {
                cf = CertificateFactory.getInstance("X.509");
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < signatures.length; i++) {
                ByteArrayInputStream stream = new ByteArrayInputStream(signatures[i].toByteArray());
                X509Certificate cert = (X509Certificate) cf.generateCertificate(stream);
                debuggable = cert.getSubjectX500Principal().equals(DEBUG_DN);
                if (debuggable)
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //debuggable variable will remain false
        } catch (CertificateException e) {
            //debuggable variable will remain false
        }
        return debuggable;
    }

    /**
     * Returns true when isOnline reports no connection, and also when the installer lookup throws.
     * It returns false when no installer is recorded, for example for a package installed over
     * adb. Otherwise it checks the installer name against the Play Store installer package.
     */
    public boolean checkFromGooglePlay(Context context) {
        if (!isOnline(context))
            return true;

        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

            if (installer == null)
                return false;

            return installer.startsWith("com.android.vending");
        } catch (Exception e) {
            return true;
        }
    }


    /**
     * The diagonal in inches is the pixel diagonal divided by densityDpi. 1080x1920 at 480 dpi
     * gives about 4.59 inches, so the scale stays at the density. 1600x2560 at 320 dpi gives about
     * 9.43 inches, so a density of 2 becomes 4.
     */
    public void setScale() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        double screenInches = Math.sqrt(metrics.widthPixels * metrics.widthPixels + metrics.heightPixels * metrics.heightPixels) / metrics.densityDpi;
        scale = metrics.density;
        if (screenInches > 9)
            scale *= 2;
        else if (screenInches > 6)
            scale *= 1.5;
        MARGIN = metrics.widthPixels / 10 - 10;


    }

    @Override
    public void onBannerLoaded(AdView adView) {
        // The loaded banner is placed in the adView container found in findViews.
        RelativeLayout parent = findViewById(R.id.adView);
        parent.addView(adView);
    }

    /**
     * Keeps one share from opening EndActivity twice. It is reset on every resume.
     */
    public boolean shareActivityStart = false;

    @Override
    public void onResume() {
        shareActivityStart = false;
        super.onResume();
    }

    @Override
    public void onInterstitialClosed(String action) {

    }

    /**
     * Implemented by the editing component registered through setListener. refreshEditor follows
     * every style change, scrollTo follows keyboard changes, onDimensionsCalculate receives the
     * fitted card size once, and openKeyboard is called by the first toolbar option.
     */
    public interface ChangesListener {
        void refreshEditor();

        void scrollTo();

        void onDimensionsCalculate(int width, int height);

        void openKeyboard(Context context);
    }
}
