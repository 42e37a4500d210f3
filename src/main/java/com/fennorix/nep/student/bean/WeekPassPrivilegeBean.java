/*
 * Models a response whose code, message, time and data block can all travel through an Android
 * Parcel, down to each privilege entry. The outer object writes its strings around the nested
 * DataBean, which goes out through writeParcelable and comes back through readParcelable with
 * DataBean's class loader. DataBean in turn writes its privilege entries as a typed list, and the
 * PrivilegeInfoBean CREATOR rebuilds them one by one. In every type, the Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, since the parcel stores values
 * without names.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WeekPassPrivilegeBean implements Parcelable {

    private String resCode;
    private DataBean data;
    private String currTime;
    private String resMsg;


    public WeekPassPrivilegeBean() {
    }

    protected WeekPassPrivilegeBean(Parcel in) {
        resCode = in.readString();
        // readParcelable reads the class name that writeParcelable recorded and uses the given
        // class loader to find that class's CREATOR; a data value that was null when written comes
        // back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
        currTime = in.readString();
        resMsg = in.readString();
    }

    public static final Creator<WeekPassPrivilegeBean> CREATOR = new Creator<WeekPassPrivilegeBean>() {
        @Override
        public WeekPassPrivilegeBean createFromParcel(Parcel in) {
            return new WeekPassPrivilegeBean(in);
        }

        @Override
        public WeekPassPrivilegeBean[] newArray(int size) {
            return new WeekPassPrivilegeBean[size];
        }
    };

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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order resCode, data, currTime, resMsg must match the reads in the Parcel constructor
        // above.
        dest.writeString(resCode);
        // writeParcelable records the class name before the contents so the reading side can
        // rebuild the right type; flags are passed through unchanged.
        dest.writeParcelable(data, flags);
        dest.writeString(currTime);
        dest.writeString(resMsg);
    }

    public static class DataBean implements Parcelable {

        private List<PrivilegeInfoBean> privilegeInfo;

        /**
         * The accessors are named for a property called list although the field is privilegeInfo,
         * so bean-style tools see list while anything binding by field name sees privilegeInfo.
         */
        public void setList(List<PrivilegeInfoBean> privilegeInfo) {
            this.privilegeInfo = privilegeInfo;
        }

        public List<PrivilegeInfoBean> getList() {
            return privilegeInfo;
        }


        public DataBean() {

        }

        protected DataBean(Parcel in) {
            // createTypedArrayList returns null when a null list was written. Otherwise it builds
            // each element with PrivilegeInfoBean.CREATOR, so the element count and order match
            // what writeTypedList wrote.
            privilegeInfo = in.createTypedArrayList(PrivilegeInfoBean.CREATOR);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the size first and then each element's fields without class
            // names, which is why the reading side must name the CREATOR explicitly.
            dest.writeTypedList(privilegeInfo);
        }

        public static class PrivilegeInfoBean implements Parcelable {

            private String privilegeCode;
            private String privilegeName;
            private String useType;
            private String privilegeValue;
            private String privilegeDate;
            private String isExpire;
            private String diffDay;


            public PrivilegeInfoBean() {
            }

            /**
             * Makes seven reads in the same order writeToParcel writes them: code, name, use type,
             * value, date, expiry flag, then day difference.
             */
            protected PrivilegeInfoBean(Parcel in) {
                privilegeCode = in.readString();
                privilegeName = in.readString();
                useType = in.readString();
                privilegeValue = in.readString();
                privilegeDate = in.readString();
                isExpire = in.readString();
                diffDay = in.readString();
            }

            public static final Creator<PrivilegeInfoBean> CREATOR = new Creator<PrivilegeInfoBean>() {
                @Override
                public PrivilegeInfoBean createFromParcel(Parcel in) {
                    return new PrivilegeInfoBean(in);
                }

                @Override
                public PrivilegeInfoBean[] newArray(int size) {
                    return new PrivilegeInfoBean[size];
                }
            };

            /**
             * Static getter returning the same CREATOR instance as the field; it adds no behaviour
             * of its own.
             */
            public static Parcelable.Creator<PrivilegeInfoBean> getCREATOR() {
                return CREATOR;
            }

            /**
             * isExpire and diffDay stay as the text that was set. No date comparison happens here,
             * so they are not recomputed as time passes.
             */
            public String getIsExpire() {
                return isExpire;
            }

            public void setIsExpire(String isExpire) {
                this.isExpire = isExpire;
            }

            public String getPrivilegeCode() {
                return privilegeCode;
            }

            public void setPrivilegeCode(String privilegeCode) {
                this.privilegeCode = privilegeCode;
            }

            public String getPrivilegeName() {
                return privilegeName;
            }

            public void setPrivilegeName(String privilegeName) {
                this.privilegeName = privilegeName;
            }

            public String getUseType() {
                return useType;
            }

            public void setUseType(String useType) {
                this.useType = useType;
            }

            public String getPrivilegeValue() {
                return privilegeValue;
            }

            public void setPrivilegeValue(String privilegeValue) {
                this.privilegeValue = privilegeValue;
            }

            public String getPrivilegeDate() {
                return privilegeDate;
            }

            public void setPrivilegeDate(String privilegeDate) {
                this.privilegeDate = privilegeDate;
            }


            public String getDiffDay() {
                return diffDay;
            }

            public void setDiffDay(String diffDay) {
                this.diffDay = diffDay;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Changing this order without changing the Parcel constructor shifts every later
                // value into the wrong field.
                dest.writeString(privilegeCode);
                dest.writeString(privilegeName);
                dest.writeString(useType);
                dest.writeString(privilegeValue);
                dest.writeString(privilegeDate);
                dest.writeString(isExpire);
                dest.writeString(diffDay);
            }
        }
    }


}
