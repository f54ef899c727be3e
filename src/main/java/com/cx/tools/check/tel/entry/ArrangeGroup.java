/*
 * Plain holder pairing a group name with its list of number strings.
 */
package com.cx.tools.check.tel.entry;

import java.util.ArrayList;

public class ArrangeGroup {
    public String name;
    public ArrayList<String> numbers;
}
