/*
 * Draws a line chart from the arrays passed to setData. onDraw scales the values between the first
 * and last y label, in the order getYLabels builds them. In one pass per value it writes the x
 * label, joins the point to the previous one and draws a dot.
 */
package com.elvovel.walke.view.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home page's week of steps: one point per date, joined by a line, under a y axis whose
 * labels run from the lowest to the highest value.
 */
public class LineChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] xLabels = new String[0];
    private String[] yLabels = new String[0];
    private int[] values = new int[0];

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Five y-axis labels, evenly spaced from min to max. */
    public String[] getYLabels(String max, String min) {
        // The span is widened to at least 4 so that five integer labels differ: min and max both
        // 50 give 50 to 54. Integer division rounds down, so 0 and 10 give 0, 2, 5, 7, 10.
        // Non-numeric text throws NumberFormatException.
        int top = Math.max(Integer.parseInt(max), Integer.parseInt(min) + 4);
        int bottom = Integer.parseInt(min);
        String[] labels = new String[5];
        for (int i = 0; i < 5; i++) labels[i] = String.valueOf(bottom + (top - bottom) * i / 4);
        return labels;
    }

    public void setData(String[] xLabels, String[] yLabels, int[] values) {
        // Stored as given, so later changes to these arrays show on the next redraw.
        this.xLabels = xLabels;
        this.yLabels = yLabels;
        this.values = values;
        invalidate();
    }

    public int[] getValues() {
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.length == 0 || yLabels.length == 0) return;
        // Margins in pixels: 80 left for y labels, 40 below for x labels, 20 right and top. A 600
        // by 300 view plots x from 80 to 580 and y from 260 up to 20.
        float left = 80, bottom = getHeight() - 40, width = getWidth() - left - 20, height = bottom - 20;
        int low = Integer.parseInt(yLabels[0]), high = Integer.parseInt(yLabels[yLabels.length - 1]);
        paint.setColor(Color.GRAY);
        paint.setTextSize(24);
        for (int i = 0; i < yLabels.length; i++) {
            canvas.drawText(yLabels[i], 0, bottom - height * i / (yLabels.length - 1), paint);
        }
        // A single value gets step 0 and sits at the left margin; seven values in a 500 px width
        // are 83.3 apart.
        float step = values.length > 1 ? width / (values.length - 1) : 0;
        float lastX = 0, lastY = 0;
        for (int i = 0; i < values.length; i++) {
            float x = left + step * i;
            float y = bottom - height * (values[i] - low) / Math.max(1, high - low);
            // Labels longer than five characters lose their first five, so yyyy-MM-dd shows as
            // MM-dd; values past the end of xLabels get no label.
            if (i < xLabels.length) canvas.drawText(xLabels[i].substring(xLabels[i].length() > 5 ? 5 : 0), x - 30, getHeight() - 5, paint);
            paint.setColor(Color.rgb(255, 103, 57));
            if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint);
            canvas.drawCircle(x, y, 6, paint);
            paint.setColor(Color.GRAY);
            lastX = x;
            lastY = y;
        }
    }
}
