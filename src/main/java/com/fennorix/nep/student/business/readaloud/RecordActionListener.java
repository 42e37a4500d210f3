/*
 * RecordListFragment implements this to delete or play the chosen record.
 */
package com.fennorix.nep.student.business.readaloud;

public interface RecordActionListener<E> {
    void onDelete(E item);

    void onPlay(E item);
}
