/*
 * Shows read-aloud recordings in a RecyclerView, one row per RecordBean with cover image, title,
 * date and length, and reports row taps to a ChildClickListener by position. Rows slide in from
 * the right and fade in when first bound, in increasing position order, until the first such
 * animation finishes; after that no row animates again. The list is held by reference: setRecords
 * swaps it and refreshes, while getRecords hands out the same list, so changes made through it
 * need a notify call from the caller.
 */
package com.fennorix.nep.student.business.readaloud;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.widget.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ReadAloudRecordAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    /**
     * Becomes true when any entry animation ends, and from then on it blocks all later ones, even
     * for positions not yet shown.
     */
    private boolean hasAnimated = false;
    /**
     * Highest position that has started animating. The value -1 means none, so position 0
     * qualifies first. Scrolling back to lower positions does not replay the animation.
     */
    private int lastAnimatedPosition = -1;
    private Context context;
    private LayoutInflater inflater;
    private List<RecordBean> records;
    private boolean animateEnabled = true;
    private ChildClickListener listener;

    public ReadAloudRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        records = new ArrayList<>();
    }


    private void animateItemIn(View view, int position) {
        //防止重复的动画
        if (hasAnimated) {
            return;
        }
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // Starts one full screen width to the right, so the row enters from off screen.
            view.setTranslationX(ScreenUtils.getScreenSize(context).x);
            view.setAlpha(0f);
            view.animate()
                    .translationX(0)
                    .alpha(1f)
                    .setStartDelay(animateEnabled ? ScreenUtils.getScreenSize(context).x / 10 * position : 0)
                    .setInterpolator(new DecelerateInterpolator(.5f))
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Set at the first end. Rows whose animation already started keep
                            // running, but later binds return at the check above.
                            hasAnimated = true;
                        }
                    })
                    .start();
        }
    }

    public RecordViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View inflate = inflater.inflate(R.layout.item_read_voice_list, viewGroup, false);
        return new RecordViewHolder(inflate);
    }

    public List<RecordBean> getRecords() {
        // Returns the adapter's live list, not a copy.
        return records;
    }

    public void setItemClickListener(ChildClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(final RecordViewHolder holder, int position) {
        animateItemIn(holder.itemView, position);
        // The position is kept as the tag so the single shared onClick can recover it; rebinding a
        // recycled row overwrites it.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        RecordBean record = records.get(position);
        // The image is requested only when a cover address is present.
        if (!TextUtils.isEmpty(record.getCoverAddress())) {
            // A new image service and option set is built for each bind that has a cover.
            ImageService imgService = new UilImageService();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_default_image_loading)                    //设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.img_bg_course_default)                        //设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.img_bg_course_default)                            //设置图片加载/解码过程中错误时候显示的图片
                    .resetViewBeforeLoading(false)                                                //设置图片在下载前是否重置，复位
                    .delayBeforeLoading(100)                                                    //下载前的延迟时间
                    .cacheInMemory(true)                                                        //是否緩存都內存中
                    .cacheOnDisk(true)                                                             //设置下载的图片是否缓存在SD卡中
                    .considerExifParams(false)                                                    //是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)                        //设置图片以如何的编码方式显示
                    .bitmapConfig(Bitmap.Config.RGB_565)                                        //设置图片的解码类型
                    .displayer(new SimpleBitmapDisplayer())                                        //设置图片的显示方式
                    .build();
            imgService.setDisplayOptions(options);

            imgService.display(holder.photoView, record.getCoverAddress());
        }
        // A null or empty title falls back to a fixed default text.
        holder.titleView.setText(TextUtils.isEmpty(record.getArticleTitle()) ? "文章朗读录音" : record.getArticleTitle());
        String currTime = record.getCurrTime();
        holder.dateView.setText( currTime);
        holder.timeView.setText( "" + record.getStrLength());
    }


    public void setRecords(List<RecordBean> records) {
        this.records = records;
        // Refreshes every row, since no finer change information is kept.
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return records != null ? records.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecordViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Unboxes the Integer stored by bindItem.
            int position = (int) v.getTag();
            listener.onChildClick(this, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView dateView, timeView, titleView;
        private SelectableRoundedImageView photoView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            photoView = (SelectableRoundedImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

}
