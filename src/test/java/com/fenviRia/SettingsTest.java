/*
 * Checks that starting MainActivity loads the text colour, opacity, outline colour, outline
 * opacity and outline width from the default preferences, and uses resource defaults when those
 * keys are absent.
 */
package com.fenviRia;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.fenviRia.helpers.Constants;
import com.greetingCardsTEST.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends RunningApp {

    @Test
    public void theTextAndOutlineSettingsComeFromThePreferencesElseTheDefaults() {
        start();
        assertEquals(activity.getColor(R.color.defaultFontColor), Constants.CURRENT_TEXT_COLOR);
        assertEquals(255, MainActivity.CURRENT_OPACITY);
        assertEquals(activity.getColor(R.color.defaultFontStrokeColor), Constants.CURRENT_STROKE_COLOR);
        assertEquals(255, MainActivity.CURRENT_OUTLINE_OPACITY);
        assertEquals(1f, Constants.CURRENT_STROKE_WIDTH, 0f);

        // commit writes at once, so the next start reads these values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ColorKey", 0xFF112233).putInt("OpacityKey", 100)
                .putInt("OutlineColorKey", 0xFF445566).putInt("OutlineOpacityKey", 50)
                .putFloat("OutlineWidthKey", 2.5f).commit();
        // The second start overwrites the statics the first one set, so each assertion below shows
        // a value read again.
        start();
        assertEquals(0xFF112233, Constants.CURRENT_TEXT_COLOR);
        assertEquals(100, MainActivity.CURRENT_OPACITY);
        assertEquals(0xFF445566, Constants.CURRENT_STROKE_COLOR);
        assertEquals(50, MainActivity.CURRENT_OUTLINE_OPACITY);
        assertEquals(2.5f, Constants.CURRENT_STROKE_WIDTH, 0f);
        // A width of 2.5 shows as progress 250, so the outline bar holds the width times 100.
        assertEquals(250, ((android.widget.SeekBar) view(R.id.outlineSeekBar)).getProgress());
    }
}
