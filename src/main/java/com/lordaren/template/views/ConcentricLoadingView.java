/*
 * Draws three nested coloured arcs that spin at different speeds for a set time, then reports
 * completion. start() records the start time, duration and callback and triggers a redraw. Each
 * onDraw pass computes the elapsed seconds and re-lays out each ring from the current view size.
 * It then draws the arcs and keeps calling invalidate() until the duration is reached, at which
 * point it clears startTime and calls the callback.
 */
package com.lordaren.template.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class ConcentricLoadingView extends View {
    public interface CallBack {
        void onFinish();
    }

    protected static final float STROKE_DP = 4;

    protected float dp2Pixels;

    protected CallBack callBack;
    protected long startTime;
    protected float duration;
    protected Paint paint;

    /**
     * Index 0 is the outermost ring, since its inset is smallest.
     */
    protected int[] circleColor = new int[]{0xffe15b65, 0xfff8b066, 0xffabbd81};
    /**
     * Sweep angles in degrees passed to drawArc.
     */
    protected float[] circleLength = new float[circleColor.length];
    protected RectF[] circles = new RectF[circleColor.length];

    public ConcentricLoadingView(Context context) {
        super(context);
        init(context);
    }

    public ConcentricLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConcentricLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * time is in seconds, because onDraw compares it with elapsed milliseconds times 0.001.
     */
    public void start(float time, CallBack callBack) {
        this.startTime = System.currentTimeMillis();
        this.callBack = callBack;
        this.duration = time;
        invalidate();
    }

    protected void init(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        for (int index = 0; index < circles.length; index++) {
            circles[index] = new RectF(0f, 0f, 0f, 0f);
        }

        // Both operands are ints, so the quotient is a whole number, e.g. 480 dpi / 160 gives 3.
        dp2Pixels = context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;

        circleLength[0] = 70;
        circleLength[1] = 160;
        circleLength[2] = 300;
    }

    protected float getNumPixels(float dpValue) {
        return dpValue * dp2Pixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();
        float strokeWidth = getNumPixels(STROKE_DP);
        float circleScale;

        if (startTime == 0)
            circleScale = 0f;
        else
            circleScale = (System.currentTimeMillis() - startTime) * 0.001f;

        paint.setStrokeWidth(strokeWidth);

        for (int index = 0; index < circles.length; index++) {
            RectF rectF = circles[index];
            // Each ring is inset 1.2 stroke widths further; with a 12 px stroke the insets are
            // 14.4, 28.8 and 43.2 px.
            float d = (index + 1) * strokeWidth * 1.2f;
            rectF.left = d;
            rectF.top = d;
            rectF.right = width - d;
            rectF.bottom = height - d;

            // Splits the packed ARGB colour into the four channels setARGB takes.
            int colorA = circleColor[index] >> 24;
            int colorR = (circleColor[index] >> 16) & 0xff;
            int colorG = (circleColor[index] >> 8) & 0xff;
            int colorB = (circleColor[index]) & 0xff;
            paint.setARGB(colorA, colorR, colorG, colorB);
            // Start angle grows with elapsed seconds times ring number, so the rings turn at 180,
            // 360 and 540 degrees per second.
            canvas.drawArc(rectF, 180f * circleScale * (index + 1), circleLength[index], false, paint);
        }

        if (circleScale >= duration) {
            startTime = 0;
            if (callBack != null)
                callBack.onFinish();
        }

        // Requesting another frame here is what keeps the animation running; once startTime is
        // cleared, redrawing stops.
        if (startTime != 0)
            invalidate();
    }
}
