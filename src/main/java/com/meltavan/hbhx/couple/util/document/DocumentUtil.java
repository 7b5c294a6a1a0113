/*
 * Signs one document seal by seal. start resets the progress fields and requests a hash for the
 * first entry of the request's seal list. Each hash reply is signed on the device, by certificate
 * when signType is 1 or through IFAA when it is 0, and the signature is submitted as a normal or
 * an agent signature depending on identityType. A reply code of 220 advances sealIndex and repeats
 * the cycle with the returned pdfUuid, 0000 ends it, and any other code stops it with an error.
 * Progress, completion and errors reach the caller only through the optional Callback, and every
 * step reads and writes the shared fields below.
 */
package com.meltavan.hbhx.couple.util.document;

import android.content.Context;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.retrofit2.RxStringListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.api.base.ItsmeContent;
import com.meltavan.hbhx.couple.apientity.GetDocumentHashEntity;
import com.meltavan.hbhx.couple.apientity.SignDocumentEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.AgreeSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetDocumentHashParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignDocumentParam;
import com.meltavan.hbhx.couple.util.ResponseUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.hbhx.couple.util.document.entity.DocumentSignRequest;
import com.valmeza.ifaa.AuthStatusCode;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DocumentUtil {

    private Context context;
    /**
     * Read once at construction; every request from this instance uses this user, not whoever is
     * current later.
     */
    private User user;
    /**
     * Also selects the list entry in the submit methods, so it must not change between a hash
     * request and its submission.
     */
    private int sealIndex;//当前需要电子印章的索引
    private String pdfUuid;//pdf的唯一标识
    /**
     * Entries of type "0" set it, and later entries of other types reuse it; before any type "0"
     * entry it holds the empty string from reset.
     */
    private String currentSealId;//当前手写签名或电子印章的id
    private DocumentSignRequest signRequest;

    /**
     * May stay null; each notify method checks for that, and events are then dropped.
     */
    private Callback callback;

    public DocumentUtil(Context context) {
        this.context = context;
        this.user = UserManager.getInstance().getCurrentUser();
    }

    public void setSignRequest(DocumentSignRequest request) {
        this.signRequest = request;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Call after setSignRequest: a null request or seal list makes requestDocumentHash return
     * without any callback. reset clears an earlier run so the first request sends index 0 and an
     * empty pdfUuid.
     */
    public void start() {
        reset();
        requestDocumentHash();
    }

    private void reset() {
        pdfUuid = "";
        sealIndex = 0;
        currentSealId = "";
    }

    /**
     * 请求获取文档Hash
     */
    private void requestDocumentHash() {
        if (signRequest == null || signRequest.sealList == null) {
            return;
        }
        int sealNum = signRequest.sealList.size();
        // The flow is complete once sealIndex passes the last entry, so an empty seal list reports
        // success at once without any server call.
        if (sealIndex < sealNum) {
            // Progress is the zero-based index of the seal about to be requested, e.g. 0, 1, 2 for
            // a three-entry list.
            notifyProgress(sealIndex);
            SealPositionEntity positionEntity = signRequest.sealList.get(sealIndex);
            GetDocumentHashParam param = new GetDocumentHashParam();
            param.documentId = signRequest.documentId;
            param.userName = user.phoneNumber;
            param.userUuid = user.userUuid;
            param.getHashFlag = positionEntity.type;
            // The seal size is the fixed string 70 by 70 for every entry.
            param.sealPageWidth = "70";
            param.sealPageHeight = "70";
            // Type "0" entries place a seal or handwritten signature and fill the seal position
            // fields; any other type fills the date position fields instead and uses the seal id
            // remembered from the last type "0" entry.
            if ("0".equals(positionEntity.type)) {
                currentSealId = positionEntity.sealId;
                param.sealId = positionEntity.sealId;
                param.handSignPic = positionEntity.sealPic;
                param.sealPageNo = positionEntity.pageNum;
                param.sealPagePositionLeft = positionEntity.pageX;
                param.sealPagePositionTop = positionEntity.pageY;
            } else {
                param.sealId = currentSealId;
                param.handSignPic = "";
                param.datePageNo = positionEntity.pageNum;
                param.datePagePositionLeft = positionEntity.pageX;
                param.datePagePositionTop = positionEntity.pageY;
            }
            // isEnterprise is "0" for enterprise users and "1" for everyone else, who also get an
            // empty enterpriseId; both submit methods use the same mapping.
            if (UserManager.getInstance().isEnterpriseUser()) {
                param.isEnterprise = "0";
                param.enterpriseId = user.entpriseId;
            } else {
                param.isEnterprise = "1";
                param.enterpriseId = "";
            }
            param.terminalFlag = signRequest.terminalFlag;
            param.certType = signRequest.certType;//证书类型
            param.signDocumentSequenceType = signRequest.signDocumentSequenceType;//签署文档顺序类型
            param.documentVersion = signRequest.documentVersion;//文档版本
            // Empty for the first entry; later entries send the pdfUuid from the previous hash and
            // submit replies.
            param.pdfUuid = pdfUuid;
            ApiManage.getInstance().getDocumentHash(param, hashListener);
        } else {
            notifySuccess();
        }
    }

    /**
     * 获取文档Hash回调接口
     */
    private RxResultListener<GetDocumentHashEntity> hashListener = new RxResultListener<GetDocumentHashEntity>() {
        @Override
        public void onSuccess(String code, String msg, GetDocumentHashEntity data) {
            // Stored before signing so the submit step and the next hash request send this
            // pdfUuid. A signType other than 0 or 1 ends the flow here with no callback.
            pdfUuid = data.pdfUuid;
            if (signRequest.signType == 1) {
                startCertSign(data);
            } else if (signRequest.signType == 0) {
                startIfaaSign(data);
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            notifyError(code, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            notifyError("", throwable.getMessage());
        }
    };

    /**
     * 证书签名
     *
     * @param entity
     */
    private void startCertSign(GetDocumentHashEntity entity) {
        // The hash reply is passed on with the signature because its p7Data and pdfString are
        // submitted with it.
        CommonCertUtils.certSign(signRequest.certType, user.userUuid, user.entpriseId, entity.hash, 0,signRequest.pin,user.identityType,
                new CertUtils.CerCallbackListener() {
                    @Override
                    public void onSuccess(String signature) {
                        signByIdentity(signature, entity);
                    }

                    @Override
                    public void onFailure(String msg) {
                        notifyError("", msg);
                    }
                });
    }

    /**
     * ifaa证书签名
     */
    private void startIfaaSign(GetDocumentHashEntity entity) {
        // Cancel and status events are not forwarded, so a cancelled IFAA prompt ends the flow
        // without notifying the callback.
        CommonCertUtils.ifaaSign(signRequest.certType, signRequest.pin, user.userUuid, user.entpriseId, entity.hash, user.identityType,0, new IfaaUtils.IfaaAuthListener() {
            @Override
            public void onSuccess(String result) {
                signByIdentity(result, entity);
            }

            @Override
            public void onFailure(String errorcode, String errormsg) {
                notifyError("", errormsg);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onStatus2(AuthStatusCode statusCode) {

            }
        });
    }

    /**
     * 根据身份提交签名签章或代签数据
     *
     * @param result
     * @param entity
     */
    private void signByIdentity(String result, GetDocumentHashEntity entity) {
        //根据身份
        switch (signRequest.identityType) {
            // identityType "1" submits a normal signature and "0" an agent signature; both replies
            // go to signListener, and any other value stops the flow silently.
            case "1"://签名签章
                submitSignDocument(result, entity);
                break;
            case "0"://代签
                submitAgreeSeal(result, entity);
                break;
            default:
                break;
        }
    }

    /**
     * 提交签名数据
     *
     * @param signData
     */
    private void submitSignDocument(String signData, GetDocumentHashEntity entity) {
        if (signRequest == null || signRequest.sealList == null) {
            return;
        }
        SignDocumentParam param = new SignDocumentParam();
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.isEnterprise = "0";
            param.enterpriseId = user.entpriseId;
        } else {
            param.isEnterprise = "1";
            param.enterpriseId = "";
        }
        // This is the same entry the hash was requested for, since sealIndex only moves on a 220
        // reply; the seal id follows the same type rule as the hash request.
        SealPositionEntity positionEntity = signRequest.sealList.get(sealIndex);
        param.sealId = "0".equals(positionEntity.type) ? positionEntity.sealId : currentSealId;
        param.pdfUuid = pdfUuid;
        param.userUuid = user.userUuid;
        param.documentSignHash = signData;
        param.p7Data = entity.p7Data;
        param.pdfString = entity.pdfString;
        param.documentId = signRequest.documentId;//签署文档ID
        param.documentVersion = signRequest.documentVersion;
        // Counts are one-based: the second of three seals sends currentCount 2 and roundCount 3.
        param.currentCount = String.valueOf(sealIndex + 1);
        param.roundCount = String.valueOf(signRequest.sealList.size());
        ApiManage.getInstance().signDocument(param, signListener);
    }

    /**
     * 提交代签数据
     *
     * @param signData
     */
    private void submitAgreeSeal(String signData, GetDocumentHashEntity entity) {
        if (signRequest == null || signRequest.sealList == null) {
            return;
        }
        AgreeSealParam param = new AgreeSealParam();
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.isEnterprise = "0";
            param.enterpriseId = user.entpriseId;
        } else {
            param.isEnterprise = "1";
            param.enterpriseId = "";
        }
        SealPositionEntity positionEntity = signRequest.sealList.get(sealIndex);
        param.sealPicId = "0".equals(positionEntity.type) ? positionEntity.sealId : currentSealId;
        param.pdfUuid = pdfUuid;
        param.userUuid = user.userUuid;
        param.documentSignHash = signData;
        param.p7Data = entity.p7Data;
        param.documentId = signRequest.documentId;//签署文档ID
        param.documentVersion = signRequest.documentVersion;
        // Unlike the normal submission, the agent submission carries the batch id and sends no
        // pdfString.
        param.agentUnifyPatchId = signRequest.agentUnifyPatchId;
        param.currentCount = String.valueOf(sealIndex + 1);
        param.roundCount = String.valueOf(signRequest.sealList.size());
        ApiManage.getInstance().agreeSeal(param, signListener);
    }

    /**
     * 提交回调接口
     */
    private RxStringListener signListener = new RxStringListener() {
        @Override
        public void onNext(String result) {
            handleResponse((String) result);
        }

        @Override
        public void onError(Throwable throwable) {
            notifyError("", throwable.getMessage());
        }

        public void handleResponse(String response) {
            // The reply is first parsed with a SignDocumentEntity payload. When that yields null,
            // it is parsed again with a plain string payload only to recover the code and message,
            // and if that also yields null a fixed failure message is reported.
            Type type = new TypeToken<ItsmeContent<SignDocumentEntity>>() {
            }.getType();
            ItsmeContent<SignDocumentEntity> signEntityJsonRsp = ResponseUtil.parseResponse(response, type);
            if (signEntityJsonRsp == null) {
                Type type1 = new TypeToken<ItsmeContent<String>>() {
                }.getType();
                ItsmeContent<String> signNoPdfUuidEntityJsonRsp = ResponseUtil.parseResponse(response, type1);
                if (signNoPdfUuidEntityJsonRsp != null) {
                    notifyError(signNoPdfUuidEntityJsonRsp.code, signNoPdfUuidEntityJsonRsp.message);
                } else {
                    notifyError("", "添加印章失败，请重试");
                }
            } else {
                if ("0000".equals(signEntityJsonRsp.code)) {//请求成功
                    //全部签章完成，合同签名完成
                    notifySuccess();
                } else if ("220".equals(signEntityJsonRsp.code)) {//当前印章签章完成
                    //继续请求下一个印章PDF摘要信息
                    pdfUuid = signEntityJsonRsp.data.pdfUuid;
                    // If 220 arrives for the last entry, the next requestDocumentHash finds no
                    // entries left and reports success.
                    sealIndex++;
                    requestDocumentHash();
                } else {
                    notifyError(signEntityJsonRsp.code, signEntityJsonRsp.message);
                }
            }
        }
    };

    private void notifyError(String code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    private void notifySuccess() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    private void notifyProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    /**
     * A run ends with one call to onComplete or onError; onProgress fires once per seal before its
     * hash request.
     */
    public interface Callback {
        void onComplete();

        void onProgress(int progress);

        void onError(String code, String msg);
    }

}
