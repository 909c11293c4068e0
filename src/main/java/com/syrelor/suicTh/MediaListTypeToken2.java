package com.syrelor.suicTh;

import java.util.ArrayList;
import java.util.HashMap;

import l5.a_2;

/**
 * Empty subclass that keeps the generic type ArrayList<HashMap<String, Object>> readable at
 * runtime through its superclass.
 */
class MediaListTypeToken2 extends a_2< ArrayList<HashMap<String, Object>>> {
    public MediaListTypeToken2() {
    }
}
