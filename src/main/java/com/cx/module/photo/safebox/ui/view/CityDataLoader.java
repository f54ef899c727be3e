/*
 * Loads province and city lists from the bundled area.json asset and serves them as parallel name
 * and id lists for pickers. load() reads the asset once and parses two parts: the "area0" object
 * becomes the province list and the "area1" object becomes a city map keyed by province id.
 * loadProvinces and loadCities then rebuild the shared name lists and the public id lists, so the
 * id at a given index matches the name at the same index. load must run before either loader, and
 * loadProvinces must run before findCityIndex.
 */
package com.cx.module.photo.safebox.ui.view;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CityDataLoader {
    private Context context;
    private ArrayList<String> provinceNames;
    private ArrayList<String> cityNames;
    /**
     * Public, and also filled as a side effect of parsing; loadProvinces later clears it and
     * refills it in the order of provinces.
     */
    public ArrayList<String> provinceIds;
    /**
     * Filled with every city id during parsing; loadCities later replaces its contents with only
     * the ids of the requested province.
     */
    public ArrayList<String> cityIds;
    private List<CityInfo> provinces;
    private HashMap<String, List<CityInfo>> cityMap;

	/**
	 * Maps a city name to its id and is filled by parseCityMap; when a city name repeats, the id
	 * seen last is kept.
	 */
	private HashMap<String, String> cityIdMap;

	public CityDataLoader(Context context) {
		this.context = context;
		this.provinceNames = new ArrayList<String>();
		this.cityNames = new ArrayList<String>();
		this.provinceIds = new ArrayList<String>();
		this.cityIds = new ArrayList<String>();
		this.provinces = new ArrayList<CityInfo>();
		this.cityMap = new HashMap<String, List<CityInfo>>();
		this.cityIdMap = new HashMap<String, String>();
	}
	
	/**
	 * Reads the whole asset in 1 KB chunks into memory and decodes it as UTF-8. It returns null
	 * when the file is missing or reading fails, after printing the stack trace.
	 */
	public static String readAsset(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			if (in != null) {
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int len = 0;
				while ((len = in.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				in.close();;
				baos.close();
			
				return new String(baos.toByteArray(), "UTF-8");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Expects firstKey to name an object that maps an id to a name. For example, {"11":"Beijing"}
	 * gives a CityInfo with id "11" and name "Beijing". Entry order follows Gson's entry set.
	 */
	private List<CityInfo> parseProvinces(String json, String firstKey) {
		List<CityInfo> result = new ArrayList<CityInfo>();
		
		JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
		
        Set<Map.Entry<String, JsonElement>> set = obj.getAsJsonObject(firstKey).entrySet();  
        for (Map.Entry<String, JsonElement> entry: set) {  
        	CityInfo temp = new CityInfo();
        	temp.setCity_name(entry.getValue().getAsString());
        	temp.setId(entry.getKey());
        	provinceIds.add(entry.getKey());
        	result.add(temp);
        }  
		
		return result;
	}
	
	/**
	 * Expects secondKey to name an object that maps a province id to an array of [name, id] pairs.
	 * For example, "11": [["A","1101"]] stores, under key "11", a list with one CityInfo named "A"
	 * with id "1101".
	 */
	private HashMap<String, List<CityInfo>> parseCityMap(String json, String secondKey) {
		HashMap<String, List<CityInfo>> result = new HashMap<String, List<CityInfo>>();
		List<CityInfo> cities;
		
		JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> set = obj.getAsJsonObject(secondKey).entrySet();  

        for (Map.Entry<String, JsonElement> entry: set) { 

        	cities = new ArrayList<CityInfo>();
        	JsonArray temp = entry.getValue().getAsJsonArray();
        	for (int i = 0; i < temp.size(); i++){
        		CityInfo city = new CityInfo();
        		city.setCity_name(temp.get(i).getAsJsonArray().get(0).getAsString());
        		city.setId(temp.get(i).getAsJsonArray().get(1).getAsString());
        		cityIds.add(temp.get(i).getAsJsonArray().get(1).getAsString());
        		cityIdMap.put(temp.get(i).getAsJsonArray().get(0).getAsString(), temp.get(i).getAsJsonArray().get(1).getAsString());
        		cities.add(city);
        	}
        	result.put(entry.getKey(), cities);
        }  
		
		return result;
	}
	
	/**
	 * Returns the index of the first province whose name starts with the given text, or -1. The
	 * loop bound comes from provinceNames, so the result stays -1 until loadProvinces has filled
	 * that list.
	 */
	public int findCityIndex(String name) {
		int index = -1;
		
		int size = this.provinceNames.size();
		for (int i = 0; i<size; i++){
			if (this.provinces.get(i).getCity_name().startsWith(name)) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	public ArrayList<String> getProvinceIds() {
		return this.provinceIds;
	}
	
	public ArrayList<String> getCityIds() {
		return this.cityIds;
	}
	
	/**
	 * Clears and refills cityNames and cityIds from the cached map. The same list objects are
	 * reused, so lists returned by earlier calls change as well.
	 */
	public ArrayList<String> loadCities (String provinceId) {
		if (this.cityIds.size() > 0) {
			this.cityIds.clear();
		}
		if (this.cityNames.size() > 0) {
			this.cityNames.clear();
		}
		List<CityInfo> cities = new ArrayList<CityInfo>();
		cities = this.cityMap.get(provinceId);
		for (int i = 0; i<cities.size(); i++){
			this.cityNames.add(cities.get(i).getCity_name());
			this.cityIds.add(cities.get(i).getId());
		}
		return this.cityNames;
	}
	
	/**
	 * The returned list is the field itself and is rebuilt on each call, so earlier references see
	 * the new contents.
	 */
	public ArrayList<String> loadProvinces() {
		if (this.provinceIds.size() > 0) {
			this.provinceIds.clear();
		}
		if (this.provinceNames.size() > 0) {
			this.provinceNames.clear();
		}
		for (int i=0; i<this.provinces.size(); i++){
			this.provinceNames.add(provinces.get(i).getCity_name());
			this.provinceIds.add(provinces.get(i).getId());
		}
		return this.provinceNames;
	}
	
	public void load() {
		// The same string is parsed twice, once for each top-level key.
		String data = readAsset(context, "area.json");
		this.provinces = parseProvinces(data, "area0");
		this.cityMap  = parseCityMap(data, "area1");
	}
}
