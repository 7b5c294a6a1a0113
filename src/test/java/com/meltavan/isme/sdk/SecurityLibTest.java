/*
 * Exercises the security library and the password-handle SDK directly under Robolectric. It covers
 * a file-backed key store shared by three key managers, the emulator and hook checks, black and
 * white package lists, an SM3 digest with the version check, and enrolment, verification and
 * lockout of a password handle. setUp clears the key-store singleton field before each test so one
 * test's store cannot leak into the next. The key test clears it once more to read the store back.
 * Two helpers fake an installed package and hex-encode a digest.
 */
package com.meltavan.isme.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasContextManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.PwdHandleManager;

import edu.bravinix.securitylib.keystore.helper.KeyStoreHelper;
import edu.bravinix.securitylib.keystore.manager.AppKeyManager;
import edu.bravinix.securitylib.keystore.manager.TemporaryKeyManager;
import edu.bravinix.securitylib.keystore.manager.UserKeyManager;
import edu.bravinix.securitylib.keystore.mode.AppKey;
import edu.bravinix.securitylib.keystore.mode.TemporaryKey;
import edu.bravinix.securitylib.utils.AppListUtil;
import edu.bravinix.securitylib.utils.EnvDetector;
import edu.bravinix.securitylib.utils.HashLib;
import edu.bravinix.securitylib.utils.SystemVersionChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The security library's key store, device checks and digests, and the IFAA password handles:
 * public SDK parts no screen starts, through their own calls on the native stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityLibTest {
    /**
     * The application shared by every manager and shadow within a test; setUp assigns it again for
     * each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The key store is a process-wide singleton bound to the first application's files.
        ReflectionHelpers.setStaticField(KeyStoreHelper.class, "instance", null);
    }

    /** App, temporary and user keys share one store; app-level save keeps all but temporary keys. */
    @Test
    public void keyManagersKeepKeysAcrossARestart() {
        AppKeyManager apps = new AppKeyManager(app);
        assertTrue(apps.add(new AppKey(new byte[]{1, 2, 3, (byte) 0xff}, "app.key".getBytes())));
        assertTrue(new TemporaryKeyManager(app).add(new TemporaryKey(new byte[]{9}, "tmp.key".getBytes())));
        UserKeyManager users = new UserKeyManager(app);
        assertTrue(users.create("user.key"));
        // A second create with the same name is refused, so names are unique among user keys.
        assertFalse(users.create("user.key"));
        // Created but left out of registerAll; the reload below shows such a key is not kept by
        // save.
        users.create("never.registered");
        // The two passwords are checked separately later: the first by verifyExecute, the second
        // by verifyExport.
        assertTrue(users.registerAll("user.key", "123456", "654321"));
        // One save covers the keys added by all three managers; the reload shows which of them
        // were written.
        assertTrue(users.save());

        // A new process: the store is read back from its file.
        ReflectionHelpers.setStaticField(KeyStoreHelper.class, "instance", null);
        AppKeyManager reloaded = new AppKeyManager(app);
        // The app key's bytes come back unchanged, including the 0xff byte.
        assertArrayEquals(new byte[]{1, 2, 3, (byte) 0xff}, reloaded.getValue("app.key"));
        assertFalse(reloaded.contains2("tmp.key"));
        assertFalse(reloaded.contains2("never.registered"));
        UserKeyManager user = new UserKeyManager(app);
        // After the reload findUser gives null; it returns the user only once the export password
        // has been verified below.
        assertNull(user.findUser("user.key"));
        assertFalse(user.verifyExecute("user.key", "000000"));
        assertTrue(user.verifyExecute("user.key", "123456"));
        // A verified execute password is not enough to remove the key, so it is still there for
        // the export check.
        assertFalse(user.remove("user.key"));
        assertTrue(user.verifyExport("user.key", "654321"));
        assertNotNull(user.findUser("user.key"));
        // updateExecute needs the current execute password; a manager built afterwards rejects the
        // old one, so the change reaches the shared store without another save.
        assertTrue(user.updateExecute("user.key", "123456", "111111"));
        assertFalse(new UserKeyManager(app).verifyExecute("user.key", "123456"));
    }

    /** An emulator's telephony values and an installed hook framework are reported. */
    @Test
    public void envDetectorFlagsAnEmulatorAndHooks() {
        // The phone-state permission is granted first so the telephony values set next can be
        // read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Android");
        shadowOf(tm).setLine1Number("15555215554");
        // The expected value is the bitwise OR 8 | 16 = 24, so exactly those two bits and no other
        // may be set.
        assertEquals(8 | 16, EnvDetector.getEmulatorFlags(app));
        assertEquals(0, EnvDetector.detectHookFramework(app));
        // Installing this package through the shadow package manager moves the hook result from 0
        // to 1.
        install("de.robv.android.xposed.installer");
        assertEquals(1, EnvDetector.detectHookFramework(app));
    }

    /** A black list fails once a listed package is installed; a white list must hold every package. */
    @Test
    public void appListChecksInstalledPackages() {
        AppListUtil before = new AppListUtil(app);
        // The listed package is not installed yet, so the combined check still passes.
        before.saveListWithType(Arrays.asList("com.example.cheat"), AppListUtil.BLACK_LIST);
        assertTrue(before.passesListCheck());
        install("com.example.cheat");
        AppListUtil after = new AppListUtil(app);
        // passesListCheckFor checks one list type; the black list fails now that its package is
        // installed.
        assertFalse(after.passesListCheckFor(AppListUtil.BLACK_LIST));
        // A white list made of every installed package holds by construction, and the combined
        // check then returns true.
        after.saveListWithType(after.getInstalledPackageNames(), AppListUtil.WHITE_LIST);
        assertTrue(after.passesListCheck());
    }

    /** SM3 of "abc" (GB/T 32905 example) and the platform's version check. */
    @Test
    public void hashLibAndVersionCheck() {
        // hex turns the 32-byte digest into 64 lowercase characters for the comparison.
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                hex(HashLib.sm3Digest("abc")));
        SystemVersionChecker checker = new SystemVersionChecker();
        assertTrue(checker.isSupportedVersion());
        // 35 is the API level the checker must report under this runner.
        assertEquals(35, checker.getApiLevel());
    }

    /** A password handle is enrolled on file and verified by a later manager; failures lock it. */
    @Test
    public void pwdHandleManagerVerifiesAndLocksOnFile() {
        EtasContextManager.getInstance().setContext(app);
        // The hardware key is imported before the first enrolment; the import must succeed for the
        // test to go on.
        assertTrue(DeviceManager.importHwKey("hardware-key-of-this-device-0001".getBytes()));
        byte[] mac = "mac-of-pin-135790".getBytes();
        // Enrolment goes through a manager that is then dropped; a second manager with the same
        // arguments still sees it, so the handle is kept outside the instance.
        assertNotNull(new PwdHandleManager(app, 0, "app-17", app.getPackageName()).enroll(mac));

        PwdHandleManager later = new PwdHandleManager(app, 0, "app-17", app.getPackageName());
        assertTrue(later.isEnroll());
        assertNotNull(later.verify(mac));
        // A different MAC gives null rather than throwing.
        assertNull(later.verify("mac-of-pin-000000".getBytes()));
        // Changing only the second constructor argument from 0 to 1 gives a manager with nothing
        // enrolled.
        assertFalse(new PwdHandleManager(app, 1, "app-17", app.getPackageName()).isEnroll());
        for (int i = 0; i < 5; i++) {
            later.addFailureCounter();
        }
        // Five counted failures followed by refreshFailureCounter leave a manager built afterwards
        // with a retry timeout above 25000.
        later.refreshFailureCounter();
        PwdHandleManager locked = new PwdHandleManager(app, 0, "app-17", app.getPackageName());
        assertTrue(locked.getRetryTimeout() > 25000);
        // Removing the handle also resets the retry timeout to 0.
        assertTrue(locked.removedPasswordHandle());
        assertEquals(0, locked.getRetryTimeout());
    }

    /**
     * Fakes an installed package with only its name set, both on the PackageInfo and on its
     * ApplicationInfo.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Formats each byte as two lowercase hex digits; a boxed negative byte is printed unsigned, so
     * -1 gives "ff" and 10 gives "0a".
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
