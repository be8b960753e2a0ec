/*
 * Holds one horse's row values as mutable, nullable strings that default to null.
 */
package cc.quarovo.MangoPro.horserace.investments.model

data class LeftDataBean (
    var horseNumber: String? = null,
    var horseName: String? = null,
    var scratch: String? = null,
    var reserve: String? = null,
    var winOdds: String? = null,
    var plaOdds: String? = null
)
