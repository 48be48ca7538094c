// Stand-in for the XPopup library (not served here): popup views. A popup fills a translucent full-screen
// Dialog window; it inflates getImplLayoutId() once (again after a dismiss with isDestroyOnDismiss), calls
// onCreate(), dims the screen behind (hasShadowBg), closes on back / outside taps as the Builder set, caps its
// width at maxWidth. CenterPopupView centres the layout; BubbleAttachPopupView draws it as a bubble by atView.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsControllerCompat
import com.lxj.xpopup.util.XPopupUtils

/** The options a [com.lxj.xpopup.XPopup.Builder] collects. */
class PopupInfo {
    var isDestroyOnDismiss = false
    var dismissOnBackPressed = true
    var dismissOnTouchOutside = true
    var isLightNavigationBar = false
    var hasBlurBg = false
    var hasShadowBg = true
    var maxWidth = 0
    var atView: View? = null
    var offsetY = 0
}

abstract class BasePopupView(context: Context) : FrameLayout(context) {
    var popupInfo = PopupInfo()
    /** The inflated getImplLayoutId() layout. */
    protected lateinit var contentView: View
    private var dialog: Dialog? = null

    val isShow: Boolean get() = dialog?.isShowing == true

    protected open fun getImplLayoutId(): Int = 0

    /** Runs once the layout is inflated, before the first show. */
    protected open fun onCreate() {}

    open fun show(): BasePopupView {
        if (isShow) return this
        val info = popupInfo
        val d = dialog ?: Dialog(context, android.R.style.Theme_Translucent_NoTitleBar).also { d ->
            contentView = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
            val lp = contentView.layoutParams
            val width = if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT && info.maxWidth > 0) info.maxWidth else lp.width
            addView(contentView, LayoutParams(width, lp.height, Gravity.CENTER))
            (parent as? ViewGroup)?.removeView(this)
            d.setContentView(this, ViewGroup.LayoutParams(-1, -1))
            d.setCancelable(false)
            // Back goes through dismiss(), so subclasses overriding it see every close.
            d.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) dismiss()
                keyCode == KeyEvent.KEYCODE_BACK
            }
            d.setOnDismissListener { if (popupInfo.isDestroyOnDismiss) destroy() }
            dialog = d
            onCreate()
        }
        setBackgroundColor(if (info.hasShadowBg) 0x7F000000 else Color.TRANSPARENT)
        d.window?.let { w ->
            WindowInsetsControllerCompat(w, w.decorView).isAppearanceLightNavigationBars = info.isLightNavigationBar
            if (info.hasBlurBg && Build.VERSION.SDK_INT >= 31) w.setBackgroundBlurRadius(XPopupUtils.dp2px(context, 20f))
        }
        // The dialog appears in one step here, whereas XPopup animates a popup in: the shadow
        // fades in and the content scales or slides into place.
        d.show()
        return this
    }

    open fun dismiss() {
        // This closes the dialog at once, whereas XPopup first plays the popup's dismiss animation
        // and only then removes it.
        dialog?.dismiss()
    }

    private fun destroy() {
        removeAllViews()
        dialog = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val max = popupInfo.maxWidth
        if (max > 0 && this::contentView.isInitialized && contentView.measuredWidth > max) {
            contentView.layoutParams.width = max
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /** A tap outside the layout closes the popup when dismissOnTouchOutside; taps never reach the screen below. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside && this::contentView.isInitialized) {
            val c = contentView
            val x = event.x.toInt()
            val y = event.y.toInt()
            if (x < c.left || x > c.right || y < c.top || y > c.bottom) dismiss()
        }
        return true
    }
}

open class CenterPopupView(context: Context) : BasePopupView(context)

/** Shows its layout on a white bubble whose arrow points at the Builder's atView (below it, or above if no room). */
open class BubbleAttachPopupView(context: Context) : BasePopupView(context) {
    private var arrowWidth = XPopupUtils.dp2px(context, 10f)
    private var arrowHeight = XPopupUtils.dp2px(context, 10f)
    private var bubbleRadius = XPopupUtils.dp2px(context, 6f)
    private var arrowRadius = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var arrowX = -1f
    private var arrowTip = 0f
    private var arrowBase = 0f

    fun setArrowWidth(px: Int) = apply { arrowWidth = px }
    fun setArrowHeight(px: Int) = apply { arrowHeight = px }
    fun setBubbleRadius(px: Int) = apply { bubbleRadius = px }
    fun setArrowRadius(px: Int) = apply { arrowRadius = px }

    init {
        setWillNotDraw(false)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val anchor = popupInfo.atView ?: return
        val c = contentView
        val a = IntArray(2).also { anchor.getLocationOnScreen(it) }
        val me = IntArray(2).also { getLocationOnScreen(it) }
        val ax = a[0] - me[0] + anchor.width / 2
        val below = a[1] - me[1] + anchor.height + popupInfo.offsetY
        val above = a[1] - me[1] - popupInfo.offsetY
        val x = (ax - c.measuredWidth / 2).coerceIn(0, (width - c.measuredWidth).coerceAtLeast(0))
        val down = below + arrowHeight + c.measuredHeight <= height
        val y = if (down) below + arrowHeight else above - arrowHeight - c.measuredHeight
        c.layout(x, y, x + c.measuredWidth, y + c.measuredHeight)
        arrowX = ax.toFloat()
        arrowTip = (if (down) below else above).toFloat()
        arrowBase = (if (down) y else y + c.measuredHeight).toFloat()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (childCount > 0) {
            val c = contentView
            paint.pathEffect = null
            val r = bubbleRadius.toFloat()
            canvas.drawRoundRect(RectF(c.left.toFloat(), c.top.toFloat(), c.right.toFloat(), c.bottom.toFloat()), r, r, paint)
            if (arrowX >= 0) {
                paint.pathEffect = if (arrowRadius > 0) CornerPathEffect(arrowRadius.toFloat()) else null
                canvas.drawPath(Path().apply {
                    moveTo(arrowX - arrowWidth / 2f, arrowBase)
                    lineTo(arrowX, arrowTip)
                    lineTo(arrowX + arrowWidth / 2f, arrowBase)
                    close()
                }, paint)
            }
        }
        super.dispatchDraw(canvas)
    }
}
