/*
 * Returns the second list for tab 1, and the first for any other tab.
 */
package unnamed

class ListChooserContinuation {
    fun choose(tab: Int, first: List<Any?>, second: List<Any?>): List<Any?> = if (tab == 1) second else first
}
