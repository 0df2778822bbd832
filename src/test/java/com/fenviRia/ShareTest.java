/*
 * Drives the sharing paths end to end. The share button captures the current card into
 * IMAGE_FOR_SHARE on a background task and opens EndActivity, whose button sends the PNG with the
 * store link. The buttons page shares the link alone, and its rate and more-apps buttons open the
 * store, else a web page, else a toast. An ad page does not share, and the privacy link opens the
 * policy URL.
 */
package com.fenviRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.fenviRia.helpers.Constants;
import com.greetingCardsTEST.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ShareTest extends RunningApp {

    /**
     * The package under test is com.greetingCardsTEST, so the link EndActivity builds from
     * getPackageName is exactly this string.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.greetingCardsTEST";

    /**
     * The ACTION_SEND that the last chooser started carries.
     */
    private static Intent sent(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start.
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private View buttonsPage() {
        // The buttons page is the adapter's last row.
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        settle();
        return page();
    }

    @Test
    public void shareCapturesTheCardOnceAndEndActivitySendsItAsAPng() {
        start();
        // The progress bar shows at once, but the capture is only queued, since RunningApp holds
        // AsyncTasks until settle.
        view(R.id.share).performClick();
        assertEquals(View.VISIBLE, view(R.id.progressBar).getVisibility());
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        view(R.id.share).performClick();
        // A second tap half a second later still leaves one task queued: a share in progress
        // starts no second capture.
        assertEquals(1, tasks.size());
        settle();
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(EndActivity.class.getName(), end.getComponent().getClassName());
        // Only EndActivity started, so the double tap led to a single share.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(list().getWidth(), Constants.IMAGE_FOR_SHARE.getWidth());
        assertEquals(list().getHeight(), Constants.IMAGE_FOR_SHARE.getHeight());

        EndActivity endActivity = Robolectric.buildActivity(EndActivity.class, end).setup().get();
        ImageView card = endActivity.findViewById(R.id.cardImage);
        // EndActivity shows the very same bitmap object, passed through the static rather than the
        // intent.
        assertSame(Constants.IMAGE_FOR_SHARE, ((BitmapDrawable) card.getDrawable()).getBitmap());
        endActivity.findViewById(R.id.txtShare).performClick();
        Intent send = sent(endActivity);
        assertEquals("image/png", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_LINK));
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI uses the package's .fileprovider authority, and its last segment names the
        // card.png that ShareManager wrote in the cache directory.
        assertEquals("content://com.greetingCardsTEST.fileprovider/shared/card.png", png.toString());
        String file = new File(endActivity.getCacheDir(), png.getLastPathSegment()).getPath();
        // Decoding the cached file checks that it holds the captured image, not only that the URI
        // exists.
        assertEquals(Constants.IMAGE_FOR_SHARE.getWidth(), BitmapFactory.decodeFile(file).getWidth());
    }

    @Test
    public void shareDoesNothingOnAnAdPage() {
        start();
        list().scrollToPosition(2);
        settle();
        view(R.id.share).performClick();
        settle();
        // The bar stays hidden and no activity starts.
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theButtonsPageSharesTheLinkRatesAndShowsMoreApps() {
        start();
        View page = buttonsPage();
        page.findViewById(R.id.txtShare).performClick();
        Intent send = sent(activity);
        assertEquals("text/plain", send.getType());
        assertEquals(STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        // With no image and an empty message, the text is the link alone, typed text/plain, with
        // no stream.
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        page.findViewById(R.id.txtRate).performClick();
        // Without checkActivities, any start counts as done, so the market URI, tried first, is
        // the one sent.
        assertEquals(Uri.parse("market://details?id=com.greetingCardsTEST"), shadowOf(activity).getNextStartedActivity().getData());
        page.findViewById(R.id.txtMoreApps).performClick();
        assertEquals(Uri.parse("market://search?q=pub:" + activity.getString(R.string.moreApps)), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void withoutTheStoreRateAndMoreAppsOpenTheWebElseAToast() {
        start();
        View page = buttonsPage();
        // checkActivities makes a start fail when no activity resolves the intent, so each button
        // falls through to the http URL that the registered browser resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri rateWeb = Uri.parse("http://play.google.com/store/apps/details?id=com.greetingCardsTEST");
        Uri moreWeb = Uri.parse("http://play.google.com/store/search?q=pub:" + activity.getString(R.string.moreApps));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, rateWeb), browser);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, moreWeb), browser);
        page.findViewById(R.id.txtRate).performClick();
        assertEquals(rateWeb, shadowOf(activity).getNextStartedActivity().getData());
        page.findViewById(R.id.txtMoreApps).performClick();
        assertEquals(moreWeb, shadowOf(activity).getNextStartedActivity().getData());

        // With the browser removed neither URI resolves, so each button shows its own error toast
        // and starts nothing.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_VIEW, rateWeb), "browser");
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_VIEW, moreWeb), "browser");
        page.findViewById(R.id.txtRate).performClick();
        assertEquals(activity.getString(R.string.rating_error), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.txtMoreApps).performClick();
        assertEquals(activity.getString(R.string.gp_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePrivacyLinkOpensThePolicy() {
        start();
        tap(R.id.txtPrivacyPolicy);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.privacyPolicyUrl)), view.getData());
        // Having a host shows the policy string parses as an absolute URL, not a bare path.
        assertNotNull(view.getData().getHost());
    }
}
