/*
 * Encrypts and decrypts byte arrays with a 16-round TEA block cipher in a chained 8-byte block
 * mode that adds a length header, random pad and salt bytes, and seven trailing zeros. encrypt
 * fills plainBlock one byte at a time and calls encryptBlock whenever eight bytes are ready.
 * decrypt walks the same layout, pulling ciphertext blocks through readDecryptBlock. Both public
 * calls reset and reuse the instance fields, including iv, outBuf, the offsets and blockStream,
 * while they run.
 */
package com.ralveto.utils;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Tea 加密解密算法
 */
public class TeaCipher {

    // encryption/decryption buffers
    private byte plainBlock[];

    private byte outBuf[];

    // positions (offsets) within plainBlock and outbuf. These may span more than one
    // encryption/decryption block.
    //
    private int outPos;

    private int prevOutPos; // preceding block of ciphertext;

    private int blockPos;

    // other vars
    private byte[] iv; // the initialization vector

    /**
     * Needs at least 16 bytes, since each block operation reads four 4-byte key words from it.
     */
    private byte[] key;

    private int padCount; // handling pad bytes

    private boolean firstBlock = true; // are we working on the first block?

    private int streamPos; // where in the ciphertext stream are we?

    private static Random random = new SecureRandom();

    /**
     * Shared scratch space for the two block functions; it is reset for each block so it yields
     * exactly 8 bytes.
     */
    private ByteArrayOutputStream blockStream = new ByteArrayOutputStream(8);

    /**
     * Reads n bytes at i as a big-endian number. Every caller passes n = 4, so y >>> 32 is zero
     * and the result is the unsigned 32-bit word; for example, bytes 01 02 03 04 give 0x01020304.
     */
    private static long bytesToLong(byte[] bytes, int i, int n) {
        long y = 0;
        int m = n > 8 ? i + 8 : i + n;

        for (int j = i; j < m; j++) {
            y <<= 8;
            y |= bytes[j] & 0xFF;
        }

        return (y & 0x00000000FFFFFFFFL) | (y >>> 32);
    }

    /**
     * The plain bytes are XORed with the previous ciphertext block, or with iv (all zeros) for the
     * first block, then enciphered. The result is XORed with iv, which holds the previous block's
     * pre-cipher value, and the XORed plain block becomes the next iv. readDecryptBlock and
     * decrypt undo this chain.
     */
    private void encryptBlock() {
        for (blockPos = 0; blockPos < 8; blockPos++) {
            if (firstBlock) {
                plainBlock[blockPos] ^= iv[blockPos];
            } else {
                plainBlock[blockPos] ^= outBuf[prevOutPos + blockPos];
            }
        }

        System.arraycopy(teaEncipher(plainBlock), 0, outBuf, outPos, 8);
        for (blockPos = 0; blockPos < 8; blockPos++) {
            outBuf[outPos + blockPos] ^= iv[blockPos];
        }

        System.arraycopy(plainBlock, 0, iv, 0, 8);
        prevOutPos = outPos;
        outPos += 8;
        blockPos = 0;
        firstBlock = false;
    }

    private void writeInt(int v) {
        blockStream.write(v >>> 24);
        blockStream.write(v >>> 16);
        blockStream.write(v >>> 8);
        blockStream.write(v);
    }

    /**
     * z is the first and y the second 32-bit word of the block. Each addition is masked to 32 bits
     * because the longs would otherwise carry past bit 31.
     */
    private byte[] teaEncipher(byte[] pBlock) {
        long z = bytesToLong(pBlock, 0, 4);
        long y = bytesToLong(pBlock, 4, 4);
        long a = bytesToLong(key, 0, 4);
        long b = bytesToLong(key, 4, 4);
        long c = bytesToLong(key, 8, 4);
        long d = bytesToLong(key, 12, 4);
        long delta = 0x9E3779B9L;
        long sum = 0;

        int count = 16;

        while (count-- > 0) {
            sum = (sum + delta) & 0x00000000FFFFFFFFL;

            z = (z
                    + (((y << 4) + a) ^ (y + sum) ^ ((y >>> 5) + b)))
                    & 0x00000000FFFFFFFFL;
            y = (y
                    + (((z << 4) + c) ^ (z + sum) ^ ((z >>> 5) + d)))
                    & 0x00000000FFFFFFFFL;
        }

        blockStream.reset();
        writeInt((int) z);
        writeInt((int) y);

        return blockStream.toByteArray();
    }

