/*
 * Wraps the library order with display strings and status checks built from integer status, refund
 * status and evaluation status codes. Nested data arrive as raw values from inherited getters: the
 * request, evaluation, refund, signing user, gifts and process records. EntityUtil turns them into
 * typed entities, some cached once and others rebuilt on each call. Most display helpers delegate
 * to the lazily built RequestEntity, so nearly every string passes through getRequestEntity. The
 * one network call, getRefund, hands ids to NetHelper and reports only through the caller's
 * listener.
 */
package com.talranix.demand.entities;

import com.base.library.application.BaseApplication;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface;

import obj.CArrayList;
import obj.CHashMap;

import utils.DateUtil;
import utils.EntityUtil;

public class OrderEntity extends com.base.library.entities.OrderEntity{
    private RequestEntity requestEntity;
    private CHashMap<Long, OrderTipsEntity> tipsEntityList;
    private CArrayList<OrderProcessEntity> orderProcessEntityArr;
    private String durationString;
    private String reqMoneyUnitString;
    private EvaluateEntity evaluateEntity;
    private RefundEntity refundEntity;
    private AccountEntity signUserEntity;

    /**
     * Checks run in a fixed order. When isPaySuccess holds, the evaluation status picks the text:
     * 91, 92, 93 or a default. Otherwise refund status 102 wins. After that, order status -1 to 7
     * picks a resource, and any other status, such as 8, falls back to the inherited
     * getRefundStatusString.
     */
    public String getStatusString(){
        String statusString;
        if(isPaySuccess()){//已支付
            switch (getEvalStatus()){
                case 91:
                    statusString = BaseApplication.getGolbalContext().getString(R.string.str_app_order_text7);
                    break;
                case 92:
                    statusString = BaseApplication.getGolbalContext().getString(R.string.str_app_order_text8);
                    break;
                case 93:
                    statusString = BaseApplication.getGolbalContext().getString(R.string.str_app_order_text9);
                    break;
                default:
                    statusString = BaseApplication.getGolbalContext().getString(R.string.str_app_order_text5);
                    break;
            }
        }else{
            if(isRefundSuccess()){
                statusString = BaseApplication.getGolbalContext().getString(R.string.um_order_status14);
            }else{
                switch (getStatus()){
                    case -1:
                        statusString = BaseApplication.getGolbalContext().getString(R.string.um_order_status2);
                        break;
                    case 0:
                        statusString = BaseApplication.getGolbalContext().getString(R.string.um_order_status1);
                        break;
                    case 1:
                        statusString = BaseApplication.getGolbalContext().getString(R.string.um_order_status3);
                        break;
                    case 2:
                        statusString = BaseApplication.getGolbalContext().getString(R.string.um_order_status4);
                        break;
                    case 3:
                        statusString = BaseApplication.getGolbalContext().getString(R.string.um_order_status5);
                        break;
                    case 4:
                        statusString = BaseApplication.getGolbalContext().getString(R.string.um_order_status6);
                        break;
                    case 5:
                        statusString = BaseApplication.getGolbalContext().getString(R.string.um_order_status8);
                        break;
                    case 6:
                        statusString = BaseApplication.getGolbalContext().getString(R.string.um_order_status7);
                        break;
                    case 7:
                        statusString = BaseApplication.getGolbalContext().getString(R.string.um_order_status9);
                        break;
                    default:
                        statusString = getRefundStatusString();
                        break;
                }
            }
        }
        return statusString;
    }
    //未付款
    public boolean waitPay(){
        // Same test as noPay and canPay; all three are true only for status 1.
        return getStatus()==1;
    }

    public boolean canFinish(){
        return (!isRefunded()&&getStatus()==4);
    }
    public boolean canCall(){
        // Always false while isRefunded holds; otherwise true for any status greater than 1.
        return !isRefunded()?getStatus()>1:false;
    }
    public boolean noPay(){
        return getStatus()==1;//待付款
    }

    public boolean canRefund(){
        // Refund needs status 2, 3 or 4, refund status 0 or 103, and canCancel to be false.
        // Because of that last term, refund and cancel are never both offered at the same moment.
        return (getStatus()==2||getStatus()==3||getStatus()==4)&&(getRefundStatus()==0||getRefundStatus()==103)&&!canCancel();
    }
    public boolean canCancel(){
        // getFromTime is treated as seconds: 600 seconds are added before scaling to milliseconds
        // for the comparison with the current time. For fromTime 1000 the limit is (1000 + 600) *
        // 1000 = 1,600,000 ms, and status 1 to 4 can be cancelled until then.
        return ((getStatus()==1||getStatus()==2||getStatus()==3||getStatus()==4)&&(getRequestEntity().getFromTime()+10*60L)*1000L>DateUtil.getCurrentDate().getTime());
    }
    public boolean cancelRefund(){
        // True only for status 2, 3 or 4 with refund status exactly 101; it is a check and sends
        // nothing.
        return (getStatus()==2||getStatus()==3||getStatus()==4)&&(getRefundStatus()==101);
    }
    public boolean isRefunded(){
        // Any positive refund status counts, but only when isPaySuccess is false, so an order with
        // isPaySuccess true is never reported as refunded.
        return !isPaySuccess()&&(getRefundStatus()>0);
    }
    public boolean isRefundSuccess(){
        return (getRefundStatus()==102);
    }

