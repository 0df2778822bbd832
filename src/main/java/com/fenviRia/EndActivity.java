package com.fenviRia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.fenviRia.helpers.Constants;
import com.fenviRia.helpers.share.ShareManager;
import com.greetingCardsTEST.R;

/**
 * The screen after a share: the captured card, and a button that sends it with the app's store
 * link. Back returns to the editor.
 */
public class EndActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
        ((ImageView) findViewById(R.id.cardImage)).setImageBitmap(Constants.IMAGE_FOR_SHARE);
        findViewById(R.id.txtShare).setOnClickListener(v -> {
            ShareManager.getInstance().initShareManager(this, Constants.IMAGE_FOR_SHARE, "https://play.google.com/store/apps/details?id=" + getPackageName(), "", "");
            ShareManager.getInstance().shareViaSocialNetworks();
        });
    }
}
