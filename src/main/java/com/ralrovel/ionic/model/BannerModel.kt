/*
 * Nested data classes hold a banner list response, where a result code and description wrap a Data
 * page of BannerList entries.
 */
package com.ralrovel.ionic.model

/**

banner
 */

data class BannerModel(var data : Data=Data(),
                       var resultCode:String="",
                       var resultDesc:String=""){

    /**
     * Defaults of an empty list and zeros let a Data page be built with no arguments.
     */
    data class Data(var list : List<BannerList> = listOf(),
                    var total:Int=0,
                    var pageNum:Int=0,
                    var pageSize:Int=0,
                    var size:Int=0,
    ){
        /**
         * Every field defaults to an empty string.
         */
        data class BannerList (var netUrl:String="",
                               var bannerStatusId:String ="",
                               var imgId : String="",
                               var id:String ="",
                               var companyCode:String ="")
    }
}
