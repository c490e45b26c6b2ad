/*
 * Computes MD5 digests and renders them as 32-character uppercase hexadecimal strings.
 * MD5Encrpytion hashes raw bytes and maps each nibble through a lookup table. md5 hashes a
 * string's bytes in the platform default charset and builds the hex text with Integer.toHexString.
 */
package com.dorrolia.social.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * Index 0 to 15 maps a nibble to its uppercase hex digit.
     */
    private static char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
    public static final String MD5Encrpytion(byte[] pwd){
        String result = null;
        try{
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(pwd);
            byte tmp[] = md.digest();
            char str[] = new char[16 * 2];
            int n = 0;
            for(int i = 0; i < 16; i++){
                byte b = tmp[i];
                // The byte widens to an int with sign extension, so the mask keeps only the high
                // nibble: for 0xAB the shift gives 0x0FFFFFFA and the mask leaves 0xA, then the
                // low nibble gives 0xB, producing "AB".
                int ii = b >>> 4 & 0xf;
                str[n] = hexDigits[ii];
                n++;
                ii  = b & 0xf;
                str[n] = hexDigits[ii];
                n++;
            }
            result = new String(str);

            for(int i = 0 ; i < str.length;i++){
                if(str[i] >= 97 && str[i] <= 122)
                    str[i] -= 32;
            }
        }
        catch(Exception e){
            // Any failure yields null rather than a hash.
            return null;
        }
        return result;
    }

    public static String md5(String str) {
        String result = "";
        // Null or empty input returns the empty string without hashing.
        if (TextUtils.isEmpty(str)) {
            return result;
        }
        try {
            //该类用于提供信息摘要算法的功能，如 MD5 算法
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bs = messageDigest.digest(str.getBytes());
            for (byte b : bs) {
                // Masking with 0xff maps a negative byte to 0 to 255, and a one-digit result gets
                // a leading zero so each byte gives two characters, e.g. 10 becomes "0a".
                String temp = Integer.toHexString(b & 0xff);
                result += temp.length() == 1 ? "0" + temp : temp;
            }
            result = result.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
