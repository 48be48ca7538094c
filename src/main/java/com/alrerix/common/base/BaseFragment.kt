/*
 * Base fragment that binds its already-created view, styles the status bar and runs the same init
 * hooks as BaseActivity, with startObserve called last here. The host activity must implement
 * OnBackListener. On every start the fragment registers itself, so the host sends the back key to
 * the onBackPress of the most recently started fragment. Loading popup handling mirrors
 * BaseActivity.
 */
package com.alrerix.common.base

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.alrerix.common.R
import com.alrerix.common.widgets.LoadingXpopDialog
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

abstract class BaseFragment<B : ViewDataBinding>(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {
    lateinit var binding: B
    protected var mTag: String? = null
    protected lateinit var onBackListener: OnBackListener
    private var loadingXpopDialog: LoadingXpopDialog? = null
    private var baseLoading: BasePopupView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement OnBackListener fails here with a ClassCastException,
            // so the fragment cannot be attached to it.
            onBackListener = context as OnBackListener
        } catch (e: ClassCastException) {
            throw ClassCastException("必须实现CategoryFragment中的接口")
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering on every start makes this fragment the back-key target again after another
        // fragment had taken that role.
        onBackListener.onBack(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This binds the view inflated from contentLayoutId, so that layout has to be a
        // data-binding layout.
        binding = DataBindingUtil.bind<B>(view)!!
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            titleBar(R.id.toolbar_layout)
            init()
        }
        // A throw in any hook is logged and ends setup, so the hooks after it do not run; for
        // example, a failing initData skips startObserve.
        try {
            mTag = javaClass.simpleName
            setToolBarTitle(view)
            initView()
            initData()
            startObserve()
        } catch (e: Exception) {
            Log.e("Engine", "Initializing failure", e)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    open fun initView() {
        initListener()
    }

    open fun initData() {}
    open fun initListener() {}
    open fun startObserve() {}

    /**
     * 返回键点击关闭页面，标题非空时设置标题
     * @param str
     */
    protected fun setToolBarTitle(view: View, str: String = "") {
        view.findViewById<ImageView?>(R.id.ivBack)?.apply {
            // This closes the whole host activity, not just this fragment.
            setOnClickListener { requireActivity().finish() }
        }
        if (str.isNotEmpty()) {
            view.findViewById<TextView?>(R.id.tvTitle)?.apply { text = str }
        }
    }

    open fun startContainerActivity(canonicalName: String?, bundle: Bundle? = null) {
        Intent(requireContext(), ContainerActivity::class.java).apply {
            putExtra(ContainerActivity.FRAGMENT, canonicalName)
            bundle?.let { putExtra(ContainerActivity.BUNDLE, it) }
            startActivity(this)
        }
    }

    /**
     * As in BaseActivity, the dismiss flags apply only when the popup is first built. Later calls
     * update the text and show the popup again.
     */
    fun showLoading(loadingText: String = "加载中...", dismissOnBackPressed: Boolean = true, dismissOnTouchOutside: Boolean = true) {
        if (baseLoading == null) {
            loadingXpopDialog = LoadingXpopDialog(requireContext(), loadingText)
            baseLoading = XPopup.Builder(context)
                .dismissOnBackPressed(dismissOnBackPressed)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .isLightNavigationBar(true)
                .asCustom(loadingXpopDialog).show()
        } else {
            loadingXpopDialog!!.setTip(loadingText)
            baseLoading!!.show()
        }
    }

    fun dismissLoading() {
        baseLoading?.run {
            if (isShow) {
                baseLoading?.dismiss()
            }
        }
    }

    open fun isBackPressed(): Boolean = false
    /**
     * Return true to consume the back key in the host. The default false leaves the key to the
     * activity's own handling.
     */
    open fun onBackPress(): Boolean = false
}
