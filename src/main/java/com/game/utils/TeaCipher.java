/*
 * Encrypts and decrypts byte arrays with a 16-round TEA block function in a chained mode: each
 * 8-byte block is XORed with the previous ciphertext block before enciphering, and the enciphered
 * result is XORed with the previous block's mixed input. encrypt builds a frame of one header byte
 * carrying the pad count in its low 3 bits, that many random bytes, two random salt bytes, the
 * data and seven zero bytes, so the output length is a multiple of 8. decrypt reads the pad count
 * back from the first deciphered block, skips header and salt, recovers the data and checks the
 * zero tail. Both paths work through the same instance fields, reset at the start of each public
 * call, so calls on one instance must not overlap.
 */
package com.game.utils;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Tea 加解密
 *
 */
public class TeaCipher {
    /**
     * Set by each public call; packBytes reads bytes 0 to 15, so a key shorter than 16 bytes
     * throws ArrayIndexOutOfBoundsException.
     */
    private byte[] key;

    private int roundCount;
    /**
     * Index inside the current 8-byte block; encryptBlock and decryptNextBlock reset it to 0 after
     * finishing a block.
     */
    private int blockPos;
    /**
     * Offset of the previous ciphertext block: in outBuf while encrypting, in the input while
     * decrypting.
     */
    private int prevPos;
    private int outPos;
    /**
     * Count of input bytes consumed in decrypt; decryptNextBlock stops once this reaches len.
     */
    private int processed;

    /**
     * During encryption, holds the previous block's mixed input (zeros before the first block);
     * during decryption, holds the current deciphered mixed block.
     */
    private byte[] prevBlock;
    private byte[] iv;

    /**
     * Reused by both block functions and reset before each use, so toByteArray returns exactly the
     * 8 bytes just written.
     */
    private ByteArrayOutputStream outStream = new ByteArrayOutputStream(8);
    private byte[] outBuf;

    /**
     * True only until the first encryptBlock, which then feeds back the zeroed prevBlock instead
     * of outBuf.
     */
    private boolean firstBlock = true;

    /**
     * Shared by all instances; supplies the header's high bits, the pad bytes and the salt bytes.
     */
    private static Random random = new SecureRandom();


    private static long packBytes(byte[] buf, int off, int len) {
        long num = 0;
        int end = off + (len > 8 ? 8 : len);
        for (int i = off; i < end; i++) {
            num = num << 8 | (buf[i] & 0xFF);
        }
        // For len up to 4 the high half is 0, so this is just the big-endian value: bytes 01 02 03
        // 04 give 0x01020304.
        return (num & 0xFF_FF_FF_FFL) | (num >>> 32);
    }

    /**
     * TEA 加密一个8字节块（16轮）
     *
     * @param originalBuffer the buffer to encipher
     * @return the enciphered buffer
     */
    private byte[] encipherBlock(byte[] originalBuffer) {
        // Must match the 16 rounds in decipherBlock, whose starting sum is derived from this
        // count.
        int rounds = 16;
        final int Delta = 0x9E3779B9;

        // Block halves and the four key words are read big-endian.
        int y = (int) packBytes(originalBuffer, 0, 4);
        int z = (int) packBytes(originalBuffer, 4, 4);

        int sum = 0;
        final long mask = 0xFFFF_FFFFL;

        int KeyPart0 = (int) packBytes(key, 0, 4);
        int KeyPart1 = (int) packBytes(key, 4, 4);
        int KeyPart2 = (int) packBytes(key, 8, 4);
        int KeyPart3 = (int) packBytes(key, 12, 4);

        while (rounds-- > 0) {
            // Masking then casting back to int keeps ordinary 32-bit wraparound.
            sum = (int) ((sum + Delta) & mask);
            y = (int) ((y + (((z << 4) + KeyPart0) ^ (z + sum) ^ ((z >>> 5) + KeyPart1))) & mask);
            z = (int) ((z + (((y << 4) + KeyPart2) ^ (y + sum) ^ ((y >>> 5) + KeyPart3))) & mask);
        }
        outStream.reset();
        writeInt(y);
        writeInt(z);
        return outStream.toByteArray();
    }

    private void writeInt(int v) {
        // ByteArrayOutputStream.write keeps only the low 8 bits, so the four calls emit v
        // big-endian: 0x01020304 becomes 01 02 03 04.
        outStream.write(v >>> 24);
        outStream.write(v >>> 16);
        outStream.write(v >>> 8);
        outStream.write(v);
    }

