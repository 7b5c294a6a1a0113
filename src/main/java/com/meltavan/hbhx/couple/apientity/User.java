/*
 * Models a user's profile, switches and tokens as one object that Gson fills from snake_case JSON
 * keys and that Java serialization can write whole. Annotated fields take their key from the
 * annotation. The enterprise, identity, audit and sn fields have no annotation, so they use their
 * field names. The full constructor sets every field but sn, and the getters and setters read and
 * write the same public fields directly.
 */
package com.meltavan.hbhx.couple.apientity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * A fixed value lets serialized copies stay readable after compatible class changes; changing
     * it makes older serialized data fail to load.
     */
    private static final long serialVersionUID = 4221115535174079194L;
    /**
     * A boxed Long, so an absent id stays null instead of zero.
     */
    public Long id;
    @SerializedName("user_uuid")
    public String userUuid;
    @SerializedName("phone_number")
    public String phoneNumber;
    @SerializedName("full_name")
    public String fullName;
    /**
     * value= means the same as the single-argument form used on the other fields.
     */
    @SerializedName(value = "identity_card")
    public String identityCard;
    /**
     * The three switch settings are strings, not booleans, so whatever text the key holds is kept
     * as is.
     */
    @SerializedName("push_switch")
    public String pushStatus;
    @SerializedName("sms_switch")
    public String smsStatus;
    @SerializedName("nopwdlogin_switch")
    public String noPwdLoginStatus;
    @SerializedName("real_name_auth_status")
    public String realNameAuthStatus;
    @SerializedName("token")
    public String token;
    @SerializedName("refresh_token")
    public String refreshToken;
    /**
     * This field and the next five have no annotation, so their JSON keys are exactly these field
     * names.
     */
    public String entpriseId; // 企业ID
    public String entpriseName; // 企业名称
    public String identityType; // 身份类型
    public String auditStatus; // 企业审核状态
    public String sn;
    public String duty_paragraph;

    /**
     * Sets each field from its argument in order, except sn, which has no parameter or setter and
     * stays null until it is assigned directly.
     */
    public User(Long id, String userUuid, String phoneNumber, String fullName, String identityCard, String pushStatus, String smsStatus, String noPwdLoginStatus, String realNameAuthStatus, String token, String refreshToken, String entpriseId, String entpriseName, String identityType, String auditStatus, String duty_paragraph) {
        this.id = id;
        this.userUuid = userUuid;
        this.phoneNumber = phoneNumber;
        this.fullName = fullName;
        this.identityCard = identityCard;
        this.pushStatus = pushStatus;
        this.smsStatus = smsStatus;
        this.noPwdLoginStatus = noPwdLoginStatus;
        this.realNameAuthStatus = realNameAuthStatus;
        this.token = token;
        this.refreshToken = refreshToken;
        this.entpriseId = entpriseId;
        this.entpriseName = entpriseName;
        this.identityType = identityType;
        this.auditStatus = auditStatus;
        this.duty_paragraph = duty_paragraph;
    }

    /**
     * Gson uses a no-argument constructor when one exists, and any field it does not find in the
     * JSON stays null.
     */
    public User() {

    }

    /**
     * The accessors below only read or replace the matching public field, with no checks or
     * copies, so null or empty values are accepted.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getSmsStatus() {
        return smsStatus;
    }

    public void setSmsStatus(String smsStatus) {
        this.smsStatus = smsStatus;
    }

    public String getNoPwdLoginStatus() {
        return noPwdLoginStatus;
    }

    public void setNoPwdLoginStatus(String noPwdLoginStatus) {
        this.noPwdLoginStatus = noPwdLoginStatus;
    }

    public String getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(String realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getEntpriseId() {
        return entpriseId;
    }

    public void setEntpriseId(String entpriseId) {
        this.entpriseId = entpriseId;
    }

    public String getEntpriseName() {
        return entpriseName;
    }

    public void setEntpriseName(String entpriseName) {
        this.entpriseName = entpriseName;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * This getter and its setter keep the underscore of the field name, so their names differ from
     * the camel-case accessors above.
     */
    public String getDuty_paragraph() {
        return duty_paragraph;
    }

    public void setDuty_paragraph(String duty_paragraph) {
        this.duty_paragraph = duty_paragraph;
    }
}
