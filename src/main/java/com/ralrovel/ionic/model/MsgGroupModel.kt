package com.ralrovel.ionic.model

/**
 * Describe: 消息列表
 */
data class MsgGroupModel(
    val time: String,
    var list: List<MsgModel.Data.ItemData> = listOf()
)
