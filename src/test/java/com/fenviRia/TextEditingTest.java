/*
 * Drives the card text editor through its toolbar panels and checks both the views and the shared
 * values in Constants that each step leaves. The private helpers build list rows through the
 * adapter's getView, click them through performItemClick, read ColorDrawable backgrounds and ask
 * the shadow InputMethodManager whether the keyboard is up. TextRuns is a Canvas that records the
 * paint of each text run drawn, so the outline pass can be seen apart from the fill. Each test
 * calls start() from RunningApp, and some set Constants fields or default preferences before or
 * right after it, so the values the app then reads are known. Expected boxes are rectangles in the
 * pixels of a 300x400 card.
 */
package com.fenviRia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenviRia.components.MyEditText;
import com.fenviRia.helpers.Constants;
import com.fenviRia.helpers.MaskController;
import com.greetingCardsTEST.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextEditingTest extends RunningApp {

    /**
     * The shadow records show and hide requests, so this reflects the app's last request rather
     * than a real keyboard.
     */
    private boolean keyboardShown() {
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    /**
     * No convertView is passed, so each call builds a fresh row that shows the adapter's current
     * state, not a recycled view from the screen.
     */
    private View row(int panel, int position) {
        AdapterView<?> list = view(panel);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The fresh row serves as the clicked view and the position doubles as the id; the panel's
     * item click listener receives all three.
     */
    private void tapRow(int panel, int position) {
        AdapterView<?> list = view(panel);
        list.performItemClick(row(panel, position), position, position);
    }

    /**
     * Throws ClassCastException unless the background is a plain ColorDrawable; unselected rows
     * are expected to carry one too, with Color.TRANSPARENT.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void aTapOnTheCardTextOpensKeyboardAndToolbarAndTypingShowsOnTheCard() {
        start();
        MyEditText text = cardText();
        // In mask_1's box, (30, 40)-(270, 160) of the 300x400 card, scaled to the card on screen.
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) text.getLayoutParams();
        // Worked example: on a 900x1200 card the left margin is 30*900/300 = 90, the top is
        // 40*1200/400 = 120, the width is 270*3-90 = 720 and the height is 160*3-120 = 360; the
        // multiply comes before the integer division, so only the final result is rounded down.
        assertEquals(30 * MainActivity.width / 300, box.leftMargin);
        assertEquals(40 * MainActivity.height / 400, box.topMargin);
        assertEquals(270 * MainActivity.width / 300 - box.leftMargin, box.width);
        assertEquals(160 * MainActivity.height / 400 - box.topMargin, box.height);
        // The stored border stays in unscaled card pixels, unlike the margins above.
        assertArrayEquals(new int[]{30, 40, 270, 160}, Constants.getInstance().borders.get(0));

        write();
        assertTrue(keyboardShown());
        assertEquals(View.VISIBLE, view(R.id.textManipulateLayout).getVisibility());
        // A BitmapDrawable background marks the selected toolbar button; the alignment test shows
        // it return to a ColorDrawable once another panel is chosen.
        assertTrue(view(R.id.textOption1).getBackground() instanceof BitmapDrawable);
        assertEquals(View.INVISIBLE, view(R.id.share).getVisibility());

        // Setting the text directly counts as typing: the new text is expected in
        // Constants.CURRENT_TEXT at once.
        text.setText("Happy birthday,\nAnna");
        assertEquals("Happy birthday,\nAnna", Constants.CURRENT_TEXT);
    }

    @Test
    public void aCardBoundAfterStartScrollsItsLowBoxClearOfTheKeyboard() {
        start();
        tap(R.id.right);
        // card2_p2: mask_2's box, (30, 240)-(270, 360), has its centre low on the card.
        write();
        // The test requires only some downward scroll, not a set amount.
        assertTrue(page().findViewById(R.id.scrollView).getScrollY() > 0);
    }

    @Test
    public void dimensionsReportedAfterANeighbourIsBoundLeaveEachBoxAtItsCard() {
        start();
        // The pager binds card2_p2 beside card1_p1, whose holder is then told the dimensions.
        list().scrollBy(1, 0);
        settle();
        // onFirstInit runs again after the neighbour is bound, and each stored box must still come
        // from its own card's mask: index 0 from mask_1 and index 1 from mask_2.
        activity.onFirstInit();
        assertArrayEquals(new int[]{30, 40, 270, 160}, Constants.getInstance().borders.get(0));
        assertArrayEquals(new int[]{30, 240, 270, 360}, Constants.getInstance().borders.get(1));
    }

    @Test
    public void fontRowsPreviewTheFirstLineAndSetTheTypefaceAndTheSliderTheSize() {
        Robolectric.buildActivity(MainActivity.class).setup();
        start();
        // Set after start, and row() builds rows fresh, so the previews read this two-line text;
        // only the part before the first newline should show.
        Constants.CURRENT_TEXT = "Dear Anna\nHappy birthday";
        tap(R.id.textOption2);
        assertEquals(View.VISIBLE, view(R.id.fontListView).getVisibility());
        assertEquals(View.GONE, view(R.id.gridContainer).getVisibility());
        // normal, bold, italic and the two fonts of R.array.fonts, once each in a second activity.
        assertEquals(5, ((AdapterView<?>) view(R.id.fontListView)).getAdapter().getCount());
        TextView serif = row(R.id.fontListView, 3).findViewById(R.id.fontTextView);
        assertEquals("Dear Anna", serif.getText().toString());
        // The tag holds the font file name, which a click on the row copies into CURRENT_FONT.
        assertEquals("DejaVuSerif.ttf", serif.getTag());
        int selected = activity.getColor(R.color.fontSelectionSelectedBackgroundColor);
        assertEquals(selected, background(row(R.id.fontListView, 0)));

        tapRow(R.id.fontListView, 3);
        assertEquals("DejaVuSerif.ttf", Constants.CURRENT_FONT);
        // assertSame requires the field to get the very Typeface object kept in Constants, not an
        // equal one.
        assertSame(Constants.CURRENT_TYPEFACE, cardText().getTypeface());
        assertEquals(selected, background(row(R.id.fontListView, 3)));
        // The selection moves rather than adds: the old row returns to transparent, so only one
        // row is marked at a time.
        assertEquals(Color.TRANSPARENT, background(row(R.id.fontListView, 0)));

        SeekBar size = view(R.id.opacitySeekBar);
        // The same seek bar sets the size here and the opacity in the outline panel, so its max
        // shows which range is active.
        assertEquals(Constants.MAX_TEXT_SIZE, size.getMax());
        size.setProgress(Constants.MAX_TEXT_SIZE);
        // Worked example: at density 1 and font scale 1, sp equals px, so the expected size is
        // MAX_TEXT_SIZE itself; the 0.5 px tolerance absorbs float rounding.
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, Constants.MAX_TEXT_SIZE, activity.getResources().getDisplayMetrics());
        assertEquals(pixels, cardText().getTextSize(), 0.5f);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-xhdpi")
    public void onATabletTheTextSizeAboveTheOpacityRangeSurvivesTheOutlinePanel() {
        start();
        int size = Constants.CURRENT_TEXT_SIZE;
        // The starting size on this screen is above 255, the opacity maximum, so visiting the
        // outline panel and coming back must not cut the size down to that range.
        assertTrue(size > 255);
        tap(R.id.textOption4);
        tap(R.id.textOption2);
        assertEquals(size, Constants.CURRENT_TEXT_SIZE);
        // setProgress clamps to the max, so the bar can only show the full size once its max is
        // back above 255.
        assertEquals(size, ((SeekBar) view(R.id.opacitySeekBar)).getProgress());
    }

    @Test
    public void theFontPreviewFallsBackToSampleTextWithoutAFirstLine() {
        start();
        // Each pair is a text and its expected preview: empty text and a lone newline give the
        // sample, while text that starts with a newline gives its empty first line instead.
        String[][] previews = {{"", "Sample Text"}, {"\n", "Sample Text"}, {"\nabc", ""}};
        for (String[] preview : previews) {
            Constants.CURRENT_TEXT = preview[0];
            assertEquals(preview[1], ((TextView) row(R.id.fontListView, 0).findViewById(R.id.fontTextView)).getText().toString());
        }
    }

    @Test
    public void theMaskBoxIsTheBoundsOfItsOpaquePixelsAndNullWithoutAMask() {
        start();
        // Built from the static screen sizes so that a mask's box can be read directly, outside
        // the activity's own flow.
        MaskController masks = new MaskController(activity, MainActivity.width, MainActivity.height, MainActivity.scale);
        // The box is in the mask bitmap's own pixels, 300 wide, not in screen pixels.
        assertArrayEquals(new int[]{30, 240, 270, 360}, masks.getMaskBorder(R.drawable.mask_2));
        assertEquals(300, masks.mask.getWidth());
        // Resource id 0 means no mask, and the result is null rather than an empty box.
        assertNull(masks.getMaskBorder(0));
    }

    @Test
    public void aColourSwatchColoursTheTextKeepingItsOpacity() {
        // Stored before start so that the opacity is already set when the app opens; commit writes
        // synchronously.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("OpacityKey", 128).commit();
        start();
        tap(R.id.textOption3);
        assertEquals(View.VISIBLE, view(R.id.gridContainer).getVisibility());
        AdapterView<?> grid = view(R.id.gridTextColor);
        // The swatch is clicked through its own view, unlike the list panels, which go through
        // performItemClick.
        row(R.id.gridTextColor, 18).performClick();
        assertEquals(Color.RED, grid.getAdapter().getItem(18));
        // Worked example: opacity 128 with red 0xFFFF0000 gives 0x80FF0000, taking the alpha from
        // the preference and the RGB from the swatch.
        assertEquals(Color.argb(128, 255, 0, 0), cardText().getCurrentTextColor());
    }

    /**
     * Notes the text field's paint at each run of text that is drawn.
     */
    private static class TextRuns extends Canvas {
        /**
         * The view's own paint, read at each call because its style and colour change between the
         * outline and fill passes; the Paint argument passed to drawTextRun is ignored.
         */
        final Paint paint;
        final List<String> runs = new ArrayList<>();

        TextRuns(TextView view) {
            // The bitmap gives draw a real surface of the view's size; the view must already be
            // laid out, since createBitmap throws for a zero width or height.
            super(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            paint = view.getPaint();
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint p) {
            // One entry per run, for example "STROKE ffff0000 10.0" for a red outline 10 pixels
            // wide.
            runs.add(paint.getStyle() + " " + Integer.toHexString(paint.getColor()) + " " + paint.getStrokeWidth());
        }

        @Override
        public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint p) {
            // The char-array form is routed to the CharSequence form so that either drawing path
            // is recorded; the text itself is not needed.
            drawTextRun("", 0, 0, 0, 0, x, y, isRtl, p);
        }
    }

    @Test
    public void theOutlinePanelSetsColourOpacityAndWidthAndTheTextDrawsItsOutline() {
        start();
        // A single letter keeps each pass to one run, so exactly two entries are expected.
        Constants.CURRENT_TEXT = "W";
        // From the text size panel, whose maximum is below the outline's opacity of 255.
        tap(R.id.textOption2);
        tap(R.id.textOption4);
        assertEquals(View.VISIBLE, view(R.id.outlineSlider).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.gridContainer).getVisibility());
        row(R.id.gridTextColor, 18).performClick();
        SeekBar width = view(R.id.outlineSeekBar);
        // setProgress clamps to the bar's max, so the width asserted below comes from 1000 or from
        // the max, whichever is lower.
        width.setProgress(1000);
        assertEquals(10f, Constants.CURRENT_STROKE_WIDTH, 0f);

        // The red outline, 10 pixels wide, then the black fill over it.
        TextRuns canvas = new TextRuns(cardText());
        cardText().draw(canvas);
        // Order matters: the stroke run comes first and the fill second, and the fill still
        // reports 10.0 because the same paint object is reused.
        assertEquals(Arrays.asList("STROKE ffff0000 10.0", "FILL ff000000 10.0"), canvas.runs);

        SeekBar opacity = view(R.id.opacitySeekBar);
        assertEquals(255, opacity.getMax());
        opacity.setProgress(128);
        // In this panel opacity goes to the outline colour, not the text: 128 over red gives
        // 0x80FF0000.
        assertEquals(Color.argb(128, 255, 0, 0), Constants.CURRENT_STROKE_COLOR);
    }

    @Test
    public void alignmentRowsAlignTheTextAndTheButtonShowsSelected() {
        start();
        tap(R.id.textOption5);
        assertEquals(View.VISIBLE, view(R.id.alignListView).getVisibility());
        assertTrue(view(R.id.textOption5).getBackground() instanceof BitmapDrawable);
        int selected = activity.getColor(R.color.fontSelectionSelectedBackgroundColor);
        String[] labels = {"LEFT", "CENTER", "RIGHT"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) row(R.id.alignListView, i).findViewById(R.id.alignText)).getText());
            assertTrue(((ImageView) row(R.id.alignListView, i).findViewById(R.id.alignPreview)).getDrawable() != null);
        }
        // CENTER is selected before any tap.
        assertEquals(selected, background(row(R.id.alignListView, 1)));

        tapRow(R.id.alignListView, 0);
        // Row 0 (LEFT) maps to VIEW_START and row 2 (RIGHT) maps to TEXT_END.
        assertEquals(View.TEXT_ALIGNMENT_VIEW_START, cardText().getTextAlignment());
        assertEquals(selected, background(row(R.id.alignListView, 0)));
        assertEquals(Color.TRANSPARENT, background(row(R.id.alignListView, 1)));
        tapRow(R.id.alignListView, 2);
        assertEquals(View.TEXT_ALIGNMENT_TEXT_END, cardText().getTextAlignment());

        tap(R.id.textOption3);
        // Opening another panel clears textOption5's selection, leaving a ColorDrawable of 0,
        // which is fully transparent.
        assertEquals(0, background(view(R.id.textOption5)));
    }

    @Test
    public void backAndDoneCloseTheEditorAndBackThenTheApp() {
        start();
        write();
        tap(R.id.textOption2);
        assertEquals(View.VISIBLE, view(R.id.textLayout).getVisibility());
        // With a panel open, back only closes the editor: share returns and the activity stays
        // open.
        activity.onBackPressed();
        settle();
        assertEquals(View.INVISIBLE, view(R.id.textLayout).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.textManipulateLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.share).getVisibility());
        assertFalse(activity.isFinishing());

        keyboard(0);
        write();
        // Done hides the keyboard as well as the toolbar, and brings back share and the right
        // arrow.
        tap(R.id.textOption6);
        assertEquals(View.INVISIBLE, view(R.id.textManipulateLayout).getVisibility());
        assertFalse(keyboardShown());
        assertEquals(View.VISIBLE, view(R.id.share).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.right).getVisibility());
        // With the editor already closed, back goes to the activity and finishes it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
