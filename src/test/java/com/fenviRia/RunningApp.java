package com.fenviRia;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.Gravity;
import android.view.View;

import com.fenviRia.adapters.CardsBaseAdapter;
import com.fenviRia.components.MyEditText;
import com.fenviRia.helpers.Constants;
import com.greetingCardsTEST.R;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app as a user has it: installed with its signing certificate, MainActivity started, the
 * work it hands to AsyncTask run when the test lets time pass.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {

    protected MainActivity activity;
    /**
     * What the app has handed to AsyncTask and not yet run.
     */
    protected final List<Runnable> tasks = new ArrayList<>();

    @Before
    public void install() throws IOException {
        // The app's statics outlive an activity, and so a test, in one sandbox.
        Constants.CURRENT_CARD = 0;
        Constants.CURRENT_TEXT = "";
        Constants.CURRENT_FONT = "normal";
        Constants.CURRENT_TYPEFACE = null;
        Constants.CURRENT_ALIGN = Gravity.CENTER;
        Constants.MAX_VISINA_TASTATURE = 0;
        Constants.IMAGE_FOR_SHARE = null;
        MainActivity.width = 0;
        MainActivity.KEYBOARD_UP = false;
        MainActivity.listener = null;
        MainActivity.outlineSettings = false;
        CardsBaseAdapter.CLICK_ON_EDIT_TEXT = false;
        sign("/debug.cer");
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    /**
     * Gives the package the signature that an APK signed with this certificate has.
     */
    public static void sign(String certificate) throws IOException {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        try (InputStream in = RunningApp.class.getResourceAsStream(certificate)) {
            info.signatures = new Signature[]{new Signature(in.readAllBytes())};
        }
    }

    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the AsyncTasks and lets a second and a half pass on the main looper.
     */
    protected void settle() {
        for (int i = 0; i < 3; i++) {
            while (!tasks.isEmpty())
                tasks.remove(0).run();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void tap(int id) {
        view(id).performClick();
        settle();
    }

    protected RecyclerViewPager list() {
        return view(R.id.list);
    }

    protected View page() {
        return list().getLayoutManager().findViewByPosition(list().getCurrentPosition());
    }

    protected MyEditText cardText() {
        return page().findViewById(R.id.textView);
    }

    /**
     * A keyboard of this height (0: closed) takes the bottom of the screen: the window's visible
     * frame shrinks, and the root is laid out again.
     */
    protected void keyboard(int height) {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(view(R.id.root).getRootView().getHeight() - height);
        view(R.id.root).requestLayout();
        settle();
    }

    /**
     * A tap on the card's text field, which takes the focus (Robolectric's Activity is told which
     * view has it), and the keyboard that opens.
     */
    protected void write() {
        cardText().requestFocus();
        shadowOf(activity).setCurrentFocus(cardText());
        cardText().performClick();
        keyboard(200);
    }
}
