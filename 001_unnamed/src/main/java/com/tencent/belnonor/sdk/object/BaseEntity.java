package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.interfaces.IEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A record as a list of vCard lines (property name, labels, value) with a read position, as the
 * DAOs and the vCard codecs exchange it.
 */
public abstract class BaseEntity implements IEntity {

    protected ArrayList lines = new ArrayList();

    private String id = null;

    private int position = 0;

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    /** The values of the record's CATEGORIES lines, its groups. */
    @Override
    public List getGroupIds() {
        List ids = new ArrayList();
        for (int i = 0; i < lines.size(); i++) {
            VCardLine line = (VCardLine) lines.get(i);
            if (line != null && "CATEGORIES".equals(line.get(0)) && line.get(2).length() > 0) {
                ids.add(line.get(2));
            }
        }
        return ids;
    }

    @Override
    public void putValue(VCardLine value) {
        lines.add(value);
    }

    /** The line at the read position, or null past the end. */
    @Override
    public VCardLine getCurrentValue() {
        if (position < 0 || position >= lines.size()) {
            return null;
        }
        return (VCardLine) lines.get(position);
    }

    @Override
    public boolean moveToNext() {
        if (position >= lines.size()) {
            return false;
        }
        position++;
        return position < lines.size();
    }

    @Override
    public boolean moveToFirst() {
        position = 0;
        return !lines.isEmpty();
    }

    @Override
    public boolean isEmpty() {
        return lines.isEmpty();
    }

    @Override
    public boolean isLast() {
        return position == lines.size() - 1;
    }

    @Override
    public boolean isAfterLast() {
        return position >= lines.size();
    }

    /** True when a line changes the record's group membership or its numbers. */
    @Override
    public boolean isEditGroupNumberData() {
        for (int i = 0; i < lines.size(); i++) {
            VCardLine line = (VCardLine) lines.get(i);
            if (line != null && line.isModified() && ("CATEGORIES".equals(line.get(0)) || "TEL".equals(line.get(0)))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return lines.size();
    }
}