    /**
     * Rounds run in reverse order with subtraction. sum starts at 0xE3779B90, which is 16 × delta
     * kept to 32 bits; that is the value teaEncipher's sum reaches after its sixteen rounds.
     */
    private byte[] teaDecipher(byte[] pBlock, int pPos) {

        long z = bytesToLong(pBlock, pPos, 4);
        long y = bytesToLong(pBlock, pPos + 4, 4);
        long a = bytesToLong(key, 0, 4);
        long b = bytesToLong(key, 4, 4);
        long c = bytesToLong(key, 8, 4);
        long d = bytesToLong(key, 12, 4);
        long delta = 0x9E3779B9L;
        long sum = 0xE3779B90L;

        int count = 16;

        while (count-- > 0) {
            y = (y
                    - (((z << 4) + c) ^ (z + sum) ^ ((z >>> 5) + d)))
                    & 0x00000000FFFFFFFFL;

            z = (z
                    - (((y << 4) + a) ^ (y + sum) ^ ((y >>> 5) + b)))
                    & 0x00000000FFFFFFFFL;

            sum = (sum - delta) & 0x00000000FFFFFFFFL;
        }

        blockStream.reset();
        writeInt((int) z);
        writeInt((int) y);

        return blockStream.toByteArray();
    }

    private int nextRandom() {
        return random.nextInt();
    }

    /**
     * XORs the ciphertext block at pPos + outPos into iv and deciphers it, so iv becomes that
     * block's pre-cipher value. The plaintext is then iv XOR the preceding ciphertext block.
     * Returns true without deciphering when fewer than 8 bytes remain.
     */
    private boolean readDecryptBlock(byte[] pResult, int pPos, int resultLen) {
        for (blockPos = 0; blockPos < 8; blockPos++) {
            if ((streamPos + blockPos) >= resultLen) // End of stream
                return true;

            iv[blockPos] ^= pResult[pPos + outPos + blockPos];
        }

        iv = decipherBlock(iv);
        if (iv == null) // problem decrypting/deciphering
            return false;

        streamPos += 8;
        outPos += 8;
        blockPos = 0;

        return true;
    }

    private byte[] decipherBlock(byte[] block) {
        return teaDecipher(block, 0);
    }

