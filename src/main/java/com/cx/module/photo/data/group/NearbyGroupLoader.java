/*
 * Turns the location rows from PhotoSearchDbHelper.queryLocationGroups into image groups. load
 * chooses by strategy: 8 sorts each valid image into distance rings around the point last passed
 * to setCurrentLocation, and any other value builds one group per row list, titled by its
 * district. Rows without a district become SEARCHING_TITLE groups keyed by their coordinates,
 * whose keys also collect in the trailing searching group's lmMap (strategy 7), or they fall into
 * that trailing group's items. Both paths return null instead of an empty list.
 */
package com.cx.module.photo.data.group;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.LocationMidd;
import com.cx.module.services.SearchCommonService;

import java.util.ArrayList;

/**
 * Groups the images that carry coordinates (middLocation). Strategy 8 groups them by distance from
 * the current location; 7 by city and 10 by address, where the last group is the sentinel
 * "正在查找经纬度" holding what still needs a reverse-geocoding lookup.
 */
public class NearbyGroupLoader implements GroupProvider<ImgSearchGroup> {

	public static final String SEARCHING_TITLE = "正在查找经纬度";
	/**
	 * Upper bounds of the rings in metres, nearest first; RANGE_TITLES has one more entry, for
	 * anything past the last bound.
	 */
	private static final int[] RANGES = {1000, 10000, 100000};
	private static final String[] RANGE_TITLES = {"1公里以内", "10公里以内", "100公里以内", "100公里以外"};

	private final int strategy;
	/**
	 * Only groupByDistance reads these; until setCurrentLocation is called, distances are measured
	 * from 0,0.
	 */
	private double latitude;
	private double longitude;

	public NearbyGroupLoader(int strategy) {
		this.strategy = strategy;
	}

	public void setCurrentLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Copies the coordinates onto the model that midd.convert() returns, so grouped images carry
	 * them.
	 */
	static ImagesModel convert(LocationMidd midd) {
		ImagesModel model = midd.convert();
		model.latitude = midd.latitude;
		model.longitude = midd.longitude;
		return model;
	}

	@Override
	public ArrayList<ImgSearchGroup> load(Context context) {
		ArrayList<ArrayList<LocationMidd>> locations = PhotoSearchDbHelper.getInstance().queryLocationGroups();
		// A null result means nothing to show, so callers must handle null as well as a list.
		if (locations == null || locations.isEmpty()) {
			return null;
		}
		return strategy == 8 ? groupByDistance(locations) : groupByDistrict(locations);
	}

	private ArrayList<ImgSearchGroup> groupByDistance(ArrayList<ArrayList<LocationMidd>> locations) {
		ImgSearchGroup[] rings = new ImgSearchGroup[RANGE_TITLES.length];
		// Location.distanceBetween writes the distance in metres into element 0, so one array
		// serves every row.
		float[] distance = new float[1];
		for (ArrayList<LocationMidd> list : locations) {
			for (LocationMidd midd : list) {
				if (!SearchCommonService.isValidFile(midd)) {
					continue;
				}
				Location.distanceBetween(latitude, longitude, midd.latitude, midd.longitude, distance);
				int ring = 0;
				// The comparison is strict: exactly 1000 m stays in ring 0, 5000 m passes 1000 and
				// stops at ring 1, and 250000 m passes all three bounds and lands in ring 3.
				while (ring < RANGES.length && distance[0] > RANGES[ring]) {
					ring++;
				}
				// Rings are created only when an image falls in them, so empty rings never appear
				// and the output keeps nearest-first order.
				if (rings[ring] == null) {
					rings[ring] = new ImgSearchGroup(RANGE_TITLES[ring]);
				}
				rings[ring].addItem(convert(midd));
			}
		}
		ArrayList<ImgSearchGroup> groups = new ArrayList<ImgSearchGroup>();
		for (ImgSearchGroup ring : rings) {
			if (ring != null) {
				groups.add(ring);
			}
		}
		return groups.isEmpty() ? null : groups;
	}

	private ArrayList<ImgSearchGroup> groupByDistrict(ArrayList<ArrayList<LocationMidd>> locations) {
		ArrayList<ImgSearchGroup> groups = new ArrayList<ImgSearchGroup>();
		ImgSearchGroup searching = new ImgSearchGroup(SEARCHING_TITLE);
		for (ArrayList<LocationMidd> list : locations) {
			// Each inner list must be non-empty; its first row's district or coordinates stand for
			// the whole list.
			LocationMidd first = list.get(0);
			ImgSearchGroup group;
			if (!TextUtils.isEmpty(first.district)) {
				group = new ImgSearchGroup(first.district);
			} else if (strategy == 7) {
				String key = first.latitude + ":" + first.longitude;
				group = new ImgSearchGroup(SEARCHING_TITLE);
				group.subTitle = key;
				searching.lmMap.add(key);
			} else {
				// Under any strategy other than 7, images of a list with no district go into the
				// trailing searching group.
				group = null;
			}
			for (LocationMidd midd : list) {
				if (SearchCommonService.isValidFile(midd)) {
					if (group != null) {
						group.addItem(convert(midd));
					} else {
						searching.addItem(convert(midd));
					}
				}
			}
			// A list with no valid file adds no group, but under strategy 7 its key has already
			// entered lmMap.
			if (group != null && group.size() > 0) {
				groups.add(group);
			}
		}
		// The searching group always comes last, and it is added even with no items when lmMap
		// holds keys.
		if (searching.size() > 0 || !searching.lmMap.isEmpty()) {
			groups.add(searching);
		}
		return groups.isEmpty() ? null : groups;
	}
}
