/*
 * Maps an XML document whose root element is "Sports" onto immutable Kotlin data classes through
 * the Simple XML framework. Each "H2hHistCumstat" child sits directly under the root, with no
 * wrapper element, because the list is declared inline, and each one becomes one nested record in
 * items. Every mapping is annotated twice: the field annotation gives Simple the field mapping,
 * and the matching constructor-parameter annotation lets it build the vals through the
 * constructor. Because strict is false, unknown elements are ignored, and because required is
 * false, missing ones do not fail the parse; items can be null.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Head-to-head cumulative statistics, parsed from the "Sports" XML response.
 */

@Root(name = "Sports", strict = false)
data class H2hHistCumstatBean(
    @field:ElementList(
        entry = "H2hHistCumstat", inline = true,
        required = false
    )
    @param:ElementList(
        entry = "H2hHistCumstat", inline = true,
        required = false
    )
    val items: List<H2hHistCumstat>? = null
) {
    /**
     * One head-to-head record in which every value, including match counts, wins, ratios and goal
     * totals, is kept as the raw text of its element, so callers must parse numbers themselves and
     * handle null or malformed text. Host and guest fields form parallel groups covering matches,
     * wins, losses, ratios, goals scored and goals conceded, with separate half-time variants. The
     * element names must match the XML tags exactly, including the differing spellings
     * "Hostlostratio" versus "Guestlostsratio" and "Hostconcededs" versus "Guestconcedes".
     * Renaming a tag in either the field annotation or the param annotation alone would make those
     * two mappings disagree.
     */
    @Root(name = "H2hHistCumstat", strict = false)
    data class H2hHistCumstat(
        @field:Element(name = "ImatchNo", required = false)
        @param:Element(name = "ImatchNo", required = false)
        val imatchNo: String? = null,

        @field:Element(name = "CmatchDayCode", required = false)
        @param:Element(name = "CmatchDayCode", required = false)
        val cmatchDayCode: String? = null,

        @field:Element(name = "LsKey", required = false)
        @param:Element(name = "LsKey", required = false)
        val lsKey: String? = null,

        @field:Element(name = "Chost", required = false)
        @param:Element(name = "Chost", required = false)
        val chost: String? = null,

        @field:Element(name = "Cguest", required = false)
        @param:Element(name = "Cguest", required = false)
        val cguest: String? = null,

        @field:Element(name = "Cmatchdate", required = false)
        @param:Element(name = "Cmatchdate", required = false)
        val cmatchdate: String? = null,

        @field:Element(name = "Hostmatches", required = false)
        @param:Element(name = "Hostmatches", required = false)
        val hostmatches: String? = null,

        @field:Element(name = "Hostwins", required = false)
        @param:Element(name = "Hostwins", required = false)
        val hostwins: String? = null,

        @field:Element(name = "Hostlosts", required = false)
        @param:Element(name = "Hostlosts", required = false)
        val hostlosts: String? = null,

        @field:Element(name = "Hostwinratio", required = false)
        @param:Element(name = "Hostwinratio", required = false)
        val hostwinratio: String? = null,

        @field:Element(name = "Hostlostratio", required = false)
        @param:Element(name = "Hostlostratio", required = false)
        val hostlostratio: String? = null,

        @field:Element(name = "Hostscores", required = false)
        @param:Element(name = "Hostscores", required = false)
        val hostscores: String? = null,

        @field:Element(name = "Hostscoreshalf", required = false)
        @param:Element(name = "Hostscoreshalf", required = false)
        val hostscoreshalf: String? = null,

        @field:Element(name = "Hostconcededs", required = false)
        @param:Element(name = "Hostconcededs", required = false)
        val hostconcededs: String? = null,

        @field:Element(name = "Hostconcededshalf", required = false)
        @param:Element(name = "Hostconcededshalf", required = false)
        val hostconcededshalf: String? = null,

        @field:Element(name = "Guestmatches", required = false)
        @param:Element(name = "Guestmatches", required = false)
        val guestmatches: String? = null,

        @field:Element(name = "Guestwins", required = false)
        @param:Element(name = "Guestwins", required = false)
        val guestwins: String? = null,

        @field:Element(name = "Guestlosts", required = false)
        @param:Element(name = "Guestlosts", required = false)
        val guestlosts: String? = null,

        @field:Element(name = "Guestwinratio", required = false)
        @param:Element(name = "Guestwinratio", required = false)
        val guestwinratio: String? = null,

        @field:Element(name = "Guestlostsratio", required = false)
        @param:Element(name = "Guestlostsratio", required = false)
        val guestlostsratio: String? = null,

        @field:Element(name = "Guestscores", required = false)
        @param:Element(name = "Guestscores", required = false)
        val guestscores: String? = null,

        @field:Element(name = "Guestscoreshalf", required = false)
        @param:Element(name = "Guestscoreshalf", required = false)
        val guestscoreshalf: String? = null,

        @field:Element(name = "Guestconcedes", required = false)
        @param:Element(name = "Guestconcedes", required = false)
        val guestconcedes: String? = null,

        @field:Element(name = "Guestconcedeshalf", required = false)
        @param:Element(name = "Guestconcedeshalf", required = false)
        val guestconcedeshalf: String? = null,

        @field:Element(name = "Lasttime", required = false)
        @param:Element(name = "Lasttime", required = false)
        val lasttime: String? = null

        )
}
