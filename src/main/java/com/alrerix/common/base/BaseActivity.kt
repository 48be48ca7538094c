/*
 * Base screen that, once its layout is set, binds it with data binding, styles the status bar and
 * then calls hook methods that subclasses override. With a non-zero contentLayoutId,
 * AppCompatActivity sets that layout during onCreate, so the whole setup runs there. It also keeps
 * one reusable loading popup and sends the back key to whichever BaseFragment last reported itself
 * through onBack.
 */
package com.alrerix.common.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.alrerix.common.R
import com.alrerix.common.widgets.LoadingXpopDialog
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

abstract class BaseActivity<B : ViewDataBinding>(@LayoutRes contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId), OnBackListener {
    lateinit var rootView: View
    lateinit var binding: B
    protected var mContext: Context? = null
    protected var mTag: String? = null
    /**
     * The last fragment that called onBack. It is null until a fragment starts, and afterwards it
     * stays set to that fragment.
     */
    private var baseFragment: BaseFragment<*>? = null
    private var loadingXpopDialog: LoadingXpopDialog? = null
    private var baseLoading: BasePopupView? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // The layout is inflated a second time, and that copy replaces the content, so binding
        // below refers to the views actually shown.
        rootView = layoutInflater.inflate(layoutResID, null)
        setContentView(rootView)
        binding = DataBindingUtil.bind<B>(rootView)!!
        mTag = javaClass.simpleName
        mContext = this
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            titleBar(R.id.toolbar_layout)
            init()
        }
        // startObserve runs before initView, so its overrides cannot rely on views or listeners
        // set up there.
        startObserve()
        setToolBarTitle()
        initView()
        initData()
    }

    /**
     * Subclasses that override this must call super, or initListener will not run.
     */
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
    protected fun setToolBarTitle(str: String = "") {
        // Both views are optional: if the layout lacks ivBack or tvTitle, the lookup is null and
        // nothing happens. setContentView calls this with the empty default, so only the back
        // button is wired there.
        findViewById<ImageView?>(R.id.ivBack)?.apply {
            setOnClickListener { finish() }
        }
        if (str.isNotEmpty()) {
            findViewById<TextView?>(R.id.tvTitle)?.apply { text = str }
        }
    }

    open fun startContainerActivity(canonicalName: String?, bundle: Bundle? = null) {
        Intent(this, ContainerActivity::class.java).apply {
            putExtra(ContainerActivity.FRAGMENT, canonicalName)
            bundle?.let { putExtra(ContainerActivity.BUNDLE, it) }
            startActivity(this)
        }
    }

    /**
     * The dismiss flags only take effect when the popup is first built. For example, a first call
     * with dismissOnBackPressed = false keeps that setting even if a later call passes true.
     */
    fun showLoading(loadingText: String = "加载中...", dismissOnBackPressed: Boolean = true, dismissOnTouchOutside: Boolean = true) {
        if (baseLoading == null) {
            loadingXpopDialog = LoadingXpopDialog(this, loadingText)
            baseLoading = XPopup.Builder(this)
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

    override fun onBack(baseFragment: BaseFragment<*>) {
        this.baseFragment = baseFragment
    }

    /**
     * If the registered fragment's onBackPress returns true, the key is consumed. If it returns
     * false or throws, the exception is logged and the activity's default handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && baseFragment != null) {
            try {
                if (baseFragment!!.onBackPress()) {
                    return true
                }
            } catch (e: Exception) {
                Log.e("BaseActivity", "onBackPress error", e)
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
