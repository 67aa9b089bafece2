package com.game.utils;

/**
 * 
 * base64 字符串和byte数据转换
 * 
 */
public final class CryptoUtils {

    /** 
     * 24 bits per three bytes 
     */
    private static final int BITS_PER_CHUNK = 24;
    /** 
     * 8 bits per byte 
     */
    private static final int BITS_PER_BYTE = 8;
    /** 
     * 16 bits per two bytes 
     */
    private static final int BITS_16 = 16;
    /** 
     * characters per quartet 
     */
    private static final int QUARTET_SIZE = 4;
    /** 
     * padding charactor in base64 
     */
    private static final char PAD_CHAR = '=';
    /** 
     * high bit of a byte 
     */
    private static final byte HIGH_BIT_BYTE = (byte) 0x80;

    /*
     * since table decode maps up to 0x7F, ASCII_LIMIT can be no smaller
     * if tables are to work.
     */
    private static final int ASCII_LIMIT = 128;

    /**
     * Number of characters in the alphabet
     */
    private static final int ALPHABET_LENGTH = 64;

    /**
     * Whether to insert line breaks. false gives
     * usual compact form
     */
    private static final boolean BREAK_LINES = false;

    /**
     * This array maps the characters to their 6 bit values.
     */
    private final static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];

    /**
     * Table to encode sixtets to characters.
     */
    private final static char[] ENCODE_TABLE = new char[ALPHABET_LENGTH];

    // make all values of decodeTabel illegal
    static {
        // Every entry starts at -1, so isDecodable rejects any character not overwritten below,
        // '=' included.
        for (int i = 0; i < ASCII_LIMIT; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        // over write legal values    
        for (int i = 'A'; i <= 'Z'; i++) {
            // 'A'..'Z' map to 0..25, e.g. 'C' gives 2.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            // 'a'..'z' map to 26..51, e.g. 'c' gives 28.
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            // '0'..'9' map to 52..61.
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // set up encode table too
        for (int i = 0; i <= 25; i++) {
            // ENCODE_TABLE is the inverse of DECODE_TABLE: index 0..25 gives 'A'..'Z', and so on.
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * remove WhiteSpace from MIME containing encoded Strings
     *
     * @param data to remove white space that could have been
     * inserted as a result of MIME restrictions
     *
     * @return Stripped data
     */
    private static int removeWhiteSpace(final char[] data) {
        // Compacts in place and returns the kept count. Entries past that count are stale and must
        // not be read. Null gives 0.
        if (data == null) return 0;

        // count characters that's not whitespace
        int newSize = 0;
        final int len = data.length;

        for (int i = 0; i < len; i++) {
            if (!isWhiteSpace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    //decode
    public static String decode(String s) {
        if (s == null) return null;

        // toCharArray returns a new array, so the in-place compaction leaves s untouched.
        char[] data = s.toCharArray();

        int len = removeWhiteSpace(data);

        // Malformed input returns null rather than throwing. "QUJD" (4 chars) passes; "QUI"
        // returns null.
        if (len % QUARTET_SIZE != 0) {
            return null;//should be divisible by four
        }

        int numberQuadruple = len / QUARTET_SIZE;

        // Empty or all-whitespace input gives "".
        if (numberQuadruple == 0) return "";

        // Sized for full quartets; if the last quartet is padded, a shorter copy is returned
        // instead.
        byte decodedData[] = new byte[numberQuadruple * 3];

        char firstIn = 0;
        char secondIn = 0;
        char thirdIn = 0;
        char fourthIn = 0;

        // Start decoding.
        int i = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        {
            // Covers every quartet but the last, since only the last may carry '='.
            for (i = 0; i < numberQuadruple - 1; i++) {
                firstIn = data[dataIndex++];
                secondIn = data[dataIndex++];
                thirdIn = data[dataIndex++];
                fourthIn = data[dataIndex++];

                // '=' is not decodable, so padding in a middle quartet returns null.
                if (!isDecodable(firstIn) || !isDecodable(secondIn)
                        || !isDecodable(thirdIn) || !isDecodable(fourthIn)) {
                    return null;
                }

                byte b1, b2, b3, b4;
                b1 = DECODE_TABLE[firstIn];
                b2 = DECODE_TABLE[secondIn];
                b3 = DECODE_TABLE[thirdIn];
                b4 = DECODE_TABLE[fourthIn];

                // Casting to byte drops the high bits. Example "QUJD" (16,20,9,3): 16<<2|20>>4 =
                // 65, 4<<4|9>>2 = 66, 9<<6|3 = 0x243 -> 0x43 = 67, giving "ABC".
                decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
                decodedData[encodedIndex++] = (byte) ((b2 & 0xf) << 4
                        | ((b3 >> 2) & 0xf));
                decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
            }
        }

        // process the last quadruple
        firstIn = data[dataIndex++];
        secondIn = data[dataIndex++];

        // The first two characters of the final quartet may never be padding.
        if (!isDecodable(firstIn) || !isDecodable(secondIn)) {
            return null;
        }

        byte b1 = DECODE_TABLE[firstIn];
        byte b2 = DECODE_TABLE[secondIn];
        thirdIn = data[dataIndex++];
        fourthIn = data[dataIndex++];

        if (!isDecodable(thirdIn) || !isDecodable(fourthIn)) {
            // "xx==" carries one byte. The low four bits of b2 are dropped, so they must be zero.
            // Example "QQ==": 16<<2|16>>4 = 65, and 16&0xf = 0.
            if (isPad(thirdIn) && isPad(fourthIn)) {// last 12 bits should be zero
                if ((b2 & 0xf) != 0) {
                    return null;
                }

                // After the loop i is numberQuadruple-1 and encodedIndex is i*3, so tmp holds the
                // full quartets plus one byte.
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                return new String(tmp);
            } else if (!isPad(thirdIn) && isPad(fourthIn)) {// last 18 bits should be zero
                byte b3 = DECODE_TABLE[thirdIn];
                if ((b3 & 3) != 0) {
                    return null;
                }
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
                tmp[encodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                return new String(tmp);
            } else {
                // A pad followed by a data character, as in "xx=x", is rejected.
                return null;
            }
        }

        byte b3 = DECODE_TABLE[thirdIn];
        byte b4 = DECODE_TABLE[fourthIn];
        decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
        decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
        decodedData[encodedIndex] = (byte) (b3 << 6 | b4);

        // new String(byte[]) decodes with the platform default charset, so bytes invalid in it
        // come out as replacement characters.
        return new String(decodedData);
    }

    // encode
    /**
     *
     * Encodes the provided bytes into Base64. The returned String
     * will only be composed of characters from the BASE64 alphabet.
     *
     * @param data 需要编码的内容
     *
     * @return A String containing only Base64 character data
     */
    public static String encode(byte[] data) {
        if (data == null) return null;

        int lengthDataBits = data.length * BITS_PER_BYTE;
        if (lengthDataBits == 0) {
            return "";
        }

        // The remainder is 0, 8 or 16. For example, 4 bytes are 32 bits: 1 triplet, remainder 8, 2
        // quartets, 8 chars.
        int fewerThan24bits = lengthDataBits % BITS_PER_CHUNK;
        int numberTriplets = lengthDataBits / BITS_PER_CHUNK;
        int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;
        // With BREAK_LINES false this is 0, and the array holds exactly numberQuartet*4 chars.
        int quartetOfLines = BREAK_LINES ? numberQuartet / 19 : 0;

        char[] encodedData = null;
        encodedData = new char[numberQuartet * 4 + quartetOfLines];

        byte k = 0;
        byte l = 0;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;

        int encodedIndex = 0;
        int dataIndex = 0;

        {
            for (int i = numberTriplets; i > 0; i--) {
                b1 = data[dataIndex++];
                b2 = data[dataIndex++];
                b3 = data[dataIndex++];

                l = (byte) (b2 & 0xf);
                k = (byte) (b1 & 3);

                // >> sign-extends negative bytes; the XOR clears the two copied-in bits. For 0xFF,
                // -1 ^ 0xc0 truncates to 0x3F = 63. Without it the index would be negative.
                byte val1 = (b1 & HIGH_BIT_BYTE) == 0 ? (byte) (b1 >> 2)
                        : (byte) ((b1) >> 2 ^ 0xc0);
                // Same for four bits: for 0xF0, -1 ^ 0xf0 truncates to 0x0F = 15.
                byte val2 = (b2 & HIGH_BIT_BYTE) == 0 ? (byte) (b2 >> 4)
                        : (byte) ((b2) >> 4 ^ 0xf0);
                byte val3 = (b3 & HIGH_BIT_BYTE) == 0 ? (byte) (b3 >> 6)
                        : (byte) ((b3) >> 6 ^ 0xfc);

                encodedData[encodedIndex++] = ENCODE_TABLE[val1];
                // k<<4 carries b1's low two bits into the top of the second sixtet.
                encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
                encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
                // The int mask keeps the index in 0..63 even when b3 is negative.
                encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
            }
        }

        switch (fewerThan24bits) {
        // One leftover byte gives two characters and two pads, e.g. {0x41} -> "QQ==".
        case BITS_PER_BYTE:
            b1 = data[dataIndex];
            k = (byte) (b1 & 0x03);
            
            byte val1 = (b1 & HIGH_BIT_BYTE) == 0 ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = PAD_CHAR;
            encodedData[encodedIndex] = PAD_CHAR;

            break;

        // Two leftover bytes give three characters and one pad, e.g. {0x41,0x42} -> "QUI=".
        case BITS_16:
            b1 = data[dataIndex++];
            b2 = data[dataIndex];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            byte val11 = (b1 & HIGH_BIT_BYTE) == 0 ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = (b2 & HIGH_BIT_BYTE) == 0 ? (byte) (b2 >> 4)
                    : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = ENCODE_TABLE[val11];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];

            encodedData[encodedIndex++] = PAD_CHAR;
            break;

        default:
            break;
        }

        return new String(encodedData);
    }

    /**
     * Tests a given character for whitespace.
     * @param octect character to test 
     * @return <code>true</code> if this  octect is Whitespace; <code>false</code> otherwise
     */
    private static boolean isWhiteSpace(char octect) {
        return (octect == ' ' || octect == '\r' || octect == '\n' || octect == '\t');
    }

    /**
     * Tests a given character for padding.
     * @param octect character to test 
     * @return <code>true</code> if this  octect is Padding; <code>false</code> otherwise
     */
    private static boolean isPad(char octect) {
        return (octect == PAD_CHAR);
    }

    /**
     *test a character for determine whether it's a legal character.
     * @param c char
     * @return boolean
     */
    private static boolean isDecodable(char c) {
        // The range test comes first, so non-ASCII characters never index past DECODE_TABLE.
        return (c < ASCII_LIMIT) && (DECODE_TABLE[c] != -1);
    }

}
