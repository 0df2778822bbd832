/*
 * Builds a RecyclerView list of greeting cards, with a native ad item after every two cards and a
 * final buttons page, and lets the user write text onto each card. Each card holder loads its
 * image, takes a writable box from a mask drawable picked by the "_p" suffix of the card's name,
 * and lays a MyEditText over that box. The layout runs either in a serial InitTask at bind time or
 * in onDimensionsCalculate. Text, font, size, colors and alignment are read from static Constants
 * fields shared by all cards.
 */
package com.fenviRia.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.greetingCardsTEST.R;
import com.fenviRia.MainActivity;
import com.fenviRia.components.MyEditText;
import com.fenviRia.helpers.Constants;
import com.fenviRia.helpers.ImageHelper;
import com.fenviRia.helpers.MaskController;
import com.fenviRia.helpers.share.ShareManager;

import java.util.ArrayList;
import java.util.Collections;

public class CardsBaseAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    /**
     * Static, so it is shared by every adapter instance. It becomes true when a card field gains
     * focus, or on a click while MainActivity.KEYBOARD_UP is false, and nothing here resets it.
     */
    public static boolean CLICK_ON_EDIT_TEXT = false;
    /**
     * Card count, read once from Constants resources; setData adds one card item for each.
     */
    private int numOfElements;


    /**
     * Fills the item list in the constructor, so mData (inherited, like mActivity) is complete
     * before the first layout.
     */
    public CardsBaseAdapter(Activity context, ArrayList<Object> objects) {
        super(context, objects);
        mInflater      = LayoutInflater.from(context);
        numOfElements = Constants.getInstance().resources.size();

        setData();
    }

    /**
     * Position of the latest bound holder whose item was a card; written in ViewHolder.setData.
     */
    private int currentPosition;

    /**
     * Indices in mData that hold a NativeAdItem: each i with (i + 1) divisible by 3, so 2, 5, 8
     * and so on.
     */
    private ArrayList<Integer> nativePositions = new ArrayList<>();
    /**
     * Rebuilds mData from scratch: first one entry per card named "card1_", "card2_", and so on,
     * then ad items spliced in between them, then the buttons page. Constants.borders gets one
     * slot a row.
     */
    private void setData() {
        nativePositions.clear();
        mData.clear();
        // ViewHolder.setData casts each of these to Pair<Integer, String>: first is the image
        // given to Glide, second the name whose "_p" suffix selects the mask.
        for (int i = 0; i < numOfElements; i++) {
            mData.add(Constants.getInstance().getNameByPrefix("card" + (i + 1) + "_"));
        }

        // every third slot holds a native ad
        for (int i = 0; i < numOfElements + numOfElements/2; i++) {
            if((i + 1) % 3 == 0)
                nativePositions.add(i);
        }

        // Ads go in ascending index order, so each index already counts the ads inserted before it
        // and never passes the list size. With 4 cards the range is 0 to 5, ads land at 2 and 5,
        // giving card1, card2, ad, card3, card4, ad, then the EmptyItem as row 7.
        for (int i = 0; i < numOfElements + numOfElements/2; i++) {
            if(nativePositions.contains(i)) {
                NativeAdItem nativeAdItem = new NativeAdItem();

                mData.add(i, nativeAdItem);
            }
        }
        mData.add(new EmptyItem());
        Constants.getInstance().borders.clear();
        // Null placeholders for every row, ads and EmptyItem included, let a holder call set at
        // its own position; an entry stays null until that card's mask borders are found.
        Constants.getInstance().borders.addAll(Collections.nCopies(mData.size(), null));
        notifyDataSetChanged();
    }

    /**
     * The holder bound at Constants.CURRENT_CARD registers itself with MainActivity, so the
     * activity's onDimensionsCalculate, openKeyboard, refreshEditor and scrollTo calls reach that
     * card. borders, params and mMaskController are written by both the bind path and InitTask.
     */
    public class ViewHolder extends UniversalHolder implements MainActivity.ChangesListener {

        private ScrollView scrollView;
        private ImageView cardImage;
        private MyEditText textView;
        private int myPosition;
        Pair<Integer, String> pair;
        RelativeLayout.LayoutParams params;
        /**
         * Mask box as left, top, right, bottom in mask bitmap pixels; scaled to the screen by
         * MainActivity.width over mask width and MainActivity.height over mask height.
         */
        int[] borders;
        MaskController mMaskController;
        TextWatcher textWatcher;

        private void findViews(View view) {
            scrollView     = view.findViewById(R.id.scrollView);
            cardImage      = view.findViewById(R.id.cardImage);
            textView       = view.findViewById(R.id.textView);
        }

        ViewHolder(View view) {
            super(view);
            findViews(view);
        }


        /**
         * An item that is not a Pair, such as a NativeAdItem, or a bad position makes the cast or
         * get throw, so pair becomes null and nothing loads. While MainActivity.width is still 0
         * only the image is loaded and the text field waits for onDimensionsCalculate.
         */
        @Override
        public void setData(int position) {
            if(position == Constants.CURRENT_CARD)
                MainActivity.setListener(this);

            myPosition = position;
            Constants.MOVE_TEXT_MANIPULATE = true;
            try{
                pair = (Pair<Integer, String>) mData.get(position);

            }catch (Exception e){
                pair = null;
            }

            if(pair != null) {
                Glide.with(mActivity).load(pair.first).into(cardImage);
                currentPosition = position;
                if (MainActivity.width > 0) {
                    params = new RelativeLayout.LayoutParams(MainActivity.width, MainActivity.height);
                    cardImage.setLayoutParams(params);

                    // The pair is passed in rather than read from the field, so each serial task
                    // uses the pair it was started with.
                    new InitTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, pair);
                }
            }else
                Log.i("", "");
        }

        /**
         * Same layout as InitTask, but done at once on the calling thread. The image takes the
         * given size, while the mask controller and box scaling use MainActivity.width and height.
         */
        @Override
        public void onDimensionsCalculate(int width, int height) {
            params = new RelativeLayout.LayoutParams(width, height);
            cardImage.setLayoutParams(params);

            if(mMaskController == null){
                mMaskController = new MaskController(mActivity,MainActivity.width, MainActivity.height, MainActivity.scale);
            }
            if(pair != null) {
                String s = pair.second;
                String num = "0";
                try {
                    // A name ending in "_p4" gives "4" and so "mask_4"; a name without "_p" throws
                    // here and leaves num as "0".
                    num = s.split("_p")[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int id = mActivity.getResources().getIdentifier("mask_" + num, "drawable", mActivity.getPackageName());
                borders = mMaskController.getMaskBorder(id);
                // A null result stops the layout before the field is styled or shown.
                if (borders == null) {
                    Log.i("", "");
                    return;
                }
                setTextOptions(textView);

                if (mMaskController.mask == null)
                    return;
                // Each edge is scaled on its own in integer math, multiplying before dividing, and
                // the size is right minus left. Example: borders 100, 50, 300, 250 with a 500x500
                // mask on a 1000x1000 screen give a 400x400 box with margins 200 and 100.
                params = new RelativeLayout.LayoutParams(borders[2] * MainActivity.width / mMaskController.mask.getWidth() - borders[0] * MainActivity.width / mMaskController.mask.getWidth(), borders[3] * MainActivity.height / mMaskController.mask.getHeight() - borders[1] * MainActivity.height / mMaskController.mask.getHeight());
                params.setMargins(borders[0] * MainActivity.width / mMaskController.mask.getWidth(), borders[1] * MainActivity.height / mMaskController.mask.getHeight(), 0, 0);
                textView.setLayoutParams(params);
                try {
                    // Stored at this holder's position so scrollToEditTextPosition can find the
                    // box later. A list too short for this position is only logged.
                    Constants.getInstance().borders.set(myPosition, borders);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The scroll is posted, so it runs after the new layout params take effect.
                scrollToEditTextPosition();
                textView.setVisibility(View.VISIBLE);
                refreshEditor();
            }
        }

        /**
         * Takes the stored box's vertical center in mask pixels, halved in integer math, and
         * scales it to the screen. Example: top 200, bottom 400, mask height 1000, screen height
         * 2000 give y = 600; it only scrolls, to y + 100, when y lies within
         * Constants.MAX_VISINA_TASTATURE of the bottom. A null entry or mask throws inside the
         * runnable and is only logged.
         */
        void scrollToEditTextPosition(){
            scrollView.post(() -> {
                try {
                    int[] values = Constants.getInstance().borders.get(myPosition);
                    float y = (values[3] + values[1]) / 2 * MainActivity.height / mMaskController.mask.getHeight();
                    if(y > MainActivity.height - Constants.MAX_VISINA_TASTATURE)
                        scrollView.scrollTo(0, (int) y + 100);
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        }

        /**
         * Loads the mask borders off the main thread, then lays out the text field back on it.
         * The tasks run one at a time in the order the cards are bound, so a holder's last bind
         * lays out its field last.
         */
        public class InitTask extends AsyncTask<Pair<Integer,String> , Integer , Boolean>{
            int maskId;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            /**
             * Runs off the main thread. Unlike onDimensionsCalculate there is no "0" fallback: a
             * name without "_p" is logged and borders keeps its earlier value, which may be null
             * or from a card this recycled holder showed before.
             */
            @Override
            protected Boolean doInBackground(Pair<Integer,String> ...params) {
                if(mMaskController == null){
                    mMaskController = new MaskController(mActivity, MainActivity.width, MainActivity.height, MainActivity.scale);
                }

                Pair<Integer, String> p = params[0];

                try{
                    String[] split = p.second.split("_p");
                    String num = split[1];

                    maskId = mActivity.getResources().getIdentifier("mask_" + num, "drawable", mActivity.getPackageName());

                    borders = mMaskController.getMaskBorder(maskId);


                }catch (Exception e){
                    e.printStackTrace();
                }


                publishProgress(50);
                return true;
            }

            @Override
            protected void onProgressUpdate(Integer ...values) {
                // Runs on the main thread, where views may be changed, with the same scaling as
                // onDimensionsCalculate; a null borders or mask is logged and the field keeps its
                // old layout.
                try {

                    setTextOptions(textView);
                        params =
                    new RelativeLayout.LayoutParams((borders[2] * MainActivity.width / mMaskController.mask.getWidth()) - (borders[0] * MainActivity.width / mMaskController.mask.getWidth()), (borders[3] * MainActivity.height / mMaskController.mask.getHeight()) - (borders[1] * MainActivity.height / mMaskController.mask.getHeight()));
                    params.setMargins(borders[0] * MainActivity.width / mMaskController.mask.getWidth(), borders[1] * MainActivity.height / mMaskController.mask.getHeight(), 0, 0);

                    textView.setLayoutParams(params);
                    Constants.getInstance().borders.set(myPosition, borders);
                }catch (Exception e){
                    e.printStackTrace();
                }
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs after the progress update posted above, so the scroll, visibility and
                // refresh happen even when that layout step failed.
                scrollToEditTextPosition();
                textView.setVisibility(View.VISIBLE);
                refreshEditor();
            }
            protected void onCancelled() { }
        }


        /**
         * SHOW_IMPLICIT requests the keyboard without forcing it; the scroll then lifts a low box
         * above it.
         */
        @Override
        public void openKeyboard(Context mContext) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);
            scrollToEditTextPosition();
        }

        /**
         * Copies the shared style onto the field, keeping the current typeface when
         * CURRENT_TYPEFACE is null. setText resets the selection, so the caret is then placed
         * after the last character. The three nested small tags shrink the hint, and
         * Color.parseColor throws IllegalArgumentException if hintTextColor is not a valid color
         * string.
         */
        @Override
        public void refreshEditor() {

            if(Constants.CURRENT_TYPEFACE != null)
                textView.setTypeface(Constants.CURRENT_TYPEFACE);


            textView.setTextSize(Constants.CURRENT_TEXT_SIZE);
            textView.setTextColor(Constants.CURRENT_TEXT_COLOR);
            textView.setStroke(Constants.CURRENT_STROKE_WIDTH, Constants.CURRENT_STROKE_COLOR);


            textView.setText(Constants.CURRENT_TEXT);
            textView.setTextAlignment(Constants.CURRENT_ALIGN);
            textView.setSelection(textView.getText().length());
            textView.setHintTextColor(Color.parseColor(mActivity.getString(R.string.hintTextColor)));
            textView.setHint(Html.fromHtml("<small><small><small>" + mActivity.getString(R.string.TextHint) + "</small></small></small>"));
            textView.invalidate();
            if(null != scrollView) {
                scrollView.invalidate();
            }
        }

        /**
         * The catch covers failures before the runnable is posted, such as a null scrollView.
         */
        @Override
        public void scrollTo() {
            try {
                scrollToEditTextPosition();
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        /**
         * Runs on every layout pass. Focus and click listeners replace the earlier ones, but text
         * watchers pile up, hence the removal below.
         */
        public void setTextOptions(EditText editText ){
            editText.setText(Constants.CURRENT_TEXT);
            editText.setTextSize(Constants.CURRENT_TEXT_SIZE);
            editText.setTextColor(Constants.CURRENT_TEXT_COLOR);
            editText.setGravity(Gravity.CENTER);
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    CLICK_ON_EDIT_TEXT  = true;
                }
            });
            // The watcher added by an earlier call is removed, so the field keeps one.
            editText.removeTextChangedListener(textWatcher);
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only edits made while focused reach Constants.CURRENT_TEXT, so setText from
                    // refreshEditor or setTextOptions on an unfocused field does not overwrite the
                    // shared text.
                    if (editText.hasFocus()) {
                        Constants.CURRENT_TEXT = s.toString();
                    }
                }
            };
            editText.addTextChangedListener(textWatcher);
            // A click hides MainActivity's cursors and selects the first text button; the flag is
            // raised only when the keyboard is not already up.
            editText.setOnClickListener(v -> {
                ((MainActivity) mActivity).changeVisibilityToCursors(View.INVISIBLE);
                ((MainActivity) mActivity).tapFirstTextButton();
                if(!MainActivity.KEYBOARD_UP)
                CLICK_ON_EDIT_TEXT  = true;
            });
        }
    }

    /**
     * Holder for the final buttons page. It keeps the empty UniversalHolder.setData, so all
     * styling happens once in the constructor and binding changes nothing.
     */
    public class ButtonsHolder extends UniversalHolder implements View.OnClickListener {

        private TextView txtShare;
        private TextView txtRate;
        private TextView txtMoreApps;
        private LinearLayout llButtonsItemRoot;

        ButtonsHolder(View v) {
            super(v);
            txtMoreApps = v.findViewById(R.id.txtMoreApps);
            txtRate = v.findViewById(R.id.txtRate);
            txtShare = v.findViewById(R.id.txtShare);
            llButtonsItemRoot = v.findViewById(R.id.llButtonsItemRoot);


            // Each button gets a new shape from its own call rather than one shared drawable.
            txtShare.setBackground(getRadiusActionButtonShape());
            txtRate.setBackground(getRadiusActionButtonShape());
            txtMoreApps.setBackground(getRadiusActionButtonShape());

            txtShare.setTextColor(mActivity.getResources().getColor(R.color.nativeScrollerHomeCtaTextColor));
            txtRate.setTextColor(mActivity.getResources().getColor(R.color.nativeScrollerHomeCtaTextColor));
            txtMoreApps.setTextColor(mActivity.getResources().getColor(R.color.nativeScrollerHomeCtaTextColor));

            llButtonsItemRoot.setBackgroundColor(mActivity.getResources().getColor(R.color.nativeScrollerHomeBgdColor));


            txtMoreApps.setOnClickListener(this);
            txtRate.setOnClickListener(this);
            txtShare.setOnClickListener(this);
        }

        /**
         * Rounded rectangle with a 5 dp radius on all four corners (eight values, an x and a y
         * radius per corner), filled with the CTA background color and a 3 dp stroke.
         */
        GradientDrawable getRadiusActionButtonShape() {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            float radius = ImageHelper.convertDpToPixel(5);
            shape.setCornerRadii(new float[] { radius, radius, radius, radius, radius, radius, radius, radius });
            shape.setColor(mActivity.getResources().getColor(R.color.nativeScrollerHomeCtaBgdColor));
            shape.setStroke((int) ImageHelper.convertDpToPixel(3), mActivity.getResources().getColor(R.color.nativeScrollerHomeCtaStrokeColor));
            return shape;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.txtMoreApps:
                    moreApps(mActivity);
                    break;
                case R.id.txtRate:
                    rateApp(mActivity);
                    break;
                case R.id.txtShare:
                    // The shared text is this package's Play Store page, set up before sharing
                    // starts.
                    ShareManager.getInstance().initShareManager(mActivity, null, "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName(), "", "");
                    ShareManager.getInstance().shareViaSocialNetworks();
                    break;
            }
        }

        /**
         * Tries the market: scheme, which needs a store app, then the web page after
         * ActivityNotFoundException; if that also fails, a rating_error toast is shown.
         */
        private void rateApp(Activity activity) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                } catch (Exception e) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Same fallback as rateApp, searching by the publisher name in R.string.moreApps. The
         * first catch takes any exception, and the same Intent is reused with only its data
         * changed.
         */
        private void moreApps(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:" + activity.getString(R.string.moreApps)));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                try {
                    intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:" + activity.getString(R.string.moreApps)));
                    activity.startActivity(intent);
                } catch (Exception e1) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.gp_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Common base so bind can call setData on any holder; the default does nothing.
     */
    public class UniversalHolder extends RecyclerView.ViewHolder {
        UniversalHolder(View v) {
            super(v);
        }
        public void setData(int position) {}
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Always a card holder, inflated with the adapter's own inflater rather than the one
        // passed in; attachToRoot is false because RecyclerView adds the view itself.
        return new ViewHolder(mInflater.inflate(R.layout.item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createEmptyViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ButtonsHolder(mInflater.inflate(R.layout.buttons_card, parent, false));
    }

    /**
     * Every holder reaching bind must extend UniversalHolder, or this cast throws
     * ClassCastException.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, int position) {
        ((UniversalHolder) holder).setData(position);
    }
}
