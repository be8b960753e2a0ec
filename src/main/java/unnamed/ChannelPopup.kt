package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import cc.quarovo.MangoPro.football.matches.model.details.TvChannelUiItem

/**
 * The list of TV channels showing a match, dropped down under the channel button of the match
 * header: one row per channel, its name followed by its channel number. A tap outside closes it,
 * and onDismiss runs however it closes.
 */
class ChannelPopup(
    private val anchor: View,
    private val channels: List<TvChannelUiItem>,
    private val onDismiss: () -> Unit,
) {
    private val popup: PopupWindow

    init {
        val context = anchor.context
        val density = context.resources.displayMetrics.density
        val padding = (10 * density).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(0, padding / 2, 0, padding / 2)
        }
        channels.forEach { channel ->
            list.addView(TextView(context).apply {
                text = if (channel.code.isBlank()) channel.name else channel.name + "  " + channel.code
                setTextColor(Color.BLACK)
                textSize = 15f
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding * 2, padding, padding * 2, padding)
            })
        }
        val content = ScrollView(context).apply { addView(list) }
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            elevation = 8 * density
            isOutsideTouchable = true
            setOnDismissListener { onDismiss() }
        }
    }

    fun show() {
        popup.showAsDropDown(anchor, 0, 0, Gravity.END)
    }

    fun dismiss() {
        popup.dismiss()
    }

    fun isShowing(): Boolean = popup.isShowing
}
