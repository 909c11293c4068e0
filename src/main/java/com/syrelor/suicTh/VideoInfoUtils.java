/*
 * Empty public class with no members or behavior.
 */
package com.syrelor.suicTh;

public class VideoInfoUtils {
}
