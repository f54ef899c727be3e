package com.cx.module.photo;

import java.io.Serializable;

/**
 * Carries the activity class that opened the main screen (the "bundle" extra), so the main screen
 * can build its shortcut for it.
 */
public class UserClassObject implements Serializable {
    private static final long serialVersionUID = 1L;
    public Class<?> intentClass;
}
