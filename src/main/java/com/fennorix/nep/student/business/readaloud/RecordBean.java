/*
 * LitePal table of local voice recordings: one row per saved audio file, with its article,
 * duration and cover. Each static helper reads the current user's ID from UserSession when it
 * runs. Reads filter by user, and by article where one is given. Saving matches rows by file path
 * only, and deleting matches by user and path. Rows can outlive their audio files, so listing code
 * still checks that each file exists.
 */
package com.fennorix.nep.student.business.readaloud;

import android.database.Cursor;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.PreviewExerciseBean;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 录音
 *
 */

public class RecordBean extends DataSupport {

    private String userId;//用户Id
    private String articleId;//文章Id
    private String filePath;//文件路径
    /**
     * Duration as a number. strLength holds the same duration already formatted, which
     * RecordListFragment shows as the total time.
     */
    private long length;//录音长度
    private String strLength;//录音长度
    private String currTime;//保存时间
    private String articleTitle;//文章标题
    private String type;
    private String gradeId;//记录学生当前年级Id
    private String coverAddress;//语音封面

    /**
     * Any database exception is printed and swallowed, so a failed delete leaves the row in place
     * and the caller is not told.
     */
    public static void deleteRecordByFilePath(String filePath) {
        try {
            // 删除当前用户该文件路径的录音
            deleteAll(RecordBean.class, "userId = ? and  filePath = ? ",
                    UserSession.getUserId(), filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存录音
     */
    public static List<PreviewExerciseBean> saveRecords(long audioLenth, String length,
                                                        String filePath, String articleId, String currentTime, String articleTitle,
                                                        String coverAddress) {
        Cursor cursor = null;
        try {
            // 根据文件名查询，如果存在，则更新
            String sql = "select * from RecordBean where filePath = ?";
            // This lookup matches on file path alone, not on user.
            cursor = DataSupport.findBySQL(sql, filePath);

            // A fresh record is filled from the arguments. type and gradeId are not set here.
            RecordBean record = new RecordBean();
            record.setUserId(UserSession.getUserId());
            record.setArticleId(articleId);
            record.setFilePath(filePath);
            record.setLength(audioLenth);
            record.setStrLength(length);
            record.setCurrTime(currentTime);
            record.setArticleTitle(articleTitle);
            record.setCoverAddress(coverAddress);
            // When no row has this path the record is inserted. Otherwise every row with the same
            // path is overwritten with these values.
            if (cursor.getCount() == 0) {// 不存在，插入
                record.save();
            } else {// 存在，更新
                record.updateAll("filePath = ?", filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns null on every path, success included.
        return null;
    }


    /*
    * 查询当前用户所有录音，并移除文件已不存在的记录
    * */
    public static List<RecordBean> selectAllRecordByArticleId() {
        List<RecordBean> recordList = null;
        try {
            // 查询当前用户所有录音
            recordList = DataSupport.where("userId = ? order by id desc", UserSession.getUserId())
                    .find(RecordBean.class);
            if (recordList != null && recordList.size() > 0) {
                for (int i = 0; i < recordList.size(); i++) {
                    RecordBean record = recordList.get(i);
                    String filePath = record.getFilePath();
                    File file = new File(filePath);
                    // Removing an entry shifts later ones left, so i steps back to recheck the
                    // same index. Example: for [A missing, B present], i=0 removes A, i becomes
                    // -1, and the next pass checks B at index 0. Only the returned list changes;
                    // the database rows stay.
                    if (!file.exists()) {
                        recordList.remove(i);
                        i--;
                    }
                }
                // Returns null when there are no rows or an exception occurs, never an empty list.
                return recordList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 根据文章ID查询所有录音
     */
    public static List<RecordBean> selectAllRecordByArticleId(String articleId) {
        List<RecordBean> recordList = null;
        try {
            // Same user filter limited to one article, newest first. File existence is not checked
            // here.
            recordList = DataSupport.where(" userId = ? and articleId = ? order by id desc",
                    UserSession.getUserId(), articleId).find(RecordBean.class);
            if (recordList != null && recordList.size() > 0) {

                return recordList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 根据文章ID查询录音
     */
    public static List<RecordBean> selectRecordByArticleId(String articleId) {
        List<RecordBean> recordList = null;
        try {
            // Same as the query above but with no ordering clause.
            recordList = DataSupport.where("userId = ? and articleId = ? ",
                    UserSession.getUserId(), articleId).find(RecordBean.class);
            if (recordList != null && recordList.size() > 0) {
                return recordList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getCoverAddress() {
        return coverAddress;
    }

    public String getCurrTime() {
        return currTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGradeId() {
        return gradeId;
    }

    public long getLength() {
        return length;
    }

    public String getStrLength() {
        return strLength;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setCoverAddress(String coverAddress) {
        this.coverAddress = coverAddress;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setStrLength(String strLength) {
        this.strLength = strLength;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
