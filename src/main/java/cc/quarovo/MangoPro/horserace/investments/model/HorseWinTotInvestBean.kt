package cc.quarovo.MangoPro.horserace.investments.model

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest

// 獨贏
@Root(name = "Horse", strict = false)
data class HorseWinTotInvestBean(
    @field:ElementList(
        entry = "WinTotInvest", inline = true , required = false
    )
    @param:ElementList(
        entry = "WinTotInvest", inline = true , required = false
    )
    val list: List<WinTotInvest>? = null
)
