/*
 * Dims the whole view with a translucent black shade and cuts an oval hole around the first text
 * line of a target TextView, moved 8dp lower. setTargetView stores the target and invalidates.
 * onDraw draws into an offscreen layer, so the CLEAR paint removes only the shade, and it calls
 * computeHighlightRect for the box on each draw. A target that is not a TextView gets no hole.
 */
package cc.quarovo.MangoPro.horserace.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HorsePastMarkHighlightImageView extends ImageView {

    public View targetView; // 本地坐标系目标

    public final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorsePastMarkHighlightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        shadePaint.setColor(0xCC000000); // 黑色，约 80% 不透明
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only the plain image is drawn in the layout editor.
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // 背景黑幕
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);

        // 计算并绘制镂空区域
        RectF target = computeHighlightRect();
        if (target != null) {
            canvas.drawOval(target, clearPaint);
        }
        canvas.restoreToCount(sc);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
        invalidate();
    }

    /**
     * 基于 TextView Layout 的首行字形包围盒，生成居中稍下的矩形（仅竖向偏移 +8dp）。
     */
    public final RectF computeHighlightRect() {
        View v = targetView;
        // Any target that is not a TextView, including null, fails the instanceof check and leaves
        // the shade without a hole.
        if (!(v instanceof TextView) || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }

        TextView tv = (TextView) v;
        if (tv.getWidth() <= 0 || tv.getHeight() <= 0) {
            return null;
        }

        int[] tvLoc = new int[2];
        int[] overlayLoc = new int[2];
        tv.getLocationOnScreen(tvLoc);
        getLocationOnScreen(overlayLoc);

        // The screen positions are subtracted so that the box is in this view's own coordinates.
        float tvX = tvLoc[0] - overlayLoc[0];
        float tvY = tvLoc[1] - overlayLoc[1];

        Layout layout = tv.getLayout();
        float left, right, top, bottom;

        if (layout != null && layout.getLineCount() > 0) {
            // 首行字形包围盒（按 View 本地坐标）
            left = tvX + tv.getTotalPaddingLeft() + layout.getLineLeft(0);
            right = tvX + tv.getTotalPaddingLeft() + layout.getLineRight(0);
            top = tvY + tv.getExtendedPaddingTop() + layout.getLineTop(0);
            bottom = tvY + tv.getExtendedPaddingTop() + layout.getLineBottom(0);
        } else {
            // 兜底：用 padding 内区域
            left = tvX + tv.getTotalPaddingLeft();
            right = tvX + tv.getWidth() - tv.getTotalPaddingRight();
            top = tvY + tv.getExtendedPaddingTop();
            bottom = tvY + tv.getHeight() - tv.getExtendedPaddingBottom();
        }

        if (right <= left || bottom <= top) return null;

        // 更“贴字”的外扩
        float padX = dp(10); // 左右外扩
        float padY = dp(6);  // 上下外扩

        // 仅向下偏移的专用偏移量
        float downwardOffset = dp(8);

        float minMargin = dp(2); // 左边界收敛

        // 外扩
        left -= padX;
        right += padX;
        top  -= padY;
        bottom += padY;

        // 所有位移都只做在竖向
        top += downwardOffset;
        bottom += downwardOffset;

        // 仅对左边界做收敛
        if (left < minMargin) {
            float d = minMargin - left;
            left += d; right += d;
        }

        return new RectF(left, top, right, bottom);
    }

    public final float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
