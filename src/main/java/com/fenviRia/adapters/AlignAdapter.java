/*
 * Fills a list of three text-alignment choices, one row per position, reusing row views through a
 * holder stored in each view's tag. Each row's label and preview drawable come from its position
 * alone, not from the FontItem array. A row is highlighted when the shared static
 * Constants.CURRENT_ALIGN equals the Gravity value its case checks, so the list must be redrawn
 * after that field changes to show a new selection.
 */
package com.fenviRia.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.greetingCardsTEST.R;
import com.fenviRia.helpers.Constants;
import com.fenviRia.models.FontItem;

public class AlignAdapter extends ArrayAdapter<FontItem> {

    private int layoutResourceId;
    /**
     * Must be an Activity, because getView casts it to get a layout inflater; any other Context
     * throws ClassCastException when the first row is inflated.
     */
    private Context mContext;

    public AlignAdapter(Context context, int layoutResourceId,
                         FontItem[] items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // New rows are inflated and their two child views looked up once. Recycled rows get their
        // holder back from the tag and skip findViewById.
        if(convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.alignText = convertView.findViewById(R.id.alignText);
            holder.alignPreview = convertView.findViewById(R.id.alignPreview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Resets to the unselected look first, because a recycled row may still carry the
        // highlight from the position it showed before.
        holder.alignText.setTextColor(mContext.getResources().getColor(R.color.fontSelectionNotSelectedColor));
        convertView.setBackgroundColor(Color.TRANSPARENT);

        // Stays 0 for any position past 2, and getIdentifier also returns 0 when the drawable name
        // is not found; in either case the preview is set with id 0. Past position 2 the label is
        // not set, so a recycled row keeps its earlier text.
        int previewImageId = 0;
        switch (position) {
            case 0: {
                holder.alignText.setText("LEFT");
                previewImageId = mContext.getResources().getIdentifier("icon_text_align_left", "drawable", mContext.getPackageName());

                // Each case compares CURRENT_ALIGN with one Gravity constant; position 0 is
                // highlighted when it equals Gravity.END.
                if (Constants.CURRENT_ALIGN == Gravity.END) {
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.fontSelectionSelectedBackgroundColor));
                    holder.alignText.setTextColor(mContext.getResources().getColor(R.color.fontSelectionSelectedColor));
                }
                break;
            }
            case 1: {
                holder.alignText.setText("CENTER");
                previewImageId = mContext.getResources().getIdentifier("icon_text_align_center", "drawable", mContext.getPackageName());

                if (Constants.CURRENT_ALIGN == Gravity.CENTER) {
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.fontSelectionSelectedBackgroundColor));
                    holder.alignText.setTextColor(mContext.getResources().getColor(R.color.fontSelectionSelectedColor));
                }
                break;
            }
            case 2: {
                holder.alignText.setText("RIGHT");
                previewImageId = mContext.getResources().getIdentifier("icon_text_align_right", "drawable", mContext.getPackageName());

                if (Constants.CURRENT_ALIGN == Gravity.START) {
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.fontSelectionSelectedBackgroundColor));
                    holder.alignText.setTextColor(mContext.getResources().getColor(R.color.fontSelectionSelectedColor));
                }
                break;
            }
        }

        holder.alignPreview.setImageResource(previewImageId);

        return convertView;
    }

    /**
     * Caches a row's label and preview so that rebinding a recycled row needs no view lookups.
     */
    static class ViewHolder {
        TextView alignText;
        ImageView alignPreview;
    }

}
