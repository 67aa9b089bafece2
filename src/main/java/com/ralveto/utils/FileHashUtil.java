/*
 * Computes the MD5 of a file by streaming it through a MessageDigest in 8 KB chunks. The 16-byte
 * digest is rendered as 32 lower-case hex characters.
 */
package com.ralveto.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's bytes (hashing text is com.ralveto.remote.security.CryptoUtil.md5Hex).
 */
public class FileHashUtil {

    /** Lower-case hex MD5 of the file's content; "" when it cannot be read. */
    public static String hashFile(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Only the n bytes actually read are fed to the digest, so a short final chunk adds no
            // stale bytes from the previous read.
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // The & 0xFF maps a negative byte to 0–255, so -1 prints "ff" and not a
                // sign-extended value; %02x keeps the leading zero, so 5 prints "05".
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } finally {
            // in stays null when the file could not be opened, so only an opened stream is closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
