/*
 * An immutable value for one tag-editor cell: its id, its name, whether it is the add cell and
 * whether it is highlighted.
 */
package com.fennomex.camera.lite.tags;

/** A cell of the tag editor: a user's tag, or the "add" placeholder; a highlighted tag stands out. */
public final class FlowTagBean {
    /**
     * The only public field, read directly; the other fields are read through getters.
     */
    public final long id;
    private final String name;
    private final boolean add;
    private final boolean highlight;

    public FlowTagBean(long id, String name, boolean isAdd, boolean isHighlight) {
        this.id = id;
        this.name = name;
        this.add = isAdd;
        this.highlight = isHighlight;
    }

    public String getName() {
        return name;
    }

    public boolean isAdd() {
        return add;
    }

    public boolean isHighlight() {
        return highlight;
    }
}
