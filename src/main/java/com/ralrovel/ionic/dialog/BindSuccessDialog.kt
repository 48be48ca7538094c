/*
 * Centered popup that shows the dialog_bind_success layout with one confirm button. onCreate binds
 * that layout, and a debounced tap closes the popup and then runs okBtnBlock.
 */
package com.ralrovel.ionic.dialog

import android.content.Context
import androidx.databinding.DataBindingUtil
import com.alrerix.common.ktx.doOnDebouncingClick
import com.ralrovel.ionic.R
import com.ralrovel.ionic.databinding.DialogBindSuccessBinding
import com.lxj.xpopup.core.CenterPopupView

class BindSuccessDialog(context: Context, val okBtnBlock: () -> Unit) :
    CenterPopupView(context) {

    lateinit var binding: DialogBindSuccessBinding

    override fun onCreate() {
        super.onCreate()
        // The non-null assertion throws if the content view has no data-binding layout.
        binding = DataBindingUtil.bind(contentView)!!

        binding.tvConfirm.doOnDebouncingClick {
            dismiss()
            okBtnBlock()
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bind_success
    }
}
