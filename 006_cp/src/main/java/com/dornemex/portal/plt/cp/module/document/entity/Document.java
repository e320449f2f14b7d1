/*
 * JPA entity for table t_dm_document. It holds persisted document columns alongside @Transient
 * fields that live only in memory for query results and list views. Six argument constructors act
 * as projection shapes: each fills the shared core columns plus the transient peronName, docTime
 * and docSueTime, then adds its own extras, such as flag windows, recommendation data, borrow
 * data, category or serial number. The borrow constructor is the only one with logic, turning a
 * "day#hour" string into display text and a finish date. Getters and setters read and write fields
 * directly, with no copying or checks.
 */
package com.dornemex.portal.plt.cp.module.document.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import java.sql.Timestamp;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * @description 知识管理实体类
 */
@Entity
@Table(name = "t_dm_document")
public class Document extends ObjectBaseEntity {
	
	/*
	 *数据库字段信息
	 */
	@Column(name = "FSummary", length=1300)
	private String summary; // 摘要
	/**
	 * Counts are stored as text in 22-character columns, so any arithmetic on them needs an
	 * explicit parse.
	 */
	@Column(name = "FReadCount", length=22 )
	private String readCount;// 阅读次数
	@Column(name = "FCommentCount", length=22)
	private String commentCount;// 审阅次数
	@Column(name = "FTitle", length=128)
	private String title;// 知识主题
	@Column(name = "FCreatePersonId", length=44)
	private String createPersonId; //文档创建人
	@Column(name = "FRecommendCount", length=22)
	private String recommendCount; // 知识推荐次数
	@Column(name = "FDocSerialNO",length=22)
	private String docSerialNO;//文档编号
	@Column(name = "FVersion",length=80)
	private String version; // 知识支持版本
	@Column(name = "FNumber",length=80)
	private String number; // 编号
	@Column(name = "FContentType", length=22)
	private String contentType; // 知识来源
	/**
	 * state and wfState are independent columns; nothing in this class keeps them consistent with
	 * each other.
	 */
	@Column(name = "FState", length=100)
	private String state; // 状态
	@Column(name = "FWFState", length=100)
	private String wfState; // 状态
	/**
	 * The isHistory, isTop, isRed and isLatest flags are free text up to 100 characters. This
	 * class does not restrict them to any fixed set of values.
	 */
	@Column(name = "FisHistory", length=100)
	private String isHistory; // 是否历史版本
	@Column(name = "FisTop", length=100)
	private String isTop; // 是否置顶
	@Column(name = "FisRed", length=100)
	private String isRed; // 是否推荐
	@Column(name = "FisLatest", length=100)
	private String isLatest; // 是否最新
	/**
	 * These Timestamp window columns are set only through their setters or by loading from the
	 * database. No constructor touches them; constructors fill the separate Date fields topStart,
	 * topEnd and the rest instead.
	 */
	@Column(name = "FTopStartTime")
	private Timestamp topStartTime; // 置顶开始时间
	@Column(name = "FTopEndTime")
	private Timestamp topEndTime;// 置顶结束时间
	@Column(name = "FRedStartTime")
	private Timestamp redStartTime; // 推荐开始时间
	@Column(name = "FRedEndTime")
	private Timestamp redEndTime; // 推荐结束
	@Column(name = "FLatestStartTime")
	private Timestamp latestStartTime; // 最新开始时间
	@Column(name = "FLatestEndTime")
	private Timestamp latestEndTime; // 最新结束时间
	@Column(name = "FIssueTime")
	private Timestamp issueTime; // 发布时间
	
	/**
	 * A primitive int, so a new instance starts at 0 until it is set or loaded.
	 */
	@Column(name = "FCanCopy")
	private int canCopy;// 是否可复制
	
	@Temporal(TemporalType.DATE)
	private Date topStart;
	
	@Temporal(TemporalType.DATE)
	private Date topEnd;
	
	@Temporal(TemporalType.DATE)
	private Date redStart;
	
	@Temporal(TemporalType.DATE)
	private Date redEnd;
	
	@Temporal(TemporalType.DATE)
	private Date latestStart;
	
	@Temporal(TemporalType.DATE)
	private Date latestEnd;
	
	
	/*
	 * 临时信息
	 */
	
	@Transient
	private String peronName;
	
