/*
 * Static string helpers used across the app. They cover joining person, group and contact fields
 * into comma-separated text or "first…等N" summaries, special-symbol detection and whitespace
 * removal. They also format percentages, make UUIDs, build MD5 via the NIM utility, strip
 * characters outside the BMP, and count text width where non-ASCII counts double.
 */
package com.lanlevio.youneed.common.utils;

import android.text.TextUtils;

import com.netease.nim.uikit.common.util.string.MD5;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.contact.bean.RecentContacts;
import com.lanlevio.youneed.greendao.gen.Group;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * The delimiter goes only between items: ["a","b","c"] with ", " gives "a, b, c". An empty
     * collection gives "" and a null element appends "null".
     */
    public static String stringJoin(Collection s, String delimiter) {
        StringBuilder builder = new StringBuilder();
        Object[] items = s.toArray();
        for (int i = 0; i < items.length; i++) {
            builder.append(items[i]);
            if (i < s.size() - 1) {
                builder.append(delimiter);
            }
        }
        return builder.toString();
    }

    /**
     * Real names are joined with a bare comma and no space. A null or empty list returns null, not
     * "".
     */
    public static String joinPerson(ArrayList<Person> list) {
        if (list != null && list.size() > 0) {
            int i, size = list.size();
            StringBuffer stringBuffer = new StringBuffer();
            for (i = 0; i < size; i++) {
                if (i == size - 1) {
                    stringBuffer.append(list.get(i).getRealname());
                } else {
                    stringBuffer.append(list.get(i).getRealname() + ",");
                }
            }
            return stringBuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * Only the first person is named, plus the full count: three people starting with 张三 give
     * "张三...等3人", and a single person still gets "...等1人".
     */
    public static String joinPersonNew(ArrayList<Person> list) {
        if (list != null && list.size() > 0) {
            int i, size = list.size();
            StringBuffer stringBuffer = new StringBuffer();
            for (i = 0; i < 1; i++) {
                stringBuffer.append(list.get(i).getRealname() + "...等" + size + "人");
            }
            return stringBuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * Same as joinPersonNew but for groups, ending in "组".
     */
    public static String joinGroupnNew(List<Group> groups) {
        if (groups != null && groups.size() > 0) {
            int i, size = groups.size();
            StringBuffer stringBuffer = new StringBuffer();
            for (i = 0; i < 1; i++) {
                stringBuffer.append(groups.get(i).getName() + "...等" + size + "组");
            }
            return stringBuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * Same comma joining as joinPerson, using each person's s_id.
     */
    public static String joinPersonIds(ArrayList<Person> list) {
        if (list != null && list.size() > 0) {
            int i, size = list.size();
            StringBuffer stringBuffer = new StringBuffer();
            for (i = 0; i < size; i++) {
                if (i == size - 1) {
                    stringBuffer.append(list.get(i).getS_id());
                } else {
                    stringBuffer.append(list.get(i).getS_id() + ",");
                }
            }
            return stringBuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * Same comma joining, using telephone numbers.
     */
    public static String joinPersonTels(ArrayList<Person> list) {
        if (list != null && list.size() > 0) {
            int i, size = list.size();
            StringBuffer stringBuffer = new StringBuffer();
            for (i = 0; i < size; i++) {
                if (i == size - 1) {
                    stringBuffer.append(list.get(i).getTel());
                } else {
                    stringBuffer.append(list.get(i).getTel() + ",");
                }
            }
            return stringBuffer.toString();
        } else {
            return null;
        }
    }


    /**
     * Same comma joining, using each recent contact's IM id.
     */
    public static String joinRecentHxIds(List<RecentContacts> recentContacts) {
        if (recentContacts != null && recentContacts.size() > 0) {
            int i, size = recentContacts.size();
            StringBuffer stringBuffer = new StringBuffer();
            for (i = 0; i < size; i++) {
                if (i == size - 1) {
                    stringBuffer.append(recentContacts.get(i).getImId());
                } else {
                    stringBuffer.append(recentContacts.get(i).getImId() + ",");
                }
            }
            return stringBuffer.toString();
        } else {
            return null;
        }
    }


    /**
     * 检测是否含有特殊符号（含全角符号）
     */
    public static boolean hasCrossScriptRisk(String str) {
        // 符号
        String reg = "!|！|◎|#|＃|(\\$)|￥|%|％|(\\^)|……|(\\&)|※|(\\*)|×|(\\()|（|(\\))|）|_|——|(\\+)|＋|(\\|)|§";

        // find() matches any single listed symbol anywhere in the trimmed string, half-width or
        // full-width; null returns false.
        Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        return str != null ? pattern.matcher(str.trim()).find() : false;
    }

    /**
     * 将float转为百分数字符串
     */
    public static String getPercentString(float value) {
        // The cast truncates toward zero: 0.456f gives 45 and "45%". Locale.US keeps the digits
        // ASCII.
        int percent = (int) (value * 100);
        return String.format(Locale.US, "%d%%", percent);
    }

    /**
     * 去除空格、换行符、制表符和回车符
     */
    public static String removeBlanks(String string) {
        if (null == string) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(string);
        int size = sb.length();
        // Walking from the end means deleteCharAt only shifts characters already checked, so no
        // index is skipped.
        for (int i = size - 1; i >= 0; i--) {
            if (' ' == sb.charAt(i) || '\n' == sb.charAt(i) || '\t' == sb.charAt(i) || '\r' == sb.charAt(i)) {
                sb.deleteCharAt(i);
            }
        }
        return sb.toString();
    }

    public static String get32UUID() {

        // Removing the four hyphens from the 36-character UUID text leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 判断字符串是否为Null或者长度为0
     */
    public static boolean isEmpty(String string) {
        // Returns true for both null and "".
        return TextUtils.isEmpty(string);
    }

    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }

    public static String makeMd5(String data) {
        return MD5.getStringMD5(data);
    }

    /**
     * 过滤字符串中的ucs4字符。比如emoji
     *
     * @param content 过滤字符串
     * @return 返回已过滤掉ucs4字符的字符串
     */
    public static final String filterUCS4(String content) {

        if (TextUtils.isEmpty(content)) {
            return content;
        }

        // Code point count equals char count only when there are no surrogate pairs, so such text
        // is returned unchanged.
        if (content.codePointCount(0, content.length()) == content.length()) {
            return content;
        }

        int index = 0;
        int codePoint = 0;
        StringBuilder builder = new StringBuilder();
        while (index < content.length()) {

            // charCount is 2 for a supplementary code point, which moves the index past both
            // surrogate chars.
            codePoint = Character.codePointAt(content, index);
            index += Character.charCount(codePoint);

            // Code points above U+FFFF, which include most emoji, are dropped; everything else is
            // kept in order.
            if (!Character.isSupplementaryCodePoint(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
        }
        return builder.toString();
    }

    /**
     * 英文,数字：1 汉字：2
     *
     * @param s
     * @return 英文,数字:一个计数      汉字:两个计数
     */
    public static int counterChars(String s) {
        int count = 0;
        if (!TextUtils.isEmpty(s)) {
            short alpha = 1;
            short chinese = 2;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // Only chars 1 to 126 count 1; everything else, including full-width punctuation,
                // counts 2. For example "ab中" gives 1 + 1 + 2 = 4, and an emoji stored as two
                // chars counts 4.
                if (c > 0 && c < 127) {
                    count = count + alpha;
                } else {
                    count = count + chinese;
                }
            }
        }
        return count;
    }
}
