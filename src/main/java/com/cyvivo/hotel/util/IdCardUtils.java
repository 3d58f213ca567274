/*
 * A single static method checks a number rule by rule and returns the message of the first rule
 * that fails, so callers test for an empty result. The date check and the age check share one
 * Calendar for today.
 */
package com.cyvivo.hotel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 居民身份证号码校验：长度、数字、地区码、出生日期、18 位号码的校验码，以及投保年龄（16-65 周岁，含 65）。
 */
public class IdCardUtils {

    private static final List<String> PROVINCE_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private static final int MIN_AGE = 16;
    private static final int MAX_AGE = 65;

    /**
     * 返回错误说明，号码有效时返回空串。出生日期不是真实日期时抛出 ParseException。
     * 15 位号码按 19xx 年出生换算成 17 位本体再校验，没有校验码可比。
     */
    public static String validate(String idCard) throws ParseException {
        String body;
        if (idCard.length() == 18) {
            body = idCard.substring(0, 17);
        } else if (idCard.length() == 15) {
            // A 15-digit number gains "19" after its six-digit area part, so its birth date reads
            // from the same positions, 6 to 13, as an 18-digit one.
            body = idCard.substring(0, 6) + "19" + idCard.substring(6);
        } else {
            return "身份证号码长度应该为15位或18位";
        }
        if (!body.matches("\\d{17}")) {
            return "身份证号码除最后一位外都应为数字";
        }
        if (!PROVINCE_CODES.contains(body.substring(0, 2))) {
            return "身份证地区编码错误";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing makes an impossible date, such as month 13, throw instead of rolling
        // over.
        format.setLenient(false);
        Date birthday = format.parse(body.substring(6, 14));
        Calendar today = Calendar.getInstance();
        if (birthday.after(today.getTime())) {
            return "身份证出生日期无效";
        }

        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Each digit is multiplied by its weight and the products are summed; sum % 11 indexes
            // CHECK_CODES, so a remainder of 2 expects 'X'. A lowercase 'x' does not match.
            char expected = CHECK_CODES.charAt(sum % 11);
            if (idCard.charAt(17) != expected) {
                return "身份证无效，不是合法的身份证号码";
            }
        }

        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday is still ahead: someone born on the 10th,
        // checked on the 9th of the same month 16 years later, is 15.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Both ends are inclusive: ages 16 and 65 pass, 15 and 66 fail.
        if (age < MIN_AGE || age > MAX_AGE) {
            return "身份证号码不符合用户使用年龄(16-65周岁)";
        }
        return "";
    }
}
