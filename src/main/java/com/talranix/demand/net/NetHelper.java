/*
 * Gathers the app's server calls behind one shared helper. Each request method maps its arguments
 * onto one Um_* request class and hands over the caller's listener. The listener is the only way a
 * result comes back, since these methods return void and keep no reference to the request object.
 * A few methods add fixed values such as favorite type codes, a "0" flag, an "S" user type or an
 * advertisement position, and login hashes the password first. getCityCofig works differently: on
 * its own thread it loads a cached area file, asks the server for updates and downloads a new copy
 * of the file.
 */
package com.talranix.demand.net;

import android.text.TextUtils;

import com.base.library.config.BaseConfig;
import com.talranix.demand.UmApplication;
import com.talranix.demand.config.Config;
import com.talranix.demand.entities.ConfigEntity;

import interfaces.NetConnectionInterface.iConnectListener;
import interfaces.NetConnectionInterface.iConnectListener2;

import io.CFile;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import utils.DecodeUtil;
import utils.FileUtil;
import utils.NetUtil;

public class NetHelper {
    /**
     * Created lazily by getHelper on the first call; every later call returns this same object,
     * which has no other state.
     */
    private static NetHelper helper;
    public static NetHelper getHelper(){
        if (helper==null){
            helper = new NetHelper();
        }
        return helper;
    }

    /**
     * type and delayMillis go to Um_Version_Get unchanged; the request object is built and
     * dropped, so the caller cannot cancel it from here.
     */
    public void getVersion(String type,int delayMillis,iConnectListener connectListener){
        new Um_Version_Get(type,delayMillis,connectListener);
    }

    /**
     * The caller supplies only the listener.
     */
    public void getConfig(iConnectListener connectListener){
        new Um_Config_Get(connectListener);
    }

    /**
     * The password is hashed with DecodeUtil.getMD5 before the request is built, so the pswd field
     * posted by Um_Account_Login carries the digest rather than pwd itself.
     */
    public void  login(String account,String pwd, iConnectListener connectListener){
        new Um_Account_Login(account, DecodeUtil.getMD5(pwd), connectListener);
    }

    /**
     * Unlike login, pwd is passed on as given; Um_Account_Register posts account as acct, pwd as
     * pswd, inviter as inviter and loginType as loginType.
     */
    public void register(String account,String pwd,String inviter,String loginType,iConnectListener connectListener){
        new Um_Account_Register(account,pwd,inviter,loginType,connectListener);
    }

    /**
     * pwd is forwarded as given, with no hashing in this method.
     */
    public void resetPassword(String account, String pwd, iConnectListener connectListener){
        new Um_Password_Reset(account, pwd, connectListener);
    }

    /**
     * Takes a user id rather than an account name; pwd is forwarded unchanged.
     */
    public void resetPayPassword(String id, String pwd, iConnectListener connectListener){
        new Um_Password_ResetPayPass(id, pwd, connectListener);
    }

    /**
     * Posts the account as acct to isAcctAvail; isAccountExist below sends the same field to a
     * different endpoint, isAcctInDb.
     */
    public void isAccountAvail(String account, iConnectListener connectListener){
        new Um_Account_IsAvail(account,connectListener);
    }

    /**
     * Same request shape as isAccountAvail, but the endpoint is isAcctInDb.
     */
    public void isAccountExist(String account, iConnectListener connectListener){
        new Um_Account_IsExist(account,connectListener);
    }

    /**
     * sendValidCode and validCode share one signature but build different request classes, so
     * swapping the calls goes unnoticed by the compiler.
     */
    public void sendValidCode(String account, String type,iConnectListener connectListener){
        new Um_ValidCode_Send(account, type,connectListener);
    }

    public void validCode(String account, String type,iConnectListener connectListener){
        new Um_ValidCode_Valid(account, type,connectListener);
    }

    /**
     * params is passed on as one array, after the listener; its layout is defined by
     * Um_Account_Update, not here.
     */
    public void updatePersonalInfo(String acctType, iConnectListener connectListener, String[] params){
        new Um_Account_Update(acctType, connectListener, params);
    }

    /**
     * page is an int counter forwarded with the area, category and reqMode filters.
     */
    public void getDemandList(String areaId, String cateId,String reqMode,int page, iConnectListener connectListener){
        new Um_Demand_GetList(areaId, cateId,reqMode,page, connectListener);
    }

