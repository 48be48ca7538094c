package com.alrerix.common.ext

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Sets the text colour from a colour resource id. */
fun TextView.setColor(@ColorRes id: Int) = setTextColor(ContextCompat.getColor(context, id))
