package com.alrerix.common.util

object RegexUtils {
    /** Mainland China mobile number: 11 digits, starting 13x-19x. */
    private val MOBILE_EXACT = Regex("^1[3-9]\\d{9}$")

    /** Password: 6 to 20 characters, letters and digits only, with at least one of each. */
    private val PASSWORD = Regex("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,20}$")

    @JvmStatic
    fun isMobileExact(input: CharSequence?): Boolean = input != null && MOBILE_EXACT.matches(input)

    @JvmStatic
    fun validate(password: String?): Boolean = password != null && PASSWORD.matches(password)
}
