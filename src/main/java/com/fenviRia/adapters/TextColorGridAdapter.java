/*
 * Backs a grid of colour swatches. Each cell is an item_color view, inflated once and then reused,
 * painted in its colour and given a click that passes that colour to the listener. A position and
 * its item id are the same index into colors.
 */
package com.fenviRia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.greetingCardsTEST.R;

/**
 * The colour grid's swatches; a tap on one hands its colour to the CustomDialogInterface.
 */
public class TextColorGridAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private int[] colors;
    private CustomDialogInterface listener;

    public TextColorGridAdapter(Context context, int[] colors, CustomDialogInterface listener) {
        this.mContext = context;
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView;
        if (swatch == null)
            swatch = LayoutInflater.from(mContext).inflate(R.layout.item_color, parent, false);
        // The listener is set again on each call, so a recycled swatch never reports the colour it
        // showed before.
        final int color = colors[position];
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(v -> listener.onClick(color));
        return swatch;
    }

    public interface CustomDialogInterface {
        /**
         * getView ignores the boolean this returns.
         */
        boolean onClick(int color);
    }
}
