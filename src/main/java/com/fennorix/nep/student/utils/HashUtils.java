/*
 * Hashes a string with MessageDigest and returns the digest as lowercase hex, two characters per
 * byte.
 */
package com.fennorix.nep.student.utils;

import java.security.MessageDigest;

/**
 * HASH UTILS.
 *
 */
public class HashUtils {
    public static String computeHexDigest(String arg) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        char[] arr = arg.toCharArray();
        byte[] tmp = new byte[arr.length];

        for (int i = 0; i < arr.length; i++) {
            // The cast keeps only the low 8 bits of each char, so a char like 0x4E2D contributes
            // just 0x2D.
            tmp[i] = (byte) arr[i];
        }

        byte[] b = digest.digest(tmp);

        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int value = (b[i] & 0xFF);
            // Pads values below 16, so 0x0A becomes "0a" rather than "a".
            if (value < 16) {
                hexString.append("" + "0");
            }
            hexString.append(Integer.toHexString(value));
        }

        return hexString.toString();
    }

}
