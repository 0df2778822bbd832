/*
 * Starts the main screen and prints what it shows: the pager's pages, the size and place of the
 * card in view and of its text field, the banner text, and whether each main control shows.
 * Nothing is asserted, so a reader checks the output; a missing id or a view of another type
 * throws instead.
 */
package com.fenviRia;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.fenviRia.adapters.BaseAdapter;
import com.fenviRia.adapters.CardsBaseAdapter;
import com.greetingCardsTEST.R;

import org.junit.Test;

/**
 * README's start command (mvn -B -q test -Dtest=StartApp): opens MainActivity under Robolectric,
 * installed with a debug signature, and prints what it shows.
 */
public class StartApp extends RunningApp {

    /**
     * isShown() also needs every ancestor to be visible, so a visible view inside a hidden parent
     * prints hidden; the text part is added only for TextViews.
     */
    private String shown(int id, String name) {
        View view = view(id);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return "  " + name + text + (view.isShown() ? ": shown" : ": hidden");
    }

    @Test
    public void openMainActivity() {
        start();
        System.out.println("Pages of the card pager:");
        // Each data item is sorted by type: a Pair prints its second member as a card, a
        // NativeAdItem prints as an ad, and anything else prints as the buttons page.
        for (Object page : ((CardsBaseAdapter) list().getAdapter()).getData())
            System.out.println("  " + (page instanceof Pair ? "card " + ((Pair<?, ?>) page).second
                    : page instanceof BaseAdapter.NativeAdItem ? "native ad" : "buttons page"));
        View card = page().findViewById(R.id.cardImage);
        View text = cardText();
        System.out.println("The card in view: " + card.getWidth() + "x" + card.getHeight() + " px, its text field "
                + text.getWidth() + "x" + text.getHeight() + " px at (" + text.getLeft() + ", " + text.getTop() + "), hint \""
                + cardText().getHint() + "\"");
        System.out.println("Views:");
        // The cast holds because AdView extends TextView and is the holder's first child, which
        // StartTest also checks.
        System.out.println("  banner \"" + ((TextView) ((android.view.ViewGroup) view(R.id.adView)).getChildAt(0)).getText() + "\"");
        System.out.println(shown(R.id.left, "left arrow"));
        System.out.println(shown(R.id.right, "right arrow"));
        System.out.println(shown(R.id.share, "share"));
        System.out.println(shown(R.id.textManipulateLayout, "text toolbar"));
        System.out.println(shown(R.id.txtPrivacyPolicy, "privacy link"));
    }
}