    /**
     * Returns null for a null key, a length that is not a multiple of 8 or is below 16, or a pad
     * count too large for the length. The first block's preceding ciphertext is taken from the
     * zero-filled data array; after each new block is read, data points at pResult instead.
     */
    public byte[] decrypt(byte[] pResult, int pPos, int pLen, byte[] pKey) {
        if (pKey == null)
            return null;

        prevOutPos = 0;
        outPos = 0;
        key = pKey;

        // the first block is combined with zeros instead of ciphertext
        byte[] data = new byte[pPos + 8];

        if ((pLen % 8 != 0) || (pLen < 16))
            return null;

        iv = teaDecipher(pResult, pPos);
        // The low 3 bits of the first plain byte give the pad count. Removing the pad, the header
        // byte, two salt bytes and seven zero bytes gives the data length; for example, pLen 16
        // with pad 1 leaves 5.
        blockPos = iv[0] & 0x07;
        int outSize = pLen - blockPos - 10;
        if (outSize < 0)
            return null;

        for (int j = pPos; j < data.length; j++)
            data[j] = 0;

        outBuf = new byte[outSize];
        prevOutPos = 0;
        outPos = 8;
        streamPos = 8;
        // blockPos held the pad count, so it now points past the header and pad bytes, at the
        // first salt byte.
        blockPos++;

        // Skip the two salt bytes
        for (padCount = 1; padCount <= 2; ) {
            if (blockPos < 8) {
                blockPos++;
                padCount++;
            }

            if (blockPos == 8) {
                if (!readDecryptBlock(pResult, pPos, pLen)) {
                    return null;
                }

                data = pResult;
            }
        }

        int i = 0;

        // decryption loop
        while (outSize != 0) {
            if (blockPos < 8) {
                outBuf[i++] = (byte) (data[pPos + prevOutPos
                        + blockPos] ^ iv[blockPos]);
                outSize--;
                blockPos++;
            }

            if (blockPos == 8) {
                // outPos is the block about to be read, so its preceding ciphertext starts 8 bytes
                // earlier.
                prevOutPos = outPos - 8;
                if (!readDecryptBlock(pResult, pPos, pLen)) {
                    return null;
                }
                data = pResult;
            }
        }

        // The trailing 7 bytes must be 0, otherwise the data is corrupt
        for (padCount = 1; padCount < 8; padCount++) {
            if (blockPos < 8) {
                if ((data[pPos + prevOutPos
                        + blockPos] ^ iv[blockPos]) != 0) {
                    return null;
                }
                blockPos++;
            }

            if (blockPos == 8) {
                prevOutPos = outPos;
                if (!readDecryptBlock(pResult, pPos, pLen))
                    return null;
                data = pResult;
            }
        }

        return outBuf;
    }

    public byte[] decrypt(byte[] pResult, byte[] pKey) {
        return decrypt(pResult, 0, pResult.length, pKey);
    }

    /**
     * Returns pSource itself when the key is null. Otherwise the output length is pLen + pad + 10,
     * matching the layout decrypt expects.
     */
    public byte[] encrypt(byte[] pSource, int pPos, int pLen, byte[] pKey) {

        if (pKey == null) {
            return pSource;
        }

        plainBlock = new byte[8];
        iv = new byte[8];

        blockPos = 1;
        padCount = 0;
        prevOutPos = 0;
        outPos = 0;
        key = pKey;

        firstBlock = true;

        // Picks pad so that pLen + 10 + pad is a multiple of 8. For example, pLen 5 gives 15 % 8 =
        // 7, so pad is 1 and the output is 16 bytes; pLen 6 gives pad 0, also 16 bytes.
        blockPos = (pLen + 10) % 8;

        if (blockPos != 0)
            blockPos = 8 - blockPos;

        outBuf = new byte[pLen + blockPos + 10];

        // The top 5 bits are random and the low 3 bits hold the pad count that decrypt reads back.
        plainBlock[0] = (byte) ((nextRandom() & 0xF8) | blockPos);

        for (int i = 1; i <= blockPos; i++)
            plainBlock[i] = (byte) (nextRandom() & 0xFF);

        blockPos++;

        for (int i = 0; i < 8; i++)
            iv[i] = 0;

        for (padCount = 1; padCount <= 2; ) {
            if (blockPos < 8) {
                plainBlock[blockPos++] = (byte) (nextRandom() & 0xFF);
                padCount++;
            }

            if (blockPos == 8)
                encryptBlock();
        }

        int i = pPos;
        int dLen = pLen;

        while (dLen > 0) {
            if (blockPos < 8) {
                plainBlock[blockPos++] = pSource[i++];
                dLen--;
            }

            if (blockPos == 8)
                encryptBlock();
        }

        for (padCount = 1; padCount <= 7; ) {
            if (blockPos < 8) {
                plainBlock[blockPos++] = 0;
                padCount++;
            }

            if (blockPos == 8)
                encryptBlock();
        }

        return outBuf;

    }

    public byte[] encrypt(byte[] pSource, byte[] pKey) {
        return encrypt(pSource, 0, pSource.length, pKey);
    }

}
