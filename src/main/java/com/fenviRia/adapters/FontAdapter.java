/*
 * Lists the fonts, drawing each row's preview in that row's typeface and highlighting the row
 * whose font equals Constants.CURRENT_FONT. The preview is the first line of the shared
 * CURRENT_TEXT, recomputed on each getView call.
 */
package com.fenviRia.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.greetingCardsTEST.R;
import com.fenviRia.helpers.Constants;
import com.fenviRia.models.FontItem;

public class FontAdapter extends ArrayAdapter<FontItem> {
    private Context mContext;
    private int layoutResourceId;
    private FontItem[] data;
    private String text;

    /**
     * "Happy\nDay" gives "Happy". Text made only of newlines splits into an empty array, so
     * lines[0] throws and "Sample Text" is used. CURRENT_TEXT must not be null, since length()
     * runs outside the try.
     */
    private void setTextForAdapter(){
        if(Constants.CURRENT_TEXT.length() > 0)
        {
            try {
                String[] lines = Constants.CURRENT_TEXT.split("\n");
                text = lines[0];
            }catch (Exception e){
                text = "Sample Text";
            }
        }else
            text = "Sample Text";
    }

    public FontAdapter(Context mContext, int layoutResourceId, FontItem[] data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        setTextForAdapter();
        View row = convertView;
        ViewHolder holder;
        if (row == null){
            // mContext must be an Activity, as it is cast to one here.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textViewItem = row.findViewById(R.id.fontTextView);
            row.setTag(holder);
        }else{
            holder = (ViewHolder)row.getTag();
        }
        holder.textViewItem.setTypeface(data[position].typeface);
        // The text view's tag holds the row's font value.
        holder.textViewItem.setTag(data[position].font);
        holder.textViewItem.setText(text);

        // Rows are recycled, so color and background are reset first and only the selected font's
        // row is recolored.
        holder.textViewItem.setTextColor(getContext().getResources().getColor(R.color.fontSelectionNotSelectedColor));
        row.setBackgroundColor(Color.TRANSPARENT);
        if(data[position].font.equals(Constants.CURRENT_FONT)){
            row.setBackgroundColor(getContext().getResources().getColor(R.color.fontSelectionSelectedBackgroundColor));
            holder.textViewItem.setTextColor(getContext().getResources().getColor(R.color.fontSelectionSelectedColor));
        }

        return row;
    }
    class ViewHolder{
        TextView textViewItem;
    }
}
