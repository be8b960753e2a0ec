/*
 * Draws a bar split at progress/max across the padded width, reached colour on the left and
 * unreached on the right. The "n%" label can be drawn at the split between them. The setters
 * ignore out-of-range values and call invalidate so the bar redraws.
 */
package cc.quarovo.MangoPro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin horizontal progress bar with its percentage written inside the bar: the reached part on
 * the left, then the "n%" text, then the unreached part. The match header uses it for the played
 * time of a live match.
 */
public class NumberProgressBar extends View {

    public enum ProgressTextVisibility {
        Visible, Invisible
    }

    /**
     * setMax ignores values of 0 or less, so max stays positive and the divisions by max in onDraw
     * never divide by zero.
     */
    private int max = 100;
    private int progress;
    private boolean textVisible = true;

    public final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * barHeight and textGap are 2 dp and 3 dp, converted to pixels once in the constructor.
     */
    public final float barHeight;
    public final float textGap;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        textGap = 3 * density;
        reachedPaint.setColor(Color.rgb(26, 158, 63));
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(26, 158, 63));
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 0 to max are ignored, so the bar keeps the last valid value.
     */
    public void setProgress(int progress) {
        if (progress >= 0 && progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setProgressTextVisibility(ProgressTextVisibility visibility) {
        textVisible = visibility == ProgressTextVisibility.Visible;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the taller of the bar and the text line plus the vertical padding.
        // resolveSize keeps it within the parent's constraint.
        int wanted = (int) Math.max(barHeight, textPaint.descent() - textPaint.ascent()) + getPaddingTop()
                + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float top = centerY - barHeight / 2f;
        float bottom = centerY + barHeight / 2f;
        // For example, a width of 200 px with no padding, progress 30 and max 100 gives reachedEnd
        // 60.
        float reachedEnd = left + (right - left) * progress / max;
        if (!textVisible) {
            canvas.drawRect(left, top, reachedEnd, bottom, reachedPaint);
            canvas.drawRect(reachedEnd, top, right, bottom, unreachedPaint);
            return;
        }
        // Integer division floors the percentage: progress 1 of max 3 shows "33%".
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        // The text sits where the reached part ends, pushed back when it would run past the end.
        float textStart = Math.min(reachedEnd, right - textWidth);
        // At 0% textStart equals left, so this test fails and no reached segment is drawn.
        if (textStart - textGap > left) {
            canvas.drawRect(left, top, textStart - textGap, bottom, reachedPaint);
        }
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text is centred on centerY.
        float textBaseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, textStart, textBaseline, textPaint);
        // The unreached part starts after the text and a gap. At 100% textStart is right minus
        // textWidth, so unreachedStart passes right and no unreached segment is drawn.
        float unreachedStart = textStart + textWidth + textGap;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, top, right, bottom, unreachedPaint);
        }
    }
}
