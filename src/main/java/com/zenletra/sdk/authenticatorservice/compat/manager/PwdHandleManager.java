/*
 * Keeps one identity's password handle and failure counter as files. Both are encrypted through
 * DeviceManager and stored under the app files directory in handleStore and failureRecord. Each
 * file is named by the hex of a SHA-256 identifier built from user, app and package. Enrolment
 * turns a caller-supplied MAC into a PasswordHandle and saves it, and verification builds a handle
 * from a new MAC against the enrolled one and compares signatures. addFailureCounter counts
 * failures only in memory, refreshFailureCounter writes them out, and getRetryTimeout turns the
 * count into a lockout delay.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.authenticatorservice.compat.entity.base.PasswordFailureRecord;
import com.zenletra.sdk.authenticatorservice.compat.entity.base.PasswordHandle;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.FileUtils;
import com.zenletra.sdk.util.HashUtils;
import com.zenletra.sdk.util.HexUtils;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class PwdHandleManager {
    private static final String PRE_SUID = "IFAA_SUID_";
    private static final String PWD_STORE_DIR = "handleStore";
    private static final String PWD_FAILURE_RECORD_DIR = "failureRecord";
    /**
     * 86,400,000 ms, the delay once 140 or more failures are recorded.
     */
    private static final long DAY_IN_MS = 24 * 3600 * 1000;
    /**
     * Base 30-second delay, which computeRetryTimeout doubles in steps for high counts.
     */
    private static final long FAILURE_TIMEOUT_MS = 30000;

    /**
     * SHA-256 of the identity bytes, or the raw bytes if SHA-256 is unavailable; it names both
     * files and goes into each handle built from a MAC.
     */
    private byte[] suid;
    private String pwdHandleFilePath;
    private String pwdFailureRecordFilePath;
    private PasswordFailureRecord failureRecord;
    /**
     * In-memory enrolled handle: set by calPwdHandle, loading or import, and cleared by
     * removedPasswordHandle.
     */
    private PasswordHandle enrolledHandle;
    private Context mContext;
    private final long lockTime = 60 * 1000;

    public PwdHandleManager(Context context, int userId, String appId, String pkgName) {
        byte[] data = (PRE_SUID + userId + appId + pkgName).getBytes();
        initData(context, data);
    }

    public PwdHandleManager(Context context, byte[] data) {
        initData(context, data);
    }

    /**
     * Loads the handle eagerly so verify can usually skip reading the file.
     */
    private void initData(Context context, byte[] data) {
        this.mContext = context;
        try {
            this.suid = HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(), data);
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
            this.suid = data;
        }
        pwdHandleFilePath = getPwdHandleFilePath();
        pwdFailureRecordFilePath = getFailureRecordFilePath();

        loadPasswordHandle();
    }

    /**
     * Only the file's existence counts here, not whether it decrypts or parses.
     */
    public boolean isEnroll() {
        return FileUtils.exists(pwdHandleFilePath);
    }

    /**
     * The new handle also becomes enrolledHandle in memory, without being written to disk. A null
     * or empty MAC gives null.
     */
    public byte[] calPwdHandle(byte[] mac, boolean isEnroll) {
        byte[] pwdHandle = null;
        if (mac != null && mac.length > 0) {
            enrolledHandle = new PasswordHandle(suid, mac, isEnroll);
            pwdHandle = enrolledHandle.getEncoded();
        }
        return pwdHandle;
    }

    public byte[] enroll(byte[] mac) {
        byte[] ret = null;
        if (mac != null && mac.length > 0) {
            byte[] pwdHandle = calPwdHandle(mac, true);
            // Returns the handle only if the encrypted write succeeds. An encryption failure
            // leaves as an AuthenticatorException thrown without a throws clause.
            if (savePasswordHandle(pwdHandle)) {
                ret = pwdHandle;
            }
        }
        return ret;
    }

    public byte[] verify(byte[] mac) {
        byte[] result = null;
        if (mac != null && mac.length > 0) {
            PasswordHandle handle;
            try {
                // Reads the file only when no handle is in memory; with neither, the method
                // returns null.
                if (enrolledHandle != null || loadPasswordHandle()) {
                    handle = new PasswordHandle(suid, mac, enrolledHandle);
                } else {
                    return null;
                }
                // On matching signatures the candidate's encoding, not the enrolled one, is
                // returned.
                if(Arrays.equals(handle.getSignature(), enrolledHandle.getSignature())){
                    result = handle.getEncoded();
                }
            } catch (AuthenticatorException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Saves the given handle bytes encrypted, then reloads them into enrolledHandle. The result
     * reflects only the write, not whether reloading parsed.
     */
    public boolean importHandle(byte[] pwdHandle) {
        boolean result = false;
        try {
            result = savePasswordHandle(pwdHandle);
            if (result) {
                loadPasswordHandle();
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return result;
    }

    public boolean removedPasswordHandle() {
        resetLock();
        enrolledHandle = null;
        return FileUtils.delete(pwdHandleFilePath);
    }

    private boolean savePasswordHandle(byte[] input) {
        byte[] pwdHandle = null;
        try {
            pwdHandle = DeviceManager.storeEncrypt(input);
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
            throw sneakyThrow(new AuthenticatorException("Encrypted data failed,error:" + e.getMessage()));
        }
        return FileUtils.writeFile(pwdHandleFilePath, pwdHandle);
    }

    private boolean loadPasswordHandle() {
        boolean result = false;
        try {
            byte[] fileData = FileUtils.readFile(pwdHandleFilePath);
            if (fileData != null) {
                byte[] decryptData = DeviceManager.storeDecrypt(fileData);

                // The handle is replaced before parsing, so a parse failure leaves a non-null
                // enrolledHandle while this returns false.
                enrolledHandle = new PasswordHandle();
                result = enrolledHandle.setPasswordHandle(decryptData);
            }
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
        }
        return result;
    }

    /**
     * Milliseconds until another attempt is allowed; 0 if not enrolled or not locked. Example: 5
     * failures give a 30000 ms delay, so a last failure 10000 ms ago returns 20000.
     */
    public long getRetryTimeout() {
        long timeout = 0;
        if (isEnroll()) {
            if (failureRecord == null) {
                loadPasswordFailureRecord();
            }
            if (failureRecord == null) {
                failureRecord = new PasswordFailureRecord();
            }
            long delta = computeRetryTimeout(failureRecord.getFailureCounter());
            if (delta > 0) {
                long lastCheckedTimestamp = failureRecord.getLastCheckedTimestamp();
                long now = System.currentTimeMillis();
                if (now < (lastCheckedTimestamp + delta) && now >= lastCheckedTimestamp) {
                    timeout = delta - (now - lastCheckedTimestamp);
                } else if (now < lastCheckedTimestamp) {
                    resetLock();
                    timeout = delta;
                }
            }
        }
        return timeout;
    }

    /**
     * Maps the count to a delay. 0 gives nothing, and 1 to 10 lock 30 s only at 5 and 10. 11 to
     * 29, and any negative count, lock 30 s. From 30 to 139 the delay doubles every ten (45 gives
     * 30000 * 2 = 60000, and 139 gives 30000 * 1024), and 140 or more lock one day.
     */
    long computeRetryTimeout(int counter) {
        long delta = 0;
        if (0 < counter && counter <= 10) {
            if (counter % 5 == 0) {
                delta = FAILURE_TIMEOUT_MS;
            }
        } else if (counter != 0 && counter < 30) {
            delta = FAILURE_TIMEOUT_MS;
        } else if (30 <= counter && counter < 140) {
            delta = FAILURE_TIMEOUT_MS * (1 << ((counter - 30) / 10));// doubles every 10 failures
        } else if (counter >= 140) {
            delta = DAY_IN_MS;
        }
        return delta;
    }

    /**
     * Removes only the persisted record; the in-memory failureRecord stays until replaced.
     */
    public void resetLock() {
        FileUtils.delete(pwdFailureRecordFilePath);
    }

    public int getFailureCounter() {
        if (failureRecord == null) {
            loadPasswordFailureRecord();
        }
        return failureRecord == null ? 0 : failureRecord.getFailureCounter();
    }

    /**
     * Changes only memory; refreshFailureCounter must persist the count and the timestamp that
     * getRetryTimeout measures from.
     */
    public void addFailureCounter() {
        if (failureRecord == null) {
            loadPasswordFailureRecord();
        }
        if (failureRecord == null) {
            failureRecord = new PasswordFailureRecord();
        }
        failureRecord.addFailureCounter();
        long now = System.currentTimeMillis();
        failureRecord.setLastCheckedTimestamp(now);
    }

    public void refreshFailureCounter() {
        // A zero count never creates or overwrites the record file.
        if (failureRecord != null && failureRecord.getFailureCounter() > 0) {
            savePasswordFailureRecord();
        }
    }

    private boolean savePasswordFailureRecord() {
        byte[] enc = null;
        boolean result = false;
        if (failureRecord != null) {
            try {
                enc = DeviceManager.storeEncrypt(failureRecord.getEncoded());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                return result;
            }
            result = FileUtils.writeFile(pwdFailureRecordFilePath, enc);
        }
        return result;
    }

    /**
     * A missing file gives a fresh record but returns false; true only when stored bytes decrypt
     * and parse. A decryption exception leaves failureRecord as it was.
     */
    private boolean loadPasswordFailureRecord() {
        boolean result = false;
        try {
            byte[] fileData = FileUtils.readFile(pwdFailureRecordFilePath);
            if (fileData != null) {
                byte[] decryptData = DeviceManager.storeDecrypt(fileData);

                failureRecord = new PasswordFailureRecord();
                result = failureRecord.setPasswordFailureRecord(decryptData);
            } else {
                failureRecord = new PasswordFailureRecord();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    private String getPwdHandleFilePath() {
        String path = mContext.getFilesDir().getPath() + File.separator + PWD_STORE_DIR + File.separator + HexUtils.toHexString(suid);
        return path;
    }

    private String getFailureRecordFilePath() {
        String path = mContext.getFilesDir().getPath() + File.separator + PWD_FAILURE_RECORD_DIR + File.separator + HexUtils.toHexString(suid);
        return path;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no declaration is needed and the
        // original throwable propagates. The return type just lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
