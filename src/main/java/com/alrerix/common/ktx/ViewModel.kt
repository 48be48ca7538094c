/*
 * Extension overloads fetch a ViewModel from a ViewModelProvider, either by key or by class alone,
 * and then pass the caller's context to it when it is a BaseViewModel.
 */
package com.alrerix.common.ktx

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alrerix.common.base.BaseViewModel

fun <T : ViewModelProvider, V : ViewModel> T.get(
    key: String,
    modelClass: Class<V>,
    context: FragmentActivity
): V {
    // Member functions take precedence over extensions, so this calls the provider's own get
    // instead of recursing. A model already stored under the key is returned again, so addContext
    // can run on the same instance more than once.
    val viewModel: V = this.get(key, modelClass)
    if (viewModel is BaseViewModel) {
        viewModel.addContext(context)
    }
    return viewModel
}

fun <T : ViewModelProvider, V : ViewModel> T.get(
    key: String,
    modelClass: Class<V>,
    context: Context
): V {
    val viewModel: V = this.get(key, modelClass)
    if (viewModel is BaseViewModel) {
        viewModel.addContext(context)
    }
    return viewModel
}

fun <T : ViewModelProvider, V : ViewModel> T.get(
    modelClass: Class<V>,
    context: FragmentActivity
): V {
    val viewModel: V = this.get(modelClass)
    if (viewModel is BaseViewModel) {
        viewModel.addContext(context)
    }
    return viewModel
}

fun <T : ViewModelProvider, V : ViewModel> T.get(
    modelClass: Class<V>,
    context: Context
): V {
    val viewModel: V = this.get(modelClass)
    if (viewModel is BaseViewModel) {
        viewModel.addContext(context)
    }
    return viewModel
}
