package com.fenviRia.helpers.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a card's image, or only the app's link, through the apps that take ACTION_SEND.
 */
public class ShareManager {

    private static ShareManager instance;
    private Activity activity;
    private Bitmap image;
    private String link;
    private String subject;
    private String message;

    public static ShareManager getInstance() {
        if (instance == null)
            instance = new ShareManager();
        return instance;
    }

    /**
     * Keeps what the next share sends: the image (or null), the link, and the subject and message
     * that go with the link.
     */
    public void initShareManager(Activity activity, Bitmap image, String link, String subject, String message) {
        this.activity = activity;
        this.image = image;
        this.link = link;
        this.subject = subject;
        this.message = message;
    }

    /**
     * Opens the chooser: with an image, the PNG from the app's cache as a content URI and the link
     * as text; without one, the link as text/plain.
     */
    public void shareViaSocialNetworks() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message.isEmpty() ? link : message + "\n" + link);
        intent.setType("text/plain");
        if (image != null) {
            File file = new File(activity.getCacheDir(), "card.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
