package com.syrelor.suicTh;

import java.util.ArrayList;
import java.util.HashMap;

// Captures the generic type ArrayList<HashMap<String, Object>>
class MediaListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
    /**
     * An empty subclass, so the full type argument is kept in its superclass signature, which Java
     * retains at runtime.
     */
    public MediaListTypeToken() {}
}
