// Stand-in for the JCore SDK's consent switch (not served here): records whether the app allowed data collection.
package cn.jiguang.api.utils

import android.content.Context

object JCollectionAuth {
    /** The last consent given (a test may read it). */
    @JvmStatic
    var isAuth = false
        private set

    @JvmStatic
    fun setAuth(context: Context, auth: Boolean) {
        isAuth = auth
    }
}
