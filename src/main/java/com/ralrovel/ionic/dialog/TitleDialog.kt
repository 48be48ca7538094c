/*
 * A centered popup with an optional title and cancel and confirm buttons. onCreate binds the
 * layout that getImplLayoutId supplies and shows the title only when it is non-empty. It also
 * hides or shows the cancel button and colors the confirm text. Each debounced click dismisses the
 * popup first and then runs its callback.
 */
package com.ralrovel.ionic.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.DataBindingUtil
import com.alrerix.common.ext.setColor
import com.alrerix.common.ktx.changeVisible
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.visible
import com.ralrovel.ionic.R
import com.ralrovel.ionic.databinding.DialogTitleBinding
import com.lxj.xpopup.core.CenterPopupView

/**
 * 标题弹框
 */
@SuppressLint("ViewConstructor")
class TitleDialog(
    context: Context,
    val title: String,
    val okBtnBlock: () -> Unit,
    val cancelBtnBlock: () -> Unit,
    val isHideCancel: Boolean = false,
    val okTextColor: Int = R.color.blue_aff
) :
    CenterPopupView(context) {
    /**
     * Assigned only in onCreate. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogTitleBinding

    override fun onCreate() {
        super.onCreate()
        //绑定
        binding = DataBindingUtil.bind<DialogTitleBinding>(contentView)!!

        //标题
        if (title.isNotEmpty()) {
            binding.tvTitle.visible()
            binding.tvTitle.text = title
        }

        //取消按钮
        binding.tvCancel.changeVisible(!isHideCancel)

        //确定按钮颜色
        binding.tvConfirm.setColor(okTextColor)

        //取消
        binding.tvCancel.doOnDebouncingClick() {
            // The dismiss starts before cancelBtnBlock runs, so a dialog the callback opens comes
            // after this one is closing.
            dismiss()
            cancelBtnBlock()
        }
        //确定
        binding.tvConfirm.doOnDebouncingClick() {
            dismiss()
            okBtnBlock()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_title
    }
}
