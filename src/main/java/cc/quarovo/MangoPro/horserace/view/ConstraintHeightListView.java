/*
 * A ListView whose height is capped by a maxHeight read from its styled attributes, or 400px when
 * the attribute is absent.
 */
package cc.quarovo.MangoPro.horserace.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import cc.quarovo.MangoPro.R;

public class ConstraintHeightListView extends ListView {
    public float maxHeight = 400f;

    public ConstraintHeightListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ConstraintHeightListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ConstraintHeightListView, 0, i);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i2 = 0; i2 < indexCount; i2++) {
            int index = obtainStyledAttributes.getIndex(i2);
            if (index == 0) {
                // Index 0 is the first attribute in R.styleable.ConstraintHeightListView. Its
                // value, converted to pixels, replaces the 400 default.
                this.maxHeight = obtainStyledAttributes.getDimension(index, -1.0f);
            }
        }
        obtainStyledAttributes.recycle();
    }

    @Override
    public void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(i2);
        float f = this.maxHeight;
        // 仅当最大高度有效且不超过可用高度时才限制
        if (f <= ((float) size) && f > -1.0f) {
            i2 = View.MeasureSpec.makeMeasureSpec(Float.valueOf(this.maxHeight).intValue(), Integer.MIN_VALUE);
        }
        super.onMeasure(i, i2);
    }
}
