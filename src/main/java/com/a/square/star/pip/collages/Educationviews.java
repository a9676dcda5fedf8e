/*
 * An image view that outlines its whole bounds with a thin stroked rectangle over the image
 * content.
 */
package com.a.square.star.pip.collages;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Educationviews extends ImageView {
    public static float WIDTHs;
    private Paint borders;
    public static int PANDDd;
    public Educationviews(Context context) {
        this(context, null);
    }
    public Educationviews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Runs after the chained constructors, so views built in code or from XML without a style
        // start with zero padding.
        this.setPadding(0, 0, 0, 0);
    }
    public Educationviews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderpaints();
    }

    private void borderpaints() {
        borders = new Paint();
        borders.setAntiAlias(true);
        borders.setStyle(Paint.Style.STROKE);
        // A stroke width of zero makes a one-pixel hairline that stays that thin whatever the
        // canvas scale.
        borders.setStrokeWidth(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float negatieinfity = (this.getWidth() + 0);
        float outofscreenneg = (this.getHeight() + 0);
        // Drawn after the superclass, so the outline sits on top of the image.
        canvas.drawRect(0, 0, negatieinfity, outofscreenneg, borders);
    }
}
