/*
 * Binds an indicator item by giving changeVisible opposite flags for fl and flUn, depending on
 * whether the holder's layoutPosition equals the fragment's rvIndicatorIndex.
 */
package com.ralrovel.ionic.ui.home

import com.alrerix.common.ktx.changeVisible
import com.drake.brv.BindingAdapter
import com.ralrovel.ionic.databinding.ItemIndicatorBinding

internal class ShowBannerItemBinder(private val fragment: HomeFragment)
    : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        holder.getBinding<ItemIndicatorBinding>().apply {
            // 指示器
            fl.changeVisible(fragment.rvIndicatorIndex == holder.layoutPosition)
            flUn.changeVisible(fragment.rvIndicatorIndex != holder.layoutPosition)
        }
    }
}
