/*
 * Splits image entries into groups, reporting each entry to a progress listener.
 */
package com.cx.tools.check.cache;

import java.util.ArrayList;

public interface GroupingStrategy {
	public <T extends ImageCheckResult> ArrayList<ImageGroup<T>> group(ArrayList<ImageInfo<T>> infos, ProgressListener progress);
}
