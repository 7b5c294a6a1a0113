/*
 * Second step of a certificate update. After enterprise info arrives, it builds a company User
 * with identity type "0" and the enterprise name. It then renews the stored certificate through
 * applyCertWithKeyPair, reusing that certificate's handle and subject with the password kept by
 * the check step. Query failures and errors go straight to the final listener.
 */
package com.meltavan.hbhx.couple.util.cert;

import com.meltavan.cloudsign.model.Cert;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.EnterpriseInfoEntity;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;

class CertUpdateEnterpriseListener extends RxResultListener<EnterpriseInfoEntity> {
    final CertUpdateCheckListener owner;

    CertUpdateEnterpriseListener(CertUpdateCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String resultCode, String resultMsg, EnterpriseInfoEntity enterpriseInfoEntity) {
        User user = new User();
        user.entpriseId = owner.entId;
        user.userUuid = owner.userUuid;
        user.identityType = "0";
        user.entpriseName = enterpriseInfoEntity.enterprise_name;

        // The record and the store certificate are read again here, because the check step passes
        // on only the ids.
        CertInfo info = CertInfoManage.getCertInfoByNumber(owner.userUuid, owner.entId);
        Cert cert = CertUtils.getInstance().findCertByHandle(info.validity);
        CertUtils.getInstance().applyCertWithKeyPair(cert.getHandle(), cert.getSubject(), user, 1, owner.password,new CertUpdateCallbackListener(this));
    }

    @Override
    public void onFailure(String resultCode, String resultMsg) {
        this.owner.listener.onFailure(resultMsg);
    }

    @Override
    public void onError(Throwable t) {
        this.owner.listener.onFailure(t.getMessage());
    }
}
