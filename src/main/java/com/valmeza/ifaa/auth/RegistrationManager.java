/*
 * Builds the request that starts registration with a biometric authenticator and decides whether
 * keys must first be synced from the server. prepareRegistration picks a path: the compat path
 * when no framework manager exists or it lacks the requested auth type, otherwise the framework
 * path. It then either reports the local token's status or returns the request JSON for the caller
 * to send. importSyncResponse later decrypts the server's sync response and imports device,
 * hardware and user keys. It reads the flags and the master secret that prepareRegistration left
 * on the same instance, so the two must be called in that order. Static helpers read the app's
 * label, package name and signing-certificate digest.
 */
package com.valmeza.ifaa.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.valmeza.core.utils.MyLog;
import com.valmeza.core.utils.StringUtil;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.bean.IFAARequest;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.bean.KeyExchange;
import com.valmeza.ifaa.bean.SessionKey;
import com.valmeza.ifaa.bean.SyncRequest;
import com.valmeza.ifaa.bean.SyncResponse;
import com.valmeza.ifaa.constants.EtasCipherSuite;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.valmeza.ifaa.utils.JsonUtils;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAFwFactory;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasContextManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasMasterSecret;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;
import com.zenletra.sdk.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

        /**
         * Instances carry per-registration state between prepareRegistration and
         * importSyncResponse, so one instance should serve one registration flow at a time.
         */
        public class RegistrationManager {
            /**
             * Stays null when the constructor returns early, and prepareRegistration reads it on
             * its first line, so callers must pass a non-null info object.
             */
            private IFAABaseInfo baseInfo = null;
            private IfaaSharedPreferences preferences = null;

            /**
             * Created by prepareRegistration only when a sync is needed; importSyncResponse
             * derives its session key from it, so that response must answer the request built by
             * this same instance.
             */
            private EtasMasterSecret masterSecret = null;
            /**
             * Both flags are set only on the compat path and are reset at the start of every
             * prepareRegistration call that gets past the device-id check.
             */
            private boolean needDeviceSync = false;
            private boolean needUserSync = false;

        /**
         * 初始化
         * @param baseInfo
         */
        public RegistrationManager(IFAABaseInfo baseInfo) {
            // The init check only logs; construction goes on either way.
            if (!IFAAManager.isInit) {
                MyLog.error("请在Application中调用ETASManager.IFAAInit(context);进行IFAA初始化，否则将会出现不可预测的异常");
            }

            // When this check holds, both fields are left null.
            if (StringUtil.isNull(baseInfo)) {
                MyLog.error("传入参数错误, ifaaBaseInfo == null");
                return;
            }

            //  保存偏好参数
            preferences = new IfaaSharedPreferences(baseInfo);

            //  保存基本信息
            this.baseInfo = baseInfo;
        }

        /**
         * 检查注册状态
         * @return 注册状态
         */
        public final IFAAResult prepareRegistration() {

            // This early return comes before the flags are reset, so they keep the values from any
            // earlier call on this instance.
            if (StringUtil.isBlank(baseInfo.getAuthenticator().getDeviceId())) {
                MyLog.error("TEE 错误:deviceId == null");
                return new IFAAResult("17", "TEE 错误:deviceId == null");
            }

            // Each branch below assigns this exactly once: a local status code when the token can
            // be checked, otherwise code "0" carrying the request JSON.
            IFAAResult result;

            //  获取本地保存的 token（可能为空）
            final String localToken = preferences.getIfaaToken();

            //  准备数据
                IFAARequest ifaaRequest = new IFAARequest();
                ifaaRequest.setVer(baseInfo.getRequestVersion());
                ifaaRequest.setAction("CAP");
                ifaaRequest.setTransId(baseInfo.getTransactionID());
                ifaaRequest.setTransPayload(baseInfo.getTransactionPayload());
                ifaaRequest.setTransType(baseInfo.getTransactionType());
                ifaaRequest.setUserId(baseInfo.getUserID());
                ifaaRequest.setPackageId("com.valmeza.ifaa");
                ifaaRequest.setPlatform("1");
                ifaaRequest.setAuthType(baseInfo.getAuthType().getValue());
                ifaaRequest.setIfaaVer(baseInfo.getIfaaVersion());
                ifaaRequest.setDeviceId(baseInfo.getAuthenticator().getDeviceId());
                // NO_WRAP keeps this value free of line breaks, whereas the sync request at 139
                // uses DEFAULT, which wraps long output with newlines.
                ifaaRequest.setIfaaMsg(Base64.encodeToString(AuthenticatorManager.getAuthData(baseInfo.getContext(), null).getBytes(), Base64.NO_WRAP));

                // Resetting here stops an earlier call's flags or secret from leaking into this
                // request or into a later importSyncResponse.
                needUserSync = false;
                needDeviceSync = false;
                masterSecret = null;

            org.ifaa.android.manager.IFAAManager fwIfaaMgr = IFAAFwFactory.getIFAAManager(baseInfo.getContext());

            // The compat path is taken when there is no framework manager or its supported-type
            // bitmask lacks the auth type; for example, supported 1 with auth type 2 gives 1 & 2 =
            // 0, so compat, while supported 3 gives 2, so not compat.
            boolean isCompatAuthenticator = fwIfaaMgr == null
                    || (fwIfaaMgr.getSupportBIOTypes(baseInfo.getContext()) & baseInfo.getAuthType().getValue()) == 0;

            MyLog.debug("查询状态 isCompatAuthenticator: " + isCompatAuthenticator);
                if (isCompatAuthenticator) {

                    // A user sync is needed when no token is stored or when no key entry exists
                    // for the token's bytes.
                    if (StringUtils.isEmpty(localToken)) {
                        needUserSync = true;
                    } else {
                        boolean isSyncUser = UserManager.isKeyEntry(localToken.getBytes());
                        MyLog.debug("查询状态 isSyncUser: " + isSyncUser);
                        if (!isSyncUser) {
                            needUserSync = true;
                        }
                    }

                    EtasContextManager.getInstance().setContext(baseInfo.getContext());

                    boolean isDeviceKeyExist = DeviceManager.isDeviceKeyExist();

                    boolean isHwKeyExist = DeviceManager.isHwKeyExist();

                    // A missing device key or a missing hardware key is each enough to require a
                    // device sync.
                    if (!isDeviceKeyExist || !isHwKeyExist) {
                        needDeviceSync = true;
                    }

                    MyLog.debug("查询状态 isDeviceKeyExist: " + isDeviceKeyExist);
                    MyLog.debug("查询状态 isHwKeyExist: " + isHwKeyExist);

                    // A fresh key exchange is sent, and masterSecret keeps the matching private
                    // side so importSyncResponse can derive the same session key.
                    if (needUserSync || needDeviceSync) {
                        masterSecret = new EtasMasterSecret();
                        KeyExchange keyEx = masterSecret.createKeyExchange();
                        SyncRequest sync = new SyncRequest();
                        sync.setSyncDevice(needDeviceSync);
                        sync.setKeyExchange(keyEx);
                        // On API level 23 and above, ECDSA is listed before RSA; older devices
                        // offer RSA only.
                        int[] cipherSuites = Build.VERSION.SDK_INT >= 23 ? new int[]{EtasCipherSuite.ECDSA_AES256_SHA256.getValue(), EtasCipherSuite.RSA_AES256_SHA256.getValue()} : new int[]{EtasCipherSuite.RSA_AES256_SHA256.getValue()};
                        sync.setCipherSuites(cipherSuites);
                        ifaaRequest.setSyncRequest(Base64.encodeToString(JsonUtils.toJson(sync).getBytes(), Base64.DEFAULT));
                    }
                }

            String strIfaaRequest = ifaaRequest.toJson();
            MyLog.debug("查询状态 ifaaRequestJson is : \n" + strIfaaRequest);

            // 检查本地是否已经注册
            if (localToken != null && !needUserSync && !needDeviceSync) {
                // This is reached only when a token exists and no sync is pending. An empty but
                // non-null token on the framework path also arrives here, since only the compat
                // branch flags empty tokens.
                MyLog.debug("开始检查本地注册状态：token = " + localToken);
                int localBiokeyState = baseInfo.getAuthenticator().checkUserStatus(localToken);
                MyLog.debug("本地注册状态： status = " + localBiokeyState);
                // Status mapping: 0 gives "5", 2 gives "6" with the token as the message, 1 and -1
                // both give "10", and any other value gives "8".
                switch (localBiokeyState) {
                    case 0:
                        MyLog.info("本地指纹尚未注册");
                        result = new IFAAResult("5", "本地指纹尚未注册");
                        break;

                //指纹已经注册了，上报的token 是有效的
                case 2:
                    //将有效的 token 继续保存到文件中
                    preferences.saveIfaaToken(localToken);
                    MyLog.info("账号本地已经注册，注册的 TOKEN 为 ： " + localToken);
                    result = new IFAAResult("6", localToken);
                    break;

                //利用 token 检测到，生物特征已经被删除，但是 token 的其它信息是有效地
                case 1:
                    MyLog.info("本地指纹已经注册，但是注册的指纹模组数据已经被删除");
                    result = new IFAAResult("10", "本地指纹已经注册，但是注册的指纹模组数据已经被删除");
                    break;

                case -1:
                    MyLog.info("本地指纹已经注册，但是注册的指纹模组数据已经被删除");
                    result = new IFAAResult("10", "本地指纹已经注册，但是注册的指纹模组数据已经被删除");
                    break;
                default:
                    result = new IFAAResult("8", "错误 ： 本地注册状态异常");
                    break;
                }

                //如果 TOKEN 已经失效，则清除本地保存的 TOKEN
                if (localBiokeyState != 2 && localBiokeyState != 1 && localBiokeyState != -1) {
                    // The token is kept for statuses 2, 1 and -1 and cleared only for 0 or an
                    // unexpected status.
                    MyLog.info("清除本地保存的 token 信息" + ", token = " + localToken);
                    preferences.saveIfaaToken(null);
                }
            } else {
                // Code "0" tells the caller to send this request JSON to the server.
                result = new IFAAResult("0", strIfaaRequest);
            }

            return result;
        }

            /**
             * 导入同步响应中的密钥
             * @param syncMsg
             * @return
             */
            public final IFAAResult importSyncResponse(String syncMsg, String token) {
                // Stays null on every success path, so a null return means success, while every
                // failure returns code "9". It is also null when neither flag is set, in which
                // case nothing is imported.
                IFAAResult result = null;
                boolean isImportUser;
                // This branch covers a device-only sync: it requires the encrypted device key and
                // hardware key, but no token.
                if (needDeviceSync && !needUserSync) {
                    String syncResp = new String(Base64.decode(syncMsg, Base64.DEFAULT));
                    SyncResponse syncResponse;
                    try {
                        syncResponse = JsonUtils.fromJson(syncResp, SyncResponse.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        syncResponse = null;
                    }
                    if (null == syncResponse ||StringUtils.isEmpty(syncResponse.getEncIfaaKey()) || StringUtils.isEmpty(syncResponse.getEncHwkey())) {
                        MyLog.error("system error,synchronous response parameter is empty.");
                        return new IFAAResult("9", "system error,synchronous response parameter is empty.");
                    } else {
                        KeyExchange keyExchange = syncResponse.getKeyExchange();
                        if(keyExchange == null){
                            return new IFAAResult("9", "keyExchange is null");
                        }

                        if(keyExchange.getRandom() == null){
                            return new IFAAResult("9", "server Random is null");
                        }
                        if(keyExchange.getMasterIv() == null){
                            return new IFAAResult("9", "server iv is null");
                        }

                        SessionKey sessionKey = null;
                        try {
                            // masterSecret is non-null here because the same condition that set
                            // either flag in prepareRegistration also created it.
                            sessionKey = masterSecret.calSession(keyExchange);
                        }catch (Exception e){
                            return new IFAAResult("9", e.getMessage());
                        }
                        // The device key is imported before the hardware key, so a hardware-key
                        // failure returns with the device key already imported.
                        byte[] deviceKey = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncIfaaKey(), Base64.DEFAULT));
                        if (null != deviceKey && deviceKey.length > 0) {
                            boolean result3 = DeviceManager.importDeviceKey(deviceKey);
                            if (!result3) {
                                MyLog.error("system error,import device key failed.");
                                return new IFAAResult("9", "system error,import device key failed.");
                            }
                        } else {
                            MyLog.error("system error,decrypt device key failed.");
                            return new IFAAResult("9", "system error,decrypt device key failed.");
                        }
                        byte[] hwKey = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncHwkey(), Base64.DEFAULT));
                        if (null != hwKey && hwKey.length > 0) {
                            boolean result3 = DeviceManager.importHwKey(hwKey);
                            if (!result3) {
                                MyLog.error("system error,import hardware key failed.");
                                return new IFAAResult("9", "system error,import hardware key failed.");
                            }
                        } else {
                            MyLog.error("system error,decrypt hardware key failed.");
                            return new IFAAResult("9", "system error,decrypt hardware key failed.");
                        }
                    }
                }
                // This block runs only when a user sync is pending. When a device sync is pending
                // as well, the block above is skipped and the hardware key is imported here.
                if (needUserSync) {
                    // The token is checked only here, before any key is imported.
                    if (StringUtil.isBlank(token)) {

                        MyLog.error("token 字段为空，参数异常");
                        return new IFAAResult("9", "token 字段为空，参数异常");
                    }
                    // Unlike the device-only branch, this one requires the encrypted auth info;
                    // the hardware key is checked later and only when a device sync is also
                    // pending.
                    String syncResp = new String(Base64.decode(syncMsg, Base64.DEFAULT));
                    SyncResponse syncResponse;
                    try {
                        syncResponse = JsonUtils.fromJson(syncResp, SyncResponse.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        syncResponse = null;
                    }
                    if (null == syncResponse ||StringUtils.isEmpty(syncResponse.getEncIfaaKey()) || StringUtils.isEmpty(syncResponse.getEncAuthInfo())) {
                        MyLog.error("system error,synchronous response parameter is empty.");
                        return new IFAAResult("9", "system error,synchronous response parameter is empty.");
                    } else {
                        KeyExchange keyExchange = syncResponse.getKeyExchange();
                        if(keyExchange == null){
                            return new IFAAResult("9", "keyExchange is null");
                        }

                        if(keyExchange.getRandom() == null){
                            return new IFAAResult("9", "server Random is null");
                        }
                        if(keyExchange.getMasterIv() == null){
                            return new IFAAResult("9", "server iv is null");
                        }

                        SessionKey sessionKey = null;
                        try {
                            sessionKey = masterSecret.calSession(keyExchange);
                        }catch (Exception e){
                            return new IFAAResult("9", e.getMessage());
                        }
                        byte[] authInfo;
                        byte[] userKey = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncIfaaKey(), Base64.DEFAULT));
                        if (null == userKey || userKey.length <= 0) {
                            MyLog.error("system error,decrypt user key failed.");
                            return new IFAAResult("9", "system error,decrypt user key failed.");
                        }
                        // The auth info must decrypt to non-empty bytes, or the call fails before
                        // any key is imported.
                        authInfo = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncAuthInfo(), Base64.DEFAULT));
                        if (null == authInfo || authInfo.length <= 0) {
                            MyLog.error("system error,decrypt authInfo failed.");
                            return new IFAAResult("9", "system error,decrypt authInfo failed.");
                        }
                        // In this branch the hardware key is imported before the user key, the
                        // reverse of the device-only order.
                        if (needDeviceSync) {
                            if (StringUtils.isEmpty(syncResponse.getEncHwkey())) {
                                MyLog.error("system error,synchronous hwKey is empty.");
                                return new IFAAResult("9", "system error,synchronous hwKey is empty.");
                            }
                            byte[] hwKey = masterSecret.decryptData(sessionKey, Base64.decode(syncResponse.getEncHwkey(), Base64.DEFAULT));
                            if (null != hwKey && hwKey.length > 0) {
                                boolean result3 = DeviceManager.importHwKey(hwKey);
                                if (!result3) {
                                    MyLog.error("system error,import hardware key failed.");
                                    return new IFAAResult("9", "system error,import hardware key failed.");
                                }
                            } else {
                                MyLog.error("system error,decrypt hardware key failed.");
                                return new IFAAResult("9", "system error,decrypt hardware key failed.");
                            }
                        }
                        // The decrypted key from the same encIfaaKey field is imported both as the
                        // device key and as the user key pair stored under the token.
                        boolean result2 = DeviceManager.importDeviceKey(userKey);
                        if (!result2) {
                            MyLog.error("system error,import device key failed.");
                            return new IFAAResult("9", "system error,import device key failed.");
                        }
                        // The token is stored through getBytes, the same conversion isKeyEntry
                        // uses at 111, so a later prepareRegistration finds this entry and skips
                        // the user sync.
                        isImportUser = UserManager.importKeyPair(token.getBytes(), userKey);
                        if (!isImportUser) {
                            MyLog.error("system error,import user key failed.");
                            return new IFAAResult("9", "system error,import user key failed.");
                        }
                    }

                }
                return result;
            }


            /**
             * 获取应用的名字
             * @param context
             * @return
             */
            public static String getAppLabel(Context context) {
                // Returns null if any step throws, for example when the label resource cannot be
                // resolved.
                String appLabel = null;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    int labelRes = packageInfo.applicationInfo.labelRes;
                    appLabel = context.getResources().getString(labelRes);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return appLabel;
            }

            /**
             * 获取应用包的签名
             * @param context
             * @return
             */
            public static String getAppSignature(Context context) {
                // Only the first signing certificate is hashed; any exception, including an empty
                // signatures array, yields null.
                String signature = null;

                try {
                    PackageManager packageManager = context.getPackageManager();

                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                    byte[] signatureBA = packageInfo.signatures[0].toByteArray();


                    signature = md5Hex(signatureBA);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return signature;
            }

            /**
             * Returns null for null or empty input; otherwise it returns 32 uppercase hex
             * characters. Masking with 255 turns a signed byte into 0–255, so -1 becomes ff, and
             * 10 becomes a, padded to 0a. If MD5 is unavailable, the empty buffer gives an empty
             * string.
             */
            private static String md5Hex(byte[] mSrc){
                if(mSrc == null || mSrc.length == 0){
                    return null;
                }
                StringBuffer buff = new StringBuffer();
                try {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(mSrc);
                    byte[] arrayOfByte = md.digest();

                    for(int i = 0; i < arrayOfByte.length; ++i) {
                        if((arrayOfByte[i] & 255) < 16) {
                            buff.append("0" + Integer.toHexString(arrayOfByte[i] & 255));
                        } else {
                            buff.append(Integer.toHexString(arrayOfByte[i] & 255));
                        }
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                return buff.toString().toUpperCase();
            }

        /**
         * 获取包名
         * @param context
         * @return
         */
            public synchronized static String getPackageName(Context context){
                // Looks up package info for the context's own package name and returns the name
                // recorded there, or null if the lookup throws.
                String packageName = null;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    packageName = packageInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return packageName;
            }

        }
