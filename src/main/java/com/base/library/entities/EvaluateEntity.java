/*
 * Holds one evaluation record: who rated whom, for which request and sign, an overall level, 0 to
 * 100 service and arrival scores with comments, and a reply. Helpers classify the level and format
 * evalTime with the pattern "yyyy-MM-dd HH:mm". Another helper converts the service score to a
 * whole number out of five with a localized suffix. The text helpers read strings through
 * getContext and convert times through DateUtil, so both must be usable when they are called.
 */
package com.base.library.entities;

import com.base.library.R;
import com.base.library.utils.BaseUtil;

import obj.CBaseEntity;

import utils.DateUtil;

public class EvaluateEntity extends CBaseEntity {
    //id:1,
    public long id;
    //reqId:46,//request id
    public long reqId;
    //signId:39,//sign id
    public long signId;
    //evalType:1,
    public int evalType;
    //evalUserId:1,
    public long evalUserId;
    //evalUser:"导购员",
    public String evalUser;
    //targetUserId:1,recevier
    public long targetUserId;
    //evalComment:"这个产品好，品牌综合力强",
    public String evalComment;
    //evalLevel:2,//enum,  0: could be better; 1: normal; 2: well
    public int evalLevel;
    //evalTime:1487054345,
    public long evalTime;
    //isAnnonymous:false,
    public boolean isAnnonymous;

    //serviceEvalEvel:100,//service evaluation, 0-100
    public int serviceEvalEvel;
    //serviceEvalComment:"这产品挺好的",
    public String serviceEvalComment;
    //arrivalEvalEvel:100,
    public int arrivalEvalEvel;
    //arrivalEvalComment:"迟到了5分钟",
    public String arrivalEvalComment;
    //replyComment:"建议改进车子",
    public String replyComment;
    //replyTime" :1487054345,
    public int replyTime;
    //status:1,
    public int status;
    //hasDisplined":0,
    public int hasDisplined;

    /**
     * The three level checks follow the 0, 1, 2 scale noted on evalLevel; any other value makes
     * all three false.
     */
    public boolean isWellLevel() {
        return getEvalLevel() == 2;
    }

    public boolean isNormalLevel() {
        return getEvalLevel() == 1;
    }

    public boolean isBadLevel() {
        return getEvalLevel() == 0;
    }

    private String timeSceneString;

    /**
     * Fills the str_base_evaluate resource with the formatted evalTime and the scene name. It then
     * passes that text, together with timeSceneString, to BaseUtil.setString and returns the
     * result.
     */
    public String getTimeSceneString(){
        return BaseUtil.setString(timeSceneString, getContext().getString(R.string.str_base_evaluate, DateUtil.DateToString("yyyy-MM-dd HH:mm", DateUtil.convertTimeToDate(evalTime)), getSceneName()));
    }

    private String timeString;
    /**
     * Uses the same date pattern as getTimeSceneString but leaves out the scene text, and computes
     * the string on every call.
     */
    public String getTimeString(){
        return DateUtil.DateToString("yyyy-MM-dd HH:mm", DateUtil.convertTimeToDate(evalTime));
    }

    private String ratingValueString;
    // 将0-100的服务评分换算为0-5分
    public int getRatingValue(){
        return (int) (getServiceEvalEvel() * 0.05);
    }

    /**
     * Appends the str_base_fun resource text to the whole-number rating and passes that, together
     * with ratingValueString, to BaseUtil.setString.
     */
    public String getRatingValueString(){
        return BaseUtil.setString(ratingValueString, getRatingValue() + getContext().getString(R.string.str_base_fun));
    }

    /**
     * complexEvalEvel has no setter in this class, so it can only be filled through its public
     * field.
     */
    public int getComplexEvalEvel() {
        return complexEvalEvel;
    }

    public int complexEvalEvel;

    public String sceneName;

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public EvaluateEntity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public long getSignId() {
        return signId;
    }

    public void setSignId(long signId) {
        this.signId = signId;
    }

    public int getEvalType() {
        return evalType;
    }

    public void setEvalType(int evalType) {
        this.evalType = evalType;
    }

    public long getEvalUserId() {
        return evalUserId;
    }

    public void setEvalUserId(long evalUserId) {
        this.evalUserId = evalUserId;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getEvalComment() {
        return evalComment;
    }

    public void setEvalComment(String evalComment) {
        this.evalComment = evalComment;
    }

    public int getEvalLevel() {
        return evalLevel;
    }

    public void setEvalLevel(int evalLevel) {
        this.evalLevel = evalLevel;
    }

    public long getEvalTime() {
        return evalTime;
    }

    /**
     * Takes an int, which is widened into the long evalTime field.
     */
    public void setEvalTime(int evalTime) {
        this.evalTime = evalTime;
    }

    public boolean isAnnonymous() {
        return isAnnonymous;
    }

    public void setAnnonymous(boolean annonymous) {
        isAnnonymous = annonymous;
    }

    public int getServiceEvalEvel() {
        return serviceEvalEvel;
    }

    public void setServiceEvalEvel(int serviceEvalEvel) {
        this.serviceEvalEvel = serviceEvalEvel;
    }

    public String getServiceEvalComment() {
        return serviceEvalComment;
    }

    public void setServiceEvalComment(String serviceEvalComment) {
        this.serviceEvalComment = serviceEvalComment;
    }

    public int getArrivalEvalEvel() {
        return arrivalEvalEvel;
    }

    public void setArrivalEvalEvel(int arrivalEvalEvel) {
        this.arrivalEvalEvel = arrivalEvalEvel;
    }

    public String getArrivalEvalComment() {
        return arrivalEvalComment;
    }

    public void setArrivalEvalComment(String arrivalEvalComment) {
        this.arrivalEvalComment = arrivalEvalComment;
    }

    public String getReplyComment() {
        return replyComment;
    }

    public void setReplyComment(String replyComment) {
        this.replyComment = replyComment;
    }

    public int getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(int replyTime) {
        this.replyTime = replyTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHasDisplined() {
        return hasDisplined;
    }

    public void setHasDisplined(int hasDisplined) {
        this.hasDisplined = hasDisplined;
    }

    public String getEvalUser() {
        return evalUser;
    }

    public void setEvalUser(String evalUser) {
        this.evalUser = evalUser;
    }
}
