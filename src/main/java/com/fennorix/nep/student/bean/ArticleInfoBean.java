/*
 * Wraps an article response: resCode, resMsg and currTime as Strings plus a nested ArticleBean
 * payload in data. ArticleBean implements Parcelable. writeToParcel writes its seven String fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR is the
 * factory Android uses to rebuild instances from a Parcel. The outer wrapper is neither Parcelable
 * nor Serializable.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleInfoBean {


    /**
     * resCode : R000
     * resMsg :
     * currTime :
     * data : {"mediaUrl":"","content":"","mediaDuration":"","articleType":"","coverAddress":""}
     */

    private String resCode;
    private String resMsg;
    private String currTime;
    /**
     * data is null until setData is called, so callers must check it before reading article
     * fields.
     */
    private ArticleBean data;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public ArticleBean getData() {
        return data;
    }

    public void setData(ArticleBean data) {
        this.data = data;
    }

    public static class ArticleBean implements Parcelable{
        /**
         * mediaUrl :
         * content :
         * mediaDuration :
         * articleType :
         * coverAddress :
         */

        private String content;

        private String mediaUrl;
        private String mediaDuration;

        /**
         * Parcel values are positional, so each readString takes the next value whatever its name.
         * If articleType were read before mediaDuration, for example, each field would get the
         * other's value. The constructor is protected, and it is the only constructor declared.
         */
        protected ArticleBean(Parcel in) {
            content = in.readString();
            mediaUrl = in.readString();
            mediaDuration = in.readString();
            articleType = in.readString();
            coverAddress = in.readString();
            articleTitle = in.readString();
            gradeId = in.readString();
        }

        /**
         * Android looks for a public static final field named CREATOR when rebuilding a
         * Parcelable. createFromParcel hands the Parcel to the protected constructor. newArray
         * only allocates an array of the requested size, with every slot null.
         */
        public static final Creator<ArticleBean> CREATOR = new Creator<ArticleBean>() {
            @Override
            public ArticleBean createFromParcel(Parcel in) {
                return new ArticleBean(in);
            }

            @Override
            public ArticleBean[] newArray(int size) {
                return new ArticleBean[size];
            }
        };

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        /**
         * gradeId and articleTitle are declared among the accessors, but they are still the last
         * two values written and read in the parcel.
         */
        private String gradeId;

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        private String articleTitle;


        private String articleType;
        private String coverAddress;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public String getMediaDuration() {
            return mediaDuration;
        }

        public void setMediaDuration(String mediaDuration) {
            this.mediaDuration = mediaDuration;
        }

        public String getArticleType() {
            return articleType;
        }

        public void setArticleType(String articleType) {
            this.articleType = articleType;
        }

        public String getCoverAddress() {
            return coverAddress;
        }

        public void setCoverAddress(String coverAddress) {
            this.coverAddress = coverAddress;
        }

        @Override
        public int describeContents() {
            // Zero tells Parcelable that the parcel holds no special objects such as file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor: content, mediaUrl, mediaDuration,
            // articleType, coverAddress, articleTitle, gradeId.
            dest.writeString(content);
            dest.writeString(mediaUrl);
            dest.writeString(mediaDuration);
            dest.writeString(articleType);
            dest.writeString(coverAddress);
            dest.writeString(articleTitle);
            dest.writeString(gradeId);
        }
    }
}
