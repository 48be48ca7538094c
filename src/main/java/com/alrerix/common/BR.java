/*
 * Declares the binding-variable ids, here only the catch-all id 0.
 */
package com.alrerix.common;

public class BR {
  public static final int _all = 0;
}
