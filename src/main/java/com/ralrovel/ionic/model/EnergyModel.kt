/*
 * Wraps an EnergyData holding one isEnergy flag, false by default, alongside a result code and
 * description.
 */
package com.ralrovel.ionic.model

data class EnergyModel(
    var data: EnergyData = EnergyData(),
    var dataVersion: Any? = Any(),
    var page: Any? = Any(),
    var resultCode: String = "",
    var resultDesc: String = ""
) {
    data class EnergyData(
        var isEnergy: Boolean = false
    )
}
