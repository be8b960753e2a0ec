/*
 * Holds investment figures as nullable strings, so callers must parse and null-check each one.
 */
package cc.quarovo.MangoPro.horserace.investments.model

data class InvestModel(
    val percent: String? = null,
    val diff: String? = null,
    val index: String? = null,
    val winPlatTot: String? = null,
    val winPlat: String? = null
) {}
