/*
 * Declares a marker interface with no methods, so implementing it needs no code.
 */
package com.syrelor.suicTh.mediamanager;

public interface MediaLoadListener {
}
