/*
 * Checks two things: paging through the card list with the arrow buttons, and the row layout that
 * the cards adapter builds. That layout is cards with an ad row after every two, then one buttons
 * page at the end.
 */
package com.fenviRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fenviRia.adapters.BaseAdapter;
import com.fenviRia.adapters.CardsBaseAdapter;
import com.fenviRia.helpers.Constants;
import com.greetingCardsTEST.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BrowseTest extends RunningApp {

    private static final int LEFT = R.id.left;
    private static final int RIGHT = R.id.right;

    @Test
    public void arrowsMoveOnePageThroughCardsAdAndButtonsPage() {
        start();
        List<Integer> reported = new ArrayList<>();
        // Collects each new position the pager reports, so the end can check one change per tap
        // with none skipped.
        list().addOnPageChangedListener((oldPosition, newPosition) -> reported.add(newPosition));

        tap(RIGHT);
        assertEquals(1, Constants.CURRENT_CARD);
        assertEquals(1, list().getCurrentPosition());
        assertEquals(View.VISIBLE, view(LEFT).getVisibility());

        // Every third page is an ad row, showing the stand-in's ad in native_ad's views.
        tap(RIGHT);
        assertEquals(2, list().getCurrentPosition());
        assertEquals("Stand-in ad", ((TextView) page().findViewById(R.id.primary)).getText().toString());
        // The share button hides on the ad page.
        assertEquals(View.INVISIBLE, view(R.id.share).getVisibility());

        tap(RIGHT);
        assertEquals(View.VISIBLE, view(R.id.share).getVisibility());
        tap(RIGHT);
        assertEquals(4, list().getCurrentPosition());
        assertTrue(page().findViewById(R.id.llButtonsItemRoot) != null);
        assertEquals(View.INVISIBLE, view(RIGHT).getVisibility());
        assertEquals(java.util.Arrays.asList(1, 2, 3, 4), reported);

        tap(LEFT);
        // CURRENT_CARD follows the list position, ad row included, not a count of cards.
        assertEquals(3, Constants.CURRENT_CARD);
        assertEquals(3, list().getCurrentPosition());
        assertEquals(View.VISIBLE, view(RIGHT).getVisibility());
    }

    @Test
    public void everyThirdRowIsAnAdAndTheButtonsPageComesLast() {
        start();
        // cards takes 1, 2 and 4, and the expected strings are indexed by card count, so slots 0
        // and 3 are never read.
        for (int cards = 1; cards <= 4; cards *= 2) {
            Constants.getInstance().names.clear();
            Constants.getInstance().resources.clear();
            for (int i = 1; i <= cards; i++) {
                Constants.getInstance().names.add("card" + i + "_p1");
                Constants.getInstance().resources.add(i);
            }
            StringBuilder rows = new StringBuilder();
            // Building the adapter rebuilds its rows from the names in Constants and fills borders
            // with one entry per row. For example, 4 cards give CCACCAE: an ad after each pair,
            // then the buttons page.
            for (Object row : new CardsBaseAdapter(activity, new ArrayList<>()).getData())
                rows.append(row instanceof BaseAdapter.NativeAdItem ? "A" : row instanceof BaseAdapter.EmptyItem ? "E" : "C");
            assertEquals(cards + " cards", new String[]{"", "CE", "CCAE", "", "CCACCAE"}[cards], rows.toString());
            assertEquals(rows.length(), Constants.getInstance().borders.size());
        }
    }
}
