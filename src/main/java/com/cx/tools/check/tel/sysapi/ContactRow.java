/*
 * One contacts Data row as copied from the cursor by ContactReader.
 */
package com.cx.tools.check.tel.sysapi;

public class ContactRow implements Comparable {

    public int contactId;
    public int rowId;
    public String mimeType;
    public String label;
    public String value;

    /**
     * Orders by row id; a null argument counts as smaller, giving 1.
     */
    public int compareByRowId(ContactRow o) {
        if (o == null) {
            return 1;
        }
        return this.rowId - o.rowId;
    }

    @Override
    public int compareTo(Object o) {
        return compareByRowId((ContactRow) o);
    }
}
