/*
 * Builds random strings from a character set with one shared SecureRandom. createString builds the
 * character sets once, when the class loads, and createRandomAlphaNumeric draws from the 62
 * letters and digits.
 */
package app.util;

import java.security.SecureRandom;

public abstract class RandomStrings {
    private static final String lowerAlpha = createString('a', 'z');
    private static final String upperAlpha = createString('A', 'Z');
    private static final String digits = createString('0', '9');
    private static final String letters = lowerAlpha + upperAlpha;
    private static final String alphanumeric = letters + digits;
    private static final SecureRandom random = new SecureRandom();

    public static String createRandomAlphaNumeric(int length) {
        return createRandomString(alphanumeric, length);
    }

    public static String createRandomString(String source, int length) {
        StringBuilder sb = new StringBuilder();
        // Each character is picked on its own and uniformly. A length of zero or less gives an
        // empty string.
        for (int i = 0; i < length; i++) {
            sb.append(source.charAt(random.nextInt(source.length())));
        }
        return sb.toString();
    }

    public static String createString(char a, char b) {
        StringBuilder sb = new StringBuilder();
        // Both ends are inclusive, so ('a','z') gives 26 characters.
        for (char c = a; c <= b; c++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
