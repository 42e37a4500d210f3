/*
 * Holds a course-detail response: time, result code and message around a data part that wraps one
 * course. The course carries a title, description, price, grade and subject ids, advertising
 * resource ids and a list of videos. Only the video entries implement Parcelable, so a single
 * video or a list of them can be put in an Intent or Bundle. The outer classes implement neither
 * Parcelable nor Serializable and cannot be put there as is.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProfessionCourseDetailBean {

	private String currTime;
	private DataBean data;
	private String resCode;
	private String resMsg;

	public String getCurrTime() {
		return currTime;
	}

	public void setCurrTime(String currTime) {
		this.currTime = currTime;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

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

	public static class DataBean {

		/**
		 * Null until set, so getCourse can return null.
		 */
		private CourseInfoBean course;

		public CourseInfoBean getCourse() {
			return course;
		}

		public void setCourse(CourseInfoBean course) {
			this.course = course;
		}

		public static class CourseInfoBean {

			private String advertiseResId;
			private String advertiseResIds;
			private String courseTitle;
			private String des;
			private String gradeId;
			private String price;
			private String subjectId;
			/**
			 * Holds the course's videos. Null until set, and the getter hands out this same list.
			 */
			private List<VideoListBean> videoList;

			public String getAdvertiseResId() {
				return advertiseResId;
			}

			public void setAdvertiseResId(String advertiseResId) {
				this.advertiseResId = advertiseResId;
			}

			public String getAdvertiseResIds() {
				return advertiseResIds;
			}

			public void setAdvertiseResIds(String advertiseResIds) {
				this.advertiseResIds = advertiseResIds;
			}

			public String getCourseTitle() {
				return courseTitle;
			}

			public void setCourseTitle(String courseTitle) {
				this.courseTitle = courseTitle;
			}

			public String getDes() {
				return des;
			}

			public void setDes(String des) {
				this.des = des;
			}

			public String getGradeId() {
				return gradeId;
			}

			public void setGradeId(String gradeId) {
				this.gradeId = gradeId;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public String getSubjectId() {
				return subjectId;
			}

			public void setSubjectId(String subjectId) {
				this.subjectId = subjectId;
			}

			public List<VideoListBean> getVideoList() {
				return videoList;
			}

			public void setVideoList(List<VideoListBean> videoList) {
				this.videoList = videoList;
			}

			/**
			 * The only class in this tree that can be written to a Parcel.
			 */
			public static class VideoListBean implements Parcelable {

				private String courseResId;
				private String videoId;
				private String videoTheme;

				public String getCourseResId() {
					return courseResId;
				}

				public void setCourseResId(String courseResId) {
					this.courseResId = courseResId;
				}

				public String getVideoId() {
					return videoId;
				}

				public void setVideoId(String videoId) {
					this.videoId = videoId;
				}

				public String getVideoTheme() {
					return videoTheme;
				}

				public void setVideoTheme(String videoTheme) {
					this.videoTheme = videoTheme;
				}

				/**
				 * Needed for new VideoListBean() to compile, because declaring the Parcel
				 * constructor below removes Java's implicit no-argument constructor.
				 */
				public VideoListBean() {
				}

				@Override
				public int describeContents() {
					return 0;
				}

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					// The write order is videoId, courseResId, videoTheme, not the field order.
					// The Parcel constructor reads in this exact order, and swapping either side
					// would, for example, load the course resource id into videoId.
					dest.writeString(this.videoId);
					dest.writeString(this.courseResId);
					dest.writeString(this.videoTheme);
				}

				/**
				 * Reached only through CREATOR when a Parcel is read back. It mirrors
				 * writeToParcel one readString per field.
				 */
				protected VideoListBean(Parcel in) {
					this.videoId = in.readString();
					this.courseResId = in.readString();
					this.videoTheme = in.readString();
				}

				/**
				 * Android looks up this public static field by name to rebuild instances from a
				 * Parcel. newArray supplies typed arrays of the given size, with every slot null.
				 */
				public static final Parcelable.Creator<VideoListBean> CREATOR = new Parcelable.Creator<VideoListBean>() {
					@Override
					public VideoListBean createFromParcel(Parcel source) {
						return new VideoListBean(source);
					}

					@Override
					public VideoListBean[] newArray(int size) {
						return new VideoListBean[size];
					}
				};
			}
		}
	}
}
