package com.syrelor.suicTh;

import java.util.Comparator;
import java.util.HashMap;

public final class MediaMapComparator implements Comparator {
    public final boolean ascending;
    public final boolean numeric;
    public final String key;
    public final boolean reversed;

    // Compares two maps by their values under key: as numbers when ascending is set, otherwise as strings.
    // reversed picks the direction of the order.
    public MediaMapComparator(boolean ascending, boolean numeric, String key, boolean reversed) {
        this.ascending = ascending;
        this.numeric = numeric;
        this.key = key;
        this.reversed = reversed;
    }

    /**
     * Each map must hold a non-null value under key, or toString throws. With ascending set, the
     * values must parse as doubles, or NumberFormatException is thrown. numeric only chooses
     * parseDouble or valueOf, and both compare the same. NaN compares equal to everything.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        HashMap map1 = (HashMap) o1;
        HashMap map2 = (HashMap) o2;
        if (this.ascending) {
            // When reversed is true the smallest comes first; when false, the largest.
            if (this.reversed) {
                if (this.numeric) {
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
            } else if (this.numeric) {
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
        // before "9". reversed true gives ascending order.
        return this.reversed ? map1.get(this.key).toString().compareTo(map2.get(this.key).toString()) : map2.get(this.key).toString().compareTo(map1.get(this.key).toString());
    }
}
