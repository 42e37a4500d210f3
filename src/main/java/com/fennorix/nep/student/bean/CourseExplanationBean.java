/*
 * Wraps a list of question entries inside a timestamp, result code and message envelope. Each
 * ListBean carries ids, answers, option counts, analysis and the user's result as Strings. Only
 * ListBean implements Parcelable: writeToParcel writes sixteen of its seventeen fields in a fixed
 * order, and the Parcel constructor reads them back in exactly that order. CREATOR lets Android
 * rebuild single instances and arrays from a Parcel. Neither the outer class nor DataBean is
 * Parcelable, so only the list entries themselves can be written to a Parcel.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseExplanationBean {

    private String currTime;
    private DataBean data;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DataBean getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     * Holds only the entry list; it is null until setList runs.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * Declared static directly in the outer class, not inside DataBean, so it is referenced as
     * CourseExplanationBean.ListBean and needs no enclosing instance.
     */
    public static class ListBean implements Parcelable {

        private String mediaId;
        private String gradeId;
        private String answerOptRitCnt;
        private String answer;
        private String jsonAnswer;
        private String answerOptCnt;
        private String analytical;
        private String userAnswer;
        private String kpName;
        private String isRight;
        private String subjectId;
        private String topicId;
        private String mediaType;
        private String mainQusId;
        private String correctNumber;
        private String content;
        private String showType;

        /**
         * Leaves every field null. It must be written out because declaring the Parcel constructor
         * removes the implicit no-argument constructor.
         */
        public ListBean()
        {

        }

        // correctNumber is not part of the parcel
        protected ListBean(Parcel in) {
            // Reads follow the same order that writeToParcel uses. Parcel strings carry no names,
            // so reordering one side without the other would silently put one field's text into
            // another. After unparcelling, correctNumber is null even if the sender had set it.
            mediaId = in.readString();
            jsonAnswer = in.readString();
            gradeId = in.readString();
            mainQusId = in.readString();
            answerOptRitCnt = in.readString();
            answer = in.readString();
            answerOptCnt = in.readString();
            analytical = in.readString();
            mediaType = in.readString();
            content = in.readString();
            subjectId = in.readString();
            topicId = in.readString();
            showType = in.readString();
            userAnswer = in.readString();
            isRight = in.readString();
            kpName = in.readString();
        }

        /**
         * Android looks this field up by name when it unmarshals a Parcelable, so it must stay
         * public, static, final and named CREATOR.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of the requested length filled with nulls; the caller fills the
                // slots.
                return new ListBean[size];
            }
        };

        public String getMediaId() {
            return mediaId;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getAnswerOptRitCnt() {
            return answerOptRitCnt;
        }

        public String getAnswer() {
            return answer;
        }

        public String getJsonAnswer() {
            return jsonAnswer;
        }

        public String getAnswerOptCnt() {
            return answerOptCnt;
        }

        public String getAnalytical() {
            return analytical;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public String getKpName() {
            return kpName;
        }

        public String getIsRight() {
            return isRight;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getMainQusId() {
            return mainQusId;
        }

        public String getCorrectNumber() {
            return correctNumber;
        }

        public String getContent() {
            return content;
        }

        public String getShowType() {
            return showType;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setAnswerOptRitCnt(String answerOptRitCnt) {
            this.answerOptRitCnt = answerOptRitCnt;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setJsonAnswer(String jsonAnswer) {
            this.jsonAnswer = jsonAnswer;
        }

        public void setAnswerOptCnt(String answerOptCnt) {
            this.answerOptCnt = answerOptCnt;
        }

        public void setAnalytical(String analytical) {
            this.analytical = analytical;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public void setKpName(String kpName) {
            this.kpName = kpName;
        }

        public void setIsRight(String isRight) {
            this.isRight = isRight;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setMainQusId(String mainQusId) {
            this.mainQusId = mainQusId;
        }

        public void setCorrectNumber(String correctNumber) {
            this.correctNumber = correctNumber;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors; every written value is a String.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the parcel layout and must match the Parcel constructor read for
            // read. Null strings are written as null and read back as null. Example: after
            // setIsRight("1") and setCorrectNumber("3"), a copy made through writeToParcel and
            // createFromParcel has isRight "1" but correctNumber null. The flags argument is not
            // used.
            dest.writeString(mediaId);
            dest.writeString(jsonAnswer);
            dest.writeString(gradeId);
            dest.writeString(mainQusId);
            dest.writeString(answerOptRitCnt);
            dest.writeString(answer);
            dest.writeString(answerOptCnt);
            dest.writeString(analytical);
            dest.writeString(mediaType);
            dest.writeString(content);
            dest.writeString(subjectId);
            dest.writeString(topicId);
            dest.writeString(showType);
            dest.writeString(userAnswer);
            dest.writeString(isRight);
            dest.writeString(kpName);
        }
    }
}
