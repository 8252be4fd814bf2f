/*
 * Certificate model whose update, delete and valide calls send its id as a string, together with
 * the account id, to NetHelper.
 */
package com.talranix.demand.entities;

import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface.iConnectListener;

public class CertificationEntity extends com.base.library.entities.CertificationEntity {
    
    /** 操作证书，传入证书id */
    public void update(String accountId, String name,String code, String org, String info,
                       String imageUrl1, String imageUrl2, String imageUrl3, String imageUrl4, String imageUrl5,
                       iConnectListener listener){
        // An id of 0 ends the call before any request, so the listener is never invoked. delete
        // and valide use the same guard.
        if(this.getId() == 0){ return; }
        
        NetHelper.getHelper().updateCertification(getId() + "", accountId, name, code, org, info, imageUrl1, imageUrl2, imageUrl3, imageUrl4, imageUrl5, listener);
    }
    
    
    /** 删除证书，传入证书id */
    public void delete(String accountId, iConnectListener listener){
        if(this.getId() == 0){ return; }

        NetHelper.getHelper().deleteCertification(getId() + "", accountId, listener);
    }

    /** 验证证书，传入证书id */
    public void valide(String accountId, iConnectListener listener){
        if(this.getId() == 0){ return; }

        NetHelper.getHelper().validCertification(getId() + "", accountId, listener);
    }
}
