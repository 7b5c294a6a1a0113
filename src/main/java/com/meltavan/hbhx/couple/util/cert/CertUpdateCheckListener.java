/*
 * First step of the update chain started by CompanyCertUtils.updateCertificate. It holds the ids,
 * password and final listener for the later steps, which reach them through their owner fields.
 * When checkCertificate reports the certificate present, it queries enterprise info with a
 * CertUpdateEnterpriseListener. A missing certificate or a check error ends the update as a
 * failure.
 */
package com.meltavan.hbhx.couple.util.cert;

import com.meltavan.hbhx.couple.api.ApiManage;

class CertUpdateCheckListener implements CompanyCertUtils.CertCheckListener {
        final String userUuid;

        final String entId;

        final String password;

        final CompanyCertUtils.CertListener listener;

        CertUpdateCheckListener(String userUuid, String entId, String password, CompanyCertUtils.CertListener listener) {
            this.userUuid = userUuid;
            this.entId = entId;
            this.password = password;
            this.listener = listener;
        }

        @Override
        public void onExists() {
            ApiManage.getInstance().queryEnterpriseInfo(userUuid, entId,new CertUpdateEnterpriseListener(this));
        }

        @Override
        public void onNotFound() {
            this.listener.onFailure("证书不存在或已失效");
        }

        @Override
        public void onError(String error) {
            this.listener.onFailure(error);
        }
    }