    /**
     * Only the demand id is sent.
     */
    public void getDemandDetail(String id, iConnectListener connectListener){
        new Um_Demand_GetDetail( id, connectListener);
    }

    /**
     * Builds Um_Account_GetInfo, which posts id to getUserInfo; getOtherAccountDetail below posts
     * the same field to getOtherUserInfo.
     */
    public void getAccountDetail(String id, iConnectListener connectListener){
        new Um_Account_GetInfo( id, connectListener);
    }
    /**
     * Same id field as getAccountDetail but a different endpoint, getOtherUserInfo.
     */
    public void getOtherAccountDetail(String id, iConnectListener connectListener){
        new Um_Account_GetOtherInfo(id, connectListener);
    }

    /**
     * acctType and favType pick which favorites are listed; page is forwarded for paging.
     */
    public void getFavoriteList(String acctType, String favType,int page, iConnectListener connectListener){
        new Um_Favorite_GetList( acctType, favType,page, connectListener);
    }

    /**
     * Same layout as getFavoriteList, with priType in place of favType.
     */
    public void getRevenueList(String acctType, String priType,int page, iConnectListener connectListener){
        new Um_Revenue_GetList( acctType, priType, page, connectListener);
    }
    /**
     * General entry point for adding a favorite; the two wrappers below call it with a fixed type
     * code.
     */
    public void addFavorite(String acctType, String favType, String id, iConnectListener connectListener){
        new Um_Favorite_Add(acctType,favType,id,connectListener);
    }
    /**
     * Fixed favType "2"; cancelFavoriteUser uses the same code, so the two must stay in step.
     */
    public void addFavoriteUser(String acctType, String tid, iConnectListener connectListener){
        addFavorite(acctType,"2",tid,connectListener);
    }
    /**
     * Fixed favType "1", matching the code used by cancelFavoriteReq.
     */
    public void addFavoriteReq(String acctType, String tid, iConnectListener connectListener){
        addFavorite(acctType,"1",tid,connectListener);
    }
    /**
     * Cancels by the favorite record's own id rather than by target id and type, so no type code
     * is needed.
     */
    public void cencelFavorite(String acctType, String favoriteId, iConnectListener connectListener){
        new Um_Favorite_CancelById(acctType,favoriteId,connectListener);
    }
    /**
     * Cancels by target id with type "2", the same code addFavoriteUser adds with.
     */
    public void cancelFavoriteUser(String acctType, String tid, iConnectListener connectListener){
        new Um_Favorite_Cancel(acctType, "2", tid, connectListener);
    }
    /**
     * Cancels by target id with type "1", the same code addFavoriteReq adds with.
     */
    public void cancelFavoriteReq(String acctType, String tid, iConnectListener connectListener){
        new Um_Favorite_Cancel(acctType, "1", tid, connectListener);
    }

    public void getWallet(String id, iConnectListener connectListener){
        new Um_Wallet_Get(id, connectListener);
    }

    /**
     * The request takes its arguments in the order id, name, vrfyCode, cardId; they are all
     * Strings, so a swap still compiles.
     */
    public void addBankCard(String id,String name,String vrfyCode, String cardId, iConnectListener connectListener){
        new Um_BankCard_Add( id, name, vrfyCode,cardId, connectListener);
    }

    /**
     * bknId names the card to remove for user id.
     */
    public void delBankCard(String id,String bknId ,iConnectListener connectListener){
        new Um_BankCard_Delete(id,bknId,connectListener);
    }

    public void getBankCardList( String id, iConnectListener connectListener){
        new Um_BankCard_GetList( id, connectListener);
    }

    /**
     * Evaluation kind and user side are chosen through the enums nested in Um_Evaluate_GetList, so
     * only their listed values can be passed.
     */
    public void getEvaluateList( String id, Um_Evaluate_GetList.EvaluateType evltType,Um_Evaluate_GetList.UserType userType, int page,iConnectListener connectListener){
        new Um_Evaluate_GetList(id,evltType,userType,page,connectListener);
    }

