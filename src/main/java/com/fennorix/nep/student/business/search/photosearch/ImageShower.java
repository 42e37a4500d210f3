package com.fennorix.nep.student.business.search.photosearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;

public class ImageShower extends Activity {

    private ImageService imageLoader;
    private String localImageUrl;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_show);
        imageLoader = ImageManager.getInstance();
        // The extras bundle is read without a null check, so any launching intent must carry
        // local_imgurl. SearchVideoResultActivity sets it from its imageUrl.
        localImageUrl = (String)this.getIntent().getExtras().get("local_imgurl");
        imageView = (ImageView)findViewById(R.id.iv_image);
        imageLoader.display(imageView,"file://"+localImageUrl);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, and any touch action, even a move, finishes the
        // viewer.
        finish();
        return true;
    }
}
