// Stand-in for the drake BRV library (not served here): a RecyclerView adapter whose rows are picked by model
// class (addType), bound through data binding (getBinding) and given click listeners by view id (onClick).
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class -> layout chooser; a row's layout id is also its view type. */
    @PublishedApi internal val typePool = LinkedHashMap<Class<*>, Any.(position: Int) -> Int>()
    private var onCreate: (BindingViewHolder.(viewType: Int) -> Unit)? = null
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clicks = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()
    private var list: ArrayList<Any?>? = null

    /** Setting copies the list and redraws every row. */
    var models: List<Any?>?
        get() = list
        set(value) {
            list = value?.let { ArrayList(it) }
            notifyDataSetChanged()
        }

    /** Appends rows after the current ones. */
    fun addModels(models: List<Any?>?) {
        if (models.isNullOrEmpty()) return
        val all = list ?: ArrayList<Any?>().also { list = it }
        val start = all.size
        all.addAll(models)
        notifyItemRangeInserted(start, models.size)
    }

    inline fun <reified M : Any> addType(@LayoutRes layout: Int) {
        typePool[M::class.javaObjectType] = { layout }
    }

    inline fun <reified M : Any> addType(noinline block: Any.(position: Int) -> Int) {
        typePool[M::class.javaObjectType] = block
    }

    fun onCreate(block: BindingViewHolder.(viewType: Int) -> Unit) { onCreate = block }

    fun onBind(block: BindingViewHolder.() -> Unit) { onBind = block }

    /** [block] runs when the view with one of [id] inside a row (or the row itself) is clicked. */
    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        id.forEach { clicks[it] = block }
    }

    fun <M> getModel(position: Int): M = list!![position] as M

    override fun getItemCount() = list?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = list!![position] ?: throw NullPointerException("Null model at $position")
        val block = typePool[model.javaClass]
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("No addType<${model.javaClass.name}>() for position $position")
        return model.block(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        clicks.forEach { (id, block) ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
        onCreate?.invoke(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = list!![position]
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var model: Any? = null
        private var binding: ViewDataBinding? = null

        /** The model this row was last bound to. */
        fun <M> getModel(): M = model as M

        /** The row's data binding (the layout root carries its "layout/..._0" tag). */
        fun <B : ViewDataBinding> getBinding(): B =
            (binding ?: DataBindingUtil.bind<B>(itemView)!!.also { binding = it }) as B

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById(id)
    }
}
