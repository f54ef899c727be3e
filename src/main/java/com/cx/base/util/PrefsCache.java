/*
 * Hands out SharedPreferences by file name through a singleton that keeps each instance behind a
 * soft reference in a table. When the collector clears a reference, it is enqueued, and the next
 * insert purges those stale entries. Every getter and save resolves the file through getPrefs,
 * using the application context captured on the first getInstance call.
 */
package com.cx.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

public class PrefsCache{

    static PrefsCache instance = null;
    private Hashtable<String, PrefsReference> cache =new Hashtable<String, PrefsReference>();
    private ReferenceQueue<SharedPreferences> refQueue=new ReferenceQueue<SharedPreferences>();
    private static Context appContext;

    private PrefsCache() {
    }

    /**
     * The context is captured only once, and later contexts are ignored.
     */
    public static PrefsCache getInstance(Context ctx){
        if(instance==null) {
            instance=new PrefsCache();
        }
        if(appContext==null){
            appContext=ctx.getApplicationContext();
        }
        return instance;
    }

    private void cleanupReferences(){
        Reference<? extends SharedPreferences> ref;
        while (true) {
            ref=refQueue.poll();
            if (ref == null)
                break;
            // The key carried on the reference tells which table entry to drop.
            cache.remove(((PrefsReference)ref).key);
        }
    }

    private void cachePrefs(SharedPreferences prefs, String key) {
        cleanupReferences();
        PrefsReference prefsRef=new PrefsReference(this, key, prefs, refQueue);
        cache.put(key, prefsRef);
    }

    private SharedPreferences getPrefs(String name) {
        SharedPreferences prefs=null;
        if(cache.containsKey(name))
        {
            PrefsReference ref=(PrefsReference)cache.get(name);
            // A present entry can still yield null once the collector has cleared it, and that
            // case falls through to a fresh lookup.
            prefs=(SharedPreferences)ref.get();
        }

        if(prefs==null){
            prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            cachePrefs(prefs, name);
        }

        return prefs;

    }

    public   int getInt(String name, String key, int defValue){
        SharedPreferences prefs = getPrefs(name);
        return prefs.getInt( key, defValue);
    }

    public   SharedPreferences.Editor edit(String name){
        SharedPreferences prefs = getPrefs(name);
        return prefs.edit();
    }



    public   String getString(String name, String key, String defValue){
        SharedPreferences prefs = getPrefs(name);
        return prefs.getString( key, defValue);
    }

    /**
     * 这个方法便利了强转的痛楚,使用它,就只在存的时候饶点儿事.
     */
    public  void save(String name, String key, Object value) {

        // Dispatches on the runtime class name. A value of any other type still reaches apply but
        // writes nothing, and a null value throws NullPointerException at getClass.
        String valueType = value.getClass().getSimpleName();
        System.out.println(" saveValue()   valueType = " + valueType);

        SharedPreferences prefs = getPrefs(name);
        SharedPreferences.Editor edit = prefs.edit();

        if ("String".equals(valueType)) {
            edit.putString(key, (String) value);
        } else if ("Integer".equals(valueType)) {
            edit.putInt(key, (Integer) value);
        } else if ("Boolean".equals(valueType)) {
            edit.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(valueType)) {
            edit.putFloat(key, (Float) value);
        } else if ("Long".equals(valueType)) {
            edit.putLong(key, (Long) value);
        }

        // apply updates memory at once and writes to disk in the background.
        edit.apply() ;
    }

    public   boolean getBoolean(String name, String key,
                              boolean defValue) {

        SharedPreferences prefs = getPrefs(name);
        return prefs.getBoolean(key, defValue);
    }
}
