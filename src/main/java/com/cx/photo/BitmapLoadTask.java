/*
 * Decodes the default splash image off the main thread as an RGB_565 bitmap and stores it on the
 * activity. On the main thread it then either shows the bitmap and fades the splash cover out, or
 * posts message 1 to the activity's handler if no bitmap came back. SplashAnimationListener
 * handles the end of the fade and reaches the activity through this task.
 */
package com.cx.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.cx.base.config.DisplayConfig;
import com.cx.tools.utils.BitmapUtils;

class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final MainSpalishActivity activity;
        
    BitmapLoadTask(MainSpalishActivity activity) {
        this.activity = activity;
    }
    @Override
    protected Bitmap doInBackground(Void... params) {
      // An activity that is already destroyed gets no decode, and the null result goes on to
      // onPostExecute.
      if (activity.destroyed) {
        return null;
      }
      Bitmap bitmap = null;
      try {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options,
            DisplayConfig.screenWidthPixels, DisplayConfig.screenHeightPixels);
        bitmap = BitmapFactory
            .decodeResource(activity.getResources(),
                R.drawable.splash_default_img,options);
        activity.splashBitmap = bitmap;
      } catch (OutOfMemoryError e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Returns the activity's field rather than the local bitmap, so a failed decode yields
      // whatever splashBitmap already held.
      return activity.splashBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
      super.onPostExecute(bitmap);
      if (activity.destroyed && activity.isFinishing()) {
            return;
      }
      if (bitmap == null) {
        activity.handler.sendEmptyMessage(1);
        return;
      } else {
        activity.splashImage.setImageBitmap(bitmap);
        // Fade the splash cover out over one second
        com.nineoldandroids.view.ViewPropertyAnimator.animate(activity.splashView).alpha(0.0F).setDuration(1000L).setListener(new SplashAnimationListener(this));
        return;
      }
    }
}
