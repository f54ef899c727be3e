/*
 * Holds one named category and its items, as filled by PhoneClassifier.parseClassifyJson.
 */
package com.cx.tools.check.tel;

import java.util.List;

public class ClassifyGroup {
    public String classify;//分类名称
    public List<ClassifyItem> items;//分类下的具体项
}
