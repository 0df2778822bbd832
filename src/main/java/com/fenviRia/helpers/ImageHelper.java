package com.fenviRia.helpers;

import android.content.res.Resources;

public class ImageHelper {

    /**
     * Converts density-independent pixels to pixels of this screen.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
