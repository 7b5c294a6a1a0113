package com.meltavan.isme.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.isme.Phone;
import com.meltavan.isme.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.SealApplications;

/**
 * An enterprise's seal applications, prepared by its agent and applied or
 * refused by its sealer, from the lists and by scanning the web page's codes.
 */
@RunWith(RobolectricTestRunner.class)
public class SealApplicationJobsTest {
    static final String PIN = ScanJobsTest.PIN;

    @BeforeClass
    public static void startBackend() throws Exception {
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
    }

    @Before
    public void forgetUser() {
        ScanJobsTest.forgetUserNow();
    }

    @After
    public void unlicense() {
        ShadowMeltavanCerCore.licensed = false;
    }

    static SealApplications applications() {
        return Phone.backend().sealApplications();
    }

    /**
     * An enterprise (its sealer at number + "1"), a seal both its sealer and its agent (number + "2")
     * may use, and a document number + "3" sent to the enterprise with the agent handling it, in
     * order after signersBefore when there are any: {application id, seal id, document id}.
     */
    static String[] application(String number, String documentName, String... signersBefore) {
        Backend backend = Phone.backend();
        ScanJobsTest.realNamed(number + "1", "盖章员");
        ScanJobsTest.realNamed(number + "2", "经办人");
        ScanJobsTest.realNamed(number + "3", "发起人");
        String enterprise = applications().enterprise(number + "1", "甲乙科技有限公司");
        String sealId = backend.documents().seals().addEnterpriseSeal(enterprise, "合同专用章", DocumentJobsTest.sealPng(0xffff0000));
        backend.documents().seals().grant(number + "1", sealId);
        backend.documents().seals().grant(number + "2", sealId);
        String[] signers = java.util.Arrays.copyOf(signersBefore, signersBefore.length + 1);
        signers[signersBefore.length] = number + "2";
        String documentId = backend.documents().launch(number + "3", documentName, DocumentJobsTest.PDF, signersBefore.length > 0 ? "2" : "1", signers);
        return new String[]{applications().assign(documentId, number + "2", enterprise), sealId, documentId};
    }

    /** The sealer signs in, switches to the enterprise and holds its certificate. */
    static Phone sealer(String number) throws Exception {
        Phone phone = Phone.signedIn(number + "1");
        phone.tap("ll_switch_identity");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ScanJobsTest.tapItem(phone, popup.findViewById(R.id.rv_content), 1);
        ScanJobsTest.certified(phone);
        return phone;
    }

    /** The agent signs in with a personal certificate. */
    static Phone agent(String number) throws Exception {
        Phone phone = Phone.signedIn(number + "2");
        ScanJobsTest.certified(phone);
        return phone;
    }

    /** The signing page reports the seal where the agent placed it. */
    static void placedSeal(Phone phone, String esId) throws Exception {
        DocumentJobsTest.pageAnswers(phone, "getSealPosition", "{\"signData\":[{\"sealId\":\"" + esId
                + "\",\"pageNum\":\"1\",\"pageX\":\"0.5\",\"pageY\":\"0.8\"}]}");
    }

    /** 27: 我的文件 → 我经办 → the document: the agent places the enterprise seal and submits it, signed. */
    @Test
    public void agentSubmitsASealApplication() throws Exception {
        String[] application = application("1392000010", "采购合同");
        Phone phone = agent("1392000010");
        phone.tap("ll_my_document");
        phone.tap("ll_my_agent");
        DocumentJobsTest.tapRow(phone, 0);
        DocumentJobsTest.pageLoaded(phone);
        String esId = new JSONObject(DocumentJobsTest.pageAnswers(phone, "pageDataInit", ""))
                .getJSONObject("content").getJSONObject("seal").getString("sealId");
        phone.tap("tv_submit");
        placedSeal(phone, esId);
        DocumentJobsTest.typePin(phone, PIN);
        DocumentJobsTest.awaitScreen(phone, "DocumentListAgentActivity");
        assertEquals("已提交用章申请，请联系盖章员员盖章", Phone.toast());
        assertEquals("8", applications().status(application[0]));
    }

