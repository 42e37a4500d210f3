/*
 * Lets a row adapter read the hosting screen's current type code.
 */
package com.fennorix.nep.student.business.directseed;

/**
 * A live/replay list screen that tells its rows which type it shows (DirectListAdapter reads it).
 */
public interface TypeCodeHost {
    String getTypeCode();
}
