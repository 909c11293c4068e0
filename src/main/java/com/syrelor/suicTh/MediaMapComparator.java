package com.syrelor.suicTh;

import java.util.Comparator;
import java.util.HashMap;

public final class MediaMapComparator implements Comparator {
    public final boolean byNumber;
    public final boolean useParseDouble;
    public final String key;
    public final boolean ascending;

    // Compares two maps by their values under key: as numbers when byNumber is set, otherwise as strings.
    // ascending picks the direction of the order.
    public MediaMapComparator(boolean byNumber, boolean useParseDouble, String key, boolean ascending) {
        this.byNumber = byNumber;
        this.useParseDouble = useParseDouble;
        this.key = key;
        this.ascending = ascending;
    }

    /**
     * Each map must hold a non-null value under key, or toString throws. With byNumber set, the
     * values must parse as doubles, or NumberFormatException is thrown. useParseDouble only chooses
     * parseDouble or valueOf, and both compare the same. NaN compares equal to everything.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        HashMap map1 = (HashMap) o1;
        HashMap map2 = (HashMap) o2;
        if (this.byNumber) {
            // When ascending is true the smallest comes first; when false, the largest.
            if (this.ascending) {
                if (this.useParseDouble) {
                    if (Double.parseDouble(map1.get(key).toString()) < Double.parseDouble(map2.get(key).toString())) {
                        return -1;
                    }
                    if (!(Double.parseDouble(map1.get(this.key).toString()) > Double.parseDouble(map2.get(this.key).toString()))) {
                        return 0;
                    }
                } else {
                    if (Double.valueOf(map1.get(this.key).toString()) < Double.valueOf(map2.get(this.key).toString())) {
                        return -1;
                    }
                    if (!(Double.valueOf(map1.get(this.key).toString()) > Double.valueOf(map2.get(this.key).toString()))) {
                        return 0;
                    }
                }
            } else if (this.useParseDouble) {
                if (Double.parseDouble(map1.get(key).toString()) > Double.parseDouble(map2.get(key).toString())) {
                    return -1;
                }
                if (!(Double.parseDouble(map1.get(this.key).toString()) < Double.parseDouble(map2.get(this.key).toString()))) {
                    return 0;
                }
            } else {
                if (Double.valueOf(map1.get(this.key).toString()) > Double.valueOf(map2.get(this.key).toString())) {
                    return -1;
                }
                if (!(Double.valueOf(map1.get(this.key).toString()) < Double.valueOf(map2.get(this.key).toString()))) {
                    return 0;
                }
            }
            return 1;
        }
        // Plain String.compareTo is case-sensitive and character by character, so "10" sorts
        // before "9". ascending true sorts from lowest to highest.
        return this.ascending ? map1.get(this.key).toString().compareTo(map2.get(this.key).toString()) : map2.get(this.key).toString().compareTo(map1.get(this.key).toString());
    }
}
