/*
 * Binds each course-type row from DDHomeBean. Each row shows a title, a description in which "#"
 * becomes a line break, an optional live course and an optional on-demand video. Taps open
 * DirectSeedingActivity for the type, with every loaded type attached, or
 * DirectSeedingDitailActivity for the live course or the video. Times are millisecond strings
 * parsed with Long.parseLong and compared with the server time from UserSession.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DDHomeBean;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.business.directseed.DirectSeedingActivity;
import com.fennorix.nep.student.business.directseed.DirectSeedingDitailActivity;
import com.fennorix.nep.student.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DirectTypeAdapter extends BaseListAdapter<DDHomeBean.DataEntity.TypeListEntity> {

  private Context context;

  public DirectTypeAdapter(Context context,
                           List<DDHomeBean.DataEntity.TypeListEntity> dataList, int layoutId) {
    super(context, dataList, layoutId);
    this.context=context;
  }

  @Override
  public void bindView(int position, ViewHolder mHolder,
                       final DDHomeBean.DataEntity.TypeListEntity item) {
    // Binding runs for every row the list shows, so every visibility and listener is set on both
    // branches to avoid keeping values from a recycled row.
    mHolder.setText(R.id.tv_title, item.getTypeTitle());
    mHolder.setText(R.id.tv_des, item.getDes().replace("#", "\n"));
    if(item.getCourse()!=null){
      mHolder.setText(R.id.tv_direct_title,item.getCourse().getCourseTitle());
      // The date range needs both times. The start is shown with month, day and time, and the end
      // with time only, joined by "-".
      if(item.getCourse().getClassStartTime()!=null&&item.getCourse().getClassEndTime()!=null){
        long start= Long.parseLong(item.getCourse().getClassStartTime());
        long end=Long.parseLong(item.getCourse().getClassEndTime());
        // Server time from the session, not the device clock, decides the live state; a
        // non-numeric string makes parseLong throw NumberFormatException.
        long now=Long.parseLong(UserSession.getServiceTime());
        Date date=new Date();
        date.setTime(start);
        String dateauthor = DateUtils.formatDateWithPatternSafe(date, "MM月dd日 HH:mm");
        Date date1=new Date();
        date1.setTime(end);
        String dateauthor1 = DateUtils.formatDateWithPatternSafe(date1, "HH:mm");
        TextView tv = mHolder.findView(R.id.tv_direct_date);
        tv.setText(dateauthor+"-"+dateauthor1);
        // Live means start inclusive to end exclusive. With start=1000, end=5000 and now=3000 the
        // indicator shows and the play icon hides; with now=5000 the play icon shows instead.
        if(now>=start&&now<end){
          //正在直播显示
          mHolder.setVisibility(R.id.iv_play_video,View.GONE);
          mHolder.setVisibility(R.id.myIndicator,View.VISIBLE);
          tv.setTextColor(Color.parseColor("#35cafb"));
        }else{
          mHolder.setVisibility(R.id.iv_play_video,View.VISIBLE);
          mHolder.setVisibility(R.id.myIndicator,View.GONE);
          tv.setTextColor(Color.parseColor("#35cafb"));
        }
      }
    }
    if(item.getVideo()!=null){
      mHolder.setText(R.id.tv_demin_title,item.getVideo().getCourseTitle());
      // Videos show only a month-and-day date from their start time.
      if(item.getVideo().getClassStartTime()!=null){
        long start= Long.parseLong(item.getVideo().getClassStartTime());
        Date date=new Date();
        date.setTime(start);
        String dateauthor = DateUtils.formatDateWithPatternSafe(date, "MM月dd日");
        mHolder.setText(R.id.tv_demin_date, dateauthor);
      }
    }
    mHolder.findView(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context,DirectSeedingActivity.class);
        intent.putExtra("key",item.getTypeCode());
        intent.putExtra("title",item.getTypeTitle());
        // Sends a code-and-title copy of every type in the adapter, converted to DirectBean
        // entries, so the next screen can list all types.
        ArrayList<DirectBean.DataEntity.TypeListEntity> list=new ArrayList<>();
        for(int i=0;i<getCount();i++){
          DirectBean.DataEntity.TypeListEntity datasEntity=new DirectBean.DataEntity.TypeListEntity();
          datasEntity.setTypeCode(getItem(i).getTypeCode());
          datasEntity.setTypeTitle(getItem(i).getTypeTitle());
          list.add(datasEntity);
        }
        intent.putExtra("message",list);
        context.startActivity(intent);
      }
    });
    // INVISIBLE rather than GONE keeps the block's space, so rows keep the same layout whether or
    // not a course or video exists.
    if(item.getCourse()==null){
      mHolder.setVisibility(R.id.layout_direct,View.INVISIBLE);
    }else{
      mHolder.setVisibility(R.id.layout_direct,View.VISIBLE);
    }
    if(item.getVideo()==null){
      mHolder.setVisibility(R.id.layout_demand,View.INVISIBLE);
    }else{
      mHolder.setVisibility(R.id.layout_demand,View.VISIBLE);
    }
    mHolder.findView(R.id.layout_direct).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context,DirectSeedingDitailActivity.class);
        DirectBean.DataEntity.ListEntity live=new DirectBean.DataEntity.ListEntity();
        live.setCourseTitle(item.getCourse().getCourseTitle());
        live.setCourseId(item.getCourse().getCourseId());
        intent.putExtra("bean",live);
        intent.putExtra("key",item.getTypeCode());
        context.startActivity(intent);
      }
    });
    // Same target as the live block, plus the video id and a "demand" extra that marks on-demand
    // playback.
    mHolder.findView(R.id.layout_demand).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context,DirectSeedingDitailActivity.class);
        DirectBean.DataEntity.ListEntity live=new DirectBean.DataEntity.ListEntity();
        live.setCourseTitle(item.getVideo().getCourseTitle());
        live.setCourseId(item.getVideo().getCourseId());
        live.setVideoId(item.getVideo().getVideoId());
        intent.putExtra("bean",live);
        intent.putExtra("key",item.getTypeCode());
        intent.putExtra("demand","demand");
        intent.putExtra("videoId",live.getVideoId());
        context.startActivity(intent);
      }
    });
  }

  @Override
  public int getCount() {
    // Returns 0 when items is null, which lets the fragment build this adapter before any data
    // arrives.
    return null == items ? 0 : items.size();
  }
}
