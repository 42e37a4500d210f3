package com.fennorix.nep.student.utils;

public class AccountUtils {
}
