/*
 * Decrypts hex-encoded RC4 ciphertext. The hex is turned into bytes, initKey builds the 256-byte
 * permutation from the UTF-8 key, and RC4Base XORs each byte with the keystream. Because XOR is
 * symmetric, RC4Base would also encrypt; only the hex-to-text direction is exposed.
 */
package com.smart.core.tools;

import java.nio.charset.StandardCharsets;

/**
 * RC4 加解密：数据为十六进制字符串，密钥为文本
 */
public class RC4Util {

    /**
     * 解密十六进制密文，返回 UTF-8 明文；数据或密钥为空时返回 null
     */
    public static String decryRC4(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        return new String(RC4Base(hexString2Bytes(data), key), StandardCharsets.UTF_8);
    }


    /**
     * Key scheduling: j accumulates state and key bytes modulo 256 and swaps state[i] with
     * state[j]. The & 0xff masks undo Java's signed bytes.
     */
    private static byte[] initKey(String aKey) {
        byte[] bKey = aKey.getBytes(StandardCharsets.UTF_8);
        byte[] state = new byte[256];
        for (int i = 0; i < 256; i++) {
            state[i] = (byte) i;
        }
        // With no key bytes, i % bKey.length would divide by zero, so the unshuffled table is
        // returned.
        if (bKey.length == 0) {
            return state;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + (state[i] & 0xff) + (bKey[i % bKey.length] & 0xff)) & 0xff;
            byte tmp = state[i];
            state[i] = state[j];
            state[j] = tmp;
        }
        return state;
    }

    private static byte[] RC4Base(byte[] input, String mKkey) {
        int x = 0;
        int y = 0;
        byte[] key = initKey(mKkey);
        byte[] result = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            // Each output byte advances x, updates y, swaps, and XORs with the state entry at
            // key[x] + key[y] modulo 256, so the output is as long as the input.
            x = (x + 1) & 0xff;
            y = ((key[x] & 0xff) + y) & 0xff;
            byte tmp = key[x];
            key[x] = key[y];
            key[y] = tmp;
            int xorIndex = ((key[x] & 0xff) + (key[y] & 0xff)) & 0xff;
            result[i] = (byte) (input[i] ^ key[xorIndex]);
        }
        return result;
    }

    private static byte[] hexString2Bytes(String src) {
        // Two hex digits make one byte, e.g. "4a0f" gives {0x4a, 0x0f}. An odd trailing digit is
        // dropped, and a non-hex pair throws NumberFormatException.
        int size = src.length() / 2;
        byte[] ret = new byte[size];
        for (int i = 0; i < size; i++) {
            ret[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }
        return ret;
    }

}
