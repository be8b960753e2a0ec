package unnamed

import cc.quarovo.MangoPro.R

/** The titles of the match list's pages, in page order. */
object TabTitles {
    fun ids(): IntArray = intArrayOf(
        R.string.fb_select_bar_not_start_in_progress,
        R.string.fb_select_bar_match_finished,
        R.string.fb_select_bar_had
    )
}
