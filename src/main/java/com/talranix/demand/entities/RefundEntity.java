/*
 * Adds typed views and actions to a refund record. The linked request and the detail list are
 * built once and are never null. The refund type is looked up in the appeal config, and agree or
 * reject goes through NetHelper to the caller's listener.
 */
package com.talranix.demand.entities;

import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import utils.EntityUtil;

public class RefundEntity extends com.base.library.entities.RefundEntity{
    private RequestEntity requestEntity;
    private List<RefundDetailEntity> refundDetailEntityList;
    public List<RefundEvidencesEntity> reqRefundEvidences;

    public RequestEntity getRequestEntity(){
        if(requestEntity==null){
            requestEntity=(RequestEntity) EntityUtil.createEntity(getReq(),RequestEntity.class);
            // Falls back to an empty RequestEntity, so getAddressString can call through without a
            // null check.
            requestEntity=requestEntity==null?new RequestEntity():requestEntity;
        }
        return requestEntity;
    }

    public String getAddressString(){
        return getRequestEntity().getAddressString();
    }

    public List<RefundDetailEntity> getRefundDetailEntityList(){
        if(refundDetailEntityList==null) {
            refundDetailEntityList = (List<RefundDetailEntity>) EntityUtil.createEntityList(getReqRefundDetails(), RefundDetailEntity.class);
            // An empty ArrayList replaces a null result, so callers can iterate without checking.
            refundDetailEntityList=refundDetailEntityList==null?new ArrayList<RefundDetailEntity>():refundDetailEntityList;
        }
        return refundDetailEntityList;
    }

    public String getRefundTypeString() {
        // The refund type is widened to long to match the config map's Long keys, and the stored
        // value is cast to String.
        return (String) ConfigEntity.getEntity().getAppealConfig().get((long)getRefundType());
    }

    public List<RefundEvidencesEntity> getReqRefundEvidences() {
        return reqRefundEvidences;
    }

    public void agreeRefund(String acctId,NetConnectionInterface.iConnectListener connectListener ){
        // Sends refund id, then account id, with an empty third argument where rejectRefund passes
        // the reason.
        NetHelper.getHelper().agreeRefund(""+getId(),acctId,"",connectListener);
    }

    public void rejectRefund(String acctId,String reason,NetConnectionInterface.iConnectListener connectListener ){
        NetHelper.getHelper().rejectRefund(""+getId(),acctId,reason,connectListener);
    }
}