    public boolean isWait(){
        return (!isRefundSuccess()&&getStatus()==4);
    }
    public boolean canEvaluate(){
        // Allowed at status 8 with evaluation status 92 or 0. isEvaluated accepts 92 or 93, so at
        // 92 both methods return true.
        return (!isRefundSuccess()&&getStatus()==8&&(getEvalStatus()==92||getEvalStatus()==0));//评价状态
    }
    public boolean isEvaluated(){
        return (!isRefundSuccess()&&getStatus()==8&&(getEvalStatus()==92||getEvalStatus()==93));//评价状态
    }
    public RequestEntity getRequestEntity(){
        // Built once from getReq(). If createEntity yields null the field stays null and the next
        // call tries again; unlike RefundEntity.getRequestEntity, there is no fallback instance.
        if(requestEntity==null){
            requestEntity=(RequestEntity) EntityUtil.createEntity(getReq(),RequestEntity.class);
        }
        return requestEntity;
    }

    public String getReqMoneyUnitString() {
        // The candidate text is the formatted amount, a slash and the service duration when
        // getReqMoney is positive, else an empty string. BaseUtil.setString receives the previous
        // field value and the candidate, and its result is stored back.
        reqMoneyUnitString= BaseUtil.setString(reqMoneyUnitString,getReqMoney()>0?(getContext().getString(R.string.um_base_unit_yuan,getReqMoney())+"/"+getRequestEntity().getServiceDurationString()):"");
        return reqMoneyUnitString;
    }

    public String getSceneNameString() {
        return getRequestEntity().getSceneEntity().getSceneName();
    }

    public String getFromTimeString() {
        return getContext().getString(R.string.str_app_order_fromtime,getRequestEntity().getFormTimeString());
    }

    public String getReqMoneyString() {
        return getRequestEntity().getReqMoneyString();
    }

    public String getPublishTimeString(){
        return getRequestEntity().getPublishTimeString();
    }


    public String getDurationString(){
        if(durationString==null){
            // Cached after the first call. A null duration string is stored as "", so later calls
            // do not return null.
            durationString= getRequestEntity().getServiceDurationString();
            durationString=durationString==null?"":durationString;
        }
        return durationString;
    }


    public EvaluateEntity getEvaluateEntity(){
        // Rebuilt on every call: the raw getEval() value and the current field both go to
        // createEntity, and its result replaces the field. A value given to setEvaluateEntity is
        // therefore replaced by that result on the next get.
        evaluateEntity=(EvaluateEntity) EntityUtil.createEntity(getEval(),evaluateEntity,EvaluateEntity.class);
        return evaluateEntity;
    }

    public AccountEntity getSignUserEntity(){
        // Same rebuild-on-every-call pattern as getEvaluateEntity, fed by getSignUser().
        signUserEntity=(AccountEntity) EntityUtil.createEntity(getSignUser(),signUserEntity,AccountEntity.class);
        return signUserEntity;
    }

    public void setEvaluateEntity(EvaluateEntity evaluateEntity) {
        this.evaluateEntity = evaluateEntity;
    }

    public RefundEntity getRefundEntity(){
        // Same pattern, fed by getReqRefund(); an entity passed to setRefundEntity is replaced by
        // createEntity's result on the next call.
        refundEntity=(RefundEntity) EntityUtil.createEntity(getReqRefund(),refundEntity,RefundEntity.class);
        return refundEntity;
    }

    public void setRefundEntity(RefundEntity refundEntity) {
        this.refundEntity = refundEntity;
    }

    public CHashMap<Long, OrderTipsEntity> getTipsEntityList(){
        // Gift entries keyed by Long are rebuilt from getOrderGifts() on each call, with the
        // previous map passed in. The unchecked cast assumes createEntityHashMap returns a
        // CHashMap of OrderTipsEntity.
        tipsEntityList= (CHashMap<Long,OrderTipsEntity>)EntityUtil.createEntityHashMap(tipsEntityList,OrderTipsEntity.class,getOrderGifts());
        return tipsEntityList;
    }

    public CArrayList<OrderProcessEntity> getOrderProcessEntityArr(){
        // Same approach for the process records from getReqProcessPecords(), cast to a CArrayList
        // of OrderProcessEntity.
        orderProcessEntityArr=(CArrayList<OrderProcessEntity>)EntityUtil.createEntityList(orderProcessEntityArr,OrderProcessEntity.class,getReqProcessPecords());
        return orderProcessEntityArr;
    }

    public void getRefund(String accId,NetConnectionInterface.iConnectListener connectListener) {
        // Both ids become strings by concatenation with "", request id before order id; the
        // outcome arrives only through connectListener.
        NetHelper.getHelper().getRefundDetail(accId,""+getRequestEntity().getId(),""+getId(),connectListener);
    }

    public boolean canPay(){ return getStatus()==1; }
}
