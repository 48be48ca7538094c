/*
 * Lets the user enter a lookup number and sends it to a customer-info endpoint. On success it
 * opens BpDetailFragment with the first returned record's fields; otherwise it shows the server's
 * message. The debounced button and the Enter key share the same empty-input check before calling
 * findBp. Separately, a two-image banner drives a RecyclerView indicator through a page index that
 * both closures share.
 */
package com.ralrovel.ionic.ui.bindcompany

import android.os.Bundle
import android.view.KeyEvent
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.ktx.changeVisible
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.hideKeyboard
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log
import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.setOnPageSelected
import com.alrerix.common.ktx.toast
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.ralrovel.ionic.R
import com.ralrovel.ionic.databinding.FragmentBindCompanyBinding
import com.ralrovel.ionic.databinding.ItemIndicatorBinding
import com.ralrovel.ionic.dialog.ImgBannerAdapter
import com.ralrovel.ionic.model.BpModel
import com.ralrovel.ionic.utlis.ZhuGe
import com.ralrovel.ionic.utlis.toastCenter

class BindCompanyFragment : BaseFragment<FragmentBindCompanyBinding>(R.layout.fragment_bind_company) {
    override fun initView() {
        super.initView()
        showBanner()
    }

    override fun initListener() {
        super.initListener()
        binding.stvOk.doOnDebouncingClick {
            // Only empty text is rejected here; whitespace-only input is still sent.
            if (binding.editNum.text.toString().isNotEmpty()) findBp(binding.editNum.text.toString())
            else toast("表刚号/缴费号/BP号并不能为空")
        }
        binding.editNum.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER)
                // Enter produces both down and up events, so acting only on ACTION_UP runs a
                // single lookup per press.
                if (event.action == KeyEvent.ACTION_UP) {
                    binding.editNum.hideKeyboard()
                    if (binding.editNum.text.toString().isNotEmpty()){
                        findBp(binding.editNum.text.toString())
                    }

                    else toast("表刚号/缴费号/BP号并不能为空")
                }
            // Returning false leaves the key event unconsumed, so default handling of the key
            // still runs.
            false
        }

    }

    private fun findBp(pbNum:String){
        // Exceptions thrown inside this scope, including network failures, end up in the catch
        // block below.
        scopeDialog {
            val model =
                Post<BpModel>("/crmgas/portal/user/getNewCustomerInfo"){
                    // The entered text itself is sent as the JSON body.
                    json(pbNum)
                }.await()

            // Only resultCode "1000" counts as success, and only data[0] is read; an empty data
            // list throws and is handled by the catch block.
            if (model.resultCode == "1000") {
                val bundle =  Bundle()
                bundle.putString("customerAddress",model.data[0].customerAddress)
                bundle.putString("creditCode",model.data[0].creditCode)
                bundle.putString("customerBp",model.data[0].customerBp)
                bundle.putString("customerName",model.data[0].customerName)
                bundle.putString("bindType",model.data[0].bindType)
                bundle.putString("companyCode",model.data[0].companyCode)
                bundle.putString("companyName",model.data[0].companyName)
                bundle.putString("phone",model.data[0].phone)
                bundle.putString("city",model.data[0].city)
                ZhuGe.track(requireContext(), "功能菜单" to "查询BP")
                // The detail screen reads these Bundle keys, so renaming any key here also
                // requires changing the reader.
                startContainerActivity(BpDetailFragment::class.java.canonicalName,bundle)
            } else {
                toastCenter(model.resultDesc)
            }
        }.catch {
            // Tag the warning with the first caller frame outside the logger
            val element = Thread.currentThread().stackTrace.firstOrNull { frame -> !frame.isIgnorable() }
            log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--kcriss--", it, null)
        }
    }
    fun showBanner() {
        // The indicator's onBind and the banner's page listener capture this same variable.
        var rvIndicatorIndex = 0
        val list = arrayListOf(R.drawable.icon_bind_bp_banner_one, R.drawable.icon_bind_bp_banner_two)
        //绑定banner
        binding.banner.setAdapter(ImgBannerAdapter(requireContext(), list))
        //绑定指示器
        binding.rvIndicator.linear().setup {
            addType<Int> { R.layout.item_indicator }
            onBind {
                val itemBinding = getBinding<ItemIndicatorBinding>()
                // For example, when the index is 1, item 0 shows flUn and item 1 shows fl, so
                // exactly one item is highlighted.
                itemBinding.fl.changeVisible(rvIndicatorIndex == layoutPosition)
                itemBinding.flUn.changeVisible(rvIndicatorIndex != layoutPosition)
            }
        }.models = list
        //banner滑动监听
        binding.banner.setOnPageSelected {
            rvIndicatorIndex = it
            // A full rebind is needed because both the old and new highlighted items change.
            binding.rvIndicator.bindingAdapter.notifyDataSetChanged()
        }
        binding.banner.start()
        binding.banner.setOnBannerListener { data, position -> }
    }
}
