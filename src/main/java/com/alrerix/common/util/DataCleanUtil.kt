package com.alrerix.common.util

import android.content.Context
import android.os.Environment
import java.io.File

object DataCleanUtil {
    /** Deletes everything in the internal cache folder and, when mounted, the external one. */
    @JvmStatic
    fun clearAllCache(context: Context) {
        clearDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            clearDir(context.externalCacheDir)
        }
    }

    private fun clearDir(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