	/**
	 * Receives the constructors' createTime argument; it is kept in memory only.
	 */
	@Transient
	@Temporal(TemporalType.DATE)
	private Date docTime;
	
	/**
	 * Every argument constructor sets this from its isSueTime parameter. It is separate from the
	 * persisted issueTime column.
	 */
	@Transient
	@Temporal(TemporalType.DATE)
	private Date docSueTime;
	
	/**
	 * applyDate, approveDate and finishDate are filled only by the borrow constructor.
	 */
	@Transient
	@Temporal(TemporalType.DATE)
	private Date applyDate;
	
	@Transient
	@Temporal(TemporalType.DATE)
	private Date approveDate;
	
	@Transient
	@Temporal(TemporalType.DATE)
	private Date finishDate;
	
	/**
	 * Holds display text such as "3天5小时", not the raw "day#hour" input.
	 */
	@Transient
	private String borrowTime;
	
	@Transient
	private String borrowState;
	
	/**
	 * Together with documentRecommendId, this is filled by the recommendation constructor. No
	 * constructor fills sendTo or sender.
	 */
	@Transient
	@Temporal(TemporalType.DATE)
	private Date sendTime;
	
	@Transient
	private String sendTo;
	
	@Transient
	private String sender;
	
	@Transient
	private String documentRecommendId;
	
	@Transient
	private String authorId;
	
	/**
	 * A persisted column despite sitting among the transient fields. Only the two longest
	 * constructors set it.
	 */
	@Column(name = "FCategoryID", length=44)
	private String categoryId;
	
	/**
	 * 是否可下载
	 */
	@Column(name = "FCanDownload")
	private int canDownload;
	
	@Column(name = "FIsPrintAttach")
	private int isPrintAttach;//是否可打印附件
	
	
	//审批号
	@Column(name = "FDocMarkNumber")
	private String docMarkNumber;
	
	public String getDocSerialNO() {
		return docSerialNO;
	}

	public void setDocSerialNO(String docSerialNO) {
		this.docSerialNO = docSerialNO;
	}

	public int getIsPrintAttach() {
		return isPrintAttach;
	}

	public void setIsPrintAttach(int isPrintAttach) {
		this.isPrintAttach = isPrintAttach;
	}

	/**
	 * The no-argument constructor is what JPA uses to instantiate loaded rows.
	 */
	public Document() {

	}

	/**
	 * The base projection constructor. Every field it does not receive stays null or 0, including
	 * all flag and window fields.
	 */
	public Document(String id, String summary, String readCount,
			String commentCount, String title, String createPersonId,
			String recommendCount, String name, Date createTime,
			String version, String number, String contentType,Date isSueTime) {
		this.setId(id);
		this.setSummary(summary);
		this.setReadCount(readCount);
		this.setCommentCount(commentCount);
		this.setTitle(title);
		this.setCreatePersonId(createPersonId); 
		this.setRecommendCount(recommendCount); 
		this.setPeronName(name);
		this.setDocTime(createTime);
		this.setVersion(version);
		this.setNumber(number);
		this.setContentType(contentType);
		this.setDocSueTime(isSueTime);
	}

	/**
	 * Like the base constructor, but it also takes the flag strings and the Date window fields,
	 * not the Timestamp columns.
	 */
	public Document(String id, String summary, String readCount,
			String commentCount, String title, String createPersonId,
			String recommendCount, String name, Date createTime,
			String version, String number, String contentType, String isTop,
			String isRed, String isLatest, Date topStart, Date topEnd,
			Date redStart, Date redEnd, Date latestStart, Date latestEnd,Date isSueTime) {		
        this.setId(id);
        this.setSummary(summary);
        this.setReadCount(readCount);
        this.setCommentCount(commentCount);
		this.setTitle(title);
		this.setCreatePersonId(createPersonId);
		this.setRecommendCount(recommendCount);
		this.setPeronName(name);
		this.setDocTime(createTime);
		this.setVersion(version);
		this.setNumber(number);
		this.setContentType(contentType);

		this.setIsTop(isTop);
		this.setIsRed(isRed);
		this.setIsLatest(isLatest);
		this.setTopStart(topStart);
		this.setTopEnd(topEnd);
		this.setRedStart(redStart);
		this.setRedEnd(redEnd);		
		this.setLatestStart(latestStart);
		this.setLatestEnd(latestEnd);
		this.setDocSueTime(isSueTime);
	}

