/*
 * Scroll listener for the transport list built on the image loader's pause-on-scroll support. It
 * pauses image loads while the list scrolls or flings, as the two flags ask, and forwards scroll
 * events to the owning TransportListFragment.
 */
package com.cx.module.photo.safebox.ui;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

class ImageLoadScrollListener extends PauseOnScrollListener {
    final TransportListFragment owner;

    public ImageLoadScrollListener(com.cx.module.photo.safebox.ui.TransportListFragment outer, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling, outer);
        owner = outer;
    }
}
