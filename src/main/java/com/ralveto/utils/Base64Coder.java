/*
 * Converts between byte arrays and standard Base64 text, using the A-Z, a-z, 0-9, '+', '/'
 * alphabet and '=' padding. A static initializer fills both lookup tables once. encode walks the
 * input three bytes at a time and pads a trailing one or two bytes. decode strips whitespace in
 * place, requires a multiple of four characters, decodes all but the last group in a loop and uses
 * the last group's padding to decide the output length. decode returns null on any character
 * outside the alphabet or on malformed padding, and builds its String from the decoded bytes with
 * the platform default charset.
 */
package com.ralveto.utils;

final public class Base64Coder {
    private static final int ENCODE_TABLE_SIZE = 0x40;
    // Mapping table from 6-bit nibbles to Base64 characters.
    private static final char[] ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];
    private static final boolean WRAP_LINES = false;
    private static final char PAD_CHAR = '=';
    private static final int SHIFT_16 = 16;
    private static final int BITS_PER_OCTET = 8;
    private static final int BITS_PER_GROUP = (3 * BITS_PER_OCTET);
    private static final int CHARS_PER_GROUP = 4;
    private static final int BYTE_SIGN_BIT = -128;
    /**
     * Indexed by ASCII code, this holds the 6-bit value of each alphabet character and -1 for
     * every other character, including '=' and whitespace.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    private static final int ASCII_LIMIT = 0x80;

    static {
        int i, j;
        // Create the decode table.
        for (i = 0; i < 128; i++)
            DECODE_TABLE[i] = -1;
        // Each range maps by offset: 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61;
        // for example 'c' becomes 2 + 26 = 28.
        for (i = 'Z'; i >= 'A'; i--)
            DECODE_TABLE[i] = (byte) (i - 'A');
        for (i = 'z'; i >= 'a'; i--)
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        for (i = '9'; i >= '0'; i--)
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // create the encode table.
        for (i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);
        // The encode table is the inverse of the decode table, so ENCODE_TABLE[DECODE_TABLE[c]]
        // equals c for every alphabet character c.
        for (i = 0, j = 26; i <= 25; i++, j++)
            ENCODE_TABLE[j] = (char) ('a' + i);
        for (i = 0, j = 52; i <= 9; i++, j++)
            ENCODE_TABLE[j] = (char) ('0' + i);
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    };

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    private static boolean isPadChar(char ch) {
        return ch == PAD_CHAR;
    }

    /**
     * Checks whether the given character is a valid Base64 character.
     *
     * @param ch The character to check.
     * @returns true if the character has a value in the decode table.
     */
    private static boolean isBase64Char(char ch) {
        // The range test comes first so that a char of 0x80 or above never indexes past the
        // 128-entry table; '=' fails here because its table entry is -1.
        return ch < ASCII_LIMIT && DECODE_TABLE[ch] != -1;
    }

    /**
     * Shifts every char that is not a space, CR, LF or tab leftward over the whitespace and
     * returns the count kept; for example " A B\n" leaves "AB" at the front and returns 2. Chars
     * at and beyond the returned count are leftovers and must be ignored, and a null buffer counts
     * as 0.
     */
    private static int stripWhitespace(char buf[]) {
        if (buf == null)
            return 0;

        int iSrc = 0;
        int iDest = 0;
        int total = buf.length;

        while (iSrc < total) {
            if (!isWhitespace(buf[iSrc]))
                buf[iDest++] = buf[iSrc];
            iSrc++;
        }

        return iDest;
    }

    public static String encode(byte[] octet) {
        if (octet == null)
            return null;

        // Works in bits: each full 24-bit group becomes four chars, and a remainder of 8 or 16
        // bits (one or two trailing bytes) adds one padded group. For 4 input bytes, bits is 32,
        // so groups is 1, remainBits is 8 and out holds 8 chars.
        int bits = octet.length * BITS_PER_OCTET;
        if (bits == 0) {
            return "";
        }

        int remainBits = bits % BITS_PER_GROUP;
        boolean overTurn = (remainBits != 0);

        int groups = bits / BITS_PER_GROUP;
        char out[] = new char[overTurn ? (groups + 1) * 4 : groups * 4];

        for (int i = 0, index = 0; i < groups; i++) {
            int byte0 = octet[index++];
            int byte1 = octet[index++];
            int byte2 = octet[index++];

            byte b0 = (byte) (byte0 & 0x3);
            byte b1 = (byte) (byte1 & 0xF);
            byte b2 = (byte) (byte2 & 0x3F);

            // Java bytes are signed, so >> copies the sign bit in; for a negative byte the XOR
            // clears those copied high bits, which matches an unsigned shift. For example, byte -1
            // gives w0 63, w1 15 and w2 3.
            byte w0 = (byte) ((byte0 & 0x80) != 0 ? ((byte0 >> 2) ^ 0xC0)
                    : (byte0 >> 2));
            byte w1 = (byte) ((byte1 & 0x80) != 0 ? ((byte1 >> 4) ^ 0xF0)
                    : (byte1 >> 4));
            byte w2 = (byte) ((byte2 & 0x80) != 0 ? ((byte2 >> 6) ^ 0xFC)
                    : (byte2 >> 6));

            // Each group splits into four 6-bit indexes: for "Man" (77, 97, 110) these are 19,
            // 1<<4|6 = 22, 1<<2|1 = 5 and 46, which gives "TWFu".
            out[i * 4] = ENCODE_TABLE[w0];
            out[i * 4 + 1] = ENCODE_TABLE[b0 << 4 | w1];
            out[i * 4 + 2] = ENCODE_TABLE[b1 << 2 | w2];
            out[i * 4 + 3] = ENCODE_TABLE[b2];
        }

        if (!overTurn)
            return new String(out);

        // One leftover byte yields its top 6 bits, then its low 2 bits shifted up, then two '='
        // chars; for example 77 alone gives 19 and 16, which is "TQ==".
        if (remainBits == 8) {
            // one left.
            int octet0 = octet[octet.length - 1];

            byte b0 = (byte) (octet0 & 0x3);

            byte w0 = (byte) ((octet0 & 0x80) != 0 ? ((octet0 >> 2) ^ 0xC0)
                    : (octet0 >> 2));

            out[out.length - 4] = ENCODE_TABLE[w0];
            out[out.length - 3] = ENCODE_TABLE[b0 << 4];
            out[out.length - 2] = PAD_CHAR;
            out[out.length - 1] = PAD_CHAR;
        } else if (remainBits == 16) {
            // two left.
            int byte0 = octet[octet.length - 2];
            int byte1 = octet[octet.length - 1];

            // Two leftover bytes fill three chars, the third holding byte1's low 4 bits followed
            // by two zero bits, and one '=' closes the group.
            byte b0 = (byte) (byte0 & 0x3);
            byte b1 = (byte) (byte1 & 0xF);

            byte w0 = (byte) ((byte0 & 0x80) != 0 ? ((byte0 >> 2) ^ 0xC0)
                    : (byte0 >> 2));
            byte w1 = (byte) ((byte1 & 0x80) != 0 ? ((byte1 >> 4) ^ 0xF0)
                    : (byte1 >> 4));

            out[out.length - 4] = ENCODE_TABLE[w0];
            out[out.length - 3] = ENCODE_TABLE[b0 << 4 | w1];
            out[out.length - 2] = ENCODE_TABLE[b1 << 2];
            out[out.length - 1] = PAD_CHAR;
        }

        return new String(out);
    }

    /**
     * Decodes and returns the given Base64 encoded string.
     *
     * @param enc The Base64 encoded string to decode.
     * @returns The decoded string, or null if the Base64 string is corrupted.
     */
    public static String decode(String enc) {
        // Ensure we have something to decode.
        if (enc == null)
            return null;

        // toCharArray returns a new array, so stripping whitespace in place leaves enc itself
        // unchanged.
        char base64Chars[] = enc.toCharArray();
        int size = stripWhitespace(base64Chars);
        // A stripped length such as 5 returns null; empty or all-whitespace input passes with zero
        // groups and returns an empty string.
        if (size % CHARS_PER_GROUP != 0)
            return null;

        int nGroups = size / CHARS_PER_GROUP;
        if (nGroups == 0)
            return "";

        // Each 4-character group should be converted into three binary bytes.
        byte octetBuf[] = new byte[3 * nGroups];
        // The buffer is sized for full groups only; a padded last group makes the method return a
        // shorter copy instead.
        int iIn = 0, iOut = 0;

        // Process complete groups only
        for (int group = 0; group < nGroups - 1; group++) {
            // Extract the four 6-bit values in the current group.
            char ch = base64Chars[iIn++];
            if (!isBase64Char(ch))
                return null;
            char ch1 = base64Chars[iIn++];
            if (!isBase64Char(ch1))
                return null;
            char ch2 = base64Chars[iIn++];
            if (!isBase64Char(ch2))
                return null;
            char ch3 = base64Chars[iIn++];
            if (!isBase64Char(ch3))
                return null;

            // Trace for "TWFu": 19<<2 | 22>>4 = 77, (22&0xF)<<4 | 5>>2 = 97, and 5<<6 | 46 = 366,
            // which the byte cast cuts to 110.
            byte temp = DECODE_TABLE[ch];
            byte temp1 = DECODE_TABLE[ch1];
            byte temp2 = DECODE_TABLE[ch2];
            byte temp3 = DECODE_TABLE[ch3];

            // Combine all extracted bits into 3 bytes.
            octetBuf[iOut++] = (byte) ((temp << 2) | (temp1 >> 4));
            octetBuf[iOut++] = (byte) (((temp1 & 0xF) << 4) | ((temp2 >> 2) & 0xF));
            octetBuf[iOut++] = (byte) ((temp2 << 6) | temp3);
        }

        // Only the last group may carry padding, so it is decoded outside the loop; its first two
        // chars must be alphabet chars in every case.
        char ch = base64Chars[iIn++];
        if (!isBase64Char(ch))
            return null;
        char ch1 = base64Chars[iIn++];
        if (!isBase64Char(ch1))
            return null;
        byte temp = DECODE_TABLE[ch];
        byte temp1 = DECODE_TABLE[ch1];
        ch = base64Chars[iIn];
        ch1 = base64Chars[iIn + 1];
        // When both trailing chars are in the alphabet, the final group has no padding and fills
        // all three reserved bytes.
        if (isBase64Char(ch) && isBase64Char(ch1)) {
            byte temp2 = DECODE_TABLE[ch];
            byte temp3 = DECODE_TABLE[ch1];

            octetBuf[iOut++] = (byte) ((temp << 2) | (temp1 >> 4));
            octetBuf[iOut++] = (byte) (((temp1 & 0xF) << 4) | ((temp2 >> 2) & 0xF));
            octetBuf[iOut++] = (byte) ((temp2 << 6) | temp3);
        } else {
            // "==" means one output byte, so the second char's 4 low bits must be zero: "TQ=="
            // gives 19<<2 | 16>>4 = 77, while "TR==" returns null. Here iOut equals 3 * (nGroups -
            // 1), the index just past the copied full groups.
            if (isPadChar(ch) && isPadChar(ch1)) {
                if ((temp1 & 0xF) != 0)
                    return null;
                byte[] result = new byte[3 * (nGroups - 1) + 1];
                System.arraycopy(octetBuf, 0, result, 0, 3 * (nGroups - 1));
                result[iOut] = (byte) ((temp << 2) | (temp1 >> 4));
                return new String(result);
            } else if (!isPadChar(ch) && isPadChar(ch1)) {
                // A single '=' means two output bytes, so the third char's 2 low bits must be zero
                // because they never reach the output. Any other mix, such as '=' followed by an
                // alphabet char, returns null.
                byte temp2 = DECODE_TABLE[ch];
                if ((temp2 & 3) != 0)
                    return null;
                byte[] result = new byte[3 * (nGroups - 1) + 2];
                System.arraycopy(octetBuf, 0, result, 0, 3 * (nGroups - 1));
                result[iOut++] = (byte) ((temp << 2) | (temp1 >> 4));
                result[iOut] = (byte) (((temp1 & 0xF) << 4) | ((temp2 >> 2) & 0xF));
                return new String(result);
            } else
                return null;
        }

        return new String(octetBuf);
    }
}