	/**
	 * The recommendation projection adds the send time and the recommendation record id.
	 */
	public Document(String id, String summary, String readCount,
			String commentCount, String title, String createPersonId,
			String recommendCount, String name, Date createTime,
			String version, String number, String contentType,Date sendTime,String documentRecommendId,Date isSueTime) {
		this.setId(id);
        this.setSummary(summary);
        this.setReadCount(readCount);
        this.setCommentCount(commentCount);
		this.setTitle(title);
		this.setCreatePersonId(createPersonId);
		this.setRecommendCount(recommendCount);
		this.setPeronName(name);
		this.setDocTime(createTime);
		this.setVersion(version);
		this.setNumber(number);
		this.setContentType(contentType);		
		this.setSendTime(sendTime);
		this.setDocumentRecommendId(documentRecommendId);
		this.setDocSueTime(isSueTime);		
	}

	/**
	 * The borrow projection adds borrow data and derives borrowTime and finishDate from the
	 * duration string and the approval or apply date.
	 */
	public Document(String id, String summary, String readCount,
			String commentCount, String title, String createPersonId,
			String recommendCount, String name, Date createTime,
			String version, String number, String contentType, Date applyDate,
			Date approveDate, String borrowTimeStr, String borrowState,String borrowId,Date isSueTime) {
		this.setId(id);
        this.setSummary(summary);
        this.setReadCount(readCount);
        this.setCommentCount(commentCount);
		this.setTitle(title);
		this.setCreatePersonId(createPersonId);
		this.setRecommendCount(recommendCount);
		this.setPeronName(name);
		this.setDocTime(createTime);
		this.setVersion(version);
		this.setNumber(number);
		this.setContentType(contentType);		
		this.setApplyDate(applyDate);
		// A missing approveDate is replaced by applyDate, so the getter returns null only when
		// applyDate is null too.
		if(null==approveDate){
			this.setApproveDate(applyDate);
		}else{
			this.setApproveDate(approveDate);
		}
		
		// 借阅时长格式为 "天#小时"
		String[] borrowTimes = new String[2];
		// Null or empty input keeps the array of two nulls, giving 0 days and 0 hours. For
		// example, "3#5" splits into ["3","5"].
		if(null!=borrowTimeStr&&!"".equals(borrowTimeStr)){
			borrowTimes = borrowTimeStr.split("#");
		}
		int day = 0;
		int hour = 0;
		// An empty day part such as "#4" leaves day at 0. A non-numeric part such as "a#2" makes
		// parseInt throw NumberFormatException.
		if(!(null == borrowTimes[0]||"".equals(borrowTimes[0]))){
			day = Integer.parseInt(borrowTimes[0]);
		}
		// The length check matters because split drops trailing empty strings: both "3" and "3#"
		// yield a single element, so hour stays 0.
		if(borrowTimes.length > 1){
			if(null != borrowTimes[1]&&!"".equals(borrowTimes[1])){
				hour = Integer.parseInt(borrowTimes[1]);
			}
		}
		// For input "3#5", this yields "3天5小时".
		this.setBorrowTime(day + "天"+ hour + "小时");		
		// Uses the approveDate parameter, not the field set above, and copies it into a new Date
		// so the caller's object is not changed. setDate and setHours roll over leniently. For
		// example, the 30th of a 31-day month at 22:00 plus "3#5" moves to the 2nd at 22:00, then
		// to 03:00 on the 3rd.
		if(null != approveDate){
			this.setFinishDate(new Date(approveDate.getTime()));
			this.getFinishDate().setDate(approveDate.getDate()+day);
			this.getFinishDate().setHours(approveDate.getHours()+hour);
		}else{
			// If applyDate is also null, getTime throws NullPointerException.
			this.setFinishDate(new Date(applyDate.getTime()));
			this.getFinishDate().setDate(applyDate.getDate()+day);
			this.getFinishDate().setHours(applyDate.getHours()+hour);
		}		
		// borrowId is a transient field declared further down the class.
		this.setBorrowState(borrowState);
		this.setBorrowId(borrowId);
		this.setDocSueTime(isSueTime);
	}

