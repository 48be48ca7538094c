/*
 * Account-security screen with two rows, each opening another fragment through
 * startContainerActivity by its canonical class name: one opens CancelFragment and the other opens
 * SetPasswordFragment, with debounced clicks.
 */
package com.ralrovel.ionic.ui.account

import com.alrerix.common.base.BaseFragment
import com.alrerix.common.ktx.doOnDebouncingClick
import com.ralrovel.ionic.R
import com.ralrovel.ionic.databinding.FragmentAccountSafeBinding

class AccountSafeFragment : BaseFragment<FragmentAccountSafeBinding>(R.layout.fragment_account_safe) {


    override fun initListener() {
        super.initListener()
        binding.stvAccCancel.doOnDebouncingClick {
            startContainerActivity(CancelFragment::class.java.canonicalName)
        }
        binding.setPassword.doOnDebouncingClick {
            startContainerActivity(SetPasswordFragment::class.java.canonicalName)
        }
    }
}
