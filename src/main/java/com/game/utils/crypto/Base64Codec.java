/*
 * Hand-written Base64 using the + and / alphabet and = padding. encode packs each group of three
 * bytes into a 24-bit int and emits four alphabet characters, then pads a one- or two-byte tail.
 * decode collects the output of decodeTo, which maps characters back through decodeSextet and
 * writes the bytes to a stream. Encoded output has no line breaks; decoding skips whitespace and
 * control characters only before each group of four.
 */
package com.game.utils.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {

    /**
     * The array index is the 6-bit value, and decodeSextet is its inverse.
     */
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * '=' maps to 0 so padded groups decode with the same arithmetic; any other character outside
     * the alphabet throws RuntimeException.
     */
    private static int decodeSextet(char code) {
        if (code >= 'A' && code <= 'Z')
            return code - 'A';
        else if (code >= 'a' && code <= 'z')
            return code - 'a' + 26;
        else if (code >= '0' && code <= '9')
            return code - '0' + 26 + 26;
        else if (code == '+')
            return 62;
        else if (code == '/')
            return 63;
        else if (code == '=')
            return 0;
        else
            throw new RuntimeException("unexpected code: " + code);
    }

    /*
     * Encodes bytes into Base64
     *
     * @param octetString bytes to encode
     *
     * @return Base64 text of the bytes
     */
    public static String encode(byte[] octetString) {
        int bit24;
        int bit6;

        // Capacity is only a starting guess; the real length is 4 * ceil(n / 3), for example 8
        // characters for 6 bytes.
        StringBuffer out = new StringBuffer((octetString.length * 3) / 2);
        // Last index at which a full three-byte group still fits; for fewer than 3 bytes it is
        // negative, so the loop is skipped.
        int end = octetString.length - 3;
        int i = 0;
        int n = 0;

        while (i <= end) {
            // Masking with 0xff stops negative bytes from sign-extending into the higher bits.
            bit24 = ((octetString[i] & 0xff) << 16) | ((octetString[i + 1] & 0xff) << 8)
                    | (octetString[i + 2] & 0xff);

            bit6 = (bit24 >> 18) & 0x3f;
            out.append(ALPHABET[bit6]);

            bit6 = (bit24 >> 12) & 0x3f;
            out.append(ALPHABET[bit6]);

            bit6 = (bit24 >> 6) & 0x3f;
            out.append(ALPHABET[bit6]);

            bit6 = bit24 & 0x3f;
            out.append(ALPHABET[bit6]);

            i += 3;

            if (n++ >= 14) {
                n = 0;
            }
        }
        // Two bytes left give three characters plus one '='. When i equals the length, no tail
        // remains, so an empty array yields an empty string.
        if (i == octetString.length - 2) {
            bit24 = ((octetString[i] & 0xff) << 16) | ((octetString[i + 1] & 0xff) << 8);

            bit6 = (bit24 >> 18) & 0x3f;
            out.append(ALPHABET[bit6]);

            bit6 = (bit24 >> 12) & 0x3f;
            out.append(ALPHABET[bit6]);

            bit6 = (bit24 >> 6) & 0x3f;
            out.append(ALPHABET[bit6]);

            out.append("=");
        } else if (i == octetString.length - 1) {
            bit24 = ((octetString[i] & 0xff) << 16);

            bit6 = (bit24 >> 18) & 0x3f;
            out.append(ALPHABET[bit6]);

            bit6 = (bit24 >> 12) & 0x3f;
            out.append(ALPHABET[bit6]);

            out.append("==");
        }

        return out.toString();
    }

    /*
     * Decodes Base64 text
     *
     * @param b64Coding Base64 text to decode
     *
     * @param out output stream where the octets are written to
     */
    private static void decodeTo(String b64Coding, OutputStream out) throws IOException {
        int bit24, b1, b2, b3, b4;

        int x = 0;
        int maxEls = b64Coding.length();

        // ignore all special characters, stop at the end of the stream
        while (x < maxEls && b64Coding.charAt(x) <= ' ')
            ++x;

        // Empty or all-whitespace text writes nothing.
        if (x == maxEls)
            return;

        // Expects four characters to follow; a truncated group throws
        // StringIndexOutOfBoundsException from charAt.
        b1 = decodeSextet(b64Coding.charAt(x));
        b2 = decodeSextet(b64Coding.charAt(x + 1));
        b3 = decodeSextet(b64Coding.charAt(x + 2));
        b4 = decodeSextet(b64Coding.charAt(x + 3));

        // For "YQ==", the sextets are 24, 16, 0 and 0, so bit24 is 0x610000 and only byte 0x61 is
        // written before the '=' check returns.
        bit24 = (b1 << 18) + (b2 << 12) + (b3 << 6) + b4;

        out.write((bit24 >> 16) & 0xff);

        // Padding ends decoding at once, so any text after a padded group is ignored.
        if (b64Coding.charAt(x + 2) == '=')
            return;

        out.write((bit24 >> 8) & 0xff);

        if (b64Coding.charAt(x + 3) == '=')
            return;

        out.write(bit24 & 0xff);
        x += 4;

        // Repeats the steps used for the first group; whitespace may sit between groups but not
        // inside one.
        while (x < maxEls) {
            // get the next 4 sextets from the stream
            while (x < maxEls && (b64Coding.charAt(x) <= ' '))
                ++x;

            if (x == maxEls)
                break;

            b1 = decodeSextet(b64Coding.charAt(x));
            b2 = decodeSextet(b64Coding.charAt(x + 1));
            b3 = decodeSextet(b64Coding.charAt(x + 2));
            b4 = decodeSextet(b64Coding.charAt(x + 3));

            bit24 = (b1 << 18) + (b2 << 12) + (b3 << 6) + b4;

            out.write((bit24 >> 16) & 0xff);

            if (b64Coding.charAt(x + 2) == '=')
                return;

            out.write((bit24 >> 8) & 0xff);

            if (b64Coding.charAt(x + 3) == '=')
                return;

            out.write(bit24 & 0xff);
            x += 4;
        } // while there are more sextets on the stream
    }

    /**
     * Demo entry point that prints bGFsYQ==.
     */
    public static void main(String... args) {

        System.out.print(Base64Codec.encode("lala".getBytes()));
    }

    /*
     * Decodes Base64 text from the parameter
     *
     * @param b64Coding Base64 text to decode
     *
     * @return decoded Base64 parameter as byte array
     */
    public static byte[] decode(String b64Coding) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            // ByteArrayOutputStream never throws IOException on write, so this catch only
            // satisfies the checked signature.
            Base64Codec.decodeTo(b64Coding, out);
        } catch (IOException e) { // doesn't happen for this destination!
            throw new RuntimeException();
        }

        byte[] data = out.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out.
            out.close();
        } catch (IOException x) {
            System.err.println("Error while decoding BASE64: " + x.toString());
        }

        return data;
    }
}
