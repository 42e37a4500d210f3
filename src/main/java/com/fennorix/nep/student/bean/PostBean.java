/*
 * Holds one post together with paging data and a list of PostItem entries, as a Serializable bean.
 * The outer fields describe the post and the page, and postList holds PostItem objects, each with
 * its own content, author and target fields. Paging numbers and counts are Strings, so they must
 * be converted before arithmetic. PostItem is an inner, non-static class, so each entry carries a
 * hidden reference to a PostBean.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostBean implements Serializable {

	private String content;
	private String countSize;
	private String createTime;
	private String createUserId;
	private String createUserName;
	/**
	 * currPage, pageSize and totalPage are text; compare currPage with totalPage only after
	 * parsing, since as strings "10" sorts before "9".
	 */
	private String currPage;
	/**
	 * The post's images are a String array, whereas PostItem.imgRes is a single String; the array
	 * is stored and returned by reference.
	 */
	private String[] imgRes;
	private String lastReTime;
	private String lauds;
	private String pageSize;
	private String question;
	private String resCode;
	private String resMsg;
	private String topicName;
	private String topicNum;
	private String totalPage;
	private String userHeadImage;
	/**
	 * Starts empty so getPostList can be iterated on a fresh bean; setPostList replaces it, and
	 * getPostList returns the live list, so adding to the result changes this bean.
	 */
	private List<PostItem> postList = new ArrayList<>();

	public String getContent() {
		return this.content;
	}

	public String getCountSize() {
		return this.countSize;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public String getCreateUserId() {
		return this.createUserId;
	}

	public String getCreateUserName() {
		return this.createUserName;
	}

	public String getCurrPage() {
		return this.currPage;
	}

	public String[] getImgRes() {
		return this.imgRes;
	}

	public String getLastReTime() {
		return this.lastReTime;
	}

	public String getLauds() {
		return this.lauds;
	}

	public String getPageSize() {
		return this.pageSize;
	}

	public List<PostItem> getPostList() {
		return this.postList;
	}

	public String getQuestion() {
		return this.question;
	}

	public String getResCode() {
		return this.resCode;
	}

	public String getResMsg() {
		return this.resMsg;
	}

	public String getTopicName() {
		return this.topicName;
	}

	public String getTopicNum() {
		return this.topicNum;
	}

	public String getTotalPage() {
		return this.totalPage;
	}

	public String getUserHeadImage() {
		return this.userHeadImage;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCountSize(String countSize) {
		this.countSize = countSize;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public void setCurrPage(String currPage) {
		this.currPage = currPage;
	}

	public void setImgRes(String[] imgRes) {
		this.imgRes = imgRes;
	}

	public void setLastReTime(String lastReTime) {
		this.lastReTime = lastReTime;
	}

	public void setLauds(String lauds) {
		this.lauds = lauds;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setPostList(List<PostItem> postList) {
		this.postList = postList;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setTopicNum(String topicNum) {
		this.topicNum = topicNum;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public void setUserHeadImage(String userHeadImage) {
		this.userHeadImage = userHeadImage;
	}

	/**
	 * Being a non-static inner class, a PostItem can only be created through an existing PostBean,
	 * as outer.new PostItem(), and Java serialization of a PostItem also writes that enclosing
	 * PostBean through the hidden reference.
	 */
	public class PostItem implements Serializable {

		private String content;
		private String createTime;
		private String createUserId;
		private String createUserName;
		private String imgRes;
		private String reId;
		private String targetId;
		/**
		 * toCreateUserId and toCreateUserName are set independently of createUserId and
		 * createUserName; nothing keeps the two pairs distinct or consistent.
		 */
		private String toCreateUserId;
		private String toCreateUserName;

		public String getContent() {
			return this.content;
		}

		public String getCreateTime() {
			return this.createTime;
		}

		public String getCreateUserId() {
			return this.createUserId;
		}

		public String getCreateUserName() {
			return this.createUserName;
		}

		public String getImgRes() {
			return this.imgRes;
		}

		public String getReId() {
			return this.reId;
		}

		public String getTargetId() {
			return this.targetId;
		}

		public String getToCreateUserId() {
			return this.toCreateUserId;
		}

		public String getToCreateUserName() {
			return this.toCreateUserName;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setCreateUserId(String createUserId) {
			this.createUserId = createUserId;
		}

		public void setCreateUserName(String createUserName) {
			this.createUserName = createUserName;
		}

		public void setImgRes(String imgRes) {
			this.imgRes = imgRes;
		}

		public void setReId(String reId) {
			this.reId = reId;
		}

		public void setTargetId(String targetId) {
			this.targetId = targetId;
		}

		public void setToCreateUserId(String toCreateUserId) {
			this.toCreateUserId = toCreateUserId;
		}

		public void setToCreateUserName(String toCreateUserName) {
			this.toCreateUserName = toCreateUserName;
		}
	}
}
