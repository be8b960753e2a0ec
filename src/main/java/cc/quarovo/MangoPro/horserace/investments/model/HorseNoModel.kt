/*
 * Pairs an index string with a name, both defaulting to null.
 */
package cc.quarovo.MangoPro.horserace.investments.model

data class HorseNoModel(
    val index: String? = null,
    val name: String? = null
) {}
