/*
 * Draws a translucent black shade over the whole view and cuts an oval hole around a target view,
 * so the target shows through. setTarget stores the target and mode and invalidates. Each onDraw
 * then calls computeHighlightRect, which maps the target's screen position into this view's
 * coordinates, measures either the first text line or the whole view bounds, and pads and clamps
 * the box through buildClampedRect. The hole is recomputed only when this view redraws, so a
 * target that moves needs another invalidate.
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

public class HighlightImageView extends ImageView {

    public static final int MODE_OVAL = 0;
    public static final int MODE_ROUND_RECT = 1;

    public final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public View targetView; // 本地坐标系目标
    /**
     * The mode only decides how the box is measured (text line or whole view); onDraw draws the
     * hole as an oval in either mode.
     */
    public int highlightMode = MODE_OVAL;

    public HighlightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /** 设置目标与高亮模式 */
    public void setTarget(View targetView, int mode) {
        this.targetView = targetView;
        this.highlightMode = mode;
        // Redraw so that the next onDraw measures the new target.
        invalidate();
    }

    public final void initPaints() {
        // 黑色，约 80% 不透明
        shadePaint.setColor(0xCC000000);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In the layout editor only the normal image is drawn, with no shade or hole.
        if (isInEditMode()) { super.onDraw(canvas); return; }

        // The offscreen layer confines the CLEAR paint to the shade drawn inside it. Restoring the
        // layer composites the shade, with its hole, onto the canvas, so content beneath this view
        // shows through the hole.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // 1) 黑幕
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);

        // 2) 镂空
        RectF target = computeHighlightRect();
        // A null box (no target, an unmeasured view or an empty text line) leaves the whole view
        // shaded.
        if (target != null) {
            canvas.drawOval(target, clearPaint);
        }
        canvas.restoreToCount(sc);
    }

    /** 根据几何计算目标高亮区域（本地坐标系） */
    public final RectF computeHighlightRect() {
        // Before layout the sizes are zero, so there is nothing to clamp against.
        if (targetView == null || getWidth() <= 0 || getHeight() <= 0) return null;

        // 文本：用 Layout 紧贴字形，再外扩
        if (highlightMode == MODE_ROUND_RECT && targetView instanceof TextView) {
            return computeTextRect((TextView) targetView);
        }

        // 其他：用控件整体外接矩形，再外扩
        return computeViewRect(targetView);
    }

    /** 文本：基于 Layout 的 glyph 包围盒（限首行） */
    public final RectF computeTextRect(TextView tv) {
        if (tv.getWidth() <= 0 || tv.getHeight() <= 0) return null;

        int[] tvLoc = new int[2];
        int[] overlayLoc = new int[2];
        tv.getLocationOnScreen(tvLoc);
        getLocationOnScreen(overlayLoc);

        // Subtracting the screen positions gives the TextView's origin in this view's coordinates,
        // so the overlay and the target may sit in different parents.
        float tvX = tvLoc[0] - overlayLoc[0];
        float tvY = tvLoc[1] - overlayLoc[1];

        Layout layout = tv.getLayout();
        float left, right, top, bottom;

        if (layout != null && layout.getLineCount() > 0) {
            left   = tvX + tv.getTotalPaddingLeft()  + layout.getLineLeft(0);
            right  = tvX + tv.getTotalPaddingLeft()  + layout.getLineRight(0);
            top    = tvY + tv.getExtendedPaddingTop() + layout.getLineTop(0);
            bottom = tvY + tv.getExtendedPaddingTop() + layout.getLineBottom(0);
        } else {
            // 兜底：用 padding 内区域
            left   = tvX + tv.getTotalPaddingLeft();
            right  = tvX + tv.getWidth()  - tv.getTotalPaddingRight();
            top    = tvY + tv.getExtendedPaddingTop();
            bottom = tvY + tv.getHeight() - tv.getExtendedPaddingBottom();
        }

        // A degenerate box, such as an empty first line whose left equals its right, returns null
        // so that no hole is drawn.
        if (right <= left || bottom <= top) return null;

        float padX = dp(10), padY = dp(6);
        return buildClampedRect(left, top, right, bottom, padX, padY);
    }

    /** 其他控件：用控件外接矩形，再外扩 */
    public final RectF computeViewRect(View v) {
        if (v.getWidth() <= 0 || v.getHeight() <= 0) return null;

        int[] vLoc = new int[2];
        int[] overlayLoc = new int[2];
        v.getLocationOnScreen(vLoc);
        getLocationOnScreen(overlayLoc);

        float left   = vLoc[0] - overlayLoc[0];
        float top    = vLoc[1] - overlayLoc[1];
        float right  = left + v.getWidth();
        float bottom = top  + v.getHeight();

        float padX = dp(6), padY = dp(4);
        return buildClampedRect(left, top, right, bottom, padX, padY);
    }

    public final float dp(float dp){
        return dp * getResources().getDisplayMetrics().density;
    }

    /** 在外扩并边界裁剪后返回矩形 */
    public final RectF buildClampedRect(float left, float top, float right, float bottom, float padX, float padY) {
        // Keeps the box 2dp inside this view's edges. Horizontally the box is shifted and keeps
        // its width; vertically it is trimmed. Example at density 2: the edge is 4px, and a padded
        // left of -10 moves right by 14, so left becomes 4 and right grows by 14. When the box is
        // wider than the view, the right-edge shift runs last and wins.
        final float edgePadding = dp(2); // 边界安全距
        left   -= padX; right  += padX;  top    -= padY; bottom += padY;

        // 边界裁剪（四边）
        if (left < edgePadding) {
            float d = edgePadding - left;
            left += d; right += d;
        }
        if (right > getWidth() - edgePadding) {
            float d = right - (getWidth() - edgePadding);
            left -= d; right -= d;
        }
        if (top < edgePadding) top = edgePadding;
        if (bottom > getHeight() - edgePadding) bottom = getHeight() - edgePadding;

        return new RectF(left, top, right, bottom);
    }

    /** 供外部查看当前高亮矩形 */
    public RectF getCurrentHighlightRect() {
        return computeHighlightRect();
    }
}
