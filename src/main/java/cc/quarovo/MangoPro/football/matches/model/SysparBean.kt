/*
 * Reads three optional values from the Syspar element nested under the Sports root with Simple
 * XML, keeping each as a string that stays null when missing.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * Each Path points into Syspar, so the same elements placed directly under Sports are not read.
 */
@Root(name = "Sports", strict = false)
data class SysparBean(
    @field:Path("Syspar")
    @field:Element(name = "CrefDate", required = false)
    @param:Path("Syspar")
    @param:Element(name = "CrefDate", required = false)
    val crefDate: String? = null,
    @field:Path("Syspar")
    @field:Element(name = "TourFlag", required = false)
    @param:Path("Syspar")
    @param:Element(name = "TourFlag", required = false)
    val tourFlag: String? = null,
    @field:Path("Syspar")
    @field:Element(name = "Daycode", required = false)
    @param:Path("Syspar")
    @param:Element(name = "Daycode", required = false)
    val daycode: String? = null,
)
