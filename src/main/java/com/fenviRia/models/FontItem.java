/*
 * Pairs an item id and a font name with the Typeface resolved from that name once, when the item
 * is built.
 */
package com.fenviRia.models;

import android.content.Context;
import android.graphics.Typeface;

public class FontItem {
    public int itemId;
    public String font;
    public Typeface typeface;


    public FontItem(int itemId, String font, Context context) {
        this.itemId = itemId;
        this.font = font;
        // normal, bold and italic select the default typeface in that style; a null font
        // throws here.
        if(this.font.equals("normal")) {
            this.typeface = Typeface.create((Typeface)null, Typeface.NORMAL);
        } else if(this.font.equals("bold")) {
            this.typeface = Typeface.create((Typeface)null, Typeface.BOLD);
        } else if(this.font.equals("italic")) {
            this.typeface = Typeface.create((Typeface)null, Typeface.ITALIC);
        } else {
            // Any other name is loaded as a file under the app's fonts asset folder; for example,
            // "x.ttf" loads "fonts/x.ttf".
            this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + this.font);
        }
    }
}
