/*
 * Wraps a list of SuperHomeHwBean items and a total string. It is made Parcelable by writing the
 * total and then the list, and reading them back in that same order.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SuperHomeTodayHwBean implements Parcelable {
    private List<SuperHomeHwBean> list;
    private String total;

    public SuperHomeTodayHwBean() {
    }

    protected SuperHomeTodayHwBean(Parcel in) {
        total = in.readString();
        // createTypedArrayList rebuilds each item through the element CREATOR, matching
        // writeTypedList in writeToParcel; a null list written there reads back as null.
        list = in.createTypedArrayList(SuperHomeHwBean.CREATOR);
    }

    public static final Creator<SuperHomeTodayHwBean> CREATOR = new Creator<SuperHomeTodayHwBean>() {
        @Override
        public SuperHomeTodayHwBean createFromParcel(Parcel in) {
            return new SuperHomeTodayHwBean(in);
        }

        @Override
        public SuperHomeTodayHwBean[] newArray(int size) {
            return new SuperHomeTodayHwBean[size];
        }
    };

    public List<SuperHomeHwBean> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<SuperHomeHwBean> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        // writeTypedList writes a null marker for a null list, and otherwise writes each element
        // through its own writeToParcel; it must stay after total to match the constructor's read
        // order.
        dest.writeTypedList(list);
    }
}
