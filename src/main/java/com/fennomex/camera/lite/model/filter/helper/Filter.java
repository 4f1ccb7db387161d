/*
 * Describes one filter by name, group and type, with thumbnail source fields that may change after
 * creation.
 */
package com.fennomex.camera.lite.model.filter.helper;

/**
 * A colour filter. Type 2 marks the light filters; fromSource 0 takes the preset thumbnail from
 * localDrawableId and 1 from onLinePreviewPath.
 */
public class Filter {
    public final String name;
    public final String group;
    public final int type;
    public final int localDrawableId;
    public int fromSource;
    public String onLinePreviewPath;
    public boolean isNewResource;

    public Filter(String name, String group, int type, int localDrawableId) {
        this.name = name;
        this.group = group;
        this.type = type;
        this.localDrawableId = localDrawableId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Filter)) {
            return false;
        }
        Filter other = (Filter) o;
        // Equal when name and group match, a null group matching only another null group; the hash
        // uses the name alone, so equal filters always hash alike.
        return name.equals(other.name) && String.valueOf(group).equals(String.valueOf(other.group));
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
