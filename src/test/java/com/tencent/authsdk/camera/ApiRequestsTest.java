/*
 * Calls ApiRequests directly and checks both the result delivered to each Reply and the parameters
 * the server recorded per action. Covered are the live code, video upload and re-upload, app
 * authentication, SMS send and confirm, ID info update, and statistics. The last test checks
 * SignatureUtil's signature layout against a JDK HMAC-SHA1 and its MD5 hex. Host.launch in @Before
 * prepares the app and server for every test.
 */
package com.tencent.authsdk.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.example.facedemo.Host;
import com.example.facedemo.Host.Reply;
import com.tencent.authsdk.config.SdkConfig;
import com.tencent.authsdk.crypto.SignatureUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    /**
     * Entry value passed to every request.
     */
    private static final String ENTRY = "test";

    @Before
    public void configure() {
        Host.launch();
    }

    private static String keys(String action) {
        // Joining the key set checks both which parameters were sent and their order.
        return String.join(",", Host.SERVER.lastRequest(action).keySet());
    }

    @Test
    public void liveCodeThenVideoGoUpSigned() throws Exception {
        Reply code = new Reply();
        ApiRequests.getLiveCode(ENTRY, code);
        // The server's live code is reused below so the uploads carry the matching validate_data.
        String validate = code.await().result.getString("validate_data");
        // Base64 of these bytes is "+/+/", which only survives the query URL-encoded
        byte[] video = {(byte) 0xfb, (byte) 0xff, (byte) 0xbf};
        File file = File.createTempFile("video", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(file.toPath(), video);

        Reply live = new Reply();
        ApiRequests.liveDetect(validate, file.getPath(), ENTRY, live);
        assertEquals(0, live.await().result.getInt("errorcode"));
        // The recorded value must be exactly this Base64 text, showing the encoding reached the
        // server unaltered.
        assertEquals("+/+/", Host.SERVER.lastRequest("livedetectfour").get("video_content"));

        // reLiveDetect also sends the pic key taken from SdkConfig.
        SdkConfig.setPicKey("pic-1");
        Reply relive = new Reply();
        ApiRequests.reLiveDetect(validate, file.getPath(), ENTRY, relive);
        assertEquals(0, relive.await().result.getInt("errorcode"));
        assertEquals("pic-1", Host.SERVER.lastRequest("relivedetectfour").get("pic_key"));

        Reply wrong = new Reply();
        // Picks a code certain to differ from the real one, which the server rejects with -4 and
        // this message.
        ApiRequests.liveDetect(validate.equals("0000") ? "0001" : "0000", file.getPath(), ENTRY, wrong);
        wrong.await();
        assertEquals(-4, wrong.errorCode);
        assertEquals("validate_data mismatch", wrong.message);
    }

    @Test
    public void unreadableVideoFailsWithoutARequest() {
        Map<String, String> before = Host.SERVER.lastRequest("livedetectfour");
        Reply reply = new Reply();
        // The video path does not exist, so the call completes at once with -1. assertSame on the
        // same map shows no request was made.
        ApiRequests.liveDetectFour("110105194912310021", "张三", "1234", "/no/such/video.mp4", ENTRY, reply);
        assertTrue(reply.done);
        assertEquals(-1, reply.errorCode);
        assertSame(before, Host.SERVER.lastRequest("livedetectfour"));
    }

    @Test
    public void noAnswerOrOneThatIsNotJsonIsAnUnknownError() {
        // Both URLs must give -840 with an empty message; passing the URL as the assertion message
        // names the failing case, and finally restores the usual URL.
        for (String url : new String[] {"https://auth-server.example:1/", "https://auth-server.example/stat/"}) {
            SdkConfig.setServerUrl(url);
            try {
                Reply reply = new Reply();
                ApiRequests.getLiveCode(ENTRY, reply);
                reply.await();
                assertEquals(url, -840, reply.errorCode);
                assertEquals("", reply.message);
            } finally {
                SdkConfig.setServerUrl("https://auth-server.example/");
            }
        }
    }

    @Test
    public void authenticateSignsTheIdentityOnlyWhenAsked() throws Exception {
        SdkConfig.setIdNumber("110105194912310021");
        SdkConfig.setName("张三");
        SdkConfig.setPhone("13800000000");
        Reply withId = new Reply();
        // With the flag set, ID, name and phone join the signed parameters, and a 32-hex-digit
        // token comes back.
        ApiRequests.authenticate(1, "user-1", ENTRY, true, withId);
        assertTrue(withId.await().result.getString("token").matches("[0-9a-f]{32}"));
        assertEquals("appid,type,uid,ID,name,phone,sig", keys("appauth"));

        // Clearing the phone and passing false leaves only appid, type, uid and sig.
        SdkConfig.setPhone(null);
        Reply withoutId = new Reply();
        ApiRequests.authenticate(1, "user-1", ENTRY, false, withoutId);
        assertEquals(0, withoutId.await().result.getInt("errorcode"));
        assertEquals("appid,type,uid,sig", keys("appauth"));
    }

    @Test
    public void smsCodeIsSentThenConfirmed() throws Exception {
        Reply send = new Reply();
        ApiRequests.sendSmsVerifyCode("13900000000", ENTRY, send);
        assertEquals(0, send.await().result.getInt("errorcode"));
        // smsCode reads the code the server issued for that number, so the test can confirm it.
        String sms = Host.SERVER.smsCode("13900000000");

        Reply wrong = new Reply();
        // A code certain to differ from the issued one is rejected with -5.
        ApiRequests.confirmSmsVerifyCode("13900000000", sms.equals("000000") ? "000001" : "000000", ENTRY, wrong);
        assertEquals(-5, wrong.await().errorCode);
        Reply confirm = new Reply();
        ApiRequests.confirmSmsVerifyCode("13900000000", sms, ENTRY, confirm);
        assertEquals(0, confirm.await().result.getInt("errorcode"));
    }

    @Test
    public void idInfoUpdateIsSentUnsigned() throws Exception {
        Reply withAddress = new Reply();
        ApiRequests.updateIdInfo("张三", "110105194912310021", "北京市", ENTRY, withAddress);
        assertEquals(0, withAddress.await().result.getInt("errorcode"));
        // The update carries no sig, and a non-empty address comes last.
        assertEquals("name,ID,appid,token,address", keys("updateidinfo"));

        Reply noName = new Reply();
        // An empty address is left out, yet the request with the empty name is still recorded and
        // the reply carries -1.
        ApiRequests.updateIdInfo("", "110105194912310021", "", ENTRY, noName);
        assertEquals(-1, noName.await().errorCode);
        assertEquals("name,ID,appid,token", keys("updateidinfo"));
    }

    @Test
    public void statisticsGoOnlyToTheAuthServer() throws Exception {
        DeviceInfo info = DeviceInfo.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first means takeStat sees only reports from this test.
        Host.SERVER.clearStats();
        SdkConfig.setServerUrl("https://other.example/");
        try {
            // Sent while another server URL is set, so it must not reach the auth server; the
            // final null take proves it.
            info.reportStat("elsewhere", 1);
        } finally {
            SdkConfig.setServerUrl("https://auth-server.example/");
        }
        info.reportStat("ocrresults.next", 4);
        // takeStat waits up to the given limit for the next report and gives null if none arrives;
        // entry 0 is the query string and entry 1 the device info.
        String[] stat = Host.SERVER.takeStat(5000);
        assertEquals("ei=ocrresults.next&et=4&ai=" + SdkConfig.getAppId() + "&ui=" + info.getAndroidId() + "&o=null&t=0", stat[0]);
        assertEquals(info.getDeviceInfo(), stat[1]);
        assertNull(Host.SERVER.takeStat(200));
    }

    @Test
    public void requestSignatureIsHmacThenPlainText() throws Exception {
        StringBuffer sign = new StringBuffer();
        // A blank app id or the key "null" fails with -1 and leaves the buffer empty.
        assertEquals(-1, SignatureUtil.signRequest(" ", "42", "key", 3600, sign));
        assertEquals(-1, SignatureUtil.signRequest("app", "42", "null", 3600, sign));
        assertEquals(0, sign.length());

        assertEquals(0, SignatureUtil.signRequest("app", "42", "key", 3600, sign));
        // On success the Base64 decodes to the 20-byte HMAC-SHA1 of the plain text, followed by
        // that text, whose e is the 3600 passed in.
        byte[] raw = Base64.getDecoder().decode(sign.toString());
        String plain = new String(raw, 20, raw.length - 20);
        assertTrue(plain, plain.matches("a=app&m=42&t=[0-9]+&e=3600"));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("key".getBytes(), "HmacSHA1"));
        assertArrayEquals(mac.doFinal(plain.getBytes()), Arrays.copyOf(raw, 20));

        assertEquals("", SignatureUtil.md5(""));
        // md5 returns lowercase hex; the abc digest is the standard MD5 value for that input.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignatureUtil.md5("abc"));
    }
}
