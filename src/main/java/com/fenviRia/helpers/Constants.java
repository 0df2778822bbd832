package com.fenviRia.helpers;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.Gravity;

import com.fenviRia.models.Font;

import java.util.ArrayList;

/**
 * State shared by the editor's screens: the card and text settings, and the lists of fonts and
 * cards.
 */
public class Constants {

    private static Constants instance;

    public static int CURRENT_CARD = 0;
    public static String CURRENT_TEXT = "";
    public static String CURRENT_FONT = "normal";
    public static int CURRENT_FONT_POSITION = 0;
    public static Typeface CURRENT_TYPEFACE;
    /**
     * Set from the card's height in MainActivity.onFirstInit.
     */
    public static int CURRENT_TEXT_SIZE;
    public static int MIN_TEXT_SIZE;
    public static int MAX_TEXT_SIZE;
    public static int CURRENT_TEXT_COLOR;
    public static int CURRENT_STROKE_COLOR;
    public static float CURRENT_STROKE_WIDTH;
    /**
     * Gravity.END, CENTER or START, as the rows LEFT, CENTER and RIGHT of the alignment panel set
     * it.
     */
    public static int CURRENT_ALIGN = Gravity.CENTER;
    /**
     * The tallest keyboard seen so far, in pixels.
     */
    public static int MAX_VISINA_TASTATURE = 0;
    public static boolean MOVE_TEXT_MANIPULATE = false;
    public static Bitmap IMAGE_FOR_SHARE;

    /**
     * The fonts of assets/fonts, filled by XMLParser.
     */
    public ArrayList<Font> fonts = new ArrayList<>();
    /**
     * The cards' drawable ids and names, filled side by side by MainActivity.listRaw.
     */
    public ArrayList<Integer> resources = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    /**
     * The text box of the card at each position of the card list, or null.
     */
    public ArrayList<int[]> borders = new ArrayList<>();

    public static Constants getInstance() {
        if (instance == null)
            instance = new Constants();
        return instance;
    }

    /**
     * The drawable id and name of the first card whose name starts with prefix, or null.
     */
    public Pair<Integer, String> getNameByPrefix(String prefix) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).startsWith(prefix))
                return new Pair<>(resources.get(i), names.get(i));
        }
        return null;
    }
}
