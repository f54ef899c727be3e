/*
 * Plain holder naming a project and the number groups it contains.
 */
package com.cx.tools.check.tel.entry;

import java.util.List;

public class ProjectArrange {
    public String name;
    public List<ArrangeGroup> groups;
}
