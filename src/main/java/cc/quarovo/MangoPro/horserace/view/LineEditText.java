/*
 * An EditText that draws underline strokes over its text. It draws a single bottom line in
 * single-line mode, and otherwise one line per text line, stacked up from the bottom.
 */
package cc.quarovo.MangoPro.horserace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LineEditText extends AppCompatEditText {
    /**
     * This flag is separate from EditText's own single-line setting. It is set through
     * setSingleLineEdit, which does not invalidate, so a change appears on the next draw.
     */
    public boolean isSingleLine = false;
    public Paint linePaint;


    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
        linePaint.setColor(this.getResources().getColor(2131099823));
        linePaint.setAntiAlias(true);
    }

    public final boolean isSingleLineEdit() {
        return this.isSingleLine;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSingleLineEdit()) {
            int height = this.getHeight();
            // The line runs past the view width by 25px per character of text.
            canvas.drawLine((float) 0, (float) height, (float) (this.getWidth() + (this.getText().length() * 25)), (float) height, linePaint);
            return;
        }
        int lineCount = this.getLineCount();
        int height = this.getHeight();
        // Empty text still gets one line.
        if (lineCount <= 0) {
            lineCount = 1;
        }
        int i = 0;
        while (i < lineCount) {
            int lineHeight = this.getLineHeight() * i;
            // Lines are placed upward from the bottom in steps of the line height. If a step
            // reaches or passes the top, the raw offset from the top is used instead. Example:
            // height 120, line height 40 and two lines give y values of 118 and 80.
            int i2 = height - lineHeight;
            if (i2 > 0) {
                lineHeight = i2;
            }
            if (i == 0) {
                // The first line sits 2px above the bottom, matching the stroke width, so the view
                // edge does not cut it off.
                lineHeight -= 2;
            }
            canvas.drawLine((float) 0, (float) lineHeight, (float) this.getWidth(), (float) lineHeight, linePaint);
            i++;
        }
    }

    public void setSingleLineEdit(boolean isSingleLine){
        this.isSingleLine = isSingleLine;
    }

}