    /**
     * 28: enterprise identity → 我的文件 → 盖章申请 → the document: the sealer applies the seal; then
     * (29) downloads the sealed PDF from its details and (30) checks it: an enterprise's certificate.
     */
    @Test
    public void sealerAppliesTheSeals() throws Exception {
        String[] application = application("1392000011", "租赁合同.pdf");
        String placed = applications().submitted(application[0], application[1]);
        Phone phone = sealer("1392000011");
        phone.tap("ll_my_document");
        phone.tap("ll_add_seal_apply");
        DocumentJobsTest.tapRow(phone, 0);
        DocumentJobsTest.pageLoaded(phone);
        phone.tap("tv_submit");
        placedSeal(phone, placed);
        DocumentJobsTest.typePin(phone, PIN);
        DocumentJobsTest.awaitScreen(phone, "DocumentListSealerActivity");
        assertEquals("1", Phone.backend().documents().status(application[2]));
        DocumentJobsTest.tapRow(phone, 0);
        DocumentJobsTest.pageLoaded(phone);
        phone.tap("ll_detail");
        phone.tap("tv_download");
        java.io.File saved = new java.io.File(com.meltavan.hbhx.couple.util.CommonUtil.getExternalPdfDir(), "租赁合同.pdf");
        DocumentJobsTest.until(phone, saved::exists);
        for (int i = 0; i < 6 && !"MainActivity".equals(ScanJobsTest.screenName(phone)); i++) {
            phone.back();
        }
        phone.mineRow(2);
        phone.tap("rl_select_pdf");
        DocumentJobsTest.tapRow(phone, "租赁合同.pdf");
        phone.tap("btn_check_document");
        DocumentJobsTest.until(phone, () -> DocumentJobsTest.rows(phone) > 0);
        phone.tap(DocumentJobsTest.row(phone, 0).findViewById(R.id.ll_cert_info));
        assertEquals(true, phone.view("iv_cert_type").isSelected());
    }

    /** 36: the sealer scans the web page's code for the submitted seal and agrees: the seal is applied. */
    @Test
    public void scanToApplyTheSeals() throws Exception {
        String[] application = application("1392000012", "加工合同");
        applications().submitted(application[0], application[1]);
        Phone phone = sealer("1392000012");
        phone.tap("fl_scan_code");
        ScanJobsTest.scan(phone, applications().sealerCode(application[0], false, ""));
        assertEquals("ScanCodeSignDocumentActivity", ScanJobsTest.screenName(phone));
        assertEquals("发起人|甲乙科技有限公司", phone.text("tv_laugh_man") + "|" + phone.text("tv_signer_name"));
        phone.tap("tv_confirm");
        DocumentJobsTest.typePin(phone, PIN);
        DocumentJobsTest.awaitScreen(phone, "MainActivity");
        assertEquals("签署成功", Phone.toast());
        assertEquals("1", Phone.backend().documents().status(application[2]));
    }

    /** 36, a person's code: it signs with the person's own seal and date, not as a sealer. */
    @Test
    public void scanToSignAsAPerson() throws Exception {
        ScanJobsTest.realNamed("13920000171", "签署人");
        ScanJobsTest.realNamed("13920000173", "发起人");
        String sealId = Phone.backend().documents().seals().addUserSeal("13920000171", DocumentJobsTest.sealPng(0xff0000ff));
        String id = Phone.backend().documents().launch("13920000173", "借款合同", DocumentJobsTest.PDF, "1", "13920000171");
        Phone phone = Phone.signedIn("13920000171");
        ScanJobsTest.certified(phone);
        phone.tap("fl_scan_code");
        ScanJobsTest.scan(phone, applications().signerCode(id, "13920000171", sealId));
        assertEquals("确认签署", phone.text("tv_confirm"));
        phone.tap("tv_confirm");
        DocumentJobsTest.typePin(phone, PIN);
        DocumentJobsTest.awaitScreen(phone, "MainActivity");
        assertEquals("1", Phone.backend().documents().status(id));
    }

