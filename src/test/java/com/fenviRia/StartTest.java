/*
 * Checks the state right after start: the card names loaded, the pager and card scaled to the
 * screen, the toolbar and arrows, the underlined privacy link, a banner in its holder, and no
 * dialog. The second test checks whether listRaw raises an alert for a drawable with no mask,
 * which depends on the signature, the installer and the network. The latest dialog stays recorded
 * until ShadowAlertDialog.reset(), so a reset must come before each check that no dialog appeared.
 */
package com.fenviRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenviRia.helpers.Constants;
import com.google.android.gms.ads.AdView;
import com.greetingCardsTEST.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class StartTest extends RunningApp {

    @Test
    public void opensWithTheFirstCardFittedToTheScreen() {
        start();
        assertEquals(Arrays.asList("card1_p1", "card2_p2", "card3_p1"), Constants.getInstance().names);
        View root = view(R.id.root);
        // The 300x400 cards, scaled to fit the root whole.
        float scale = Math.min(root.getWidth() / 300f, root.getHeight() / 400f);
        // Worked example: a 1080x1920 root gives min(3.6, 4.8) = 3.6, so the pager is 1080x1440;
        // the int casts truncate, so the app must size the pager with the same rounding for these
        // to match.
        assertEquals((int) (300 * scale), list().getLayoutParams().width);
        assertEquals((int) (400 * scale), list().getLayoutParams().height);
        assertEquals((int) (400 * scale), page().findViewById(R.id.cardImage).getLayoutParams().height);
        // On the first card the left arrow is hidden and the right one visible, and the text
        // toolbar stays hidden until editing starts.
        assertEquals(View.INVISIBLE, view(R.id.textManipulateLayout).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.left).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.right).getVisibility());
        // Paint flags are a bit set, so the underline is tested with a mask rather than by
        // equality.
        assertTrue((((TextView) view(R.id.txtPrivacyPolicy)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertTrue(((ViewGroup) view(R.id.adView)).getChildAt(0) instanceof AdView);
        // Null means no dialog of any kind has been shown during start.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * listRaw names a drawable of the prefix that has no mask_ of its number: the app's
     * notification_bg_low_pressed (from androidx.core) asks for mask_ressed.
     */
    @Test
    public void aDrawableWithoutItsMaskIsNamedOnDebugAndNonStoreInstalls() throws Exception {
        start();
        activity.listRaw("notification_bg_low_p");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Nedostaje mask_ressed\n", shadowOf(alert).getMessage().toString());

        // A release signature together with the store as installer turns the alert off; the reset
        // clears the first alert so the null check sees only this call.
        sign("/release.cer");
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
        ShadowAlertDialog.reset();
        activity.listRaw("notification_bg_low_p");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Sideloaded: the alert again, unless offline, when the install counts as the store's.
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), null);
        activity.listRaw("notification_bg_low_p");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The reset must come before going offline, or the null check below would still find the
        // alert from the call just above.
        ShadowAlertDialog.reset();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.listRaw("notification_bg_low_p");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
