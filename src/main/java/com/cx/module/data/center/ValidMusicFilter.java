/*
 * Accepts a music entry only when it is non-null and has a non-empty path. Its file must also
 * exist on disk and its recorded size must not be zero; every other case returns false.
 */
package com.cx.module.data.center;

import android.text.TextUtils;

import com.cx.module.data.model.MusicModel;

import java.io.File;

class ValidMusicFilter implements Validator<MusicModel>
{
    final MusicDataCenter owner;

    ValidMusicFilter(MusicDataCenter owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean accept(MusicModel entity)
    {
        if (entity != null)
        {
            String path = entity.getPath();
            if (!TextUtils.isEmpty(path)){
                File f = new File(path);
                if (f.exists() && entity.getSize() != 0){
                    return true;
                }
            }
        }
        return false;
    }
}
