package com.fennorix.nep.student.business.collegestudent.collageStudentDynamicFunction;

/**
 * Declared as a field of the college student's status screen, which never sets or calls it.
 */
class DynamicHelper {
}