    /**
     * TEA 解密一个8字节块（16轮）
     *
     * @param encipheredBuffer the buffer to decipher
     * @param offset           the offset in buffer at which enciphered data starts
     * @return the deciphered buffer
     */
    private byte[] decipherBlock(byte[] encipheredBuffer, int offset) {
        int rounds = 16;
        int DELTA = 0x9E3779B9;

        int y = (int) packBytes(encipheredBuffer, offset, 4);
        int z = (int) packBytes(encipheredBuffer, offset + 4, 4);
        // Starts from Delta times 16 with int wraparound, the sum encipherBlock reaches after its
        // last round, and steps back by Delta. Each round undoes z before y, the reverse of
        // encipherBlock.
        int sum = (int) (DELTA * rounds);
        final long mask = 0xFFFF_FFFFL;

        int KeyPart0 = (int) packBytes(key, 0, 4);
        int KeyPart1 = (int) packBytes(key, 4, 4);
        int KeyPart2 = (int) packBytes(key, 8, 4);
        int KeyPart3 = (int) packBytes(key, 12, 4);

        while (rounds-- > 0) {
            z = (int) ((z - (((y << 4) + KeyPart2) ^ (y + sum) ^ ((y >>> 5) + KeyPart3))) & mask);
            y = (int) ((y - (((z << 4) + KeyPart0) ^ (z + sum) ^ ((z >>> 5) + KeyPart1))) & mask);
            sum = (int) ((sum - DELTA) & mask);
        }
        outStream.reset();
        writeInt(y);
        writeInt(z);
        return outStream.toByteArray();
    }

    private int nextRandom() {
        return random.nextInt();
    }

    /**
     * XORs the next 8 input bytes at outPos into prevBlock and deciphers, yielding that block's
     * mixed input; the caller XORs it with the previous ciphertext to get data. Once processed
     * reaches len, it returns true without deciphering.
     */
    private boolean decryptNextBlock(byte[] in, int offset, int len) {
        for (blockPos = 0; blockPos < 8; blockPos++) {
            if (processed + blockPos >= len) {
                return true;
            }
            prevBlock[blockPos] ^= in[outPos + offset + blockPos];
        }

        byte[] tempPrevBlock = decipher(prevBlock);

        if (tempPrevBlock == null) {
            return false;
        } else {
            prevBlock = tempPrevBlock;
        }

        processed += 8;
        outPos += 8;
        blockPos = 0;
        return true;
    }

    private byte[] decipher(byte[] buffer) {
        return decipherBlock(buffer, 0);
    }


    /**
     * decrypts data buffer
     *
     * @param buffer encrypted data
     * @param offset the offset in the buf of the data to be decrypt
     * @param len    the length of the data to be decrypt
     * @param k       the key used to decipher the block
     * @return 解密后的数据
     */
    public byte[] decrypt(byte[] buffer, int offset, int len, byte[] k) {
        //check the params
        if (k == null) {
            return null;
        }

        int realLen;

        outPos = 0;
        prevPos = 0;
        key = k;
        // The zeroed 8 bytes at offset stand for the ciphertext before the first block, so XORing
        // the first block's bytes with them leaves the deciphered values unchanged; buf switches
        // to buffer after the next block is read.
        byte[] buf = new byte[offset + 8];
        // The smallest frame is 10 bytes (header, two salt bytes, seven zeros) rounded up to 16,
        // and every frame is whole blocks.
        if (len % 8 != 0 || len < 16) {
            return null;
        }

        // The first block is deciphered directly because encryption XORed it only with zeros.
        prevBlock = decipherBlock(buffer, offset);
        blockPos = prevBlock[0] & 0x07;
        // Low 3 bits of the first byte are the pad count. For example, len 16 with pad 1 gives 16
        // - 1 - 10 = 5 data bytes; a negative result means the header is inconsistent with len.
        realLen = len - blockPos - 10;
        if (realLen < 0) {
            return null;
        }

        for (int i = offset; i < buf.length; i++) {
            buf[i] = 0;
        }
        outBuf = new byte[realLen];

        prevPos = 0;
        outPos = 8;
        processed = 8;
        // Moves past the header byte and the pad bytes, landing on the first salt byte.
        blockPos++;
        //跳过2字节的随机盐
        roundCount = 1;
        while (roundCount <= 2) {
            if (blockPos < 8) {
                blockPos++;
                roundCount++;
            }

            if (blockPos == 8) {
                if (!decryptNextBlock(buffer, offset, len)) {
                    return null;
                }
                buf = buffer;
            }
        }
        //最后解析就是密文
        int tp = 0;
        while (realLen != 0) {
            if (blockPos < 8) {
                // Data byte = deciphered byte XOR the matching byte of the previous ciphertext
                // block at prevPos.
                outBuf[tp++] = (byte) (buf[prevPos + offset + blockPos] ^ prevBlock[blockPos]);
                realLen--;
                blockPos++;
            }

            if (blockPos == 8) {
                // Before reading the block at outPos, its predecessor outPos - 8 becomes the
                // previous ciphertext for the bytes that follow.
                prevPos = outPos - 8;
                if (!decryptNextBlock(buffer, offset, len)) {
                    return null;
                }
                buf = buffer;
            }
        }
        // The seven trailing bytes must decode to 0; any non-zero byte, typically from a wrong key
        // or altered data, returns null.
        for (roundCount = 1; roundCount < 8; roundCount++) {
            if (blockPos < 8) {
                if ((((buf[prevPos + offset + blockPos] ^ prevBlock[blockPos])) != 0)) {
                    return null;
                }
                blockPos++;
            }

            if (blockPos == 8) {
                prevPos = outPos;
                if (!decryptNextBlock(buffer, offset, len)) {
                    return null;
                }
                buf = buffer;
            }
        }

        return outBuf;
    }

