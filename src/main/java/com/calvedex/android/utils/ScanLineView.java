/*
 * Self-animating scan line: each onDraw moves the scaled bitmap 5 pixels down, wraps it to the top
 * once it passes the canvas bottom and calls invalidate, so drawing repeats while the view is
 * shown.
 */
package com.calvedex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.calvedex.android.R;

public class ScanLineView extends View {

    private Bitmap scanBitmap;
    private Paint paint = new Paint();
    private float lineY;

    public ScanLineView(Context context) {
        super(context);
        scanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_scanningline);
        // 15 pixels on each side, matching the x offset 15 in onDraw; a 1080-pixel screen gives a
        // 1050-pixel line.
        int padding = 15 * 2;
        int scanLineWidth = context.getApplicationContext().getResources()
                .getDisplayMetrics().widthPixels - padding;
        int scanLineHeight = 25;
        scanBitmap = Bitmap.createScaledBitmap(scanBitmap, scanLineWidth, scanLineHeight, false);
        lineY = 100;
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int height = canvas.getHeight();

        final float step = 5.00f;
        lineY += step;
        if (lineY > height) {
            lineY = 0;
        }

        canvas.drawBitmap(scanBitmap, 15, lineY, paint);
        invalidate();
    }
}
