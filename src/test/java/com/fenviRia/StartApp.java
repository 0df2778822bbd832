package com.fenviRia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.fenviRia.adapters.BaseAdapter;
import com.fenviRia.adapters.CardsBaseAdapter;
import com.greetingCardsTEST.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * README's start command (mvn -B -q test -Dtest=StartApp): opens MainActivity under Robolectric,
 * installed with a debug signature, prints its pager's pages and draws its screen to
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends RunningApp {

    @Test
    public void openMainActivity() throws IOException, InterruptedException {
        start();
        // Glide decodes the card on its own threads.
        ImageView card = page().findViewById(R.id.cardImage);
        for (int i = 0; i < 50 && card.getDrawable() == null; i++) {
            Thread.sleep(100);
            settle();
        }
        System.out.println("Pages of the card pager:");
        for (Object page : ((CardsBaseAdapter) list().getAdapter()).getData())
            System.out.println("  " + (page instanceof Pair ? "card " + ((Pair<?, ?>) page).second
                    : page instanceof BaseAdapter.NativeAdItem ? "native ad" : "buttons page"));
        View screen = activity.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            drawn.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen: target/start.png");
    }
}
