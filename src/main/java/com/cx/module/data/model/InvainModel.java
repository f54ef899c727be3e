/*
 * Abstract BaseModel subclass that only forwards its file type upward.
 */
package com.cx.module.data.model;

public abstract class InvainModel extends com.cx.base.model.BaseModel {

    protected InvainModel(com.cx.base.model.FileInfo.Type type) {
        super(type);
    }
}
