/*
 * Declares an empty class with no members or behavior.
 */
package com.ralrovel.ionic.dialog

class IndicatorAdapter
