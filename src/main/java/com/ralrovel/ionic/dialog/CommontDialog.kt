/*
 * Configurable centered confirm dialog built on the dialog_common layout. onCreate binds the
 * layout and fills in the title, content and button labels. It then wires each debounced button to
 * dismiss the popup before calling that button's own callback. An empty string leaves its view as
 * the layout defines it.
 */
package com.ralrovel.ionic.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import androidx.databinding.DataBindingUtil
import com.alrerix.common.ext.setColor
import com.alrerix.common.ktx.changeVisible
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.dpToPx
import com.alrerix.common.ktx.setLeftMargin
import com.alrerix.common.ktx.setRightMargin
import com.alrerix.common.ktx.visible
import com.ralrovel.ionic.R
import com.ralrovel.ionic.databinding.DialogCommonBinding
import com.lxj.xpopup.core.CenterPopupView

class CommontDialog(
    context: Context,
    val title: String,
    val content: CharSequence,
    val isMargin: Boolean,
    val okText: String,
    val cancelText: String,
    val okBtnBlock: () -> Unit,
    val cancelBtnBlock: () -> Unit,
    val isHideCancel: Boolean = false,
    val okTextColor: Int = R.color.blue_aff
) : CenterPopupView(context) {

    lateinit var binding: DialogCommonBinding

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(contentView)!!
        if (title.isNotEmpty()) {
            binding.tvTitle.visible()
            binding.tvTitle.text = title
        }
        if (okText.isNotEmpty()) {
            binding.tvConfirm.text = okText
        }
        if (cancelText.isNotEmpty()) {
            binding.tvCancel.text = cancelText
        }

        // Lets clickable spans inside content respond to taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.text = content

        // When isHideCancel is true, the cancel button is hidden and confirm is the only action.
        binding.tvCancel.changeVisible(!isHideCancel)
        // okTextColor is a color resource id, blue_aff by default.
        binding.tvConfirm.setColor(okTextColor)

        binding.tvCancel.doOnDebouncingClick {
            dismiss()
            cancelBtnBlock()
        }
        binding.tvConfirm.doOnDebouncingClick {
            dismiss()
            okBtnBlock()
        }
        // Content margins are 20 dp per side when isMargin is set and 10 dp otherwise. dpToPx
        // converts them to pixels for the current density.
        if (isMargin) {
            binding.ll.setLeftMargin(dpToPx(20))
            binding.ll.setRightMargin(dpToPx(20))
        } else {
            binding.ll.setLeftMargin(dpToPx(10))
            binding.ll.setRightMargin(dpToPx(10))
        }

    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common
    }
}
