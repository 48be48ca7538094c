/*
 * Nested data classes holding a paged list of message records, with a result code and description
 * beside the page; every field is mutable and defaulted, so an empty instance can be built.
 */
package com.ralrovel.ionic.model

data class MsgModel(
    var data: Data = Data(),
    var resultCode: String = "",
    var resultDesc: String = ""
) {
    /**
     * Every paging counter defaults to zero and every flag to false, and list defaults to empty,
     * so a default page reports no items.
     */
    data class Data(
    var endRow: Int = 0,
    var hasNextPage: Boolean = false,
    var hasPreviousPage: Boolean = false,
    var isFirstPage: Boolean = false,
    var isLastPage: Boolean = false,
    var list: List<ItemData> = emptyList(),
    var navigateFirstPage: Int = 0,
    var navigateLastPage: Int = 0,
    var navigatePages: Int = 0,
    var nextPage: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var pages: Int = 0,
    var prePage: Int = 0,
    var size: Int = 0,
    var startRow: Int = 0,
    var total: Int = 0
    ) {
        /**
         * The four Any? fields default to a fresh Any() object, not null, so a null check on a
         * default item finds a value.
         */
        data class ItemData(
        var bp: String = "",
        var businessType: Any? = Any(),
        var content: String = "",
        var createTime: String = "",
        var createUserId: Int = 0,
        var icLoginId: Int = 0,
        var id: Int = 0,
        var isDeleted: Int = 0,
        var isFiled: Any? = Any(),
        var isRead: Int = 0,
        var messageId: Int = 0,
        var rechargeType: Any? = Any(),
        var sernr: Any? = Any(),
        var title: String = "",
        var updateTime: String = "",
        var updateUserId: Int = 0
        )
    }
}
