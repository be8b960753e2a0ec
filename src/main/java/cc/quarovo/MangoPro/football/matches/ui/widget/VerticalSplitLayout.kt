package cc.quarovo.MangoPro.football.matches.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

/**
 * Two panes stacked vertically, its first child above and its second below, with a bar between
 * them that the user drags to share the height. topRatio is the top pane's share of the height
 * left after the bar, kept between MIN_RATIO and MAX_RATIO. onRatioChanged hears each ratio the
 * user drags to; onPaneHeightsApplied runs after a layout that changed the pane heights.
 */
class VerticalSplitLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

    var topRatio: Float = DEFAULT_RATIO
        private set

    var onRatioChanged: ((Float) -> Unit)? = null
    var onPaneHeightsApplied: (() -> Unit)? = null

    private val density = context.resources.displayMetrics.density
    private val barHeight = (12 * density).toInt()
    private val barPaint = Paint().apply { color = Color.parseColor("#DDDDDD") }
    private val gripPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#999999") }
    private var dragging = false
    private var animator: ValueAnimator? = null
    private var lastTopHeight = -1
    private var lastBottomHeight = -1

    init {
        setWillNotDraw(false)
    }

    /** Moves the bar; with animate the panes slide there over 200 ms. */
    fun setTopRatio(ratio: Float, animate: Boolean) {
        val target = ratio.coerceIn(MIN_RATIO, MAX_RATIO)
        animator?.cancel()
        if (!animate || !isLaidOut) {
            applyRatio(target)
            return
        }
        animator = ValueAnimator.ofFloat(topRatio, target).apply {
            duration = 200L
            addUpdateListener { applyRatio(it.animatedValue as Float) }
            start()
        }
    }

    /** Lays the panes out again once the current pass is over, as after a rotation. */
    fun scheduleRelayout() {
        post { requestLayout() }
    }

    private fun applyRatio(ratio: Float) {
        if (ratio == topRatio) return
        topRatio = ratio
        requestLayout()
    }

    private fun topHeight(total: Int): Int = ((total - barHeight).coerceAtLeast(0) * topRatio).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val top = topHeight(height)
        val bottom = (height - barHeight - top).coerceAtLeast(0)
        getChildAt(0)?.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(top, MeasureSpec.EXACTLY),
        )
        getChildAt(1)?.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(bottom, MeasureSpec.EXACTLY),
        )
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val top = topHeight(b - t)
        val bottomStart = top + barHeight
        getChildAt(0)?.layout(0, 0, width, top)
        getChildAt(1)?.layout(0, bottomStart, width, b - t)
        val bottom = (b - t) - bottomStart
        // The callback is posted so that whoever listens sees the panes at their new size.
        if (top != lastTopHeight || bottom != lastBottomHeight) {
            lastTopHeight = top
            lastBottomHeight = bottom
            post { onPaneHeightsApplied?.invoke() }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val top = topHeight(height).toFloat()
        canvas.drawRect(0f, top, width.toFloat(), top + barHeight, barPaint)
        val centerY = top + barHeight / 2f
        val gripHalf = 16 * density
        canvas.drawRoundRect(
            width / 2f - gripHalf, centerY - density, width / 2f + gripHalf, centerY + density,
            density, density, gripPaint,
        )
    }

    private fun onBar(y: Float): Boolean {
        val top = topHeight(height)
        // The touch band reaches a little beyond the bar, which is thin to hit.
        val slop = 8 * density
        return y >= top - slop && y <= top + barHeight + slop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN && onBar(ev.y)) {
            dragging = true
            parent?.requestDisallowInterceptTouchEvent(true)
            return true
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = onBar(event.y)
                return dragging
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) return false
                val available = (height - barHeight).coerceAtLeast(1)
                val ratio = ((event.y - barHeight / 2f) / available).coerceIn(MIN_RATIO, MAX_RATIO)
                animator?.cancel()
                applyRatio(ratio)
                onRatioChanged?.invoke(ratio)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val wasDragging = dragging
                dragging = false
                return wasDragging
            }
        }
        return dragging
    }

    companion object {
        const val DEFAULT_RATIO = 0.5f
        const val MIN_RATIO = 0.15f
        const val MAX_RATIO = 0.85f
    }
}
