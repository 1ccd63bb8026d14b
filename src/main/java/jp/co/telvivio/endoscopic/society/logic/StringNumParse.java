/*
 * Turns decimal text into int, long, float or double values by hand, using one shared
 * character-class table. Each parser makes two passes over the string: a left-to-right scan skips
 * leading whitespace, notes a leading minus sign, and stops the number at the first classed
 * character. A right-to-left pass then checks that every character in that span is a digit and
 * sums digit times place value. The float and double parsers also allow one decimal point inside
 * the span and add the fraction part separately. Failures throw a RuntimeException whose message
 * includes the input.
 */
package jp.co.telvivio.endoscopic.society.logic;

public class StringNumParse {

    // 1: whitespace, 2: decimal point, 3: numeric type suffix
    public static final byte[] CHECK_CHAR = new byte[65536];

    static {
        // The table is indexed directly by a char value, so its 65536 entries cover every char.
        // Unset entries stay 0 and mark ordinary characters, digits and the minus sign among them,
        // which the scanners keep inside the number.
        CHECK_CHAR[32] = 1;
        CHECK_CHAR[9] = 1;
        CHECK_CHAR[13] = 1;
        CHECK_CHAR[10] = 1;
        CHECK_CHAR[46] = 2;
        CHECK_CHAR[76] = 3;
        CHECK_CHAR[108] = 3;
        CHECK_CHAR[70] = 3;
        CHECK_CHAR[102] = 3;
        CHECK_CHAR[68] = 3;
        CHECK_CHAR[100] = 3;
    }

    /**
     * Returns the signed int read from the first non-whitespace run of the text. Text after the
     * first classed character is ignored.
     */
    public static final int parseInt(String value) {
        int len = value.length();
        int base = 1;
        int sum = 0;
        int flg = 0;
        int top = 0;
        int end = len;
        int minus = 0;

        // The end bound only shrinks, from the full length down to the index where the number
        // stops, so the loop never reads past that point.
        for (int i = 0; i < end; i++) {
            char code = value.charAt(i);
            // The first non-whitespace character opens the span. A leading '-' is kept out of the
            // span by moving top past it, and only sets the sign.
            if (flg == 0 && CHECK_CHAR[code] != 1) {
                if (code == '-') {
                    top = i + 1;
                    minus = 1;
                } else {
                    top = i;
                }
                flg = 1;
            } else if (flg == 1 && CHECK_CHAR[code] != 0) {
                // Once the span is open, whitespace, a point or a suffix closes it, and the rest
                // of the string is never looked at. So "12 abc" parses as 12.
                end = i;
                break;
            }
        }
        // Reached for an empty string or one made only of whitespace, since no character ever
        // opened the span.
        if (flg == 0) {
            throw new RuntimeException("Int数値変換に失敗しました:" + value);
        }
        // Walks the span from its last digit back to top, multiplying the place value by ten each
        // step. For "-42", top is 1, '2' adds 2*1, then '4' adds 4*10, giving 42, which the sign
        // makes -42.
        for (int i = end - 1; i >= top; i--) {
            int num = value.charAt(i);
            // Any non-digit left inside the span fails here, such as a '+' or a second '-'.
            if (num < 0x30 || num > 0x39) {
                throw new RuntimeException("Int数値変換に失敗しました:" + value);
            }
            num -= 0x30;
            sum += (num * base);
            base *= 10;
        }
        return (minus != 0) ? sum * -1 : sum;
    }

    /**
     * Same two-pass scan as parseInt, but the sum and place value are long, so more digits fit
     * before the sum wraps.
     */
    public static final long parseLong(String value) {
        int len = value.length();
        long base = 1;
        long sum = 0;
        int flg = 0;
        int top = 0;
        int end = len;
        int minus = 0;

        for (int i = 0; i < end; i++) {
            char code = value.charAt(i);
            if (flg == 0 && CHECK_CHAR[code] != 1) {
                if (code == '-') {
                    top = i + 1;
                    minus = 1;
                } else {
                    top = i;
                }
                flg = 1;
            } else if (flg == 1 && CHECK_CHAR[code] != 0) {
                end = i;
                break;
            }
        }

        if (flg == 0) {
            throw new RuntimeException("Long数値変換に失敗しました:" + value);
        }

        for (int i = end - 1; i >= top; i--) {
            int num = value.charAt(i);
            if (num < 0x30 || num > 0x39) {
                throw new RuntimeException("Long数値変換に失敗しました:" + value);
            }
            num -= 0x30;
            // num is an int, but multiplying by the long base widens the product to long before it
            // is added.
            sum += (num * base);
            base *= 10;
        }
        return (minus != 0) ? sum * -1 : sum;
    }

