/*
 * Wraps a result code, a message, a time string and a DataBean whose list holds ListInfoBean
 * entries, and makes the whole tree Parcelable. The outer bean writes its Strings and the nested
 * DataBean, DataBean writes its paging Strings and the entry list, and each ListInfoBean writes
 * nine Strings. At every level the Parcel constructor must read fields in exactly the order
 * writeToParcel wrote them, since the parcel carries no field names.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CollectErrorTitleBean implements Parcelable {

    private String resCode;
    private DataBean data;
    private String currTime;
    private String resMsg;

    /**
     * The public no-argument constructor leaves every field null; the protected Parcel constructor
     * is the one the CREATOR uses to rebuild an instance.
     */
    public CollectErrorTitleBean() {
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }



    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are in the parcel, which matches what all
        // three classes write: Strings, a nested Parcelable and a list.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes resCode, data, currTime and resMsg in that order; because three of the four are
        // Strings, swapping two writeString calls without swapping the matching reads would not
        // fail but would silently exchange values.
        parcel.writeString(this.resCode);
        // The flags passed in are forwarded so the nested DataBean is written under the same
        // conditions as its parent.
        parcel.writeParcelable(data,i);
        parcel.writeString(this.currTime);
        parcel.writeString(this.resMsg);
    }
    protected CollectErrorTitleBean(Parcel parcel){
        this.resCode=parcel.readString();
        // DataBean's class loader is given so the parcel can locate the DataBean CREATOR when it
        // reconstructs the nested object.
        this.data=parcel.readParcelable(DataBean.class.getClassLoader());
        this.currTime=parcel.readString();
        this.resMsg=parcel.readString();
    }
    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to the
     * protected constructor and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<CollectErrorTitleBean> CREATOR=new Creator<CollectErrorTitleBean>() {
        @Override
        public CollectErrorTitleBean createFromParcel(Parcel parcel) {
            return new CollectErrorTitleBean(parcel);
        }

        @Override
        public CollectErrorTitleBean[] newArray(int size) {
            return new CollectErrorTitleBean[size];
        }

    };

    /**
     * Holds paging values as Strings alongside the entry list; it is static so it needs no
     * enclosing CollectErrorTitleBean and may declare its own static CREATOR.
     */
    public static class DataBean implements Parcelable {

        private String pageSize;
        private String countSize;
        private List<ListInfoBean> list;
        private String currPage;
        private String totalPages;

        public DataBean() {
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getCountSize() {
            return countSize;
        }

        public void setCountSize(String countSize) {
            this.countSize = countSize;
        }

        public List<ListInfoBean> getList() {
            return list;
        }

        public void setList(List<ListInfoBean> list) {
            this.list = list;
        }

        public String getCurrPage() {
            return currPage;
        }

        public void setCurrPage(String currPage) {
            this.currPage = currPage;
        }

        public String getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(String totalPages) {
            this.totalPages = totalPages;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.pageSize);
            parcel.writeString(this.countSize);
            // writeList writes the element count and then each element tagged with its type, so
            // every ListInfoBean is written through its own writeToParcel.
            parcel.writeList(this.list);
            parcel.writeString(this.currPage);
            parcel.writeString(this.totalPages);
        }
        protected DataBean(Parcel parcel){
            this.pageSize=parcel.readString();
            this.countSize=parcel.readString();
            // The list is replaced by a fresh ArrayList before readList fills it, so a DataBean
            // rebuilt from a parcel has a non-null list, with entries in the order they were
            // written.
            this.list=new ArrayList<>();
            // ListInfoBean's class loader lets readList find the ListInfoBean CREATOR for each
            // element written by writeList above.
            parcel.readList(this.list,ListInfoBean.class.getClassLoader());
            this.currPage=parcel.readString();
            this.totalPages=parcel.readString();
        }
        public static final Creator<DataBean> CREATOR=new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel parcel) {
                return new DataBean(parcel);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }

        };
        /**
         * Nine String fields describe one entry; they are written and read in declaration order,
         * content first and collectDate last, so a new field must be added to both sequences at
         * the same position.
         */
        public static class ListInfoBean implements Parcelable {

            private String content;
            private String id;
            private String subjectId;
            private String collectType;
            private String kId;
            private String userId;
            private String questionId;
            private String collectContent;
            private String collectDate;

            public ListInfoBean() {
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public String getCollectType() {
                return collectType;
            }

            public void setCollectType(String collectType) {
                this.collectType = collectType;
            }

            /**
             * The accessors keep the lower-case k of the kId field, giving getkId and setkId
             * rather than getKId.
             */
            public String getkId() {
                return kId;
            }

            public void setkId(String kId) {
                this.kId = kId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public String getCollectContent() {
                return collectContent;
            }

            public void setCollectContent(String collectContent) {
                this.collectContent = collectContent;
            }

            public String getCollectDate() {
                return collectDate;
            }

            public void setCollectDate(String collectDate) {
                this.collectDate = collectDate;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // Each field goes out with writeString, which accepts null, so an entry with unset
                // fields comes back from the parcel with those fields still null.
                parcel.writeString(this.content);
                parcel.writeString(this.id);
                parcel.writeString(this.subjectId);
                parcel.writeString(this.collectType);
                parcel.writeString(this.kId);
                parcel.writeString(this.userId);
                parcel.writeString(this.questionId);
                parcel.writeString(this.collectContent);
                parcel.writeString(this.collectDate);
            }

            protected ListInfoBean(Parcel parcel){
                this.content=parcel.readString();
                this.id=parcel.readString();
                this.subjectId=parcel.readString();
                this.collectType=parcel.readString();
                this.kId=parcel.readString();
                this.userId=parcel.readString();
                this.questionId=parcel.readString();
                this.collectContent=parcel.readString();
                this.collectDate=parcel.readString();
            }

            public static final Parcelable.Creator<ListInfoBean> CREATOR=new Parcelable.Creator<ListInfoBean>(){
                @Override
                public ListInfoBean createFromParcel(Parcel parcel) {
                    return new ListInfoBean(parcel);
                }

                @Override
                public ListInfoBean[] newArray(int size) {
                    return new ListInfoBean[size];
                }

            };
        }
    }

}
