/*
 * Draws an EditText as a row of equal rounded boxes, one per allowed character, each entered
 * character centred in its box. The next empty box is outlined in the selected colour. init reads
 * the styled attributes and takes the length from a LengthFilter already set, else 6. It then
 * replaces the filters with just that one and hides the cursor and background, so only onDraw's
 * boxes show. Each text change calls the listener and redraws.
 */
package com.ralrovel.ionic.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.ralrovel.ionic.R

/**
 * Code input drawn as one box per character (the count is android:maxLength, 6 by default).
 * The listener hears the text on every change, and whether all boxes are filled.
 */
class MNPasswordEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    private val maxLength: Int
    private val borderColor: Int
    private val borderSelectedColor: Int
    private val itemMargin: Float
    private val radius: Float
    private val textColor: Int
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: ((String, Boolean) -> Unit)? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MNPasswordEditText)
        borderColor = a.getColor(R.styleable.MNPasswordEditText_psw_border_color, Color.GRAY)
        borderSelectedColor = a.getColor(R.styleable.MNPasswordEditText_psw_border_selected_color, Color.BLUE)
        itemMargin = a.getDimension(R.styleable.MNPasswordEditText_psw_item_margin, 0f)
        radius = a.getDimension(R.styleable.MNPasswordEditText_psw_border_radius, 6f)
        textColor = a.getColor(R.styleable.MNPasswordEditText_psw_text_color, Color.BLACK)
        a.recycle()
        // Any other InputFilter set earlier is dropped by the next line, which keeps only the
        // length filter.
        maxLength = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: 6
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        isCursorVisible = false
        background = null
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // With maxLength 6, "1234" reports false and "123456" true; clearText also reaches
                // here, reporting "" and false.
                listener?.invoke(text, text.length == maxLength)
                invalidate()
            }
        })
    }

    fun setOnTextChangeListener(listener: (String, Boolean) -> Unit) {
        this.listener = listener
    }

    fun clearText() {
        setText("")
    }

    override fun onDraw(canvas: Canvas) {
        val text = text?.toString() ?: ""
        // Example: width 600, margin 12 and 6 boxes give (600 - 60) / 6 = 90 px per box, with
        // lefts at 0, 102, 204 and so on.
        val itemWidth = (width - itemMargin * (maxLength - 1)) / maxLength
        paint.textSize = textSize
        paint.textAlign = Paint.Align.CENTER
        for (i in 0 until maxLength) {
            val left = i * (itemWidth + itemMargin)
            // Inset by 1 px on each side so the 2 px stroke stays inside the view's bounds.
            val box = RectF(left + 1, 1f, left + itemWidth - 1, height - 1f)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            // The box at index text.length is the next to fill; when all are filled, i never
            // reaches that index and no box is highlighted.
            paint.color = if (i == text.length) borderSelectedColor else borderColor
            canvas.drawRoundRect(box, radius, radius, paint)
            if (i < text.length) {
                paint.style = Paint.Style.FILL
                paint.color = textColor
                // Subtracting half of ascent plus descent puts the glyph's vertical middle on the
                // box's centre line.
                canvas.drawText(text[i].toString(), box.centerX(), box.centerY() - (paint.ascent() + paint.descent()) / 2, paint)
            }
        }
    }
}
