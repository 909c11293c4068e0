/*
 * Empty package-private class whose only member is a public no-argument constructor.
 */
package com.syrelor.suicTh;

class SubtitleUtils {

    public SubtitleUtils() {}

}