    /**
     * Like parseInt, except that one decimal point may sit inside the span. The whole part and the
     * fraction are summed separately in float.
     */
    public static final float parseFloat(String value) {
        int len = value.length();
        int flg = 0;
        int top = 0;
        int end = len;
        int minus = 0;
        float base = 1;
        float sum = 0;
        int flt = -1;
        float sum_f = 0;
        float base_f = 1;

        for (int i = 0; i < end; i++) {
            char code = value.charAt(i);
            if (flg == 0 && CHECK_CHAR[code] != 1) {
                if (code == '-') {
                    top = i + 1;
                    minus = 1;
                } else {
                    top = i;
                }
                flg = 1;
            } else if (flg == 1 && CHECK_CHAR[code] != 0) {
                // Only the first point is recorded as the split index. A second point inside the
                // span throws instead of ending the number.
                if (code == '.') {
                    if (flt == -1) {
                        flt = i;
                    } else {
                        throw new RuntimeException("Float数値変換に失敗しました:" + value);
                    }
                } else {
                    end = i;
                    break;
                }
            }
        }
        if (flg == 0) {
            throw new RuntimeException("Float数値変換に失敗しました:" + value);
        }
        // With no point, the whole span is read as an integer, exactly as in parseInt.
        if (flt == -1) {
            for (int i = end - 1; i >= top; i--) {
                int num = value.charAt(i);
                if (num < 0x30 || num > 0x39) {
                    throw new RuntimeException("Float数値変換に失敗しました:" + value);
                }
                num -= 0x30;
                sum += (num * base);
                base *= 10;
            }
        } else {
            // Digits before the point form the whole part, read right to left from just before
            // flt.
            for (int i = flt - 1; i >= top; i--) {
                int num = value.charAt(i);
                if (num < 0x30 || num > 0x39) {
                    throw new RuntimeException("Float数値変換に失敗しました:" + value);
                }
                num -= 0x30;
                sum += (num * base);
                base *= 10;
            }
            // Digits after the point are read as a separate integer, and base_f ends as ten to the
            // power of their count.
            for (int i = end - 1; i > flt; i--) {
                int num = value.charAt(i);
                if (num < 0x30 || num > 0x39) {
                    throw new RuntimeException("Float数値変換に失敗しました:" + value);
                }
                num -= 0x30;
                sum_f += (num * base_f);
                base_f *= 10;
            }
            // For "3.25", the whole part is 3, sum_f is 25 and base_f is 100, so 25/100 adds 0.25
            // to give 3.25.
            float ans_f = sum_f / base_f;
            sum += ans_f;
        }
        return (minus != 0) ? sum * -1 : sum;
    }

    /**
     * Same algorithm as parseFloat, carried out in double.
     */
    public static final double parseDouble(String value) {
        int len = value.length();
        int flg = 0;
        int top = 0;
        int end = len;
        int minus = 0;
        double base = 1;
        double sum = 0;
        int flt = -1;
        double sum_f = 0;
        double base_f = 1;


        for (int i = 0; i < end; i++) {
            char code = value.charAt(i);
            if (flg == 0 && CHECK_CHAR[code] != 1) {
                if (code == '-') {
                    top = i + 1;
                    minus = 1;
                } else {
                    top = i;
                }
                flg = 1;
            } else if (flg == 1 && CHECK_CHAR[code] != 0) {
                if (code == '.') {
                    if (flt == -1) {
                        flt = i;
                    } else {
                        throw new RuntimeException("Double数値変換に失敗しました:" + value);
                    }
                } else {
                    end = i;
                    break;
                }
            }
        }

        if (flg == 0) {
            throw new RuntimeException("Double数値変換に失敗しました:" + value);
        }
        if (flt == -1) {
            for (int i = end - 1; i >= top; i--) {
                int num = value.charAt(i);
                if (num < 0x30 || num > 0x39) {
                    throw new RuntimeException("Double数値変換に失敗しました:" + value);
                }
                num -= 0x30;
                sum += num * base;
                base *= 10;
            }
        } else {
            for (int i = flt - 1; i >= top; i--) {
                int num = value.charAt(i);
                if (num < 0x30 || num > 0x39) {
                    throw new RuntimeException("Double数値変換に失敗しました:" + value);
                }
                num -= 0x30;
                sum += num * base;
                base *= 10;
            }
            for (int i = end - 1; i > flt; i--) {
                int num = value.charAt(i);
                if (num < 0x30 || num > 0x39) {
                    throw new RuntimeException("Double数値変換に失敗しました:" + value);
                }
                num -= 0x30;
                sum_f += num * base_f;
                base_f *= 10;
            }
            // Divides once at the end rather than scaling each digit, so "0.5" gives 5/10.
            double ans_f = sum_f / base_f;
            sum += ans_f;
        }
        return (minus != 0) ? sum * -1 : sum;
    }

}
