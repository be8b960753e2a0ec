/*
 * Lays child buttons out left to right and wraps them onto new rows when the width runs out.
 * setBtnClickListener stores the listener and then creates one Button per entry in labels, all
 * sharing that listener. onMeasure sums the rows to size the layout. onLayout repeats the wrapping
 * to fill rows and rowHeights and to position each child. Both methods reserve 10px per child for
 * spacing.
 */
package cc.quarovo.MangoPro.horserace.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceInfo2;

public class LineFeedLayout extends LinearLayout {
    public View.OnClickListener btnClickListener;
    public Context context;
    /**
     * A pixel inset, used both as each button's inner padding and as each child's offset from its
     * slot corner in onLayout.
     */
    public final int padding = 5;

    public final String[] labels = {"要留意","有準備","有狀態","快活谷",
            "沙田","宜快草","宜濕草","宜快泥","宜濕泥",
            "前領","後上","馬膽","配腳","冷腳","內檔",
            "外檔","短途","長途","快步速","慢步速","受阻",
            "內閃","外閃","衝刺","增磅","減磅","落飛",
            "眼罩(B)","頭罩(H)","面箍(CP)","鼻箍(SR)","舌帶(T)","1000",
            "1200","1400","1600","1650","1800","2000"};
    public final int labelCount;
    /**
     * Rebuilt on every onLayout: rows holds each row's list of children, and rowHeights holds the
     * matching height at the same index.
     */
    public List rows;
    public List rowHeights;

    public LineFeedLayout(
            Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        this.labelCount = labels.length;
        this.rows = new ArrayList();
        this.rowHeights = new ArrayList();
        this.context = context;
    }

    public final void addButtons() {
        // -2 is WRAP_CONTENT, so each button sizes to its label; every button shares one params
        // object.
        int buttonLayoutWidth = -2;
        int buttonLayoutHeight = -2;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                buttonLayoutWidth, buttonLayoutHeight);

        boolean isTablet = DeviceInfo2.isLargeLayout(this.context);
        for (int i = 0; i < this.labelCount; i++) {
            Button border = new Button(this.context);
            border.setLayoutParams(layoutParams);
            border.setPadding(padding, padding, padding, padding);
            border.setBackgroundResource(2131231117);

            border.setText(labels[i]);
            // Larger text is used when DeviceInfo2.isLargeLayout returns true.
            if (isTablet) {
                border.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f);
            } else {
                border.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            }
            border.setTextColor(Color.BLACK);
            border.setFocusable(false);
            border.setSingleLine(true);
            border.setOnClickListener(this.btnClickListener);
            addView(border);
        }
    }

    @Override
    public void onLayout(
            boolean bl, int n2, int n3, int n4,
            int n5) {
        this.rows.clear();
        this.rowHeights.clear();
        int cWidth = this.getWidth();
        int childDimension = 0;
        int childWidth = 0;
        List<View> lineViews = new ArrayList();
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View btn = this.getChildAt(i);
            int w = btn.getMeasuredWidth();
            int h = btn.getMeasuredHeight();
            // A new row starts once this child plus its 10px gap would pass the layout width.
            // Example: at width 300, children 100px wide fill 110 and then 220, so the third (330)
            // opens row two. If the very first child is too wide, an empty row of height 0 is
            // recorded before it.
            if (childWidth + w + 10 > cWidth) {
                this.rowHeights.add(childDimension);
                this.rows.add(lineViews);
                lineViews = new ArrayList();
                childWidth = 0;
            }

            childWidth += w + 10;
            // childDimension is not reset when a row closes, so each recorded height is the
            // tallest child seen in this row or any earlier row, plus 10.
            childDimension = Math.max(childDimension, h + 10);
            lineViews.add(btn);
        }

        // The last open row is recorded after the loop, so rows is never empty, even with no
        // children.
        this.rowHeights.add(childDimension);
        this.rows.add(lineViews);
        int left = 0;
        int lineSize = this.rows.size();
        int top = 0;

        for (int i = 0; i < lineSize; i++) {
            lineViews = (List) this.rows.get(i);
            childDimension = (Integer) this.rowHeights.get(i);
            int c = 0;//child left

            for (int j = 0; j < lineViews.size(); j++) {
                View lineView = (View) lineViews.get(j);
                // GONE children are skipped here and take no horizontal space in the row.
                if (lineView.getVisibility() != View.GONE) {
                    left = c + padding;
                    int n10 = top + padding;
                    lineView.layout(left, n10, left + lineView.getMeasuredWidth(), n10 + lineView.getMeasuredHeight());
                    c += lineView.getMeasuredWidth() + 10;
                }
            }

            // Rows stack by their recorded height, and the 5px inset shifts the children within
            // that height.
            top += childDimension;
        }
    }

    @Override
    public void onMeasure(
            int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = 0;
        int maxWidth = 0;
        int modeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int totalHeight = 0;

        int mHeight = 0;
        int childWidth = 0;
        int childHeight = 0;

        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            // Each child is measured with the parent's full specs, and a 10px gap is added to its
            // width and height.
            this.measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            childWidth = childView.getMeasuredWidth() + 10;
            childHeight = childView.getMeasuredHeight() + 10;

            // The wrapping here mirrors onLayout: when the row would exceed the offered width, its
            // width and height are banked and the child starts the next row. Unlike in onLayout,
            // the new row's height starts fresh from this child.
            if (mWidth + childWidth > modeWidth) {
                maxWidth = Math.max(maxWidth, mWidth);
                totalHeight += mHeight;
                mHeight = childHeight;
                mWidth = childWidth;
            } else {
                mHeight = Math.max(mHeight, childHeight);
                mWidth += childWidth;
            }

            // The last child closes the final row. With no children, both totals stay 0.
            if (i == childCount - 1) {
                maxWidth = Math.max(maxWidth, mWidth);
                totalHeight += mHeight;
            }
        }

        // Unless the parent fixes a size, the layout takes the widest row and the sum of the row
        // heights.
        if (widthSpecMode != View.MeasureSpec.EXACTLY) {
            modeWidth = maxWidth;
        }

        if (heightSpecMode != View.MeasureSpec.EXACTLY) {
            modeHeight = totalHeight;
        }

        this.setMeasuredDimension(modeWidth, modeHeight);
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        this.btnClickListener = listener;
        // Each call appends another button per label, and buttons added earlier keep the listener
        // they were given.
        this.addButtons();
    }
}
