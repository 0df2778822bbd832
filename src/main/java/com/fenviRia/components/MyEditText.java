package com.fenviRia.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The card's text field: draws its text's outline, in the stroke's width and colour, beneath the
 * text's fill.
 */
public class MyEditText extends EditText {

    private float strokeWidth;
    private int strokeColor;
    private boolean drawingStroke;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            int fillColor = getCurrentTextColor();
            // setTextColor invalidates the view: while the outline is drawn that is skipped, or
            // each draw would ask for the next.
            drawingStroke = true;
            setTextColor(strokeColor);
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(fillColor);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!drawingStroke)
            super.invalidate();
    }
}
