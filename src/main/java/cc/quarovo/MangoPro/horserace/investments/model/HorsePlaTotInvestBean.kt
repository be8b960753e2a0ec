/*
 * Parses a Horse XML root whose unwrapped PlaTotInvest children are read as WinTotInvest objects,
 * the type HorseWinTotInvestBean also uses; none leaves list null.
 */
package cc.quarovo.MangoPro.horserace.investments.model

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest

@Root(name = "Horse", strict = false)
data class HorsePlaTotInvestBean(
    @field:ElementList(entry = "PlaTotInvest", inline = true, required = false)
    @param:ElementList(entry = "PlaTotInvest", inline = true, required = false)
    val list: List<WinTotInvest>? = null
)
