// Stand-in for BaseRecyclerViewAdapterHelper 2.x SectionEntity: a list entry that is either a
// section header (with its title) or an item of type T.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {

    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
