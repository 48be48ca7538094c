/*
 * Requests nothing itself; holds a label and enabled flag together.
 */
package com.ralrovel.ionic.ui.account.viewmodel

data class Retry(val txt: String, var isEnabled: Boolean = true)
