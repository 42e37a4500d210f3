/*
 * Full-screen gallery that pages through image references passed in the intent, with buttons to
 * close, rotate the current image 90 degrees either way, and download it. initData creates one
 * ZoomImageView per reference, hands them to PicPagerAdapter, opens at the requested position, and
 * starts loading every image at once. References that contain "/uploads" are treated as file paths
 * and the rest as image ids; the same rule picks the download URL. All loads share the loading
 * flag and the round progress bar, so the first load to complete hides the bar and enables
 * rotation.
 */
package com.fennorix.nep.student.common.aboutPicture;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.BitmapUtils;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.ActivityUtils;
import com.fennorix.nep.student.utils.FileDownloader;
import com.fennorix.nep.student.utils.ToastHelper;
import com.fennorix.nep.student.widget.RoundProgressBar;
import com.fennorix.nep.student.widget.ZoomImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PicScanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private PicPagerAdapter adapter;
    private LinearLayout returnLayout;
    private LinearLayout rotateRightLayout;
    private LinearLayout rotateLeftLayout;
    private LinearLayout downloadLayout;
    private List<String> imageUrls;
    private RoundProgressBar progressBar;
    /**
     * One view per image reference in the same order as imageUrls, so index i in one list matches
     * index i in the other.
     */
    private List<ZoomImageView> zoomImageViews = new ArrayList<ZoomImageView>();
    /**
     * Reset to 90 on every page change; the rotate buttons use it as plus or minus this angle.
     */
    private int rotateAngle = 90;
    /**
     * Reused across clicks; setRotate replaces its previous value instead of adding to it, so each
     * click turns the shown bitmap by exactly 90 degrees.
     */
    private Matrix matrix = new Matrix();
    /**
     * Progress value raised by a background thread while a file-path image loads. Nothing resets
     * it, so once it reaches 99 later runs add nothing.
     */
    public int saveProgress = 0;
    /**
     * Stays true until some image finishes loading, and the rotate buttons do nothing while it is
     * true.
     */
    public boolean loading = true;
    /**
     * Index of the page last reported as selected; saveImage uses it to pick which image to
     * download.
     */
    private int currentPage = 0;

    /**
     * Downloads the current page's image in the background to a file named with a random UUID plus
     * ".jpg". It then shows a success or failure toast on the UI thread.
     */
    private void saveImage() {
        AsyncTask<String, Void, Object> task = new AsyncTask<String, Void, Object>() {
            protected Object downloadImage(String... params) {
                FileDownloader dlr = new FileDownloader();
                String name = UUID.randomUUID().toString();
                String url;
                // Uses the same path-or-id rule as initData: a path goes in the filePath query
                // value with compress=false, and an id goes in the imgId parameter.
                if (imageUrls.get(currentPage).contains("/uploads")) {
                    url = ApiRequestHelper.getRequestUrl("") +
                            "?filePath=" + imageUrls.get(currentPage) + "&compress=false";
                } else {
                    Map map = new HashMap();
                    map.put("imgId", imageUrls.get(currentPage));
                    url = ApiRequestHelper.buildRequestUrl("", map);
                }
                // The result has to be a Boolean, because onPostExecute casts it to one.
                return dlr.download(url, "", "" + name + ".jpg");
            }

            @Override
            protected Object doInBackground(String... params) {
                return downloadImage(params);
            }

            @Override
            protected void onPostExecute(Object result) {
                if ((Boolean) result) {
                    ToastHelper.showToast(getApplicationContext(),
                            getResources().getString(R.string.save_native_dic), Toast.LENGTH_SHORT).show();
                } else {
                    ToastHelper.showToast(getApplicationContext(),
                            getResources().getString(R.string.save_native_fail), Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(result);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        task.execute(imageUrls.get(currentPage));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pic_scan);

    }

    @Override
    public void initData() {
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        progressBar.setTextColor(Color.WHITE);
        progressBar.setCricleColor(Color.parseColor(""));
        progressBar.setCricleProgressColor(Color.WHITE);
        progressBar.setRoundWidth(15);
        progressBar.setTextSize(36);
        // The intent has to carry an img_urls string list, and its size sets the number of pages.
        imageUrls = getIntent().getStringArrayListExtra("img_urls");
        for (int i = 0; i < imageUrls.size(); i++) {
            ZoomImageView imageView = new ZoomImageView(this);
            zoomImageViews.add(imageView);
        }

        // Starting page; it is 0 when the intent has no position extra.
        int position = getIntent().getIntExtra("position", 0);
        viewPager = (ViewPager) findViewById(R.id.vp_scan);
        adapter = new PicPagerAdapter(this, zoomImageViews, imageUrls);
        viewPager.setAdapter(adapter);
        // The listener is registered before setCurrentItem, so a jump to the start position
        // reaches onPageSelected and updates currentPage.
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // Keeps up to 9 pages on each side attached, so views with loaded images are not torn down
        // while paging within that range.
        viewPager.setOffscreenPageLimit(9);
        returnLayout = (LinearLayout) findViewById(R.id.lay_return_pic_scan);
        returnLayout.setOnClickListener(this);
        rotateRightLayout = (LinearLayout) findViewById(R.id.lay_rotate_right);
        rotateRightLayout.setOnClickListener(this);
        rotateLeftLayout = (LinearLayout) findViewById(R.id.lay_rotate_left);
        rotateLeftLayout.setOnClickListener(this);
        downloadLayout = (LinearLayout) findViewById(R.id.lay_download);
        downloadLayout.setOnClickListener(this);

        // Every image is requested up front, not only the visible one.
        for (int i = 0; i < imageUrls.size(); i++) {
            if (imageUrls.get(i).contains("/uploads")) {
                new UilImageService().displayWithListener(zoomImageViews.get(i), ApiRequestHelper.getRequestUrl("") +
                        "?filePath=" + imageUrls.get(i) + "&compress=false", new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        // Advances the shared bar from a worker thread by 3 every 30 ms; from 0 it
                        // reaches 99 after 33 steps, about one second.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                while (saveProgress < 99) {
                                    saveProgress += 3;
                                    progressBar.setProgress(saveProgress);
                                    try {
                                        Thread.sleep(30);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Whichever load finishes first hides the bar and clears loading for every
                        // page.
                        progressBar.setVisibility(View.GONE);
                        loading = false;
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                Map map = new HashMap();
                map.put("imgId", imageUrls.get(i));
                new UilImageService().displayWithListener(zoomImageViews.get(i), ApiRequestHelper.buildRequestUrl("", map), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        progressBar.setVisibility(View.GONE);
                        loading = false;
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.lay_return_pic_scan:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.lay_rotate_left:
                // Rotation needs some image to have finished loading and the current page's view
                // to have a drawable. The rotated bitmap replaces that drawable, so clicks add up:
                // two right turns give 180 degrees.
                if (!loading && zoomImageViews.get(viewPager.getCurrentItem()).getDrawable() != null) {
                    matrix.setRotate(-rotateAngle);
                    Bitmap bitmap = BitmapUtils.drawableToBitmap(zoomImageViews.get(viewPager.getCurrentItem()).getDrawable());
                    Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    zoomImageViews.get(viewPager.getCurrentItem()).setImageBitmap(resizeBmp);
                }
                break;
            case R.id.lay_rotate_right:
                if (!loading && zoomImageViews.get(viewPager.getCurrentItem()).getDrawable() != null) {
                    matrix.setRotate(rotateAngle);
                    Bitmap bitmap = BitmapUtils.drawableToBitmap(zoomImageViews.get(viewPager.getCurrentItem()).getDrawable());
                    Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    zoomImageViews.get(viewPager.getCurrentItem()).setImageBitmap(resizeBmp);
                }
                break;
            case R.id.lay_download:
                saveImage();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        rotateAngle = 90;
        // currentPage still holds the previous page here, so that page's view is refit before the
        // index moves; e.g. going from page 2 to page 3 refits page 2. When currentPage is 0, the
        // refit runs even if page 0 is selected again.
        if (position != currentPage || currentPage == 0) {
            zoomImageViews.get(currentPage).fitToView();
        }
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
