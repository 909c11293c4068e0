/*
 * Declares a public class with no fields or methods, carrying no state or behaviour.
 */
package com.syrelor.suicTh.util;

public class ClipboardUtils {

}