    /** 37: the agent scans the web page's code for the seal placed there and submits the application. */
    @Test
    public void scanToSubmitAnAgentDocument() throws Exception {
        String[] application = application("1392000013", "运输合同");
        Phone phone = agent("1392000013");
        phone.tap("fl_scan_code");
        ScanJobsTest.scan(phone, applications().agentCode(application[0], 1, application[1], ""));
        assertEquals("ScanCodeDocCommonActivity", ScanJobsTest.screenName(phone));
        assertEquals("发起人|甲乙科技有限公司", phone.text("tv_laugh_man") + "|" + phone.text("tv_signer_name"));
        phone.tap("tv_confirm");
        DocumentJobsTest.typePin(phone, PIN);
        DocumentJobsTest.awaitScreen(phone, "MainActivity");
        assertEquals("8", applications().status(application[0]));
    }

    /** A refused application goes back to its agent, who may submit it again. */
    @Test
    public void refusedSealsGoBackToTheAgent() throws Exception {
        String[] application = application("1392000014", "仓储合同");
        applications().submitted(application[0], application[1]);
        Phone phone = sealer("1392000014");
        phone.tap("fl_scan_code");
        // The test camera's QR codes carry Latin-1 text only.
        ScanJobsTest.scan(phone, applications().sealerCode(application[0], true, "wrong seal"));
        phone.tap("tv_confirm");
        DocumentJobsTest.typePin(phone, PIN);
        DocumentJobsTest.awaitScreen(phone, "MainActivity");
        assertEquals("拒绝盖章成功", Phone.toast());
        assertEquals("10", applications().status(application[0]));
        ScanJobsTest.forgetUserNow();
        phone = Phone.signedIn("13920000142");
        phone.tap("ll_my_document");
        phone.tap("ll_my_agent");
        DocumentJobsTest.tapRow(phone, 0);
        DocumentJobsTest.pageLoaded(phone);
        assertEquals("重新提交", phone.text("tv_submit"));
        phone.tap("ll_detail");
        // The 任务状态 tab, the second of the detail's tabs.
        phone.tap(((ViewGroup) ((ViewGroup) phone.view("tl_content")).getChildAt(0)).getChildAt(1));
        assertEquals("拒绝盖章原因", phone.text("tv_task_status"));
        phone.tap("iv_task_status_warning");
        assertEquals("wrong seal", phone.text("tv_remark"));
    }

    /** Once submitted, the agent can no longer refuse the document, only revoke the application. */
    @Test
    public void aSubmittedApplicationIsRevokedNotRefused() throws Exception {
        String[] application = application("1392000015", "咨询合同");
        applications().submitted(application[0], application[1]);
        Phone phone = agent("1392000015");
        phone.tap("ll_my_document");
        phone.tap("ll_my_agent");
        DocumentJobsTest.tapRow(phone, 0);
        DocumentJobsTest.pageLoaded(phone);
        phone.tap("tv_refuse");
        assertEquals("文档已提交，无法拒签", Phone.toast());
        phone.tap("tv_revoke_seal");
        phone.type("et_reason", "印章选错");
        phone.tap("tv_submit");
        DocumentJobsTest.typePin(phone, PIN);
        DocumentJobsTest.awaitScreen(phone, "DocumentListAgentActivity");
        assertEquals("9", applications().status(application[0]));
    }

    /** In order, the enterprise's turn comes after the signer before it: its agent cannot submit yet. */
    @Test
    public void anApplicationWaitsForItsTurn() throws Exception {
        String[] application = application("1392000016", "三方协议", "13920000163");
        Phone phone = agent("1392000016");
        phone.tap("ll_my_document");
        phone.tap("ll_my_agent");
        DocumentJobsTest.tapRow(phone, 0);
        DocumentJobsTest.pageLoaded(phone);
        String esId = new JSONObject(DocumentJobsTest.pageAnswers(phone, "pageDataInit", ""))
                .getJSONObject("content").getJSONObject("seal").getString("sealId");
        phone.tap("tv_submit");
        placedSeal(phone, esId);
        DocumentJobsTest.typePin(phone, PIN);
        for (int i = 0; i < 20 && !"当前不可提交用章申请".equals(Phone.toast()); i++) {
            phone.settle();
        }
        assertEquals("当前不可提交用章申请", Phone.toast());
        assertEquals("7", applications().status(application[0]));
    }
}
