/*
 * Describes where a configuration source comes from: a name that decides equality, a priority that
 * decides ordering, and the parser that sources use to read their raw data.
 */
package com.netease.nrtc.utility.config2;

import com.netease.nrtc.utility.config.parser.ConfigParser;

public final class ConfigOrigin implements Comparable {

    public final String name;

    public final int priority;

    public final ConfigParser parser;

    public ConfigOrigin(String name, int priority, ConfigParser parser) {
        this.name = name;
        this.priority = priority;
        this.parser = parser;
    }

    public final int comparePriority(ConfigOrigin another) {
        // Subtracts the priorities. For example, 3 against 7 gives -4, so the lower priority sorts
        // first. The same instance short-circuits to 0.
        return this == another ? 0 : priority - another.priority;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares only the name, so origins with different priorities still count as equal. The
        // name must be non-null.
        return obj == this || (obj instanceof ConfigOrigin) && name.equals(((ConfigOrigin) obj).name);
    }

    @Override
    public final int compareTo(Object another) {
        return comparePriority((ConfigOrigin) another);
    }
}
