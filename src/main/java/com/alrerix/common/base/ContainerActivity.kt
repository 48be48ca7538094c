package com.alrerix.common.base

import com.alrerix.common.R
import com.alrerix.common.databinding.ActivityContainerBinding

/**
 * Hosts one fragment, named by the FRAGMENT extra (a class name), with the BUNDLE extra as its
 * arguments, in R.id.content.
 */
class ContainerActivity : BaseActivity<ActivityContainerBinding>(R.layout.activity_container) {

    companion object {
        const val FRAGMENT = "fragment"
        const val BUNDLE = "bundle"
    }

    override fun initView() {
        super.initView()
        // After a re-creation the fragment manager has already restored the fragment.
        if (supportFragmentManager.findFragmentById(R.id.content) != null) return
        val name = intent.getStringExtra(FRAGMENT) ?: return finish()
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
        fragment.arguments = intent.getBundleExtra(BUNDLE)
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }
}