    /**
     * Like updatePersonalInfo, params is a raw array whose layout is fixed by the request class.
     */
    public void updateAccountInfo(String id, iConnectListener connectListener,String[] params){
        new Um_Account_UpdateInof( id, connectListener, params);
    }
    /**
     * Album changes travel in the same params-array form as updateAccountInfo.
     */
    public void updateAccountAlbum(String id, iConnectListener connectListener,String[] params){
        new Um_Account_UpdateAlbum(id, connectListener, params);
    }


    /**
     * status filters the caller's own order list; getOtherOrderList has no status argument.
     */
    public void getMyOrderList(String id, int page,String status, iConnectListener connectListener){
        new Um_Order_GetMyList( id, page,status, connectListener);
    }

    public void getOtherOrderList( String id, int page, iConnectListener connectListener){
        new Um_Order_GetOtherList( id, page, connectListener);
    }

    /**
     * One request class serves both actions; option selects start or finish.
     */
    public void startOrFinishOrder( String id, String ordId, Um_Order_StartOrFinish.TypeOption option, iConnectListener connectListener){
        new Um_Order_StartOrFinish( id, ordId, option, connectListener);
    }

    public void cancelRequest( String id, String reqId, iConnectListener connectListener){
        new Um_Request_Cancel( id, reqId, connectListener);
    }

    public void evaluateOrder(String complexEvalLevel,
                              String profesionalEvalLevel,
                              String serviceEvalLevel,
                              String signupId,
                              String evalUserId,
                              String evalUserType,
                              String targetUserId,
                              String requirementId,
                              String evalComment,
                              iConnectListener connectListener){
        // All nine values are Strings passed by position, so the order must match the
        // Um_Evaluate_Sumbit constructor exactly.
        new Um_Evaluate_Sumbit(complexEvalLevel,profesionalEvalLevel,serviceEvalLevel,signupId,evalUserId,evalUserType,targetUserId,requirementId,evalComment,connectListener);
    }

    /**
     * Sends the user id with the name and ID number to be checked.
     */
    public void validIDCard(String id, String name, String idNo,iConnectListener connectListener){
        new Um_Account_ValidIdCard(id,name,idNo,connectListener);
    }

    /**
     * Needs both reqId and ordId along with the user id.
     */
    public void getRefundDetail(String id,String reqId,String ordId, iConnectListener connectListener){
        new Um_Refund_GetDetail(id,reqId,ordId,connectListener);
    }
    public void submitSuggest(String id, String content, iConnectListener connectListener){
        new Um_Suggest_Submit(id,content,connectListener);
    }
    /**
     * agreeRefund and rejectRefund take identical arguments and differ only in the request class
     * they build.
     */
    public void agreeRefund(String id, String reqId,String msg, iConnectListener connectListener){
        new Um_Order_AgreeRefund(id,reqId,msg,connectListener);
    }
    public void rejectRefund(String id, String reqId,String msg, iConnectListener connectListener){
        new Um_Order_RejectRefund(id,reqId,msg,connectListener);
    }
    public void getOrder(String id, String reqId, iConnectListener connectListener){
        new Um_Order_Get(id,reqId,connectListener);
    }
    public void addBlackList(String id,String signupId,iConnectListener connectListener){
        // Add and cancel share Um_Blacklist_AddOrCancel; the Operate value is the only difference.
        new Um_BlackList_AddOrCancel(id,signupId, Um_BlackList_AddOrCancel.Operate.Add, connectListener);
    }
    public void cancelBlackList(String id,String signupId,iConnectListener connectListener){
        // Same request as addBlackList with Operate.Cancel.
        new Um_BlackList_AddOrCancel(id,signupId, Um_BlackList_AddOrCancel.Operate.Cancel,connectListener);
    }
    public void getBlackList(String id,int page,iConnectListener connectListener){
        new Um_BlackList_GetList(id,page, connectListener);
    }

    /** 申请发布明细*/
    public void applySubmit(String id,String reqId,iConnectListener connectListener){
        // Posts the user id and reqId.
        new Um_Apply_Submit(id, reqId, connectListener);
    }
    /**申请发布取消*/
    public void applyCancel(String id,String reqId,iConnectListener connectListener){
        new Um_Apply_Cancel(id,reqId,connectListener);
    }

