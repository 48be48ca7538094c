/*
 * Response holder pairing a result code and description with a list of ModelData entries.
 */
package com.ralrovel.ionic.model

data class HomeModel(
    var data: List<ModelData> = listOf(),
    var resultCode: String = "",
    var resultDesc: String = ""
) {
    data class ModelData(
        var companyCode: String = "",
        var modelId: String = "",
        var modelName: String = ""
    )
}
