/*
 * Opens a web page by launching ContainerActivity with WebViewFragment's class name and a bundle
 * holding the URL, the toolbar flag and the title. The Context version also passes isNotLoading,
 * while the Fragment version leaves it out and resolves its context first.
 */
package com.ralrovel.ionic.constants

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alrerix.common.base.ContainerActivity
import com.ralrovel.ionic.ui.web.WebViewFragment

fun Context.startWebViewFragment(
  url: String,
  isShowToolBar: Boolean = false,
  titleStr: String = "",
  isNotLoading: Boolean = false
) {
  startActivity(Intent(this, ContainerActivity::class.java).apply {
    putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
    putExtra(
      ContainerActivity.BUNDLE, bundleOf(
        "webViewUrl" to url,
        "isShowToolBar" to isShowToolBar,
        "titleStr" to titleStr,
        "isNotLoading" to isNotLoading
      )
    )
  })
}

fun Fragment.startWebViewFragment(
  url: String,
  isShowToolBar: Boolean = false,
  titleStr: String = "",
  ) {
  // requireContext throws IllegalStateException when the fragment is not attached, so call this
  // only while it is attached.
  val context = requireContext()
  context.startActivity(
    Intent(
      context,
      ContainerActivity::class.java
    ).apply {
      putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
      putExtra(
        ContainerActivity.BUNDLE, bundleOf(
          "webViewUrl" to url,
          "isShowToolBar" to isShowToolBar,
          "titleStr" to titleStr,
        )
      )
    })
}
