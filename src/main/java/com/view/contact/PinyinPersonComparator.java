/*
 * Sorts group members of the model Person type by the same letter rules as
 * PinyinComparator.compareLetters, so this list and the contact lists order alike.
 */
package com.view.contact;

import com.lanlevio.youneed.model.Person;

import java.util.Comparator;

/**
 * Orders group members by their sort letter, "#" last.
 */
public class PinyinPersonComparator implements Comparator<Person> {

    @Override
    public int compare(Person o1, Person o2) {
        return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }
}
