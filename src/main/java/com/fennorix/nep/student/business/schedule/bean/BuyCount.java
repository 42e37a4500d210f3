/*
 * Empty serializable type with no fields or behaviour of its own.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;

public class BuyCount implements Serializable {

}
