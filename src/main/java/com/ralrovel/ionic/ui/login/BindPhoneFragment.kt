/*
 * Declares a fragment whose layout and view binding come from fragment_bind_phone.
 */
package com.ralrovel.ionic.ui.login

import com.alrerix.common.base.BaseFragment
import com.ralrovel.ionic.R
import com.ralrovel.ionic.databinding.FragmentBindPhoneBinding

class BindPhoneFragment : BaseFragment<FragmentBindPhoneBinding>(R.layout.fragment_bind_phone)
