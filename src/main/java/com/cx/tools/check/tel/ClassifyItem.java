/*
 * One item of a category: its name and its phone-number strings.
 */
package com.cx.tools.check.tel;

import java.util.ArrayList;

public class ClassifyItem {
    public String name;//分类项名称
    public ArrayList<String> nums;//分类项下的号码
}
