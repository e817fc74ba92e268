/*
 * Sorts contact rows by their sort-letter string: the letters are taken from whichever supported
 * row type is given, then compared with "@" first, "#" (and a missing letter) last, and plain
 * string order between. PinyinPersonComparator reuses compareLetters so both lists order alike.
 */
package com.view.contact;

import java.util.Comparator;

/**
 * Orders contacts (SortModel or Person rows) by their sort letter: A to Z, with "#" (names not
 * starting with a letter) last.
 */
public class PinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        return compareLetters(letters(o1), letters(o2));
    }

    /**
     * Null counts as "#". Examples: ("@", "B") gives -1, ("B", "#") gives -1, ("#", "#") gives 0
     * and ("#", "A") gives 1; two ordinary strings such as "B" and "C" fall through to compareTo
     * and give a negative number.
     */
    static int compareLetters(String a, String b) {
        if (a == null) {
            a = "#";
        }
        if (b == null) {
            b = "#";
        }
        if (a.equals("@") || b.equals("#")) {
            return a.equals(b) ? 0 : -1;
        }
        if (a.equals("#") || b.equals("@")) {
            return 1;
        }
        return a.compareTo(b);
    }

    /**
     * Rows of any other type yield null and so sort as "#".
     */
    private static String letters(Object o) {
        if (o instanceof SortModel) {
            return ((SortModel) o).getSortLetters();
        }
        if (o instanceof com.lanlevio.youneed.contact.bean.Person) {
            return ((com.lanlevio.youneed.contact.bean.Person) o).getSortLetters();
        }
        if (o instanceof com.lanlevio.youneed.model.Person) {
            return ((com.lanlevio.youneed.model.Person) o).getSortLetters();
        }
        return null;
    }
}