    /**新增证书*/
    public void addCertification(String id,
                                 String certName,
                                 String certId,
                                 String actName,
                                 String description,
                                 String IdCardFile,
                                 String picFile,
                                 String otherFile1,
                                 String otherFile2,
                                 String otherFile3,
                                 iConnectListener connectListener){
        // In this request certId sits third, after certName; updateCertification uses a different
        // order.
        new Um_Certification_Add(id,certName,certId,actName,description,IdCardFile,picFile,otherFile1,otherFile2,otherFile3,connectListener);
    }
    /**修改证书*/
    public void updateCertification(String id,
                                    String certId,
                                    String certName,
                                    String certNum,
                                    String actName,
                                    String description,
                                    String IdCardFile,
                                    String picFile,
                                    String otherFile1,
                                    String otherFile2,
                                    String otherFile3,
                                    iConnectListener connectListener){
        // Here certId comes before certName, and the number field certNum takes the third position
        // that certId has in addCertification; the positional arguments cannot be copied between
        // the two calls.
        new Um_Certification_Update(id,certId,certName,certNum,actName,description,IdCardFile,picFile,otherFile1,otherFile2,otherFile3,connectListener);
    }

    /**删除证书*/
    public void deleteCertification(String id, String certID, iConnectListener connectListener){
        // Removes certificate certID for user id.
        new Um_Certification_Delete(id,certID,connectListener);
    }

    /** 申请证书认证*/
    public void validCertification(String id, String certId , iConnectListener connectListener){
        // Takes the same id and certId pair as deleteCertification.
        new Um_Certification_Valid(id,certId,connectListener);
    }

    /**获取技能属性列表*/
    public void getSkillAttributeList(iConnectListener connectListener){
        // Only the listener is passed; the request takes no filter arguments.
        new Um_Skill_Attribute_GetList(connectListener);
    }

    /** 获取技能列表*/
    public void getSkillCategoryList(iConnectListener connectListener){
        new Um_Skill_Category_GetList(connectListener);
    }

    public void addSkill(String user,String skillCateId,String skillPrice,String priceCrncyId,String skillAttId,String certId,String showVideo,iConnectListener connectListener,String... files){
        // files is a varargs list placed after the listener and forwarded as an array; an empty
        // call passes an empty array, not null.
        new Um_Skill_Add(user,skillCateId,skillPrice,priceCrncyId,skillAttId,certId,showVideo,connectListener,files);
    }

    public void updateSkill(String id, String userSkillId,String skillCateId,String skillPrice,String priceCrncyId,String skillAttId,String certId,String showVideo,iConnectListener connectListener,String... files){
        // Same layout as addSkill plus userSkillId naming the skill being changed.
        new Um_Skill_Update(id,userSkillId,skillCateId,skillPrice,priceCrncyId,skillAttId,certId,showVideo,connectListener,files);
    }

    public void delSkill(String id,String userSkillId,iConnectListener connectListener){
        // Deletes userSkillId for user id.
        new Um_Skill_Delete(id,userSkillId,connectListener);
    }

    public void updateSkillAttribute( String id, String specIds, iConnectListener connectListener){
        // specIds travels as one String, so any joining of several ids happens in the caller.
        new Um_Skill_Attribute_Update(id,specIds,connectListener);
    }

    public void authSkill(String user, String specIds, String descrip,iConnectListener connectListener){
        // Same specIds form as updateSkillAttribute, plus a description.
        new Um_Skill_Authenticte(user,specIds,descrip,connectListener);
    }

    public void report(String user, String uid, String otype, Um_Report_Submit.TargetType tgType,iConnectListener connectListener){
        // The report target's kind comes from Um_Report_Submit.TargetType; otype is forwarded as a
        // plain String.
        new Um_Report_Submit(user,uid,otype,tgType,connectListener);
    }

    public void withdraw(String user, String id, String amount,iConnectListener connectListener){
        // amount is passed as a String, so parsing and formatting are left to the caller and the
        // server.
        new Um_BankCard_Withdraw(user,id,amount,connectListener);
    }
    
    public void reportOrder(String reqId,
                            String signId,
                            String sender,
                            String senderType,
                            Um_Order_Report.AppealType appealType,
                            String appealDesc,
                            String appealAcct,
                            String reference,
                            String opinion,
                            iConnectListener connectListener){
        // appealType is an enum from Um_Order_Report; the other eight values are Strings passed by
        // position.
        new Um_Order_Report(reqId,signId,sender,senderType,appealType,appealDesc,appealAcct,reference,opinion,connectListener);
    }
    public void refundOrder(String acctId,
                            String orderId,
                            String refId,
                            String refType,
                            String refAmt,
                            String refCmt,
                            List<String> refImg,
                            iConnectListener2 connectListener){
        // The only method here that takes iConnectListener2 rather than iConnectListener; refImg
        // is passed as a List rather than an array.
        new Um_Order_Refund(acctId,orderId,refId,refType,refAmt,refCmt,refImg,connectListener);
    }

