/*
 * Last step of a certificate update: the renewed certificate string is saved under the ids held
 * two owners up, then a fixed success message goes to the final listener, or the error is passed
 * on.
 */
package com.meltavan.hbhx.couple.util.cert;

class CertUpdateCallbackListener implements CertUtils.CerCallbackListener {
    final CertUpdateEnterpriseListener owner;

    CertUpdateCallbackListener(CertUpdateEnterpriseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String cert) {
        CertInfoManage.saveCompanyCertInfo(this.owner.owner.userUuid, this.owner.owner.entId, cert);
        this.owner.owner.listener.onSuccess("证书更新成功");
    }

    @Override
    public void onFailure(String error) {
        this.owner.owner.listener.onFailure(error);
    }
}
