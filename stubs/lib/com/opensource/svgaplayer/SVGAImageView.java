// Stand-in for SVGAPlayer's SVGAImageView (library not served here): keeps the entity and a playing flag, draws nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private boolean animating;

    public SVGAImageView(Context context) { super(context); }

    public SVGAImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setVideoItem(SVGAVideoEntity videoItem) { this.videoItem = videoItem; }

    public SVGAVideoEntity getVideoItem() { return videoItem; }

    public void startAnimation() { animating = true; }

    public boolean isAnimating() { return animating; }
}
