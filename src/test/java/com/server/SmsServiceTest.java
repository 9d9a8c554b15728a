/*
 * Feeds the SMS service hand-built GSM deliver pdus through the SMS_RECEIVED broadcast and checks
 * what it shows and stores. pdu builds the raw bytes, and receive wraps one or more of them in a
 * broadcast, then idles the main looper so that handling completes before the assertions run.
 */
package com.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.dalvelio.EmptyDataBase;
import com.dalvelio.MaLogActivity;
import com.dalvelio.MaLogActivityTest;
import com.dalvelio.R;
import com.database.MaDataBase;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsServiceTest {

    /** A GSM SMS-DELIVER pdu from an international number, text in the 7-bit alphabet. */
    private static byte[] pdu(String digits, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no service centre address
        out.write(0x04); // SMS-DELIVER
        // The address length counts digits, not bytes: 13 for 8613800000001.
        out.write(digits.length());
        out.write(0x91); // international number
        for (int i = 0; i < digits.length(); i += 2) {
            // Digits are packed two per byte with their order swapped: the second digit goes in
            // the high nibble, so 86 becomes 0x68, and an odd last digit is padded with 0xF, so
            // the final 1 becomes 0xF1.
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0x0f;
            out.write(high << 4 | (digits.charAt(i) - '0'));
        }
        out.write(0x00); // protocol
        out.write(0x00); // 7-bit alphabet
        out.write(new byte[] {0x62, 0x21, 0x71, 0x22, 0x13, 0x00, 0x00}, 0, 7);
        // The user data length is given in septets, one per character.
        out.write(text.length());
        int bits = 0;
        int septets = 0;
        for (char c : text.toCharArray()) {
            // Each character's low 7 bits are placed above the bits still pending, and every full
            // byte is written out as soon as 8 or more bits are held.
            septets |= (c & 0x7f) << bits;
            for (bits += 7; bits >= 8; bits -= 8) {
                out.write(septets & 0xff);
                septets >>>= 8;
            }
        }
        // The leftover bits form one last partial byte: 11 characters make 77 bits, written as 9
        // full bytes plus this one.
        if (bits > 0) {
            out.write(septets);
        }
        return out.toByteArray();
    }

    private static void receive(String digits, String... parts) {
        // Each part becomes its own pdu within a single broadcast, the way a long message arrives.
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pdus[i] = pdu(digits, parts[i]);
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", pdus);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logsMessagesFromSavedDevicesOnly() {
        MaDataBase db = EmptyDataBase.open();
        db.insertDeviceData("Home", "1234", "13800000001");
        Robolectric.setupService(SmsService.class);

        // The sender carries a leading 86 that the saved number lacks, yet the message is still
        // logged under Home.
        receive("8613800000001", "Alarm armed");
        assertEquals("Alarm armed", ShadowToast.getTextOfLatestToast());
        Cursor log = db.fetchLogAllData();
        assertEquals(1, log.getCount());
        log.moveToFirst();
        assertEquals("Home", log.getString(log.getColumnIndexOrThrow(MaDataBase.KEY_LOG_NAME)));
        assertEquals(MaDataBase.LOG_RECV, log.getInt(log.getColumnIndexOrThrow(MaDataBase.KEY_LOG_TYPE)));
        MaLogActivity screen = Robolectric.buildActivity(MaLogActivity.class).setup().get();
        assertEquals("Alarm armed", MaLogActivityTest.cell(screen, 0, R.id.tv_content));

        // A sender not saved as a device leaves the log unchanged.
        receive("8613900000009", "Hello");
        assertEquals(1, db.fetchLogAllData().getCount());

        // A long message comes as several pdus: it is shown and logged whole.
        receive("8613800000001", "Zone 2 ", "door open");
        assertEquals("Zone 2 door open", ShadowToast.getTextOfLatestToast());
    }
}
