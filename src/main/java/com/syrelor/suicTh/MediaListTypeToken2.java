package com.syrelor.suicTh;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Empty subclass that keeps the generic type ArrayList<HashMap<String, Object>> readable at
 * runtime through its superclass.
 */
class MediaListTypeToken2 extends TypeToken< ArrayList<HashMap<String, Object>>> {
    public MediaListTypeToken2() {
    }
}
