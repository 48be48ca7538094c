/*
 * Banner adapter that shows each item of the data list in a single ImageView, loading the item
 * through the image library's load extension.
 */
package com.ralrovel.ionic.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralrovel.ionic.R
import com.github.forjrking.image.load
import com.youth.banner.adapter.BannerAdapter

/**
 * banner适配器显示图片
 */

class ImgBannerAdapter(val mContext: Context, mDatas: List<Any>) :
    BannerAdapter<Any, ImgBannerAdapter.BannerViewHolder>(mDatas) {
    inner class BannerViewHolder(val itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val iv: ImageView = itemView.findViewById(R.id.iv)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_imageview_layout, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(
        holder: BannerViewHolder?,
        data: Any,
        position: Int,
        size: Int
    ) {
        // If the holder is null, nothing is loaded.
        holder?.iv?.load(data)
    }

}
