package com.fenviRia.parsers;

import android.content.Context;

import com.greetingCardsTEST.R;
import com.fenviRia.helpers.Constants;
import com.fenviRia.models.Font;

public class XMLParser {

    Context context;

    public XMLParser(Context context) {
        this.context = context;
    }

    public void loadSettings() {
        String[] fontFiles = context.getResources().getStringArray(R.array.fonts);

        // Appends without clearing the shared fonts list, so every further call adds all fonts
        // again.
        for (String fontFile : fontFiles){
            Constants.getInstance().fonts.add(new Font(fontFile));
        }
    }
}