	/**
	 * Same as the flag-window constructor, plus the persisted categoryId.
	 */
	public Document(String id, String summary, String readCount,
			String commentCount, String title, String createPersonId,
			String recommendCount, String name, Date createTime,
			String version, String number, String contentType, String isTop,
			String isRed, String isLatest, Date topStart, Date topEnd,
			Date redStart, Date redEnd, Date latestStart, Date latestEnd,
			Date isSueTime,String categoryId) {
		this.setId(id);
		this.setSummary(summary);
		this.setReadCount(readCount);
		this.setCommentCount(commentCount);
		this.setTitle(title);
		this.setCreatePersonId(createPersonId);
		this.setRecommendCount(recommendCount);
		this.setPeronName(name);
		this.setDocTime(createTime);
		this.setVersion(version);
		this.setNumber(number);
		this.setContentType(contentType);
		this.setIsTop(isTop);
		this.setIsRed(isRed);
		this.setIsLatest(isLatest);
		this.setTopStart(topStart);
		this.setTopEnd(topEnd);
		this.setRedStart(redStart);
		this.setRedEnd(redEnd);
		this.setLatestStart(latestStart);
		this.setLatestEnd(latestEnd);
		this.setDocSueTime(isSueTime);
		this.setCategoryId(categoryId);
	}

	/**
	 * Extends the category constructor with the persisted document serial number.
	 */
	public Document(String id, String summary, String readCount,
			String commentCount, String title, String createPersonId,
			String recommendCount, String name, Date createTime,
			String version, String number, String contentType, String isTop,
			String isRed, String isLatest, Date topStart, Date topEnd,
			Date redStart, Date redEnd, Date latestStart, Date latestEnd,
			Date isSueTime,String categoryId,String docSerialNO) {
		this.setId(id);
		this.setSummary(summary);
		this.setReadCount(readCount);
		this.setCommentCount(commentCount);
		this.setTitle(title);
		this.setCreatePersonId(createPersonId);
		this.setRecommendCount(recommendCount);
		this.setPeronName(name);
		this.setDocTime(createTime);
		this.setVersion(version);
		this.setNumber(number);
		this.setContentType(contentType);
		this.setIsTop(isTop);
		this.setIsRed(isRed);
		this.setIsLatest(isLatest);
		this.setTopStart(topStart);
		this.setTopEnd(topEnd);
		this.setRedStart(redStart);
		this.setRedEnd(redEnd);
		this.setLatestStart(latestStart);
		this.setLatestEnd(latestEnd);
		this.setDocSueTime(isSueTime);
		this.setCategoryId(categoryId);
		this.setDocSerialNO(docSerialNO);
	}
	
	public String getDocMarkNumber() {
		return docMarkNumber;
	}

