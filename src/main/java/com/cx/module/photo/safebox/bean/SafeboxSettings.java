/*
 * Holds two sync flags and five strings (gesture, its backup, mail, a primary and a secondary
 * path) and can turn them into an org.json JSONObject. Each string getter replaces a null field
 * with the empty string and stores it, so the first get changes the field. toJson reads the fields
 * directly, not through the getters, so its output depends on whether the getters ran first.
 */
package com.cx.module.photo.safebox.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeboxSettings {
    private int syncFlag;
    private int syncModifyFlag;
    private String gestureBackup;
    private String gesture;
    private String mail;
    private String secondaryPath;
    private String path;

    /**
     * Declared as 1 and 0 beside the int flags; the setters store any int.
     */
    public static int STATE_ON = 1;
    public static int STATE_OFF = 0;

    public int getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setGestureBackup(String gestureBackup) {
        this.gestureBackup = gestureBackup;
    }

    public int getSyncModifyFlag() {
        return syncModifyFlag;
    }

    public void setGesture(String gesture) {
        this.gesture = gesture;
    }

    public void setSyncModifyFlag(int syncModifyFlag) {
        this.syncModifyFlag = syncModifyFlag;
    }

    /**
     * Writes "" back into the field, so a later toJson emits the empty string instead of leaving
     * the key out.
     */
    public String getGestureBackup() {
        if (gestureBackup == null) {
            gestureBackup = "";
        }
        return gestureBackup;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getGesture() {
        if (gesture == null) {
            gesture = "";
        }
        return gesture;
    }

    public void setSecondaryPath(String secondaryPath) {
        this.secondaryPath = secondaryPath;
    }

    public String getMail() {
        if (mail == null) {
            mail = "";
        }
        return mail;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSecondaryPath() {
        if (secondaryPath == null) {
            secondaryPath = "";
        }
        return secondaryPath;
    }

    public String getPath() {
        if (path == null) {
            path = "";
        }
        return path;
    }

    /**
     * Writes six keys: gestureBackup goes under "gesture0", and secondaryPath is not written. With
     * org.json, putting a null value removes the key, so a string field that was never set and
     * never read through its getter is absent from the result.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("syncFlag",syncFlag);
        object.put("syncModifyFlag",syncModifyFlag);
        object.put("gesture0",gestureBackup);
        object.put("gesture",gesture);
        object.put("mail",mail);
        object.put("path",path);
        return object;
    }
}
