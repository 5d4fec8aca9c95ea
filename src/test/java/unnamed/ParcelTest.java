/*
 * Checks that ParcelModel survives being written to and read back from a Parcel, and that
 * IParcelableInputStream calls reach their object through a binder proxy. Bytes is the served
 * stream: a byte array with a read offset, a closed flag, and reads and skips clamped to what is
 * left. The second test wraps it in a plain Binder, so asInterface must build a proxy and every
 * call travels as a transaction to Bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.mivaro.beusoft.sc.AppTest;

import org.junit.Test;

public class ParcelTest extends AppTest {
    /** A stream served over a byte array. */
    private static class Bytes extends IParcelableInputStream.Stub {
        final byte[] data;
        /**
         * The read position. read and skip move it, and available is what lies past it.
         */
        int offset;
        boolean closed;

        Bytes(String text) {
            data = text.getBytes();
        }

        public int available() { return data.length - offset; }
        public void close() { closed = true; }
        public int getLength() { return data.length; }
        public int getOffset() { return offset; }
        /**
         * Clamped to what is left: with 3 bytes left, skip(5) moves 3 and returns 3.
         */
        public long skip(int n) { n = Math.min(n, available()); offset += n; return n; }
        public int read(byte[] b) {
            // At the end this copies nothing and returns 0, not -1.
            int n = Math.min(b.length, available());
            System.arraycopy(data, offset, b, 0, n);
            offset += n;
            return n;
        }
    }

    @Test
    public void modelSurvivesAParcel() throws Exception {
        Parcel parcel = Parcel.obtain();
        new ParcelModel(200, "ok", new Bytes("couplet")).writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so reading must start again from 0.
        parcel.setDataPosition(0);
        ParcelModel model = (ParcelModel) ParcelModel.CREATOR.createFromParcel(parcel);
        assertEquals(200, model.getCode());
        assertEquals("ok", model.getDesc());
        byte[] buffer = new byte[7];
        // "couplet" is 7 bytes, so one read fills the buffer.
        assertEquals(7, model.getInputStream().read(buffer));
        assertEquals("couplet", new String(buffer));
        parcel.recycle();
    }

    @Test
    public void streamCallsCrossABinder() throws Exception {
        final Bytes served = new Bytes("heads and tails");
        // A binder of another process: no local interface, calls arrive as transactions.
        IParcelableInputStream remote = IParcelableInputStream.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return served.transact(code, data, reply, flags);
            }
        });
        // The result is a proxy, not the Bytes object itself.
        assertTrue(remote != served);
        // "heads and tails" is 15 bytes.
        assertEquals(15, remote.getLength());
        byte[] buffer = new byte[5];
        assertEquals(5, remote.read(buffer));
        assertArrayEquals("heads".getBytes(), buffer);
        // After reading 5, skip(5) moves the offset to 10, which leaves 15 − 10 = 5.
        assertEquals(5L, remote.skip(5));
        assertEquals(10, remote.getOffset());
        assertEquals(5, remote.available());
        remote.close();
        // close reaches the served object across the binder.
        assertTrue(served.closed);
    }
}
