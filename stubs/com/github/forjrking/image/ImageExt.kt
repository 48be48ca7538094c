// Stand-in for the forJrking ImageExt library (not served here): ImageView.load(Any). Nothing is fetched from
// the network here: resource ids, drawables, bitmaps, files and local paths/URIs are shown; a remote URL (or
// anything else) leaves the view empty.
package com.github.forjrking.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import java.io.File

fun ImageView.load(source: Any?) {
    when {
        source is Int -> setImageResource(source)
        source is Drawable -> setImageDrawable(source)
        source is Bitmap -> setImageBitmap(source)
        source is File -> setImageURI(Uri.fromFile(source))
        source is Uri -> setImageURI(source)
        source is String && !source.startsWith("http://") && !source.startsWith("https://") -> setImageURI(Uri.parse(source))
        else -> setImageDrawable(null)
    }
}
