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

        // The fonts list is shared, so it is cleared first: every call lists each font once.
        Constants.getInstance().fonts.clear();
        for (String fontFile : fontFiles){
            Constants.getInstance().fonts.add(new Font(fontFile));
        }
    }
}
