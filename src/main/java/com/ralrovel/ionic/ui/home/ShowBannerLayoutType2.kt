/*
 * Layout selector ignoring item and position and always returning the stored layout.
 */
package com.ralrovel.ionic.ui.home

class ShowBannerLayoutType2(private val layout: Int)
    : (Any, Int) -> Int {
    override fun invoke(item: Any, position: Int) = layout
}
