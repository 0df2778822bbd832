package com.fenviRia.helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * Finds a card's text box in its mask: a drawable of the card's size, transparent but for the
 * opaque box. Masks lie in drawable-nodpi, so they decode in their own pixels; callers scale the
 * box from mask.getWidth() and mask.getHeight() to the card on screen.
 */
public class MaskController {

    private Activity activity;
    public Bitmap mask;

    public MaskController(Activity activity, int width, int height, float scale) {
        this.activity = activity;
    }

    /**
     * Decodes the mask into mask and returns the bounds of its opaque pixels, {left, top, right,
     * bottom} in mask pixels (right and bottom exclusive), or null where it has none or can't be
     * decoded.
     */
    public int[] getMaskBorder(int drawableId) {
        mask = BitmapFactory.decodeResource(activity.getResources(), drawableId);
        if (mask == null)
            return null;
        int width = mask.getWidth();
        int height = mask.getHeight();
        int[] pixels = new int[width * height];
        mask.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) == 255) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0)
            return null;
        return new int[]{left, top, right + 1, bottom + 1};
    }
}
