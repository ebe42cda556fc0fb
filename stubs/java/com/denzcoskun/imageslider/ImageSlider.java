/*
 * Stand-in for the outside image slider library, which Maven Central does not serve. It shows one
 * slide's image at a time (loaded with Glide) and moves to the next slide on a tap or every 3 s.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.List;

public class ImageSlider extends FrameLayout {
    /**
     * The period is fixed at 3 s and the slider's own attributes in attrs are never read, whereas
     * the library's slider takes its cycling and period from layout attributes.
     */
    private static final long PERIOD = 3000;
    private final ImageView imageView;
    private List<SlideModel> imageList;
    private int position;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(position + 1);
        }
    };

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(position + 1);
            }
        });
    }

    public void setImageList(List<SlideModel> imageList, ScaleTypes scaleType) {
        imageView.setScaleType(scaleType.scaleType);
        setImageList(imageList);
    }

    public void setImageList(List<SlideModel> imageList) {
        this.imageList = imageList;
        show(position);
    }

    private void show(int index) {
        removeCallbacks(next);
        if (imageList == null || imageList.isEmpty()) {
            return;
        }
        position = index % imageList.size();
        Glide.with(getContext()).load(imageList.get(position).getImageUrl()).into(imageView);
        if (imageList.size() > 1) {
            postDelayed(next, PERIOD);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