	public void setDocMarkNumber(String docMarkNumber) {
		this.docMarkNumber = docMarkNumber;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Returns the stored text unchanged; callers must parse it to get a number.
	 */
	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatePersonId() {
		return createPersonId;
	}

	public void setCreatePersonId(String createPersonId) {
		this.createPersonId = createPersonId;
	}

	public String getRecommendCount() {
		return recommendCount;
	}

	public void setRecommendCount(String recommendCount) {
		this.recommendCount = recommendCount;
	}

	/**
	 * The value is transient, so setting it has no effect on the database row.
	 */
	public String getPeronName() {
		return peronName;
	}

	public void setPeronName(String peronName) {
		this.peronName = peronName;
	}

	public Date getDocTime() {
		return docTime;
	}

	public void setDocTime(Date docTime) {
		this.docTime = docTime;
	}

	public Date getDocSueTime() {
		return docSueTime;
	}

	public void setDocSueTime(Date docSueTime) {
		this.docSueTime = docSueTime;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	/**
	 * After the borrow constructor this equals applyDate when no approval date was supplied.
	 */
	public Date getApproveDate() {
		return approveDate;
	}

	public void setApproveDate(Date approveDate) {
		this.approveDate = approveDate;
	}

	/**
	 * Returns formatted text, which cannot be fed back into the borrow constructor's "day#hour"
	 * parser.
	 */
	public String getBorrowTime() {
		return borrowTime;
	}

	public void setBorrowTime(String borrowTime) {
		this.borrowTime = borrowTime;
	}

	public String getBorrowState() {
		return borrowState;
	}

	public void setBorrowState(String borrowState) {
		this.borrowState = borrowState;
	}

	/**
	 * Returns the live Date object, so a caller that mutates it changes this entity. The borrow
	 * constructor relies on this to adjust the date in place.
	 */
	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getSendTo() {
		return sendTo;
	}

	public void setSendTo(String sendTo) {
		this.sendTo = sendTo;
	}

	public String getDocumentRecommendId() {
		return documentRecommendId;
	}

	public void setDocumentRecommendId(String documentRecommendId) {
		this.documentRecommendId = documentRecommendId;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	/**
	 * Null unless it was loaded, set, or passed to one of the two constructors that accept it.
	 */
	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	
	/**
	 * Transient; only the borrow constructor or the setter fills it.
	 */
	@Transient
	private String borrowId;

	public String getBorrowId() {
		return borrowId;
	}

	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}
	/**
	 * The workflow status lives separately in wfState.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	public String getWfState() {
		return wfState;
	}

	public void setWfState(String wfState) {
		this.wfState = wfState;
	}
	
	public String getIsHistory() {
		return isHistory;
	}

	public void setIsHistory(String isHistory) {
		this.isHistory = isHistory;
	}
	
	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public String getIsRed() {
		return isRed;
	}

	public void setIsRed(String isRed) {
		this.isRed = isRed;
	}
	
	public String getIsLatest() {
		return isLatest;
	}

	public void setIsLatest(String isLatest) {
		this.isLatest = isLatest;
	}

	/**
	 * The persisted window columns used here are independent of the Date fields that constructors
	 * populate.
	 */
	public Timestamp getTopStartTime() {
		return topStartTime;
	}

	public void setTopStartTime(Timestamp topStartTime) {
		this.topStartTime = topStartTime;
	}

	public Timestamp getTopEndTime() {
		return topEndTime;
	}

	public void setTopEndTime(Timestamp topEndTime) {
		this.topEndTime = topEndTime;
	}

	public Timestamp getRedStartTime() {
		return redStartTime;
	}

	public void setRedStartTime(Timestamp redStartTime) {
		this.redStartTime = redStartTime;
	}

	public Timestamp getRedEndTime() {
		return redEndTime;
	}

	public void setRedEndTime(Timestamp redEndTime) {
		this.redEndTime = redEndTime;
	}

	public Timestamp getLatestStartTime() {
		return latestStartTime;
	}

	public void setLatestStartTime(Timestamp latestStartTime) {
		this.latestStartTime = latestStartTime;
	}

	public Timestamp getLatestEndTime() {
		return latestEndTime;
	}

	public void setLatestEndTime(Timestamp latestEndTime) {
		this.latestEndTime = latestEndTime;
	}

	/**
	 * The constructor-filled window start; it is persisted date-only under the default column
	 * name.
	 */
	public Date getTopStart() {
		return topStart;
	}

	public void setTopStart(Date topStart) {
		this.topStart = topStart;
	}

	public Date getTopEnd() {
		return topEnd;
	}

	public void setTopEnd(Date topEnd) {
		this.topEnd = topEnd;
	}

	public Date getRedStart() {
		return redStart;
	}

	public void setRedStart(Date redStart) {
		this.redStart = redStart;
	}

	public Date getRedEnd() {
		return redEnd;
	}

	public void setRedEnd(Date redEnd) {
		this.redEnd = redEnd;
	}
	
	public Date getLatestStart() {
		return latestStart;
	}

	public void setLatestStart(Date latestStart) {
		this.latestStart = latestStart;
	}

	public Date getLatestEnd() {
		return latestEnd;
	}

	public void setLatestEnd(Date latestEnd) {
		this.latestEnd = latestEnd;
	}

	/**
	 * Stored as an int flag; a new instance reads 0 until it is set.
	 */
	public int getCanDownload() {
		return canDownload;
	}

	public void setCanDownload(int canDownload) {
		this.canDownload = canDownload;
	}
	
	/**
	 * This is the persisted column. Constructors fill the transient docSueTime instead.
	 */
	public Timestamp getIssueTime() {
		return issueTime;
	}

	public void setIssueTime(Timestamp issueTime) {
		this.issueTime = issueTime;
	}

	/**
	 * An int flag like canDownload and isPrintAttach, defaulting to 0 on a new instance.
	 */
	public int getCanCopy() {
		return canCopy;
	}

	public void setCanCopy(int canCopy) {
		this.canCopy = canCopy;
	}

}
