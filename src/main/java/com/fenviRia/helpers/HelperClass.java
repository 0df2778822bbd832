package com.fenviRia.helpers;

import android.graphics.Color;

public class HelperClass {

    /**
     * The colours of the colour grid: each mix of red, green and blue at 0, 128 and 255, from
     * black to white.
     */
    public int[] generateArrayOfColors() {
        int[] levels = {0, 128, 255};
        int[] colors = new int[levels.length * levels.length * levels.length];
        int i = 0;
        for (int red : levels)
            for (int green : levels)
                for (int blue : levels)
                    colors[i++] = Color.rgb(red, green, blue);
        return colors;
    }
}
