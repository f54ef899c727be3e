/*
 * Orders ImagesModel objects by noteId, largest first: ids 5 and 3 give diff 2, hence -1, so 5
 * sorts first, and equal ids return 0. Arguments that are not ImagesModel fail the cast.
 */
package com.cx.module.data.model;

final class ImagesDateComparator implements java.util.Comparator {

    // Larger noteId sorts first
    public int compareByNoteId(ImagesModel lhs, ImagesModel rhs) {
        int rc = 0;
        long diff = lhs.noteId - rhs.noteId;
        if (diff > 0) {
            rc = -1;
        } else if (diff < 0) {
            rc = 1;
        }
        return rc;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByNoteId((ImagesModel) lhs, (ImagesModel) rhs);
    }
}