    /**
     * decrypts data buffer
     *
     * @param buffer encrypted data
     * @param key       the key used to decipher the block
     * @return 解密后的数据
     */
    public byte[] decrypt(byte[] buffer, byte[] key) {
        // Decrypts the whole array; a null buffer throws NullPointerException.
        return decrypt(buffer, 0, buffer.length, key);
    }

    /**
     * encrypts data buffer
     *
     * @param buffer the input data
     * @param offset the offset in the buffer of the data to be encrypt
     * @param len    the length of the data to be encrypt
     * @param k       the key used to encipher
     * @return 加密后的数据
     */
    public byte[] encrypt(byte[] buffer, int offset, int len, byte[] k) {


        if (k == null) {
            // A null key returns the input array itself, not encrypted.
            return buffer;
        }

        iv = new byte[8];
        prevBlock = new byte[8];
        blockPos = 1;
        roundCount = 0;
        prevPos = 0;
        outPos = 0;
        key = k;
        firstBlock = true;

        // Pads so len + pad + 10 is a multiple of 8. For example, len 5 gives 15 % 8 = 7, so pad 1
        // and a 16-byte output.
        blockPos = (len + 10) % 8;
        if (blockPos != 0) {
            blockPos = 8 - blockPos;
        }

        outBuf = new byte[len + blockPos + 10];
        //the first block填充信息长度
        iv[0] = (byte) ((nextRandom() & 0xF8) | blockPos);

        for (int i = 1; i <= blockPos; i++) {
            iv[i] = (byte) (nextRandom() & 0xFF);
        }
        // Points past the header and pad bytes at the first salt position.
        blockPos++;
        for (int i = 0; i < 8; i++) {
            prevBlock[i] = 0;
        }

        //填充2字节随机数
        roundCount = 1;
        // Each full block is encrypted as soon as blockPos reaches 8; encryptBlock resets blockPos
        // to 0, so the salt can span into the second block.
        while (roundCount <= 2) {
            if (blockPos < 8) {
                iv[blockPos] = (byte) (nextRandom() & 0xFF);
                blockPos++;
                roundCount++;
            }
            if (blockPos == 8) {
                encryptBlock();
            }
        }

        //encrypt plain text
        while (len > 0) {
            if (blockPos < 8) {
                iv[blockPos] = buffer[offset];
                blockPos++;
                len--;
                offset++;
            }

            if (blockPos == 8) {
                encryptBlock();
            }
        }

        //encrypt last block ,add '0'
        roundCount = 1;
        // Because the frame length is a multiple of 8, the seventh zero completes a block, so the
        // final encryptBlock runs and outBuf is full when returned.
        while (roundCount <= 7) {
            if (blockPos < 8) {
                iv[blockPos] = 0;
                blockPos++;
                roundCount++;
            }
            if (blockPos == 8) {
                encryptBlock();
            }
        }

        return outBuf;
    }


    /**
     * tea加密
     *
     * @param buffer 入参
     * @param key       秘钥
     * @return 加密后的数据
     */
    public byte[] encrypt(byte[] buffer, byte[] key) {
        // Encrypts the whole array; a null buffer throws NullPointerException.
        return encrypt(buffer, 0, buffer.length, key);
    }

    /**
     * Mixes iv with the previous ciphertext (or zeros for the first block), enciphers it, XORs the
     * result with the previous mixed input and stores it at outPos. The mixed iv then becomes
     * prevBlock for the next block.
     */
    private void encryptBlock() {
        for (blockPos = 0; blockPos < 8; blockPos++) {
            if (firstBlock) {
                iv[blockPos] = (byte) (iv[blockPos] ^ prevBlock[blockPos]);
            } else {
                iv[blockPos] = (byte) (iv[blockPos] ^ outBuf[prevPos + blockPos]);
            }
        }

        byte[] crypted = encipherBlock(iv);

        System.arraycopy(crypted, 0, outBuf, outPos, 8);

        for (blockPos = 0; blockPos < 8; blockPos++) {
            outBuf[outPos + blockPos] = (byte) (outBuf[outPos + blockPos] ^ prevBlock[blockPos]);
        }

        // Must follow the XOR above, which still needs the old prevBlock.
        System.arraycopy(iv, 0, prevBlock, 0, 8);

        prevPos = outPos;
        outPos += 8;
        blockPos = 0;
        firstBlock = false;
    }
}
