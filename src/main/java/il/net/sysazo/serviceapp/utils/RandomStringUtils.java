/*
 * Generates random strings of a fixed length from 36 symbols: digits then lowercase letters. Each
 * instance reuses its own buffer, and nextString returns a new String copy of it.
 */
package il.net.sysazo.serviceapp.utils;

import java.util.Random;

public class RandomStringUtils {
    /**
     * Symbols array.
     */
    private static final char[] symbols;

    static {
        // Builds "0123456789abcdefghijklmnopqrstuvwxyz" once, so random.nextInt(36) picks each
        // symbol with equal chance.
        StringBuilder tmp = new StringBuilder();
        for (char ch = '0'; ch <= '9'; ++ch)
            tmp.append(ch);
        for (char ch = 'a'; ch <= 'z'; ++ch)
            tmp.append(ch);
        symbols = tmp.toString().toCharArray();
    }

    private final Random random = new Random();

    /**
     * Buffer.
     */
    private final char[] buf;

    /**
     * Initialize class.
     *
     * @param length length of random string.
     */
    public RandomStringUtils(int length) {
        if (length < 1)
            throw new IllegalArgumentException("length < 1: " + length);
        // Allocated once and overwritten on every nextString call.
        buf = new char[length];
    }

    /**
     * Returns next random string.
     *
     * @return random string.
     */
    public String nextString() {
        for (int idx = 0; idx < buf.length; ++idx)
            buf[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buf);
    }

}
