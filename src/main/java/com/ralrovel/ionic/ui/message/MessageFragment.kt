/*
 * Shows a paged list of messages grouped by day, where each day row holds its own nested list of
 * that day's messages. On each refresh or load-more, the page layout posts its current index to
 * the message endpoint. The returned items are grouped by the date part of createTime and appended
 * as day groups. initRv builds the outer adapter, and each day row owns an inner adapter that
 * onBind refills.
 */
package com.ralrovel.ionic.ui.message

import com.alrerix.common.base.BaseFragment
import com.alrerix.common.ktx.toJsonToRequestBody
import com.alrerix.common.ktx.toast
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.ralrovel.ionic.R
import com.ralrovel.ionic.databinding.CellMessageBinding
import com.ralrovel.ionic.databinding.CellMessageTimeBinding
import com.ralrovel.ionic.databinding.FragmentMessageBinding
import com.ralrovel.ionic.model.MsgGroupModel
import com.ralrovel.ionic.model.MsgModel

class MessageFragment : BaseFragment<FragmentMessageBinding>(R.layout.fragment_message) {
    var pageNum = 1
    override fun initView() {
        super.initView()
        initRv()
    }

    override fun initData() {
        super.initData()
        binding.page.onRefresh {
            scope {
                val result = Post<MsgModel>("/crmgas/findIcMessage") {
                    body = mapOf(
                        "pageNum" to index,
                        "pageSize" to 20,
                        "type" to 1
                    ).toJsonToRequestBody()
                }.await()
                // Code "1000" is success and "2009" shows the empty state; any other code only
                // toasts the description.
                if (result.resultCode == "1000") {
                    val list = result.data.list
                    // Group messages by the date part of their creation time
                    val filterList = list.groupBy {
                        // A createTime of "D T" gives key "D", so items sharing D land in one
                        // group, in their original order.
                        it.createTime.substringBefore(" ").trim()
                    }.map {
                        MsgGroupModel(it.key, it.value)
                    }
                    addData(filterList) {
                        // Reports whether more pages exist: with index 2 and 3 pages, load-more
                        // stays enabled.
                        index < result.data.pages
                    }

                } else if(result.resultCode == "2009"){
                    binding.page.showEmpty()
                    toast(result.resultDesc)
                } else {
                    toast(result.resultDesc)
                }
            }
        }.showLoading()
    }

    private fun initRv() {
        binding.rv.linear().setup {
            addType<MsgGroupModel> { R.layout.cell_message_time }
            // onCreate runs once per created day view holder, so the inner adapter is configured
            // once and reused across rebinds.
            onCreate {
                getBinding<CellMessageTimeBinding>().apply {
                    rv.divider {
                        setDrawable(R.drawable.divider_horizontal_transparent_10)
                        includeVisible = false
                    }.setup {
                        addType<MsgModel.Data.ItemData> { R.layout.cell_message }
                        onBind {
                            getBinding<CellMessageBinding>().apply {
                                // layoutPosition here indexes the inner adapter's models, not the
                                // outer day groups.
                                val data = getModel<MsgModel.Data.ItemData>(layoutPosition)
                                tvTitle.text = data.title
                                tvContent.text = data.content
                                // Keeps the text after the first space and requires createTime to
                                // contain one.
                                tvTime.text = data.createTime.split(" ")[1]
                            }
                        }
                    }
                }
            }
            onBind {
                getBinding<CellMessageTimeBinding>().apply {
                    val data = getModel<MsgGroupModel>(layoutPosition)
                    stvTime.text = data.time
                    // Replacing models on each bind swaps the recycled inner list to this day's
                    // messages.
                    rv.models = data.list
                }
            }
        }
    }
}
