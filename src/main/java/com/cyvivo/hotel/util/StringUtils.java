/*
 * Gathers text helpers: spans that color, style or make part of a string clickable, and regex
 * checks for phone, tax, email, ID-card and numeric input. It also has lookups that turn codes
 * into display text through resources or fixed strings, and formatters for dates, distances, money
 * and image URLs. Resource-based helpers read through MyApplication.getInstance(), so they need
 * the application object to exist. The order-status map is the only state; it is built on first
 * use and reused.
 */
package com.cyvivo.hotel.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Matches 15 digits, or 17 digits followed by a digit or an uppercase X. "12345678901234567X"
     * passes; the same with a lowercase x does not.
     */
    public static final String ID_CARD_PATTERN = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
    /**
     * Built lazily by getOrderStatusText and kept for the life of the process.
     */
    private static Map<String, String> orderStatusNames;

    public static SpannableString applyColorSpan(String colorText, int start, int end, int colorValue) {

        return applyClickSpan(colorText, start, end, colorValue, null);
    }

    /**
     * @param clickCallback 如果不需要support click，置为null
     */
    public static SpannableString applyClickSpan(String colorText, int start, int end, int colorValue,
            final View.OnClickListener clickCallback) {
        SpannableString spanString = new SpannableString(colorText);
        ForegroundColorSpan span = new ForegroundColorSpan(colorValue);
        // start and end must lie within the text or setSpan throws IndexOutOfBoundsException.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (clickCallback != null) {
            // Clicks reach this span only when the TextView has a movement method such as
            // LinkMovementMethod.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    clickCallback.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called, so the link color is never applied and the
                    // ForegroundColorSpan color stays visible; only the underline is switched off.
                    ds.setUnderlineText(false);
                }
            };
            spanString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    public static SpannableString applyTextAppearance(String source, int spanStart, int spanEnd,
            @ColorRes int appearanceResId, @DimenRes int textAppearanceResId, boolean bold) {
        MyApplication app = MyApplication.getInstance();
        int textColor = app.getResources().getColor(appearanceResId);
        // appearanceResId is read as a color and textAppearanceResId as a dimension in pixels,
        // truncated to int.
        int textSize = (int) app.getResources().getDimension(textAppearanceResId);
        TextAppearanceSpan appearance = new TextAppearanceSpan(source, bold ? Typeface.BOLD : Typeface.NORMAL,
                textSize, ColorStateList.valueOf(textColor), null);
        SpannableString spannable = new SpannableString(source);
        spannable.setSpan(appearance, spanStart, spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static boolean isMobileNumber(String mobileNumber) {

        if (TextUtils.isEmpty(mobileNumber)) {
            return false;
        }

        // Exactly 11 digits starting with 13 to 19: "13800000000" passes, while "12800000000" and
        // a +86 prefix fail.
        String regex = "^(13|14|15|16|17|18|19)[0-9]{9}$";
        return mobileNumber.matches(regex);
    }

    public static boolean isTaxNumber(String taxNumber) {
        if (TextUtils.isEmpty(taxNumber)) {
            return false;
        }

        // Exactly 15 or 20 uppercase letters or digits; an 18-character number or any lowercase
        // letter fails.
        String regex = "^[A-Z0-9]{15}$|^[A-Z0-9]{20}$";

        return taxNumber.matches(regex);
    }

    public static boolean isEmail(String email) {

        if (TextUtils.isEmpty(email)) {
            return false;
        }

        String regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        return email.matches(regex);
    }

    public static boolean isIdCardNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        return Pattern.matches(ID_CARD_PATTERN, number);
    }

    public static String getGenderText(int gender) {

        int stringId;
        switch (gender) {
            case 1:
                stringId = R.string.man;
                break;
            case 2:
                stringId = R.string.nv;
                break;
            default:
                stringId = R.string.secrecy;
                break;
        }
        return MyApplication.getInstance().getString(stringId);
    }

    public static String getInvoiceTypeText(String invoiceType) {

        if (TextUtils.isEmpty(invoiceType)) {
            return "不需要发票";
        }

        String typeText;
        // A non-empty value that is not numeric makes parseInt throw NumberFormatException; codes
        // other than 0 and 1 read as no invoice.
        switch (Integer.parseInt(invoiceType)) {
            case 0:
                typeText = "个人发票";
                break;
            case 1:
                typeText = "企业发票";
                break;
            default:
                typeText = "不需要发票";
                break;
        }
        return typeText;
    }

    public static String getOrderStatusText(String status) {

        if (orderStatusNames == null) {
            orderStatusNames = new HashMap<>(13);
            Resources resources = MyApplication.getInstance().getResources();
            String[] orderStatus = resources.getStringArray(R.array.array_order_status);
            String[] orderStatusText = resources.getStringArray(R.array.array_order_status_str);
            // The two arrays are paired by index. A status array longer than the text array throws
            // ArrayIndexOutOfBoundsException, and an unknown status returns null.
            for (int i = 0; i < orderStatus.length; i++) {
                orderStatusNames.put(orderStatus[i], orderStatusText[i]);
            }
        }
        return orderStatusNames.get(status);
    }

    public static String formatDate(long time) {

        // A new formatter is made on each call, using the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        String pattern = formatter.format(new Date(time));
        return pattern;
    }

    public static String formatDateString(String dateString) {

        // Turns a yyyy-MM-dd string into yyyy/MM/dd; parsing is left to DateUtils2.
        Date date = DateUtils2.parseDate(dateString, "yyyy-MM-dd");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        String pattern = formatter.format(date);
        return pattern;
    }

    public static String getErrorMessage(int errorCode) {

        int stringId;
        switch (errorCode) {
            case 400:
                stringId = R.string.error_code_400;
                break;
            case 401:
                stringId = R.string.error_code_401;
                break;
            case 403:
                stringId = R.string.error_code_403;
                break;
            case 500:
                stringId = R.string.error_code_500;
                break;
            // Any code other than 401, 403 and 500 falls back to the 400 message.
            default:
                stringId = R.string.error_code_400;
                break;
        }
        return MyApplication.getInstance().getString(stringId);
    }

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Unsigned digits with an optional fractional part: "12" and "12.5" pass, while "-1", ".5"
        // and "12." fail.
        String regex = "^(\\d+|\\d+\\.\\d+)$";
        return str.matches(regex);
    }

    public static String toImageUrl(String url) {
        // Null, empty and absolute http or https values come back unchanged.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            // Paths containing this folder segment are appended to the host unchanged. Other paths
            // lose one leading slash and are joined with a slash, so "/a.jpg" and "a.jpg" give the
            // same URL.
            if (url.contains("/aiai_hotel_picture/")) {
                url = "http://picture.example" + url;
            } else {
                if (url.startsWith("/")) {
                    url = url.substring(1, url.length());
                }
                url = "http://picture.example/" + url;
            }
        }
        return url;
    }

    public static String formatDistance(LatLng mylatlng, LatLng toLatlng) {

        double distances = DistanceUtil.getDistance(mylatlng, toLatlng);
        // The value is rounded half up to 2 decimals and printed as a double, so trailing zeros
        // drop. 2345.678 gives "2.35km" and 1500 gives "1.5km". 999.999 gives "1000.0m", because
        // the unit is chosen before rounding.
        if (distances >= 1000) {
            BigDecimal b = new BigDecimal(distances / 1000);
            distances = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return distances + "km";
        } else {
            BigDecimal b = new BigDecimal(distances);
            distances = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return distances + "m";
        }
    }

    public static String formatDecimal(double value) {

        // Always two decimals, using the default locale's separator: 3 gives "3.00".
        DecimalFormat formatter = new DecimalFormat("0.00");
        return formatter.format(value);
    }

    public static String getTransactionTypeName(int value) {
        // Codes outside 1 to 5 return null.
        String name = null;
        switch (value) {
            case 1:
                name = "酒店预订";
                break;
            case 2:
                name = "打赏";
                break;
            case 3:
                name = "被打赏";
                break;
            case 4:
                name = "充值";
                break;
            case 5:
                name = "提现";
                break;
            default:
                break;
        }
        return name;
    }

    public static String getPaymentChannelName(int value) {
        // The default label covers 0 and any code not listed; 1 and 2 share one label, as do 3 and
        // 4.
        String name = "钱包";
        switch (value) {
            case 1:
                // fall-through
            case 2: {
                name = "微信";
                break;
            }

            case 3:
                // fall-through
            case 4: {
                name = "支付宝";
                break;
            }

            case 5: {
                name = "余额";
                break;
            }
        }
        return name;
    }
}
