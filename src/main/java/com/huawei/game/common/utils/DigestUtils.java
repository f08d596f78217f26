/*
 * Computes a lowercase hex digest of a file's contents with any MessageDigest algorithm name.
 * getHashSha256 gets a digest from getMessageDigest, which feeds the file to updateDigest in
 * 1024-byte chunks, then turns the digest bytes into hex via encodeHex. The algorithm is whatever
 * name the caller passes, not fixed to SHA-256. An unknown name becomes IllegalArgumentException,
 * and I/O errors propagate as IOException.
 */
package com.huawei.game.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取文件摘要用于校验
 */
public class DigestUtils {

    /**
     * 读取文件时的缓冲区长度
     */
    public static final int STREAM_BUFFER_LENGTH = 1024;

    public static final char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
        'e', 'f'};

    /**
     * 将byte编码为16进制char
     *
     * @param data 源数组
     * @return char数组
     */
    public static char[] encodeHex(final byte[] data) {
        // Each byte becomes two hex chars, so the length doubles (data.length << 1); 32 bytes give
        // 64 chars.
        final char[] out = new char[data.length << 1];
        encodeHex(data, 0, data.length, out, 0);
        return out;
    }

    public static String getHashSha256(File file, String digestAlgorithm) throws IOException {
        final MessageDigest digest = getMessageDigest(file, digestAlgorithm);
        return new String(encodeHex(digest.digest()));
    }

    public static void encodeHex(final byte[] data, final int dataOffset, final int dataLen, final char[] out,
        final int outOffset) {
        // The caller must size out to hold at least outOffset + 2 * dataLen chars.
        for (int i = dataOffset, j = outOffset; i < dataOffset + dataLen; i++) {
            // High nibble first: byte 0xA7 (-89) gives (0xF0 & 0xA7) >>> 4 = 10, which is 'a',
            // then 0x0F & 0xA7 = 7, which is '7'. Masking before the shift drops the sign-extended
            // bits.
            out[j++] = DIGITS_LOWER[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS_LOWER[0x0F & data[i]];
        }
    }

    public static MessageDigest getMessageDigest(File file, String digestAlgorithm) throws IOException {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(digestAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            // Wraps the checked exception so callers only need to declare IOException.
            throw new IllegalArgumentException(e);
        }
        // Try-with-resources closes the stream even if reading fails partway.
        try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
            messageDigest = updateDigest(messageDigest, inputStream);
        }
        return messageDigest;
    }

    public static MessageDigest updateDigest(MessageDigest digest, BufferedInputStream inputStream)
        throws IOException {
        byte[] buffer = new byte[STREAM_BUFFER_LENGTH];
        int read = inputStream.read(buffer, 0, STREAM_BUFFER_LENGTH);

        // read returns -1 only at end of stream; an empty file leaves the digest with no input.
        while (read > -1) {
            digest.update(buffer, 0, read);
            read = inputStream.read(buffer, 0, STREAM_BUFFER_LENGTH);
        }
        return digest;
    }
}