    public void updateAddress(String id, String serviceByUs,String country, String province, String city,String area,String serverArea,String lat,String lntd,iConnectListener connectListener){
        // lat and lntd are Strings, so the coordinates are formatted before they reach this call.
        new Um_Address_Update( id,serviceByUs,country, province, city, area,serverArea,lat, lntd,connectListener);
    }

    public void updateSchedule(String id, iConnectListener connectListener, Date[] sches){
        // sches is forwarded as an array of Date, after the listener.
        new Um_Schedule_Update( id, connectListener, sches);
    }

    public void getPrepay( String id,
                           String type,
                           Um_Wallet_Recharge.PaySource paySrc,
                           String serverArea,
                           String payPwd,iConnectListener connectListener){
        // Builds a Um_Wallet_Recharge request; payment source comes from its PaySource enum and
        // payPwd is forwarded as given.
        new Um_Wallet_Recharge(id,type,paySrc,serverArea,payPwd,connectListener);
    }

    public void getSchedule( String id, Date startDate, Date endDate,iConnectListener connectListener){
        // The date range is passed as two Date objects, unconverted.
        new Um_Schedule_Get( id, startDate, endDate,connectListener);
    }

    public void publishRequest( iConnectListener connectListener, String... kes){
        // kes is a varargs list forwarded as one array; its order is interpreted by
        // Um_Request_Publish.
        new Um_Request_Publish( connectListener, kes);
    }

    public void getSecretaryList( String cityId, String categoryId,String gender,String height,String age,String speciesId,double latitude,double longitude,String date,boolean ifRecommend, boolean ifMostUse,int page, iConnectListener connectListener){
        // Thirteen positional arguments, including two doubles and two booleans that the compiler
        // can tell apart, but the String filters can be swapped without an error.
        new Um_Secretary_GetList(cityId, categoryId, gender,height,age,speciesId,latitude,longitude, date, ifRecommend, ifMostUse, page, connectListener);
    }

    public void getMyRequestList( String id, int page, iConnectListener connectListener){
        // Lists the user's own requests page by page.
        new Um_Request_GetList( id, page, connectListener);
    }

    public void getSignupList( String id, iConnectListener connectListener){
        // No page argument; only the request id is sent.
        new Um_Request_GetSignupList( id, connectListener);
    }
    public void payRequest( String id, String reqId, String signupId, String servArea,Um_Request_Pay.PaySource paySource,String totalAmount,String paypwd,iConnectListener connectListener){

        // A fixed "0" is inserted as the second argument of Um_Request_Pay; callers cannot set it.
        new Um_Request_Pay( id,"0", reqId, signupId, servArea, paySource, totalAmount,paypwd, connectListener);
    }

    public void payVip(String id, String total, Um_Vip_Pay.PaySource paySource,String vipSetId,String paypwd, String payPwd, iConnectListener connectListener){
        // Two password parameters, paypwd and payPwd, are forwarded in that order to Um_Vip_Pay.
        new Um_Vip_Pay(id, total, paySource, vipSetId, paypwd, payPwd, connectListener);
    }

    public void cancelRefund(String id, String reqId, String sign,iConnectListener connectListener){
        // sign is forwarded with the user id and reqId.
        new Um_Order_CancelRefund(id, reqId, sign, connectListener);
    }

    public void finishOrder(String id, String sign,iConnectListener connectListener){
        // Takes only the user id and sign.
        new Um_Order_Finish(id, sign, connectListener);
    }

    public void getAccountByImID( String imId, iConnectListener connectListener){
        // userType is fixed to "S"; Um_Account_GetInfoByImID posts it along with imId.
        new Um_Account_GetInfoByImID(imId,"S",connectListener);
    }

    public void getVipSets( iConnectListener connectListener){
        // Only the listener is passed.
        new Um_Vip_GetSets(connectListener);
    }

