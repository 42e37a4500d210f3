package com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction;

/**
 * Declared as a field of the status screen, which never sets or calls it.
 */
class DynamicListHelper {
}
