/*
 * Declares a ViewModel subclass with no state and no methods of its own.
 */
package com.ralrovel.ionic.ui.login.viewmodel

import androidx.lifecycle.ViewModel

class LoginPhoneViewModel : ViewModel() {

}