    public void getAdvertisement( iConnectListener connectListener){
        // Position and extra argument are fixed to 1 and an empty string.
        new Um_Config_GetAdvertisement(1, "", connectListener);
    }

    public void cancelOrder( String id, String signupId,iConnectListener connectListener){
        // Cancels by signupId for user id.
        new Um_Order_Cancel(id, signupId, connectListener);
    }

    public void rejectReqSignup(String signupId, String reqId, iConnectListener connectListener){
        // Unlike most calls here, no user id is sent, only signupId and reqId.
        new Um_RejectReqSignup(signupId, reqId, connectListener);
    }

    public void getCityCofig(final ConfigEntity entity){
        // All the work runs on a new thread started at the end, so the caller returns at once and
        // the first parse of the cached file happens on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
              // The cached area file lives under the SD config directory, and the download below
              // overwrites the same path.
              final   String filePath = BaseConfig.SD_TALRANIX_CONFIG+"area";
                // The stored timestamp of the last city update is read first and sent to the
                // server as the time argument.
                String time = Config.getConfigCity(UmApplication.getGolbalContext());
                CFile sdfile = new CFile(filePath);
                // When the cached file exists, it is parsed into entity straight away, so the
                // entity has data before the network answers.
                if (sdfile.exists()){
                    StringBuilder json = FileUtil.readTxt(filePath);
                    if (entity!= null)
                        entity.genrAreaEntity(json.toString());
                }else{
                    // With no cached file the stored timestamp is replaced by "0", so the saved
                    // value is not sent when there is nothing on disk to update.
                    time = "0";
                }
                // Failures of this request are ignored; entity keeps whatever the cached file
                // supplied, or nothing if there was no file.
                new Um_Config_GetCity(time, new iConnectListener() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        try {
                            //文件的下载
                            if (!TextUtils.isEmpty(jsonStr)){
                                JSONObject obj = new JSONObject(jsonStr);
                                // optString returns an empty string when lastUpdate is missing,
                                // and the check below then leaves the stored time untouched.
                                String lastUpdate = obj.optString("lastUpdate");
                                // The new timestamp is saved as soon as the response arrives,
                                // before the download is attempted.
                                if (!TextUtils.isEmpty(lastUpdate))
                                    Config.cacheConfigCity(UmApplication.getGolbalContext(),lastUpdate);

                               // The base address comes from the demand.server system property,
                               // with a built-in default; a missing url field yields an empty
                               // suffix, so the download would target the bare base address.
                               String url = System.getProperty("demand.server", "http://203.0.113.66:8080/sw-ws/")+ obj.optString("url");

                                // The download writes to the same filePath read earlier; only its
                                // success callback parses the file again.
                                NetUtil.download(url, filePath, new iConnectListener() {
                                    @Override
                                    public void onSuccess(String jsonStr) {
                                        try {
                                            // Re-reads the freshly written file and rebuilds
                                            // entity from it, replacing the earlier parse.
                                            StringBuilder json = FileUtil.readTxt(filePath);
                                            if (entity!= null)
                                                entity.genrAreaEntity(json.toString());

                                        }catch (Exception e){
                                            // Parse errors are printed and dropped; entity keeps
                                            // its earlier state.
                                            e.printStackTrace();

                                        }

                                    }

                                    // A failed download is ignored; the cached file and the entity
                                    // stay as they were.
                                    @Override
                                    public void onFail(String jsonStr) {

                                    }
                                });

                            }

                        }catch (Exception e){
                            // Malformed JSON lands here, and then neither the timestamp nor the
                            // download step runs.
                            e.printStackTrace();

                        }
                    }

                    // A failed city-config request is ignored; the cached timestamp is left
                    // unchanged.
                    @Override
                    public void onFail(String jsonStr) {

                    }
                });

            }
        }).start();


    }


    /**个人中心 - 我的推荐- 属性-用户列表*/
    public void getInviteUserList(String id,int page,iConnectListener connectListener){
        // Lists invited users page by page for user id.
        new Um_Invite_Friend_List(id, page, connectListener);
    }

    /**获取费用*/
    public void getServiceFees(long typeId,long reqId,iConnectListener connectListener){
        // Unlike other ids in this class, typeId and reqId are passed as long values.
        new Um_Service_Fees(typeId,reqId,connectListener);
    }
}
